/*
 * Maps noble grades to room visuals: entry and gift-message backgrounds, text gradients, icon
 * visibility and text style. Grades are the four constants 1 to 4, and isNobleLevel is the single
 * test for "is a noble". Negative or unknown grades fall back to plain visuals. playNobleSvga
 * plays an effect from a local file when one exists, or else only starts its download.
 */
package app.room.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

import com.opensource.svgaplayer.SVGACallback;
import app.effect.EffectDownloader;
import app.effect.EffectPaths;
import app.effect.SvgaHelper;
import app.room.R;

public class NobleUtils {
    public static final String LOG_TAG = "d";
    /**
     * -1 falls into the grade < 0 branches below and so selects the non-noble backgrounds.
     */
    public static int defaultNoble = -1;
    public static final int NOBLE_BARON = 1;
    public static final int NOBLE_DUKE = 2;
    public static final int NOBLE_COUNT = 3;
    public static final int NOBLE_KING = 4;

    /**
     * Only DUKE, COUNT and KING have dedicated entry backgrounds; for example, grade 1 (BARON), 0
     * or 7 all return the same shape as a negative grade.
     */
    public static int getNobleEnterBg(int grade){
        if (grade < 0)
            return R.drawable.shape_22r_f11ef5;
        switch (grade){
            case NOBLE_DUKE:
                return R.drawable.noble_enter_room_duke_bg;
            case NOBLE_COUNT:
                return R.drawable.noble_enter_room_count_bg;
            case NOBLE_KING:
                return R.drawable.noble_enter_room_king_bg;
            default:
                return R.drawable.shape_22r_f11ef5;
        }
    }

    /**
     * Same mapping rule as getNobleEnterBg: BARON and unknown grades share the non-noble gift
     * background.
     */
    public static int getNobleGiftBg(int grade){
        if (grade < 0)
            return R.drawable.live_gift_msg_bg_mix;
        switch (grade){
            case NOBLE_DUKE:
                return R.drawable.noble_gift_anim_duke_bg;
            case NOBLE_COUNT:
                return R.drawable.noble_gift_anim_count_bg;
            case NOBLE_KING:
                return R.drawable.noble_gift_anim_king_bg;
            default:
                return R.drawable.live_gift_msg_bg_mix;
        }
    }

    /**
     * Returns null for every grade except COUNT and KING. The gradient runs from half the measured
     * width back to x = 0, so a 200px view gets its first color at x = 100 and its second at x =
     * 0, and CLAMP keeps the first color to the right of 100. Before layout the measured width is
     * 0 and both ends coincide.
     */
    public static LinearGradient createNobleGradient(TextView view, int schedule){
        LinearGradient linearGradient = null;
        switch (schedule){
            case NOBLE_COUNT:
                linearGradient = new LinearGradient(view.getMeasuredWidth()*0.5f,0.f,0,0.f, Color.parseColor("#6F39FF"),Color.parseColor("#FA74F3"), Shader.TileMode.CLAMP);
                break;
            case NOBLE_KING:
                linearGradient = new LinearGradient(view.getMeasuredWidth()*0.5f,0.f,0,0.f, Color.parseColor("#FF4B25"),Color.parseColor("#FFB95C"), Shader.TileMode.CLAMP);
                break;
            default:
                break;
        }
        return linearGradient;
    }

    /**
     * When no local file exists, nothing plays on this call and the callback is not attached; a
     * later call after the download finishes is needed to show the effect.
     */
    public static void playNobleSvga(Context context, String url, SVGAImageView svga, SVGACallback callback){
        File file = EffectPaths.getEffectFile(url);
        if (file != null) {
            SvgaHelper.playFromFile(context, file, svga);
            if (callback != null)
                svga.setCallback(callback);
        } else {
            EffectDownloader.download(url);
        }
    }

    /**
     * This method only ever hides the view. For grades 1 to 4 the visibility is left untouched, so
     * the caller must make the icon visible. For example, 0 or 5 gives GONE.
     */
    public static void setNobleIconVisibility(ImageView view, int nobleStatus){
        if (nobleStatus <= 0){
            view.setVisibility(View.GONE);
            return;
        }

        switch (nobleStatus){
            case NOBLE_BARON:
            case NOBLE_DUKE:
            case NOBLE_COUNT:
            case NOBLE_KING:
                break;
            default:
                view.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch sets GONE, so the view ends up hidden whatever the grade.
     */
    public static void hideNobleGiftIcon(ImageView view, int nobleStatus){
        if (nobleStatus < 0){
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.GONE);
        if (nobleStatus == NOBLE_COUNT || nobleStatus == NOBLE_KING)
            return;

        view.setVisibility(View.GONE);
    }

    /**
     * Noble grades apply the gradient in a posted Runnable so that it runs after layout, when
     * getMeasuredWidth is known. For BARON and DUKE, createNobleGradient returns null and the text
     * is left as it was.
     */
    public static void applyNobleTextStyle(final TextView textView, final int noble){
        if (!isNobleLevel(noble)){
            textView.setTextAppearance(textView.getContext(), R.style.RegularTextView);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.white_p70));
        }else {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    LinearGradient nobleGradient = createNobleGradient(textView, noble);
                    if (nobleGradient != null){
                        textView.getPaint().setShader(nobleGradient);
                        textView.invalidate();
                        textView.setTextAppearance(textView.getContext(), R.style.MediumTextView);
                    }
                }
            });
        }
    }

    /**
     * True only for the four grade constants; 0, negatives and values above 4 are false.
     */
    public static boolean isNobleLevel(int noble){
        switch (noble){
            case NOBLE_KING:
            case NOBLE_COUNT:
            case NOBLE_DUKE:
            case NOBLE_BARON:
                return true;
            default:
                return false;
        }
    }
}
