/*
 * Shows a popup that lists the current room's seat applicants page by page and lets the viewer act
 * on them. Each time it is shown it dims the activity window and calls refresh, which reloads page
 * one. The response also updates the shared RoomManager room state (take-mic mode, identity, mic
 * status), and the bottom button is redrawn from that state. Applicant rows can be accepted or
 * rejected through the adapter listener, and non-host users can request or leave a seat through
 * the bottom button. The loading flag and page counter are shared by refresh and loadMore. Those
 * requests use the adapter and views that initView creates, so initView must run first.
 */
package com.obnotro.app.room.room.applyer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.room.navigator.R;
import app.room.api2.RoomService2;
import app.room.applyer.RoomApplyerApi;
import app.room.main.core.feature.widget.RoomLoadMoreView;
import analytics.event.Analytics;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import app.logging.Logger2;
import app.base.lib.core.popup.BasePopup;

import com.app.activitylib.AppActivityManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MicroAo;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.widget.WrapContentLinearLayoutManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The button and list state here mirror the RoomManager room state; they are not a separate copy.
 */
public class ApplyerPop extends BasePopup implements View.OnClickListener {
    private static final String TAG = "ApplyerPop";
    private TextView countView;
    private ImageView closeView;
    private TextView bottomView;
    // 0 上麦 1已麦 2下麦
    private int bottomMode = 0;
    private ApplyerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One-based page index. refresh resets it to 1, and loadMore increments it before each
     * request.
     */
    private int page = 1;
    /**
     * A page holding exactly this many items is treated as not the last. For example, 10 items
     * keep load-more enabled, while 7 items end the list.
     */
    private int pageSize = 10;
    /**
     * Blocks overlapping requests in both refresh and loadMore.
     */
    private boolean loading = false;
    //从外部传入，为true时首次加载后自动申请上麦
    private boolean autoTakeMic = false;
    /**
     * Supplies orderNo for both seat requests, so it must be non-null before the bottom button or
     * autoTakeMic triggers one.
     */
    private MicroBean microBean;

    public ApplyerPop(Context context, MicroBean microBean, boolean autoTakeMic) {
        super(context);
        this.microBean = microBean;
        this.autoTakeMic = autoTakeMic;
    }

    /**
     * autoTakeMic is used once, after the first successful page load, and is then cleared. Setting
     * it again arms it for the next refresh.
     */
    public void setAutoTakeMic(boolean autoTakeMic) {
        this.autoTakeMic = autoTakeMic;
    }

    public void setMicroBean(MicroBean microBean) {
        this.microBean = microBean;
    }

    @Override
    public void initView(View view) {
        countView = view.findViewById(R.id.tv_applyer_number);
        closeView = view.findViewById(R.id.iv_applyer_close);
        bottomView = view.findViewById(R.id.tv_applyer_bottom);

        // Starts empty. The accept and reject handlers parse this text as the applicant count.
        countView.setText("");

        closeView.setOnClickListener(this);
        bottomView.setOnClickListener(this);

        // This sets only the initial visibility. loadFirstPage shows or hides the button again
        // based on the identity in the response.
        if (RoomManager.getInstance().getRoomState().isHost()) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            updateBottomButton();
        }

        setupRecyclerView(view);
        Logger2.debug("OkHttpResult", "afterInit");
    }

    @Override
    public int getLayoutId() {
        return R.layout.applyer_pop_layout;
    }

    @Override
    public int getPopupHeight() {
        // For example, a 2000 px tall screen gives a 1160 px popup. The cast truncates any
        // fraction.
        return (int) (ScreenUtils.getScreenHeight(context) * 0.58);
    }

    @Override
    public void dismiss() {

        // Undoes the 0.5 dim set in showAtLocation, but only while the activity is not finishing.
        // Context is assumed to be an Activity.
        if (context != null && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.alpha = 1.0f;
            window.setAttributes(lp);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_applyer_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_applyer_bottom) {
            //当前未上麦时申请上麦
            if (bottomMode == 0) {
                applyForSeat();
            } else if (bottomMode == 2) {
                // This is the request sent in mode 2, built from the current user, the room and
                // the popup's order number.
                MicroAo microAo = new MicroAo();
                microAo.eventType = 2012;
                microAo.userId = UserInfoStore.getUserIdString();
                microAo.orderNo = microBean.orderNo;
                microAo.roomId = RoomManager.getInstance().getRoomState().getRoomInfo().roomId;
                RoomService2.getInstance().updateSeatInfo(microAo, new RetrofitCallback<Map>() {
                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        ToastUtils.show(context, s, 0);
                    }

                    @Override
                    public void onSuccess(Map map) {

                        // Reloading page one fetches the new mic status, so the button updates
                        // from the server's answer.
                        refresh();
                    }

                    @Override
                    public void onNoNetWork() {
                        super.onNoNetWork();
                        ToastUtils.show(R.string.str_network_error);
                    }
                });
            } else if (bottomMode == 1) {
                // Mode 1 only shows a toast and sends no request.
                ToastUtils.show(R.string.str_you_are_already_on_seat);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the whole activity window while the popup is open. dismiss restores alpha 1.0.
        if (context != null && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            lp.alpha = 0.5f;
            window.setAttributes(lp);
        }
        // Opening the popup clears the pending new-applicant counter.
        AppActivityManager.getInstance().setNewApplyCount(0);
        // Reloads the list on every show, before the popup appears. A load already in flight makes
        // this a no-op.
        refresh();
        super.showAtLocation(parent, gravity, x, y);
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView_applyer);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Starts with no data. setNewData fills the list after the first page arrives.
        adapter = new ApplyerAdapter(R.layout.applyer_detail_item_layout, null);
        adapter.setActionListener(new ApplyerAdapter.OnActionListener() {
            @Override
            public void onReject(ApplyerDetailData data, final int positon) {
                // Rejection sends status 2 for this applicant. The room id string is parsed to an
                // int, so a non-numeric id throws before any request.
                RoomApplyerApi.updateApplyer(data.appId, data.userId, Integer.parseInt(RoomManager.getInstance().getRoomState().getRoomInfo().roomId), 2, new RetrofitCallback<Object>() {
                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        ToastUtils.show(context, s, 0);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show(R.string.str_success);
                        try {
                            // The row is removed first. If the count text is not a number (for
                            // example still empty), the parse throws and is caught, so the row is
                            // gone but the count is unchanged.
                            adapter.remove(positon);
                            int totalCount = Integer.parseInt(countView.getText().toString()) - 1;
                            countView.setText(totalCount + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onAccept(final ApplyerDetailData data, final int positon) {
                // Acceptance sends status 1. The success path removes the row and decrements the
                // count in the same way as rejection.
                RoomApplyerApi.updateApplyer(data.appId, data.userId, Integer.parseInt(RoomManager.getInstance().getRoomState().getRoomInfo().roomId), 1, new RetrofitCallback<Object>() {
                    @Override
                    public void onError(int i, String s) {
                        super.onError(i, s);
                        ToastUtils.show(context, s, 0);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show(R.string.str_success);
                        try {
                            adapter.remove(positon);
                            int totalCount = Integer.parseInt(countView.getText().toString()) - 1;
                            countView.setText(totalCount + "");
                            HashMap<String, String> map = new HashMap<>(4);
                            map.put("Room_owner_id", RoomManager.getInstance().getRoomState().getRoomInfo().userId);
                            map.put("Room_id", RoomManager.getInstance().getRoomState().getRoomInfo().roomId);
                            // micMode 0 logs "free". Any other value logs "apply".
                            if(RoomManager.getInstance().getRoomState().micMode.intValue() == 0){
                                map.put("mode","free");
                            }else {
                                map.put("mode","apply");
                            }
                            Analytics.getInstance().logEvent(context, "Page_waka_room_takemic_success", map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.haya_room_apply_mic_empty);
        // Load more starts disabled. In this class only loadMore's full-page branch turns it on.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new RoomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    private void loadFirstPage() {
        loading = true;
        // Uses the current page, which refresh has just reset to 1.
        RoomApplyerApi.queryApplyers(RoomManager.getInstance().getRoomState().getRoomInfo().roomId, page, pageSize, new RetrofitCallback<ApplyerBean>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(context, s, 0);
                loading = false;
            }

            @Override
            public void onSuccess(ApplyerBean applyerBean) {
                if (applyerBean != null) {
                    // Only a takeMicMode of 0 is written to room state. Other values leave the
                    // stored mode unchanged.
                    if(applyerBean.takeMicMode == 0){
                        RoomManager.getInstance().getRoomState().setTakeMicMode(0);
                    }
                    RoomManager.getInstance().getRoomState().setIdentity(applyerBean.identity);
                    // Identities 2 and 3 hide the button. Any other identity shows it and stores
                    // the response's mic status before redrawing it.
                    if (applyerBean.identity != 2 && applyerBean.identity != 3) {
                        bottomView.setVisibility(View.VISIBLE);
                        RoomManager.getInstance().getRoomState().setMicStatus(applyerBean.status);
                        updateBottomButton();
                        // applyForSeat checks the mic status that was just stored, so it sends
                        // only if the server reports status 0.
                        if (autoTakeMic) {
                            applyForSeat();
                            autoTakeMic = false;
                        }
                    } else {
                        bottomView.setVisibility(View.GONE);
                    }
                    // Shows the server's total, not the number of rows loaded.
                    countView.setText(applyerBean.totalCount + "");
                    if (applyerBean.items != null) {
                        // Replaces the whole list. If items is null, the previous rows stay.
                        adapter.setNewData(applyerBean.items);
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

    public void loadMore() {
        // Returns without changing page, so a skipped call does not advance the index.
        if (loading) {
            return;
        }
        // On error the page is decremented again, so the retry asks for the same page. For
        // example, a failed request for page 2 sets page back to 1, and the next call asks for 2
        // again.
        page++;
        loading = true;
        RoomApplyerApi.queryApplyers(RoomManager.getInstance().getRoomState().getRoomInfo().roomId, page, pageSize, new RetrofitCallback<ApplyerBean>() {
            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                ToastUtils.show(context, s, 0);
                page--;
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ApplyerBean applyerBean) {
                if (adapter == null)
                    return;

                if (applyerBean != null) {
                    // Unlike the first-page load, a take-mic mode of 0 here also closes the popup.
                    if(applyerBean.takeMicMode == 0){
                        RoomManager.getInstance().getRoomState().setTakeMicMode(0);
                        dismiss();
                    }
                    RoomManager.getInstance().getRoomState().setIdentity(applyerBean.identity);
                    // The identity and mic-status handling matches loadFirstPage, without the auto
                    // take-mic step.
                    if (applyerBean.identity != 2 && applyerBean.identity != 3) {
                        bottomView.setVisibility(View.VISIBLE);
                        RoomManager.getInstance().getRoomState().setMicStatus(applyerBean.status);
                        updateBottomButton();

                    } else {
                        bottomView.setVisibility(View.GONE);

                    }
                    // The list itself is appended with addData rather than replaced.
                    countView.setText(applyerBean.totalCount + "");
                    List<ApplyerDetailData> mItems = applyerBean.items;
                    if (mItems != null && mItems.size() > 0) {

                        adapter.addData(applyerBean.items);
                        adapter.loadMoreComplete();
                        // A full page re-enables load-more. A short page ends it and appends a
                        // footer. For example, 10 rows enable load-more, while 4 rows mark the
                        // end.
                        if (applyerBean.items.size() == pageSize) {
                            //不是最后一页
                            adapter.setEnableLoadMore(true);
                        } else {
                            //最后一页
                            adapter.loadMoreEnd(true);
                            View foot = LayoutInflater.from(context).inflate(R.layout.item_recycler_footer, null);
                            adapter.addFooterView(foot);
                        }
                    } else {
                        // An empty or null page also ends loading and adds the end footer.
                        if (adapter != null) {
                            adapter.loadMoreEnd(true);
                            adapter.loadMoreComplete();
                            View foot = LayoutInflater.from(context).inflate(R.layout.item_recycler_footer, null);
                            adapter.addFooterView(foot);
                        }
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

    public void refresh() {
        // Skips while a page is still loading. loading is cleared in onFinish, and for the first
        // page in onError too.
        if (loading) {
            return;
        }
        page = 1;
        // Clears footers added at the end of the previous list so they do not pile up after
        // repeated refreshes.
        adapter.removeAllFooterView();
        Logger2.debug("OkHttpResult", "refresh111");
        loadFirstPage();
    }

    public void updateBottomButton() {
        // Maps mic status 0, 2 and 1 to the button's mode, background and text. Statuses 0 and 1
        // share the green background.
        if (RoomManager.getInstance().getRoomState().getMicStatus() == 0) {
            bottomMode = 0;
            bottomView.setBackground(context.getResources().getDrawable(R.drawable.applyer_bottom_bg_green));
            bottomView.setText(context.getString(R.string.str_apply_for_seat));
        } else if (RoomManager.getInstance().getRoomState().getMicStatus() == 2) {
            bottomMode = 2;
            bottomView.setBackground(context.getResources().getDrawable(R.drawable.applyer_bottom_bg_red));
            bottomView.setText(context.getString(R.string.str_click_here_to_get_off));
        } else if (RoomManager.getInstance().getRoomState().getMicStatus() == 1) {
            bottomMode = 1;
            bottomView.setBackground(context.getResources().getDrawable(R.drawable.applyer_bottom_bg_green));
            bottomView.setText(context.getString(R.string.str_you_are_already_on_seat));
        }
    }

    /**
     * 申请上麦
     */
    private void applyForSeat() {
        // Any status other than 0 does nothing, with no request and no toast.
        if (RoomManager.getInstance().getRoomState().getMicStatus() == 0) {
            MicroAo microAo = new MicroAo();
            microAo.eventType = 2011;
            microAo.userId = UserInfoStore.getUserIdString();
            microAo.roomId = RoomManager.getInstance().getRoomState().getRoomInfo().roomId;
            microAo.orderNo = microBean.orderNo;
            RoomService2.getInstance().updateSeatInfo(microAo, new RetrofitCallback<Map>() {
                @Override
                public void onError(int i, String s) {
                    super.onError(i, s);
                    ToastUtils.show(context, s, 0);
                }

                @Override
                public void onSuccess(Map map) {
                    // Reloads page one so the new mic status reaches the button.
                    refresh();
                }

                @Override
                public void onNoNetWork() {
                    super.onNoNetWork();
                    ToastUtils.show(R.string.str_network_error);
                }
            });
        }
    }


}
