/*
 * Lists the voice rooms of one country. It reads a Room_CountryBean from the "countryBean" extra,
 * adds a Room_VoiceRoomListFragment built from its countryCode, and shows the country name as the
 * title.
 */
package com.obnotro.app.room.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.login.Room_CountryBean;

import app.room.util.R;

/*房间列表*/
public class Room_RoomListActivity extends BaseActivity {

    private String countryName;
    private String countryCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    public void initData() {
        super.initData();
        Room_CountryBean countryBean = (Room_CountryBean) getIntent().getSerializableExtra("countryBean");
        TextView textView = findViewById(R.id.tv_country);
        //返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra both fields stay null, so the fragment receives a null code and the
        // title shows "null" through String.valueOf.
        if (countryBean != null){
            countryCode = countryBean.countryCode;
            countryName = countryBean.country;
        }
        Room_VoiceRoomListFragment voiceRoomListFragment = Room_VoiceRoomListFragment.newInstance(countryCode);
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        ts.add(R.id.room_mine_container, voiceRoomListFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // such a commit can be lost when the activity is restored.
        ts.commitAllowingStateLoss();
        textView.setText(String.valueOf(countryName));
    }
}
