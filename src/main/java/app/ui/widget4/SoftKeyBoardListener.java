/*
 * Detects the soft keyboard by watching the height of the window's visible frame on every global
 * layout of the decor view. The first non-zero height becomes the baseline; a drop or rise of more
 * than 200 px reports a show or a hide with the size of the change, and only those two cases move
 * the baseline. The layout listener keeps the instance alive.
 */
package app.ui.widget4;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 设置虚拟键盘监听器
 */
public class SoftKeyBoardListener {

    private View decorView;//activity的根试图

    public int lastVisibleHeight;//记录上一次出现软件盘的时候那么界面可见高度

    public SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        decorView = activity.getWindow().getDecorView();

        //监听视图变化
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取当前界面可见高度，是当前的可见高度，并不是原始屏幕的高度
                int visibleHeight = rect.height();
                System.out.println("" + visibleHeight);

                // Zero means no baseline yet, so the first layout only records its height; setting
                // this public field back to 0 re-baselines on the next layout.
                if (lastVisibleHeight == 0) {//初始化
                    lastVisibleHeight = visibleHeight;
                    return;
                }

                //前后高度相同，不做操作
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                //前高度-后高度>200 判断为EditSoftInput 显示，键盘弹出状态. 并且变更当前高度为lastVisibleHeight
                if (lastVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyBoardShow(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                    return;
                }

                //前高度-后高度<-200 判断为EditSoftInput 隐藏，键盘收起状态. 并且变更当前高度为lastVisibleHeight
                if (visibleHeight - lastVisibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyBoardHide(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });

    }

    /**
     * 设置监听
     */
    private OnSoftKeyBoardChangeListener listener;

    /**
     * The listener is set right after construction; layouts before that still update the baseline
     * but notify nobody.
     */
    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setListener(listener);
    }

    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        //键盘显示
        void onKeyBoardShow(int height);

        //键盘隐藏
        void onKeyBoardHide(int height);
    }
}
