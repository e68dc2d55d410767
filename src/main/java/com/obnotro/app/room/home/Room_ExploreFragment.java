/*
 * Shows a three-column grid of countries fetched from the room API, capped at six cells, and opens
 * a country's room list on tap. afterInject builds the views, attaches the ranking click handler,
 * then requests the list; refresh repeats the request. Each successful response replaces mData
 * with the full list, which both the item click and the ranking click read, so taps use whatever
 * the latest response held. The ranking layout is made visible only after a non-null list arrives.
 */
package com.obnotro.app.room.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.base.BaseFragment;
import com.obnotro.app.room.login.Room_CountryBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api.RoomApiClient;
import app.room.module.main.R;
import app.analytics.events.UserBehaviorTracker;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class Room_ExploreFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = Room_ExploreFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private BaseQuickAdapter<Room_CountryBean, BaseViewHolder> adapter;
    /**
     * Holds the full server list, not just the six shown cells; null until the first successful
     * response.
     */
    private CopyOnWriteArrayList<Room_CountryBean> mData;
    private LinearLayout ll_item_room_country;
    private LinearLayout rl_room_ranking;

    public static Fragment newInstance() {
        return new Room_ExploreFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);

        initView(rootView);
        initListener();
        queryExploreCountryList();
    }

    private void initListener(){
        rl_room_ranking.setOnClickListener(this);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        ll_item_room_country = view.findViewById(R.id.ll_item_room_country);
        rl_room_ranking = view.findViewById(R.id.room_ranking_layout);

        // Three columns with the six-item cap below fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        (adapter = new BaseQuickAdapter<Room_CountryBean, BaseViewHolder>(R.layout.item_room_country_list) {

            @Override
            public void convert(BaseViewHolder helper, Room_CountryBean item) {

                LinearLayout ll = helper.getView(R.id.ll_item_room_country);
                // The background is set on every bind so each recycled cell gets the same rounded
                // white shape.
                ll.setBackground(getResources().getDrawable(R.drawable.shape_10r_ffffff));

                ImageView iv_country_img = helper.getView(R.id.iv_country_img);
                TextView tv_country = helper.getView(R.id.tv_country);
                ImageLoader.loadUrlResized(iv_country_img, item.countryImg);
                tv_country.setText(String.valueOf(item.country));
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mData directly, which works because the shown cells are its
                // first six in order; with 10 countries, tapping the fifth cell opens
                // mData.get(4).
                if (mData != null && mData.size() > 0) {
                    Room_CountryBean countryBean = mData.get(position);
                    HashMap<String, String> pamams = new HashMap<String, String>();
                    pamams.put("country", countryBean.countryCode);
                    //explore页面点击国家
                    UserBehaviorTracker.getInstance().trackEvent (getActivity(), "daldelor_explorepage_country_click", pamams);

                    Intent intent = new Intent(mContext, Room_RoomListActivity.class);
                    intent.putExtra("countryBean", countryBean);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //请求接口获取 国家列表
    private void queryExploreCountryList() {
        // The ranking layout is assigned in initView, so this early return makes a refresh before
        // the view exists do nothing.
        if (rl_room_ranking == null) return;
        RoomApiClient.requestCountryList(new RetrofitCallback<CopyOnWriteArrayList<Room_CountryBean>>() {

            @Override
            public void onSuccess(CopyOnWriteArrayList<Room_CountryBean> countryList) {
                // A null list or missing adapter leaves the previous data and visibility
                // untouched.
                if(countryList != null && adapter != null){
                    mData = countryList;
                    // With exactly six, subList(0, 6) covers the whole list, so both branches then
                    // show the same cells.
                    if (countryList.size() >= 6) {
                        List<Room_CountryBean> realData = countryList.subList(0, 6);
                        adapter.setNewData(realData);
                    } else {
                        adapter.setNewData(countryList);
                    }
                    rl_room_ranking.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.room_ranking_layout){
            Intent intent = new Intent(mContext, Room_RoomCountryListActivity.class);
            // Passes the full list, including countries beyond the first six; it is null if no
            // response has arrived yet.
            intent.putExtra("countryList", mData);
            startActivity(intent);
        }
    }

    public void refresh(){
        queryExploreCountryList();
    }
}
