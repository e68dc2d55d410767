/*
 * Builds a dialog with three rows of five star icons from the level values in a
 * QueryLevelInfoBean: this week, last week and current. Each value counts half stars: value / 2
 * full stars, then one half star if the value is odd, then grey stars for the rest. The
 * constructor stores the bean before filling the rows, because every row reads it. The rows are
 * looked up after super(context) returns, in the layout named by getLayoutId.
 */
package app.room.dialog2;

import androidx.annotation.NonNull;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnotro.app.room.room.data.QueryLevelInfoBean;

import app.R;
import app.tami.ui.BaseDialog2;
import app.util.ScreenUtils;
import app.base.AppContext;

public class AnchorStarDialog extends BaseDialog2 {
    /**
     * Must be non-null when the constructor runs, since all three draw methods read its fields.
     */
    private QueryLevelInfoBean levelInfo;


    public AnchorStarDialog(@NonNull Context context, QueryLevelInfoBean info) {
        super(context);
        this.levelInfo = info;
        drawThisWeekStars();
        drawLastWeekStars();
        drawCurrentStars();
    }

    /**
     * Current level uses the larger 21dp icons. Example: curLevel4Real 7 gives starNum 3 and a
     * half star, so positions 1-3 are full, 4 is half and 5 is grey. A value of 10 or more shows
     * five full stars.
     */
    private void drawCurrentStars() {
        LinearLayout layout_current = findViewById(R.id.ll_currentstar);
        int starNum = levelInfo.curLevel4Real / 2;
        int halfStarNum = levelInfo.curLevel4Real % 2;

        boolean isHalf = false;
        if (halfStarNum != 0) {
            isHalf = true;
        }
        int size = ScreenUtils.dp2px(AppContext.getContext(), 21);
        // Positions run 1 to 5, so each row gets exactly five icons, appended after any views the
        // row already holds.
        for (int i = 1; i < 6; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            imageView.setLayoutParams(params);
            layout_current.addView(imageView);
            if (i <= starNum) {
                imageView.setImageResource(R.drawable.iv_honor_star);
            } else {
                // Only the position directly after the full stars can be a half star; later
                // positions are always grey.
                if (i == starNum + 1) {
                    if (isHalf) {
                        imageView.setImageResource(R.drawable.iv_star_half);
                     } else {
                        imageView.setImageResource(R.drawable.iv_honor_star_gry_2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.iv_honor_star_gry_2);
                }
            }
        }
    }

    /**
     * Same half-star mapping as the current row, from lastStageLevel4Real, with 12dp icons.
     */
    private void drawLastWeekStars() {
        LinearLayout layout_last = findViewById(R.id.ll_lastweek);
        int starNum = levelInfo.lastStageLevel4Real / 2;
        int halfStarNum = levelInfo.lastStageLevel4Real % 2;

        boolean isHalf = false;
        if (halfStarNum != 0) {
            isHalf = true;
        }
        int size = ScreenUtils.dp2px(AppContext.getContext(), 12);
        for (int i = 1; i < 6; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            imageView.setLayoutParams(params);
            layout_last.addView(imageView);
            if (i <= starNum) {
                imageView.setImageResource(R.drawable.iv_honor_star);
            } else {
                if (i == starNum + 1) {
                    if (isHalf) {
                        imageView.setImageResource(R.drawable.iv_star_half);
                    } else {
                        imageView.setImageResource(R.drawable.iv_honor_star_gry_2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.iv_honor_star_gry_2);
                }
            }
        }
    }

    /**
     * Same half-star mapping, from curStageLevel4Real, with 12dp icons.
     */
    private void drawThisWeekStars() {
        LinearLayout layout_week = findViewById(R.id.ll_thisweek);
        int starNum = levelInfo.curStageLevel4Real / 2;
        int halfStarNum = levelInfo.curStageLevel4Real % 2;

        boolean isHalf = false;
        if (halfStarNum != 0) {
            isHalf = true;
        }
        int size = ScreenUtils.dp2px(AppContext.getContext(), 12);
        for (int i = 1; i < 6; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            imageView.setLayoutParams(params);
            layout_week.addView(imageView);
            if (i <= starNum) {
                imageView.setImageResource(R.drawable.iv_honor_star);
             } else {
                if (i == starNum + 1) {
                    if (isHalf) {
                        imageView.setImageResource(R.drawable.iv_star_half);
                    } else {
                        imageView.setImageResource(R.drawable.iv_honor_star_gry_2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.iv_honor_star_gry_2);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain ll_thisweek, ll_lastweek and ll_currentstar.
        return R.layout.dialog_anchorstar;
    }
}
