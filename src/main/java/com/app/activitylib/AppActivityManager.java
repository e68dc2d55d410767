/*
 * Acts as the single room-level controller for a live room screen. It builds the action entries
 * shown in the room's activity panel from ActivityStatusInfo and routes a chosen entry to a gift
 * popup, the music player, a calculator switch request, LuckyCoinsActivity or the caller's
 * listener. It also drives the lucky wheel helper from game status updates. setUserInfo must run
 * before showActivityDialog, getLuckyActivities and the calculator flow, because these read
 * userInfo fields. Music state lives in nativeSongs through their isPlay and isCurrentSong flags,
 * in the reused popup and in playingMusic, and the song list is persisted as JSON under
 * "select_song_list". GiftListener and RefreshCallback reach private state through the static
 * ...Of accessors.
 */
package com.app.activitylib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.app.activitylib.bean.CalStateBean;
import com.app.activitylib.bean.CalTimeBean;
import com.app.activitylib.calculate.CalculateTimePop;
import com.app.activitylib.calculate.SwitchAo;
import com.app.activitylib.coins.LuckyCoinsActivity;
import com.app.activitylib.coins.LuckyCoinsDialog;
import com.app.activitylib.game.IGameManager;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.app.activitylib.luckybox.helper.LuckyViewHelper;
import com.app.activitylib.music.bean.NativeSong;
import com.app.activitylib.music.ui.MusicListActivity;
import com.app.activitylib.priority.bean.ActivityAo;
import com.app.activitylib.priority.bean.ActivityPopBean;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.activity.lib.R;
import app.activity.lib.PreferenceStore;
import app.activity.api.GameRequests;
import app.activity.core.calculate.CalSelectListener;
import app.activity.lib.coins.LuckyCoinsPopup;
import app.activity.lucky.LuckyTaskUtils;
import app.ui.callback.ActivitySelectListener;
import app.ui.callback.ItemActionListener;
import app.activity.model.ActivityStatusInfo;
import app.activity.popup.GiftChoosePopup;
import app.activity.popup.RoomActivityPopup;
import app.music.popup.MusicPopupWindow;
import app.activity.lib.music.listener.MusicListener;
import app.activity.lib.music.listener.MusicPlayListener;
import app.activity.lib.priority.CommonListener;
import app.activity.lib.priority.PopupItem;
import app.activity.lib.priority.PopupManager;
import app.agora.rtc.AgoraServiceImpl;
import app.base.AppContext;
import app.analytics.events.UserBehaviorTracker;
import app.tami.ui.BaseDialog3;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.service.ServiceLocator;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppActivityManager {

    /**
     * Created by showLuckyWheel(Context) and dropped by reset. Every wheel method checks it for
     * null first, and without a helper it does nothing or returns null or false.
     */
    private LuckyViewHelper luckyViewHelper;

    /**
     * Rebuilt by buildActivityList from the top entries, then the bottom entries, then the game
     * entries. The getters hand out this live list, not a copy.
     */
    private CopyOnWriteArrayList<ActivityBean> allActivities = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<ActivityBean> secondaryActivities = new CopyOnWriteArrayList<>();

    /**
     * Cleared and refilled on each buildActivityList call, as is bottomActivities below.
     */
    private CopyOnWriteArrayList<ActivityBean> topActivities = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<ActivityBean> bottomActivities = new CopyOnWriteArrayList<>();

    /**
     * Set only through setUserInfo with a non-null value. Its count of 2 or 3 gates most entries,
     * and toggleCalculator sends its title as the room id and its subtitle as the user id.
     */
    private ActivityStatusInfo userInfo;

    public boolean pendingFlag;

    public int pendingCount;
    public String extraInfo;

    /**
     * Only the value 1, and only in the India region, puts the apply entry at the head of the top
     * list.
     */
    public Integer takeMicMode = 0;

    /**
     * A value of 0 picks the closed calculator icon and makes toggleCalculator ask for state 1;
     * any other value asks for 0. Only the two setters change it; toggleCalculator itself never
     * does.
     */
    public int counterState = 0;

    /**
     * A value of 0 gives the plain apply icon, and any other value, negative included, gives the
     * has-apply icon.
     */
    public int newApplyCount = 0;
    public boolean gamePkOpen = false;
    /**
     * Written by GiftListener through setUpdateGameAoOf just before the helper's createGame is
     * called.
     */
    private UpdateGameAo updateGameAo;

    /**
     * The in-memory play queue. playSong writes it to PreferenceStore, and openMusicPlayer reads
     * it back from there only while the list is empty. setSongs can replace the list object
     * itself.
     */
    private List<NativeSong> nativeSongs = new ArrayList();

    /**
     * Created lazily by openMusicPlayer and reused. stopAll dismisses and drops it, while release
     * only drops the reference.
     */
    private MusicPopupWindow musicListPopup;
    // Whether a song is currently playing
    public boolean playingMusic;
    /**
     * Set to true by stopAll; nothing in this class sets it back to false.
     */
    public boolean stopped;
    private MusicListener musicListener;
    /**
     * When true, playOrSwitchSong starts the song from its path. When false, it only resumes
     * mixing and moves the isPlay flag. stopAll sets it back to true.
     */
    public boolean useNativePlayer = true;
    private LuckyCoinsDialog luckyCoinsDialog;
    /**
     * Receives state code 5 from stopAll and code 3 from setMusicPlayListener. It is handed to the
     * popup on every open and cleared by reset.
     */
    private MusicPlayListener musicPlayListener;
    private LuckyCoinsPopup luckyCoinsPopup;
    public static final String TAG = "AppActivityManager";


    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on first access to the
     * holder class, and class initialization makes that thread-safe.
     */
    public static class SingletonHolder {

        private static final AppActivityManager INSTANCE = new AppActivityManager();

        private SingletonHolder() {
        }

        public static AppActivityManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the same object as SingletonHolder.getInstance, so both entry points share one
     * manager.
     */
    public static AppActivityManager getInstance() {
        return AppActivityManager.SingletonHolder.getInstance();
    }


    /**
     * Initialises the preference store.
     *
     * @param self context
     */
    public void initCache(Context self) {
        // The same store holds the song list that playSong writes and openMusicPlayer reads under
        // "select_song_list".
        PreferenceStore.getInstance().init(self);
    }

    /**
     * Creates the lucky wheel helper on first use and attaches it to the context. A helper whose
     * game is of another room than userInfo's (the room left before) is dropped first.
     *
     * @param context
     */
    public void showLuckyWheel(Context context) {
        // The game's room id is compared with userInfo.title, so userInfo must already be set
        // whenever the helper holds game info. reset also clears musicPlayListener.
        if (getUpdateGameInfo() != null && !getUpdateGameInfo().getRoomId().equals(userInfo.title)) {
            reset();
        }
        // A kept helper keeps the context it was built with; attach is still called with the
        // current context.
        if (luckyViewHelper == null) {
            luckyViewHelper = new LuckyViewHelper(context);
        }

        luckyViewHelper.attach(context);
    }

    /**
     * Brings the wheel back on the screen the helper is attached to, as the room's Wheel chip asks.
     */
    public void showLuckyWheel(boolean show) {
        // With show false or no helper yet, nothing happens, because this overload never creates a
        // helper.
        if (show && luckyViewHelper != null) {
            luckyViewHelper.show(luckyViewHelper.getContext());
        }
    }


    /**
     * showActivityDialog forwards category 7 to the caller's listener. buildActivityList adds this
     * entry only while userInfo is not finished.
     */
    private ActivityBean battleEntry() {
        ActivityBean pkBean = new ActivityBean();
        pkBean.setCategory(7);
        pkBean.setName(AppContext.getContext().getString(R.string.str_battle));
        pkBean.setImageResource(R.drawable.activity_pk);
        return pkBean;
    }

    /**
     * Added to the top list for every count. Together with messageEntry, this keeps allActivities
     * non-empty after any build.
     */
    private ActivityBean photoEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(3);
        actionBean.setName(AppContext.getContext().getString(R.string.photo_title));
        actionBean.setImageResource(R.drawable.activity_photo);
        return actionBean;
    }

    private ActivityBean publicMsgEntry() {
        ActivityBean bean = new ActivityBean();
        bean.setCategory(13);
        bean.setName(AppContext.getContext().getString(R.string.str_public_msg));
        int resId;
        RoomService roomService = ServiceLocator.getService(RoomService.class);
        // RoomService is asked on every build: state 0 gives the "on" icon and any other value the
        // "off" icon.
        if (roomService.getRoomPublicMsgState() == 0) {
            resId = R.drawable.ic_active_public_msg_on;
        } else {
            resId = R.drawable.ic_active_public_msg_off;
        }
        bean.setImageResource(resId);
        return bean;
    }

    /**
     * showActivityDialog forwards category 14. The panel list adds it only for count 2 in the
     * India region, while getCalculatorActivities adds it for any count of 2.
     */
    private ActivityBean roomPkEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(14);
        actionBean.setName(AppContext.getContext().getResources().getString(R.string.str_room_pk));
        actionBean.setImageResource(R.drawable.room_pk_icon_new);
        return actionBean;
    }


    /**
     * Stores the user info and rebuilds the activity lists.
     *
     * @param response Information about the activity in this room
     * @return whether any activity is available
     */
    public boolean setUserInfo(ActivityStatusInfo response) {
        // A null response leaves the previous userInfo and lists as they were.
        if (response == null) {
            return false;
        }
        userInfo = response;
        buildActivityList(userInfo);
        // Because photoEntry and messageEntry are always added, any non-null response returns
        // true.
        return allActivities != null && allActivities.size() > 0;
    }

    /**
     * Category 6 is one of the categories that showActivityDialog passes to the caller's listener.
     */
    private ActivityBean topicEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(6);
        actionBean.setName(AppContext.getContext().getString(R.string.str_topic));
        actionBean.setImageResource(R.drawable.activity_topic);
        return actionBean;
    }

    /**
     * Example: count 2, India region, takeMicMode 1, not finished. Top becomes apply, clean,
     * public message, music, photo, room call (if qualified), message, invite. Bottom becomes room
     * PK, battle, calculator, game PK. For count 1, top is only photo, room call (if qualified)
     * and message, and bottom stays empty.
     */
    private void buildActivityList(ActivityStatusInfo userInfo) {
        bottomActivities.clear();
        topActivities.clear();
        allActivities.clear();
        if (userInfo.count == 2 || userInfo.count == 3) {
            if (AppConfig.isIndiaRegion() && takeMicMode == 1) {
                topActivities.add(applyEntry());
            }
            topActivities.add(cleanEntry());
            topActivities.add(publicMsgEntry());
        }
        if (userInfo.count == 2 || userInfo.count == 3) {
            topActivities.add(musicEntry());
        }
        topActivities.add(photoEntry());

        if (userInfo.count == 2 || userInfo.count == 3) {
            // Inside the count gate, room PK additionally requires count 2 and the India region,
            // so count 3 never gets it here.
            if (userInfo.count == 2 && AppConfig.isIndiaRegion()) {
                bottomActivities.add(roomPkEntry());
            }
            if (!userInfo.isFinished()) {
                bottomActivities.add(battleEntry());
            }
            bottomActivities.add(calculatorEntry());
            bottomActivities.add(gamePkEntry());
        }
        //判断主播等级是否大于设定的等级 只有等于主播才会显示
        int level = 5;
        // The threshold stays at 5 when the config value is missing or not a number, since any
        // exception is swallowed. With a value of "8", a grade-7 anchor gets no room call entry.
        try {
            String levelConfig = ServiceLocator.getService(TamiService.class).getAppConfigByKey("anchor_set_accept_level");
            level = Integer.parseInt(levelConfig);
        } catch (Exception e) {
        }
        // Both conditions are required: the user's grade is at least the threshold and the user is
        // an anchor.
        if (UserInfoUtils2.getUserInfo().userGrade >= level && UserInfoUtils2.isAnchor()) {
            topActivities.add(roomCallEntry());
        }
        topActivities.add(messageEntry());

        if (userInfo.count == 2 || userInfo.count == 3) {
            topActivities.add(inviteEntry());
        }
        // allActivities keeps the top entries first and the bottom entries second, in their build
        // order.
        allActivities.addAll(topActivities);
        allActivities.addAll(bottomActivities);
        //Get game setting status
        IGameManager iGameManager = IGameManager.Companion.getInstance();
        // Game entries go last. Those of category 1 are added only for count 2 or 3, and every
        // other category is always added.
        List<ActivityBean> temp = iGameManager.getGameInfoBeanList();
        for (ActivityBean bean : temp) {
            if (bean.getCategory() == 1) {
                if (userInfo.count == 2 || userInfo.count == 3) {
                    allActivities.add(bean);
                }
            } else {
                allActivities.add(bean);
            }

        }
    }


    private ActivityBean inviteEntry() {
        ActivityBean bean = new ActivityBean();
        bean.setCategory(10);
        bean.setName(AppContext.getContext().getString(R.string.str_invite));
        bean.setImageResource(R.drawable.ic_active_invite);
        return bean;
    }

    /**
     * Category 11. Its icon reflects newApplyCount at build time, so a count change shows up only
     * on the next rebuild.
     */
    private ActivityBean applyEntry() {
        ActivityBean bean = new ActivityBean();
        bean.setCategory(11);
        bean.setName(AppContext.getContext().getString(R.string.str_applyer));
        int resId;
        if (getNewApplyCount() == 0) {
            resId = R.drawable.ic_active_apply;
        } else {
            resId = R.drawable.ic_active_has_apply;
        }
        bean.setImageResource(resId);
        return bean;
    }

    /**
     * Category 9 opens the calculator flow in showActivityDialog. The icon mirrors counterState
     * when the list is built.
     */
    private ActivityBean calculatorEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(9);
        actionBean.setName(AppContext.getContext().getString(R.string.str_calculator));
        actionBean.setImageResource(counterState == 0 ? R.drawable.room_calculate_close : R.drawable.room_calculate_open);
        return actionBean;
    }

    /**
     * Network state 0 picks the open call icon and any other value the closed one. Category 1000
     * is ignored by showActivityDialog.
     */
    private ActivityBean roomCallEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(1000);
        actionBean.setName(AppContext.getContext().getString(R.string.str_room_call));
        if (RuntimeState.getNetworkState() == 0) {
            actionBean.setImageResource(R.drawable.iv_room_call_open);
        } else {
            actionBean.setImageResource(R.drawable.iv_room_call_close);
        }
        return actionBean;
    }


    /**
     * Category 12 is passed straight to the caller's listener by showActivityDialog.
     */
    private ActivityBean cleanEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(12);
        actionBean.setName(AppContext.getContext().getString(R.string.str_clean));
        actionBean.setImageResource(R.drawable.ic_active_clean);
        return actionBean;
    }


    /**
     * A user type of 3 shows no dialog. A chip type of 0 uses the free text, and any other type
     * formats the text with the chip price. The dialog cannot be cancelled, so only the OK button
     * closes it.
     */
    private void showLuckyWheelTips(Context context, UpdateGameInfoBean bean) {
        if (bean.getUserType() == 3) {
            return;
        }
        String tips;
        if (bean.getChipType() == 0) {
            tips = context.getString(R.string.lucky_wheel_close_free);
        } else {
            int bcNum = bean.getChipPrice();
            tips = context.getString(R.string.lucky_wheel_close, bcNum);
        }

        Dialog moneyTipsDialog = new BaseDialog3.Builder(context)
                .setTitle(context.getString(R.string.lucky_wheel_tips_title))
                .setMessage(tips)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.lucky_wheel_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        moneyTipsDialog.show();
    }


    /**
     * Category 4 makes showActivityDialog start LuckyCoinsActivity with the chosen bean.
     */
    private ActivityBean luckyCoinsEntry() {
        ActivityBean collectBean = new ActivityBean();
        collectBean.setCategory(4);
        collectBean.setName(AppContext.getContext().getString(R.string.lucky_coins_title));
        collectBean.setImageResource(R.drawable.activity_lucky_coins);
        return collectBean;
    }

    /**
     * The context must be an Activity, because it is cast for its decor view. The popup is
     * anchored at the bottom, and its GiftListener keeps this manager and the context for the
     * wheel callbacks.
     */
    private void showActivityPopup(final Context context, ActivityBean activityBean) {
        GiftChoosePopup giftPopup = new GiftChoosePopup(context, activityBean);
        giftPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        giftPopup.setListener(new GiftListener(this, context));

    }

    /**
     * Category 5 is forwarded to the caller's listener by showActivityDialog.
     */
    private ActivityBean emoticonsEntry() {
        ActivityBean emoticonsBean = new ActivityBean();
        emoticonsBean.setCategory(5);
        emoticonsBean.setName(AppContext.getContext().getString(R.string.str_emoticons));
        emoticonsBean.setImageResource(R.drawable.activity_emoticons);
        return emoticonsBean;
    }

    /**
     * Category 8 is forwarded to the caller's listener by showActivityDialog.
     */
    private ActivityBean khazanaEntry() {
        ActivityBean khazanaBean = new ActivityBean();
        khazanaBean.setCategory(8);
        khazanaBean.setName(AppContext.getContext().getString(R.string.str_krazy_khazana));
        khazanaBean.setImageResource(R.drawable.activity_game);
        return khazanaBean;
    }

    /**
     * The icon follows gamePkOpen at build time. Category 16 is forwarded to the caller's
     * listener.
     */
    private ActivityBean gamePkEntry() {
        ActivityBean actionBean = new ActivityBean();
        actionBean.setCategory(16);
        actionBean.setName(AppContext.getContext().getString(R.string.str_game_pk));
        actionBean.setImageResource(gamePkOpen ? R.drawable.ic_room_game_pk_open : R.drawable.ic_room_game_pk);
        return actionBean;
    }

    /**
     * A receivedGiftCount of zero or below picks the plain icon, and a positive count picks the
     * red-marked one. Category 996 is forwarded to the caller's listener.
     */
    private ActivityBean messageEntry() {
        ActivityBean messageBean = new ActivityBean();
        messageBean.setCategory(996);
        int resId;
        messageBean.setName(AppContext.getContext().getString(R.string.str_message));
        if (RuntimeState.receivedGiftCount <= 0) {
            resId = R.drawable.iv_message_white_1;
        } else {
            resId = R.drawable.iv_message_white_red;
        }
        messageBean.setImageResource(resId);
        return messageBean;
    }

    /**
     * showActivityDialog opens the music player for category 2 unless RoomService reports a PK in
     * progress.
     */
    private ActivityBean musicEntry() {
        ActivityBean musicBean = new ActivityBean();
        musicBean.setCategory(2);
        musicBean.setName(AppContext.getContext().getString(R.string.music_title));
        musicBean.setImageResource(R.drawable.activity_music);
        return musicBean;
    }

    private void openMusicPlayer(final Context context) {
        // The list is restored from storage only while it is empty, so an existing queue and its
        // flags are kept as they are.
        if (nativeSongs.size() == 0) {
            String songListFromLocal;
            try {
                songListFromLocal = (String) PreferenceStore.getInstance().get("select_song_list", "");
            } catch (Exception e) {
                e.printStackTrace();
                songListFromLocal = null;
            }
            List<NativeSong> localSong = JsonUtils.parseList(songListFromLocal, NativeSong.class);
            if (localSong != null && localSong.size() > 0) {
                for (NativeSong song : localSong) {
                    // Duplicates, as judged by NativeSong.equals, are skipped so each stored song
                    // appears once.
                    if (!nativeSongs.contains(song)) {
                        nativeSongs.add(song);
                    }
                }
                // A restored song starts as not playing, even if it was playing when it was saved.
                for (NativeSong song : nativeSongs) {
                    if (song != null) {
                        song.isPlay = false;
                    }
                }
            }
        }
        // Built once. It forwards song list changes to the popup only while one exists, reading it
        // through musicPopupOf.
        if (musicListener == null) {
            musicListener = new MusicListener() {
                @Override
                public void onSongsChanged(List<NativeSong> songs, NativeSong updateSong) {
                    if (musicPopupOf(AppActivityManager.this) != null) {
                        musicPopupOf(AppActivityManager.this).updateSongList(songs, updateSong);
                    }
                }

                @Override
                public void onBack() {

                }

            };
        }

        if (musicListPopup == null) {
            musicListPopup = new MusicPopupWindow(context);
        }
        // The listener is set again on every open, so a listener replaced by setMusicPlayListener
        // reaches a reused popup.
        musicListPopup.setPlayListener(musicPlayListener);
        if (nativeSongs.size() > 0) {
            musicListPopup.updateSongList(nativeSongs, null);

            // Never null here, because the list is non-empty: the song flagged current is used, or
            // else the first one. Its index positions the popup.
            NativeSong currentSong = getCurrentSong();
            for (int i = 0; i < nativeSongs.size(); i++) {
                NativeSong song = nativeSongs.get(i);
                if (currentSong.equals(song)) {
                    musicListPopup.setSongIndex(i);
                    break;
                }
            }
            // The popup already exists at this point, so showMusicPopup does not call back into
            // this method.
            showMusicPopup((Activity) context);
        } else {
            // With no songs at all, the full song list screen opens instead of the popup.
            MusicListActivity.launch(context);
        }
    }

    /**
     * The helper is released but the reference is kept. The music popup is dropped without being
     * dismissed, and the coins dialog is dismissed and cleared.
     */
    public void release() {
        if (luckyViewHelper != null) {
            luckyViewHelper.release();
        }
        musicListPopup = null;
        if (luckyCoinsDialog != null) {
            luckyCoinsDialog.dismiss();
            luckyCoinsDialog = null;
        }
    }

    /**
     * Stops mixing and resets every playback flag. It dismisses and drops the popup and reports
     * state 5 to the play listener, if one is set.
     */
    public void stopAll(boolean dismiss) {
        AgoraServiceImpl.getInstance().stopAudioMixing();
        stopped = true;
        useNativePlayer = true;
        playingMusic = false;
        if (musicListPopup != null) {
            musicListPopup.dismiss();
            musicListPopup = null;
        }
        if (musicPlayListener != null) {
            musicPlayListener.onStateChanged(5);
        }
    }

    /**
     * Builds a fresh list from the game manager on each call. Category 1 and 4 beans are renamed
     * through setName on the objects the manager returned. Category 1 beans are kept only for
     * count 2 or 3, which needs userInfo to be set when such a bean exists.
     */
    public List<ActivityBean> getLuckyActivities() {
        List<ActivityBean> bottomList = new ArrayList<>();
        IGameManager iGameManager = IGameManager.Companion.getInstance();
        List<ActivityBean> temp = iGameManager.getGameInfoBeanList();
        for (ActivityBean bean : temp) {
            if (bean.getCategory() == 1) {
                if (userInfo.count == 2 || userInfo.count == 3) {
                    bean.setName(AppContext.getContext().getString(R.string.lucky_title));
                    bottomList.add(bean);
                }
            } else if (bean.getCategory() == 4) {
                bean.setName(AppContext.getContext().getString(R.string.lucky_coins_title));
                bottomList.add(bean);
            } else {
                bottomList.add(bean);
            }
        }

        return bottomList;
    }


    /**
     * Returns the live list, which the next buildActivityList clears and refills.
     */
    public List<ActivityBean> getAllActivities() {
        return allActivities;
    }

    public List<ActivityBean> getSecondaryActivities() {
        return secondaryActivities;
    }

    /**
     * Example: for songs A, B and C with only B flagged current, B is returned. With none flagged,
     * A is returned. An empty list returns null.
     */
    public NativeSong getCurrentSong() {
        if (nativeSongs.size() > 0) {
            for (NativeSong song : nativeSongs) {
                if (song.isCurrentSong) {
                    return song;
                }
            }
            return nativeSongs.get(0);
        }
        return null;
    }

    public int getNewApplyCount() {
        return newApplyCount;
    }

    /**
     * Returns null without a helper. Otherwise it returns the listener currently stored on the
     * helper.
     */
    public ItemActionListener getLuckyWheelListener() {
        if (luckyViewHelper != null) {
            return luckyViewHelper.getLuckyWheelListener();
        }
        return null;
    }

    public MusicListener getMusicListener() {
        return musicListener;
    }

    public List<NativeSong> getNativeSongs() {
        return nativeSongs;
    }

    /**
     * Returns an empty list before setUserInfo. Example: count 2 and not finished gives room PK,
     * battle and calculator; count 3 and finished gives only calculator; any other count gives
     * nothing.
     */
    public List<ActivityBean> getCalculatorActivities() {
        List<ActivityBean> mCalculatorActivities = new ArrayList<>();
        if (userInfo == null) {
            return mCalculatorActivities;
        }
        if (userInfo.count == 2 || userInfo.count == 3) {
            if (userInfo.count == 2) {
                mCalculatorActivities.add(roomPkEntry());
            }
            if (!userInfo.isFinished()) {
                mCalculatorActivities.add(battleEntry());
            }

            mCalculatorActivities.add(calculatorEntry());
        }
        return mCalculatorActivities;
    }

    public List<ActivityBean> getBottomActivities() {
        return bottomActivities;
    }

    public List<ActivityBean> getTopActivities() {
        return topActivities;
    }

    public UpdateGameAo getUpdateGameAo() {
        return updateGameAo;
    }

    /**
     * The game info comes from the helper, so it is null after reset or before the first
     * showLuckyWheel.
     */
    public UpdateGameInfoBean getUpdateGameInfo() {
        if (luckyViewHelper != null) {
            return luckyViewHelper.getUpdateGameInfo();
        }
        return null;
    }

    public ActivityStatusInfo getUserInfo() {
        return userInfo;
    }


    /**
     * Does nothing without a helper, and the helper reference is kept.
     */
    public void closeLuckyWheel() {
        if (luckyViewHelper != null) {
            luckyViewHelper.close();
        }
    }

    public boolean isLuckyWheelRunning() {
        if (luckyViewHelper != null) {
            return luckyViewHelper.isRunning();
        }
        return false;
    }

    public boolean isPlaying() {
        return playingMusic;
    }

    /**
     * Only pauses mixing and clears the play flags; playingMusic keeps its value.
     */
    public void stopMusic() {
        AgoraServiceImpl.getInstance().pauseAudioMixing();

        for (NativeSong nativeSong : nativeSongs) {
            nativeSong.isPlay = false;
        }
    }

    /**
     * In native mode, playSong restarts mixing from the song's path and saves the list. Otherwise
     * only mixing is resumed and isPlay moved to this song, leaving isCurrentSong, the saved list
     * and playingMusic untouched.
     */
    public void playOrSwitchSong(NativeSong playSong) {
        if (useNativePlayer) {
            playSong(playSong);
        } else {
            AgoraServiceImpl.getInstance().resumeAudioMixing();
            for (NativeSong song : nativeSongs) {
                song.isPlay = false;
            }
            playSong.isPlay = true;
            StackTraceLogger.traceCallerLocation("playMusic", "playMusic 999");
        }
    }


    /**
     * A null song is ignored before any playback starts.
     */
    public void playSong(NativeSong song) {
        if (song == null) {
            return;
        }

        AgoraServiceImpl.getInstance().startAudioMixing(song.path);

        // Every song loses both flags first. The popup's selected index follows the first position
        // whose song equals the argument.
        for (int i = 0; i < nativeSongs.size(); i++) {
            NativeSong s = nativeSongs.get(i);
            s.isPlay = false;
            s.isCurrentSong = false;
            if (s.equals(song)) {
                if (musicListPopup != null) {
                    musicListPopup.setSongIndex(i);
                }
            }
        }
        // The flags are set on the argument object itself, so a song that is not in the list ends
        // up with no flagged entry in the list.
        song.isPlay = true;
        song.isCurrentSong = true;
        // The saved JSON is what openMusicPlayer restores when the in-memory list is empty.
        PreferenceStore.getInstance().put("select_song_list", JsonUtils.toJson(nativeSongs));
        StackTraceLogger.traceCallerLocation("playMusic", "playMusic   cutPlayMusic " + new Gson().toJson(song));
        EventBusBaseData data = new EventBusBaseData();
        // The "MusicChange" key is posted on the default EventBus so other screens can react to
        // the switch.
        data.KEY = "MusicChange";
        EventBus.getDefault().post(data);

        // The flag is set on the shared singleton, which is the instance isPlaying reads.
        getInstance().playingMusic = true;
        if (musicListPopup != null) {
            musicListPopup.refreshPlayIcon();
        }
    }

    /**
     * Only items whose popup field is 1 are queued, each with its own sort value. flush runs once
     * after the whole batch is queued, including when the batch is empty. A null response queues
     * and flushes nothing.
     */
    public void fetchPopups(Context context, ActivityAo param, CommonListener listener) {
        GameRequests.queryActivityPop(param, new RetrofitCallback<List<ActivityPopBean>>() {
            @Override
            public void onSuccess(List<ActivityPopBean> response) {
                if (response == null) {
                    return;
                }
                for (ActivityPopBean ab : response) {
                    if (ab.popup == 1) {
                        PopupItem pop = new PopupItem(context, ab, listener);
                        PopupManager.getInstance().enqueue(new PopupManager.PopupRequest.Builder()
                                .setItem(pop).setSort(ab.sort).build());
                    }
                }
                PopupManager.getInstance().flush();
            }
        });

    }

    public void setCounterState(int counterState) {
        this.counterState = counterState;
    }


    /**
     * Unlike setCounterState, this also posts a CalStateBean carrying the time and the new state
     * on the default EventBus.
     */
    public void setCounterStateWithTime(long time, int counterState) {
        this.counterState = counterState;
        EventBus.getDefault().post(new CalStateBean(time, this.counterState));
    }


    public void setNewApplyCount(int newApplyCount) {
        this.newApplyCount = newApplyCount;
    }

    /**
     * Without a helper, the listener is discarded and not kept for a helper created later.
     */
    public void setLuckyWheelListener(ItemActionListener wheelListener) {
        if (luckyViewHelper != null) {
            luckyViewHelper.setLuckyWheelListener(wheelListener);
        }
    }

    /**
     * The helper loses its wheel listener before being dropped. The play listener is cleared too,
     * so music state callbacks stop until a new one is set.
     */
    public void reset() {
        if (luckyViewHelper != null) {
            luckyViewHelper.setLuckyWheelListener(null);
            luckyViewHelper = null;
        }

        musicPlayListener = null;
    }

    /**
     * Replaces the list object itself, so later flag changes and saves act on the caller's list.
     */
    public void setSongs(List<NativeSong> songs) {
        this.nativeSongs = songs;
    }

    /**
     * While music is playing, the new listener is told state 3 at once, so it must not be null in
     * that case.
     */
    public void setMusicPlayListener(MusicPlayListener playListener) {
        this.musicPlayListener = playListener;
        if (playingMusic) {
            playListener.onStateChanged(3);
        }
    }


    public void setTakeMicMode(Integer mode) {
        this.takeMicMode = mode;
    }

    /**
     * Without a helper the update is dropped; updateLuckyWheelStatus is the path that also drives
     * the display.
     */
    public void updateLuckyWheel(UpdateGameInfoBean bean) {
        if (luckyViewHelper != null) {
            luckyViewHelper.updateGameInfo(bean);
        }

    }

    /**
     * The lists are rebuilt first so icons reflect the current counter, apply, gift and network
     * state. userInfo must be set, because the build reads its count.
     */
    public void showActivityDialog(final Context context, final ActivitySelectListener listener) {
        buildActivityList(userInfo);
        RoomActivityPopup activityPopup = new RoomActivityPopup(context, new ActivitySelectListener() {
            @Override
            public void onActivitySelected(ActivityBean activityBean) {
                if (activityBean != null) {
                    // Dispatch on category: 1 opens the gift choice unless the wheel is running, 2
                    // opens music, 9 toggles the calculator, 4 opens lucky coins, 1000 is ignored
                    // and unknown categories show the update toast. A null selection does nothing.
                    switch (activityBean.getCategory()) {
                        case 1:
                            if (getInstance().isLuckyWheelRunning()) {
                                Toast.makeText(context, context.getString(R.string.lucky_wheel_running), Toast.LENGTH_SHORT).show();
                            } else {
                                showPopupOf(AppActivityManager.this, context, activityBean);
                            }
                            break;
                        case 2:
                            RoomService roomService = ServiceLocator.getService(RoomService.class);
                            if (roomService.isPK()) { //如果正在pk，设置需要等待pk
                                ToastUtils.show(R.string.wait_end_pk);
                            } else {
                                openMusicListOf(AppActivityManager.this, context);
                            }
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 100:
                        case 996:
                        case 997:
                        case 998:
                            // These categories are only passed on, and nothing happens when the
                            // caller gave no listener.
                            if (listener != null) {
                                listener.onActivitySelected(activityBean);
                            }
                            break;
                        case 9:
                            openCalculatorOf(AppActivityManager.this, context);
                            break;
                        case 4:
                            LuckyCoinsActivity.start(context, activityBean);
                            break;
                        case 1000:
                            break;
                        default:
                            Toast.makeText(context, context.getString(R.string.lucky_wheel_update), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }


        });

        // The Activity cast is inside the try, so a non-Activity context or a failed show leaves
        // the dialog unshown without an error.
        try {
            activityPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Has no effect until showLuckyWheel has created a helper.
     */
    public void setLuckyWheelAnim(boolean isExemption) {
        if (luckyViewHelper != null) {
            luckyViewHelper.setAnim(isExemption);
        }

    }

    public void showLuckyWheelIfActivity(Context context) {
        // Contexts that are not an Activity are ignored, as is a missing helper.
        if (context instanceof Activity == false) {
            return;
        }
        if (luckyViewHelper != null) {
            luckyViewHelper.show(context);
        }
    }


    /**
     * A missing popup is built through openMusicPlayer, which creates it before showing anything.
     * It may then be shown twice in one call when songs exist.
     */
    public void showMusicPopup(Activity context) {
        if (musicListPopup == null) {
            openMusicPlayer(context);
        }

        musicListPopup.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Static accessor for the anonymous listener in openMusicPlayer; the other static ...Of
     * methods below serve the inner listeners and GiftListener in the same way.
     */
    public static MusicPopupWindow musicPopupOf(AppActivityManager appActivityManager) {
        return appActivityManager.musicListPopup;
    }

    public static void openMusicListOf(AppActivityManager appActivityManager, Context context) {
        appActivityManager.openMusicPlayer(context);
    }

    public static void showPopupOf(AppActivityManager appActivityManager, Context context, ActivityBean activityBean) {
        appActivityManager.showActivityPopup(context, activityBean);
    }

    /**
     * In the India region with counterState 0, a time picker is shown and the request is sent on
     * selection. Otherwise state 0 asks for 1 and any other value asks for 0.
     */
    private void toggleCalculator(final Context context) {
        if (AppConfig.isIndiaRegion() && counterState == 0) {
            CalculateTimePop calTimePop = new CalculateTimePop(context);
            calTimePop.setSelectListener(new CalSelectListener() {
                @Override
                public void onSelect(CalTimeBean bean) {
                    SwitchAo ao = new SwitchAo();
                    ao.roomId = userInfo.title;
                    ao.userId = userInfo.subtitle;
                    ao.state = 1;
                    // counterTime is filled only when the chosen bean uses mode 1; a null bean
                    // sends a plain switch-on.
                    if (bean != null && bean.getMode() == 1) {
                        ao.counterTime = bean.getSeconds();
                    }
                    sendSwitch(ao);
                }
            });
            calTimePop.show();
        } else {
            SwitchAo ao = new SwitchAo();
            ao.roomId = userInfo.title;
            ao.userId = userInfo.subtitle;
            ao.state = counterState == 0 ? 1 : 0;
            sendSwitch(ao);
        }

    }

    public static void openCalculatorOf(AppActivityManager manager, Context context) {
        manager.toggleCalculator(context);
    }

    public static ActivityStatusInfo userInfoOf(AppActivityManager manager) {
        return manager.userInfo;
    }

    public static void sendSwitchOf(AppActivityManager manager, SwitchAo ao) {
        manager.sendSwitch(ao);
    }

    /**
     * The request is sent without changing counterState here. On failure, the server's error
     * message is shown as a toast.
     */
    private void sendSwitch(SwitchAo ao) {
        GameRequests.counterSwitch(ao, new RetrofitCallback<Object>() {
            @Override
            public void onError(int errCode, String errMessage) {
                super.onError(errCode, errMessage);
                Toast.makeText(AppContext.getContext(), errMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                Map<String, Object> map = new HashMap<>();
                map.put("roomid", userInfoOf(AppActivityManager.this).title);
            }
        });
    }

    public static LuckyViewHelper luckyViewHelperOf(AppActivityManager appActivityManager) {
        return appActivityManager.luckyViewHelper;
    }

    public static UpdateGameAo setUpdateGameAoOf(AppActivityManager appActivityManager, UpdateGameAo updateGameAo) {
        appActivityManager.updateGameAo = updateGameAo;
        return updateGameAo;
    }

    public static UpdateGameAo updateGameAoOf(AppActivityManager appActivityManager) {
        return appActivityManager.updateGameAo;
    }

    public static LuckyCoinsPopup setLuckyCoinsPopupOf(AppActivityManager appActivityManager, LuckyCoinsPopup coinsPopup) {
        appActivityManager.luckyCoinsPopup = coinsPopup;
        return coinsPopup;
    }

    public static LuckyCoinsPopup luckyCoinsPopupOf(AppActivityManager appActivityManager) {
        return appActivityManager.luckyCoinsPopup;
    }

    /**
     * A shown dialog or popup is closed and cleared first, so only one lucky coins offer is on
     * screen at a time.
     */
    public void showLuckyCoins(final Context context, LuckyCoinsInfo luckyCoinsInfo) {
        if (luckyCoinsDialog != null && luckyCoinsDialog.isShowing()) {
            luckyCoinsDialog.dismiss();
            luckyCoinsDialog = null;
        }
        if (luckyCoinsPopup != null && luckyCoinsPopup.isShowing()) {
            luckyCoinsPopup.dismiss();
            luckyCoinsPopup = null;
        }
        luckyCoinsDialog = new LuckyCoinsDialog(context, luckyCoinsInfo, new LuckyCoinsDialog.LuckyTipsListener() {
            @Override
            public void onGrabbed(LuckyCoinsInfo info) {
                // Each grab replaces the stored popup with a new one built with a third argument
                // of 0, and then shows it.
                setLuckyCoinsPopupOf(AppActivityManager.this, new LuckyCoinsPopup(context, info, 0));
                luckyCoinsPopupOf(AppActivityManager.this).show();
            }
        });
        luckyCoinsDialog.show();
        // An exposure event is recorded every time a dialog is shown.
        UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_room_luckycoins_exposure", null);
    }

    /**
     * Synchronized, so concurrent status updates apply one at a time. A null bean or a missing
     * helper changes nothing, not even the stored game state.
     */
    public synchronized void updateLuckyWheelStatus(Context context, UpdateGameInfoBean bean) {
        if (bean == null) {
            return;
        }

        if (luckyViewHelper != null) {
            // The new state is stored on the helper before any status branch runs; statuses other
            // than 0 to 3 only store it.
            LuckyTaskUtils.applyNewGameState(luckyViewHelper, bean);

            switch (bean.getStatus()) {
                case 0:
                    luckyViewHelper.show(context);

                    break;

                case 1:
                    // A position of -1 stops here without showing the wheel.
                    int currentOutPosition = bean.getCurrentOutPosition();
                    if (currentOutPosition == -1) {
                        return;
                    }
                    List<UpdateGameInfoBean.PlayerInfoBean> playerInfo = bean.getPlayerInfo();
                    // Example: with 6 players the limit is 6 - 2 = 4, so position 4 passes and
                    // position 5 returns early. A null player list skips this check.
                    if (playerInfo != null && (playerInfo.size() - 2) < currentOutPosition) {
                        return;
                    }
                    luckyViewHelper.show(context);
                    // Spinning starts after the larger of the delay and 500 ms, so a delay of 200
                    // waits 500 and 1200 waits 1200. The helper is read again when the task runs,
                    // because reset may have dropped it meanwhile.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LuckyViewHelper helper = luckyViewHelperOf(AppActivityManager.this);
                            if (helper != null) {
                                helper.startRunning();
                            }
                        }
                    }, Math.max(bean.getDelayTime(), 500L));
                    break;
                case 2:
                    // The wheel is closed and the wheel listener, when present, gets onCancel.
                    closeLuckyWheel();
                    if (luckyViewHelper != null && luckyViewHelper.getLuckyWheelListener() != null) {
                        luckyViewHelper.getLuckyWheelListener().onCancel();
                    }
                    break;

                case 3:
                    // The tips dialog is shown before closing, and it is skipped for user type 3.
                    showLuckyWheelTips(context, bean);
                    closeLuckyWheel();
                    break;
            }
        }
    }
}
