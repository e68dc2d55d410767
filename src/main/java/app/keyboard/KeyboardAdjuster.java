/*
 * Slides the activity's content up when the soft keyboard would cover an anchor view, and back
 * down when the keyboard hides. attach stores the activity in static state, switches the window to
 * adjust-nothing so the system leaves the layout alone, and creates a KeyboardHeightPopup to
 * measure the keyboard. bindAnchor sets the view to keep visible, and startListening registers a
 * height observer and shows the popup once the anchor is laid out. Each height change becomes a
 * translation offset that is sent through the handler and animated on the content root.
 * stopListening hides the keyboard and resets the offset to 0; detach releases the popup.
 */
package app.keyboard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import app.util.ScreenUtils;

/**
 * 键盘弹出状态下的 布局调优补偿类,
 */
public class KeyboardAdjuster {
    /**
     * Single shared adjuster; attach reuses it and only rebinds the static activity, root and
     * popup.
     */
    public static KeyboardAdjuster instance;
    public static KeyboardHeightPopup popup;
    public static Activity activity;
    // 当和父容器布局的时候，使用布局
    public static ViewGroup contentRoot;

    public static View anchorView;

    /**
     * True only while content has been shifted for a visible keyboard, so a hide event resets the
     * offset just once.
     */
    public static boolean keyboardShown;
    public static int savedOffset;
    /**
     * Last height seen by the observer; an equal height is ignored.
     */
    public int keyboardHeight = 0;

    /**
     * Anchor's top edge on screen, measured once when listening starts.
     */
    public int viewScreenY = 0;
    public boolean listening = false;
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Created with the looper of the thread that builds the adjuster; every offset is animated
     * there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            animateTranslation(msg.arg1);
        }
    };

    /**
     * Must run before startListening, which uses the popup created in init.
     */
    public static KeyboardAdjuster attach(Activity activity) {
        if (instance == null) {
            instance = new KeyboardAdjuster();
        }
        init(activity);
        return instance;
    }

    private static void init(Activity activity) {

        KeyboardAdjuster.activity = activity;

        KeyboardAdjuster.activity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The first child of android.R.id.content is the root of the activity's own layout, and
        // this is the view that gets translated.
        contentRoot = (ViewGroup) ((ViewGroup) KeyboardAdjuster.activity
                .findViewById(android.R.id.content)).getChildAt(0);
        keyboardShown = false;
        savedOffset = 0;

        // The old popup is released first so its layout listener and activity references are
        // dropped before a new one is made.
        if (popup != null) {
            popup.release();
            popup = null;
        }

        popup = new KeyboardHeightPopup(KeyboardAdjuster.activity);

    }

    public static void detach() {
        activity = null;
        if (popup != null) {
            popup.release();
            popup = null;
        }
    }


    public void stopListening(EditText editText) {
        listening = false;
        InputMethodUtils.hideKeyboard(editText, activity);
        keyboardHeight = 0;
        // Offset 0 animates the content back to its untranslated position.
        sendOffset(0);

        if (popup != null) {
            // The observer is cleared before dismissing so no late layout pass can shift the
            // content again.
            popup.setObserver(null);
            popup.dismissAndDetach();
        }

    }

    private void sendOffset(int offset) {
        Message message = new Message();
        message.arg1 = offset;
        handler.sendMessage(message);
    }

    public void startListening() {
        listening = true;
        popup.setObserver(new KeyboardHeightObserver() {
            @Override
            public void onHeightChanged(int height, int orientation) {

                // Landscape height changes are ignored; only portrait shifts the content.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }

                if (!listening) {
                    return;
                }
                //键盘高度不变，不需要作其他的操作。
                if (keyboardHeight == height) {
                    return;
                }
                keyboardHeight = height;

                //显示出键盘还是隐藏了键盘只能有两种选择
                if (height <= 0) {
                    //如果已经显示，
                    if (keyboardShown) {

                        sendOffset(0);
                        keyboardShown = false;
                    }
                } else {
                    // Example: screen height 1920 and keyboard 800 give aby 1120; an anchor at y
                    // 1000 with height 200 ends at 1200, so the offset is 1120 - 1200 = -80 and
                    // content moves up 80 px.
                    int y = ScreenUtils.getScreenHeight(activity);
                    int aby = y - keyboardHeight;
                    // The anchor's bottom is already above the keyboard top, so no shift is
                    // needed.
                    if (aby > (viewScreenY + anchorView.getHeight())) {
                        sendOffset(0);
                        return;
                    }

                    int offset = aby - (viewScreenY + anchorView.getHeight());
                    sendOffset(offset);
                    keyboardShown = true;
                }
            }
        });

        // Posting defers until the anchor is laid out, so its screen position is real and the
        // window has a token for popup.show.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                viewScreenY = getScreenY(anchorView);
                popup.show();
            }
        });

    }

    public KeyboardAdjuster bindAnchor(View btnView) {
        anchorView = btnView;
        // Returns the shared instance so calls can be chained after attach.
        return instance;
    }

    /**
     * 计算出某个view在屏幕中的 y
     */
    private int getScreenY(View view) {

        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        return locations[1];
    }

    public void animateTranslation(int transY) {
        // Starting from the current translation lets a new offset continue smoothly from a
        // half-finished animation.
        float currentY = contentRoot.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentRoot, "translationY", currentY, transY);
        // Any running animation is cancelled and a fresh set is used, each lasting 200 ms.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }
}
