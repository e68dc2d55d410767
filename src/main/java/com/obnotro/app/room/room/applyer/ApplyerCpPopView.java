/*
 * Shows a room's mic-seat application queue as a paged list and lets the current user apply for a
 * voice or boss seat or leave the queue, while list rows can be agreed to or refused. Opening
 * through showAtLocation adjusts the host window, resets a new-apply counter and calls reload,
 * which runs refreshApplyers for page 1. Scrolling to the end runs loadApplyers for later pages.
 * Both loaders share the loading flag and pageNo, write the server's take-mic mode, identity and
 * mic status into the RoomManager's RoomData, and redraw the user's own queue entry.
 * updateSeatState then picks the visible panel from that RoomData. Seat changes go through
 * RoomService2.updateSeatInfo and agree/refuse through ApplyerApi.updateApplyer, and most
 * successful replies end in reload.
 */
package com.obnotro.app.room.room.applyer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.gift.Room_GiftPopView;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.chat.TakeMicroFansLevelLimitDialog;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomCpGiftBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.obnotro.app.room.widget.WrapContentLinearLayoutManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import d.g0.a.a.r.applyer.ApplyerApi;
import app.room.util.R;
import app.room.api2.RoomService2;
import d.g0.a.a.r.dialog.ApplyTipDialog;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.StackTraceLogger;
import app.tami.ui.BaseDialog3;
import app.tami.ui.CustomLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for the voice-seat, boss-seat and exit-queue views that
 * bindViews registers.
 */
public class ApplyerCpPopView extends BaseDialog3 implements View.OnClickListener {

    private FrameLayout applyPopFrame;
    private FrameLayout cpGuideFrame;
    private TextView applyerNumText;
    private RecyclerView applyerRecyclerView;
    private TextView guidePriceText;
    private LinearLayout applyerOneLayout;
    private LinearLayout voiceSeatLayout;
    private TextView freeSeatText;
    private LinearLayout bossSeatLayout;
    private ImageView priceSeatIcon;
    private TextView priceSeatText;
    private LinearLayout hasApplyLayout;
    private TextView popNoText;
    private ImageView popHeadImage;
    private TextView popSeatNameText;
    private ImageView roleTipImage;
    private ImageView popSexImage;
    private UserLevelView userLevelView;
    private TextView exitQueueText;
    /**
     * 已上麦
     */
    private LinearLayout alreadySeatLayout;
    /**
     * Holds the applicant rows; bound to applyerRecyclerView in bindViews, replaced by
     * refreshApplyers and appended to by loadApplyers.
     */
    private ApplyCPAdapter adapter;

    /**
     * Cast to Activity in dismiss and showAtLocation, so it must be an Activity instance or those
     * casts throw ClassCastException.
     */
    private Context context;
    /**
     * 是否自动上麦
     */
    private boolean autoTakeMic = false;
    /**
     * Only changed through setCpRoomGuide; showCpGuide returns early unless it is true.
     */
    private boolean cpRoomGuide = false;
    private int micState = 0;   //0 未申请上麦  1 已上麦   2 已申请上麦
    /**
     * 1-based page index; reload resets it to 1 and loadApplyers advances it before each request.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size with every query; loadApplyers treats only an empty page as the end,
     * not a short one.
     */
    private int pageSize = 10;
    /**
     * Shared guard set when either query starts and cleared in onFinish (and also in onError for a
     * refresh), so reload and loadApplyers are ignored while any page request is in flight.
     */
    private boolean loading = false;

    /**
     * Its orderNo is copied into every seat request and exit-queue request; replace it through
     * setMicroBean.
     */
    private MicroBean microBean;

    /**
     * With autoTakeMic true, the first successful refresh applies for a voice seat on the user's
     * behalf.
     */
    public ApplyerCpPopView(Context context, MicroBean microBean, boolean autoTakeMic) {
        super(context);
        this.context = context;
        this.microBean = microBean;
        this.autoTakeMic = autoTakeMic;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_cp_applyer;
    }

    @Override
    public void initViews(View view) {
        bindViews(view);
    }

    @Override
    public void dismiss() {
        // Both this and showAtLocation write MATCH_PARENT size and an alpha into the host
        // Activity's own window, not the dialog's; this one restores alpha 1. They are skipped
        // once the Activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 1.f;
            window.setAttributes(lp);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lin_apply_voice_seat) {
            requestSeat(0);
        } else if (id == R.id.lin_apply_boss_seat) {
            // In a CP room the boss seat is not requested directly: the dialog closes and the gift
            // panel opens in boss mode; in other rooms seat type 2 is requested.
            if (RoomManager.getInstance().getRoomData().isCPRoom()) {
                dismiss();
                // dismiss runs first, so the gift panel is created only if the current Activity is
                // still valid after this dialog closes.
                if (ActivityTracker.getInstance().isCurrentActivityInvalid()) {
                    return;
                }
                Room_GiftPopView room_giftPopView = new Room_GiftPopView(context);
                room_giftPopView.setShowFromBoss(true);
                room_giftPopView.show();
            } else {
                requestSeat(2);
            }
        } else if (id == R.id.tv_exit_queue) {
            exitQueue();
        }
    }


    /**
     * Looks up every view and wires the listeners; the view fields stay null until this runs, so
     * it must come before any method that touches them.
     */
    public void bindViews(View view) {
        applyPopFrame = (FrameLayout) view.findViewById(R.id.frame_apply_pop);
        /**
         * CP房间加入
         */
        cpGuideFrame = (FrameLayout) view.findViewById(R.id.frame_layout_cp_12);
        applyerNumText = (TextView) view.findViewById(R.id.tv_applyer_num);
        applyerRecyclerView = (RecyclerView) view.findViewById(R.id.rv_applyer_num);
        applyerRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        applyerOneLayout = (LinearLayout) view.findViewById(R.id.lin_applyer_1);
        voiceSeatLayout = (LinearLayout) view.findViewById(R.id.lin_apply_voice_seat);
        freeSeatText = (TextView) view.findViewById(R.id.tv_apply_free_seat);
        bossSeatLayout = (LinearLayout) view.findViewById(R.id.lin_apply_boss_seat);
        priceSeatIcon = (ImageView) view.findViewById(R.id.iv_price_seat);
        priceSeatText = (TextView) view.findViewById(R.id.tv_price_seat);
        guidePriceText = (TextView) view.findViewById(R.id.tv_guide_price_seat);
        voiceSeatLayout.setOnClickListener(this);
        bossSeatLayout.setOnClickListener(this);
        //已经申请上麦的
        hasApplyLayout = (LinearLayout) view.findViewById(R.id.lin_has_apply);
        popNoText = (TextView) view.findViewById(R.id.tv_pop_no);
        popHeadImage = (ImageView) view.findViewById(R.id.iv_pop_head);
        popSeatNameText = (TextView) view.findViewById(R.id.tv_pop_seat_name);
        roleTipImage = (ImageView) view.findViewById(R.id.iv_role_tip);
        popSexImage = (ImageView) view.findViewById(R.id.iv_pop_sex);
        userLevelView = (UserLevelView) view.findViewById(R.id.user_level_view);
        exitQueueText = (TextView) view.findViewById(R.id.tv_exit_queue);
        exitQueueText.setOnClickListener(this);
        // Tapping the empty area around the panel closes the dialog.
        View view_empty = view.findViewById(R.id.view_empty);
        view_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //已经上麦的
        alreadySeatLayout = (LinearLayout) view.findViewById(R.id.lin_already_seat);
        //adapter
        this.adapter = new ApplyCPAdapter(R.layout.item_pop_cp_applyer);
        adapter.bindToRecyclerView(applyerRecyclerView);
        adapter.setItemChildClickListener(new ApplyCPAdapter.OnItemChildClickListener() {
            @Override
            public void onRefuse(ApplyerDetailData detailData, int position) {
                // Refuse sends 2 as the fourth argument where onAgree sends 1. The dialog is
                // dismissed right after sending, without waiting for the reply, yet onSuccess
                // still edits the adapter and the count text.
                ApplyerApi.updateApplyer(detailData.appId,
                        detailData.userId,
                        Integer.parseInt(RoomManager.getInstance().getRoomData().getRoomBean().roomId),
                        2,
                        detailData.seatType,
                        new RetrofitCallback<Object>() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                super.onError(errCode, errMsg);
                                ToastUtils.show(errMsg);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ToastUtils.show(R.string.str_success);
                                try {
                                    // Removes the row at the position captured at click time, then
                                    // decrements the header count by parsing its current text,
                                    // e.g. "5" becomes "4". Text that is not a number throws and
                                    // is caught after the row is already gone, leaving the count
                                    // as it was.
                                    adapter.remove(position);
                                    applyerNumText.setText((Integer.parseInt(applyerNumText.getText().toString()) - 1) + "");
                                    //更新数字
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                dismiss();
            }

            @Override
            public void onAgree(ApplyerDetailData detailData, int positon) {
                // Same request as onRefuse apart from the fourth argument; on success it also
                // records a take-mic event with the room owner and room id.
                ApplyerApi.updateApplyer(detailData.appId,
                        detailData.userId,
                        Integer.parseInt(RoomManager.getInstance().getRoomData().getRoomBean().roomId),
                        1,
                        detailData.seatType,
                        new RetrofitCallback<Object>() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                super.onError(errCode, errMsg);
                                ToastUtils.show(context, errMsg, 0);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ToastUtils.show(R.string.str_success);
                                try {

                                    adapter.remove(positon);
                                    applyerNumText.setText((Integer.parseInt(applyerNumText.getText().toString()) - 1) + "");
                                    //更新数字

                                    HashMap<String,String> map = new HashMap<>(4);
                                    map.put("Room_owner_id",RoomManager.getInstance().getRoomData().getRoomBean().userId);
                                    map.put("Room_id",RoomManager.getInstance().getRoomData().getRoomBean().roomId);
                                    // The event reports mode free only when the room's take-mic
                                    // mode is 0, and apply for any other value.
                                    if(RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE==0){
                                        map.put("mode","free");
                                    }else {
                                        map.put("mode","apply");
                                    }
                                    UserBehaviorTracker.getInstance().trackEvent(context,"Page_Hayya_room_takemic_success",map);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                dismiss();
            }
        });
        // Load-more starts disabled and refreshApplyers enables it once page 1 is set, so the
        // listener below cannot fire before the first page arrives.
        adapter.setEmptyView(R.layout.rv_room_apply_mic_empty);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Reaching the list end calls loadApplyers, which does nothing while loading is set.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadApplyers();
            }
        }, applyerRecyclerView);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (context != null && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 0.f;
            window.setAttributes(lp);
        }
        // Resets the pending new-application count to 0 every time the dialog opens.
        AppActivityManager.getInstance().setNewApplyCount(0);
        // The page-1 request is started before the dialog is actually shown, and its callback
        // later redraws the list and panels.
        reload();
        super.showAtLocation(parent, gravity, x, y);
        // A CP room without a CP gift bean closes right after opening; the price text below is
        // still written.
        if (RoomManager.getInstance().getRoomData().isCPRoom()) {
            if (RoomManager.getInstance().getRoomData().getRoomCpGiftBean() == null) {
                dismiss();
            }
        }
        // The boss seat price shows the CP gift price when a gift bean exists, otherwise the
        // room's bossSeatPrice; the inner null check repeats the outer one.
        if (priceSeatText != null) {
            if (RoomManager.getInstance().getRoomData().getRoomCpGiftBean() != null) {
                RoomCpGiftBean roomCpGiftBean = RoomManager.getInstance().getRoomData().getRoomCpGiftBean();
                if (roomCpGiftBean != null) {
                    priceSeatText.setText(roomCpGiftBean.getGiftPrice() + "");
                }
            } else {
                priceSeatText.setText(String.valueOf(RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice));
            }
        }
    }


    /**
     * Ignored while a page load is running. It restarts at page 1 and removes the
     * end-of-list footer that loadApplyers adds, so footers do not pile up across reloads.
     */
    public void reload() {
        if (loading) {
            return;
        }
        pageNo = 1;
        adapter.removeAllFooterView();
        refreshApplyers();
    }

    /**
     * 0:VOICE_M
     * 2:BOSS_M
     *
     * @param micType
     */
    private void requestSeat(int micType) {
        // Only a user whose stored mic status is 0 sends a request; any other status goes straight
        // to dismiss.
        if (RoomManager.getInstance().getRoomData().getMicStatus() == 0) {
            MicroAo microAo = new MicroAo();
            microAo.eventType = 2011;
            microAo.userId = UserInfoUtils2.getUserIdString();
            microAo.seatType = micType;
            microAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
            microAo.orderNo = microBean.orderNo;

            RoomService2.getInstance().updateSeatInfo(microAo, new RetrofitCallback<Map>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Error codes are matched exactly: 103041129 reloads the list and shows the
                    // already-queued toast, 103041168 and 103041172 open their own dialogs with
                    // the server message, and anything else only toasts the message.
                    if (code == 103041129) {
                        reload();
                        ToastUtils.show(context, "You are already in the queue", 0);
                    } else if (code == 103041168) {
                        new ApplyTipDialog(context, 1, msg).show();
                    } else if (code == 103041172) {
                        new TakeMicroFansLevelLimitDialog(context, msg).show();
                    } else {
                        ToastUtils.show(context, msg, 0);
                    }
                }

                @Override
                public void onNoNetWork() {
                    super.onNoNetWork();
                    ToastUtils.show(R.string.str_network_error);
                }

                @Override
                public void onSuccess(Map map) {
                    reload();
                }
            });
        }
        // Runs right after the request is queued, so the dialog is already closing when the reply
        // arrives; the reply's reload still runs against this instance's adapter.
        dismiss();
    }

    /**
     * Fills the applied panel with the current user's own queue entry. position is the index
     * within the page just loaded, so index 0 shows rank "1"; in loadApplyers the index restarts
     * at 0 for each page.
     */
    private void bindApplyerItem(int position, ApplyerDetailData item) {
        popNoText.setText((position + 1) + "");
        popSeatNameText.setText(item.nickname != null ? item.nickname : "");
        // An empty headImg leaves whatever image the view already had.
        if (!TextUtils.isEmpty(item.headImg)) {
            ImageLoader.loadUrlWithPlaceholder(popHeadImage, item.headImg, 0);
        }
        int identification = item.identification;
        // Identification 0 hides the role badge, and 1 to 3 each pick one icon; any other value
        // leaves the badge as it was.
        if (identification == 0) {
            roleTipImage.setVisibility(View.GONE);
        } else if (identification == 1) {
            roleTipImage.setVisibility(View.VISIBLE);
            roleTipImage.setImageResource(R.drawable.live_room_pop_member_ic);
        } else if (identification == 2) {
            roleTipImage.setVisibility(View.VISIBLE);
            roleTipImage.setImageResource(R.drawable.live_room_member_role_tip);
        } else if (identification == 3) {
            roleTipImage.setVisibility(View.VISIBLE);
            roleTipImage.setImageResource(R.drawable.live_room_pop_admin_ic);
        }
        // Gender 2 hides the sex icon; otherwise 0 selects the female icon and every other value
        // the male one.
        popSexImage.setVisibility(item.gender == 2 ? View.GONE : View.VISIBLE);
        popSexImage.setImageResource(item.gender == 0 ? R.drawable.live_fill_female_on : R.drawable.live_fill_male_on);
        userLevelView.setUserLevel(item.userGrade);
    }

    /**
     * Sends event type 2012 with user, order number and room but no seat type; a successful reply
     * reloads both the list and the mic status.
     */
    private void exitQueue() {
        MicroAo microAo = new MicroAo();
        microAo.eventType = 2012;
        microAo.userId = UserInfoUtils2.getUserIdString();
        microAo.orderNo = microBean.orderNo;
        microAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;

        RoomService2.getInstance().updateSeatInfo(microAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only 103041129 is handled specially here, with the same reload and toast as in
                // requestSeat.
                if (code == 103041129) {
                    reload();
                    ToastUtils.show(context, "You are already in the queue", 0);
                } else {
                    ToastUtils.show(context, msg, 0);
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show(R.string.str_network_error);
            }

            @Override
            public void onSuccess(Map map) {
                reload();
            }
        });
    }

    /**
     * Requests the page in pageNo, which reload has just set to 1, and replaces the whole list
     * with it.
     */
    private void refreshApplyers() {
        loading = true;
        ApplyerApi.queryApplyers(RoomManager.getInstance().getRoomData().getRoomBean().roomId, pageNo, pageSize, new RetrofitCallback<ApplyerBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                ToastUtils.show(context, errMsg, 0);
                loading = false;
            }

            @Override
            public void onSuccess(ApplyerBean applyerBean) {
                // A null body or adapter returns before any view or RoomData is touched.
                if (applyerBean == null || adapter == null) {
                    return;
                }

                // Mode 0 stores mode 0 in RoomData and closes the dialog, but the rest of the
                // method still runs and updates the views.
                if (applyerBean.takeMicMode == 0) {
                    //免费的房间 关闭申请浮层
                    RoomManager.getInstance().getRoomData().setIntTakeMicroMode(0);
                    dismiss();
                }
                // Identity and mic status must be stored before updateSeatState, because it reads
                // both back from RoomData to choose the visible panel.
                RoomManager.getInstance().getRoomData().setIdentification(applyerBean.identity);
                applyerNumText.setText(applyerBean.totalCount + "");
                List<ApplyerDetailData> datas = applyerBean.items;

                RoomManager.getInstance().getRoomData().setMicStatus(applyerBean.status);
                updateSeatState(datas);
                // Fires at most once, on the first successful refresh, and then the flag is
                // cleared. requestSeat sends only when the status just stored is 0, and it
                // dismisses the dialog either way.
                if (autoTakeMic) {
                    requestSeat(0);
                    autoTakeMic = false;
                }

                // Scans the page for the current user's entry and shows it in the applied panel.
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (TextUtils.equals(datas.get(i).userId, RoomManager.getCurrentUserId())) {
                            bindApplyerItem(i, datas.get(i));
                        }
                    }
                }

                // setNewData replaces any earlier rows, and load-more is enabled only from this
                // point on.
                adapter.setNewData(applyerBean.items);

                adapter.setEnableLoadMore(true);

                StackTraceLogger.log("tag", "1111");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }
        });
    }


    /**
     * Appends the next page. pageNo is advanced before the request and is rolled back on
     * error.
     */
    private void loadApplyers() {
        if (loading) {
            return;
        }
        pageNo++;
        loading = true;
        ApplyerApi.queryApplyers(RoomManager.getInstance().getRoomData().getRoomBean().roomId, pageNo, pageSize, new RetrofitCallback<ApplyerBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                ToastUtils.show(context, errMsg, 0);
                pageNo--;
                if (adapter != null) {
                    // loadMoreFail puts the adapter's load-more view into its failure state; with
                    // pageNo rolled back, the next load-more asks for the same page again.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ApplyerBean applyerBean) {
                if (adapter == null || applyerBean == null) {
                    return;
                }
                // Same handling of mode 0 as in refreshApplyers: the stored mode is set and the
                // dialog closes, but the page is still processed.
                if (applyerBean.takeMicMode == 0) {
                    //免费的房间 页面消失
                    RoomManager.getInstance().getRoomData().setIntTakeMicroMode(0);
                    dismiss();
                }
                applyerNumText.setText(applyerBean.totalCount + "");
                RoomManager.getInstance().getRoomData().setIdentification(applyerBean.identity);
                List<ApplyerDetailData> items = applyerBean.items;

                // Unlike refreshApplyers, the mic status here comes from the list itself: finding
                // the current user on this page forces status 2, and not finding them leaves the
                // stored status alone; updateSeatState is not called.
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(items.get(i).userId, RoomManager.getCurrentUserId())) {
                            RoomManager.getInstance().getRoomData().setMicStatus(2);
                            bindApplyerItem(i, items.get(i));
                        }
                    }

                    adapter.addData(applyerBean.items);
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(true);
                } else {
                    // An empty page ends paging: loadMoreEnd(true) hides the load-more view and a
                    // plain footer is added, which reload later removes. For example, with
                    // pageSize 10 and 23 applicants, pages 1 to 3 return rows, page 4 comes back
                    // empty, and pageNo stays at 4 until reload.
                    if (adapter != null) {
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.item_recycler_footer, null));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }
        });
    }


    /**
     * Passing true shows the guide at once, while false only clears the flag and does not hide a
     * guide that is already visible. It needs cpGuideFrame and guidePriceText, so call it after
     * bindViews has run.
     */
    public void setCpRoomGuide(boolean cpRoomGuide) {
        this.cpRoomGuide = cpRoomGuide;
        if (this.cpRoomGuide) {
            showCpGuide();
        }
    }

    private void showCpGuide() {
        StackTraceLogger.log("OkHttpResult", "isCpRoomGuide=" + cpRoomGuide);
        if (!cpRoomGuide) {
            return;
        }
        cpGuideFrame.setVisibility(View.VISIBLE);
        // Uses the same price choice as showAtLocation: the CP gift price when a gift bean exists,
        // otherwise the room's boss seat price.
        if (RoomManager.getInstance().getRoomData().getRoomCpGiftBean() != null) {
            RoomCpGiftBean roomCpGiftBean = RoomManager.getInstance().getRoomData().getRoomCpGiftBean();
            if (roomCpGiftBean != null) {
                guidePriceText.setText(roomCpGiftBean.getGiftPrice() + "");
            }
        } else {
            guidePriceText.setText(String.valueOf(RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice));
        }
        // Tapping the guide hides it, closes this dialog and requests the CP gift dialog through
        // EventBus.
        cpGuideFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpGuideFrame.setVisibility(View.GONE);
                dismiss();
                openCpGiftDialog();
            }
        });

    }

    /**
     * Opens nothing itself: it posts a RoomGiftDialogBean with channelType 5 and cpRoomGuide set
     * on the default EventBus, leaving the gift dialog to whichever subscriber handles that event.
     */
    private void openCpGiftDialog() {
        RoomGiftDialogBean roomGiftDialogBean = new RoomGiftDialogBean();
        roomGiftDialogBean.channelType = 5;
        roomGiftDialogBean.cpRoomGuide = true;
        EventBus.getDefault().post(roomGiftDialogBean);
    }

    /**
     * Shows one of three panels, the apply buttons, the applied panel or the on-seat panel, from
     * the identity and status stored in RoomData, and copies the status into micState.
     */
    public void updateSeatState(List<ApplyerDetailData> datas) {

        RoomData roomData = RoomManager.getInstance().getRoomData();
        int identity = roomData.getIdentification();
        // Identities 2 and 3 see none of the three panels; the status is not read for them, so
        // micState keeps its old value.
        if (identity == 2 || identity == 3) {
            applyerOneLayout.setVisibility(View.GONE);
            hasApplyLayout.setVisibility(View.GONE);
            alreadySeatLayout.setVisibility(View.GONE);
            return;
        }
        // A status other than 0, 1 or 2 changes no visibility and leaves micState unchanged.
        int status = roomData.getMicStatus();
        if (status == 0) {//未申请上麦
            micState = 0;
            applyerOneLayout.setVisibility(View.VISIBLE);
            // Outside CP rooms only the voice-seat button stays; the boss seat and the free-seat
            // label are hidden, and nothing here shows them again later for a CP room.
            if (!roomData.isCPRoom()) {
                //普通房间
                bossSeatLayout.setVisibility(View.GONE);
                freeSeatText.setVisibility(View.GONE);
            }
            hasApplyLayout.setVisibility(View.GONE);
            alreadySeatLayout.setVisibility(View.GONE);
        } else if (status == 2) {//已申请上麦
            micState = 2;
            applyerOneLayout.setVisibility(View.GONE);
            hasApplyLayout.setVisibility(View.VISIBLE);
            alreadySeatLayout.setVisibility(View.GONE);
        } else if (status == 1) {//已上麦
            micState = 1;
            applyerOneLayout.setVisibility(View.GONE);
            hasApplyLayout.setVisibility(View.GONE);
            alreadySeatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect on the next successful refreshApplyers, which consumes the flag and clears it.
     */
    public void setAutoTakeMic(boolean autoTakeMic) {
        this.autoTakeMic = autoTakeMic;
    }

    /**
     * Must be set to a non-null bean before requestSeat or exitQueue runs, because both read its
     * orderNo.
     */
    public void setMicroBean(MicroBean microBean) {
        this.microBean = microBean;
    }
}
