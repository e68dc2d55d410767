/*
 * Centered dialog that lists, for one sent gift serial, each entry the gift box detail API
 * returns, with receiver name, avatar and drawDetail text. All setup runs from the constructor:
 * setupWindow inflates the layout, sizes the window, wires views through initViews and then calls
 * loadGiftList. The adapter starts empty and the network callback replaces its data, so initViews
 * has to run before loadGiftList.
 */
package com.obnotro.app.room.gift;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.GiftAo;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.live.room.module.gift.GiftApi;
import app.live.room.module.ui.widget.LineItemDecoration;
import app.util.ScreenUtils;
import app.util.ImageLoader;

import java.util.List;

/**
 * 盲盒 查看所有礼物 dialog
 *
 */

public class Room_GiftBoxDetailView extends Dialog {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView titleView;
    private Context context;
    private String serialNum;
    private GiftItemApdater adapter;


    public Room_GiftBoxDetailView(Context context, String sendGiftSerialNum) {
        super(context, R.style.center_dialog);
        // context is assigned before setupWindow because inflation and screen sizing both read it.
        this.context = context;
        this.serialNum = sendGiftSerialNum;
        setupWindow();
    }


    private void loadGiftList() {
        GiftAo giftAo = new GiftAo();
        giftAo.userId = RoomManager.getCurrentUserId();
        giftAo.serialId = serialNum;
        // Only onSuccess is handled here; the whole list is swapped in through setNewData.
        GiftApi.getGiftBoxDetail(giftAo, new RetrofitCallback<List<Room_GiftBean>>() {
            @Override
            public void onSuccess(List<Room_GiftBean> giftBeanList) {
                // Guards against a response arriving while no adapter exists.
                if (adapter != null) {
                    adapter.setNewData(giftBeanList);
                }
            }
        });
    }


    public void initViews(View view) {
        titleView = view.findViewById(R.id.gift_detail_title);
        view.findViewById(R.id.gift_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the dialog, as does touching outside it.
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView_gift_detail_item);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(context));
        // Starts with no data; rows appear once loadGiftList's callback calls setNewData.
        adapter = new GiftItemApdater(R.layout.a_popview_gift_box_detail_item, null);
        recyclerView.setAdapter(adapter);
    }

    public int getLayoutId() {
        return R.layout.a_popview_gift_detail;
    }

    public void setupWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getLayoutId(), null);
        setContentView(view);

        Window window = getWindow();
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = window.getAttributes();
        // The window covers 80% of screen width and 50% of height, truncated: a 1080 x 2340 screen
        // gives 864 x 1170 px.
        int deviceWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        int deviceHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.5);
        params.width = deviceWidth;
        params.height = deviceHeight;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        initViews(view);
        loadGiftList();
    }


    /**
     * Row adapter for the Room_GiftBean entries of the box detail response.
     */
    public class GiftItemApdater extends BaseQuickAdapter<Room_GiftBean, BaseViewHolder> {

        public GiftItemApdater(int layoutResId, List<Room_GiftBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Room_GiftBean item) {
            helper.setText(R.id.gift_coins, item.drawDetail);
            helper.setText(R.id.gift_user_name, item.receiverNickName);
            ImageView itemImage = helper.getView(R.id.gift_user_image);
            ImageLoader.loadCircleUrl(itemImage, item.receiverHeadImg);
        }
    }

}
