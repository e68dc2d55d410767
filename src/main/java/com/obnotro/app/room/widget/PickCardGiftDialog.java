/*
 * Shows a card-gift dialog whose count label comes from RuntimeState.maxGuestCount. Its join
 * button closes the dialog, asks the server for a room to join with the current user's ids, and
 * enters the room returned. It has a fixed layout that fills the screen width.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.obnotro.app.room.room.RoomManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.common.ClickUtils;
import app.room.R;
import app.room.module.main.api.RoomJoinApi;
import app.tami.ui.BaseDialog;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 接受卡片礼物的弹窗
 */
public class PickCardGiftDialog extends BaseDialog {

  public PickCardGiftDialog(@NonNull @NotNull Context context) {
    super(context);
  }

  @Override
  public void initViews() {
    // Only the join button closes the dialog, not a tap outside it.
    setCanceledOnTouchOutside(false);
    TextView cardNumber = findViewById(R.id.card_number);
    TextView joinRoom = findViewById(R.id.tv_join_room);
    // Shown with a multiplication sign prefix, e.g. a count of 3 reads "×3".
    cardNumber.setText("×" + RuntimeState.maxGuestCount);
    joinRoom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 快速点击的判断
        if (ClickUtils.isFastClick()) {
          return;
        }
        // The dialog closes before the join request is sent, so it is gone whatever the request
        // returns.
        dismiss();
        JoinRoomAo ao = new JoinRoomAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.uid = UserInfoUtils2.getUserId();
        RoomJoinApi.requestJoinRoom(ao, new RetrofitCallback<InviteRoomMsg>() {
          @Override
          public void onSuccess(InviteRoomMsg joinRoomBean) {
            // mContext is cast to Activity, so this dialog must be built with an Activity context.
            // needPassword 1 means a password is required.
            RoomManager.getInstance().enterRoomWithUser((Activity) mContext, "",
                joinRoomBean.roomId, joinRoomBean.streamType,joinRoomBean.needPassword == 1);
          }
        });
      }
    });
  }

  @Override
  public int getWidth() {
    // Dialog width is the full screen width.
    return ScreenUtils.getScreenWidth(mContext);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_pickcard_gift_layout;
  }

}
