/*
 * Supplies a guide overlay piece that inflates the gift get-bean layout and reports fixed
 * placement values.
 */
package app.room.util;

import android.view.LayoutInflater;
import android.view.View;

import app.base.AppContext;
import app.guide.GuideComponent;
import app.util.ScreenUtils;

public class GiftBeanComponent implements GuideComponent {
    private GiftClickListener clickListener;

    @Override
    public View createView(LayoutInflater layoutInflater) {

        // Inflating with a null parent means the root's layout params in the XML are not applied.
        View view = layoutInflater.inflate(R.layout.layer_gift_getbean_component, null);
        return view;
    }

    /**
     * X 方向偏移量
     */
    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Shifts the piece up by 2dp in pixels, for example -6 px at 3x density.
        return -ScreenUtils.dp2px(AppContext.getContext(), 2);
    }

    @Override
    public int getSpanSize() {
        return 5;
    }

    @Override
    public int getHeight() {
        return 32;
    }

    public void setClickListener(GiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface GiftClickListener {
        void onClick();
    }
}
