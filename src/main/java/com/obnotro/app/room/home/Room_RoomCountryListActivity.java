/*
 * Shows a four-column grid of the countries passed in the "countryList" extra, each with its name
 * and flag image, and opens Room_RoomListActivity for a tapped country. The list read from the
 * Intent is both the adapter's data and the lookup used for clicks, so click positions line up
 * with list entries.
 */
package com.obnotro.app.room.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.login.Room_CountryBean;

import app.room.util.R;
import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * 房间 国家列表
 */
public class Room_RoomCountryListActivity extends BaseActivity {

    /**
     * Same list instance that is given to the adapter; onItemClick indexes it by adapter position.
     */
    private ArrayList<Room_CountryBean> countryList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_list;
    }


    @Override
    public void initData() {
        super.initData();
        //返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // Created with no data; it is filled once the Intent extra is read below.
        BaseQuickAdapter countryAdapter = new BaseQuickAdapter<Room_CountryBean, BaseViewHolder>(R.layout.item_room_country_list_2,null) {
            @Override
            public void convert(BaseViewHolder helper, Room_CountryBean item) {
                // String.valueOf turns a null name or image URL into the text "null" rather than
                // throwing.
                helper.setText(R.id.tv_country, String.valueOf(item.country));
                ImageLoader.loadThumbnail((ImageView) helper.getView(R.id.iv_country_img), String.valueOf(item.countryImg));
            }
        };
        recyclerView.setAdapter(countryAdapter);
        // Expects a Serializable ArrayList of Room_CountryBean; a missing extra leaves countryList
        // null.
        countryList = (ArrayList<Room_CountryBean>) getIntent().getSerializableExtra("countryList");
        countryAdapter.setNewData(countryList);
        countryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guards against a null or empty list before indexing. The chosen bean is passed
                // on as the "countryBean" extra, which Room_RoomListActivity reads.
                if (countryList != null && countryList.size() > 0) {
                    Room_CountryBean countryBean = countryList.get(position);
                    Intent intent = new Intent(context, Room_RoomListActivity.class);
                    intent.putExtra("countryBean",countryBean);
                    startActivity(intent);
                }

            }
        });
    }
}
