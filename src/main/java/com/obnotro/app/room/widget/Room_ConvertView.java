/*
 * Shows a bottom dialog for switching the room between three types, optionally with a game. Types
 * are coded 0 chat, 1 dating and 2 cp. Icon taps only change the local selection and highlight.
 * The convert button sends the chosen type and game to the server through
 * RoomServiceProxy.changeRoomType. On success it writes the game category into the shared RoomBean
 * and closes. On the two known error codes it shows a matching toast. The game grid appears only
 * when the current room data allows it, and its first entry is a "None" choice added here.
 */
package com.obnotro.app.room.widget;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.game.IGameManager;
import com.app.activitylib.luckybox.bean.ActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.WrapGridLayoutManager;
import com.obnotro.app.room.room.data.Ao.ChangeRoomTypeAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.R;
import app.room.dialog2.GameWhyDialog;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

import java.util.List;

/**
 * 房间类型的切换
 */
public class Room_ConvertView extends Dialog implements View.OnClickListener {

  private Context context;
  /**
   * Starts as the type passed in and changes with icon taps. It is the value sent on convert and
   * read by the error handler.
   */
  private int roomType;

  public TextView chatText;
  public TextView cpText;
  public TextView datingText;
  public ImageView chatIcon;
  public ImageView cpIcon;
  public ImageView datingIcon;
  public LinearLayout convertButton;
  public LinearLayout gameLayout;
  public ImageView gameWhyIcon;
  public RecyclerView roomList;
  private GameAdapter adapter;

  public Room_ConvertView(@NonNull Context context, int roomType) {
    super(context, R.style.bottom_dialog);
    this.context = context;
    this.roomType = roomType;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must be bound before setupRoomType, which highlights the type and builds the game grid
    // using them.
    setContentView(R.layout.dialog_room_convert_type);
    bindViews();
    setupRoomType();
  }

  @Override
  public void show() {
    // A second show while the dialog is visible is ignored.
    if (isShowing()) {
      return;
    }
    try {
      super.show();
      // Sets the window to full width with wrapped height, pinned to the bottom. It also turns off
      // the dim and stops the keyboard from resizing the window.
      Window window = getWindow();
      if (window != null) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // --------------------------------------------------------------------------
  // Private
  // --------------------------------------------------------------------------

  private List<ActivityBean> buildGameList() {
    // The "None" entry is inserted at position 0 of the list that getFilteredActivities returns,
    // and selection flags are set on those same entries.
    List<ActivityBean> list = IGameManager.Companion.getInstance().getFilteredActivities();
    int addPosition = 0;
    ActivityBean bean = new ActivityBean();
    bean.setName("None");
    bean.setImageResource(R.drawable.room_type_game_none);
    bean.setSelect(false);
    // Category -1 marks the "None" entry; onClick skips it, so choosing it sends no game category.
    bean.setCategory(-1);
    list.add(addPosition, bean);

    // Only the first entry whose subcategory equals the room's current gameCategory is
    // preselected. If none matches, nothing starts selected.
    int gameCategory = RoomManager.getInstance().getRoomData().getRoomBean().gameCategory;
    for (ActivityBean activityBean : list) {
      if (activityBean.getGameSubcategory() == gameCategory) {
        activityBean.setSelect(true);
        break;
      }
    }
    return list;
  }

  private void setupRoomType() {
    updateTypeSelection(roomType);
    setupGameList();
  }

  private void setupGameList() {
    if (RoomManager.getInstance().getRoomData() != null && RoomManager.getInstance().getRoomData()
        .getRoomBean().showGameType) {
      roomList.setLayoutManager(new WrapGridLayoutManager(context, 4));
      adapter = new GameAdapter(buildGameList());
      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // Single-choice selection: every entry is cleared, the tapped one is marked, and the
          // whole grid is redrawn.
          List<ActivityBean> data = ((GameAdapter) adapter).getData();
          for (ActivityBean activityBean : data) {
            activityBean.setSelect(false);
          }
          ActivityBean activityBean = data.get(position);
          activityBean.setSelect(true);
          ((GameAdapter) adapter).notifyDataSetChanged();
        }
      });
      roomList.setAdapter(adapter);
    } else {
      gameLayout.setVisibility(View.GONE);
    }
  }

  private void bindViews() {
    datingText = this.findViewById(R.id.tv_dating_room);
    chatText = this.findViewById(R.id.tv_chat_room);
    cpText = this.findViewById(R.id.tv_cp_room);
    chatIcon = this.findViewById(R.id.iv_chat_room);
    cpIcon = this.findViewById(R.id.iv_cp_room);
    datingIcon = this.findViewById(R.id.iv_dating_room);
    convertButton = this.findViewById(R.id.lin_convert_btn);
    gameLayout = this.findViewById(R.id.room_type_game_layout);
    gameWhyIcon = this.findViewById(R.id.room_type_game_why);
    roomList = this.findViewById(R.id.room_type_game_list);

    chatIcon.setOnClickListener(this);
    cpIcon.setOnClickListener(this);
    datingIcon.setOnClickListener(this);
    convertButton.setOnClickListener(this);
    gameWhyIcon.setOnClickListener(this);
  }

  /**
   * 0, 1 and 2 highlight chat, dating and cp respectively. Any other value leaves the views as
   * they were.
   */
  private void updateTypeSelection(int type) {
    switch (type) {
      case 0:
        chatText.setAlpha(1.0f);
        cpText.setAlpha(0.5f);
        datingText.setAlpha(0.5f);
        chatIcon.setBackgroundResource(R.drawable.iv_convert_room_chat_on);
        cpIcon.setBackgroundResource(R.drawable.iv_convert_room_cp_off);
        datingIcon.setBackgroundResource(R.drawable.iv_convert_room_dating_off);
        break;
      case 1:
        chatText.setAlpha(0.5f);
        cpText.setAlpha(0.5f);
        datingText.setAlpha(1.0f);
        chatIcon.setBackgroundResource(R.drawable.iv_convert_room_chat_off);
        cpIcon.setBackgroundResource(R.drawable.iv_convert_room_cp_off);
        datingIcon.setBackgroundResource(R.drawable.iv_convert_room_dating_on);
        break;
      case 2:
        chatText.setAlpha(0.5f);
        cpText.setAlpha(1f);
        datingText.setAlpha(0.5f);
        chatIcon.setBackgroundResource(R.drawable.iv_convert_room_chat_off);
        cpIcon.setBackgroundResource(R.drawable.iv_convert_room_cp_on);
        datingIcon.setBackgroundResource(R.drawable.iv_convert_room_dating_off);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.lin_convert_btn) {
      // gameCategory stays null unless a selected entry has both category and subcategory other
      // than -1. For example, picking "None" (category -1) sends null.
      ChangeRoomTypeAo ao = new ChangeRoomTypeAo();
      if (adapter != null) {
        List<ActivityBean> data = adapter.getData();
        if (data != null) {
          for (ActivityBean activityBean : data) {
            if (activityBean.isSelect() && activityBean.getCategory() != -1
                && activityBean.getGameSubcategory() != -1) {
              ao.gameCategory = activityBean.getGameSubcategory();
              break;
            }
          }
        }
      }
      ao.userId = UserInfoUtils2.getUserIdString();
      ao.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
      ao.type = this.roomType;
      RoomServiceProxy.changeRoomType(ao, new RetrofitCallback<Object>() {
        @Override
        public void onError(int code, String msg) {
          super.onError(code, msg);
          // Only these two codes show a toast here; any other code gets just the base onError
          // handling.
          if (code == 103041128) {
            ToastUtils.show(R.string.str_convert_not_pick);
          } else if (code == 103041004) {
            // Reads roomType when the error arrives, so the message matches the type that was last
            // selected.
            switch (roomType) {
              case 0:
                ToastUtils.show(R.string.str_no_permission_chat);
                break;
              case 1:
                ToastUtils.show(R.string.str_no_permission_dating);
                break;
              case 2:
                ToastUtils.show(R.string.str_no_permission_cp);
                break;
            }
          }
        }

        @Override
        public void onSuccess(Object o) {
          try {
            RoomBean roomBean = RoomManager.getInstance().getRoomData().getRoomBean();
            // A null gameCategory is stored as -1. If room data is missing, the exception is
            // swallowed before dismiss and the dialog stays open.
            roomBean.gameCategory = ao.gameCategory != null ? ao.gameCategory : -1;
            dismiss();
          } catch (Exception ignored) {

          }
        }
      });
    } else if (v.getId() == R.id.iv_chat_room) {
      // Icon taps only update the local selection; nothing is sent until the convert button is
      // tapped.
      roomType = 0;
      updateTypeSelection(roomType);
    } else if (v.getId() == R.id.iv_cp_room) {
      roomType = 2;
      updateTypeSelection(roomType);
    } else if (v.getId() == R.id.iv_dating_room) {
      roomType = 1;
      updateTypeSelection(roomType);
    } else if (v.getId() == R.id.room_type_game_why) {
      new GameWhyDialog(context).show();
    }
  }

  /**
   * Binds each game entry to a grid cell, showing its cover, its name and its selected state.
   */
  public static class GameAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    public GameAdapter(List<ActivityBean> data) {
      super(R.layout.room_type_game_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityBean bean) {
      ImageView cover = helper.getView(R.id.room_game_cover);
      TextView name = helper.getView(R.id.room_game_name);

      // A null entry leaves the recycled cell showing whatever it last bound.
      if (bean == null) {
        return;
      }

      // The selected look comes from the item view's selected state, which follows the entry's
      // flag.
      helper.itemView.setSelected(bean.isSelect());

      name.setText(bean.getName() == null ? "" : bean.getName());

      // A remote URL takes precedence over a drawable resource. An entry with neither leaves the
      // cover as the recycled view last showed it.
      if (bean.getUrl() != null) {
        ImageLoader.loadUrl(cover, bean.getUrl());
      } else if (bean.getImageResource() != 0) {
        cover.setImageResource(bean.getImageResource());
      }
    }
  }
}
