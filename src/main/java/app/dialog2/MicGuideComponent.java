/*
 * Supplies the guide library with a view whose label depends on the current room's mic mode, along
 * with fixed placement values.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotro.app.room.room.RoomManager;

import app.room.util.R;
import com.binioter.guideview.Component;

public class MicGuideComponent implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // 创建一个View
        View view = layoutInflater.inflate(R.layout.layout_cp_room_component_1, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_guide_1);
        // The mode is read when the guide asks for the view, so the label reflects the room at
        // that moment rather than when the component was created.
        if (RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0) {
            textView.setText("2/3");
        }else {
            textView.setText("3/4");
        }
        return view;
    }

    /**
     * The anchor, fit position and offsets are fixed values that the guide uses to place this view.
     */
    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 4;
    }

    @Override
    public int getXOffset() {
        // Zero offsets leave the view exactly where the anchor and fit position place it.
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
