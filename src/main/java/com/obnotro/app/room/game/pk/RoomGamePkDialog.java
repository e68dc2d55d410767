/*
 * When the view is created, one config request fills two grids: games four to a row and rules
 * three to a row. Tapping a cell records its position as that adapter's pick and rebinds the grid.
 * The start button sends the picked game and rule with the current room id. On success the dialog
 * closes and the created PK goes to the stored callback; on failure the server's message is
 * toasted and the dialog stays open.
 */
package com.obnotro.app.room.game.pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.common.bean.CommonAo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.room.RoomManager;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api2.RoomService2;
import app.ui2.R;

/**
 * Starts a game PK in the room: pick a game and a rule, then create it. The created PK goes to
 * the callback set with setRunnable.
 */
public class RoomGamePkDialog extends DialogFragment {

    /**
     * The adapters live as long as this fragment instance, so a recreated view reuses them and
     * keeps their picks.
     */
    private final GameConfigAdapter configAdapter = new GameConfigAdapter();
    private final GameRuleAdapter ruleAdapter = new GameRuleAdapter();
    /**
     * Null until setRunnable is called. The PK is still created when it is null; nothing hears of
     * the result.
     */
    private RetrofitCallback<GamePkInfo> callback;

    public void setRunnable(RetrofitCallback<GamePkInfo> callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_game_pk, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvConfig = view.findViewById(R.id.rv_game_config);
        rvConfig.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvConfig.setAdapter(configAdapter);
        configAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // notifyDataSetChanged rebinds every cell, so the previously picked cell is
                // redrawn as well.
                configAdapter.setSelectPos(position);
                configAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView rvRule = view.findViewById(R.id.rv_game_rule);
        rvRule.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvRule.setAdapter(ruleAdapter);
        ruleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                ruleAdapter.setSelectPos(position);
                ruleAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_game_pk_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGamePk();
            }
        });
        // A null reply leaves both grids empty. onError is not overridden, so a failed load shows
        // no message from this dialog.
        RoomService2.getInstance().getGamePkConfig(new CommonAo(), new RetrofitCallback<ListGamePkConfig>() {
            @Override
            public void onSuccess(ListGamePkConfig config) {
                if (config != null) {
                    configAdapter.setNewData(config.gameConfigList);
                    ruleAdapter.setNewData(config.pkRuleList);
                }
            }
        });
    }

    private void createGamePk() {
        GameConfigList game = configAdapter.getSelectedItem();
        PkRuleList rule = ruleAdapter.getSelectedItem();
        // Unless both a game and a rule are picked, the tap is ignored with no message.
        if (game == null || rule == null) {
            return;
        }
        CreateGamePkAo ao = new CreateGamePkAo();
        // The room id is read from RoomManager at tap time, so it is whatever room is current
        // then.
        ao.roomId = RoomManager.getInstance().getCurrentRoomId();
        ao.gameId = game.gameId;
        ao.ruleId = rule.ruleId;
        RoomService2.getInstance().createGamePk(ao, new RetrofitCallback<GamePkInfo>() {
            @Override
            public void onSuccess(GamePkInfo gamePkInfo) {
                // The dialog is dismissed before the callback runs. dismissAllowingStateLoss
                // avoids an exception if the reply arrives after the activity has saved its state.
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onSuccess(gamePkInfo);
                }
            }

            @Override
            public void onError(int code, String error) {
                // On failure the dialog stays open so the user can try again. The server's message
                // is shown as is, and the callback is not told.
                super.onError(code, error);
                ToastUtils.show(error);
            }
        });
    }
}
