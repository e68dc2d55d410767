/*
 * Shows rooms as a swipeable card stack and pages them in from the server. afterInject looks up
 * views, registers for EventBus events, sets up swiping and then calls getData, which keeps only
 * one request in flight. RoomListDataCallback writes back into this fragment's fields
 * (mRoomBeanList, mRoomDataWrapper, pageNo, isRequestNow) and calls otherInit or
 * notifyDataChanged. Each swipe removes a card, and getRefreshData asks for more once fewer than
 * two remain. A right swipe shows a like dialog and may open a live call, and a separate one-hour
 * countdown drives the buy button.
 */
package com.belrivex.tami.tami.home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.dialog.LuckBuyVipDialog2;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiMemberAo;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.net.TamiApi;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoCache;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.DateUtils;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.telmelix.R;
import app.telmelix.ui.LikeProgressDialog;
import app.telmelix.ui.SwipeHelperCallback;
import app.tami.swipe.model.ClickListener;
import app.service.api.TamiUserApi;
import app.activity.ActivityTracker;
import app.prefs.PrefKeys;
import app.source.SourceTag;
import app.source.VipState;
import app.config.ConfigManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomListFragment extends BaseFragment {
    public RoomListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeHelperCallback callback;
    public View mParentDiscover;
    private TextView mTvDiscover;
    public CardView mCardView;
    public View mCardViewBg;
    /**
     * Last response received; its hasMore flag decides whether getData may ask for a page beyond
     * the first.
     */
    public TamiRoomDataWrapper<List<TamiRoomBean>> mRoomDataWrapper;
    /**
     * Kept in reverse of server order; notifyDataChanged preserves that order when pages are
     * merged.
     */
    public List<TamiRoomBean> mRoomBeanList;
    /**
     * Next page to request, starting at 1. It is package-private so the callback can increment it
     * after each processed page, and it is reset to 1 for a full reload.
     */
    int pageNo = 1;
    private int pageSize = 50;
    public boolean isClickGotIt = false;
    private boolean clickNotLike;
    public ImageView iv_buy_svip;
    public TextView tv_time;
    /**
     * Runs the countdown ticks on the main thread; all pending ticks are cleared in onDestroy.
     */
    public Handler timehandler = new Handler(Looper.getMainLooper());
    /**
     * Start of the current one-hour discount window in milliseconds, also saved in preferences.
     */
    public long aLong;
    /**
     * Lets the first right-swipe dismissal skip the call when the card before it is flagged
     * needGo; it is cleared after that one skip.
     */
    private boolean IsNoVideoFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.layout_room;
    }

    @Override
    public void init() {

    }

    /**
     * True while a room-list request is in flight. getData sets it and every callback outcome
     * clears it.
     */
    boolean isRequestNow = false;


    private void getData() {
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        // Page 1 is always allowed, so a refresh can restart; later pages stop once the server
        // reports no more. A request already in flight blocks a second one.
        if (mRoomDataWrapper != null && !mRoomDataWrapper.isHasMore() && pageNo != 1) {
            return;
        }
        if (isRequestNow) {
            return;
        }
        isRequestNow = true;
        TamiMemberAo ao = new TamiMemberAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.pageNo = pageNo;
        ao.pageSize = pageSize;
        TamiApi.loadRoomList(ao, new RoomListDataCallback(this, userInfo));
    }

    /**
     * Called from the callback on the first data load. It hides the cover images and shows the
     * card unless the discover panel is up with an empty list, then builds the adapter.
     */
    final void otherInit(){
        View imageView  = mCardView.findViewById(R.id.iv_video_cover);
            if(imageView != null) {
                imageView.setVisibility(View.GONE);
                mCardView.findViewById(R.id.iv_video_mine).setVisibility(View.GONE);
            }

        if(mParentDiscover != null) {
            if (mParentDiscover.getVisibility() == View.VISIBLE&& mRoomBeanList.size() == 0

            ) {
                mCardView.setVisibility(View.GONE);
                mCardViewBg.setVisibility(View.GONE);


            } else {


                mCardView.setVisibility(View.VISIBLE);
                mCardViewBg.setVisibility(View.VISIBLE);
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
            initAdapter();
    }

    /**
     * Guards the one-time insertion of the video surface at index 0 of mCardView, so repeated
     * initAdapter calls don't stack surfaces.
     */
    public boolean hadInitAdapter = false;

    private void initAdapter() {

        if(mRoomBeanList != null) {

                StackTraceLogger.logTagged("RoomListFragment", "initAdapter 123");
            // Each call makes a new adapter over the current list with the current isClickGotIt,
            // then re-attaches the item click listener.
            adapter = new RoomListAdapter(this, mRoomBeanList, isClickGotIt);
            recyclerView.setAdapter(adapter);
            onClickListener();
            if (!hadInitAdapter) {
                SurfaceView surfaceView = ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
                mCardView.addView(surfaceView, 0);
                hadInitAdapter = true;
            }
        }




    }

    /**
     * Merges a new page while keeping the list reversed. With [c,b,a] from page [a,b,c] and a new
     * page [d,e], the first reverse gives [a,b,c], the append gives [a,b,c,d,e] and the second
     * reverse gives [e,d,c,b,a]. The needGo flag is then recomputed, and the adapter is notified
     * only if it exists.
     */
    final void notifyDataChanged(TamiRoomDataWrapper<List<TamiRoomBean>> roomDataWrapper) {
        Collections.reverse(mRoomBeanList);
        mRoomBeanList.addAll(roomDataWrapper.getData());
        Collections.reverse(mRoomBeanList);
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        setGoVipFlag(userInfo);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a like twice: once as a tracker event keyed by vsId and nickname, and once as a
     * server event whose extra field is JSON holding the room's appId and vsId. The server reply
     * is ignored.
     */
    private void sendEventLike(TamiRoomBean item) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("anchor_id", item.vsId);
        hashMap.put("anchorname", item.nickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_anchor_like_click", hashMap);

        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        UserInfoBean selfUserInfo = registerBean.userInfo;
        TamiAppEventInformAo tamiAppEventInformAo = new TamiAppEventInformAo();
        tamiAppEventInformAo.appId = selfUserInfo.appId;
        tamiAppEventInformAo.userId = registerBean.userInfo.userId;
        tamiAppEventInformAo.event = "user_like_robot";
        HashMap map = new HashMap<String, String>();
        map.put("robotAppId", item.appId);
        map.put("robotUid", String.valueOf(item.vsId));
        tamiAppEventInformAo.extra = new Gson().toJson(map);
        TamiUserApi.reportAppEvent(tamiAppEventInformAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }

/**
 * Set by the StartLiveActivity event and cleared in onResume once the surface view has been
 * replaced.
 */
private boolean hasStartLiveActivity = false;
    /**
     * Handles app-wide events on the main thread. StartLiveActivity sets a flag for onResume, and
     * anchorStatusUpdate finds the first room whose userId matches and refreshes that row with the
     * status as payload. roomListUpdate requests the next page, and clickBaoNum refreshes the buy
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData baseData) {

        if (baseData.KEY.equals(EventBusBaseData.StartLiveActivity)) {
            hasStartLiveActivity = true;
        } else if (baseData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (mRoomBeanList != null) {
                String userId = baseData.map.get("userId");
                String status = baseData.map.get("status");

                int indext = -1;
                for (int i = 0; i < mRoomBeanList.size(); i++) {
                    if (mRoomBeanList.get(i).userId.equals(userId)) {
                        indext = i;
                        break;

                    }
                }

                // With no match the index stays -1 and no row is refreshed.
                if (indext != -1) {
                    adapter.notifyItemChanged(indext, status);
                }

            }
        } else if (baseData.KEY.equals(EventBusBaseData.roomListUpdate)) {
            getData();
        } else if (TextUtils.equals(baseData.KEY, EventBusBaseData.clickBaoNum)) {

            showBaoXiangBuy();
        }
    }

    @Override
    public void afterInject(View view) {
        // Views are looked up before initRecycleView, initClick and initUI use them. On first
        // inject mRoomBeanList is still null, so initUI shows the discover panel until data
        // arrives.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new TamiOverLayCardLayoutManager(getContext()));
        mParentDiscover = view.findViewById(R.id.parent_discover);
        mCardView = view.findViewById(R.id.cardView);
        mCardViewBg = view.findViewById(R.id.cardView_bg);

        mTvDiscover = view.findViewById(R.id.tv_rediscover);
        initRecycleView();
        initClick();
        initUI();
        reportHomeSuccess(UserInfoUtils2.getRegisterBean(AppContext.getContext()));
        // These two views must be found before showBaoXiangBuy runs below, since it sets their
        // visibility and image.
        iv_buy_svip = view.findViewById(R.id.iv_buy_svip);
        tv_time = view.findViewById(R.id.tv_time);
        iv_buy_svip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LuckBuyVipDialog2(getActivity()).show();
            }
        });
        showBaoXiangBuy();
        // The first request goes out with pageNo 1.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending countdown tick, so none runs after destruction.
        timehandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private boolean isfirst = true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        String text = "onHiddenChanged         1"+hidden;


            // On the first show both blocks run: the guide appears and isfirst turns false, so the
            // second block also swaps in a fresh surface view right away.
            if(isfirst &&!hidden){
                String text1 = "onHiddenChanged         2"+hidden;

                showGuide();
                isfirst = false;
        }

            if(!hidden&&!isfirst){

                // Only a SurfaceView at index 0 is removed before the new one is inserted there,
                // so other children keep their place.
                if(mCardView.getChildCount() != 0){
                    View child = mCardView.getChildAt(0);
                    if(child instanceof SurfaceView) {
                        mCardView.removeViewAt(0);
                    }
                }
            SurfaceView surfaceView =    ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
            mCardView.addView(surfaceView,0);
            }

            if (adapter != null) {
                adapter.onHiddenChanged(hidden,true);
            }

    }

    /**
     * Casts the host to HomeActivity. When the tip overlay is dismissed and an adapter exists, it
     * marks the guide as seen, starts the adapter and puts a fresh surface view at index 0 of the
     * card.
     */
    private void showGuide() {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        ClickListener listener = new ClickListener() {
            @Override
            public void onClick() {
                if (adapter == null) {
                    return;
                }
                isClickGotIt = true;

                adapter.setRunning(true);
                adapter.notifyDataSetChanged();

                if(mCardView.getChildCount() != 0){
                    View child = mCardView.getChildAt(0);
                    if(child instanceof SurfaceView) {
                        mCardView.removeView(child);
                    }
                }
                SurfaceView surfaceView =    ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
                mCardView.addView(surfaceView,0);
            }
        };
        homeActivity.showTipOverlayIfNeeded(listener);
    }

    /**
     * With no list yet, only the discover panel is shown. With data, the list is reversed, the
     * needGo flag is set and the adapter is built. The host then shows the tip overlay, and
     * dismissing it rebuilds the adapter with isClickGotIt true.
     */
    private void initUI() {
        if (mRoomBeanList == null) {
            mCardView.setVisibility(View.GONE);
            mCardViewBg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            mParentDiscover.setVisibility(View.VISIBLE);
            StackTraceLogger.logTagged("RoomListFragment","mRoomBeanList ==null");
            return;
        }
        Collections.reverse(mRoomBeanList);
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        setGoVipFlag(userInfo);
        if (mRoomBeanList.size() > 0) {
            mCardView.setVisibility(View.VISIBLE);
            mCardViewBg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            initAdapter();
            StackTraceLogger.logTagged("RoomListFragment","showGuide2");
            ((HomeActivity) getActivity()).showTipOverlayIfNeeded(new ClickListener() {
                @Override
                public void onClick() {
                    isClickGotIt = true;
                    initAdapter();
                }
            });
        } else {
            mCardView.setVisibility(View.GONE);
            mCardViewBg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            mParentDiscover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For non-VIP users, sets needGo on the first card with an empty videoUrl whose next card has
     * one; videoUrls ["", "", "x"] mark index 1. The loop stops before the last index because it
     * reads i + 1, so lists of zero or one item are untouched. Flags set earlier are never cleared
     * here.
     */
    final void setGoVipFlag(UserInfoBean userInfoBean) {
        for (int i = 0; i < mRoomBeanList.size(); i++) {
            if (i == mRoomBeanList.size() - 1) {
                break;
            }
            if (!userInfoBean.isVip() && TextUtils.isEmpty(mRoomBeanList.get(i).videoUrl) && !TextUtils.isEmpty(mRoomBeanList.get(i + 1).videoUrl)) {
                mRoomBeanList.get(i).needGo = true;
                break;
            }
        }
    }

    private void initClick() {
        mTvDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                // VIP users restart from page 1. Others are sent to the VIP purchase screen, with
                // the source tags set for this entry point.
                if (userInfo.isVip()) {
                    pageNo = 1;
                    getData();
                } else {
                    ActivityMgr.startNewVip();
                    SourceTag.sourceTertiary = "FromRoomListFragmentFromTvDiscover";
                    SourceTag.sourcePrimary = "1111";
                    SourceTag.sourceSecondary = "FromRoomListFragmentFromTvDiscover";
                }
            }
        });


        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRecycleView() {
        callback = new SwipeHelperCallback(recyclerView);
        callback.setSwipeListener(new SwipeHelperCallback.SwipeListener() {
            @Override
            public void onItemMoved(RecyclerView.ViewHolder viewHolder, float offsetX) {
                View view = viewHolder.itemView;
                if (view == null) {
                    return;
                }
                //移动 BG 渐变 Alpha
                View viewColor = view.findViewById(R.id.view_color_bg);
                // Background and label alpha grow with drag distance: an offset of -100 gives
                // alpha 0.5, and 200 either way reaches 1. Left drags show the not-like label;
                // right drags show the like label with the red heart.
                if (offsetX < 0) {
                    //leftSwiped
                    float alpha = (0 - offsetX) / 200;
                    viewColor.setAlpha(alpha);
                    viewColor.setBackgroundResource(R.drawable.shape_room_bg_6301f1);
                    viewHolder.itemView.findViewById(R.id.tv_like).setVisibility(View.INVISIBLE);
                    viewHolder.itemView.findViewById(R.id.tv_not_like).setVisibility(View.VISIBLE);
                    viewHolder.itemView.findViewById(R.id.tv_not_like).setAlpha(alpha);
                    ((ImageView) viewHolder.itemView.findViewById(R.id.viewheart)).setImageResource(R.drawable.iv_small_heart);

                } else if (offsetX > 0) {

                    float alpha = (offsetX - 0) / 200;
                    viewColor.setAlpha(alpha);
                    viewColor.setBackgroundResource(R.drawable.shape_room_bg_f51eb2);
                    viewHolder.itemView.findViewById(R.id.tv_like).setVisibility(View.VISIBLE);
                    viewHolder.itemView.findViewById(R.id.tv_not_like).setVisibility(View.INVISIBLE);
                    viewHolder.itemView.findViewById(R.id.tv_like).setAlpha(alpha);

                    ((ImageView) viewHolder.itemView.findViewById(R.id.viewheart)).setImageResource(R.drawable.iv_red_heart);
                } else {
                    viewColor.setAlpha(0);
                    viewHolder.itemView.findViewById(R.id.tv_like).setVisibility(View.INVISIBLE);
                    viewHolder.itemView.findViewById(R.id.tv_not_like).setVisibility(View.INVISIBLE);
                    viewHolder.itemView.findViewById(R.id.tv_like).setAlpha(0);
                    viewHolder.itemView.findViewById(R.id.tv_not_like).setAlpha(0);
                    ((ImageView) viewHolder.itemView.findViewById(R.id.viewheart)).setImageResource(R.drawable.iv_small_heart);
                }


            }

            @Override
            public void onItemSwiped(final int position, int direction) {
                // Running adapter animations are cancelled first so they don't keep acting on a
                // card that is about to be removed.
                AnimatorSet animatorSet = adapter.getAnimatorSet();
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                ValueAnimator widthAnimator = adapter.getWidthAnimator();
                if (widthAnimator != null) {
                    widthAnimator.cancel();
                }
                // Up and down swipes remove nothing but still fall through to the refresh at the
                // end.
                if (direction != ItemTouchHelper.DOWN && direction != ItemTouchHelper.UP) {
                // A position equal to the list size has no item, so the method returns before
                // removing anything.
                if (mRoomBeanList.size() == position) {
                    return;
                }
                TamiRoomBean item = mRoomBeanList.remove(position);
                // A left swipe drops the card and sets the adapter to show all. A right swipe
                // records the swipe and clears show-all; when a live activity exists it opens the
                // like dialog, whose dismissal may start a call.
                if (direction == ItemTouchHelper.LEFT) {
                    adapter.setShowAll(true);
                    userBehaviorTami_home_swipe_left(item);
                } else {
                    userBehaviorTami_home_swipe_right(item);
                    adapter.setShowAll(false);
                        if(item != null) {
                            // With no live host activity to show the dialog in, the adapter is
                            // refreshed and the stack refilled here before returning early.
                            if (ActivityTracker.getInstance().getCurrentActivity() == null || ActivityTracker.getInstance().getCurrentActivity().isDestroyed() || ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                                adapter.notifyDataSetChanged();
                                getRefreshData();
                                return;
                            }
                            LikeProgressDialog likeProgressDialog = new LikeProgressDialog(ActivityTracker.getInstance().getCurrentActivity(), item);
                            likeProgressDialog.show();
                            sendEventLike(item);

                            // Passes the host's vsId, nickname and avatar to the messaging
                            // service.
                            ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(item.vsId, item.nickName, item.headImg);
                            likeProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        // After the removal, position - 1 is still the card that
                                        // sat just before the swiped one. If that card has needGo
                                        // set, the first such dismissal starts no call and clears
                                        // IsNoVideoFirst; every other case calls
                                        // startLiveActivity. Exceptions are swallowed.
                                        if (IsNoVideoFirst) {
                                            if (position > 0) {
                                                TamiRoomBean preItem = mRoomBeanList.get(position - 1);
                                                if (preItem.needGo) {
                                                    IsNoVideoFirst = false;
                                                    return;
                                                } else {
                                                    startLiveActivity(item);
                                                }
                                            } else {
                                                startLiveActivity(item);
                                            }
                                        } else {
                                            startLiveActivity(item);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }


                }
                }
                // Runs for every swipe that passes the guard, letting getRefreshData decide
                // whether to show the empty state or load more.
                adapter.notifyDataSetChanged();
                getRefreshData();
            }

        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * VIP users always start the call. For others the chance comes from the tami_match_probability
     * config, default 80: randomNumber is 0–99 and the call starts when it is at most minNumber,
     * so 80 admits 81 of 100 values and "50" admits 51. An unparsable value keeps 80, and on a
     * miss the adapter switches to show all.
     */
    private void startLiveActivity(TamiRoomBean item) {
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (userInfo.isVip()) {
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), item.vsId, "FromMySelfCall");
            RuntimeState.pendingMessage = "fromTamiStyleMatchIsVip";
        } else {
            String probility = ConfigManager.getConfigValue("tami_match_probability");
            int minNumber = 80;
            int  randomNumber = 0;
            try {
                Random random = new Random();
                randomNumber = random.nextInt(100);
                minNumber = Integer.parseInt(probility);
            }catch (Exception e){}
            if (randomNumber <= minNumber) {
                ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), item.vsId, "FromTamiStyle");
                RuntimeState.pendingMessage = "fromTamiStyleMatchNotVip";
            } else {
                if (adapter != null) {

                    adapter.setShowAll(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void userBehaviorTami_home_swipe_left(TamiRoomBean item) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("anchorid", item.userId);//主播 id
        hashMap.put("anchorname", item.nickName);//主播名称
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_swipe_left", hashMap);
    }

    private void userBehaviorTami_home_swipe_right(TamiRoomBean item) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("anchorid", item.userId);//主播 id
        hashMap.put("anchorname", item.nickName);//主播名称
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_home_swipe_right", hashMap);
    }

    /**
     * Caches a user record for the room's vsId only when none exists, falling back to cover when
     * headImg is empty; vsId is parsed as a long. The room's status goes into cachedUsers on every
     * call, replacing any earlier value.
     */
    final void addUserInCache(TamiRoomBean tamiRoomBean) {


        if (!UserInfoCache.containsUserInfo(tamiRoomBean.vsId)) {
            UserInfoBean userInfoBean1 = new UserInfoBean();
            userInfoBean1.appId = tamiRoomBean.appId;
            userInfoBean1.id = Long.parseLong(tamiRoomBean.vsId);
            userInfoBean1.privateVideoUrl = tamiRoomBean.videoUrl;
            if (tamiRoomBean.headImg != null && !TextUtils.isEmpty(tamiRoomBean.headImg)) {
                userInfoBean1.headImg = tamiRoomBean.headImg;
            } else {
                userInfoBean1.headImg = tamiRoomBean.cover;
            }
            userInfoBean1.userId = tamiRoomBean.userId;
            userInfoBean1.role = tamiRoomBean.role;
            userInfoBean1.nickname = tamiRoomBean.nickName;
            userInfoBean1.age = String.valueOf(tamiRoomBean.age);
            UserInfoCache.putUserInfo(tamiRoomBean.vsId,
                    userInfoBean1
            );

        }
        RuntimeState.cachedUsers.put(tamiRoomBean.vsId, String.valueOf(tamiRoomBean.status));

    }

    /**
     * Called after each swipe. A non-VIP user with no cards left sees the discover panel. With
     * fewer than two cards left another page is requested; a VIP user whose last response had no
     * more pages restarts from page 1, so getData does not stop the request.
     */
    private void getRefreshData() {
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (mRoomBeanList.size() == 0 && !userInfo.isVip()) {
            mParentDiscover.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mCardView.setVisibility(View.GONE);
            mCardViewBg.setVisibility(View.GONE);

            View imageView  = mCardView.getChildAt(0);
            if(imageView != null)
                imageView.setVisibility(View.GONE);
        }

        if (mRoomBeanList.size() < 2) {
                if (mRoomDataWrapper != null && !mRoomDataWrapper.isHasMore() && userInfo.isVip() ) {
                    pageNo = 1;
                }
            getData();
        }
    }
private boolean  payAction = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState vipState) {
        pageNo = 1;
        getData();
        payAction = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            if (adapter != null) {
                adapter.onResume();
                if(payAction){
                    adapter.onHiddenChanged(false,false);
                    payAction = false;
                }else{
                    adapter.onHiddenChanged(false,true);
                }

            }

            // Without storage permission the cover images stay visible on the card; with it they
            // are hidden.
            if (mCardView != null && !hasStoragePermission()) {


                    View imageView  = mCardView.findViewById(R.id.iv_video_cover);
                    if(imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        mCardView.findViewById(R.id.iv_video_mine).setVisibility(View.VISIBLE);
                    }


            }else{


                    View imageView  = mCardView.findViewById(R.id.iv_video_cover);
                    if(imageView != null) {
                        imageView.setVisibility(View.GONE);
                        mCardView.findViewById(R.id.iv_video_mine).setVisibility(View.GONE);
                    }

            }

            // After a live screen was started, the covers are shown and a task polls every 50 ms
            // while RuntimeState.isRoomOwner is true. Once it is false, the task hides the covers
            // and swaps in a new surface view; the flag clears only when index 0 held a
            // SurfaceView.
            if (hasStartLiveActivity) {

                if (mCardView != null) {
                    View imageView  = mCardView.findViewById(R.id.iv_video_cover);
                    if(imageView == null) {
                        return;
                    }

                    imageView.setVisibility(View.VISIBLE);
                    mCardView.findViewById(R.id.iv_video_mine).setVisibility(View.VISIBLE);
                    mCardView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (RuntimeState.isRoomOwner) {
                                mCardView.postDelayed(this, 50);
                            } else {
                                if (mCardView != null) {
                                    try {
                                        mCardView.findViewById(R.id.iv_video_cover).setVisibility(View.GONE);
                                        mCardView.findViewById(R.id.iv_video_mine).setVisibility(View.GONE);
                                        if(mCardView.getChildAt(0) instanceof SurfaceView) {
                                            mCardView.removeViewAt(0);
                                            SurfaceView surfaceView = ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
                                            mCardView.addView(surfaceView, 0);
                                            hasStartLiveActivity = false;
                                        }
                                    }catch (Exception e){}
                                }
                            }
                        }
                    }, 50);


                }
            }
            // Returning to the screen leaves the adapter showing all cards.
            if(adapter != null) {


                if (!adapter.isShowAll()) {
                    adapter.setShowAll(true);
                    adapter.notifyDataSetChanged();


                }
            }
        } catch (Exception e) {
            // Any exception above is logged, and the remaining resume steps are skipped.
            StackTraceLogger.logTagged("RoomListFragment","exception  "+e.getMessage());
        }
    }

    /**
     * Checks the storage permission group through EasyPermissions.
     */
    private boolean hasStoragePermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContext.getContext(), PermissionConstants.STORAGE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onPause();
            adapter.onHiddenChanged(true,true);
        }
    }

    /**
     * Programmatic swipes go through the same callback, so they take the onItemSwiped path.
     * callback exists only after afterInject has run initRecycleView.
     */
    public void toLeft() {
        callback.swipeLeft(recyclerView);
    }

    public void toRight() {
        callback.swipeRight(recyclerView);
    }

    private void reportHomeSuccess(RegisterBean registerBean) {
        if(registerBean == null ||registerBean.userInfo ==null){
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // isRegister 0 is reported as a first login, and sex 0 as female.
        hashMap.put("behavior", registerBean.userInfo.isRegister == 0 ? "first" : "active");
        hashMap.put("source", registerBean.userInfo.source);
        hashMap.put("Gender", registerBean.userInfo.sex == 0 ? "female" : "male");
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_login_success", hashMap);
    }


    private void onClickListener() {
        adapter.setItemListener(new RoomListAdapter.ItemListener() {
            @Override
            public void onItemClick(TamiRoomBean item) {
                // Opens the host's profile page only when a current activity exists and is not
                // destroyed.
                if (ActivityTracker.getInstance().getCurrentActivity() == null || ActivityTracker.getInstance().getCurrentActivity().isDestroyed()) {
                    return;
                }
                ActivityMgr.startPersonal(getActivity(), item.userId, false, item.appId, RoomListFragment.class.getSimpleName());
            }
        });
    }


    private void showBaoXiangBuy() {

        // An empty saved clickBaoNum hides the button and timer and skips the countdown. Values
        // "0", "1" and "2" pick the matching image; any other value leaves the image as it was.
        if (TextUtils.isEmpty(SpUtils.getString(AppContext.getContext(), PrefKeys.clickBaoNum, ""))) {
            iv_buy_svip.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            return;
        }else{
            iv_buy_svip.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }


        String baoNum = SpUtils.getString(AppContext.getContext(), PrefKeys.clickBaoNum, "0");
        switch (baoNum) {

            case "0": {
                iv_buy_svip.setImageResource(R.drawable.iv_baotop_0);
            }
            break;

            case "1": {
                iv_buy_svip.setImageResource(R.drawable.iv_baotop_1);
            }
            break;

            case "2": {
                iv_buy_svip.setImageResource(R.drawable.iv_baotop_2);
            }
            break;
        }
        initDiscountTime();

    }

    /**
     * Restores the window start from preferences, or saves the current time if none is stored. A
     * new window starts once more than 3,600,000 ms (one hour) have passed since the start, and
     * the label shows DateUtils.formatTimeToHourEnd for the current window.
     */
    private void initDiscountTime() {
        aLong = SpUtils.getLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, 0);
        if (aLong == 0) {
            aLong = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }
        if(System.currentTimeMillis()-aLong>60*60*1000){
            aLong = System.currentTimeMillis();
            SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - aLong > 60 * 60 * 1000) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            String hourEnd = DateUtils.formatTimeToHourEnd(aLong,System.currentTimeMillis());
            tv_time.setText(hourEnd);
            // Ticks every second and starts a new window when the hour runs out. It stops once
            // the user is VIP, hiding the button and timer, or when the fragment is destroyed.
            timehandler.removeCallbacksAndMessages(null);
            timehandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(System.currentTimeMillis()-aLong>60*60*1000){
                        aLong = System.currentTimeMillis();
                        SpUtils.putLong(AppContext.getContext(), PrefKeys.BaoVIPSTARTTIME, System.currentTimeMillis());
                    }
                    String hourEnd = DateUtils.formatTimeToHourEnd(aLong,System.currentTimeMillis());
                    tv_time.setText(hourEnd);
                    if(UserInfoUtils2.isVip()){
                        tv_time.setVisibility(View.GONE);
                        iv_buy_svip.setVisibility(View.GONE);
                    }else{
                        timehandler.postDelayed(this,1000);
                    }
                }
            },1000);

        }


    }


}
