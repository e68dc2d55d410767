/*
 * A PopupWindow whose five-argument update skips any call with a width or height of -1 and only
 * logs it; every other update, including the anchor-based one, goes to PopupWindow unchanged.
 */
package app.ui.popmenu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.belrivex.tami.common.util.Logger;

public class GuardedPopupWindow extends PopupWindow {

    public GuardedPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        //检测width、height是否是-1
        if(width == -1 || height ==-1){
            Logger.d("HayyaPopupWindow", "PopupWindow不进行重绘");
            return;
        }
        super.update(x, y, width, height, force);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        super.update(anchor, xoff, yoff, width, height);
    }
}
