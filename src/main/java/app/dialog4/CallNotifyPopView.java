/*
 * A pop-up shown before a call. It displays the price, minimum minutes, the other party's avatar
 * and nickname, a never-notify checkbox and a call area. Callers store the profile with setProfile
 * and fill prices with setPriceInfo. The profile reaches the views only when the posted
 * refreshProfile runs. Tapping the call area dismisses and calls the RefreshCallback, and tapping
 * the background only dismisses. Any dismissal while the box is checked saves the never-notify
 * preference.
 */
package app.dialog4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obnotro.app.room.widget.BasePopView;

import app.common.ClickUtils;
import app.common.SpUtils;
import app.base.AppContext;
import app.fans.callbacks.RefreshCallback;
import app.prefs.PrefKeys;
import app.ui2.R;
import app.util.ImageLoader;
import app.util.StackTraceLogger;

public class CallNotifyPopView extends BasePopView implements View.OnClickListener {
    private LinearLayout neverNotifyLayout;
    private ConstraintLayout callLayout;
    private ImageView checkImage;
    /**
     * Flipped by the never-notify row and read only at dismissal; unchecking never writes false
     * back to the preference.
     */
    private boolean checked = false;
    private RefreshCallback listener;
    private TextView price1Text;
    private TextView price2Text;
    private ImageView backgroundImage;
    private TextView content1Text;
    private TextView content2Text;
    private ImageView headImage;
    private TextView nickNameText;
    private String headImgUrl;
    private String nickName;

    public CallNotifyPopView(Context context) {
        super(context);
    }

    @Override
    public void onContentViewCreated(View conentView) {
        checkImage = conentView.findViewById(R.id.iv_check);
        price1Text = conentView.findViewById(R.id.tv_price1);
        price2Text = conentView.findViewById(R.id.tv_price2);
        neverNotifyLayout = conentView.findViewById(R.id.ll_never_notify);
        callLayout = conentView.findViewById(R.id.cl_call);
        backgroundImage = conentView.findViewById(R.id.img_background);
        content1Text = conentView.findViewById(R.id.tv_content1);
        content2Text = conentView.findViewById(R.id.tv_content2);
        headImage = conentView.findViewById(R.id.img_head);
        nickNameText = conentView.findViewById(R.id.tv_nick_name);

        neverNotifyLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);

        // Posting defers refreshProfile until the view is attached, using whatever setProfile
        // stored by then; a later setProfile does not refresh the views by itself.
        headImage.post(new Runnable() {
            @Override
            public void run() {
                refreshProfile();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.popview_call_notify;
    }

    @Override
    public void dismissWithAnimation(boolean flag) {
        // Always passes false to the base implementation, whatever flag the caller gives.
        super.dismissWithAnimation(false);
        // Written on every dismissal path while checked, including the call and background taps.
        if (checked)
            SpUtils.putBoolean(context, PrefKeys.callNeverNotify, true);
    }

    public void refreshProfile() {
        // An empty nickname leaves the name view as the layout set it; an empty avatar URL hides
        // the image but keeps its space.
        if (!TextUtils.isEmpty(nickName)) {
            nickNameText.setVisibility(View.VISIBLE);
            nickNameText.setText(nickName);
        }

        if (!TextUtils.isEmpty(headImgUrl)) {
            headImage.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnailCircle(headImage, headImgUrl);
        } else
            headImage.setVisibility(View.INVISIBLE);
    }

    public void setProfile(String headImg, String nickName) {
        headImgUrl = headImg;
        this.nickName = nickName;
    }

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    public void setPriceInfo(int price, int times) {
        StackTraceLogger.logTagged("taggs", "times=" + times);
        // Does nothing before the content view exists, since price1Text is still null then. For
        // example, price 5 and times 2 show "10 at", the per-minute string with "5", and the
        // minimum string with "2min".
        if (price1Text != null) {
            if (price != 0) {
                price1Text.setText(price * times + " at");
                price2Text.setText(AppContext.getContext().getString(R.string.str_price_min, String.valueOf(price)));
                content2Text.setText(context.getResources().getString(R.string.str_leaset_2_min, times + "min"));
            } else {
                content1Text.setText(context.getResources().getString(R.string.str_call_this_at_least, times + "min"));
                content2Text.setVisibility(View.GONE);
                price1Text.setVisibility(View.GONE);
                price2Text.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Fast clicks are dropped before the base class sees them.
        if (ClickUtils.isFastClick())
            return;
        super.onClick(view);
        // Each tap flips checked and swaps the check icon to match.
        if (view.equals(neverNotifyLayout)) {
            if (checked) {
                checked = false;
                checkImage.setBackgroundResource(R.drawable.icon_notify_not_check);
            } else {
                checked = true;
                checkImage.setBackgroundResource(R.drawable.icon_notify_check);
            }
        } else if (view.equals(callLayout)) {
            // Dismissal starts before the callback runs; listener must have been set, or this line
            // throws.
            dismissWithAnimation(true);
            listener.onRefresh();
        } else if (view.equals(backgroundImage)) {
            dismissWithAnimation(true);
        }
    }
}
