/*
 * Drives a vertical list of occupied mic seats in a live room, plus the join-mic button beside it.
 * The constructor wires the MicroAdapter and click listeners, then sets up the button and its
 * first state; room state is read from the RoomManager singleton on each use.
 * updateJoinMicVisibility decides whether the button shows and is enabled.
 * refreshJoinMicBackground later re-derives the background from the alpha that method left behind.
 * setMicros fills the list with occupied seats only, and the lookup methods reach a seat's holder
 * by orderNo to play speaking or gift effects.
 */
package app.room.dialog2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.MicroAdapter;
import com.obnotro.app.room.room.main.RoomPresenter;

import app.room.util.R;
import app.room.event.UserStatus;
import app.util.StackTraceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class RoomMicroPanel {
    private View rootView;
    private FragmentActivity activity;
    private RoomPresenter presenter;
    public RecyclerView recyclerView;
    private MicroAdapter adapter;
    /**
     * Assigned in the constructor before initJoinMic, which reads it.
     */
    public final View joinMicView;

    public RoomMicroPanel(View root,FragmentActivity activity,RoomPresenter pre){
        this.activity = activity;
        this.rootView = root;
        this.presenter = pre;
        // The layout must contain this list, since it is used right away without a check.
        recyclerView = rootView.findViewById(R.id.live_recyclerView_micro);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new MicroAdapter(null,true);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(adapter);
        joinMicView = root.findViewById(R.id.ll_join_mic);
        // Order matters here. initJoinMic sets the label, click handler and background, then
        // updateJoinMicVisibility applies the seat-based state and overwrites that background.
        initJoinMic();
        updateJoinMicVisibility();
    }


    /**
     * The owner sees the invite label, and clicks do nothing for them. For anyone else, a click
     * posts LiveRoomClickJoinMic on the default EventBus; ownership is checked again at click time
     * rather than captured here.
     */
    private void initJoinMic(){
        TextView tv_join_mic = rootView.findViewById(R.id.tv_join_mic);
        if(RoomManager.getInstance().getRoomData().isRoomowner()){
            tv_join_mic.setText(R.string.str_invite);
        }else {
            tv_join_mic.setText(R.string.str_join_mic);
        }
        joinMicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!RoomManager.getInstance().getRoomData().isRoomowner()){
                    EventBusBaseData eb = new EventBusBaseData();
                    eb.KEY = EventBusBaseData.LiveRoomClickJoinMic;
                    EventBus.getDefault().post(eb);
                }
            }
        });
        refreshJoinMicBackground();
    }

    /**
     * Room owners keep whatever background is already set. For others the fans background wins;
     * otherwise an alpha of exactly 0.5, which updateJoinMicVisibility sets when disabling the
     * button, selects the plain background, and any other alpha selects the outlined one.
     */
    public void refreshJoinMicBackground() {
        if(!RoomManager.getInstance().getRoomData().isRoomowner()){
            if(RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()){
                joinMicView.setBackgroundResource(R.drawable.iv_joinmic_fans_bg);
            }else {
                if(joinMicView.getAlpha()==0.5f) {
                    joinMicView.setBackgroundResource(R.drawable.shape_black_20_cor28);
                }else {
                    joinMicView.setBackgroundResource(R.drawable.shape_black_20_cor28_white_line);
                }
            }
        }
    }

    /**
     * Uses the same lookup as the CP panel: returns null when no entry has this orderNo or when
     * its position has no laid-out holder.
     */
    public View getConvertViewByOrderNo(int orderNo){
        if(adapter!=null && recyclerView !=null) {
            List<MicroBean> beans = adapter.getData();
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i) != null && beans.get(i).orderNo == orderNo) {
                    MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    return holder != null ? holder.getConvertView() : null;
                }
            }
        }

        return null;
    }

    public void updateJoinMicVisibility(){
        StackTraceLogger.logTagged("parseObject","getMicroBeans  size  "+ RoomManager.getInstance().getRoomData().getMicroBeans().size());
        // One or zero seats hides the button; its clickable state and alpha are left as they were.
        if(RoomManager.getInstance().getRoomData().getMicroBeans().size()<=1){
            joinMicView.setVisibility(View.GONE);
        }else {
            // Resets to the enabled look first, so each call starts from a known state and the
            // checks below only disable or restyle it.
            joinMicView.setVisibility(View.VISIBLE);
            joinMicView.setClickable(true);
            joinMicView.setAlpha(1.0f);
            joinMicView.setBackgroundResource(R.drawable.shape_black_20_cor28_white_line);

            if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
                joinMicView.setBackgroundResource(R.drawable.iv_joinmic_fans_bg);
            }

            // Owners keep the enabled state; for everyone else, the free-seat scan and the link
            // state decide.
            if (!RoomManager.getInstance().getRoomData().isRoomOwner()) {
                CopyOnWriteArrayList<MicroBean> beans = RoomManager.getInstance().getRoomData().getMicroBeans();
                // First free seat, if any
                MicroBean firstBean = null;
                // A free seat has a non-zero orderNo and status 0. With seats (orderNo 0, status
                // 1), (1, 1), (2, 0), firstBean is orderNo 2, and the button is enabled if the
                // user is not on the link.
                for (MicroBean bean : beans) {
                    if (bean.orderNo != 0 && bean.status == 0) {
                        firstBean = bean;
                        break;
                    }
                }
                // Being on the link disables the button even when a seat is free. The alpha of 0.5
                // is the marker that refreshJoinMicBackground reads.
                if (RoomManager.getInstance().getRoomData().isOnTheLink()) {
                    joinMicView.setClickable(false);
                    joinMicView.setAlpha(0.5f);
                    joinMicView.setBackgroundResource(R.drawable.shape_black_20_cor28);
                } else {
                    if (firstBean == null) {
                        joinMicView.setClickable(false);
                        joinMicView.setAlpha(0.5f);
                        joinMicView.setBackgroundResource(R.drawable.shape_black_20_cor28);
                    } else {
                        joinMicView.setClickable(true);
                        joinMicView.setAlpha(1.0f);
                        joinMicView.setBackgroundResource(R.drawable.shape_black_20_cor28_white_line);
                    }
                }

                // Applied last so the fans background overrides both the disabled and enabled
                // styles. Alpha and clickable state still reflect the checks above.
                if (RoomManager.getInstance().getRoomData().getRoomBean().showFansBg()) {
                    joinMicView.setBackgroundResource(R.drawable.iv_joinmic_fans_bg);
                }
            }
        }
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
     * Lists only occupied seats: status 1, a user, and a non-zero orderNo. From room seats orderNo
     * 0 occupied, 1 empty and 2 occupied, the adapter gets just orderNo 2, so adapter positions
     * must be mapped by orderNo and not reused as room indexes.
     */
    public void setMicros(List<MicroBean> beans){
        List<MicroBean> activeBeans = new ArrayList<>();
        for(MicroBean bean:beans){
            if(bean.status ==1 && bean.userInfo!=null && bean.orderNo!=0){
                activeBeans.add(bean);
            }
        }
        if(adapter!=null) {
            adapter.setNewData(activeBeans);
        }
    }

    /**
     * Matches by orderNo, not user id, and plays the speaking animation only if the holder is laid
     * out. The return stops after the first match.
     */
    public void refreshMicroHolder(MicroBean micro){
        if(adapter!=null && recyclerView !=null) {
            List<MicroBean> microBeans = adapter.getData();
            for (int i = 0; i < microBeans.size(); i++) {
                if (microBeans.get(i) != null && microBeans.get(i).orderNo == micro.orderNo) {
                    MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    if(holder!=null) {
                        holder.playSpeakAnimation();
                    }
                    return;
                }
            }
        }
    }

    /**
     * microPos indexes RoomManager's full seat list, and the seat's orderNo locates its adapter
     * entry. If setMicros filtered that seat out, nothing plays. adapter and recyclerView are used
     * directly because the constructor always assigns both.
     */
    public void updateMicroMessageAt(int microPos, ChatResMessage msg) {

        MicroBean micro = RoomManager.getInstance().getRoomData().getMicroBeans().get(microPos);
        for(int i = 0; i<adapter.getData().size(); i++){
            List<MicroBean> microBeans = adapter.getData();
            if(micro.orderNo==microBeans.get(i).orderNo){
                MicroAdapter.MicroHolder holder = (MicroAdapter.MicroHolder) recyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null) {
                    holder.playGiftEffect(msg);
                }
                break;
            }
        }
    }


    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor registers them.
     */
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            presenter.showMicroPop(view,adapter.getData(),position);
        }
    };

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int viewId = view.getId();
            // The size check drops clicks whose position no longer exists in the data. The avatar
            // area opens the seat popup, and the seat layouts open a RoomCalPop only when the seat
            // has a user.
            if (adapter.getData().size() > 0 && position < adapter.getData().size()) {
                MicroBean micro = (MicroBean) adapter.getData().get(position);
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
