/*
 * Supplies one step of a guideview overlay. Its view shows a step counter, and the fixed anchor,
 * fit position and x/y offsets tell the library where to place the step.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotro.app.room.room.RoomManager;

import com.binioter.guideview.Component;
import app.room.util.R;

public class RoomGuideComponent implements Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.layout_cp_room_component_1, null);
        TextView tvGuide1 = view.findViewById(R.id.tv_guide_1);
        // The total step count depends on the current room's takeMicMode: 0 gives "1/3", and any
        // other value gives "1/4". Room data must be loaded before this view is built.
        int guide1 = RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0 ? 3 : 4;
        tvGuide1.setText(String.format("1/%d", guide1));

        return view;
    }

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
        return -20;
    }

    @Override
    public int getYOffset() {
        return 80;
    }
}
