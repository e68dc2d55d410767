/*
 * Plays a user's ordered list of "secret" clips full screen inside one page of a multi-page
 * viewer, with a segmented progress bar and call, chat, report and profile actions. showUI binds
 * the views and click handlers, and createVideoViewThenAdd attaches the player's render view and
 * starts the clip at playerPosition. The listener from createPlayer then drives playback: onStart
 * hides the cover, records the view and starts a 100 ms progress loop, while onCompletion moves to
 * the next clip or posts a videoPlayerSetCurrentItem event asking the host to switch page.
 * playerPosition, myPosition and allSize are the shared navigation state, and while iv_big_image
 * is visible the arrow taps are blocked. rootView, goddessDetail, llParent, viewList, viewWidth
 * and videoParent are never assigned here, so they must be set before showUI and playback.
 */
package com.belrivex.tami.tami.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.binioter.guideview.GuideBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import app.activity.call.CallFlowManager;
import app.analytics.events.UserBehaviorTracker;
import app.base.AppContext;
import app.effect.SvgaHelper;
import app.prefs.PrefKeys;
import app.service.ServiceLocator;
import app.common.SpUtils;
import app.ui.callbacks.ClickCallback;
import app.ui2.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import com.ixdenex.live.player.base.VideoPlayer;
import com.ixdenex.live.player.base.VideoPlayerListener;
import ui.guide.VideoStatusGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It declares no abstract methods, so a concrete page only has to supply the view fields and then
 * trigger showUI and createVideoViewThenAdd.
 */
public abstract class VideoBaseFragment extends BaseFragment {

    /**
     * Source of the clip list (getSecrets), the price, the status and the identifiers. Nearly
     * every method dereferences it without a null check, so it must be set before showUI wires the
     * clicks.
     */
    public TamiGoddessDetail goddessDetail;
    /**
     * Bound to the main looper, so everything posted here, such as cover changes and the progress
     * loop, runs on the UI thread even when player callbacks arrive on another thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public View rootView;
    /**
     * Index into goddessDetail.getSecrets() of the clip being shown. It can sit at -1 or at the
     * list size after a tap steps past either end and a page change is requested instead.
     */
    public int playerPosition = 0;
    /**
     * Container of the progress segments. Its child count is taken as the number of segments and
     * is compared against playerPosition before viewList is indexed.
     */
    public LinearLayout llParent;
    public ViewGroup videoParent;
    /**
     * One segment view per clip, indexed like the clip list. Each must contain a
     * constraintLayout_line whose first child is the filled bar.
     */
    public List<View> viewList = new ArrayList<>();

    public String Tag = "VideoBaseFragment";
    /**
     * Number of pages in the host viewer. A value of 1 suppresses every page-change event, so a
     * single page just stops or loops.
     */
    public int allSize = 1;
    /**
     * Read only by onCompletion: when false, a finished clip is tracked but does not advance.
     */
    public boolean isVisible;
    /**
     * Full width in pixels of one progress segment. While it is 0, every computed width is 0 and
     * the bars are left untouched.
     */
    public int viewWidth;
    public SimpleDraweeView simpleDraweeView_video_stop;
    public ImageView iv_big_image;
    /**
     * Index of this page among allSize pages, used to compute the pos sent with page-change
     * events.
     */
    public int myPosition;
    private LinearLayout ll_bottom_in_room;
    private LinearLayout ll_top_in_room;
    private CamdyImageView iv_small_in_room;
    private CamdyImageView iv_big_in_room;
    /**
     * Obtained lazily from TamiService the first time a clip is prepared.
     */
    public VideoPlayer mVideoPlayer;

    /**
     * Steps back one clip, or asks for the previous page when already on the first clip. Taps are
     * ignored while the cover image is visible, that is, until onStart of the current clip has
     * hidden it. Example: playerPosition 0 and myPosition 2 gives -1 and posts pos "1", and
     * playerPosition is left at -1.
     */
    private void clickLeft() {
        View viewById = rootView.findViewById(R.id.iv_big_image);
        if (viewById.getVisibility() == View.VISIBLE) {
            return;
        }
        // First clip of the first page: there is nothing earlier to go to.
        if (playerPosition == 0 && myPosition == 0) {
            return;
        }
        playerPosition--;
        // A value below -1 means an earlier tap already requested the page change, so nothing more
        // is done.
        if (playerPosition < -1) return;
        // Stepped off the first clip: hand over to the previous page, unless this is the first
        // page or the only one.
        if (playerPosition <= -1) {
            if (myPosition == 0) {
                return;
            }
            if (allSize == 1) return;
            EventBusBaseData mData = new EventBusBaseData();
            mData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
            HashMap<String, String> map = new HashMap<>();
            map.put("pos", String.valueOf(myPosition - 1));
            mData.map = map;
            EventBus.getDefault().post(mData);
            return;
        }

        // Show the clip's cover first; onStart hides it once the video actually plays, which
        // re-enables the arrows.
        if (playerPosition >= 0 && playerPosition < goddessDetail.getSecrets().size()) {
            if (iv_big_image != null) {
                iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_common_default_video);
            }
            createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
        }
    }

    /**
     * Steps forward one clip, or, past the last clip, asks the host for the next page, wrapping to
     * page 0 from the last page. Like clickLeft, it ignores taps while the cover is visible.
     * Example: with 3 clips, playerPosition 2 becomes 3, which equals the size, and with
     * myPosition 4 of allSize 5 the event carries pos "0".
     */
    private void clickRight() {
        View viewById = rootView.findViewById(R.id.iv_big_image);
        if (viewById.getVisibility() == View.VISIBLE) {
            return;
        }
        playerPosition++;
        if (goddessDetail != null && goddessDetail.getSecrets() != null) {
            if (playerPosition >= goddessDetail.getSecrets().size()) {
                // Greater than the size means an earlier tap already requested a page change.
                if (playerPosition > goddessDetail.getSecrets().size()) return;
                if (myPosition == allSize - 1) {
                    if (allSize == 1) return;
                    EventBusBaseData mData = new EventBusBaseData();
                    mData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pos", "0");
                    mData.map = map;
                    EventBus.getDefault().post(mData);
                } else {
                    if (allSize == 1) return;

                    EventBusBaseData mData = new EventBusBaseData();
                    mData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pos", String.valueOf(myPosition + 1));
                    mData.map = map;
                    EventBus.getDefault().post(mData);
                }
                return;
            }

            // Same cover-then-play sequence as clickLeft.
            if (playerPosition >= 0 && playerPosition < goddessDetail.getSecrets().size()) {
                if (iv_big_image != null) {
                    iv_big_image.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_common_default_video);
                }
                createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
            }
        }
    }

    /**
     * Attaches the fixed click handlers. It is called at the end of showUI, and calling it again
     * just replaces the listeners.
     */
    private void clickView() {

        rootView.findViewById(R.id.iv_freecard_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goLiveActivity();
            }
        });
        // With a free card the call starts directly. Otherwise CallFlowManager.startCall runs its
        // own flow and opens the live screen only through the callback. An empty vsId leaves the
        // tap without effect.
        rootView.findViewById(R.id.iv_call_me_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallFlowManager flowChecker = CallFlowManager.manager;
                if (flowChecker.isFreeCardAvailable("Status", goddessDetail.getPrice(),goddessDetail.vsId)) {
                    goLiveActivity();
                } else {

                    if (TextUtils.isEmpty(goddessDetail.vsId)) {
                        return;
                    } else {

                        flowChecker.startCall(goddessDetail.getUserId(), goddessDetail.appId, getActivity(), (int)goddessDetail.getPrice(), goddessDetail.getHeadImg(), goddessDetail.getNickName(), new ClickCallback() {
                            @Override
                            public void onClick() {
                                goLiveActivity();
                            }
                        });
                    }


                }
            }
        });
        rootView.findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting passes vsId and userId; a later ReprotEvent finishes the activity in
                // getPostEvent.
                ServiceLocator.getService(TamiService.class).goReportActivity(goddessDetail.vsId, goddessDetail.getUserId());
            }
        });

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLeft();
            }
        });
        rootView.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRight();
            }
        });
        // Closes this screen and opens the user's profile, passing "Status" as the source.
        rootView.findViewById(R.id.view_top_left_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
                ActivityMgr.startPersonal(getActivity(), goddessDetail.getUserId(), false,goddessDetail.appId,"Status");

            }
        });

    }


    /**
     * Reuses one player across clips. Its render view is first detached from any old parent,
     * because an Android view can have only one parent. It is then inserted at index 0, so it is
     * drawn below every other child of videoParent. The player is stopped before the new url is
     * prepared, and prepareTime and playUrl are saved for the analytics in onStart and
     * onCompletion. An empty url still moves the render view but prepares nothing.
     */
    public void createVideoViewThenAdd(String url) {
        if (videoParent == null) return;

        if (mVideoPlayer == null) {
            mVideoPlayer = (VideoPlayer) ServiceLocator.getService(TamiService.class).getIjkPlayer();
        }
        // The listener is registered on every call, not only when the player is first obtained.
        createPlayer();
        View player = mVideoPlayer.getRenderView(getContext());
        ViewParent parent = player.getParent();
        if (parent != null) {
            ViewGroup p = (ViewGroup) parent;
            p.removeView(player);
        }
        videoParent.addView(player, 0);
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
        }


        prepareTime = System.currentTimeMillis();
        playUrl = url;
        if (!TextUtils.isEmpty(url)) mVideoPlayer.prepare(url);
        // goddessDetail must be non-null here for the log call.
        StackTraceLogger.logTagged(Tag, "playerUrl  " + url + " 名字 " + goddessDetail.getNickName());
        StackTraceLogger.logTagged(Tag, "createVideoViewThenAdd position  " + playerPosition + "  ");
    }

    /**
     * Registers the callbacks that drive the playback flow; only onStart and onCompletion act.
     */
    private void createPlayer() {

        mVideoPlayer.registeStateListener(new VideoPlayerListener() {

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onCompletion() {
                // Timings are whole seconds by integer division, so 12 500 ms gives "12".
                // prepareTime measures from prepare to finish, and allTime from onStart to finish.
                HashMap<String, String> params = new HashMap<>();
                params.put("prepareTime", String.valueOf((System.currentTimeMillis() - prepareTime) / 1000));
                params.put("playUrl", playUrl);

                params.put("StatusFrom", RuntimeState.draftText);

                params.put("allTime", String.valueOf((System.currentTimeMillis() - startTime) / 1000));

                UserBehaviorTracker.getInstance().trackEventDefault("Tami_status_play_Finish", params);
                // A page that is not visible finishes silently, so off-screen pages never advance
                // or post page changes.
                if(!isVisible){
                    return;
                }
                // Clears everything pending on the handler, including the progress loop; the next
                // onStart restarts it.
                handler.removeCallbacksAndMessages(null);
                // Not on the last clip: advance and wrap to 0 if out of range. Example: 3 clips at
                // playerPosition 0 moves to 1 and plays it.
                if (goddessDetail == null || goddessDetail.getSecrets() == null || goddessDetail.getSecrets().size() != playerPosition + 1) {
                    playerPosition++;
                    if (playerPosition >= goddessDetail.getSecrets().size()) {
                        playerPosition = 0;
                    } else if (playerPosition <= -1) {
                        playerPosition = 0;
                    }
                    if (playerPosition >= 0 && playerPosition < goddessDetail.getSecrets().size()) {
                        // The cover change is posted, while createVideoViewThenAdd runs at once on
                        // the callback thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_big_image != null) {
                                    iv_big_image.setVisibility(View.VISIBLE);
                                    ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_common_default_video);
                                }
                            }
                        });
                        createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
                    }
                } else {
                    // The last clip has finished. A single-page viewer loops this page from clip
                    // 0, the last of several pages asks for page 0, and any other page asks for
                    // the next one.
                    if (myPosition == allSize - 1) {
                        if (allSize == 1) {
                            playerPosition = 0;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (iv_big_image != null) {
                                        iv_big_image.setVisibility(View.VISIBLE);
                                        ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_common_default_video);
                                    }
                                }
                            });
                            createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
                        } else {
                            EventBusBaseData mData = new EventBusBaseData();
                            mData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("pos", "0");
                            mData.map = map;
                            EventBus.getDefault().post(mData);
                        }

                    } else {
                        if (allSize == 1) return;

                        EventBusBaseData mData = new EventBusBaseData();
                        mData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pos", String.valueOf(myPosition + 1));
                        mData.map = map;
                        EventBus.getDefault().post(mData);
                    }
                }
            }

            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
                HashMap<String, String> params = new HashMap<>();
                params.put("prepareTime", String.valueOf((System.currentTimeMillis() - prepareTime) / 1000));
                params.put("playUrl", playUrl);

                params.put("StatusFrom", RuntimeState.draftText);

                UserBehaviorTracker.getInstance().trackEventDefault("Tami_status_play_success", params);

                recordHadSeeVideo();
                recordHadSeeVideo2(playerPosition);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iv_big_image != null) {
                            iv_big_image.setVisibility(View.GONE);
                        }
                    }
                });
                isFirst66 = true;
                startListener();
                StackTraceLogger.logTagged(Tag, "startplayer  " + goddessDetail.getNickName() + " playerPositin " + playerPosition);

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onBufferingEnd() {

            }
        });
    }

    /**
     * Anchors may not call users whose role is 3. Otherwise the current activity is finished
     * before the live screen starts.
     */
    private void goLiveActivity() {
        if (UserInfoUtils2.isAnchor() && goddessDetail.role == 3) {
            return;
        }
        getActivity().finish();
        // A free card is consumed only when the screen was opened from one of these three anchor
        // lists, and only if CallFlowManager still reports one available.
        if (TextUtils.equals(RuntimeState.draftText, "AnchorTopAdapter") || TextUtils.equals(RuntimeState.draftText, "AnchorPopularAdapter") || TextUtils.equals(RuntimeState.draftText, "AnchorStarFragment")) {
            CallFlowManager flowChecker = CallFlowManager.manager;
            if (flowChecker.isFreeCardAvailable("Status", goddessDetail.getPrice(),goddessDetail.vsId)) {

                ServiceLocator.getService(TamiService.class).setUserFreeCard("Status");

            }
        }
        // Records the entry source as draftText, then "_", then the simple name of the concrete
        // subclass, for example "AnchorTopAdapter_" followed by that name.
        RuntimeState.pendingMessage = RuntimeState.draftText + "_" + this.getClass().getSimpleName();
        // Registers the name and cover for IM before the live screen opens.
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getCover());
        ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), goddessDetail.vsId,"FromMySelfCall");
    }

    /**
     * Time the current clip was handed to prepare, in milliseconds.
     */
    public long prepareTime;
    /**
     * Time onStart fired for the current clip, in milliseconds.
     */
    public long startTime;
public String playUrl = "";

    /**
     * Fires robotACallFromStatusAndSelfCall at most once per started clip. The first time it sees
     * a time above 0.66 it clears isFirst66, which onStart sets again. Example: 0.5 does nothing,
     * 0.7 fires, and a later 0.9 does nothing.
     */
    private void goLiveActivityafter3s(float time) {
        if(time > 0.66){
            if(isFirst66){
                ServiceLocator.getService(TamiService.class).robotACallFromStatusAndSelfCall(goddessDetail.vsId);
                isFirst66 = false;

            }
        }
    }

    /**
     * Keeps a JSON array of seen user IDs in preferences. An empty value starts a new one-element
     * list; otherwise the ID is appended only if it is missing, so duplicates never build up. The
     * clickVideo event is posted on every call, even when nothing new was stored.
     */
    private void recordHadSeeVideo() {
        String readHadClick = SpUtils.getString(AppContext.getContext(), PrefKeys.hadClickVideoState, "");
        if (TextUtils.isEmpty(readHadClick)) {
            List<String> hadClickVideoStateList = new ArrayList<>();
            hadClickVideoStateList.add(goddessDetail.getUserId());
            SpUtils.putString(AppContext.getContext(), PrefKeys.hadClickVideoState, new Gson().toJson(hadClickVideoStateList));
        } else {
            List<String> copy = new Gson().fromJson(readHadClick, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (!copy.contains(goddessDetail.getUserId())) {
                copy.add(goddessDetail.getUserId());
                SpUtils.putString(AppContext.getContext(), PrefKeys.hadClickVideoState, new Gson().toJson(copy));
            }
        }

        EventBusBaseData mData = new EventBusBaseData();
        mData.KEY = EventBusBaseData.clickVideo;
        EventBus.getDefault().post(mData);
    }

    public List<TamiSecretPicBean> secretPicBeanList;

    /**
     * Same bookkeeping as recordHadSeeVideo, but keyed by clip id from secretPicBeanList under its
     * own preference key. A null list or an out-of-range position does nothing. The list is
     * indexed with playerPosition, so its order must match goddessDetail.getSecrets().
     */
    private void recordHadSeeVideo2(int position) {
        if (secretPicBeanList == null || position < 0 || position >= secretPicBeanList.size()) return;
        String picId = secretPicBeanList.get(position).id;
        String readHadClick = SpUtils.getString(AppContext.getContext(), PrefKeys.hadClickVideoState2, "");
        if (TextUtils.isEmpty(readHadClick)) {
            List<String> hadClickVideoStateList = new ArrayList<>();
            hadClickVideoStateList.add(picId);
            SpUtils.putString(AppContext.getContext(), PrefKeys.hadClickVideoState2, new Gson().toJson(hadClickVideoStateList));
        } else {
            List<String> copy = new Gson().fromJson(readHadClick, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (!copy.contains(picId)) {
                copy.add(picId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.hadClickVideoState2, new Gson().toJson(copy));
            }
        }
    }

    /**
     * Runs on the main thread and does nothing while goddessDetail is null. A status update is
     * cached by its id entry even when it is for another user, and the screen is refreshed only
     * when userId matches. A status that is not an integer is dropped silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(EventBusBaseData mData) {
        if (mData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (goddessDetail != null) {
                String userId = mData.map.get("userId");
                String status = mData.map.get("status");
                String id = mData.map.get("id");
                RuntimeState.cachedUsers.put(id, status);
                if (TextUtils.equals(userId, goddessDetail.getUserId())) {
                    try {
                        int i = Integer.parseInt(status);
                        goddessDetail.setStatus(i);
                        showOnlineStatus();
                    }catch (Exception e){

                    }

                }
            }

        } else if(TextUtils.equals(mData.KEY,EventBusBaseData.ReprotEvent)){
            getActivity().finish();
        }
    }

    /**
     * Repaints the segments around the current clip when position, the segment count passed in by
     * startListener, exceeds playerPosition. Segments before the current one are filled to full
     * width in white. Segments after it get full width but a transparent colour, which clears any
     * earlier fill. The current segment is left to the progress loop. Example: 4 segments with
     * playerPosition 2 fill 0 and 1, clear 3 and leave 2.
     */
    private void setBeforeDone(int position) {
        if (position > playerPosition) {
            //之前的进度条全部填满
            for (int i = 0; i < playerPosition; i++) {
                View viewById = viewList.get(i).findViewById(R.id.constraintLayout_line);
                if (viewById instanceof ConstraintLayout) {
                    ConstraintLayout video_line = (ConstraintLayout) viewById;
                    View childAt0 = video_line.getChildAt(0);
                    float allT = 1;
                    // allT is fixed at 1, so the width is always the whole segment.
                    int doneWidth = (int) (viewWidth * 1.0f * allT);
                    if (doneWidth != 0) {
                        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(doneWidth, ScreenUtils.dp2px(AppContext.getContext(), 2));
                        childAt0.setLayoutParams(layoutParams1);
                        childAt0.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                    }
                }
            }
            for (int i = playerPosition + 1; i < position; i++) {
                View viewById = viewList.get(i).findViewById(R.id.constraintLayout_line);
                if (viewById instanceof ConstraintLayout) {
                    ConstraintLayout video_line = (ConstraintLayout) viewById;
                    View childAt0 = video_line.getChildAt(0);
                    float allT = 1;
                    int doneWidth = (int) (viewWidth * 1.0f * allT);
                    if (doneWidth != 0) {
                        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(doneWidth, ScreenUtils.dp2px(AppContext.getContext(), 2));
                        childAt0.setLayoutParams(layoutParams1);
                        childAt0.setBackgroundResource(R.color.color_00000000);
                    }
                }
            }
        }
    }

    public int stopNum;//播放进度连续未变化的次数
    /**
     * Player position seen on the previous tick of the progress loop, compared against the current
     * one to detect a stall.
     */
    public long lastCurentPosition;

    /**
     * Stall detector, called on every 100 ms tick. After 9 ticks in a row at the same position,
     * about 0.9 s, the loading animation replaces the progress bars. Any change of position resets
     * the count and restores them.
     */
    private void showAnimationProgressBar(long currentPosition) {
        if (currentPosition == lastCurentPosition) {
            stopNum++;
        } else {
            stopNum = 0;
        }
        if (stopNum >= 9) {
            if (simpleDraweeView_video_stop != null) {
                simpleDraweeView_video_stop.setVisibility(View.VISIBLE);
            }
            llParent.setVisibility(View.INVISIBLE);
        } else {
            if (simpleDraweeView_video_stop != null) {
                simpleDraweeView_video_stop.setVisibility(View.GONE);
            }
            llParent.setVisibility(View.VISIBLE);
        }
        lastCurentPosition = currentPosition;
    }

    /**
     * Caches the status under vsId and shows it: 0 online, 1 busy, 2 offline, 4 live. Any other
     * value, such as 3, leaves the text and dot as they were.
     */
    private void showOnlineStatus() {
        int status = goddessDetail.getStatus();
        RuntimeState.cachedUsers.put(goddessDetail.vsId, String.valueOf(status));
        TextView tv_online = rootView.findViewById(R.id.tv_online);
        View view_dot_online = rootView.findViewById(R.id.view_dot_online);
        switch (status) {
            case 0:
                tv_online.setText(mContext.getResources().getString(R.string.str_online));
                view_dot_online.setBackgroundResource(R.drawable.online_dot);
                break;
            case 1:
                tv_online.setText(mContext.getResources().getString(R.string.str_busy));
                view_dot_online.setBackgroundResource(R.drawable.online_dot_busy);
                break;
            case 2:
                tv_online.setText(mContext.getResources().getString(R.string.str_offline));
                view_dot_online.setBackgroundResource(R.drawable.online_dot_off);
                break;
            case 4:
                tv_online.setText(mContext.getResources().getString(R.string.str_live));
                view_dot_online.setBackgroundResource(R.drawable.online_dot);
                break;
        }
    }

    /**
     * Pauses the player together with the fragment, and onResume resumes it; both also update the
     * visibility hint.
     */
    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
        if(mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
        if(mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
    }

    /**
     * Stops the progress loop so it cannot touch views after they are gone; other posted tasks are
     * not removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Shows a one-time guide over view_guide_point for VIP users, 100 ms after the call. The
     * preference flag is written just before show, so the guide appears at most once. isFreCard is
     * passed on to VideoStatusGuide, and a click on the guide dismisses it.
     */
    public void showStatusGuideView(final boolean isFreCard) {
        View pointView = rootView.findViewById(R.id.view_guide_point);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The VIP status and the flag are checked when the delayed task runs, not when it
                // is scheduled.
                if (!UserInfoUtils2.isVip()) return;
                if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.showStatusGuideView, false))
                    return;

                GuideBuilder guideBuilder = new GuideBuilder();
                guideBuilder.setTargetView(pointView)
                        .setAlpha(150)
                        .setHighTargetCorner(0)
                        .setHighTargetPadding(0);

                guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                VideoStatusGuide videoStatusGuide = new VideoStatusGuide(isFreCard);
                guideBuilder.addComponent(videoStatusGuide);

                com.binioter.guideview.Guide controller = guideBuilder.createGuide();

                videoStatusGuide.setClickListener(new VideoStatusGuide.ClickListener() {
                    @Override
                    public void onClick() {
                        controller.dismiss();

                    }
                });
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showStatusGuideView, true);
                controller.show(getActivity());
            }
        }, 100);
    }

    /**
     * Fills the page from goddessDetail and wires every click. It does nothing until both rootView
     * and goddessDetail exist, so it can be called again once the data arrives. The cover is
     * always made visible, which keeps the arrows blocked until the first clip's onStart.
     */
    public void showUI() {
        if(rootView == null){
            return;
        }
        if(goddessDetail == null){
            return;
        }
        ll_bottom_in_room = rootView.findViewById(R.id.ll_bottom_in_room);
        ll_top_in_room = rootView.findViewById(R.id.ll_top_in_room);
        iv_small_in_room = rootView.findViewById(R.id.iv_small_in_room);
        iv_big_in_room = rootView.findViewById(R.id.iv_big_in_room);
        rootView.findViewById(R.id.iv_big_image).setVisibility(View.VISIBLE);
        iv_big_image = rootView.findViewById(R.id.iv_big_image);
        if (goddessDetail != null && goddessDetail.getSecrets() != null && goddessDetail.getSecrets().size() > playerPosition && playerPosition >= 0) {
            iv_big_image.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_common_default_video);
        }
        ImageLoader.loadUrlResized(rootView.findViewById(R.id.iv_head), goddessDetail.getCover());
        TextView tv_name = rootView.findViewById(R.id.tv_name);
        TextView tv_age = rootView.findViewById(R.id.tv_age);
        tv_name.setText(goddessDetail.getNickName());
        tv_age.setText(", " + goddessDetail.getAge());
        ((TextView) rootView.findViewById(R.id.tv_link_price)).setText(String.valueOf(goddessDetail.getPrice()));
        // The price and its icons are shown only to VIP users.
        if (UserInfoUtils2.isVip()) {
            rootView.findViewById(R.id.tv_link_price).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_bean).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_link_min).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_link_price).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_bean).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_link_min).setVisibility(View.GONE);
        }

        simpleDraweeView_video_stop = rootView.findViewById(R.id.simpleView_video_stop);
        ImageLoader.loadFrescoResource(R.drawable.iv_video_load, simpleDraweeView_video_stop);


        // Say hi follows the same role-3 rule as goLiveActivity, then closes this screen and opens
        // an IM conversation.
        rootView.findViewById(R.id.iv_sayhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoUtils2.isAnchor() && goddessDetail.role == 3 ) {
                    return;
                }
                getActivity().finish();

                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getCover());
                ServiceLocator.getService(IRongIMService.class).startConversation(getActivity(), goddessDetail.vsId, goddessDetail.getNickName());
            }
        });
        //  播放svgaiamge
        SVGAImageView iv_call_me = rootView.findViewById(R.id.iv_call_me_bg);
        SvgaHelper.playByName(getActivity(), "call_me_bg_status.svga", iv_call_me);
        // On the three anchor-list sources, when a free card is available, the free-card button
        // replaces the normal group. The group is hidden with INVISIBLE, so it keeps its space.
        if (TextUtils.equals(RuntimeState.draftText, "AnchorTopAdapter") || TextUtils.equals(RuntimeState.draftText, "AnchorPopularAdapter") || TextUtils.equals(RuntimeState.draftText, "AnchorStarFragment")) {
            CallFlowManager flowChecker = CallFlowManager.manager;
            if (flowChecker.isFreeCardAvailable("Status", goddessDetail.getPrice(),goddessDetail.vsId)) {

                rootView.findViewById(R.id.iv_freecard_call).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.group).setVisibility(View.INVISIBLE);
                showStatusGuideView(true);
            } else {
                showStatusGuideView(false);
            }
        } else {
            showStatusGuideView(false);

        }

        showOnlineStatus();


        // Click handlers are attached last, after the views they use have been looked up.
        clickView();
    }

    /**
     * Set by each onStart and cleared by goLiveActivityafter3s, which limits the robot call to
     * once per clip.
     */
    public boolean isFirst66 = true;
    /**
     * The single active progress loop, kept so it can be cancelled when the loop restarts and in
     * onDestroyView.
     */
    private Runnable progressRunnable;

    /**
     * Starts the 100 ms progress loop for the current clip after repainting the other segments,
     * cancelling any previous loop first so two never run at once. Each tick sets the current
     * segment's bar to viewWidth × position ÷ duration, so viewWidth 300 at 4 000 of 10 000 ms
     * gives 120 px, and then feeds the stall detector. The loop stops rescheduling once the
     * activity is finishing or destroyed, and keeps ticking while no player exists.
     */
    public void startListener() {
        StackTraceLogger.logTagged(Tag,"startListener position    " + playerPosition);
        setBeforeDone(llParent.getChildCount());
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {

                    if (mVideoPlayer != null) {
                        // Skips the bar when playerPosition is -1 or beyond the segments after a
                        // tap stepped off either end.
                        if (llParent.getChildCount() > playerPosition && playerPosition >= 0) {
                            View viewById = viewList.get(playerPosition).findViewById(R.id.constraintLayout_line);
                            if (viewById instanceof ConstraintLayout) {
                                ConstraintLayout video_line = (ConstraintLayout) viewById;
                                View childAt0 = video_line.getChildAt(0);
                                long currentPosition = mVideoPlayer.getCurrentPosition();
                                int doneWidth = (int) (viewWidth * 1.0f * currentPosition / mVideoPlayer.getTime());
                                if (doneWidth != 0) {
                                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(doneWidth, ScreenUtils.dp2px(AppContext.getContext(), 2));
                                    childAt0.setLayoutParams(layoutParams1);
                                    childAt0.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                                }

                                showAnimationProgressBar(currentPosition);

                            }
                        }

                    }

                    handler.postDelayed(this, 100);

                }

            }
        };
        handler.postDelayed(progressRunnable, 100);
    }
}
