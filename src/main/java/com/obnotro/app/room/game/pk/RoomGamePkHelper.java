/*
 * Shows a running game PK as a panel pinned to the top end of the activity's content view and
 * keeps it current. The constructor registers on EventBus, watches the fragment's lifecycle and
 * sends the first PK request. A started GamePkEvent sends the request again, and any other
 * GamePkEvent hides the panel. A non-null reply goes to show, which builds the panel once, then
 * refreshes the title, the rank list and a countdown that ticks every second. show casts the
 * context to Activity, so the helper needs an Activity context.
 */
package com.obnotro.app.room.game.pk;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.game.GamePkEvent;
import app.room.api2.RoomService2;
import app.ui2.R;
import app.util.DateUtils;
import app.util.ScreenUtils;

/**
 * Shows the room's running game PK in a small panel (game, time left, players by profit). It asks
 * for the running PK when made and again when the socket says one started; the end hides it. It
 * lives as long as the fragment that made it.
 */
public class RoomGamePkHelper {

    private final Context context;
    private View pkView;
    private TextView titleView, timeView;
    private final GamePkRankAdapter rankAdapter = new GamePkRankAdapter();
    private CountDownTimer timer;
    /**
     * Set on the fragment's ON_DESTROY so that a reply arriving later cannot rebuild the panel.
     */
    private boolean destroyed;

    public RoomGamePkHelper(Context context, Fragment fragment) {
        this.context = context;
        EventBus.getDefault().register(this);
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Unregistering first stops socket events from re-showing the panel, and hide then
                // cancels the countdown and removes the view.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroyed = true;
                    EventBus.getDefault().unregister(RoomGamePkHelper.this);
                    hide();
                }
            }
        });
        // The first request runs at once, so a PK already in progress shows without waiting for a
        // socket event.
        queryGamePk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamePkEvent(GamePkEvent event) {
        // getStarted is compared with Boolean.TRUE, so a null flag is treated like false and hides
        // the panel instead of throwing on unboxing.
        if (Boolean.TRUE.equals(event.getStarted())) {
            queryGamePk();
        } else {
            hide();
        }
    }

    private void queryGamePk() {
        CreateGamePkAo ao = new CreateGamePkAo();
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();
        RoomService2.getInstance().startGamePk(ao, new RetrofitCallback<GamePkInfo>() {
            @Override
            public void onSuccess(GamePkInfo gamePkInfo) {
                if (gamePkInfo != null && !destroyed) {
                    show(gamePkInfo);
                }
            }
        });
    }

    public void show(GamePkInfo gamePkInfo) {
        // pkView is null on the first show and after a hide; otherwise the existing panel is
        // reused and only its contents change.
        if (pkView == null) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            pkView = LayoutInflater.from(context).inflate(R.layout.layout_room_game_pk, content, false);
            titleView = pkView.findViewById(R.id.tv_game_pk_title);
            timeView = pkView.findViewById(R.id.tv_game_pk_time);
            RecyclerView rv = pkView.findViewById(R.id.rv_game_pk_rank);
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setAdapter(rankAdapter);
            // Wrap-content size at the top end of the content FrameLayout, pushed 120dp down by
            // the margin below.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            lp.topMargin = ScreenUtils.dp2px(120);
            content.addView(pkView, lp);
        }
        titleView.setText(gamePkInfo.gameTitle);
        rankAdapter.setNewData(gamePkInfo.gamePkRank);
        // Each reply restarts the countdown from the new remainTime; cancelling first stops two
        // timers from writing to timeView at once.
        if (timer != null) {
            timer.cancel();
        }
        // remainTime is the countdown length in milliseconds. For example, 65000 gives a first
        // tick showing 65 seconds, and a tick at 64990 shows 64 because of integer division.
        timer = new CountDownTimer(gamePkInfo.remainTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeView.setText(DateUtils.getSecondsSpentTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The last onTick can fire above zero, so onFinish writes an explicit 0.
                timeView.setText(DateUtils.getSecondsSpentTime(0));
            }
        }.start();
    }

    /**
     * Both steps check for null first, so calling hide when nothing is shown does nothing.
     */
    private void hide() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pkView != null) {
            ((ViewGroup) pkView.getParent()).removeView(pkView);
            // Clearing the reference makes the next show inflate and add a fresh panel.
            pkView = null;
        }
    }
}
