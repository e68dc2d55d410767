/*
 * Drives a six-cell preview grid of rooms. The constructor binds the six cell views and starts a
 * repeating pulse on each, fetchRooms pulls one page of six rooms into roomItems, and updateCells
 * copies those entries into the cells. startTimer repeats the fetch every eight seconds until
 * stopTimer cancels it, and each cell's click listener reads the roomItems entry at its own index
 * to enter a room, open a profile or open a video pager. Fetching and rendering are skipped while
 * RuntimeState.isMediaOverlayShown() returns false.
 */
package com.belrivex.tami.tami.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.belrivex.service.room.RoomService;
import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.VideoViewPagerActivity;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.home.data.TamiMemberAo;
import com.belrivex.tami.tami.home.data.TamiRoomBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.EntryRoomLimiter;
import app.util.ImageLoader;
import app.core.module.home.R;
import app.net.TamiApi;
import app.tami.swipe.model.ItemViewHolder;
import app.tami.swipe.model.UserCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PreViewHelper {
    private Context context;

    public View rootView;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Entries of the last loaded page, padded to six; index i is shown by cells.get(i) and read by
     * that cell's click listener, so both lists must keep the same order.
     */
    public List<UserCard> roomItems = new ArrayList<>();

    /**
     * Next page to request; it starts at 11, is incremented after each result that is non-empty or
     * for page 1, and drops back to 1 when a later page comes back empty.
     */
    public int pageNo = 11;
    /**
     * Filled by bindViews in the order 0, 2, 4, 5, 3, 1 of the layout ids, not 0 to 5.
     */
    public List<ItemViewHolder> cells = new ArrayList<>();
    /**
     * Pulse animators started by startAnimations, one per cell; nothing in this class stops or
     * clears them.
     */
    public List<AnimatorSet> animators = new ArrayList<>();


    public PreViewHelper(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        // bindViews must run first, because startAnimations loops over cells and would attach no
        // animations or click listeners to an empty list.
        bindViews();
        startAnimations();
    }


    /**
     * These static accessors let the anonymous callbacks and listeners below reach this instance
     * through PreViewHelper.this.
     */
    public static Context getContext(PreViewHelper preViewHelper) {
        return preViewHelper.context;
    }

    public static void loadRooms(PreViewHelper preViewHelper) {
        preViewHelper.fetchRooms();
    }

    public static void refreshCells(PreViewHelper preViewHelper) {
        preViewHelper.updateCells();
    }

    private void fetchRooms() {
        if(!RuntimeState.isMediaOverlayShown()) {
            return;
        }
        TamiMemberAo ao = buildRoomRequest();
        TamiApi.loadRoomList(ao, new RetrofitCallback<TamiRoomDataWrapper<List<TamiRoomBean>>>() {
            @Override
            public void onSuccess(TamiRoomDataWrapper<List<TamiRoomBean>> data) {
                // The previous page is dropped first, so roomItems only holds the newest reply; a
                // null reply or a null list leaves it empty.
                roomItems.clear();
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        TamiRoomBean room = data.getData().get(i);
                        roomItems.add(new UserCard(room, false));
                    }
                }
                // An empty page starts over from the first page
                if (roomItems.size() == 0 && pageNo != 1) {
                    // Trace: with pageNo 11 and an empty reply, pageNo becomes 1 and the fetch
                    // repeats; if page 1 is also empty the check no longer matches, so the retry
                    // stops and pageNo moves on to 2.
                    pageNo = 1;
                    loadRooms(PreViewHelper.this);
                    return;
                }
                // A full page 11, for example, makes the next request ask for page 12.
                pageNo++;
                // Fill up to six cells with empty entries
                if (roomItems.size() < 6) {
                    // Example: four rooms give padCount 2, so two null-room cards follow and
                    // updateCells hides the last two cells; an empty page 1 yields six null cards
                    // and hides every cell.
                    int padCount = 6 - roomItems.size();
                    for (int i = 0; i < padCount; i++) {
                        roomItems.add(new UserCard(null, false));
                    }
                }
                refreshCells(PreViewHelper.this);
            }
        });
    }

    private void bindViews() {
        // The six cells share one id pattern: constraintLayout_n, iv_n, iv_n_area, tv_n_name and
        // tv_n_age for n from 0 to 5.
        ConstraintLayout layout0 = rootView.findViewById(R.id.constraintLayout_0);
        ConstraintLayout layout1 = rootView.findViewById(R.id.constraintLayout_1);
        ConstraintLayout layout2 = rootView.findViewById(R.id.constraintLayout_2);
        ConstraintLayout layout3 = rootView.findViewById(R.id.constraintLayout_3);
        ConstraintLayout layout4 = rootView.findViewById(R.id.constraintLayout_4);
        ConstraintLayout layout5 = rootView.findViewById(R.id.constraintLayout_5);
        ImageView avatar0 = rootView.findViewById(R.id.iv_0);
        ImageView avatar1 = rootView.findViewById(R.id.iv_1);
        ImageView avatar2 = rootView.findViewById(R.id.iv_2);
        ImageView avatar3 = rootView.findViewById(R.id.iv_3);
        ImageView avatar4 = rootView.findViewById(R.id.iv_4);
        ImageView avatar5 = rootView.findViewById(R.id.iv_5);
        ImageView icon0 = rootView.findViewById(R.id.iv_0_area);
        ImageView icon1 = rootView.findViewById(R.id.iv_1_area);
        ImageView icon2 = rootView.findViewById(R.id.iv_2_area);
        ImageView icon3 = rootView.findViewById(R.id.iv_3_area);
        ImageView icon4 = rootView.findViewById(R.id.iv_4_area);
        ImageView icon5 = rootView.findViewById(R.id.iv_5_area);

        TextView name0 = rootView.findViewById(R.id.tv_0_name);
        TextView name1 = rootView.findViewById(R.id.tv_1_name);
        TextView name2 = rootView.findViewById(R.id.tv_2_name);
        TextView name3 = rootView.findViewById(R.id.tv_3_name);
        TextView name4 = rootView.findViewById(R.id.tv_4_name);
        TextView name5 = rootView.findViewById(R.id.tv_5_name);

        TextView age0 = rootView.findViewById(R.id.tv_0_age);
        TextView age1 = rootView.findViewById(R.id.tv_1_age);
        TextView age2 = rootView.findViewById(R.id.tv_2_age);
        TextView age3 = rootView.findViewById(R.id.tv_3_age);
        TextView age4 = rootView.findViewById(R.id.tv_4_age);
        TextView age5 = rootView.findViewById(R.id.tv_5_age);

        ItemViewHolder cell0 = new ItemViewHolder();
        cell0.container = layout0;
        cell0.avatar = avatar0;
        cell0.ageText = age0;
        cell0.nameText = name0;
        cell0.icon = icon0;

        ItemViewHolder cell1 = new ItemViewHolder();
        cell1.container = layout1;
        cell1.avatar = avatar1;
        cell1.ageText = age1;
        cell1.nameText = name1;
        cell1.icon = icon1;

        ItemViewHolder cell2 = new ItemViewHolder();
        cell2.container = layout2;
        cell2.avatar = avatar2;
        cell2.ageText = age2;
        cell2.nameText = name2;
        cell2.icon = icon2;
        ItemViewHolder cell3 = new ItemViewHolder();
        cell3.container = layout3;
        cell3.avatar = avatar3;
        cell3.ageText = age3;
        cell3.nameText = name3;
        cell3.icon = icon3;

        ItemViewHolder cell4 = new ItemViewHolder();
        cell4.container = layout4;
        cell4.avatar = avatar4;
        cell4.ageText = age4;
        cell4.nameText = name4;
        cell4.icon = icon4;
        ItemViewHolder cell5 = new ItemViewHolder();
        cell5.container = layout5;
        cell5.avatar = avatar5;
        cell5.ageText = age5;
        cell5.nameText = name5;
        cell5.icon = icon5;

        // With this order roomItems index 1 is shown in the layout with suffix 2, index 2 in
        // suffix 4, index 3 in suffix 5, index 4 in suffix 3 and index 5 in suffix 1.
        cells.add(cell0);
        cells.add(cell2);
        cells.add(cell4);
        cells.add(cell5);
        cells.add(cell3);
        cells.add(cell1);
    }

    private TamiMemberAo buildRoomRequest() {
        TamiMemberAo ao = new TamiMemberAo();
        ao.pageNo = pageNo;
        // pageSize 6 matches the six cells, so one page fills the grid exactly.
        ao.pageSize = 6;
        ao.querySign = 1;
        // sortRule is only set, to the querySign value 1, when sessionVersion is 2; otherwise it
        // stays as TamiMemberAo leaves it.
        if (RuntimeState.sessionVersion == 2) {
            ao.sortRule = ao.querySign;
        }
        ao.abandonRobotFlag = true;
        ao.userId = UserInfoUtils2.getUserIdString();
        return ao;
    }

    private void startAnimations() {
        for (int i = 0; i < cells.size(); i++) {
            ItemViewHolder cell = cells.get(i);
            AnimatorSet set = new AnimatorSet();
            // Each cell pulses from full size to 110% and back; the 1600 ms duration set on the
            // AnimatorSet applies to both child animators, and their infinite repeat keeps the
            // pulse going.
            ObjectAnimator animX = ObjectAnimator.ofFloat(cell.container, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(cell.container, "scaleY", 1f, 1.1f, 1f);

            animX.setRepeatCount(ObjectAnimator.INFINITE);
            animY.setRepeatCount(ObjectAnimator.INFINITE);

            set.setDuration(1600);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(animX).with(animY);
            set.start();

            animators.add(set);
            // cellIndex copies the loop counter so the listener can capture it; it indexes cells
            // and, by the same position, roomItems.
            int cellIndex =i;
            cell.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before the first load, or on a padding card whose room is null, do
                    // nothing.
                    if (roomItems.size() == 0) {
                        return;
                    }
                    if (roomItems.size() > cellIndex) {
                        TamiRoomBean room = roomItems.get(cellIndex).room;
                        if (room == null) {
                            return;
                        }
                        AnchorInRoomStatus mStats = null;
                        boolean jump = false;
                        // Direct room entry needs all of these: sessionVersion is 2,
                        // anchorStatusMap has an entry for the room's id with a non-empty roomId,
                        // EntryRoomLimiter allows that room, and needPassword is not "1"; every
                        // other case falls through to the profile or video path.
                        if (RuntimeState.sessionVersion == 2) {
                            String anchorId = room.getId();
                            if (RuntimeState.anchorStatusMap.containsKey(anchorId)) {
                                mStats = RuntimeState.anchorStatusMap.get(anchorId);
                                if (mStats == null) {
                                    jump = false;
                                } else if (TextUtils.isEmpty(mStats.roomId)) {
                                    jump = false;
                                } else {
                                    if (EntryRoomLimiter.Companion.canEnterRoom(mStats.roomId) &&
                                            !TextUtils.equals(mStats.needPassword, "1")) {
                                        jump = true;
                                    } else {
                                        jump = false;
                                    }
                                }
                            } else {
                                jump = false;
                            }
                        }
                        if (jump) {
                            // The Context given to the constructor is cast to Activity here, so
                            // this path requires it to be an Activity.
                            ServiceLocator.getService(RoomService.class).enterRoom((Activity) getContext(PreViewHelper.this), mStats.roomId, 1
                                    , "1".equals(mStats.needPassword));
                            return;
                        }
                        // With no video URL the user's profile opens; otherwise the video pager
                        // starts with a one-item list serialized to JSON, the same item also
                        // passed as the current one.
                        if (TextUtils.isEmpty(room.videoUrl)) {
                            ActivityMgr.startPersonal(getContext(PreViewHelper.this), room.userId, false, room.appId, "Popular");
                        } else {
                            QueryStatusListBean bean = new QueryStatusListBean();
                            bean.userId = room.userId;
                            bean.uid = room.vsId;
                            bean.headImg = room.cover;
                            bean.appId = room.appId;
                            List<QueryStatusListBean> list = new ArrayList<>();
                            list.add(bean);
                            Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                            intent.putExtra("nowItem", new Gson().toJson(bean));
                            intent.putExtra("list", new Gson().toJson(list));
                            ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                            RuntimeState.draftText = "AnchorPopularAdapter";
                        }
                    }
                }
            });
        }
    }

    private void updateCells() {
        if(!RuntimeState.isMediaOverlayShown()) {
            return;
        }
        List<UserCard> temp = new ArrayList<>();
        // Rendering is capped at six entries, the number of cells, so cells.get(i) stays in range.
        int end = roomItems.size();
        if (end > 6) {
            end = 6;
        }
        for (int i = 0; i < end; i++) {
            UserCard room = roomItems.get(i);
            temp.add(room);
        }
        for (int i = 0; i < temp.size(); i++) {
            UserCard room = temp.get(i);
            ItemViewHolder cell0 = cells.get(i);
            // Local cards take name, head resource and age straight from UserCard; server cards
            // read them from their TamiRoomBean.
            if (room.isLocal) {
                cell0.nameText.setText(room.name);
                cell0.avatar.setImageResource(room.head);
                cell0.ageText.setText(room.age);
                cell0.container.setVisibility(View.VISIBLE);
            } else {
                TamiRoomBean room2 = room.room;
                if (room2 == null) {
                    // INVISIBLE rather than GONE keeps the empty cell's space, so the other cells
                    // do not move.
                    cell0.container.setVisibility(View.INVISIBLE);
                } else {
                    cell0.container.setVisibility(View.VISIBLE);
                    cell0.nameText.setText(room2.getNickName());
                    ImageLoader.loadBitmapInto(cell0.icon, room2.flagUrl);
                    ImageLoader.loadBitmapInto(cell0.avatar, room2.headImg);
                    cell0.ageText.setText(room2.age + "");
                }
            }
        }
    }

    public void refresh() {
        if(!RuntimeState.isMediaOverlayShown()) {
            return;
        }
        // fetchRooms runs now and startTimer also schedules a load with zero delay, so two
        // requests can start together.
        fetchRooms();
        startTimer();
    }

    /**
     * 开启计时器
     */
    public void startTimer() {
        // With no root view nothing is scheduled; an empty cells list is refilled by bindViews
        // first.
        if (rootView == null) {
            return;
        }
        if (cells.size() == 0) {
            bindViews();
        }
        if(RuntimeState.isMediaOverlayShown()){
            // The previous Timer is cancelled so only one refresh loop runs; a cancelled Timer
            // cannot be scheduled again, which is why a new instance is created each time.
            if (timer != null) {
                timer.cancel();
            }
            // 创建新的Timer实例
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the main thread.
                    loadRooms(PreViewHelper.this);
                }
            };
            // 安排任务在每8秒执行一次
            timer.schedule(timerTask, 0, 8000);
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Cancelling discards the scheduled task; the field keeps the cancelled Timer until
        // startTimer replaces it with a new one.
        if (timer != null) {
            timer.cancel();
        }
    }


}
