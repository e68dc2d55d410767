/*
 * Exposes methods to web-page JavaScript under the name in INTERFACE_NAME: user details, logout, a
 * JSON-dispatched action that opens another app or its store page, the paid-diamonds dialog and an
 * exit-game event. WebView calls methods marked @JavascriptInterface on a background thread, which
 * is why the dialog is posted to the main thread.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.dialog.TamiLiveDiamondsDialog;

import app.util.StackTraceLogger;
import app.util2.AppUtils;

import org.json.JSONObject;

public class JsBridge {
  private Context context;

  public static final String INTERFACE_NAME = "mobilejs";

  private Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final String TAG = "b";

  public JsBridge(Context context) {
      this.context = context;
  }

  /**
   * Only validates and logs: with empty data or a null context it logs and returns, and otherwise
   * it returns without using the data.
   */
  @JavascriptInterface
  public void handleUserDetail(String data) {
      if (TextUtils.isEmpty(data) || context == null) {
          StackTraceLogger.logTagged(TAG, "handleUserDetail: params is null");
          return;
      }
  }

  @JavascriptInterface
  public void handleLoginOut(){
      ActivityMgr.startLogin(context);
  }


  @JavascriptInterface
  public void lunchHayaWebAction(String jsonData) {
      if (TextUtils.isEmpty(jsonData) || context == null) {
            StackTraceLogger.logTagged(TAG, "lunchHayaWebAction: params is null");
            return;
      }
        try {
            // The payload must contain "functionName". A missing key or malformed JSON throws, and
            // the catch below only prints the stack trace, so the page gets no error back.
            JSONObject json = new JSONObject(jsonData);
            String functionName = json.getString("functionName");

            if (TextUtils.isEmpty(functionName) || context == null) {
                StackTraceLogger.logTagged(TAG, "lunchHayaWebAction: functionName is null");
                return;
            }

            // Only "addGroup" is handled, as in
            // {"functionName":"addGroup","url":...,"pkgName":...}; any other name falls through
            // and does nothing.
            switch (functionName) {

                case "addGroup": {
                    openApp(json);
                }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
  }

    /**
     * 第三方路由跳转应用
     * @param json 获取跳转url，与资源包名
     * @throws Exception
     */
    private void openApp(JSONObject json) throws Exception {
        // A missing "url" or "pkgName" throws here, before any intent is built, and the exception
        // reaches the catch in lunchHayaWebAction.
        String url = json.getString("url");
        String pkgName = json.getString("pkgName");
        // If the package is installed, the given url is opened as a browsable view intent.
        // Otherwise the store app page is tried, then the web store page, and a toast is shown if
        // neither resolves.
        if (AppUtils.isAppInstalled(context, pkgName)) {
            //app has installed
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the target to be chosen by action, category
            // and URI alone.
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } else {
            // app has not installed
            // open google play or throw out toast to caution user to install
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + pkgName));
            intent.setPackage("com.android.vending");

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // 这里通常是如果上面无法启动，就尝试打开网页版或另一种跳转方式
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));

                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    // 如果以上都不成功，则提示用户
                    Toast.makeText(context, "can't open!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @JavascriptInterface
    public void handlePaidPage() {
        // The cast throws if the context is not an Activity. The destroyed and finishing checks
        // run on the calling thread before posting, and the Runnable does not repeat them.
        Activity activity = (Activity)context;
        if(activity != null){
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new TamiLiveDiamondsDialog(activity).show();
                    }
                });
            }
        }
    }


    @JavascriptInterface
    public void handleExitGame() {
        // EventBus routes by event type, so every subscriber for String events receives this text
        // and can tell it apart only by comparing it.
        org.greenrobot.eventbus.EventBus.getDefault().post("handleExitGame");
    }


}
