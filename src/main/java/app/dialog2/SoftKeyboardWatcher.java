/*
 * Tracks soft keyboard opening and closing by watching the visible height of an activity's window
 * on every global layout pass. The first pass only records a baseline height. Later passes compare
 * the new height with the stored one and report a shown or hidden keyboard with the size of the
 * change. register attaches a watcher with its listener in one call.
 */
package app.dialog2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <软键盘弹出关闭监听事件>
 */
public class SoftKeyboardWatcher {
    private View decorView;
    /**
     * A value of 0 means no layout pass has been measured yet. After that it holds the height from
     * the last reported change.
     */
    public int lastVisibleHeight;
    private KeyboardChangeListener listener;
    public interface KeyboardChangeListener {
        public void onKeyboardShown(int keyboardHeight);

        public void onKeyboardHidden(int keyboardHeight);
    }

    public static void register(Activity activity, KeyboardChangeListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }

    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        // The visible display frame shrinks when the keyboard covers part of the
                        // window, so its height is what the watcher compares.
                        int visibleHeight = r.height();
                        System.out.println("" + visibleHeight);
                        if (lastVisibleHeight == 0) {
                            lastVisibleHeight = visibleHeight;
                            return;
                        }

                        // État inchangé
                        if (lastVisibleHeight == visibleHeight) {
                            return;
                        }

                        //Le clavier est affiché
                        if (lastVisibleHeight - visibleHeight > 200) {
                            // A drop of more than 200 px counts as the keyboard opening. For
                            // example, 2000 to 1200 reports 800. Smaller changes report nothing
                            // and leave the baseline as it was.
                            if (listener != null) {
                                listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;
                            return;
                        }

                        //Le clavier est caché
                        if (visibleHeight - lastVisibleHeight > 200) {
                            // A rise of more than 200 px counts as the keyboard closing, reported
                            // with the gained height, and then becomes the new baseline.
                            if (listener != null) {
                                listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                    }

                });
    }

    private void setListener(KeyboardChangeListener listener) {
        this.listener = listener;
    }
}
