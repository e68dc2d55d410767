/*
 * Manages floating views on an activity's decor view. It adds, shows, hides, spins and removes a
 * view tagged "lucky_wheel", and shows, spins or hides a music float. The decor view is cached at
 * construction, and every scan runs on it, comparing String tags with "lucky_wheel". updateFloat
 * and updateMusicFloat each take a FloatActionType code and keep their own rotation animator,
 * which is created on the first rotate request and reused afterwards.
 */
package app.room.floatview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.app.activitylib.AppActivityManager;
import com.belrivex.tami.common.util.Logger;

import app.room.util.R;

public class PopLevelManager {
    public static final String TAG = "c";

    private ObjectAnimator luckyAnimator;
    private ObjectAnimator musicAnimator;
    private ViewGroup decorView;
    private Activity activity;
    public PopLevelManager(Activity activity) {
        Logger.D(TAG,"PopLevelManager: new");
        this.activity = activity;
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Searches mainView's descendants depth first, but not mainView itself. It returns true as
     * soon as a child's String tag equals tag; a view that is not a group has no children and
     * gives false.
     */
    private Boolean containsTag(View mainView, String tag) {
        Boolean AdShow = false;
        if (mainView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mainView;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                Object tagSelf = view.getTag();
                if (tagSelf instanceof String) {
                    if (tagSelf.equals(tag)) {
                        return true;
                    }
                }
                AdShow = AdShow || containsTag(view, tag);
            }
        }
        return AdShow;
    }

    /**
     * Walks the decor view's direct children from the top of the stack down and hides the first
     * visible one tagged "lucky_wheel". Returns false when it hid one and true when none was
     * visible, so true means nothing changed.
     */
    public boolean hideLuckyWheel() {
        for(int i = decorView.getChildCount() -1; i>=0; i--) {
            View view = decorView.getChildAt(i);
            Object tagSelf = view.getTag();
            if(tagSelf instanceof  String) {
                if(tagSelf.equals("lucky_wheel")) {
                    if(view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void removeLuckyWheel() {
        // Only the topmost visible tagged direct child is removed; the loop stops after that first
        // removal.
        for(int i = decorView.getChildCount() -1; i>=0; i--) {
            View view = decorView.getChildAt(i);
            Object tagSelf = view.getTag();
            if(tagSelf instanceof  String) {
                if(tagSelf.equals("lucky_wheel")) {
                    if(view.getVisibility() == View.VISIBLE) {
                        decorView.removeView(view);
                        break;
                    }
                }
            }
        }
    }

    public void updateFloat(View v, int type, View luckyWheelFloat) {
        if(v == null) {return;}
        try {
            // The tag search covers the whole tree, so v is added only while no view anywhere
            // under the decor view carries the tag.
            if (!containsTag(decorView, "lucky_wheel")) {
                decorView.addView(v);
            }
            // luckyWheelFloat is made visible for every action type. Type 6 hides it again below,
            // and REMOVE_CONTENT hides it after removing v.
            luckyWheelFloat.setVisibility(View.VISIBLE);
        switch (type){
            case FloatActionType.SHOW_CONTENT:
                v.setVisibility(View.VISIBLE);
                break;
            case FloatActionType.HIDE_CONTENT:
                v.setVisibility(View.GONE);
                break;
            case FloatActionType.START_ROTATE:
            case FloatActionType.STOP_ROTATE:
                // The animator is bound to the image inside the luckyWheelFloat passed on the
                // first rotate request and is reused afterwards, even if a later call passes a
                // different view. It turns the image from 0 to 359 degrees every 2000 ms, linearly
                // and without end.
                if(luckyAnimator == null) {
                    ImageView image = luckyWheelFloat.findViewById(R.id.im_lucky_float);
                    luckyAnimator = ObjectAnimator.ofFloat(image, "rotation", 0f, 359f);
                    luckyAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    luckyAnimator.setDuration(2000);
                    luckyAnimator.setInterpolator(new LinearInterpolator());
                }
                if (type == FloatActionType.START_ROTATE){
                    luckyAnimator.start();
                }else {
                    // cancel stops the spin at its current angle instead of resetting it.
                    luckyAnimator.cancel();
                }
                break;
            case FloatActionType.REMOVE_CONTENT:
                // Removal happens only while some tagged view is present. v's children are cleared
                // first, then v leaves the decor view.
                if(containsTag(decorView, "lucky_wheel")){
                    if(v instanceof ViewGroup) {
                        ((ViewGroup) v).removeAllViews();
                    }
                    decorView.removeView(v);
                    luckyWheelFloat.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            case 6:
                luckyWheelFloat.setVisibility(View.GONE);
        }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void updateMusicFloat(int type, View musicFloat) {
        // While AppActivityManager reports stopped, the music float is hidden for every type, and
        // no animation is touched.
        if (AppActivityManager.getInstance().stopped) {
            musicFloat.setVisibility(View.GONE);
            return;
        }
        musicFloat.setVisibility(View.VISIBLE);
        // SHOW_CONTENT and HIDE_CONTENT need no branch here because the float was already made
        // visible above. The music animator is built once, in the same way as the lucky wheel one,
        // on the image inside the float passed at that time.
        if(type == FloatActionType.START_ROTATE || type == FloatActionType.STOP_ROTATE) {
            if(musicAnimator == null) {
                ImageView image = musicFloat.findViewById(R.id.im_music_float);
                musicAnimator = ObjectAnimator.ofFloat(image, "rotation", 0f, 359f);
                musicAnimator.setRepeatCount(ValueAnimator.INFINITE);
                musicAnimator.setDuration(2000);
                musicAnimator.setInterpolator(new LinearInterpolator());
            }
            if (type == FloatActionType.START_ROTATE){
                musicAnimator.start();
            }else {
                musicAnimator.cancel();
            }
        } else if(type == FloatActionType.REMOVE_CONTENT) {
            //remove
            musicFloat.setVisibility(View.GONE);
        }
    }
}
