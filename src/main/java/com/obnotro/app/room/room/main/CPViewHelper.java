/*
 * Drives the seat area of a CP room: a left card for the picked anchor, a right card for the boss
 * seat, and a horizontal list of the remaining micro seats, all rendered from the room data held
 * by RoomManager. updateAnchorSeat and updateBossSeat choose each card's voice or video panel from
 * the local voice mode in RuntimeState and from muteHashMap, a caller-owned map from uid string to
 * a muted flag in which a missing key counts as muted. The show/hide video methods attach or
 * remove Agora render views and mute or unmute the local video stream, while three Handlers run
 * the face check, the link countdown and the timed hiding of effects, and stopAllTimers clears all
 * three. registerPkListener wires PK start and end through EventBus RoomPkSwitchMsg posts whose
 * callbacks refill the boss seat from the PK info and redraw both cards.
 */
package com.obnotro.app.room.room.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkSwitchMsg;
import com.belrivex.tami.message.protocol.PickGiftBean;
import com.obnotro.app.room.home.data.PickAo;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.chat.RoomChatFragment;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.data.RoomCpGiftBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.R;
import app.room.pk.RoomPkListener;
import app.room.dialog2.RoomMicroContract;
import app.room.dialog2.PkSeatCallbacks;
import app.base.AppContext;
import app.service.ServiceLocator;
import app.effect.SvgaHelper;
import app.effect.EffectRenderer;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.NumberUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.StackTraceLogger;
import app.util.ScreenUtils;
import app.tami.ui.SpacingItemDecoration;
import app.agora.rtc.AgoraServiceImpl;
import app.gift.GiftModel;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no seat state of its own beyond cached views, the render uids and the countdown; every
 * decision about who sits where is read from RoomManager.getInstance().getRoomData() at call time,
 * so methods can be called again after the room data changes to redraw.
 */
public class CPViewHelper {
    private View rootView;
    /**
     * Seat holders matched to a seat layout by comparing the layout view's hashCode; when a layout
     * has no holder yet, updateAnchorSeat and updateBossSeat insert a new one at index 0.
     */
    public List<OrderSeatViewHolder> seatViewHolders = new ArrayList();
    /**
     * Child views of the anchor seat keyed by view id, filled only on the first updateAnchorSeat
     * call; later calls reuse these cached views even if a different layout view is passed in.
     */
    public HashMap<Integer, View> anchorSeatViews = new HashMap<>();
    private PkSeatCallbacks pkSeatCallbacks;
    /**
     * Shared with the caller, keyed by a user's uid as a decimal string; true or a missing key
     * makes a card show its voice panel, and only an explicit false lets remote video be shown.
     * Both PK start and PK end clear it.
     */
    private HashMap<String, Boolean> muteHashMap;
    private Activity activity;
    public ImageView bossGiftView;
    public ImageView bossGiftSecondView;
    public TextView seatPriceView;
    public RoomMicroContract.RoomView roomView;
    public TextView pickedAnchorNameView;
    public ImageView pickedAnchorHeadView;
    public ImageView leftCameraSwitch;

    private View leftVoiceView;
    private View leftVideoView;
    public View linkSuccessView;

    public ImageView successIconView;
    public TextView successAnchorNameView;
    public TextView successBossNameView;
    public ImageView successAnchorHeadView;
    public ImageView successBossHeadView;
    public ImageView matchSuccessView;
    public CPMicroAdapter microAdapter;
    public RecyclerView microRecyclerView;

    /**
     * Uid currently rendered in the right container; 0 means none, so the next
     * showRightRemoteVideo call always builds a new render view.
     */
    private int rightVideoUid;
    /**
     * Uid currently rendered in the left container; 0 forces showLeftRemoteVideo to rebuild its
     * surface.
     */
    private int leftVideoUid;
    public TextView anchorCalNumView;
    public TextView bossCalNumView;
    public View calLeftLayout;
    public View calRightLayout;
    /**
     * Records the last shouldHide value passed to onMuteStateChanged.
     */
    public boolean hideConnection;
    /**
     * Main-looper handler for the face-check loops; restartFaceCheck and resetLinkUI clear it with
     * removeCallbacksAndMessages(null).
     */
    private Handler faceHandler = new Handler(Looper.getMainLooper());
    private Handler linkTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the looper of the thread that constructs this helper; it runs the 2500 ms hides of
     * the link-success banner and the smile effects.
     */
    private Handler effectHandler = new Handler(Looper.myLooper());
    /**
     * Set only after a successful pickGift call; while it is false each countdown tick shows the
     * send-gift layout again.
     */
    private boolean giftSent;
    /**
     * Seconds left in the link countdown, set by changeUIToLink and decremented once per tick.
     */
    private int linkLeftSeconds;
    /**
     * Makes the 15-second warning animation play at most once per countdown; changeUIToLink sets
     * it back to true.
     */
    private boolean timeWarningPending = true;
    public SVGAImageView linkingHeartView;
    public View topTimeView;
    public SVGAImageView topTimeBgView;
    public SVGAImageView topHeartView;
    public TextView linkTimeDownView;
    public LinearLayout sendGiftLayout;
    /**
     * Last PK mute state reported, so a toast appears only when the state actually flips.
     */
    private boolean pkMuted;
    /**
     * Set to true when the owner taps while not on the link and an apply-on-seat request is
     * posted.
     */
    private boolean lastNotOnline;

    /**
     * Plays a webp or similar effect into a CamdyImageView through EffectRenderer using the
     * application context rather than the activity.
     */
    private void loadWebpEffect(String effectPath, CamdyImageView camdyImageView) {
        EffectRenderer.load(AppContext.getContext(), effectPath, camdyImageView);
    }


    /**
     * The HashMap is kept by reference, so mute changes the caller makes are seen here.
     * loadBossGifts starts its network request before any seat is bound; its callback looks up the
     * gift views itself.
     */
    public CPViewHelper(View rootView, PkSeatCallbacks pkSeatCallbacks, HashMap<String, Boolean> hashMap, Activity activity, RoomMicroContract.RoomView roomView) {
        this.rootView = rootView;
        this.pkSeatCallbacks = pkSeatCallbacks;
        this.activity = activity;
        this.muteHashMap = hashMap;
        this.roomView = roomView;
        loadBossGifts();
    }

    /**
     * Runs after the PK channel switch to fill the anchor card. An owner who is not on the link
     * posts the plain "applyOnSeat" string event and stops. An owner on the link but not in the
     * owner seat looks up their own micro bean by appId and userId, copies its user into the
     * picked-anchor info and redraws the anchor card. Anyone else looks up the room creator's
     * micro and redraws only if it is occupied (status 1) and is not the owner seat.
     */
    private void onSeatTapped() {
        if (RoomManager.getInstance().getRoomData().isOwner()) {
            if (!RoomManager.getInstance().getRoomData().isOnTheLink()) {
                EventBus.getDefault().post("applyOnSeat");
                this.setLastNotOnlineFlag(true);
                return;
            }
            // An owner already in the owner seat gets no update here; the anchor card is left as
            // it was.
            if (!RoomManager.getInstance().getRoomData().selfIsOwnerSeat()) {
                MemberBean memberBean = new MemberBean();
                memberBean.appId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.appId;
                memberBean.userId = UserInfoUtils2.getUserIdString();
                MicroBean microBean2 = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
                MemberBean userinfo = microBean2.userInfo;
                // The MemberBean fields are mapped onto UserInfoBean: avatarUrl becomes headImg,
                // uid becomes id, and userName becomes nickname.
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.userId = userinfo.userId;
                userInfoBean.appId = userinfo.appId;
                userInfoBean.headImg = userinfo.avatarUrl;
                userInfoBean.id = userinfo.uid;
                userInfoBean.nickname = userinfo.userName;
                RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(userInfoBean);
                updateAnchorSeat(this.activity, microBean2,
                        this.rootView.findViewById(R.id.card_anchor).findViewById(R.id.parent_boss_seat));
            }
        } else {
            MemberBean memberBean = new MemberBean();
            memberBean.appId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
            memberBean.userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
            MicroBean microBean2 = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
            // The micro bean can be null here, so all three checks guard the userInfo access
            // below.
            if (microBean2 != null && microBean2.status == 1 && !microBean2.isOwnerSeat()) {
                MemberBean userinfo = microBean2.userInfo;
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.userId = userinfo.userId;
                userInfoBean.appId = userinfo.appId;
                userInfoBean.headImg = userinfo.avatarUrl;
                userInfoBean.id = userinfo.uid;
                userInfoBean.nickname = userinfo.userName;
                RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(userInfoBean);
                updateAnchorSeat(this.activity, microBean2, this.rootView.findViewById(R.id.card_anchor).findViewById(R.id.parent_boss_seat));
            }
        }
    }

    /**
     * Looks up both left panels lazily and caches them, then applies the two visibilities
     * independently; callers pass VISIBLE/GONE or GONE/VISIBLE so that exactly one panel shows.
     */
    private void setLeftVoiceVideoVisibility(int voiceVisibility, int videoVisibility) {
        StackTraceLogger.traceCallerMethod("showLeftVoice " + (voiceVisibility == View.VISIBLE));

        if (this.leftVoiceView == null) {
            this.leftVoiceView = this.rootView.findViewById(R.id.cp_left_voice);
        }
        this.leftVoiceView.setVisibility(voiceVisibility);

        if (this.leftVideoView == null) {
            this.leftVideoView = this.rootView.findViewById(R.id.cp_left_video);
        }
        this.leftVideoView.setVisibility(videoVisibility);
    }

    // Polls the face flag every 100ms; if no face was seen within a 3s window, posts a getFace=false event.
    private void restartFaceCheck() {
        // Clearing first keeps repeated calls from stacking a second pair of loops; it also drops
        // any other message pending on faceHandler.
        this.faceHandler.removeCallbacksAndMessages(null);
        // Both runnables share this list on the same looper, so the 100 ms producer and the 3 s
        // checker never run at the same time.
        final List<Integer> faceFlags = new ArrayList();
        this.faceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reschedules itself before doing its work, so the 100 ms loop keeps going until
                // faceHandler is cleared.
                faceHandler.postDelayed(this, 100L);
                // An entry is added only while RuntimeState.isVipUser is true. For a VIP user
                // about 30 entries build up per 3 s window and no event is posted; otherwise the
                // list stays empty and every window posts getFace=false.
                if (RuntimeState.isVipUser) {
                    faceFlags.add(0);
                }
            }
        }, 100L);
        this.faceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (faceFlags.size() == 0) {
                    StackTraceLogger.logTagged("getFace", " getFace false");
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.getFace;
                    eventBusBaseData.map = new HashMap();
                    eventBusBaseData.map.put("from", "faceHandler");
                    eventBusBaseData.map.put("getFace", "false");
                    EventBus.getDefault().post(eventBusBaseData);
                }
                // Clearing after each check makes every 3 s window judged only by the entries
                // added inside it.
                faceFlags.clear();
                faceHandler.postDelayed(this, 3000L);
            }
        }, 3000L);
    }

    /**
     * Fills the add-time gift row from the CP gift that loadBossGifts stored in the room data:
     * thumbnail, a "+…s" label made by dividing the gift's appended duration by "1000" with
     * NumberUtils.divide, and the price.
     */
    private void setupCpGiftView() {
        ImageView iv_show_gift = (ImageView) this.rootView.findViewById(R.id.iv_show_gift);
        TextView tv_countdown_time = (TextView) this.rootView.findViewById(R.id.tv_countdown_time);
        TextView tv_countdown_time_price = (TextView) this.rootView.findViewById(R.id.tv_countdown_time_price);
        LinearLayout lin_add_time = (LinearLayout) this.rootView.findViewById(R.id.lin_add_time);
        PickAo pickAo = new PickAo();
        pickAo.userId = UserInfoUtils2.getUserIdString();
        RoomCpGiftBean cpGiftBean = RoomManager.getInstance().getRoomData().getRoomCpGiftBean();
        // When a gift is stored, the click handler goes on lin_send_gift; when none is stored, the
        // else branch reads the room data again and puts the handler on lin_add_time.
        if (RoomManager.getInstance().getRoomData().getRoomCpGiftBean() != null) {
            if (!TextUtils.isEmpty(cpGiftBean.getGiftUrl())) {
                ImageLoader.loadThumbnail(iv_show_gift, cpGiftBean.getGiftUrl());
            }
            tv_countdown_time.setText("+" + NumberUtils.divide(cpGiftBean.getAppendDuration(), "1000") + "s");
            tv_countdown_time_price.setText(cpGiftBean.getGiftPrice());
            this.rootView.findViewById(R.id.lin_send_gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomGiftDialogBean giftDialogBean = new RoomGiftDialogBean();
                    // Both handlers post the same RoomGiftDialogBean (channel type 1, shown from
                    // the boss side), so whatever subscribes on EventBus opens the gift dialog.
                    giftDialogBean.channelType = 1;
                    giftDialogBean.showFromBoss = true;
                    EventBus.getDefault().post(giftDialogBean);
                }
            });
        } else {
            cpGiftBean = RoomManager.getInstance().getRoomData().getRoomCpGiftBean();
            if (cpGiftBean != null) {
                if (!TextUtils.isEmpty(cpGiftBean.getGiftUrl())) {
                    ImageLoader.loadThumbnail(iv_show_gift, cpGiftBean.getGiftUrl());
                }
                tv_countdown_time.setText("+" + NumberUtils.divide(cpGiftBean.getAppendDuration(), "1000") + "s");
                tv_countdown_time_price.setText(cpGiftBean.getGiftPrice());
            }

            lin_add_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomGiftDialogBean giftDialogBean = new RoomGiftDialogBean();
                    giftDialogBean.channelType = 1;
                    giftDialogBean.showFromBoss = true;
                    EventBus.getDefault().post(giftDialogBean);
                }
            });
        }
    }

    /**
     * Mutes the local video stream only when the current user is in the boss seat, but always
     * switches the right card to its voice panel and empties the preview container. rightVideoUid
     * is left unchanged; showRightRemoteVideo still rebuilds afterwards because the container is
     * now empty.
     */
    public void hideBossSeatVideo() {
        StackTraceLogger.traceCallerMethod("hideBossSeatVideo  ");
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
        }
        ((ImageView)this.rootView.findViewById(R.id.iv_camera_switch_right)).setImageResource(R.drawable.iv_cp_camera_close);
        this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.GONE);
        ViewGroup rightContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_right);
        rightContainer.removeAllViews();
    }

    /**
     * Switches the left card to its voice state: mutes local video if the current user is the
     * picked anchor, shows the closed-camera icon and the voice panel, and removes the render view
     * from the left container.
     */
    public void showAnchorSeatVideo() {
        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
        }
        StackTraceLogger.traceCallerMethod("cp_left_video showOwnerVideo VISIBLE");
        if (this.leftCameraSwitch == null) {
            this.leftCameraSwitch = (ImageView)this.rootView.findViewById(R.id.iv_camera_switch_left);
        }
        this.leftCameraSwitch.setImageResource(R.drawable.iv_cp_camera_close);
        if (this.leftVoiceView == null) {
            this.leftVoiceView = this.rootView.findViewById(R.id.cp_left_voice);
        }
        this.leftVoiceView.setVisibility(View.VISIBLE);
        if (this.leftVideoView == null) {
            this.leftVideoView = this.rootView.findViewById(R.id.cp_left_video);
        }
        this.leftVideoView.setVisibility(View.GONE);
        ViewGroup leftContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_left);
        leftContainer.removeAllViews();
    }

    public boolean isGiftSent() {
        return this.giftSent;
    }

    public boolean isLastNotOnline() {
        return this.lastNotOnline;
    }

    /**
     * Sets up the horizontal list of other seats. It returns early if the layout has no such
     * RecyclerView, which leaves microAdapter null; refreshMicroList, refreshMicroMute,
     * refreshMicroChat and showGiftToMicro then do nothing.
     */
    public void setupOrderLinkList(BaseQuickAdapter.OnItemClickListener listener,
                                   BaseQuickAdapter.OnItemChildClickListener childClickListener) {
        this.microRecyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView_order_link);
        if (this.microRecyclerView == null) {
            return;
        } else {
            // Starts with no data; refreshMicroList supplies the rows later.
            this.microAdapter = new CPMicroAdapter(null, R.layout.daldelor_room_micro_item_order_link_cp);
            this.microRecyclerView.setAdapter(this.microAdapter);
            this.microAdapter.setOnItemClickListener(listener);
            this.microAdapter.setOnItemChildClickListener(childClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    this.activity, LinearLayoutManager.HORIZONTAL, false);
            int itemWidth = ScreenUtils.dp2px(AppContext.getContext(), 68);
            // Spreads four 68dp items across the screen width. On a 1080 px screen at density 3
            // each item is 204 px, so the margin is (1080 - 816) / 8 = 33 px per side, and 4 ×
            // (204 + 66) fills exactly 1080 px.
            int marginHorizontal = (ScreenUtils.getScreenWidth(AppContext.getContext()) - 4 * itemWidth) / 8;
            this.microRecyclerView.addItemDecoration(new SpacingItemDecoration(marginHorizontal, marginHorizontal, 0, 0));
            this.microRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * True shows the anchor card's voice state and false shows its video.
     */
    public void setLeftVideoMuted(boolean mute) {
        if (mute) {
            this.showAnchorSeatVideo();
        } else {
            this.showOwnerVideo();
        }

    }

    /**
     * Builds a new remote surface only when the container is empty or the uid differs from the one
     * already shown, so repeated calls for the same uid keep the existing surface. It also hides
     * the mute background and the left connection overlay and shows the left content card.
     */
    public void showLeftRemoteVideo(int uid) {
        ViewGroup leftContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_left);
        if (leftContainer == null) {
            return;
        }
        if (leftContainer.getChildCount() <= 0 || uid != this.leftVideoUid) {
            SurfaceView surfaceView = AgoraServiceImpl.getInstance().createRenderView(uid, false);
            leftContainer.removeAllViews();
            leftContainer.addView(surfaceView, 0);
            this.rootView.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.card_content_left_parent).setVisibility(View.VISIBLE);
            this.leftVideoUid = uid;
        }
    }

    /**
     * Same rebuild rule as the left side, keyed on rightVideoUid. The second argument to
     * createRenderView is false when RoomManager reports the voice service in another room and
     * true otherwise.
     */
    public void showRightRemoteVideo(int uid) {
        ViewGroup rightContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_right);
        if (rightContainer == null) {
            return;
        }

        if (rightContainer.getChildCount() <= 0 || uid != this.rightVideoUid) {
            rightContainer.removeAllViews();
            SurfaceView surfaceView = RoomManager.getInstance().isVoiceServiceInOtherRoom()
                    ? AgoraServiceImpl.getInstance().createRenderView(uid, false)
                    : AgoraServiceImpl.getInstance().createRenderView(uid, true);
            rightContainer.addView(surfaceView, 0);

            this.rootView.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.rel_connection_right).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.card_content_right_parent).setVisibility(View.VISIBLE);
            this.rightVideoUid = uid;
        }
    }

    /**
     * Fetches the CP gift list, picks the cheapest gift whose price is at least the room's
     * bossSeatPrice, stores it in the room data for setupCpGiftView, and shows its thumbnail on
     * both boss-gift views and its price on the seat-price label. The result is dropped if the
     * activity is finishing or destroyed, or the list is null or empty.
     */
    public void loadBossGifts() {
        PickAo pickAo = new PickAo();
        pickAo.userId = UserInfoUtils2.getUserIdString();
        RoomServiceProxy.queryCpGifts(pickAo, new RetrofitCallback<List<RoomCpGiftBean>>() {
            @Override
            public void onError(int code, String msg) {
                // Errors only reach the base callback; no UI changes and no gift is stored.
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(List<RoomCpGiftBean> bossGiftBeans) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (bossGiftBeans == null || bossGiftBeans.size() == 0) {
                        return;
                    }
                    // Pick the cheapest gift whose price still covers the boss seat price.
                    RoomCpGiftBean cpGiftBean = null;

                    // First pass takes the first qualifying gift as a starting candidate. Prices
                    // are parsed with Integer.parseInt, so a non-numeric price throws
                    // NumberFormatException inside this callback.
                    for (int i = 0; i < bossGiftBeans.size(); i++) {
                        if (Integer.parseInt(bossGiftBeans.get(i).getGiftPrice()) >= RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                            cpGiftBean = bossGiftBeans.get(i);
                            break;
                        }
                    }

                    if (cpGiftBean != null) {
                        // Second pass swaps in any cheaper gift that still qualifies. With
                        // bossSeatPrice 100 and prices 50, 300, 150, 100, the first pass picks 300
                        // and the second moves to 150 and then to 100. If no price reaches
                        // bossSeatPrice, nothing is stored.
                        for (int i = 0; i < bossGiftBeans.size(); i++) {
                            if (Integer.parseInt(cpGiftBean.getGiftPrice()) > Integer.parseInt(bossGiftBeans.get(i).getGiftPrice()) &&
                                    Integer.parseInt(bossGiftBeans.get(i).getGiftPrice()) >= RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                                cpGiftBean = bossGiftBeans.get(i);
                            }
                        }
                    }

                    // A chosen gift is stored even when its URL is empty; only the view updates
                    // are skipped in that case.
                    if (cpGiftBean != null) {
                        RoomManager.getInstance().getRoomData().setRoomCpGiftBean(cpGiftBean);
                        if (!TextUtils.isEmpty(cpGiftBean.getGiftUrl())) {
                            if (bossGiftView == null) {
                                bossGiftView = (ImageView)rootView.findViewById(R.id.cp_bossgift);
                            }

                            if (bossGiftSecondView == null) {
                                bossGiftSecondView = (ImageView)rootView.findViewById(R.id.cp_bossgift1);
                            }

                            if (seatPriceView == null) {
                                seatPriceView = (TextView)rootView.findViewById(R.id.tv_seat_price);
                            }

                            ImageLoader.loadThumbnail(bossGiftView, cpGiftBean.getGiftUrl());
                            ImageLoader.loadThumbnail(bossGiftSecondView, cpGiftBean.getGiftUrl());
                            seatPriceView.setText(cpGiftBean.getGiftPrice());
                        }

                    }
                }
            }
        });
    }

    /**
     * Plays the speaking animation on the list row of the same user.
     */
    public void refreshMicroMute(MicroBean microBean) {
        if (this.microRecyclerView != null && this.microAdapter != null) {
            List<MicroBean> beans = this.microAdapter.getData();
            for (int i = 0; i < beans.size(); i++) {
                // Only the first row with the same userId reacts. Rows or an argument without a
                // userInfo never match, and a null holder is skipped.
                if (beans.get(i).userInfo != null && microBean.userInfo != null
                        && TextUtils.equals(beans.get(i).userInfo.userId, microBean.userInfo.userId)) {
                    // The layout position equals the data index because the adapter shows its data
                    // unfiltered; the holder is null when the row is off screen.
                    CPMicroAdapter.MicroHolder holder = (CPMicroAdapter.MicroHolder) this.microRecyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        holder.playSpeakAll();
                    }
                    return;
                }
            }

        }
    }

    /**
     * Shows a chat effect on the list row of the same user, using the same first-match and null
     * rules as refreshMicroMute.
     */
    public void refreshMicroChat(MicroBean microBean, ChatResMessage msg) {
        if (this.microRecyclerView != null && this.microAdapter != null) {
            List<MicroBean> microBeans = this.microAdapter.getData();
            for (int i = 0; i < microBeans.size(); i++) {
                if (microBeans.get(i).userInfo != null && microBean.userInfo != null
                        && TextUtils.equals(microBeans.get(i).userInfo.userId, microBean.userInfo.userId)) {
                    // A row scrolled out of view has no holder, so the effect is skipped instead
                    // of being queued.
                    CPMicroAdapter.MicroHolder holder = (CPMicroAdapter.MicroHolder) this.microRecyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        holder.showEffect(msg);
                    }
                    return;
                }
            }

        }
    }

    /**
     * The PK views are looked up once here and captured by the listener, so this must be called
     * after the layout is inflated. Every PK callback then works on these same view instances.
     */
    public void registerPkListener(RoomChatFragment roomChatFragment) {
        LinearLayout lin_pk_bottom = (LinearLayout) this.rootView.findViewById(R.id.cp_pk_layout);
        TextView cp_pk_time = (TextView) this.rootView.findViewById(R.id.cp_pk_time);
        ConstraintLayout cp_pick_time_top = (ConstraintLayout) this.rootView.findViewById(R.id.cp_pick_time_top);
        LinearLayout lin_send_gift = (LinearLayout) this.rootView.findViewById(R.id.lin_send_gift);
        SVGAImageView svga_linking_heart = (SVGAImageView) this.rootView.findViewById(R.id.svga_linking_heart);
        TextView tv_punishing = (TextView) this.rootView.findViewById(R.id.tv_punishing);
        roomChatFragment.registerRoomPkListener(new RoomPkListener() {
            @Override
            public void onPkStart(@NonNull RoomPkInfoMsg info) {
                StackTraceLogger.logTagged("PKEvent", " pkStart CpViewHelper");
                // Clearing the mute map and zeroing both uids makes every card default to its
                // voice panel and forces new render views after the channel switch.
                muteHashMap.clear();
                rightVideoUid = 0;
                leftVideoUid = 0;
                RoomManager.getInstance().getRoomData().setPkInfo(info);
                // Posts a switch into the PK channel with its name and token; whoever handles
                // RoomPkSwitchMsg runs the Runnable, so the seat and video updates below happen
                // only after the switch.
                EventBus.getDefault().post(new RoomPkSwitchMsg(1, info.cname, info.token,
                        new Runnable() {
                            @Override
                            public void run() {
                                int localMutedUserId = info.getSelfMuteRoom(RoomManager.getInstance().getCurrentRoomId());
                                int remoteUserId = info.getOtherRoomOwnerId(RoomManager.getInstance().getCurrentRoomId());
                                // A remote id of 0 means no other room owner was found, so no
                                // stream is muted. Otherwise that owner's audio is muted when the
                                // self-mute value for this room equals 1.
                                if (remoteUserId != 0) {
                                    AgoraServiceImpl.getInstance().setStreamMuted(remoteUserId, localMutedUserId == 1);
                                }

                                // Order matters: the anchor seat and the boss seat (filled from
                                // the PK info) are updated first, so the list refresh and the
                                // video calls that follow see both seats taken.
                                onSeatTapped();
                                applyPkInfoToBoss(info, true);
                                refreshMicroList();
                                showOwnerVideo();
                                showBossSeatVideo();
                                AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(false);
                                lin_pk_bottom.setVisibility(View.VISIBLE);
                                cp_pick_time_top.setVisibility(View.GONE);
                                lin_send_gift.setVisibility(View.GONE);
                                svga_linking_heart.setVisibility(View.GONE);
                                tv_punishing.setVisibility(View.GONE);
                                RoomManager.getInstance().getRoomData().setPunishState(false);
                                pkSeatCallbacks.startPK();
                            }
                        }));
            }

            @Override
            public void onCountDown(@Nullable String timeStr) {
                if (cp_pk_time != null) {
                    cp_pk_time.setText(timeStr);
                }

            }

            @Override
            public void onMuteChanged(boolean muted) {
                // Toasts only on a change, so repeated reports of the same state stay silent.
                if (muted != pkMuted) {
                    if (muted) {
                        ToastUtils.show(R.string.str_pk_mute_voice);
                    } else {
                        ToastUtils.show(R.string.str_pk_open_voice);
                    }

                    pkMuted = muted;
                }
            }

            @Override
            public void onPkEnd() {
                // Posts the switch back with state 0 and no channel or token. The deferred
                // Runnable empties the boss seat (status 0, no user) and redraws both cards, while
                // the bottom PK bar, punish label and state below reset right away.
                EventBus.getDefault().post(new RoomPkSwitchMsg(0, null, null, new Runnable() {
                    @Override
                    public void run() {
                        MicroBean bossSeatMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
                        RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(null);
                        bossSeatMicroBean.status = 0;
                        bossSeatMicroBean.userInfo = null;
                        updateBossSeat(activity, bossSeatMicroBean,
                                rootView.findViewById(R.id.card_boss).findViewById(R.id.parent_boss_seat));
                        showOwnerVideo();
                    }
                }));
                lin_pk_bottom.setVisibility(View.GONE);
                tv_punishing.setVisibility(View.GONE);
                RoomManager.getInstance().getRoomData().setPunishState(false);
                // Mute entries and render uids from the PK channel are dropped so the normal room
                // state is rebuilt from scratch.
                muteHashMap.clear();
                rightVideoUid = 0;
                leftVideoUid = 0;
                pkSeatCallbacks.endPK();
            }

            @Override
            public void onPunish() {
                // The punish label stays visible until PK start or PK end hides it again.
                tv_punishing.setVisibility(View.VISIBLE);
                RoomManager.getInstance().getRoomData().setPunishState(true);
            }
        });
    }

    /**
     * Draws the boss seat card from bean. With a user set, the right card shows video or voice:
     * for the current user by the voice mode, for others by muteHashMap, where a missing key
     * counts as muted. Without a user, the empty-seat art, lock state and free or paid card are
     * shown. The right camera switch is re-bound on every call.
     */
    public void updateBossSeat(Context context, MicroBean bean, View microLayoutView) {
        OrderSeatViewHolder holder = null;

        for (OrderSeatViewHolder microViewHolder : this.seatViewHolders) {
            // Holders are matched by the hashCode of the seat layout view, so each layout view
            // gets at most one holder across calls.
            if (microViewHolder.getRootView().hashCode() == microLayoutView.hashCode()) {
                holder = microViewHolder;
                break;
            }
        }

        View parent_boss_null = microLayoutView.findViewById(R.id.parent_boss_null);
        View cp_right_video = microLayoutView.findViewById(R.id.parent_boss_hadPerson);
        MemberBean userInfo = bean.userInfo;
        if (userInfo != null && !android.text.TextUtils.isEmpty(userInfo.userId)) {
            if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                if (RuntimeState.isVoiceMode()) {
                    this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.VISIBLE);
                    this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.GONE);
                } else {
                    this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.GONE);
                    this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.VISIBLE);
                }
            } else {
                boolean film = true;
                // The uid is turned into a string so it matches muteHashMap's keys.
                String key = bean.userInfo.uid + "";
                if (this.muteHashMap.containsKey(key)) {
                    film = this.muteHashMap.get(key);
                }

                if (film) {
                    this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.VISIBLE);
                    this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.GONE);
                } else {
                    this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.GONE);
                    this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.VISIBLE);
                }
            }

            parent_boss_null.setVisibility(View.GONE);
            cp_right_video.setVisibility(View.VISIBLE);
            if (holder == null) {
                holder = new OrderSeatViewHolder(context, microLayoutView);
                this.seatViewHolders.add(0, holder);
            }

            holder.bindMicro(bean);

            TextView tv_name_BossSeatName = (TextView) this.rootView.findViewById(R.id.tv_name_BossSeatName);
            tv_name_BossSeatName.setText(bean.userInfo.userName);

            ImageView iv_small_pick_boss_head = (ImageView) this.rootView.findViewById(R.id.iv_small_pick_boss_head);
            ImageLoader.loadUrlResized(iv_small_pick_boss_head, bean.userInfo.avatarUrl);
        } else {
            this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.GONE);

            parent_boss_null.setVisibility(View.VISIBLE);
            cp_right_video.setVisibility(View.GONE);

            ImageView iv_boss_null = (ImageView) parent_boss_null.findViewById(R.id.iv_boss_null);
            View iv_micro_tip_boss = microLayoutView.findViewById(R.id.iv_micro_tip_boss);
            iv_micro_tip_boss.setVisibility(bean.isMute() ? View.VISIBLE : View.GONE);
            StackTraceLogger.traceCallerMethod("setBossSeatUI   " + new Gson().toJson(RoomManager.getInstance().getRoomData().getMicroBeans()));
            // The empty-seat art and card colours depend on whether the CP room already has an
            // anchor; in either case status 2 switches to the lock image and hides the mute tip.
            if (RoomManager.getInstance().getRoomData().cpRoomHadAnchor()) {

                iv_boss_null.setImageResource(R.drawable.iv_boss_seat);
                parent_boss_null.findViewById(R.id.ll_free_card).setBackgroundResource(R.drawable.shape_ffd953_ff912c);
                parent_boss_null.findViewById(R.id.ll_price_card).setBackgroundResource(R.drawable.shape_ffd953_ff912c);

                if (bean.status == 2) {
                    iv_boss_null.setImageResource(R.drawable.iv_boss_seat_lock);
                    iv_micro_tip_boss.setVisibility(View.GONE);
                }
            } else {
                iv_boss_null.setImageResource(R.drawable.iv_boss_seat_noperson);
                parent_boss_null.findViewById(R.id.ll_free_card).setBackgroundResource(R.drawable.shape_bdbdbd_d0d0d0);
                parent_boss_null.findViewById(R.id.ll_price_card).setBackgroundResource(R.drawable.shape_bdbdbd_d0d0d0);

                if (bean.status == 2) {
                    iv_boss_null.setImageResource(R.drawable.iv_boss_seat_lock);
                    iv_micro_tip_boss.setVisibility(View.GONE);
                }
            }

            // A non-zero free seat count shows the free card instead of the price card, with an
            // empty string as the format argument of the free-seat text.
            if (RuntimeState.freeSeatCount != 0) {
                parent_boss_null.findViewById(R.id.ll_free_card).setVisibility(View.VISIBLE);
                parent_boss_null.findViewById(R.id.ll_price_card).setVisibility(View.GONE);
                TextView tv_cpcard_num = (TextView) parent_boss_null.findViewById(R.id.tv_cpcard_num);
                tv_cpcard_num.setText(AppContext.getContext().getString(R.string.str_free_seat_cp, ""));
            } else {
                parent_boss_null.findViewById(R.id.ll_free_card).setVisibility(View.GONE);
                parent_boss_null.findViewById(R.id.ll_price_card).setVisibility(View.VISIBLE);
            }

            // Status 2 hides both the free and the price card, whichever was chosen above.
            if (bean.status == 2) {
                parent_boss_null.findViewById(R.id.ll_free_card).setVisibility(View.GONE);
                parent_boss_null.findViewById(R.id.ll_price_card).setVisibility(View.GONE);
            }
        }

        ImageView iv_camera_switch = (ImageView) this.rootView.findViewById(R.id.iv_camera_switch_right);
        if (RuntimeState.isVoiceMode()) {
            iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_close);
        } else {
            iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_open);
        }
        // Toggling needs camera and audio permission through roomView; a denial leaves the voice
        // mode and icon unchanged.
        iv_camera_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomView.checkCemeraAudioPermission(new XYPermissionProxyFragment.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> permsList) {
                        if (RuntimeState.isVoiceMode()) {
                            RuntimeState.setVoiceMode(false);
                            iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_open);

                            showBossSeatVideo();
                        } else {
                            RuntimeState.setVoiceMode(true);
                            iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_close);

                            hideBossSeatVideo();
                        }

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
                    }
                });
            }
        });
    }

    public void setGiftSent(boolean hasSendGift) {
        giftSent = hasSendGift;
    }

    public void setLastNotOnlineFlag(boolean lastNotOnline) {
        this.lastNotOnline = lastNotOnline;
    }

    /**
     * Binds taps on the two seat cards. It returns early when the layout has no anchor card; the
     * boss card reacts only while the room's order state is 4, and both cards hand the seat's
     * micro bean to pkSeatCallbacks.
     */
    public void bindSeatClicks()
    {
        if (this.rootView.findViewById(R.id.card_anchor) == null) {
            return;
        }

        final View card_anchor = this.rootView.findViewById(R.id.card_anchor);
        final View card_boss = this.rootView.findViewById(R.id.card_boss);
        card_anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                if (microBean != null) {
                    pkSeatCallbacks.onMicroItemClick(microBean);
                }

            }
        });
        card_boss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4) {
                    final MicroBean microBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
                    if (microBean != null) {
                        pkSeatCallbacks.onMicroItemClick(microBean);
                    }
                }

            }
        });
    }

    /**
     * Draws the picked-anchor card. It uses the cached child views in anchorSeatViews and the same
     * occupied or empty logic as updateBossSeat, except that the empty seat shows the owner-head
     * image unless its status is 2. The left camera switch is shown only to the picked anchor, and
     * tapping it toggles the voice mode without a permission check.
     */
    public void updateAnchorSeat(Context context, MicroBean microBean, View microView) {
        OrderSeatViewHolder holder = null;
        Iterator<OrderSeatViewHolder> iterator = seatViewHolders.iterator();

        OrderSeatViewHolder holder2;
        while (iterator.hasNext()) {
            holder2 = iterator.next();
            if (holder2.getRootView().hashCode() == microView.hashCode()) {
                holder = holder2;
                break;
            }
        }
        // Each child view is cached only when its id is absent, so only the first microView's
        // children are ever used.
        if (!this.anchorSeatViews.containsKey(R.id.parent_boss_null)) {
            this.anchorSeatViews.put(R.id.parent_boss_null, microView.findViewById(R.id.parent_boss_null));
        }

        if (!this.anchorSeatViews.containsKey(R.id.iv_micro_tip_boss)) {
            this.anchorSeatViews.put(R.id.iv_micro_tip_boss, microView.findViewById(R.id.iv_micro_tip_boss));
        }

        if (!this.anchorSeatViews.containsKey(R.id.parent_boss_hadPerson)) {
            this.anchorSeatViews.put(R.id.parent_boss_hadPerson, microView.findViewById(R.id.parent_boss_hadPerson));
        }

        if (!this.anchorSeatViews.containsKey(R.id.iv_boss_null)) {
            this.anchorSeatViews.put(R.id.iv_boss_null, microView.findViewById(R.id.iv_boss_null));
        }

        View parent_boss_null = this.anchorSeatViews.get(R.id.parent_boss_null);
        View iv_micro_tip_boss = this.anchorSeatViews.get(R.id.iv_micro_tip_boss);
        ImageView iv_boss_null = (ImageView)this.anchorSeatViews.get(R.id.iv_boss_null);
        View cp_left_video = this.anchorSeatViews.get(R.id.parent_boss_hadPerson);
        MemberBean userInfo = microBean.userInfo;
        if (userInfo != null && !android.text.TextUtils.isEmpty(userInfo.userId)) {
            if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
                if (RuntimeState.isVoiceMode()) {
                    this.setLeftVoiceVideoVisibility(View.VISIBLE, View.GONE);
                } else {
                    this.setLeftVoiceVideoVisibility(View.GONE, View.VISIBLE);
                }
            } else {
                // As on the boss side, a user with no entry in muteHashMap is treated as muted and
                // shows the voice panel.
                boolean film = true;
                String key = microBean.userInfo.uid + "";
                if (this.muteHashMap.containsKey(key)) {
                    film = this.muteHashMap.get(key);
                } else {
                    StackTraceLogger.traceCallerMethod("showLeftVoice  containsKey null  " + key);
                }

                if (film) {
                    StackTraceLogger.traceCallerMethod("cp_left_voice  userinfo mute VISIBLE ");
                    this.setLeftVoiceVideoVisibility(View.VISIBLE, View.GONE);
                } else {
                    this.setLeftVoiceVideoVisibility(View.GONE, View.VISIBLE);
                }
            }

            parent_boss_null.setVisibility(View.GONE);
            cp_left_video.setVisibility(View.VISIBLE);
            if (holder == null) {
                holder = new OrderSeatViewHolder(context, microView);
                this.seatViewHolders.add(0, holder);
            }

            holder.bindMicro(microBean);

            if (this.pickedAnchorNameView == null) {
                this.pickedAnchorNameView = (TextView)this.rootView.findViewById(R.id.tv_name_pickedAnchorName);
            }

            this.pickedAnchorNameView.setText(microBean.userInfo.userName);

            if (this.pickedAnchorHeadView == null) {
                this.pickedAnchorHeadView = (ImageView)this.rootView.findViewById(R.id.iv_small_pick_anchor_head);
            }

            ImageLoader.loadUrlResized(this.pickedAnchorHeadView, microBean.userInfo.avatarUrl);
        } else {
            this.setLeftVoiceVideoVisibility(View.VISIBLE, View.GONE);
            parent_boss_null.setVisibility(View.VISIBLE);
            iv_micro_tip_boss.setVisibility(microBean.isMute() ? View.VISIBLE : View.GONE);
            cp_left_video.setVisibility(View.GONE);
            if (microBean.status == 2) {
                iv_boss_null.setImageResource(R.drawable.iv_boss_seat_lock);
                iv_micro_tip_boss.setVisibility(View.GONE);
            } else {
                iv_boss_null.setImageResource(R.drawable.iv_cp_owner_head);
            }
        }

        if (this.leftCameraSwitch == null) {
            this.leftCameraSwitch = (ImageView)this.rootView.findViewById(R.id.iv_camera_switch_left);
        }

        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            this.leftCameraSwitch.setVisibility(View.VISIBLE);
        } else {
            this.leftCameraSwitch.setVisibility(View.GONE);
        }

        if (RuntimeState.isVoiceMode()) {
            this.leftCameraSwitch.setImageResource(R.drawable.iv_cp_camera_close);
        } else {
            this.leftCameraSwitch.setImageResource(R.drawable.iv_cp_camera_open);
        }

        // Re-registered on every call, replacing the previous listener; turning video on goes
        // through showOwnerVideo and turning it off through showAnchorSeatVideo.
        this.leftCameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RuntimeState.isVoiceMode()) {
                    RuntimeState.setVoiceMode(false);
                    leftCameraSwitch.setImageResource(R.drawable.iv_cp_camera_open);
                    showOwnerVideo();
                } else {
                    RuntimeState.setVoiceMode(true);
                    leftCameraSwitch.setImageResource(R.drawable.iv_cp_camera_close);
                    showAnchorSeatVideo();
                }

            }
        });
    }

    /**
     * Puts the other PK room's owner into this room's boss seat. It takes the first boss-seat bean
     * in the room data, fills its user from the PK info, marks it occupied (status 1) and stores
     * the same user as the boss-seat info. When refreshUI is true it redraws the boss card.
     */
    public void applyPkInfoToBoss(@NonNull RoomPkInfoMsg pkInfo, boolean refreshUI) {
        Iterator<MicroBean> microIterator = RoomManager.getInstance().getRoomData().getMicroBeans().iterator();

        while (microIterator.hasNext()) {
            MicroBean bean = microIterator.next();
            if (bean.isBossSeat()) {
                List<RoomPkInfoMsg.RoomPkBean> roomList = pkInfo.roomList;
                RoomPkInfoMsg.RoomPkBean ownerMicoBean = null;
                Iterator<RoomPkInfoMsg.RoomPkBean> pkIterator = roomList.iterator();

                RoomPkInfoMsg.RoomPkBean roomPkBean;
                // The loop does not break, so with several other rooms in roomList the last one
                // whose roomId differs from the current room wins. Room ids are compared as
                // strings.
                while (pkIterator.hasNext()) {
                    roomPkBean = pkIterator.next();
                    if (!android.text.TextUtils.equals(roomPkBean.roomId + "", RoomManager.getInstance().getCurrentRoomId())) {
                        ownerMicoBean = roomPkBean;
                    }
                }

                if (ownerMicoBean == null) {
                    StackTraceLogger.traceCallerMethod("ownerMicoBean pkbean null " + new Gson().toJson(pkInfo));
                }

                if (ownerMicoBean != null) {
                    MemberBean memberBean = new MemberBean();
                    memberBean.uid = ownerMicoBean.ownerUid;
                    memberBean.userId = ownerMicoBean.userId;
                    memberBean.appId = ownerMicoBean.appId;
                    memberBean.avatarUrl = ownerMicoBean.headImg;
                    memberBean.userName = ownerMicoBean.nickname;
                    bean.userInfo = memberBean;
                    bean.status = 1;
                    UserInfoBean bossSeatUserInfoBean = new UserInfoBean();
                    bossSeatUserInfoBean.userId = memberBean.userId;
                    bossSeatUserInfoBean.appId = memberBean.appId;
                    bossSeatUserInfoBean.headImg = memberBean.avatarUrl;
                    bossSeatUserInfoBean.id = memberBean.uid;
                    bossSeatUserInfoBean.nickname = memberBean.userName;
                    RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(bossSeatUserInfoBean);
                    if (refreshUI) {
                        updateBossSeat(activity, bean, rootView.findViewById(R.id.card_boss).findViewById(R.id.parent_boss_seat));
                    }
                }

                // Called once the boss seat is found, whether or not another room was found in the
                // PK info.
                pkSeatCallbacks.refreshMicroBeansWhenPk();
                break;
            }
        }

    }

    /**
     * Rebuilds the seat list from a copy of the room's micro beans, leaving out the picked-anchor
     * bean, the boss-seat bean, and the owner seat unless a different seat holds the anchor.
     */
    public void refreshMicroList() {
        if (this.microAdapter != null) {
            List<MicroBean> localList = new ArrayList();
            localList.addAll(RoomManager.getInstance().getRoomData().getMicroBeans());

            MicroBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
            if (anchorBean != null) {
                // List.remove(Object) drops only the first element equal to the bean.
                localList.remove(anchorBean);
            }

            MicroBean bossBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
            if (bossBean != null) {
                localList.remove(bossBean);
            }

            Iterator<MicroBean> iterator = localList.iterator();

            MicroBean microBean;
            while(iterator.hasNext()) {
                microBean = iterator.next();
                if (microBean.isOwnerSeat()) {
                    // The owner seat stays when an anchor exists on another seat; with no anchor,
                    // or with the anchor on the owner seat itself, it is removed. For example, an
                    // anchor on orderNo 3 keeps an owner seat on orderNo 0 in the list.
                    if (anchorBean != null && anchorBean.orderNo != microBean.orderNo) {
                        break;
                    }

                    // Removing and then breaking at once ends the iteration before the iterator's
                    // next call, so no ConcurrentModificationException is raised.
                    localList.remove(microBean);
                    break;
                }
            }

            iterator = localList.iterator();

            while(iterator.hasNext()) {
                microBean = iterator.next();
                // A boss-seat bean still in the list after the bean removal above is dropped here;
                // only the first one found is removed.
                if (microBean.isBossSeat()) {
                    localList.remove(microBean);
                    break;
                }
            }

            this.microAdapter.setNewData(localList);
        }

    }

   /**
    * Switches the right card to video. For the boss-seat user it turns video mode on, restarts the
    * face check, publishes as client role 2, unmutes the local stream and shows the local surface.
    * For others, remote video is shown only when muteHashMap holds false for the boss uid: no key
    * or true calls hideBossSeatVideo and returns before updateCalPoints.
    */
   public synchronized void showBossSeatVideo() {
        StackTraceLogger.logTagged("PKEvent","showBossSeatVideo");
        ((ImageView)this.rootView.findViewById(R.id.iv_camera_switch_right)).setImageResource(R.drawable.iv_cp_camera_open);
        ViewGroup rightContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_right);
        this.rootView.findViewById(R.id.cp_right_voice).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.cp_right_video).setVisibility(View.VISIBLE);

        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            RuntimeState.setVoiceMode(false);
            this.restartFaceCheck();
            this.updateBossCameraIcon();
            AgoraServiceImpl.getInstance().setClientRole(2);
            AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
            rightContainer.removeAllViews();
            // The local preview comes from the IArgoraService found through ServiceLocator, while
            // the remote views come from AgoraServiceImpl.
            rightContainer.addView(ServiceLocator.getService(IArgoraService.class).creatSurfaceView(), 0);
            this.rootView.findViewById(R.id.rel_connection_right).setVisibility(View.GONE);
            CamdyImageView bgImage = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_right);
            MicroBean microBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
            if (microBean != null) {
                ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, bgImage, 3, 10);
            }
        } else {
            this.rootView.findViewById(R.id.rel_connection_right).setVisibility(View.GONE);
            CamdyImageView bgImage = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_right);
            MicroBean microBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
            if (microBean != null) {
                ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, bgImage, 3, 10);
            }

            if (microBean != null) {
                if (!this.muteHashMap.containsKey(microBean.userInfo.uid + "") || this.muteHashMap.containsKey(microBean.userInfo.uid + "") && this.muteHashMap.get(microBean.userInfo.uid + "").booleanValue()) {
                    this.hideBossSeatVideo();
                    return;
                }

                this.showRightRemoteVideo((int) microBean.userInfo.uid);
            } else {
                StackTraceLogger.traceCallerMethod("ownerMicoBean  is null");
            }
        }
        this.updateCalPoints();
    }

    /**
     * The layout is visible only when show is true and the current user is in the boss seat;
     * showing it also hides the linking-heart animation.
     */
    public void showSendGiftLayout(boolean show) {
        if (this.sendGiftLayout == null) {
            this.sendGiftLayout = (LinearLayout)this.rootView.findViewById(R.id.lin_send_gift);
        }

        if (this.linkingHeartView == null) {
            this.linkingHeartView = (SVGAImageView)this.rootView.findViewById(R.id.svga_linking_heart);
        }

        if (!show || !RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            this.sendGiftLayout.setVisibility(View.GONE);
        } else {
            this.linkingHeartView.setVisibility(View.GONE);
            this.sendGiftLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Plays the gift animation from the first list row whose orderNo matches. It does nothing when
     * no row matches or the row is not laid out.
     */
    public void showGiftToMicro(FragmentActivity activity, ViewGroup viewGroup, GiftModel model, int orderNo) {
        if (this.microAdapter != null) {
            List<MicroBean> microBeans = this.microAdapter.getData();
            int index = -1;
            for (int i = 0; i < microBeans.size(); i++) {
                if (microBeans.get(i).orderNo == orderNo) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return;
            }
            CPMicroAdapter.MicroHolder microHolder = (CPMicroAdapter.MicroHolder) this.microRecyclerView.findViewHolderForLayoutPosition(index);
            if (microHolder != null) {
                View holderRootView = microHolder.getConvertView();
                if (holderRootView != null) {
                    ServiceLocator.getService(RoomService.class).showGiftScreenDialg(activity, viewGroup, holderRootView, model, orderNo);
                }
            }
        }

    }

    /**
     * Uses the left video container as the gift animation's anchor view and does nothing if the
     * layout has no such container.
     */
    public void showGiftOnLeft(FragmentActivity activity, RelativeLayout relativeLayout, GiftModel model, int orderNo) {
        ViewGroup leftContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_left);
        if (leftContainer == null) {
            return;
        }

        ServiceLocator.getService(RoomService.class).showGiftScreenDialg(activity, relativeLayout, leftContainer, model, orderNo);
    }

    /**
     * Same as showGiftOnLeft, with the right video container as the anchor view.
     */
    public void showGiftOnRight(FragmentActivity activity, RelativeLayout relativeLayout, GiftModel model, int orderNo) {
        ViewGroup rightContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_right);
        if (rightContainer == null) {
            return;
        }

        ServiceLocator.getService(RoomService.class).showGiftScreenDialg(activity, relativeLayout, rightContainer, model, orderNo);
    }

    /**
     * Shows both gift-point counters only when AppActivityManager's counterState is 1, and writes
     * each seat's gift points with a tap that opens RoomCalPop.
     */
    public void updateCalPoints() {
        // All four views are looked up together the first time, keyed on the anchor counter being
        // null.
        if (this.anchorCalNumView == null) {
            this.anchorCalNumView = (TextView)this.rootView.findViewById(R.id.tv_pickAnchorcal_num);
            this.bossCalNumView = (TextView)this.rootView.findViewById(R.id.tv_BossSeatcal_num);
            this.calLeftLayout = this.rootView.findViewById(R.id.ll_cal_left_layout);
            this.calRightLayout = this.rootView.findViewById(R.id.ll_cal_right_layout);
        }

        if (AppActivityManager.getInstance().counterState == 1) {
            this.calLeftLayout.setVisibility(View.VISIBLE);
            this.calRightLayout.setVisibility(View.VISIBLE);
        } else {
            this.calLeftLayout.setVisibility(View.GONE);
            this.calRightLayout.setVisibility(View.GONE);
        }

        final MicroBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        // When a seat's bean is null, its counter text and click listener keep their earlier
        // values.
        if (anchorBean != null) {
            this.anchorCalNumView.setText(String.valueOf(anchorBean.getGiftPoints()));
            this.calLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalDialog(anchorBean);
                }
            });
        }

        final MicroBean bossSeatMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        if (bossSeatMicroBean != null) {
            this.bossCalNumView.setText(String.valueOf(bossSeatMicroBean.getGiftPoints()));
            this.calRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalDialog(bossSeatMicroBean);
                }
            });
        }

    }

    /**
     * Plays the link-success banner, only while the order state is 4 and both the boss-seat and
     * the picked-anchor info are set. Its views are looked up once.
     */
    public void showLinkSuccess() {
        if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4) {
            UserInfoBean bossSeatUserInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
            UserInfoBean anchorPickedUserInfoBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
            if (bossSeatUserInfoBean != null && anchorPickedUserInfoBean != null) {
                if (this.linkSuccessView == null) {
                    this.linkSuccessView = this.rootView.findViewById(R.id.parent_link_success);
                    this.successIconView = (ImageView)this.rootView.findViewById(R.id.iv_success);
                    this.successAnchorNameView = (TextView)this.rootView.findViewById(R.id.tv_success_anchor_name);
                    this.successBossNameView = (TextView)this.rootView.findViewById(R.id.tv_success_boss_name);
                    this.successAnchorHeadView = (ImageView)this.rootView.findViewById(R.id.iv_success_anchor);
                    this.successBossHeadView = (ImageView)this.rootView.findViewById(R.id.iv_success_bossseat);
                    this.matchSuccessView = (ImageView)this.rootView.findViewById(R.id.svga_match_success);
                }

                this.matchSuccessView.setVisibility(View.VISIBLE);
                this.linkSuccessView.setVisibility(View.VISIBLE);
                // Type 1 is Animation.RELATIVE_TO_SELF, so the scale grows from 0 to full size
                // around each view's centre over 500 ms; the same animation instance is started on
                // two views.
                ScaleAnimation iv_success_anchor_amin = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                iv_success_anchor_amin.setDuration(500L);
                iv_success_anchor_amin.setInterpolator(new DecelerateInterpolator());
                this.successIconView.startAnimation(iv_success_anchor_amin);
                this.matchSuccessView.startAnimation(iv_success_anchor_amin);
                this.successAnchorNameView.setText(anchorPickedUserInfoBean.nickname);
                this.successBossNameView.setText(bossSeatUserInfoBean.nickname);
                // With relative-to-self units, one head slides in from four of its widths to the
                // left and the other from four widths to the right, both ending at rest after 500
                // ms.
                TranslateAnimation bossSeatuserAction = new TranslateAnimation(1, -4.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                TranslateAnimation anchorAction = new TranslateAnimation(1, 4.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                bossSeatuserAction.setDuration(500L);
                anchorAction.setDuration(500L);
                this.successAnchorHeadView.startAnimation(bossSeatuserAction);
                this.successBossHeadView.startAnimation(anchorAction);
                ImageLoader.loadUrlResized(this.successAnchorHeadView, anchorPickedUserInfoBean.headImg);
                ImageLoader.loadUrlResized(this.successBossHeadView, bossSeatUserInfoBean.headImg);
                // The banner hides 2500 ms later on effectHandler unless the activity has been
                // destroyed; stopAllTimers cancels this hide.
                this.effectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isDestroyed() && !activity.isDestroyed()) {
                            matchSuccessView.setVisibility(View.GONE);
                            linkSuccessView.setVisibility(View.GONE);
                        }

                    }
                }, 2500L);
            }

        }
    }

    /**
     * Switches the left card to video. For the picked anchor it restarts the face check, turns
     * video mode on, unmutes and publishes as role 2, and shows the local surface. For others it
     * shows remote video only when muteHashMap holds false for the anchor uid; otherwise it falls
     * back to showAnchorSeatVideo and returns before updateCalPoints.
     */
    public void showOwnerVideo() {
        StackTraceLogger.traceCallerMethod("showOwnerVideo");

        if (this.leftCameraSwitch == null) {
            this.leftCameraSwitch = (ImageView)this.rootView.findViewById(R.id.iv_camera_switch_left);
        }

        this.leftCameraSwitch.setImageResource(R.drawable.iv_cp_camera_open);
        final ViewGroup leftContainer = (ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_left);
        // The video panel is made visible before the branch; the fallback to showAnchorSeatVideo
        // switches it back to voice.
        this.setLeftVoiceVideoVisibility(View.GONE, View.VISIBLE);
        CamdyImageView bgImage;
        MicroBean microBean;
        SurfaceView surfaceView;

        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            this.restartFaceCheck();
            RuntimeState.setVoiceMode(false);
            // The local video stream is unmuted here for the picked anchor.
            AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
            AgoraServiceImpl.getInstance().setClientRole(2);
            surfaceView = ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
            leftContainer.removeAllViews();
            leftContainer.addView(surfaceView, 0);
            this.rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
            bgImage = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_left);
            microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
            if (microBean != null) {
                ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, bgImage, 3, 10);
            }

        } else {
            this.rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
            bgImage = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_left);
            microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
            if (microBean != null) {
                ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, bgImage, 3, 10);
            }

            if (microBean != null) {
                if (!this.muteHashMap.containsKey(microBean.userInfo.uid + "") || this.muteHashMap.containsKey(microBean.userInfo.uid + "") && this.muteHashMap.get(microBean.userInfo.uid + "")) {
                    this.showAnchorSeatVideo();
                    return;
                }
                this.showLeftRemoteVideo((int) microBean.userInfo.uid);
            }

            if (microBean != null && this.muteHashMap.containsKey(microBean.userInfo.uid + "") && this.muteHashMap.get(microBean.userInfo.uid + "")) {
                this.showAnchorSeatVideo();
            }
        }

        this.updateCalPoints();
    }

    /**
     * The right camera switch is visible, with the open icon, only to the boss-seat user.
     */
    public void updateBossCameraIcon() {
        ImageView iv_camera_switch = (ImageView)this.rootView.findViewById(R.id.iv_camera_switch_right);
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            iv_camera_switch.setVisibility(View.VISIBLE);
            iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_open);
        } else {
            iv_camera_switch.setVisibility(View.GONE);
            iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_close);
        }

    }

    public void showCalDialog(MicroBean microBean) {
        (new RoomCalPop(this.activity, microBean)).show();
    }

    /**
     * Plays a short effect over the left (anchor) or right (boss) card. Extend type is checked
     * before message type, so a 2600 message with extend type 4 takes the SVGA path. Extend type 4
     * plays the SVGA for 2500 ms; 5 and 6 set both views GONE and load the effect into the image
     * view; 10 only hides both; and message type 2600 shows the effect in the image view for 2500
     * ms.
     */
    public void showSmileEffect(final ChatResMessage msgSmileEvent, boolean isLeftEffect) {
        final SVGAImageView curSvgaImageView;
        final CamdyImageView curImageView;
        if (isLeftEffect) {
            curSvgaImageView = (SVGAImageView)this.rootView.findViewById(R.id.anchor_svgaImageView);
            curImageView = (CamdyImageView)this.rootView.findViewById(R.id.anchor_camdyImageView);
        } else {
            curSvgaImageView = (SVGAImageView)this.rootView.findViewById(R.id.boss_svgaImageView);
            curImageView = (CamdyImageView)this.rootView.findViewById(R.id.boss_camdyImageView);
        }
        if(msgSmileEvent.getExtendType() == 4) {
            curSvgaImageView.setVisibility(View.VISIBLE);
            curImageView.setVisibility(View.GONE);
            // Stopping first lets a new SVGA start cleanly over one still running.
            curSvgaImageView.stopAnimation();
            SvgaHelper.playEffect(AppContext.getContext(), msgSmileEvent.getEffect(), curSvgaImageView);
            effectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    curSvgaImageView.setVisibility(View.GONE);
                    curSvgaImageView.stopAnimation(true);
                }
            }, 2500);
        }else if (msgSmileEvent.getExtendType() == 5) {
            curSvgaImageView.setVisibility(View.GONE);
            curImageView.setVisibility(View.GONE);
            loadWebpEffect(msgSmileEvent.getEffect(), curImageView);
        }else if (msgSmileEvent.getExtendType() == 6) {
            curSvgaImageView.setVisibility(View.GONE);
            curImageView.setVisibility(View.GONE);
            loadWebpEffect(msgSmileEvent.getEffect(), curImageView);
        }else if (msgSmileEvent.getExtendType() == 10) {
            curSvgaImageView.setVisibility(View.GONE);
            curImageView.setVisibility(View.GONE);
        }else if (msgSmileEvent.getMsgType() == 2600) {
            curSvgaImageView.setVisibility(View.GONE);
            curImageView.setVisibility(View.VISIBLE);
            loadWebpEffect(msgSmileEvent.getEffect(), curImageView);
            effectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    curImageView.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * Sends the pick gift to the picked anchor and does nothing when no anchor seat exists.
     */
    public void sendPickGift(final String giftId) {
        MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        if (microBean != null) {
            PickAo ao = new PickAo();
            ao.roomId = RoomManager.getInstance().getCurrentRoomId();
            ao.userId = UserInfoUtils2.getUserIdString();
            ao.targetAppId = String.valueOf(microBean.userInfo.appId);
            ao.targetUserId = microBean.userInfo.userId;
            ao.pickId = String.valueOf(RoomManager.getInstance().getRoomData().getPickId());
            ao.giftId = giftId;
            RoomServiceProxy.pickGift(ao, new RetrofitCallback<PickGiftBean>() {
                @Override
                public void onSuccess(PickGiftBean pickGiftBean) {
                    if (pickGiftBean != null) {
                        // Tick time is in milliseconds and is cut down to whole seconds by integer
                        // division, so 90500 becomes 90, which then restarts the countdown through
                        // changeUIToLink.
                        int leftDuration = (int)(pickGiftBean.getTickTime() / 1000L);
                        setGiftSent(true);
                        changeUIToLink(leftDuration);
                    }

                }
            });
        }
    }

    /**
     * True hides the boss card's video and false shows it.
     */
    public void setBossVideoMuted(boolean hide) {
        if (hide) {
            this.hideBossSeatVideo();
        } else {
            this.showBossSeatVideo();
        }

    }

    /**
     * Tears down the link UI. With no picked anchor it forces voice mode and mutes local video. It
     * hides the right camera switch and stops the face check only for a user in neither seat. It
     * hides the countdown visuals, zeroes both render uids and cancels the countdown.
     */
    public void resetLinkUI() {
        if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() == null) {
            RuntimeState.setVoiceMode(true);
            AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
        }

        ImageView iv_camera_switch = (ImageView)this.rootView.findViewById(R.id.iv_camera_switch_right);
        iv_camera_switch.setImageResource(R.drawable.iv_cp_camera_close);
        iv_camera_switch.setVisibility(View.GONE);
        if (!RoomManager.getInstance().getRoomData().selfIsBossSeat() && !RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            this.faceHandler.removeCallbacksAndMessages(null);
        }

        this.rootView.findViewById(R.id.cp_pick_time_top).setVisibility(View.GONE);
        SVGAImageView svga_linking_heart = (SVGAImageView)this.rootView.findViewById(R.id.svga_linking_heart);
        svga_linking_heart.setVisibility(View.GONE);
        svga_linking_heart.stopAnimation(true);
        this.rootView.findViewById(R.id.view_top_time).setVisibility(View.GONE);
        this.leftVideoUid = 0;
        this.rightVideoUid = 0;
        this.linkTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the link countdown at orderleftTime seconds. It shows the linking heart and the top
     * timer with their animations, fills the gift row, shows the send-gift layout, and cancels any
     * earlier countdown first so that only one tick loop runs.
     */
    public void changeUIToLink(int orderleftTime) {
        StackTraceLogger.traceCallerMethod("changeUIToLink  " + orderleftTime);
        this.linkLeftSeconds = orderleftTime;
        this.timeWarningPending = true;
        this.linkTimeHandler.removeCallbacksAndMessages(null);
        if (this.linkingHeartView == null) {
            this.linkingHeartView = (SVGAImageView)this.rootView.findViewById(R.id.svga_linking_heart);
        }

        this.linkingHeartView.setVisibility(View.VISIBLE);
        SvgaHelper.playByName(AppContext.getContext(), "svga_linking_heart.svga", this.linkingHeartView);
        if (this.topTimeView == null) {
            this.topTimeView = this.rootView.findViewById(R.id.view_top_time);
        }

        if (this.linkTimeDownView == null) {
            this.linkTimeDownView = (TextView)this.rootView.findViewById(R.id.tv_link_time_down);
        }

        this.topTimeView.setVisibility(View.VISIBLE);
        if (this.topTimeBgView == null) {
            this.topTimeBgView = (SVGAImageView)this.rootView.findViewById(R.id.svga_top_time_bg);
        }

        this.topTimeBgView.setImageResource(R.drawable.ivcproom_top_timebg);
        if (this.topHeartView == null) {
            this.topHeartView = (SVGAImageView)this.rootView.findViewById(R.id.svga_top_heart);
        }

        SvgaHelper.playByName(AppContext.getContext(), "heart_top_cp.svga", this.topHeartView);
        String showTime = DateUtils.formatMinutesSeconds(this.linkLeftSeconds * 1000);
        this.linkTimeDownView.setText(showTime);
        this.setupCpGiftView();
        showSendGiftLayout(true);
        // Counts the link time down once per second.
        this.linkTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick decrements first. From 20 the ticks show 19, 18 and so on; at 15 the
                // warning animation plays once; at 0 the loop stops.
                --linkLeftSeconds;
                if (!isGiftSent()) {
                    showSendGiftLayout(true);
                }
                String showTime;
                // A start value of 0 or less makes the first tick go negative: the text is left
                // alone, the warning plays because the value is at most 15, and the countdown ends
                // at once.
                if (linkLeftSeconds >= 0) {
                    showTime = DateUtils.formatMinutesSeconds(linkLeftSeconds * 1000);
                    linkTimeDownView.setText(showTime);
                }
                if (linkLeftSeconds <= 15 && timeWarningPending) {
                    timeWarningPending = false;
                    SvgaHelper.playByName(AppContext.getContext(), "cproom_time_top_bg.svga", topTimeBgView);
                }
                if (linkLeftSeconds > 0) {
                    linkTimeHandler.postDelayed(this, 1000L);
                } else {
                    // At the end only the boss-seat user is returned to the initial UI; everyone
                    // else just loses the send-gift layout.
                    if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                        resetToInitialUi();
                    }
                    showSendGiftLayout(false);
                }

            }
        }, 1000L);
    }

    /**
     * Also removes the pending 2500 ms hides, so a banner or effect that is still showing stays
     * visible.
     */
    public void stopAllTimers() {
        this.faceHandler.removeCallbacksAndMessages(null);
        this.linkTimeHandler.removeCallbacksAndMessages(null);
        this.effectHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Acts only for a user in the anchor or boss seat who is in video mode. shouldHide true hides
     * that card's connection overlay, refreshes its blurred background and unmutes local video;
     * false shows the overlay and mutes local video. A return inside the left block, taken when
     * the overlay is already in the wanted state, also skips the right block.
     */
    public void onMuteStateChanged(boolean shouldHide) {
        this.hideConnection = shouldHide;
        final CamdyImageView leftCamdyImageView;
        MicroBean microBean;
        CamdyImageView rightCamdyImageView;
        final MicroBean finalMicroBean;
        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked() && !RuntimeState.isVoiceMode()) {
            if (shouldHide) {
                if (this.rootView.findViewById(R.id.rel_connection_left).getVisibility() == View.GONE) {
                    return;
                }

                this.rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
                leftCamdyImageView = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_left);
                microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                if (microBean != null) {
                    ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, leftCamdyImageView, 3, 10);
                }

                AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
            } else {
                if (this.rootView.findViewById(R.id.rel_connection_left).getVisibility() == View.VISIBLE) {
                    return;
                }

                leftCamdyImageView = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_left);
                microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                if (microBean != null) {
                    ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, leftCamdyImageView, 3, 10);
                }

                AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                this.rootView.findViewById(R.id.rel_connection_left).setVisibility(View.VISIBLE);
            }
        }

        if (RoomManager.getInstance().getRoomData().selfIsBossSeat() && !RuntimeState.isVoiceMode()) {
            if (shouldHide) {
                if (this.rootView.findViewById(R.id.rel_connection_right).getVisibility() == View.GONE) {
                    return;
                }

                this.rootView.findViewById(R.id.rel_connection_right).setVisibility(View.GONE);
                rightCamdyImageView = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_right);
                finalMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
                if (finalMicroBean != null) {
                    ImageLoader.loadBlurredImageWith(finalMicroBean.userInfo.avatarUrl, rightCamdyImageView, 3, 10);
                }

                AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
            } else {
                if (this.rootView.findViewById(R.id.rel_connection_right).getVisibility() == View.VISIBLE) {
                    return;
                }

                rightCamdyImageView = (CamdyImageView)this.rootView.findViewById(R.id.camdyImageView_right);
                finalMicroBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
                if (finalMicroBean != null) {
                    ImageLoader.loadBlurredImageWith(finalMicroBean.userInfo.avatarUrl, rightCamdyImageView, 3, 10);
                }

                AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                this.rootView.findViewById(R.id.rel_connection_right).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Zeroed uids make the next showLeftRemoteVideo or showRightRemoteVideo build a fresh render
     * view.
     */
    public void resetUids() {
        this.leftVideoUid = 0;
        this.rightVideoUid = 0;
    }

    /**
     * Hands the reset back to pkSeatCallbacks; this class changes no views itself here.
     */
    public void resetToInitialUi() {
        this.pkSeatCallbacks.changeStateToInitialUI();
    }

    /**
     * A count of 0 means no video surface is attached to the left card.
     */
    public int getLeftChildCount() {
        return ((ViewGroup)this.rootView.findViewById(R.id.parent_video_preview_left)).getChildCount();
    }
}
