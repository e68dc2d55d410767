/*
 * Bottom dialog showing a numbered list of RoomCalBean rows (avatar, nickname, gift value) for one
 * room member. The constructor keeps the MicroBean, and onCreate builds the RecyclerView with an
 * empty RoomCalAdapter and immediately requests the data. A successful callback replaces the
 * adapter's list. show() sizes the window to full width and 60% of screen height, with no dimming.
 */
package com.obnotro.app.room.room;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomCalBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.util.ScreenUtils;
import app.room.util.R;
import app.util.ImageLoader;

import java.util.List;

public class RoomCalPop extends Dialog implements View.OnClickListener {
    private Context context;
    private MicroBean microBean;
    private RoomCalAdapter adapter;

    /**
     * The context is reused for the layout manager, error toasts and the screen-height
     * calculation.
     */
    public RoomCalPop(Context context, MicroBean microBean) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.microBean = microBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_room_calculate);
        RecyclerView rvSupportPop = findViewById(R.id.rv_support_ranking);
        rvSupportPop.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; loadCalRanking fills it once the request returns.
        adapter = new RoomCalAdapter(null);
        rvSupportPop.setAdapter(adapter);
        loadCalRanking();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        // Returning early when already showing avoids re-applying the window layout. Any exception
        // from showing or sizing is caught and printed rather than thrown.
        if (isShowing()) return;
        try {
            super.show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0f;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // For example, a screen 2000 px tall gives a dialog height of 1200 px.
                lp.height = (int) ((double) ScreenUtils.getScreenHeight(context) * 0.6);
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request takes userId and appId from microBean.userInfo and roomId from RoomManager's
     * current room, so userInfo must be set before onCreate.
     */
    private void loadCalRanking() {
        PickAo pickAo = new PickAo();
        pickAo.userId = microBean.userInfo.userId;
        pickAo.roomId = RoomManager.getInstance().getCurrentRoomId();
        pickAo.appId = microBean.userInfo.appId;

        RoomServiceProxy.queryRoomCalendar(pickAo, new RetrofitCallback<List<RoomCalBean>>() {
            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                // On error, the callback shows the server's message as a short toast and leaves
                // the list empty.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<RoomCalBean> roomCalBeans) {
                // A null result keeps whatever the adapter already shows.
                if (roomCalBeans != null){
                    adapter.setNewData(roomCalBeans);
                }

            }
        });
    }

    /**
     * Binds one ranking row; the rank number comes from the row's position, not from the bean.
     */
    public static class RoomCalAdapter extends BaseQuickAdapter<RoomCalBean, BaseViewHolder> {
        public RoomCalAdapter(List<RoomCalBean> data) {
            super(R.layout.room_cal_pop_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RoomCalBean item) {
            if (item == null) return;
            int position = helper.getLayoutPosition();
            TextView tvSupportNo = helper.getView(R.id.tv_support_no);
            ImageView ivSupportHead = helper.getView(R.id.iv_support_head);
            TextView tvSupportName = helper.getView(R.id.tv_support_name);
            TextView tvSupportNum = helper.getView(R.id.tv_support_num);
            // Position 0 displays "1". A negative position leaves the rank text of a recycled row
            // unchanged.
            if (position >= 0) {
                tvSupportNo.setText(String.valueOf(position + 1));
            }
            ImageLoader.loadThumbnailCircle(ivSupportHead, item.headImg);
            tvSupportName.setText(item.nickname);
            // The gift value is shown as a plain decimal string with no formatting.
            tvSupportNum.setText(String.valueOf(item.giftValue));
        }
    }
}
