/*
 * A PopupWindow base class that inflates the layout its subclass names and dims the host
 * activity's window while the popup is open. The constructor calls getLayoutId, sets wrap-content
 * size, a background, focus and outside touch, and then passes the inflated view to
 * onContentViewCreated. showAtLocation fades the window alpha from 1.0 to 0.5 over 500 ms and
 * dismiss fades it back. Both do this only when needBackAlpha is set and the context is an
 * Activity that is not finishing.
 */
package app.tami.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 支持回调时候设置popupwindow背景色
 */
public abstract class BasePopupWindow extends PopupWindow {
    public static final String TAG = BasePopupWindow.class.getSimpleName();
    public Context context;
    public View contentView;
    public boolean needBackAlpha = true;

    public BasePopupWindow(Context context, boolean needbackAlpha) {
        this(context);
        // Assigned after this(context) returns, so initView and onContentViewCreated still see the
        // default true.
        needBackAlpha = needbackAlpha;
    }

    //获取设置popupwindow的宽度
    public int getContentWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        //初始化窗口
        initView();
    }

    private void initView() {
        try {
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            // UNSPECIFIED measure specs make the view's natural size readable from
            // getMeasuredWidth and getMeasuredHeight before the popup is shown.
            contentView.measure(0, 0);
            setContentView(contentView);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new ColorDrawable());
            // Focusable together with outside-touchable lets a touch outside the popup close it
            // through the overridden dismiss.
            this.setFocusable(true);
            this.setOutsideTouchable(true);//设置pop可以被touch
            this.setTouchable(true);
            // Runs inside the BasePopupWindow constructor, before any subclass field initializers
            // or constructor body, so overrides cannot rely on subclass fields yet.
            onContentViewCreated(contentView);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    // called once the content view has been inflated and set
    public void onContentViewCreated(View contentView) {

    }

    @Override
    public void dismiss() {
        try {
            // The context is cast to Activity, so dimming needs the popup to be built with an
            // Activity context; otherwise the exception is caught and printed.
            if (needBackAlpha && context != null && !((Activity) context).isFinishing()) {
                final Window window = ((Activity) context).getWindow();
                final WindowManager.LayoutParams params = window.getAttributes();
                // Undoes the 0.5 dim from showAtLocation and leaves the window at 1.0 when the run
                // ends.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // On each frame the animated alpha is written into the window's
                        // LayoutParams, and these are applied again.
                        params.alpha = (float) animation.getAnimatedValue();
                        window.setAttributes(params);
                    }
                });
                valueAnimator.start();
            }
            // The popup closes at once while the restore animation keeps running on the window.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            if (needBackAlpha && context != null && !((Activity) context).isFinishing()) {
                final Window window = ((Activity) context).getWindow();
                final WindowManager.LayoutParams params = window.getAttributes();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        params.alpha = (float) animation.getAnimatedValue();
                        window.setAttributes(params);
                    }
                });
                valueAnimator.start();
            }
            // An exception while setting up the dim skips this call, so the popup is not shown.
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取需要加载的布局ID
    public abstract int getLayoutId();
}
