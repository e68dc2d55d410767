/*
 * Base activity. In onCreate it stores itself as activity and context, sets its layout, applies a
 * status-bar style, calls the initData and initListeners hooks, and marks the window FLAG_SECURE.
 * The style comes from a RealTypeBinding annotation on the subclass when present, otherwise from
 * isTransparentStatusBar. It also owns a lazily created loading dialog, sends the back key to an
 * optional listener, and removes itself from ActivityTracker on finish.
 */
package com.belrivex.tami.common.base;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belrivex.tami.common.annotation.RealType;

import app.activity.ActivityTracker;
import app.platform.common.core.R;
import app.annotation.RealTypeBinding;
import app.tami.ui.LoadingDialog2;
import app.tami.ui.LoadingDialog2;
import app.util.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleObserver {

    /**
     * Both are null until onCreate sets them to this. showLoading and dismissLoading return early
     * while activity is null.
     */
    public Activity activity;
    public Context context;
    /**
     * Created on the first showLoading call and dismissed in onDestroy if it is still showing.
     */
    private LoadingDialog2 loadingDialog;

    public OnKeyBackDownListener keyBackDownListener;

    /**
     * Sets the layout, then returns as soon as an annotation style has been applied. Only
     * activities without the annotation fall through to isTransparentStatusBar.
     */
    private void init() {
        initLayout();
        RealType realType = getStatusBarType();
        if (realType != null){
            return;
        }
        // Both branches set light status-bar icons. The opaque branch also paints the bar white.
        if (isTransparentStatusBar()) {
            StatusBarUtils.setTransparentStatusBar(this);
            StatusBarUtils.setLightStatusBarIcons(this);
        } else {
            Window window = getWindow();
            StatusBarUtils.setLightStatusBarIcons(this);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 根据不同的状态设置不同的状态栏背景，这是优先的，所以它又大于
     * @see #isTransparentStatusBar()，
     * 就算结果不一样，也会以 realType 为准
     */
    private RealType getStatusBarType(){
        // Applies the style as a side effect and returns the annotation value. A null result means
        // the class has no RealTypeBinding, so init uses the default path.
        RealTypeBinding realTypeBinding = getClass().getAnnotation(RealTypeBinding.class);
        if (realTypeBinding == null){
            return null;
        }
        RealType realType = realTypeBinding.value();
        // Each value maps to a pair of StatusBarUtils flags, for example FULLSCREEN_DARK passes
        // (true, true) and NO_FULLSCREEN_WHITE passes (false, false). Only NO_FULLSCREEN_DARK also
        // sets an explicit black color.
        switch (realType){
            case NO_FULLSCREEN_DARK: //不全屏，黑色背景，白色字体
                StatusBarUtils.setStatusBarStyleWithColor(this, true, false, Color.BLACK);
            break;
            case FULLSCREEN_DARK: //全屏，黑色背景，白色字体
                StatusBarUtils.setStatusBarStyle(this, true, true);
                break;
            case FULLSCREEN_WHITE://全屏，白色背景，黑色字体
                StatusBarUtils.setStatusBarStyle(this, false, true);
            break;
            case NO_FULLSCREEN_WHITE://不全屏，白色背景，黑色字体
                StatusBarUtils.setStatusBarStyle(this, false, false);
                break;
        }
        return realType;
    }

    @Override
    public void finish() {
        // Every finish, including those in WelcomeActivity, unregisters the activity from
        // ActivityTracker first.
        ActivityTracker.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so the hooks and subclasses can use activity and context.
        activity = this;
        context = this;
        init();
        initData();
        initListeners();
        //防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to a destroyed window.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes to the listener, and its return value becomes the result, so
        // returning true consumes the press. Other keys get default handling.
        if (keyBackDownListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            return keyBackDownListener.onKeyBackDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the shared instance from LoadingDialog2.getInstance, not the loadingDialog
            // field. Any exception is ignored so the resume continues.
            LoadingDialog2.getInstance(this).hide();
        } catch (Exception e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public void dismissLoading() {
        try {
            if (this.activity == null) {
                return;
            }

            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                // Skips dismissal while finishing or destroyed. onDestroy covers the destroyed
                // case.
                if (!this.isFinishing() && !this.isDestroyed()) {
                    this.loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出应用跟结束全部Activity有区别，退出应用是杀死app并且强制清理内存
     */
    public void exitApp() {
        // Finishes the tracked activities before killing the process.
        ActivityTracker.getInstance().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 监听返回按键和处理回调
     */
    public interface OnKeyBackDownListener {
        boolean onKeyBackDown();
    }

    /**
     * 设置返回按键回调
     */
    public void setKeyBackDownListener(OnKeyBackDownListener onKeyBackDownListener) {
        this.keyBackDownListener = onKeyBackDownListener;
    }

    /**
     * 获取布局文件
     */
    public int getLayoutId() {
        // Zero means no layout, so initLayout does nothing. Subclasses override this to return a
        // layout resource ID.
        return 0;
    }

    public void initLayout() {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * 布局下状态栏是否透明,不区分颜色
     */
    public boolean isTransparentStatusBar() {
        // Defaults to true. It is ignored when a RealTypeBinding annotation is present.
        return true;
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        try {
            if (this.activity == null) {
                return;
            }
            if (this.loadingDialog == null) {
                // Created with this activity on first use and reused by later calls.
                this.loadingDialog = new LoadingDialog2(this);
            }

            if (!this.loadingDialog.isShowing()) {
                // A dialog is never shown once finish has begun.
                if (!this.isFinishing()) {
                    this.loadingDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化事件
     */
    public void initListeners() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置状态栏透明
     */
    public void setStatusBarTransparent() {
        // On KitKat the translucent flag gives the transparent effect. On Lollipop and later that
        // flag is cleared again, the layout is drawn under the status bar, and the bar color is
        // set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * 获得焦点并显示键盘
     *
     * @param et
     */
    public void showKeyboard(EditText et) {
        // Focus is enabled and requested before showSoftInput so that the keyboard targets this
        // field.
        et.setFocusable(true);
        et.requestFocus();
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, 0);
        }
    }


}
