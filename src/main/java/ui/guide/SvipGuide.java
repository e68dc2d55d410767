/*
 * Builds the SVIP guide overlay: getView() inflates a static layout with no animation and forwards
 * taps to the registered listener. Placement uses ANCHOR_OVER and FIT_END, with a 4dp vertical
 * offset and no horizontal offset.
 */
package ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ScreenUtils;
import app.base.AppContext;
import com.binioter.guideview.Component;
import app.ui2.R;

public class SvipGuide implements Component {

    @Override
    public int getYOffset() {
        // Converted to pixels for the current display density on every call, so it tracks the
        // display rather than a fixed pixel count.
        return ScreenUtils.dp2px(AppContext.getContext(), 4);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // The whole inflated layout is the tap target.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_guide_svip, null);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time. If none is set, the tap does nothing.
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
    public int getAnchor() {
        return Component.ANCHOR_OVER;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    public interface ClickListener {

        void onClick();
    }
}
