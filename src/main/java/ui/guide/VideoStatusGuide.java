/*
 * Builds the video-status guide overlay. The constructor's free flag decides, when getView() runs,
 * whether the iv_free badge is shown. The view also plays statusguide.svga and forwards taps to
 * the registered listener. It is placed with ANCHOR_OVER and FIT_END and shifted 2dp on the y
 * axis, opposite in sign to SvipGuide's offset.
 */
package ui.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import app.effect.SvgaHelper;
import app.util.ScreenUtils;
import app.base.AppContext;
import com.binioter.guideview.Component;
import app.ui2.R;

public class VideoStatusGuide implements Component {
    /**
     * Only read in getView(); changing it later does not update an already built view.
     */
    public boolean free;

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
        // The negative sign moves the view 2dp the other way from a positive offset.
        return -ScreenUtils.dp2px(AppContext.getContext(), 2);
    }

    public VideoStatusGuide(boolean free) {
        this.free = free;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View linearLayout = layoutInflater.inflate(R.layout.layer_videostatusguide, null);
        SVGAImageView svga = linearLayout.findViewById(R.id.svga_popular);
        View iv_free = linearLayout.findViewById(R.id.iv_free);
        // GONE, rather than INVISIBLE, removes the badge's space from the layout, so the remaining
        // content closes up when free is false.
        if (free) {
            iv_free.setVisibility(View.VISIBLE);
        } else {
            iv_free.setVisibility(View.GONE);
        }
        // The animation starts after the badge visibility is set, on every getView() call.
        SvgaHelper.playByName(AppContext.getContext(), "statusguide.svga", svga);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener is set, taps are ignored. A listener set after getView() still
                // applies.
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



    public interface ClickListener {

        void onClick();
    }
}
