package app.core.module.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui2.R;

/**
 * The star mark of an anchor's profile: level counts half stars, 1 is half a star and 10 is five
 * stars. Levels outside 1-10 give an empty mark.
 */
public class StarLevelView {

    private static final int[] STARS = {
            R.drawable.iv_star_new_half, R.drawable.iv_star_new_1, R.drawable.iv_star_new_1half,
            R.drawable.iv_star_new_2, R.drawable.iv_star_new_2half, R.drawable.iv_star_new_3,
            R.drawable.iv_star_new_3half, R.drawable.iv_star_new_4, R.drawable.iv_star_new_4half,
            R.drawable.iv_star_new_5};

    public View createView(int level, Context context) {
        ImageView imageView = new ImageView(context);
        if (level >= 1 && level <= STARS.length) {
            imageView.setImageResource(STARS[level - 1]);
        }
        return imageView;
    }
}
