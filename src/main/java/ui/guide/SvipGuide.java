package ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ScreenUtils;
import base.AppContext;
import d.d.a.c_2;
import app.ui2.AppResources;

/**
 * Unlike the other guides, shows a static layout with no SVGA animation, offset 4dp vertically.
 */
public class SvipGuide implements c_2 {

    @Override
    public int getYOffset() {
        // Converted on every call, so the pixel offset follows the context's screen density.
        return ScreenUtils.dpToPx(AppContext.getContext(), 4);
    }

    @Override
    public View b(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(AppResources.Layout.layout_guide_svip, null);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes taps no-ops.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        return linearLayout;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }


    @Override
    public int a() {
        return 5;
    }

    @Override
    public int c() {
        return 32;
    }

    public interface ClickListener {

        void onClick();
    }
}
