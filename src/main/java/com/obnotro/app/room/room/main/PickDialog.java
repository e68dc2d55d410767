/*
 * Shows a bottom sheet listing the occupied seats held by role 3 users in the current room. The
 * user selects one of them and submits that choice to the server before a countdown runs out. Seat
 * data is read from RoomManager's room data when the dialog is built and again on each
 * refreshSeats call. The selection lives in each MicroBean's isPickSelect flag, which the
 * adapter's click handler, the default-selection logic and refreshSeats all write. A main-thread
 * Handler ticks the countdown once a second; at zero the dialog dismisses itself and asks the room
 * view to query pick info again, while a successful submit stores the returned timings and reports
 * the picked user through PickListener.
 */
package com.obnotro.app.room.room.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.PickBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.room.util.R;
import app.room.api2.RoomService2;
import app.room.dialog2.RoomMicroContract;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PickDialog extends Dialog {
    public Activity activity;

    public BaseQuickAdapter seatAdapter;

    public TextView timeText;
    /**
     * Receives the picked user's id and app id, and only after the server accepts the pick.
     */
    public PickListener pickListener;
    /**
     * Asked to query pick info again when the countdown ends.
     */
    public RoomMicroContract.RoomView pickView;

    public interface PickListener {
        void onPick(String id, String appId);
    }

    /**
     * The window is pinned to the bottom, full width and 340 dp tall, with the decor padding
     * removed so the sheet reaches the screen edges. The adapter must exist before initView runs,
     * because initView attaches it to the grid and fills it.
     */
    public PickDialog(RoomMicroContract.RoomView roomView, Activity context, PickListener pickListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.pickListener = pickListener;
        activity = context;
        this.pickView = roomView;
        setContentView(View.inflate(getContext(), R.layout.dialog_pick, null));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ScreenUtils.dp2px(AppContext.getContext(), 340);
        window.setAttributes(lp);
        // Back press and outside taps do not close the dialog, so only the countdown or an
        // explicit dismiss call closes it.
        setCancelable(false);
        seatAdapter = new BaseQuickAdapter<MicroBean, BaseViewHolder>(R.layout.dialog_item_pick) {
            @Override
            public void convert(BaseViewHolder helper, MicroBean item) {
                View view_bg_bottom = helper.getView(R.id.view_bg_bottom);
                View view_bg_top = helper.getView(R.id.view_bg_top);
                TextView seatNumView = helper.getView(R.id.tv_seat_num);
                ImageView iv_owner = helper.getView(R.id.iv_room_owner);
                String seatNum = "No.";
                // orderNo is zero-based, so seat orderNo 0 is shown as 1; submitPick still sends
                // the raw orderNo.
                int orderNo = item.orderNo + 1;
                seatNum += orderNo;
                seatNumView.setText(String.valueOf(orderNo));
                if (item.role == 3) {
                    seatNumView.setBackgroundResource(R.drawable.shape_4r_fe00dc);
                } else {
                    seatNumView.setBackgroundResource(R.drawable.shape_4r_034ef9);
                }
                // The owner seat shows the owner icon in place of the number; the icon is only
                // touched when the item layout provides it.
                if (item.isOwnerSeat()) {
                    seatNumView.setVisibility(View.GONE);
                    if (iv_owner != null) {
                        iv_owner.setVisibility(View.VISIBLE);
                    }
                } else {
                    seatNumView.setVisibility(View.VISIBLE);
                    if (iv_owner != null) {
                        iv_owner.setVisibility(View.GONE);
                    }
                }
                // Both highlight views follow isPickSelect, so a selected seat is drawn with its
                // top and bottom backgrounds.
                if (item.isPickSelect) {
                    view_bg_bottom.setVisibility(View.VISIBLE);
                    view_bg_top.setVisibility(View.VISIBLE);
                } else {
                    view_bg_bottom.setVisibility(View.GONE);
                    view_bg_top.setVisibility(View.GONE);
                }
                // userInfo is read without a null check; seats only enter the list when userInfo
                // is non-null.
                ImageLoader.loadUrlResized((ImageView) helper.getView(R.id.iv), item.userInfo.avatarUrl);
                helper.setText(R.id.tv_name, item.userInfo.userName);

                // Tapping a seat makes it the single selection: every flag in the adapter data is
                // cleared, this item's flag is set, and the whole list is redrawn. Nothing is sent
                // until the pick button is pressed.
                helper.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (MicroBean bean : getData()) {
                            bean.isPickSelect = false;
                        }
                        item.isPickSelect = true;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        timeText = findViewById(R.id.tv_time);
        // The seat beans are the shared instances from room data, so the isPickSelect flags set
        // below are written onto those shared objects.
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        CopyOnWriteArrayList<MicroBean> listAnchor = new CopyOnWriteArrayList<>();
        selectDefaultSeat(microBeans, listAnchor);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(seatAdapter);
        seatAdapter.setNewData(listAnchor);
        // tickTime is in milliseconds and is cut to whole seconds, e.g. 5500 gives 5. The text
        // shows this value at once, and the first tick follows one second later.
        countdownSeconds = RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getTickTime() / 1000;
        timeText.setText(AppContext.getContext().getString(R.string.str_picktime, "" + countdownSeconds));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick lowers the count before showing it: from 5 the display goes 4, 3, 2,
                // 1, 0, and the tick that reaches 0 also dismisses. If the start value was 0, the
                // first tick gives -1, skips the text update and dismisses.
                if (--countdownSeconds >= 0) {
                    timeText.setText(AppContext.getContext().getString(R.string.str_picktime, "" + countdownSeconds));
                }
                if (countdownSeconds > 0) {
                    // dismiss removes every pending callback on this handler, so an early dismiss
                    // also stops this loop.
                    handler.postDelayed(this::run, 1000);
                } else {
                    dismiss();
                    pickView.queryPickInfo();
                }
            }
        }, 1000);
        // The pick button submits the first seat found selected. With no seat selected, for
        // example when the list is empty, the tap does nothing.
        findViewById(R.id.parent_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MicroBean pickBean = null;
                for (MicroBean bean : (List<MicroBean>)seatAdapter.getData()) {
                    if (bean.isPickSelect) {
                        pickBean = bean;
                        break;
                    }
                }
                if (pickBean != null) {
                    submitPick(pickBean);
                }
            }
        });
    }

    /**
     * Fills listAnchor with occupied seats (status 1) that have a user and role 3, clearing each
     * one's flag. It then selects the owner seat if present, otherwise the first such seat in
     * microBeans order. Example: two qualifying seats, neither the owner's, leave the earlier one
     * selected; an empty result selects nothing.
     */
    private void selectDefaultSeat(CopyOnWriteArrayList<MicroBean> microBeans, CopyOnWriteArrayList<MicroBean> listAnchor) {
        for (MicroBean bean : microBeans) {
            if (bean.status == 1 && bean.userInfo != null) {
                if (bean.role == 3) {
                    bean.isPickSelect = false;
                    listAnchor.add(bean);
                }
            }
        }
        boolean hasOnwer = false;
        for (MicroBean bean : listAnchor) {
            if (bean.isOwnerSeat()) {
                hasOnwer = true;
                bean.isPickSelect = true;
                break;
            }
        }
        if (!hasOnwer && listAnchor.size() > 0) {
            listAnchor.get(0).isPickSelect = true;
        }
    }

    /**
     * Posts to the main looper so countdown ticks can update the TextView.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int countdownSeconds;

    /**
     * Rebuilds the list from the latest room seats while keeping the current choice, matched by
     * orderNo rather than by bean identity. Example: seat 2 chosen and still a qualifying seat
     * stays chosen. If the chosen seat no longer qualifies, no seat is selected after the refresh.
     * If nothing was selected before, the owner-then-first default applies.
     */
    public void refreshSeats() {
        int selectIndex = -1;
        List<MicroBean> data = seatAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isPickSelect) {
                selectIndex = data.get(i).orderNo;
                break;
            }
        }
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        CopyOnWriteArrayList<MicroBean> list = new CopyOnWriteArrayList<>();
        if (selectIndex == -1) {
            for (MicroBean bean : microBeans) {
                if (bean.status == 1 && bean.userInfo != null) {
                    if (bean.role == 3) {
                        list.add(bean);
                    }
                }
            }
            boolean hasOnwer = false;
            for (MicroBean bean : list) {
                if (bean.isOwnerSeat()) {
                    hasOnwer = true;
                    bean.isPickSelect = true;
                    break;
                }
            }
            if (!hasOnwer && list.size() > 0) {
                list.get(0).isPickSelect = true;
            }
        } else {
            for (MicroBean bean : microBeans) {
                if (bean.status == 1 && bean.userInfo != null) {
                    if (bean.role == 3) {
                        bean.isPickSelect = false;
                        list.add(bean);
                    }
                }
            }
            for (MicroBean bean : list) {
                if (bean.orderNo == selectIndex) {
                    bean.isPickSelect = true;
                }
            }
        }
        seatAdapter.setNewData(list);
    }

    /**
     * Sends the pick for the current room and user, naming the chosen seat by its zero-based
     * orderNo and the target by user id and app id, along with the room's current pick id. Only
     * success is handled here: the returned pick and padding times are written into the shared
     * pick info before the listener is told. The dialog is not dismissed here.
     */
    private void submitPick(MicroBean microBean) {
        PickAo ao = new PickAo();
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.seatNo = String.valueOf(microBean.orderNo);
        ao.targetAppId = String.valueOf(microBean.userInfo.appId);
        ao.targetUserId = microBean.userInfo.userId;
        ao.pickId = String.valueOf(RoomManager.getInstance().getRoomData().getPickId());
        RoomService2.getInstance().pickUser(ao, new RetrofitCallback<PickBean>() {
            @Override
            public void onSuccess(PickBean result) {
                RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setPickTime(result.getPickTime());
                RoomManager.getInstance().getRoomData().getQueryPickInfoBean().setPaddingTime(result.getPaddingTime());
                pickListener.onPick(microBean.userInfo.userId, microBean.userInfo.appId);
            }
        });
    }

    @Override
    public void show() {
        // Any exception thrown while showing is caught and dropped, so callers never see it.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Pending countdown ticks are cleared first, so no later tick can run and trigger
        // queryPickInfo after dismissal.
        handler.removeCallbacksAndMessages(null);
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
