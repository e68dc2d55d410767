/*
 * Maps a numeric level to its matching level drawable on an ImageView, with a separate icon for
 * each level from 0 through 10.
 */
package app.util;

import android.widget.ImageView;

import app.activity.R;

public class LevelIconHelper {

	/**
	 * 设置等级标识
	 * @param level 等级
	 * @param iv_level 等级标识
	 */
	public static void setLevelIcon(int level,ImageView iv_level) {
		// A null view is ignored, so callers can pass an optional view without checking it first.
		if(iv_level==null) {
			return ;
		}
		// Levels outside 0–10 match no case and leave the view's current image in place; level 11
		// or -1, for example, changes nothing.
		switch(level) {
			case 0:
				iv_level.setImageResource(R.drawable.icon_im_level_0);
				break;
			case 1:
				iv_level.setImageResource(R.drawable.icon_im_level_1);
				break;
			case 2:
				iv_level.setImageResource(R.drawable.icon_im_level_2);
				break;
			case 3:
				iv_level.setImageResource(R.drawable.icon_im_level_3);
				break;
			case 4:
				iv_level.setImageResource(R.drawable.icon_im_level_4);
				break;
			case 5:
				iv_level.setImageResource(R.drawable.icon_im_level_5);
				break;
			case 6:
				iv_level.setImageResource(R.drawable.icon_im_level_6);
				break;
			case 7:
				iv_level.setImageResource(R.drawable.icon_im_level_7);
				break;
			case 8:
				iv_level.setImageResource(R.drawable.icon_im_level_8);
				break;
			case 9:
				iv_level.setImageResource(R.drawable.icon_im_level_9);
				break;
			case 10:
				iv_level.setImageResource(R.drawable.icon_im_level_10);
				break;
		}

	}

}
