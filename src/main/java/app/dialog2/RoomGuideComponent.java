package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotro.app.room.room.RoomManager;

import d.d.a.c_2;
import app.room.util.AppResources;

public class RoomGuideComponent implements c_2 {
    @Override
    public View b(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(AppResources.Layout2.layout_cp_room_component_1, null);
        TextView tvGuide1 = view.findViewById(AppResources.Id.tv_guide_1);
        // The guide has 3 steps when takeMicMode is 0 and 4 steps otherwise, shown as "1/3" or
        // "1/4". Room data must already be loaded, because this chain has no null checks.
        int guide1 = RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0 ? 3 : 4;
        tvGuide1.setText(String.format("1/%d", guide1));

        return view;
    }

    @Override
    public int a() {
        return 5;
    }

    @Override
    public int c() {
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
