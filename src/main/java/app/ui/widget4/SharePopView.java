/*
 * Shows a pop-up from popview_mine_share with two share targets, each tied to a package name
 * constant. A tap passes the fast-click filter and the base class's own handling, dismisses the
 * pop-up, then builds a link from one of two base URLs picked at random with the current time in
 * milliseconds appended. The link goes as plain text straight to the matching app if it is
 * installed; otherwise a toast is shown.
 */
package app.ui.widget4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belrivex.tami.tami.widget.BasePopView;

import app.common.ClickUtils;
import app.ui.R;

import java.util.Random;

public class SharePopView extends BasePopView implements View.OnClickListener {
	private static final String WHATSAPP_PACKAGE = "com.whatsapp";
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String V1_SHARE_URL="https://download.example/share/v1/index.html?=";
    private static final String V2_SHARE_URL="https://download.example/share/v2/index.html?=";


    private TextView facebookView;
    private TextView whatsappView;

    private FragmentActivity activity;

    public SharePopView(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Reports whether the package manager knows the package; a missing package raises
     * NameNotFoundException, which is printed and turned into false.
     */
    public static synchronized boolean isAppInstalled(Context mContext, String packName) {
        try { 
            return mContext.getPackageManager().getPackageInfo(packName,
                    PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查  whatsApp  facebook  是否安装并且 跳转
     */
    private void shareToApp(String pkgName,String shareUrl){
    
    if (isAppInstalled(activity, pkgName)) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage sends the intent only to that app, so no chooser appears;
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        intent.setPackage(pkgName);
        activity.startActivity(intent);
    }else{
        Toast.makeText(activity, R.string.str_no_install_app,Toast.LENGTH_SHORT).show();
    }
    
    }
    
	@Override
	public void onContentViewCreated(View conentView) {
		facebookView = conentView.findViewById(R.id.iv_facebook);
		whatsappView = conentView.findViewById(R.id.iv_whatsapp);
		facebookView.setOnClickListener(this);
		whatsappView.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.popview_mine_share;
	}

	@Override
	public void onClick(View v) {
	    if (ClickUtils.isFastClick()){
            return;
        }
		super.onClick(v);
        // Taken once per tap and appended after the chosen base URL's trailing '?=': a time of
        // 12345 gives that base URL followed by 12345.
        long timestamp=System.currentTimeMillis();
		if (v.equals(facebookView)) {
			dismissWithAnimation(true);
            StringBuilder sb=new StringBuilder();
            sb.append(new Random().nextBoolean()?V1_SHARE_URL:V2_SHARE_URL).append(timestamp);
            shareToApp(FACEBOOK_PACKAGE, sb.toString());
		} else if (v.equals(whatsappView)) {
			dismissWithAnimation(true);
            StringBuilder sb=new StringBuilder();
            sb.append(new Random().nextBoolean()?V1_SHARE_URL:V2_SHARE_URL).append(timestamp);
            shareToApp(WHATSAPP_PACKAGE, sb.toString());
		}
	}
}
