/*
 * Builds a tap-through guide overlay for the guide library. getView() inflates a layout, starts
 * the clickseegirl.svga animation in its SVGAImageView, and forwards any tap on the layout to the
 * registered listener. The fixed anchor, fit and zero offsets tell the library where to place the
 * returned view.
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

public class AnchorPopularClickGuide implements Component {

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
        // Inflating with a null root means layout params declared on the layout's root element are
        // not applied. The library positions the view instead.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layer_anchorpopularclickguide, null);
        SVGAImageView svga = linearLayout.findViewById(R.id.svga_popular);
        // The animation starts each time getView() runs, so each built view plays its own copy.
        SvgaHelper.playByName(AppContext.getContext(), "clickseegirl.svga", svga);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so a listener set after getView() still applies; without one, taps
                // do nothing.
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

    // Uses the listener type of AnchorPopularSlideGuide, not the nested one below
    private AnchorPopularSlideGuide.ClickListener clickListener;

    /**
     * This can be called before or after getView(). Passing null turns taps into no-ops.
     */
    public void setClickListener(AnchorPopularSlideGuide.ClickListener clickListener){
        this.clickListener = clickListener;
    }



    /**
     * The setter above takes AnchorPopularSlideGuide.ClickListener, so an implementation of this
     * interface cannot be passed to it.
     */
    public interface ClickListener {

        void onClick();
    }
}
