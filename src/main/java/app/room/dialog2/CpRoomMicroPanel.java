/*
 * Binds a horizontal RecyclerView of CP seats to a CPMicroAdapter and sends seat-level updates to
 * the matching on-screen holder. The constructor wires the adapter, click listeners and spacing,
 * but returns early when the root layout lacks the seat list, leaving adapter null; the public
 * methods therefore check adapter or recyclerView before use. setMicros replaces the adapter data,
 * and the lookup methods find holders within that filtered data by orderNo or user id. Clicks go
 * to the presenter's seat popup or open a RoomCalPop.
 */
package app.room.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.CPMicroAdapter;
import com.obnotro.app.room.room.main.RoomPresenter;

import app.room.util.R;
import app.room.event.UserStatus;
import app.base.AppContext;
import app.util.ScreenUtils;
import app.tami.ui.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CpRoomMicroPanel {

    public RecyclerView recyclerView;
    public CPMicroAdapter adapter;
    private Activity activity;
    private RoomPresenter presenter;

    public CpRoomMicroPanel(View root,Activity activity,RoomPresenter pre){
        this.activity = activity;
        this.presenter= pre;
        recyclerView = root.findViewById(R.id.recyclerView_order_link);
        if(recyclerView==null){
            return;// layout has no CP seat list
        }
        // Starts with null data; setMicros supplies the seats later. The listener fields are
        // already set here because Java runs field initializers before the constructor body.
        adapter = new CPMicroAdapter(null,R.layout.daldelor_room_micro_item_order_link_cp);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        LinearLayoutManager m = new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false);
        int size = ScreenUtils.dp2px(AppContext.getContext(),68);
        // Spread four seats evenly across the screen width
        int off = (ScreenUtils.getScreenWidth(AppContext.getContext())-size*4)/8;
        // With a 1080px screen and 68dp = 204px at density 3, off = (1080 - 816) / 8 = 33px. It is
        // passed as the first two spacing values, so four seats share the leftover width in eight
        // equal gaps.
        recyclerView.addItemDecoration(new SpacingItemDecoration(off,off,0,0));
        recyclerView.setLayoutManager(m);
    }

    /**
     * Returns the item view of the seat with this orderNo. It returns null when no adapter entry
     * matches, or when that position has no laid-out holder, for example before the first layout
     * pass.
     */
    public View getConvertViewByOrderNo(int orderNo) {
        if (adapter != null && recyclerView != null) {
            List<MicroBean> beans = adapter.getData();
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i) != null && beans.get(i).orderNo == orderNo) {
                    CPMicroAdapter.MicroHolder holder = (CPMicroAdapter.MicroHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    return holder != null ? holder.getConvertView() : null;
                }
            }
        }

        return null;
    }

    /**
     * Only posts an onSeatStateChange event on the default EventBus; the event carries no seat or
     * user data.
     */
    public void onSeatStateChange(UserStatus userStatus) {
        EventBusBaseData eb = new EventBusBaseData();
        eb.KEY = EventBusBaseData.onSeatStateChange;
        EventBus.getDefault().post(eb);
    }

    /**
     * Finds the first adapter entry whose user id equals micro's, and plays the speaking effect if
     * its holder is laid out. Entries without a user are skipped, and micro itself must carry
     * userInfo.
     */
    public void refreshMicroHolder(MicroBean micro) {
        if (recyclerView != null && adapter != null) {
            List<MicroBean> microBeans = adapter.getData();
            for (int i = 0; i < microBeans.size(); i++) {

                if (microBeans.get(i).userInfo != null && TextUtils.equals(microBeans.get(i).userInfo.userId, micro.userInfo.userId)) {
                    CPMicroAdapter.MicroHolder holder = (CPMicroAdapter.MicroHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        holder.playSpeakAll();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses the same user-id lookup as refreshMicroHolder but shows msg's effect instead. Nothing
     * happens if micro has no userInfo or the holder is not laid out.
     */
    public void updateMicroHolderMessage(MicroBean micro, ChatResMessage msg) {
        if (recyclerView != null && adapter != null) {
            List<MicroBean> microBeans = adapter.getData();
            for (int i = 0; i < microBeans.size(); i++) {
                if (microBeans.get(i).userInfo != null && micro.userInfo != null
                        && TextUtils.equals(microBeans.get(i).userInfo.userId, micro.userInfo.userId)) {
                    CPMicroAdapter.MicroHolder holder = (CPMicroAdapter.MicroHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        holder.showEffect(msg);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Keeps only seats with a non-zero orderNo, in their incoming order. Adapter positions can
     * therefore differ from the room's seat list: orderNos [0, 1, 2] become adapter data [1, 2].
     */
    public void setMicros(List<MicroBean> beans){
        List<MicroBean> activeBeans = new ArrayList<>();
        for(MicroBean bean:beans){
            if(bean.orderNo!=0){
                activeBeans.add(bean);
            }
        }
        if(adapter!=null) {
            adapter.setNewData(activeBeans);
        }
    }

    /**
     * microPos indexes RoomManager's full seat list, not the adapter, so the seat is mapped to its
     * adapter entry by orderNo. With room orderNos [0, 1, 2] and microPos 2, orderNo 2 is found at
     * adapter index 1. updateMicroHolderMessage then locates the holder again by user id.
     */
    public void updateMicroMessageAt(int microPos, ChatResMessage msg) {
        if (adapter == null) {
            return;
        }
        MicroBean micro = RoomManager.getInstance().getRoomData().getMicroBeans().get(microPos);
        for(int i = 0; i<adapter.getData().size(); i++){
            List<MicroBean> microBeans = adapter.getData();
            if(micro.orderNo==microBeans.get(i).orderNo){
                updateMicroHolderMessage(microBeans.get(i), msg);
                break;
            }
        }
    }

    /**
     * Tapping anywhere on a seat opens the presenter's seat popup with the adapter's current data
     * and the tapped position.
     */
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            presenter.showMicroPop(view, adapter.getData(), position);
        }
    };

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int viewId = view.getId();
            // Drops clicks whose position no longer exists in the current data, for example after
            // setMicros shrank the list.
            if (adapter.getData().size() > 0 && position < adapter.getData().size()) {
                MicroBean micro = (MicroBean) adapter.getData().get(position);
                // The avatar area opens the same seat popup as an item click. The two seat layouts
                // open a RoomCalPop, but only when the seat has a user.
                if (viewId == R.id.fl_image) {
                    presenter.showMicroPop(view, adapter.getData(), position);
                } else if (viewId == R.id.ll_micro_normal_layout || viewId == R.id.ll_micro_first_layout) {
                    if (micro != null && micro.userInfo != null) {
                        new RoomCalPop(activity, micro).show();
                    }
                }
            }
        }
    };

}
