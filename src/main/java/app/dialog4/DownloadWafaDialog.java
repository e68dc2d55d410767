/*
 * Shows a full-width popup that sends the user to a download page and remembers, by calendar day,
 * that the download was started. initView reads the stored day through SpUtils and picks one of
 * two button states: a single download button, or install and download-again buttons. The download
 * button stores today's date, opens the page through the static openDownloadUrl and switches to
 * the second state. show and dismiss wrap the window in a 200 ms scale-and-fade, and show logs a
 * tracking event each time the window actually opens.
 */
package app.dialog4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.ui2.R;

import app.base.AppContext;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.analytics.events.UserBehaviorTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载Wafa对话框
 */
public class DownloadWafaDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View bodyView;
    private boolean animating;
    private OnWafaCloseListener dismissListener;
    private OnWafaDownloadListener downloadListener;

    /**
     * Public so callers can point the buttons at another address; both buttons read it at click
     * time, not at construction.
     */
    public String downloadUrl = "https://app-link.example/download";

    public DownloadWafaDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        try {
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        final Context context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_downwafa, null, false);
        setContentView(rootView);

        Window window = getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges,
        // while the height wraps the layout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setCancelable(true);
        bodyView = rootView.findViewById(R.id.ll_dialog);
        final TextView gotItText = rootView.findViewById(R.id.tv_gotit);
        final View rightDownView = rootView.findViewById(R.id.view_right_down);
        final TextView installText = rootView.findViewById(R.id.tv_install);
        final TextView downAgainText = rootView.findViewById(R.id.tv_down_again);
        final View rightInstallView = rootView.findViewById(R.id.view_right_install);

        // The click closes the dialog first, so the fade has already started before the page
        // opens. The view switch below still runs, which matters if the same instance is shown
        // again.
        gotItText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Date date = new Date();
                // Uses the yyyy-MM-dd pattern in the default time zone. initView builds the same
                // string, so the two match only on the same local calendar day.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String today = simpleDateFormat.format(date);
                SpUtils.put(AppContext.getContext(), PrefKeys.hadClickDownWafa, today);

                // openDownloadUrl is static and uses the application context, so it does not
                // depend on this dialog's window still existing.
                openDownloadUrl(downloadUrl);
                gotItText.setVisibility(View.GONE);
                rightDownView.setVisibility(View.GONE);
                installText.setVisibility(View.VISIBLE);
                downAgainText.setVisibility(View.VISIBLE);
                rightInstallView.setVisibility(View.VISIBLE);
            }
        });

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Download-again reopens the page and closes the dialog, but does not rewrite the stored
        // day.
        downAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openDownloadUrl(downloadUrl);
            }
        });

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);

        String lastShowDownDay= SpUtils.get(AppContext.getContext(), PrefKeys.hadClickDownWafa, "");

        // This is an exact string match, so a date stored on an earlier day shows the download
        // button again. The install state therefore lasts only until local midnight.
        boolean showAlready=today.equals(lastShowDownDay);
        if(showAlready) {
            gotItText.setVisibility(View.GONE);
            rightDownView.setVisibility(View.GONE);
            installText.setVisibility(View.VISIBLE);
            downAgainText.setVisibility(View.VISIBLE);
            rightInstallView.setVisibility(View.VISIBLE);
        }else{
            gotItText.setVisibility(View.VISIBLE);
            rightDownView.setVisibility(View.VISIBLE);
            installText.setVisibility(View.GONE);
            downAgainText.setVisibility(View.GONE);
            rightInstallView.setVisibility(View.GONE);
        }

    }

    /**
     * Logs the click event, then opens the URL in whichever app handles ACTION_VIEW for it.
     * NEW_TASK is required because the activity is started from the application context rather
     * than from an Activity. resolveActivity returns null when no app can open the link, and then
     * nothing starts. Parse and launch failures are caught and ignored.
     */
    public static void openDownloadUrl(String downloadUrl){
        try {
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_wafa_download_click", null);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(downloadUrl));
            if(intent.resolveActivity(AppContext.getContext().getPackageManager())!=null){
                AppContext.getContext().startActivity(intent);
            }
        }catch (Exception e){
        }
    }

    /**
     * A dialog that is not showing closes at once and runs the runnable synchronously. Otherwise
     * the 200 ms exit plays and the runnable runs after the window is gone. Calls made while a
     * fade is running are ignored.
     */
    public void dismissWithAnimation(final Runnable runnable) {
        if (animating) {
            return;
        }
        if (!isShowing()) {
            super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        animating = true;

        ScaleAnimation scaleAnim = new ScaleAnimation(
                1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnim.setDuration(200);
        bodyView.startAnimation(scaleAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(200);
        rootView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Goes to Dialog.dismiss directly, because this class's dismiss loops back into
                // dismissWithAnimation.
                DownloadWafaDialog.super.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    public DownloadWafaDialog setText(String text) {
        return this;
    }

    public DownloadWafaDialog setStartText(String startText) {
        return this;
    }

    public void setDownloadListener(OnWafaDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setCloseListener(OnWafaCloseListener closeListener) {
        this.dismissListener = closeListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            // Returns before the entry animation and the tracking event, so one display is logged
            // only once.
            if (isShowing()) return;

            // A finishing or destroyed Activity cannot host the window; isDestroyed exists only
            // from API 17.
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isFinishing())
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner instanceof Activity) {
                if (((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            super.show();
            ScaleAnimation scaleAnim = new ScaleAnimation(
                    0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnim.setDuration(200);
            bodyView.startAnimation(scaleAnim);

            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);

            // Reached only after super.show has run, so blocked attempts for a finishing or
            // destroyed owner are not counted.
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_wafa_showed", null);
        } catch (Exception e) {
        }
    }

    /**
     * Does not run initView, so no layout, window size or button state is set.
     */
    public DownloadWafaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DownloadWafaDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnWafaCloseListener {
        void onClick();
    }

    public interface OnWafaDownloadListener {
        void onClick();
    }
}
