package ui.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import app.effect.SvgaHelper;
import app.util.ScreenUtils;
import base.AppContext;
import d.d.a.c_2;
import app.ui2.AppResources;

public class VideoStatusGuide implements c_2 {
    /**
     * Only read in b(); changing it later does not update an already built view.
     */
    public boolean free;

    @Override
    public int a() {
        return 5;
    }

    @Override
    public int c() {
        return 32;
    }

    @Override
    public int getYOffset() {
        // The only guide with a negative offset: 2dp converted to pixels, then negated.
        return -ScreenUtils.dpToPx(AppContext.getContext(), 2);
    }

    /**
     * free decides whether iv_free is shown when the view is built.
     */
    public VideoStatusGuide(boolean free) {
        this.free = free;
    }

    @Override
    public View b(LayoutInflater layoutInflater) {
        View linearLayout = layoutInflater.inflate(AppResources.Layout.layer_videostatusguide, null);
        SVGAImageView svga = linearLayout.findViewById(AppResources.Id.svga_popular);
        View iv_free = linearLayout.findViewById(AppResources.Id.iv_free);
        if (free) {
            iv_free.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
            iv_free.setVisibility(View.GONE);
        }
        SvgaHelper.playByName(AppContext.getContext(), "statusguide.svga", svga);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
