/*
 * Drives the screen for a paired video-link room inside one Activity. It covers the horizontal
 * seat list, the two video panels for the picked anchor and the boss-seat user, the link
 * countdown, the match-success animation, gift overlays and per-seat effects. Many methods look
 * views up by id on the held Activity at call time and read live room state from RoomManager's
 * room data, so they do nothing useful when the current layout lacks those ids. Three main-looper
 * Handlers hold all delayed work here: the 5 s private-invite prompt, the one-second countdown
 * ticks and the face-check sampler, and cancelAllCallbacks drops all three. startLinkCountdown is
 * the main entry for a link: it fills both panels by role, starts the timer, then wires the camera
 * switch and restarts the face check.
 */
package app.room.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.AppActivityManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.main.MicroAdapter_Picking;
import com.obnotro.app.room.room.main.OrderSeatViewHolder;

import app.agora.rtc.AgoraServiceImpl;
import app.base.AppContext;
import app.dialog2.PrivateVideoDialog;
import app.dialog2.PrivateVideoInviteDialog;
import app.effect.EffectRenderer;
import app.effect.SvgaHelper;
import app.gift.GiftModel;
import app.room.util.R;
import app.service.ServiceLocator;
import com.opensource.svgaplayer.SVGACallback;
import app.tami.ui.SpacingItemDecoration;
import app.user.RuntimeState;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderViewHelper {

    /**
     * Created by initAdapter with no data and filled later through refreshMicroList.
     * showGiftOnMicro, resetMicroHolder and showMicroMessage return early while it is null.
     */
    public MicroAdapter_Picking microAdapter;
    /**
     * Last list passed to bindSeatViews, kept as given so its indexes match the seat holders built
     * from it.
     */
    public List<MicroBean> microBeans;
    /**
     * Written by setCameraOn on every call, even when that call then returns early because video
     * is switched off.
     */
    public boolean cameraOn;
    public RecyclerView recyclerView;
    public View linkSuccessLayout;
    public ImageView successAnchorAvatarFrame;
    public TextView successAnchorNameView;
    public TextView successBossNameView;
    public ImageView successAnchorAvatar;
    public ImageView successBossAvatar;
    public SVGAImageView matchSuccessSvga;
    public TextView anchorCalNumView;
    public TextView bossCalNumView;
    public View leftCalLayout;
    public View rightCalLayout;
    private Activity activity;
    /**
     * All three handlers run on the main looper, so their callbacks may touch views directly.
     */
    private Handler inviteHandler;
    /**
     * Carries the self-reposting one-second tick started by startLinkCountdown. That method clears
     * it first, so only one tick chain runs at a time.
     */
    private Handler countdownHandler;
    /**
     * Carries the two repeating face-check runnables from scheduleFaceCheck. Each call to that
     * method clears them before posting fresh ones.
     */
    private Handler faceHandler;
    /**
     * Seconds left on the link timer. Set by startLinkCountdown, lowered once per tick, and read
     * by onLinkSuccess to decide whether to show the success flow. It is 0 until a countdown
     * starts.
     */
    private int countdown;
    public List<OrderSeatViewHolder> seatHolders = new ArrayList<>();

    /**
     * The Activity is held for the helper's whole life and is the root for every findViewById
     * here. Create the helper on the main thread, because view work posted to the handlers assumes
     * that thread.
     */
    public OrderViewHelper(Activity activity) {
        this.activity = activity;
        this.countdownHandler = new Handler(Looper.getMainLooper());
        this.faceHandler = new Handler(Looper.getMainLooper());
        this.inviteHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessors like this one let the anonymous listeners and runnables below read and
     * change the helper's private state through an explicit instance.
     */
    public static Activity getActivity(OrderViewHelper helper) {
        return helper.activity;
    }

    public static int getCountdown(OrderViewHelper helper) {
        return helper.countdown;
    }

    /**
     * Pre-decrement, so it returns the new value. Example: a countdown of 3 becomes 2, and 2 is
     * returned.
     */
    public static int decrementCountdown(OrderViewHelper helper) {
        return --helper.countdown;
    }

    public static Handler getCountdownHandler(OrderViewHelper helper) {
        return helper.countdownHandler;
    }

    public static Handler getFaceHandler(OrderViewHelper helper) {
        return helper.faceHandler;
    }

    /**
     * Restarts the 3 s face-check window. It is called when a link starts and on every
     * camera-switch tap.
     */
    public static void startFaceCheck(OrderViewHelper helper) {
        helper.scheduleFaceCheck();
    }

    /**
     * Loads the effect at the URL into the given image view through EffectRenderer, using the
     * application context rather than the Activity.
     */
    private void playEffect(String effectUrl, CamdyImageView view) {
        EffectRenderer.loadUrlIntoView(AppContext.getContext(), effectUrl, view);
    }

    /**
     * Only the boss-seat user gets the camera switch. It starts in the camera-on state (video-ok
     * flag true, close icon), and the blurred mute background is hidden first so a leftover mute
     * overlay from an earlier link doesn't stay on screen. The click handler flips between the two
     * states by reading the video-ok flag on each tap. For everyone else the switch is hidden.
     */
    private void setupCameraSwitch() {
        ImageView cameraSwitch = activity.findViewById(R.id.iv_camera_switch);
        activity.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.GONE);
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            cameraSwitch.setVisibility(View.VISIBLE);
            cameraSwitch.setImageResource(R.drawable.iv_switch_close);
            RoomManager.getInstance().getRoomData().setVideoOk(true);

            cameraSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarting the face check on every tap gives the new camera state a full 3 s
                    // before a no-face event can fire.
                    startFaceCheck(OrderViewHelper.this);
                    // If video is currently on, this tap mutes the local stream and shows the mute
                    // background. Otherwise it unmutes and hides it. The flag is updated in the
                    // same branch, so the next tap takes the other path.
                    if (RoomManager.getInstance().getRoomData().isVideoOk()) {
                        cameraSwitch.setImageResource(R.drawable.iv_switch_open);
                        RoomManager.getInstance().getRoomData().setVideoOk(false);
                        AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                        getActivity(OrderViewHelper.this).findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.VISIBLE);
                    } else {
                        cameraSwitch.setImageResource(R.drawable.iv_switch_close);
                        RoomManager.getInstance().getRoomData().setVideoOk(true);
                        AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
                        getActivity(OrderViewHelper.this).findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.GONE);
                    }
                }
            });
        } else {
            cameraSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * The right video panel is the anchor view for the gift screen dialog. If the current layout
     * has no such panel, no gift screen is shown.
     */
    public void showGiftScreen(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int orderRoomAgentId) {
        ViewGroup rightVideoParent = activity.findViewById(R.id.parent_video_preview_right);
        if (rightVideoParent == null) {
            return;
        }
        ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, rightVideoParent, giftModel, orderRoomAgentId);
    }

    /**
     * The four counter views are looked up together the first time, keyed on anchorCalNumView
     * alone. A layout that has that id but lacks the others would leave those fields null.
     */
    public void updateGiftPoints() {
        if (anchorCalNumView == null) {
            anchorCalNumView = activity.findViewById(R.id.tv_pickAnchorcal_num);
            bossCalNumView = activity.findViewById(R.id.tv_BossSeatcal_num);
            leftCalLayout = activity.findViewById(R.id.ll_cal_left_layout);
            rightCalLayout = activity.findViewById(R.id.ll_cal_right_layout);
        }

        // The views are looked up before this check, so they are cached even when the room is not
        // in state 4. Outside state 4 nothing is shown or updated.
        if (RoomManager.getInstance().getRoomData().getOrederRoomState() != 4) {
            return;
        }
        // Both counter panels are shown together only when the activity manager's counterState is
        // 1. Any other value hides both, but the numbers below are still written.
        if (AppActivityManager.getInstance().counterState == 1) {
            leftCalLayout.setVisibility(View.VISIBLE);
            rightCalLayout.setVisibility(View.VISIBLE);
        } else {
            leftCalLayout.setVisibility(View.GONE);
            rightCalLayout.setVisibility(View.GONE);
        }
        // Each side's number is the gift-point total on that side's seat bean. A side with no
        // seated bean keeps its old text.
        MicroBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
        if (anchorBean != null) {
            anchorCalNumView.setText(String.valueOf(anchorBean.getGiftPoints()));
        }
        MicroBean bossBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
        if (bossBean != null) {
            bossCalNumView.setText(String.valueOf(bossBean.getGiftPoints()));
        }
    }

    /**
     * Runs when the two sides are linked. The boss-seat user first refreshes the match card count.
     * When the room is in state 4 and a boss is seated, a long toast is shown. After that the
     * method continues only in state 4 and only while the countdown is 5 or less, for example 3,
     * or 0 when no countdown was ever started.
     */
    public void onLinkSuccess() {
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            ServiceLocator.getService(TamiService.class).queryMatchCardNum(null);
        }

        if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4 && RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() != null) {
            Toast.makeText(AppContext.getContext(), R.string.str_pick_is_over, Toast.LENGTH_LONG).show();
        }

        if (RoomManager.getInstance().getRoomData().getOrederRoomState() != 4) {
            return;
        }
        if (countdown <= 5) {
            if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                MicroBean anchorPicked = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                // The invite prompt waits 5 s so the success animation below plays first. The
                // picked anchor's bean is captured now, not read again when the runnable fires,
                // and cancelAllCallbacks removes the pending prompt.
                this.inviteHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorPicked == null || getActivity(OrderViewHelper.this) == null) {
                            return;
                        }
                        // A dialog needs a live window to attach to, so a finishing or destroyed
                        // Activity gets no prompt.
                        if (getActivity(OrderViewHelper.this).isFinishing() || getActivity(OrderViewHelper.this).isDestroyed()) {
                            return;
                        }

                        // Builds the invite from the picked anchor's user info, so the dialog
                        // presents the anchor as the sender. The uid is narrowed from a long to an
                        // int.
                        final InviteRoomMsg msg = new InviteRoomMsg();
                        msg.username = anchorPicked.userInfo.userName;
                        msg.avatarUrl = anchorPicked.userInfo.avatarUrl;
                        msg.senderUserId = anchorPicked.userInfo.userId;
                        msg.senderAppId = anchorPicked.userInfo.appId;
                        msg.senderUid = (int) anchorPicked.userInfo.uid;

                        PrivateVideoInviteDialog privateDialog = new PrivateVideoInviteDialog(getActivity(OrderViewHelper.this), msg);
                        privateDialog.show();
                        privateDialog.setTakeListener(new PrivateVideoInviteDialog.InviteTakeListener() {
                            @Override
                            public void onTake() {
                                RuntimeState.pendingMessage = "PrivateCall";
                                ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(OrderViewHelper.this), "" + msg.senderUid, "FromMySelfCall");
                            }
                        });
                    }
                }, 5000);
            }

            // The success animation needs both users' profile data. If either side is missing, no
            // animation plays, but the invite prompt may still have been scheduled above.
            UserInfoBean bossBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
            UserInfoBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
            if (bossBean != null && anchorBean != null) {
                // The success views are looked up together the first time, keyed on
                // linkSuccessLayout alone, and reused on later links.
                if (linkSuccessLayout == null) {
                    linkSuccessLayout = activity.findViewById(R.id.parent_link_success);
                    successAnchorAvatarFrame = activity.findViewById(R.id.iv_success);
                    successAnchorNameView = activity.findViewById(R.id.tv_success_anchor_name);
                    successBossNameView = activity.findViewById(R.id.tv_success_boss_name);
                    successAnchorAvatar = activity.findViewById(R.id.iv_success_anchor);
                    successBossAvatar = activity.findViewById(R.id.iv_success_bossseat);
                    matchSuccessSvga = activity.findViewById(R.id.svga_match_success);
                }

                matchSuccessSvga.setVisibility(View.VISIBLE);
                // When the SVGA finishes, it hides itself and the whole success layout, then stops
                // the animation with clearing requested. That finish callback is the only place
                // here that hides the layout again.
                SvgaHelper.playByNameWithCallback(AppContext.getContext(), "room_match_success.svga", matchSuccessSvga, new SVGACallback() {
                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onFinished() {
                        matchSuccessSvga.setVisibility(View.GONE);
                        linkSuccessLayout.setVisibility(View.GONE);
                        matchSuccessSvga.stopAnimation(true);
                    }

                    @Override
                    public void onPause() {

                    }
                });

                linkSuccessLayout.setVisibility(View.VISIBLE);
                // Grows the avatar frame from 0 to full size around its own centre over 500 ms,
                // slowing toward the end.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setInterpolator(new DecelerateInterpolator());
                successAnchorAvatarFrame.startAnimation(scaleAnimation);

                successAnchorNameView.setText(anchorBean.nickname);
                successBossNameView.setText(bossBean.nickname);

                // Distances are multiples of each view's own width. The anchor avatar starts 4
                // widths to the left and the boss avatar 4 widths to the right, so over 500 ms
                // they slide in from opposite sides to their laid-out places.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -4f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 4f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                translateAnimation1.setDuration(500);
                translateAnimation2.setDuration(500);
                successAnchorAvatar.startAnimation(translateAnimation1);
                successBossAvatar.startAnimation(translateAnimation2);

                ImageLoader.loadUrlResized(successAnchorAvatar, anchorBean.headImg);
                ImageLoader.loadUrlResized(successBossAvatar, bossBean.headImg);
            }
        }
    }

    /**
     * Plays a message effect on either the anchor side or the boss side. Extend types are tested
     * before the message type, so a 2600 message whose extend type is 4, 5, 6 or 10 takes that
     * extend-type branch. A message that matches none of the branches changes nothing.
     */
    public void playSmileEffect(final ChatResMessage msg, boolean isAnchor) {
        SVGAImageView svgaView;
        CamdyImageView imgView;
        if (isAnchor) {
            svgaView = activity.findViewById(R.id.anchor_svgaImageView);
            imgView = activity.findViewById(R.id.anchor_camdyImageView);
        } else {
            svgaView = activity.findViewById(R.id.boss_svgaImageView);
            imgView = activity.findViewById(R.id.boss_camdyImageView);
        }

        // Any running SVGA is stopped before the new effect starts, so back-to-back effects don't
        // overlap. The hide is posted on the image view and fires 2500 ms later, whether or not
        // the animation has ended.
        if (msg.getExtendType() == 4) {
            svgaView.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.GONE);
            svgaView.stopAnimation();
            SvgaHelper.playEffect(AppContext.getContext(), msg.getEffect(), svgaView);
            imgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svgaView.setVisibility(View.GONE);
                    svgaView.stopAnimation(true);
                }
            }, 2500);
        } else if (msg.getExtendType() == 5) {
            svgaView.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
            playEffect(msg.getEffect(), imgView);
        } else if (msg.getExtendType() == 6) {
            svgaView.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
            playEffect(msg.getEffect(), imgView);
        } else if (msg.getExtendType() == 10) {
            svgaView.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
        } else if (msg.getMsgType() == 2600) {
            svgaView.setVisibility(View.GONE);
            imgView.setVisibility(View.VISIBLE);
            playEffect(msg.getEffect(), imgView);
            imgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgView.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * Shows or hides the blurred background that covers the local video while the camera is off.
     */
    public void setMuteBackground(boolean visible) {
        if (visible) {
            activity.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.GONE);
        }
    }

    public void onLinkTimeout() {

    }

    /**
     * Seconds are stored before anything else, and pending ticks are cleared so a repeat call
     * doesn't run two timers that each decrement the field. Both panels start on their connecting
     * placeholders. If the linking layout is absent, the method returns after that reset, and no
     * timer, camera switch or face check is started.
     */
    public void startLinkCountdown(int seconds) {
        this.countdown = seconds;
        this.countdownHandler.removeCallbacksAndMessages(null);
        if (activity.findViewById(R.id.parent_now_linking) == null) {
            return;
        }

        activity.findViewById(R.id.rel_connection_left).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.card_content_left_parent).setVisibility(View.GONE);
        activity.findViewById(R.id.rel_connection_right).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.card_content_right_parent).setVisibility(View.GONE);

        // Missing anchor or boss data leaves that side's name and blurred background untouched.
        // Each header image is loaded with blur parameters 3 and 10. The anchor's image goes to
        // the left background; the boss's goes to the right background and also to the mute
        // background.
        TextView anchorNameView = activity.findViewById(R.id.tv_name_pickedAnchorName);
        TextView bossNameView = activity.findViewById(R.id.tv_name_BossSeatName);
        UserInfoBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        UserInfoBean bossBean = RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean();
        final View bossWaitView = activity.findViewById(R.id.iv_live_wait_camera_left);
        final View anchorWaitView = activity.findViewById(R.id.iv_live_wait_camera_right);
        CamdyImageView leftBgView = activity.findViewById(R.id.camdyImageView_left);
        CamdyImageView rightBgView = activity.findViewById(R.id.camdyImageView_right);
        CamdyImageView muteBgView = activity.findViewById(R.id.camdyImageView_mute_bg);

        if (anchorBean != null) {
            anchorNameView.setText(anchorBean.nickname);
            ImageLoader.loadBlurredImageWith(anchorBean.headImg, leftBgView, 3, 10);
        }
        if (bossBean != null) {
            bossNameView.setText(bossBean.nickname);
            ImageLoader.loadBlurredImageWith(bossBean.headImg, rightBgView, 3, 10);
            ImageLoader.loadBlurredImageWith(bossBean.headImg, muteBgView, 3, 10);
        }

        // Without the right video panel the method stops here, before any video, role panel, heart
        // animation or timer is set up. The left panel is not null-checked before use in the
        // anchor branch.
        ViewGroup rightVideoParent = activity.findViewById(R.id.parent_video_preview_right);
        if (rightVideoParent == null) {
            return;
        }
        ViewGroup leftVideoParent = activity.findViewById(R.id.parent_video_preview_left);
        // The boss seat user's local surface goes into the right parent and the picked anchor's
        // video into the left. Video is unmuted both ways in this branch.
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            AgoraServiceImpl.getInstance().muteVideoStreams(false);
            rightVideoParent.removeAllViews();
            rightVideoParent.addView(ServiceLocator.getService(IArgoraService.class).creatSurfaceView(), 0);

            // The right wait placeholder's animation is cleared and its connecting layout replaced
            // by the video card, because this user's own surface now fills that panel.
            anchorWaitView.clearAnimation();
            activity.findViewById(R.id.rel_connection_right).setVisibility(View.GONE);
            activity.findViewById(R.id.card_content_right_parent).setVisibility(View.VISIBLE);

            if (anchorBean != null) {
                // The anchor's id is narrowed from a long to an int for the render call.
                showAnchorVideo((int) anchorBean.id);
            }
        } else if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            // Mirror of the boss branch: the picked anchor's own surface replaces the left panel
            // and its placeholder, and the boss's remote video goes into the right panel.
            AgoraServiceImpl.getInstance().muteVideoStreams(false);
            SurfaceView bossView = ServiceLocator.getService(IArgoraService.class).creatSurfaceView();
            leftVideoParent.removeAllViews();
            leftVideoParent.addView(bossView, 0);

            bossWaitView.clearAnimation();
            activity.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
            activity.findViewById(R.id.card_content_left_parent).setVisibility(View.VISIBLE);

            if (bossBean != null) {
                showBossVideo((int) bossBean.id);
            }
        } else {
            // A viewer who is neither party unmutes all remote video and sees both remote videos.
            AgoraServiceImpl.getInstance().muteAllRemoteVideoStreams(false);
            if (anchorBean != null) {
                showAnchorVideo((int) anchorBean.id);
            }
            if (bossBean != null) {
                showBossVideo((int) bossBean.id);
            }
        }

        // Only the picked anchor sees the bean panel, and only the boss-seat user sees the 1v1
        // call panel. Each panel is hidden for everyone else, so a role change between links
        // resets them.
        if (RoomManager.getInstance().getRoomData().selfIsAnchorPicked()) {
            activity.findViewById(R.id.parent_you_get_bean).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.parent_you_get_bean).setVisibility(View.GONE);
        }

        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            activity.findViewById(R.id.parent_take_he_1v1).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ll_privatevideo_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anchor bean is read at click time, so the dialog always reflects whoever
                    // is picked when the button is pressed. When no one is picked, the tap does
                    // nothing.
                    final MicroBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                    if (anchorBean != null) {
                        final InviteRoomMsg msg = new InviteRoomMsg();
                        msg.username = anchorBean.userInfo.userName;
                        msg.avatarUrl = anchorBean.userInfo.avatarUrl;
                        msg.senderUserId = anchorBean.userInfo.userId;
                        msg.senderAppId = anchorBean.userInfo.appId;
                        msg.senderUid = (int) anchorBean.userInfo.uid;
                        PrivateVideoDialog privateDialog = new PrivateVideoDialog(getActivity(OrderViewHelper.this), msg);
                        privateDialog.show();
                        privateDialog.setTakeListener(new PrivateVideoDialog.VideoTakeListener() {
                            @Override
                            public void onTake() {
                                RuntimeState.pendingMessage = "PrivateCall";
                                ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(OrderViewHelper.this), "" + msg.senderUid, "FromMySelfCall");
                            }
                        });
                    }
                }
            });
        } else {
            activity.findViewById(R.id.parent_take_he_1v1).setVisibility(View.GONE);
        }

        // The heart SVGA starts by name from assets for the length of the link.
        SVGAImageView heartSvga = activity.findViewById(R.id.svga_linking_heart);
        SvgaHelper.playByName(AppContext.getContext(), "svga_linking_heart.svga", heartSvga);
        final TextView timeoutView = activity.findViewById(R.id.tv_link_time_down);
        // The first label shows the full count. Ticks then run every 1000 ms. Example with 3: the
        // labels read 2s, 1s and 0s, and at 0 the tick stops reposting and calls onLinkTimeout.
        // With 0: after one second the value becomes -1, the label stays at 0s, and the timeout
        // runs at once.
        timeoutView.setText(this.countdown + "s");
        this.countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decrementCountdown(OrderViewHelper.this);
                if (getCountdown(OrderViewHelper.this) >= 0) {
                    timeoutView.setText(getCountdown(OrderViewHelper.this) + "s");
                }
                if (getCountdown(OrderViewHelper.this) > 0) {
                    getCountdownHandler(OrderViewHelper.this).postDelayed(this, 1000);
                } else {
                    StackTraceLogger.traceCallerWithTag("OrderViewHelper", "2302  linkTime  " + getCountdown(OrderViewHelper.this));
                    OrderViewHelper.this.onLinkTimeout();
                }
            }
        }, 1000);
        // Camera switch and face check are set up only after the video views exist. They are
        // skipped on every early return above.
        setupCameraSwitch();
        startFaceCheck(OrderViewHelper.this);
    }

    /**
     * The early return leaves a user who switched video off with the switch unaffected by outside
     * camera-on calls. Only the boss-seat user's local stream, icon and mute background change.
     * The icon and mute-background pairing matches the switch's click handler.
     */
    public void setCameraOn(boolean on) {
        this.cameraOn = on;

        if (!RoomManager.getInstance().getRoomData().isVideoOk()) {
            return;
        }

        ImageView cameraSwitch = activity.findViewById(R.id.iv_camera_switch);
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            if (on) {
                cameraSwitch.setImageResource(R.drawable.iv_switch_close);
                AgoraServiceImpl.getInstance().muteLocalVideoStream(false);
                activity.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.GONE);
            } else {
                cameraSwitch.setImageResource(R.drawable.iv_switch_open);
                AgoraServiceImpl.getInstance().muteLocalVideoStream(true);
                activity.findViewById(R.id.camdyImageView_mute_bg).setVisibility(View.VISIBLE);
            }
        }
    }

    public MicroAdapter_Picking getAdapter() {
        return this.microAdapter;
    }

    /**
     * Without the order-link list in the layout, neither the adapter nor the layout manager is
     * created. The adapter starts with no data; refreshMicroList fills it later.
     */
    public void initAdapter(BaseQuickAdapter.OnItemClickListener microClickListener, BaseQuickAdapter.OnItemChildClickListener childClickListener) {
        this.recyclerView = activity.findViewById(R.id.recyclerView_order_link);
        if (this.recyclerView == null) {
            return;
        }
        this.microAdapter = new MicroAdapter_Picking(null, R.layout.daldelor_room_micro_item_order_link);
        this.recyclerView.setAdapter(this.microAdapter);
        this.microAdapter.setOnItemClickListener(microClickListener);
        this.microAdapter.setOnItemChildClickListener(childClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        // Layouts that are not the 9-seat variant get a spacing decoration with 25 dp, converted
        // to pixels, as its first two values and 0 for the last two.
        if (!RoomManager.getInstance().getRoomData().orderRoomIs9SeatNum()) {
            int spacing = ScreenUtils.dp2px(AppContext.getContext(), 25);
            this.recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing, 0, 0));
        }
    }

    /**
     * Replaces anything in the left panel with a render view for the given uid, with false as the
     * flag, and swaps the connecting placeholder for the video card.
     */
    public void showAnchorVideo(int uid) {
        ViewGroup leftVideoParent = activity.findViewById(R.id.parent_video_preview_left);
        if (leftVideoParent == null) {
            return;
        }
        SurfaceView anchorView = AgoraServiceImpl.getInstance().createRenderView(uid, false);
        leftVideoParent.removeAllViews();
        leftVideoParent.addView(anchorView, 0);
        activity.findViewById(R.id.rel_connection_left).setVisibility(View.GONE);
        activity.findViewById(R.id.card_content_left_parent).setVisibility(View.VISIBLE);
    }

    /**
     * Right-panel counterpart of showAnchorVideo, creating the render view with the flag set to
     * true.
     */
    public void showBossVideo(int uid) {
        ViewGroup rightVideoParent = activity.findViewById(R.id.parent_video_preview_right);
        if (rightVideoParent == null) {
            return;
        }
        rightVideoParent.removeAllViews();
        rightVideoParent.addView(AgoraServiceImpl.getInstance().createRenderView(uid, true), 0);
        activity.findViewById(R.id.rel_connection_right).setVisibility(View.GONE);
        activity.findViewById(R.id.card_content_right_parent).setVisibility(View.VISIBLE);
    }

    /**
     * Finds the first adapter item whose user id matches the bean's user id and plays that row's
     * speaking animation. The lookup stops at the first match even when that row has no laid-out
     * view holder, as happens when it is scrolled off screen, so no animation plays in that case.
     */
    public void resetMicroHolder(MicroBean bean) {
        if (this.recyclerView == null || this.microAdapter == null) {
            return;
        }
        List<MicroBean> items = this.microAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            MicroBean item = items.get(i);
            if (TextUtils.equals(item.userInfo.userId, bean.userInfo.userId)) {
                MicroAdapter_Picking.MicroHolder holder = (MicroAdapter_Picking.MicroHolder) this.recyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null) {
                    holder.playSpeakAnimation();
                }
                return;
            }
        }
    }

    /**
     * Same lookup as resetMicroHolder, but the matched row handles the chat effect message.
     * Off-screen rows get nothing.
     */
    public void showMicroMessage(MicroBean bean, ChatResMessage msg) {
        if (this.recyclerView == null || this.microAdapter == null) {
            return;
        }
        List<MicroBean> items = this.microAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            MicroBean item = items.get(i);
            if (TextUtils.equals(item.userInfo.userId, bean.userInfo.userId)) {
                MicroAdapter_Picking.MicroHolder holder = (MicroAdapter_Picking.MicroHolder) this.recyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null) {
                    holder.handleEffectMessage(msg);
                }
                return;
            }
        }
    }

    /**
     * The countdown tick and both face-check runnables repost themselves, so they keep running
     * until this clears their handlers. The pending invite prompt is also dropped.
     */
    public void cancelAllCallbacks() {
        this.inviteHandler.removeCallbacksAndMessages(null);
        this.countdownHandler.removeCallbacksAndMessages(null);
        this.faceHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Any holder already tracked for the same seat order number is removed first, and the loop
     * breaks right away. Continuing a for-each over a list after removing from it would throw
     * ConcurrentModificationException. A seated user gets a fresh holder at the front of the list.
     * An empty seat gets no holder, so its old one is not replaced.
     */
    public void bindSeat(Context context, MicroBean bean, View itemView) {
        for (OrderSeatViewHolder holder : seatHolders) {
            if (holder.microBean.orderNo == bean.orderNo) {
                seatHolders.remove(holder);
                break;
            }
        }
        View nullLayout = itemView.findViewById(R.id.parent_boss_null);
        View personLayout = itemView.findViewById(R.id.parent_boss_hadPerson);

        if (bean.userInfo != null && !TextUtils.isEmpty(bean.userInfo.userId)) {
            nullLayout.setVisibility(View.GONE);
            personLayout.setVisibility(View.VISIBLE);
            OrderSeatViewHolder seatHolder = new OrderSeatViewHolder(context, itemView);
            seatHolder.bindMicro(bean);
            seatHolders.add(0, seatHolder);
        } else {
            nullLayout.setVisibility(View.VISIBLE);
            personLayout.setVisibility(View.GONE);
            TextView priceView = nullLayout.findViewById(R.id.tv_seat_price);
            // The empty-seat price comes from the pick info in room data and is shown as a plain
            // number.
            priceView.setText("" + RoomManager.getInstance().getRoomData().getQueryPickInfoBean().getPrice());
            ImageView seatIcon = nullLayout.findViewById(R.id.iv_boss_null);
            itemView.findViewById(R.id.iv_micro_tip_boss).setVisibility(bean.isMute() ? View.VISIBLE : View.GONE);

            // The seat's icon and card colours depend on whether every anchor seat has at least
            // one person. In both cases, status 2 switches to the lock icon and hides the mute tip
            // that was set just above.
            if (RoomManager.getInstance().getRoomData().allAnchorSeatHadLeastOnePerson()) {
                seatIcon.setImageResource(R.drawable.iv_boss_seat);
                nullLayout.findViewById(R.id.ll_free_card).setBackgroundResource(R.drawable.shape_ffd953_ff912c);
                nullLayout.findViewById(R.id.ll_price_card).setBackgroundResource(R.drawable.shape_ffd953_ff912c);
                if (bean.status == 2) {
                    seatIcon.setImageResource(R.drawable.iv_boss_seat_lock);
                    itemView.findViewById(R.id.iv_micro_tip_boss).setVisibility(View.GONE);
                }
            } else {
                seatIcon.setImageResource(R.drawable.iv_boss_seat_noperson);
                nullLayout.findViewById(R.id.ll_free_card).setBackgroundResource(R.drawable.shape_bdbdbd_d0d0d0);
                nullLayout.findViewById(R.id.ll_price_card).setBackgroundResource(R.drawable.shape_bdbdbd_d0d0d0);
                if (bean.status == 2) {
                    seatIcon.setImageResource(R.drawable.iv_boss_seat_lock);
                    itemView.findViewById(R.id.iv_micro_tip_boss).setVisibility(View.GONE);
                }
            }

            // A non-zero page index shows the free card; page 0 shows the price card.
            if (RuntimeState.pageIndex != 0) {
                nullLayout.findViewById(R.id.ll_free_card).setVisibility(View.VISIBLE);
                nullLayout.findViewById(R.id.ll_price_card).setVisibility(View.GONE);
            } else {
                nullLayout.findViewById(R.id.ll_free_card).setVisibility(View.GONE);
                nullLayout.findViewById(R.id.ll_price_card).setVisibility(View.VISIBLE);
            }

            // Checked last, so status 2 hides both cards whatever the page index chose.
            if (bean.status == 2) {
                nullLayout.findViewById(R.id.ll_free_card).setVisibility(View.GONE);
                nullLayout.findViewById(R.id.ll_price_card).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both card listeners are attached only when the anchor card exists in the layout. The boss
     * card is not checked on its own.
     */
    public void setupCardClicks() {
        if (activity.findViewById(R.id.card_anchor) == null) {
            return;
        }
        View anchorCard = activity.findViewById(R.id.card_anchor);
        View bossCard = activity.findViewById(R.id.card_boss);

        anchorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4) {
                    RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
                }
            }
        });
        bossCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RoomManager.getInstance().getRoomData().getOrederRoomState() == 4) {
                    RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
                }
            }
        });
    }

    /**
     * Pairs container children with beans by index and drops any earlier holders. Example: 3
     * children and 2 beans give holders for children 0 and 1 only. Beans beyond the child count
     * are ignored.
     */
    public void bindSeatViews(List<MicroBean> beans, ViewGroup container) {
        this.microBeans = beans;
        this.seatHolders.clear();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i < beans.size()) {
                OrderSeatViewHolder holder = new OrderSeatViewHolder(activity, container.getChildAt(i));
                holder.bindMicro(beans.get(i));
                seatHolders.add(holder);
            }
        }
    }

    /**
     * Copies the room's seat beans into a new list, so removing the boss and picked-anchor beans
     * from it leaves the room data's own list intact. Each removal takes out only the first equal
     * element. The adapter therefore lists only the seats outside the two video panels.
     */
    public void refreshMicroList() {
        if (microAdapter != null) {
            List<MicroBean> items = new ArrayList<>();
            items.addAll(RoomManager.getInstance().getRoomData().getMicroBeans());
            MicroBean bossBean = RoomManager.getInstance().getRoomData().getBossSeatMicroBean();
            MicroBean anchorBean = RoomManager.getInstance().getRoomData().getAnchorPicedMicoBean();
            if (bossBean != null) items.remove(bossBean);
            if (anchorBean != null) items.remove(anchorBean);
            microAdapter.setNewData(items);
        }
    }

    /**
     * Finds the first list item with the given order number and shows the gift screen over that
     * row's view. The method returns silently when there is no such item, or when its row has no
     * laid-out view holder.
     */
    public void showGiftOnMicro(FragmentActivity mActivity, ViewGroup rlRootView, GiftModel giftModel, int orderNo) {
        if (microAdapter == null) {
            return;
        }
        List<MicroBean> items = microAdapter.getData();
        int itemIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            MicroBean item = items.get(i);
            if (item.orderNo == orderNo) {
                itemIndex = i;
                break;
            }
        }
        if (itemIndex == -1) {
            return;
        }
        MicroAdapter_Picking.MicroHolder holder = (MicroAdapter_Picking.MicroHolder) recyclerView.findViewHolderForLayoutPosition(itemIndex);
        if (holder == null) {
            return;
        }
        View itemView = holder.getConvertView();
        if (itemView != null) {
            ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, itemView, giftModel, orderNo);
        }
    }

    /**
     * Same gift screen as showGiftScreen, but anchored on the left video panel instead of the
     * right.
     */
    public void showGiftOnLeftVideo(FragmentActivity mActivity, RelativeLayout rlRootView, GiftModel giftModel, int orderRoomAgentId) {
        ViewGroup leftVideoParent = activity.findViewById(R.id.parent_video_preview_left);
        if (leftVideoParent == null) {
            return;
        }
        ServiceLocator.getService(RoomService.class).showGiftScreenDialg(mActivity, rlRootView, leftVideoParent, giftModel, orderRoomAgentId);
    }

    // Samples the face flag every 100 ms and posts a getFace=false event when none was seen within 3 s.
    private void scheduleFaceCheck() {
        // Both loops share the faces list, so clearing the handler first stops an old sampler from
        // adding to a list no one checks any more.
        faceHandler.removeCallbacksAndMessages(null);
        final List<Integer> faces = new ArrayList<>();
        faceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposts before checking, so sampling goes on every 100 ms whether or not the
                // flag is set.
                getFaceHandler(OrderViewHelper.this).postDelayed(this, 100);
                // Each sample taken while RuntimeState.isVipUser is true adds one entry. Any entry
                // within a 3 s window stops that window's event.
                if (RuntimeState.isVipUser == true) {

                    faces.add(0);
                }
            }
        }, 100);
        faceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs every 3000 ms. An empty list means no positive sample in the window, so a
                // getFace event with the value false, tagged as coming from this handler, is
                // posted on the default EventBus. The list is then cleared so each window starts
                // from zero.
                if (faces.size() == 0) {
                    StackTraceLogger.logTagged("getFace", " getFace false");
                    EventBusBaseData event = new EventBusBaseData();
                    event.KEY = EventBusBaseData.getFace;
                    event.map = new HashMap<>();
                    event.map.put("from", "faceHandler");
                    event.map.put("getFace", "false");
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
                faces.clear();
                getFaceHandler(OrderViewHelper.this).postDelayed(this, 3000);
            }
        }, 3000);
    }
}
