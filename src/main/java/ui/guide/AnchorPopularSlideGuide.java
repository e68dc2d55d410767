/*
 * Builds a tap-through guide overlay for the guide library. getView() inflates its layout, plays
 * popularguide.svga in the SVGAImageView and routes a tap anywhere on the layout to the listener
 * stored by setClickListener(). The constant anchor, fit and zero offsets place the view.
 */
package ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGAImageView;

import app.effect.SvgaHelper;
import app.base.AppContext;
import com.binioter.guideview.Component;
import app.ui2.R;

public class AnchorPopularSlideGuide implements Component {

    @Override
    public int getAnchor() {
        return Component.ANCHOR_OVER;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // A null root drops the layout root's own layout params. Placement comes from the
        // Component getters.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layer_anchorpopularslideguide, null);
        SVGAImageView svga = linearLayout.findViewById(R.id.svga_popular);
        // Playback starts as soon as the view is built, before the library attaches it.
        SvgaHelper.playByName(AppContext.getContext(), "popularguide.svga", svga);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so setting the listener after getView() still takes effect; null
                // means taps are ignored.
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

    /**
     * Stays null until setClickListener() is called.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }



    /**
     * This type is also used by AnchorPopularClickGuide's listener field.
     */
    public interface ClickListener {

        void onClick();
    }
}
