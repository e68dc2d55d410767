/*
 * Drives the video tiles of a room during a PK match between two rooms: a left tile for the picked
 * anchor, a right tile for the boss seat (the other room's owner), and a full-size live container
 * for the room's live uid. The hosting screen builds it with its root view and a shared mute map,
 * then calls registerPkListener. The pk start and end callbacks post a RoomPkSwitchMsg carrying a
 * Runnable that rebuilds the tiles from RoomManager's room data. Each tile method picks, per uid,
 * between an RTC render view and a blurred avatar placeholder based on muteStates. leftVideoUid
 * and rightVideoUid remember what is attached so repeated calls skip rebuilding, and every pk
 * start or end resets them to 0.
 */
package app.room.dialog2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activitylib.AppActivityManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.belrivex.tami.message.pojo.RoomPkSwitchMsg;
import com.obnotro.app.room.room.RoomCalPop;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.chat.RoomChatFragment;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.LiveRoomFragment;

import app.agora.rtc.AgoraServiceImpl;
import app.activity.ActivityTracker;
import app.base.AppContext;
import app.room.pk.RoomPkListener;
import app.room.util.R;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.StackTraceLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PkVideoController {
    private View rootView;
    /**
     * Keyed by uid as a decimal string. showOwnerVideo and refreshBossSeat treat a missing key the
     * same as true, so a tile shows video only when its entry is false. The map is stored by
     * reference, so the clear() calls in the pk callbacks also empty the caller's map.
     */
    private HashMap<String, Boolean> muteStates;
    /**
     * Uid whose remote video fills liveVideoContainer. clearVideoPreview removes the remote video
     * for this value, so it must still match the uid that showLiveVideo attached.
     */
    private int liveUid;
    /**
     * Set to true by showLiveVideo and back to false by clearVideoPreview.
     */
    public boolean liveVideoShowing;
    public ViewGroup liveVideoContainer;
    private Handler countdownHandler = new Handler(Looper.getMainLooper());
    private int noFaceCountdown;
    private Activity activity;
    /**
     * Uids currently rendered in the left and right previews. A value of 0 after pk start or end
     * makes the next showLeftVideo or showRightVideo rebuild instead of skipping.
     */
    private int leftVideoUid;
    private int rightVideoUid;
    public boolean pkActive;
    /**
     * Resolved lazily on the first refreshGiftPoints call; both views are looked up together,
     * guarded only by the null check on giftPointsText.
     */
    public TextView giftPointsText;
    public View giftPointsLayout;
    private Handler faceCheckHandler = new Handler(Looper.getMainLooper());

    private PkSeatCallbacks microClickListener;
    /**
     * Last mute state reported through the pk listener, starting at false. It only stops the same
     * toast from showing twice in a row.
     */
    private boolean pkMuted;

    public PkVideoController(View rootView, HashMap<String, Boolean> muteStates, Activity activity, PkSeatCallbacks MicroClickListener) {
        this.rootView = rootView;
        this.muteStates = muteStates;
        this.microClickListener = MicroClickListener;
        this.activity = activity;
        // The container is resolved once here, so showLiveVideo and clearVideoPreview both work on
        // the same view group.
        initVideoContainer();
    }

    /**
     * Stores the user on the picked anchor seat in room data, which showOwnerVideo and
     * showAnchorNoFace later read.
     */
    private void updateAnchorPickedUser() {
        // When the local user owns the room but sits off the owner seat, their own seat becomes
        // the picked one. Otherwise this branch changes nothing.
        if (RoomManager.getInstance().getRoomData().isOwner()) {
            if (!RoomManager.getInstance().getRoomData().selfIsOwnerSeat()) {
                MemberBean memberBean = new MemberBean();
                memberBean.appId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.appId;
                memberBean.userId = UserInfoUtils2.getUserIdString();
                MicroBean microBean = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
                // The owner holds no seat, so the previously stored picked user stays as it was.
                if (microBean == null) {
                    return;
                }
                MemberBean userInfo = microBean.userInfo;
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.userId = userInfo.userId;
                userInfoBean.appId = userInfo.appId;
                userInfoBean.headImg = userInfo.avatarUrl;
                userInfoBean.id = userInfo.uid;
                userInfoBean.nickname = userInfo.userName;
                RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(userInfoBean);
            }
        } else {
            // Other users look up the seat by the room owner's appId and userId from the room
            // bean.
            MemberBean memberBean = new MemberBean();
            memberBean.appId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
            memberBean.userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
            MicroBean microBean = RoomManager.getInstance().getRoomData().getMicroBean(memberBean);
            if (microBean != null) {
                // The seat counts only when its status equals 1 and it is not the owner seat. In
                // every other case the stored value is left unchanged.
                if (microBean.status == 1) {
                    if (!microBean.isOwnerSeat()) {
                        MemberBean userInfo = microBean.userInfo;
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.userId = userInfo.userId;
                        userInfoBean.appId = userInfo.appId;
                        userInfoBean.headImg = userInfo.avatarUrl;
                        userInfoBean.id = userInfo.uid;
                        userInfoBean.nickname = userInfo.userName;
                        RoomManager.getInstance().getRoomData().setAnchorPickedUserInfoBean(userInfoBean);
                    }
                }
            }
        }
    }

    private void startNoFaceCountdown() {
        /**
         * 如果关闭了pk过程中的无人脸玩家踢出房间，则不做有无人脸的操作
         */
        if (TextUtils.equals("1", ServiceLocator.getService(TamiService.class).getAppConfigByKey("cproom_videoclose"))) {
            return;
        }
        countdownHandler.removeCallbacksAndMessages(null); // 清除之前的Runnable
        int time = 20;
        UserInfoBean bossSeatUserInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();

        try {
            if (bossSeatUserInfoBean == null) {
                time = Integer.parseInt((ServiceLocator.getService(TamiService.class).getAppConfigByKey("cproom_face_not_in_process")));
            } else {
                time = Integer.parseInt((ServiceLocator.getService(TamiService.class).getAppConfigByKey("cproom_face_in_process")));
            }
        } catch (Exception e) {

        }

        noFaceCountdown = time;
        rootView.findViewById(app.room.util.R.id.rel_connection_left_live).findViewById(R.id.livefaceAnchor).setVisibility(View.VISIBLE);
        rootView.findViewById(app.room.util.R.id.rel_connection_left_live).findViewById(R.id.livefaceUser).setVisibility(View.GONE);

        final TextView tip = rootView.findViewById(app.room.util.R.id.rel_connection_left_live).findViewById(R.id.tv_cp_noface_time_content_live);
        tip.setText(AppContext.getContext().getString(R.string.str_you_well_leaveliveroom_after, String.valueOf(noFaceCountdown)));
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noFaceCountdown--;
                if (noFaceCountdown >= 0) {
                    tip.setText(AppContext.getContext().getString(R.string.str_you_well_leaveliveroom_after, String.valueOf(noFaceCountdown)));
                    countdownHandler.postDelayed(this, 1000);
                } else {
                    activity.finish();
                }
            }
        }, 1000); // 开始倒计时
    }

    private void startFaceCheck() {
        int time = 30;
        try {
            time = Integer.parseInt((ServiceLocator.getService(TamiService.class).getAppConfigByKey("cp_face_check_time")));
        } catch (Exception e) {

        }
        faceCheckHandler.removeCallbacksAndMessages(null); // 清除之前的Runnable
        List<Integer> vipTimes = new ArrayList<>();
        // Samples the flag every 100 ms; each check interval without a sample posts "getFace false"
        Runnable vipTicker = new Runnable() {
            @Override
            public void run() {
                faceCheckHandler.postDelayed(this::run, 100);
                if (RuntimeState.isVipUser) {
                    vipTimes.add(0);
                }
            }
        };
        faceCheckHandler.postDelayed(vipTicker, 100);

        final int interval = time;
        faceCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vipTimes.size() == 0) {
                    StackTraceLogger.logTagged("getFace", " getFace false");
                    EventBusBaseData data = new EventBusBaseData();
                    data.KEY = EventBusBaseData.getFace;
                    data.map = new HashMap<>();
                    data.map.put("from", "faceHandler");
                    data.map.put("getFace", "false");
                    EventBus.getDefault().post(data);
                }

                vipTimes.clear();
                faceCheckHandler.postDelayed(this::run, interval * 1000);
            }
        }, time * 1000);
    }

    private void initVideoContainer() {
        liveVideoContainer = rootView.findViewById(R.id.liveParent);
    }

    /**
     * Used when the local user is the picked anchor. It switches the client role to 2, unmutes
     * local video, and places a fresh surface from the RTC service in the left preview, replacing
     * any earlier child. The blurred avatar behind it is loaded only when an anchor seat exists.
     */
    private void showSelfPreview() {
        AgoraServiceImpl.getInstance().setClientRole(2);
        ViewGroup previewView = rootView.findViewById(R.id.parent_video_preview_left);
        RuntimeState.setVoiceMode(false);
        AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
        SurfaceView surfaceView = ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
        previewView.removeAllViews();
        previewView.addView(surfaceView, 0);
        rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
        CamdyImageView camdyImageView = rootView.findViewById(R.id.camdyImageView_left);
        MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        if (microBean != null) {
            ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, camdyImageView, 3, 10);
        }
    }

    /**
     * The pk layout, timer and punish views are looked up once here and captured by the callbacks,
     * so rootView must already contain them when this is called.
     */
    public void registerPkListener(RoomChatFragment roomChatFragment, LiveRoomFragment pkcallBack) {
        LinearLayout pkLayout = rootView.findViewById(R.id.cp_pk_layout);
        TextView pkTime = rootView.findViewById(R.id.cp_pk_time);
        TextView punishing = rootView.findViewById(R.id.tv_punishing);
        roomChatFragment.registerRoomPkListener(new RoomPkListener() {
            @Override
            public void onMuteChanged(boolean mutedByRoom) {
                // Repeated reports of the same state return early. Because pkMuted starts at
                // false, a first report of false shows no toast.
                if (mutedByRoom == pkMuted) {
                    return;
                }
                if (mutedByRoom) {
                    ToastUtils.show(app.room.util.R.string.str_pk_mute_voice);
                } else {
                    ToastUtils.show(app.room.util.R.string.str_pk_open_voice);
                }
                pkMuted = mutedByRoom;
            }

            @Override
            public void onPunish() {
                // The punish label and the room-data flag stay set until the next pk start or end
                // clears them.
                punishing.setVisibility(View.VISIBLE);
                RoomManager.getInstance().getRoomData().setPunishState(true);
            }

            @Override
            public void onPkEnd() {
                StackTraceLogger.logTagged("PKState", "PkState  pkEnd");
                // Mode 0 is sent with a null channel name and token. The tile rebuild lives in the
                // Runnable handed to the receiver of the event, while the lines after this post
                // update the layout within this call.
                EventBus.getDefault().post(new RoomPkSwitchMsg(0, null, null, new Runnable() {
                    @Override
                    public void run() {
                        // The boss seat is emptied first, so any later refreshBossSeat finds no
                        // boss info.
                        RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(null);//puk结束后，老板座位无人
                        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {//自己是主播座位
                            resetAnchorView();
                        } else {
                            // A viewer drops any full-size video and re-attaches liveUid. This
                            // relies on liveUid still holding the room's live stream.
                            clearVideoPreview();
                            showLiveVideo(liveUid);
                        }
                    }
                }));
                pkLayout.setVisibility(View.GONE);
                punishing.setVisibility(View.GONE);
                RoomManager.getInstance().getRoomData().setPunishState(false);
                // Clearing the shared map and zeroing both tile uids makes the next show calls
                // rebuild their surfaces rather than keep stale ones.
                muteStates.clear();
                leftVideoUid = 0;
                rightVideoUid = 0;
                RoomManager.getInstance().getRoomData().setPKMatchState(false);
                rootView.findViewById(R.id.cp_now_linking).setVisibility(View.GONE);
                if (pkcallBack != null) {
                    if (pkcallBack.mAddTextTagHelper != null) {
                        pkcallBack.mAddTextTagHelper.onPkEnd();
                    }
                }
                if (pkcallBack != null) {
                    pkcallBack.pkEnd();
                }
            }

            @Override
            public void onPkStart(@NonNull RoomPkInfoMsg roomPkInfoMsg) {
                if (pkcallBack != null) {
                    // The host fragment is told the pk started before the local state is reset.
                    pkcallBack.pkStart();
                }
                StackTraceLogger.logTagged("PKState", "PkState  pkStart");
                muteStates.clear();
                leftVideoUid = 0;
                rightVideoUid = 0;

                // The pk info is written to room data before the switch message is posted, so room
                // data already holds it when the Runnable runs.
                RoomManager.getInstance().getRoomData().setPkInfo(roomPkInfoMsg);
                EventBus.getDefault().post(new RoomPkSwitchMsg(1, roomPkInfoMsg.cname, roomPkInfoMsg.token, new Runnable() {
                    @Override
                    public void run() {

                        // getSelfMuteRoom returning 1 mutes the other room owner's audio stream.
                        // An otherUid of 0 skips the call entirely.
                        int myRoomMuted = roomPkInfoMsg.getSelfMuteRoom(RoomManager.getInstance().getCurrentRoomId());
                        int otherUid = roomPkInfoMsg.getOtherRoomOwnerId(RoomManager.getInstance().getCurrentRoomId());
                        if (otherUid != 0) {
                            AgoraServiceImpl.getInstance().setStreamMuted(otherUid, myRoomMuted == 1);
                        }
                        // The picked-anchor and boss-seat info must be written first, because
                        // showOwnerVideo and refreshBossSeat read them from room data to choose
                        // between video and placeholder.
                        updateAnchorPickedUser();
                        updateBossSeatFromPk(roomPkInfoMsg, true);
                        showOwnerVideo();
                        refreshBossSeat();
                        AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(false);
                        // Runs last, so the full-size live video is removed once the two pk tiles
                        // are set up.
                        clearVideoPreview();
                    }
                }));

                pkLayout.setVisibility(View.VISIBLE);
                punishing.setVisibility(View.GONE);
                RoomManager.getInstance().getRoomData().setPunishState(false);
                RoomManager.getInstance().getRoomData().setPKMatchState(false);
                // The linking indicator shows for the whole pk and is hidden again in onPkEnd.
                rootView.findViewById(R.id.cp_now_linking).setVisibility(View.VISIBLE);
                if (pkcallBack != null) {
                    if (pkcallBack.mAddTextTagHelper != null) {
                        pkcallBack.mAddTextTagHelper.onPkStart();
                    }
                }
            }

            @Override
            public void onCountDown(@Nullable String time) {
                try {
                    pkTime.setText(time);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Removes the remote video for the stored liveUid and empties the full-size container. Call
     * setLiveUid or showLiveVideo beforehand so the right stream is removed.
     */
    public void clearVideoPreview() {
        AgoraServiceImpl.getInstance().removeRemoteVideo(liveUid);
        liveVideoContainer.removeAllViews();
        liveVideoShowing = false;
    }

    /**
     * 清除两个预览
     */
    public void clearPreviews() {
        // The tile uids are left as they are, but both containers end up with no children. The
        // child-count check in showLeftVideo and showRightVideo then fails, so the next call
        // rebuilds even for the same uid.
        ViewGroup previewViewRight = rootView.findViewById(R.id.parent_video_preview_right);
        previewViewRight.removeAllViews();
        ViewGroup previewViewLeft = rootView.findViewById(R.id.parent_video_preview_left);
        previewViewLeft.removeAllViews();
    }

    /**
     * Only records the uid. Nothing is attached until showLiveVideo runs.
     */
    public void setLiveUid(int liveUid) {
        this.liveUid = liveUid;

    }

    /**
     * Finds the room in roomList that is not the current one and stores its owner as the boss seat
     * user. Ids are compared as strings. For example, if the current room is "1001" and the list
     * holds 1001 and 2002, room 2002 is picked and its ownerUid becomes the boss id. If several
     * rooms differ, the last one in the list wins. If none differ, the boss seat is left
     * unchanged.
     */
    public void updateBossSeatFromPk(@NonNull RoomPkInfoMsg roomPkInfoMsg, boolean needRefreshUI) {
        RoomPkInfoMsg.RoomPkBean otherInfo = null;
        for (RoomPkInfoMsg.RoomPkBean obj : roomPkInfoMsg.roomList) {
            if (!TextUtils.equals("" + obj.roomId, RoomManager.getInstance().getCurrentRoomId())) {
                otherInfo = obj;
            }
        }
        if (otherInfo != null) {//更新老板座位
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.userId = otherInfo.userId;
            userInfoBean.appId = otherInfo.appId;
            userInfoBean.headImg = otherInfo.headImg;
            userInfoBean.id = otherInfo.ownerUid;
            userInfoBean.nickname = otherInfo.nickname;
            RoomManager.getInstance().getRoomData().setBossSeatUserInfoBean(userInfoBean);
        }
    }

    /**
     * Rebuilds the right (boss) tile and re-binds both card click listeners on every call,
     * replacing the previous ones.
     */
    public void refreshBossSeat() {
        StackTraceLogger.traceCallerMethod("VideoChange");
        rootView.findViewById(R.id.card_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                if (microBean != null) {
                    // Tapping the anchor card forwards the current picked seat to the caller's
                    // callbacks. Nothing happens while no anchor seat exists.
                    microClickListener.onMicroItemClick(microBean);
                }
            }
        });

        ViewGroup previewView = rootView.findViewById(R.id.parent_video_preview_right);
        // When the local user holds the boss seat, the right tile shows their own camera surface,
        // built the same way as showSelfPreview builds the left one.
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            RuntimeState.setVoiceMode(false);
            AgoraServiceImpl.getInstance().setClientRole(2);
            AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
            SurfaceView surfaceView = ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
            previewView.removeAllViews();
            previewView.addView(surfaceView, 0);
            CamdyImageView camdyImageView = rootView.findViewById(R.id.camdyImageView_right);
            MicroBean microBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
            if (microBean != null) {
                ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, camdyImageView, 3, 10);
            }
            RuntimeState.setVoiceMode(true);
        } else {
            rootView.findViewById(R.id.card_boss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the boss card enters the other pk room through RoomManager with an
                    // empty completion Runnable.
                    RoomPkInfoMsg.RoomPkBean otherInfo = RoomManager.getInstance().getRoomData().getRoomPkInfoMsg().getOtherRoomBean(RoomManager.getInstance().getCurrentRoomId());
                    if (otherInfo != null) {
                        RoomManager.getInstance().enterRoomInternal(activity, "", "" + otherInfo.roomId, otherInfo.streamType, false, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                }
            });
            CamdyImageView camdyImageView = rootView.findViewById(R.id.camdyImageView_right);
            UserInfoBean userInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();

            if (userInfoBean != null) {
                ImageLoader.loadBlurredImageWith(userInfoBean.headImg, camdyImageView, 3, 10);
            }

            if (userInfoBean != null) {
                // A missing key, or a stored true, shows the placeholder. For example, if the map
                // is empty, boss id 55 finds no key "55", so showBossPreview runs and the method
                // returns before the name code below. The video is shown only when the map holds
                // "55" mapped to false.
                if (!muteStates.containsKey("" + userInfoBean.id)
                        || (muteStates.containsKey("" + userInfoBean.id) && muteStates.get("" + userInfoBean.id))) {
                    showBossPreview();
                    return;
                } else {
                    camdyImageView.setVisibility(View.GONE);
                    showRightVideo((int) userInfoBean.id);
                }
            }
        }
        // Reached after the self-boss branch or after showRightVideo. It fills in the boss name
        // and small avatar from the stored boss info.
        UserInfoBean userInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();

        if (userInfoBean != null) {
            TextView tvName = rootView.findViewById(R.id.tv_name_BossSeatName);
            tvName.setText(userInfoBean.nickname);
            ImageView headImg = rootView.findViewById(R.id.iv_small_pick_boss_head);
            ImageLoader.loadUrlResized(headImg, userInfoBean.headImg);
        }
    }

    /**
     * Refreshes the gift-points badge on the left tile from the picked anchor seat.
     */
    public void refreshGiftPoints() {

        if (giftPointsText == null) {
            giftPointsText = rootView.findViewById(R.id.tv_pickAnchorcal_num);
            giftPointsLayout = rootView.findViewById(R.id.ll_cal_left_layout);
        }
        // The badge is visible only when the counter state equals 1. Any other value hides it.
        if (AppActivityManager.getInstance().counterState == 1) {
            giftPointsLayout.setVisibility(View.VISIBLE);
        } else {
            giftPointsLayout.setVisibility(View.GONE);
        }

        MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        // With no anchor seat, the text and click listener keep whatever an earlier call set.
        if (microBean != null) {
            giftPointsText.setText(microBean.getGiftPoints() + "");
            giftPointsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalcPop(microBean);
                }
            });
        }
    }


    /**
     * Shows the room's live stream full-size for viewers. The room owner returns at once and the
     * stored liveUid is left unchanged.
     */
    public void showLiveVideo(int currentLiveUid) {
        StackTraceLogger.traceCallerLocation("showLiveVido", "showLiveVido 进入");
        if (RuntimeState.isRoomOwner) {
            return;
        }

        rootView.findViewById(R.id.rel_connection_left_live).setVisibility(View.GONE);
        // liveUid is stored before attaching, so a later clearVideoPreview removes this same
        // stream.
        liveUid = currentLiveUid;
        SurfaceView surfaceView = AgoraServiceImpl.getInstance().createRenderView(currentLiveUid, false);
        liveVideoContainer.removeAllViews();
        liveVideoContainer.addView(surfaceView, 0);
        liveVideoShowing = true;

        // After attaching, a hideRoomVideo event is posted on the default EventBus.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.hideRoomVideo;
        EventBus.getDefault().post(eventBusBaseData);
    }


    /**
     * Rebuilds the left (picked anchor) tile: it hides the live overlay, switches the left tile
     * from voice to video, then either shows the local camera or the anchor's remote stream.
     */
    public void showOwnerVideo() {
        StackTraceLogger.traceCallerMethod("隐藏 showOwnerVideo ");
        rootView.findViewById(R.id.rel_connection_left_live).setVisibility(View.GONE);

        rootView.findViewById(R.id.cp_left_voice).setVisibility(View.GONE);
        rootView.findViewById(R.id.cp_left_video).setVisibility(View.VISIBLE);
        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {//自己是主播座
            showSelfPreview();
        } else {
            rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
            CamdyImageView camdyImageView = rootView.findViewById(R.id.camdyImageView_left);
            MicroBean microBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
            if (microBean != null) {
                ImageLoader.loadBlurredImageWith(microBean.userInfo.avatarUrl, camdyImageView, 3, 10);
            }
            if (microBean != null) {
                // Same rule as the boss tile. A uid absent from muteStates or mapped to true shows
                // the no-face placeholder and returns before the name and head below are filled
                // in.
                if (!muteStates.containsKey("" + microBean.userInfo.uid) || (muteStates.containsKey("" + microBean.userInfo.uid) && muteStates.get("" + microBean.userInfo.uid))) {
                    showAnchorNoFace();
                    return;
                } else {
                    showLeftVideo((int) microBean.userInfo.uid);
                }
            }
        }

        TextView tvName = rootView.findViewById(R.id.tv_name_pickedAnchorName);
        UserInfoBean userInfoBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        if (userInfoBean != null) {
            tvName.setText(userInfoBean.nickname);
        }

        ImageView headImg = rootView.findViewById(R.id.iv_small_pick_anchor_head);
        // The small head image uses the room bean's avatar, not the picked user's.
        ImageLoader.loadUrlResized(headImg, RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl);
    }


    public void showCalcPop(MicroBean microBean) {
        // Uses whatever activity ActivityTracker reports as current, not the activity passed to
        // the constructor.
        RoomCalPop pop = new RoomCalPop(ActivityTracker.getInstance().getCurrentActivity(), microBean);
        pop.show();
    }

    public int getCurrentLiveUid() {
        return liveUid;
    }

    /**
     * Shows the right-tile placeholder: it fills in the boss name and head when known, shows the
     * blurred image, and empties the right preview. If the local user is the boss, their video
     * stream is muted first.
     */
    public void showBossPreview() {
        UserInfoBean userInfoBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
        if (userInfoBean != null) {
            TextView tvName = rootView.findViewById(R.id.tv_name_BossSeatName);
            tvName.setText(userInfoBean.nickname);

            ImageView iv_small_pick_boss_head = rootView.findViewById(R.id.iv_small_pick_boss_head);
            ImageLoader.loadUrlResized(iv_small_pick_boss_head, userInfoBean.headImg);
        }

        rootView.findViewById(R.id.camdyImageView_right).setVisibility(View.VISIBLE);
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {//自己是老板
            AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
        }
        ViewGroup previewView = rootView.findViewById(R.id.parent_video_preview_right);
        previewView.removeAllViews();
    }

    /**
     * Runs only for users who are not the room owner. It always ends by clearing the full-size
     * live video.
     */
    public void showAnchorNoFace() {
        StackTraceLogger.traceCallerMethod("隐藏 ");
        if (!RoomManager.getInstance().getRoomData().isRoomowner()) {// 如果不是房主继续
            // When the voice service is not in another room, the full live overlay is shown with
            // the owner's avatar, both plain and blurred.
            if (!RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
                rootView.findViewById(R.id.rel_connection_left_live).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.livefaceAnchor).setVisibility(View.GONE);
                rootView.findViewById(R.id.livefaceUser).setVisibility(View.VISIBLE);
                CamdyImageView camdyImageView = rootView.findViewById(R.id.camdyImageView_left_live);
                final ImageView ivAnchor = rootView.findViewById(R.id.iv_anchor_head);
                if (RoomManager.getInstance().getRoomData() != null) {
                    if (RoomManager.getInstance().getRoomData().getRoomBean() != null) {
                        ImageLoader.loadUrlResized(ivAnchor,
                                RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl);
                        ImageLoader.loadBlurredImageWith(RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl,
                                camdyImageView, 3, 10);//高斯模糊
                    }
                }
                final TextView noface = rootView.findViewById(R.id.tv_noface_live);
                noface.setVisibility(View.VISIBLE);

                // With no picked-anchor info stored, the text says the anchor has left. Otherwise
                // it says no face was detected. Both cases post hideRoomVideo.
                if (RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean() == null) {
                    noface.setText(app.room.util.R.string.str_the_anchor_has_left_room);//主播离开了房间
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.hideRoomVideo;
                    EventBus.getDefault().post(eventBusBaseData);
                } else {
                    noface.setText(app.room.util.R.string.str_no_face_detected);//没有人脸
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.hideRoomVideo;
                    EventBus.getDefault().post(eventBusBaseData);
                }
            } else {
                // In the other-room case only the two face overlays are hidden, and no text or
                // event is posted.
                rootView.findViewById(R.id.livefaceAnchor).setVisibility(View.GONE);
                rootView.findViewById(R.id.livefaceUser).setVisibility(View.GONE);
            }
            clearVideoPreview();
        }
    }

    public void hideNoFaceText() {
        final TextView noface = rootView.findViewById(R.id.tv_noface_live);
        noface.setVisibility(View.GONE);
    }

    /**
     * true shows the no-face placeholder and false rebuilds the left tile through showOwnerVideo.
     */
    public void onMuteChanged(boolean diff) {
        if (diff) {
            showAnchorNoFace();
        } else {
            showOwnerVideo();
        }
    }

    public void onFaceStateChanged(boolean hasFace) {
    }

    public void resetAnchorView() {
    }

    /**
     * Attaches the remote stream for uid to the left preview. It is skipped for the room owner, or
     * when the container is missing.
     */
    public void showLeftVideo(int uid) {
        if (RuntimeState.isRoomOwner) {
            return;
        }
        StackTraceLogger.traceCallerMethod(" showOwnerVideo 上  ");
        ViewGroup previewViewLeft = rootView.findViewById(R.id.parent_video_preview_left);
        if (previewViewLeft == null) {
            return;
        }
        // If the container already has a child and uid equals leftVideoUid, the existing surface
        // is kept. A different uid, or an empty container, replaces it.
        if (previewViewLeft.getChildCount() > 0) {
            if (uid == leftVideoUid) return;
        }
        StackTraceLogger.traceCallerMethod(" showOwnerVideo 下  ");

        SurfaceView surfaceView = AgoraServiceImpl.getInstance().createRenderView(uid, false);
        previewViewLeft.removeAllViews();
        previewViewLeft.addView(surfaceView, 0);
        rootView.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
        rootView.findViewById(R.id.card_content_left_parent).setVisibility(View.VISIBLE);
        // Recorded only after a successful attach, so early returns keep the previous uid.
        leftVideoUid = uid;
    }

    /**
     * Right-tile counterpart of showLeftVideo, using the same skip rule for the same uid against
     * rightVideoUid.
     */
    public void showRightVideo(int uid) {
        StackTraceLogger.traceCallerMethod("parent_video_preview_rightAddView   " + uid);
        if (RuntimeState.isRoomOwner) {
            return;
        }

        ViewGroup previewViewRight = rootView.findViewById(R.id.parent_video_preview_right);
        if (previewViewRight == null) {
            return;
        }

        if (previewViewRight.getChildCount() > 0) {
            if (uid == rightVideoUid) return;
        }
        previewViewRight.removeAllViews();
        // The second createRenderView argument is false while the voice service is in another
        // room, and true otherwise.
        SurfaceView surfaceView = RoomManager.getInstance().isVoiceServiceInOtherRoom() ?
                AgoraServiceImpl.getInstance().createRenderView(uid, false) : AgoraServiceImpl.getInstance().createRenderView(uid, true);
        previewViewRight.addView(surfaceView, 0);
        rootView.findViewById(R.id.card_content_right_parent).setVisibility(View.VISIBLE);
        rightVideoUid = uid;
    }
}
