/*
 * Bottom dialog that shows a room's profile (cover, title, type tag, member count, announcement,
 * ID and up to six member avatars) and lets the user join, leave, report or block. onCreate sets
 * the layout and calls initViews, which binds views and listeners and then starts loadRoomDetail:
 * the passed-in RoomBean is drawn at once, the server copy replaces it when it arrives, and the
 * first member page fills the avatar strip. Tapping the member count lays a paged member list (200
 * per page) over the profile. Join state comes from the RoomState held by RoomManager; a
 * successful update toggles it and posts EventBus events. One MemberAo query object is shared by
 * the avatar strip and the list's paging.
 */
package com.obnotro.app.room.syncwafa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppContext;
import app.prefs.PrefKeys;
import app.state.UserInfoStore;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.service.ServiceLocator;
import app.room.base.main.R;
import app.room.navigator.event.EventHolder;
import app.gift.dialog.ItemBinder;
import app.room.msg.RoomState;
import app.room.api2.RoomService2;
import app.common.SpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.MemberAdapter;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The constructor only stores its arguments; views exist only after onCreate, so no view method
 * may run before the dialog is created.
 */
public class RoomInfoPopupWindowView extends Dialog {
    private TextView tagText; //标签
    private RoomBean roomBean;
    private TextView idText; //房间ID
    private TextView nameText;//圆名称
    private ImageView headImage;//圆头像

    private LinearLayout identifyLayout; //标识
    private ImageView identifyIcon;
    private TextView announcementText; //房间公告
    private TextView memberNumText; //成员数量
    private ImageView moreMemberView;//成员更多
    private TextView joinRoomButton; //加入房间
    /**
     * Set from roomMembers in bindRoomInfo and read when the member-list header is formatted; it
     * stays 0 until a room has been bound.
     */
    private int memberCount = 0; //成员数

    private LinearLayout memberContainer; //成员列表
    private RoomAo roomAo;  //查房间详情

    private MemberAdapter memberAdapter; //查房间成员列表
    /**
     * Reused by every member request: loadMembers resets pageNo to 1 and loadMoreMembers
     * increments it, so the avatar strip and the list share the same page state.
     */
    private MemberAo memberQuery = new MemberAo();

    private Context context;
    /**
     * Optional; member-row taps are forwarded only when it is non-null.
     */
    private ItemBinder itemClickListener;
    private String roomId;

    public RoomInfoPopupWindowView(Context context, String roomId, RoomAo roomAo, RoomBean roomBean) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.roomId = roomId;
        this.roomBean = roomBean;
        this.roomAo = roomAo;
    }

    /**
     * Status 0 shows the join button. Any other value hides it with INVISIBLE, which keeps its
     * layout space.
     */
    private void updateJoinButton(int status) {
        if (status == 0) {
            joinRoomButton.setVisibility(View.VISIBLE);
        } else {
            joinRoomButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new popup on each tap. The blocked ids come from the room bean, not from the
     * current user.
     */
    private void showMoreMenu(ImageView ivMore, String roomId, String userId) {
        Context context = AppContext.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pop_report_popwindow, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //必须设置一个背景，按返回键才能取消PopupWindow

        int lin_un_join_room = R.id.lin_un_join_room;
        contentView.findViewById(lin_un_join_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRoomStatus();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.lin_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.get(TamiService.class).
                        goReportActivity(roomId, userId);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.lin_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                saveBlockedUser(roomId, roomBean.userId);
            }
        });
        // Status 1 reveals the leave item and uses a 100dp offset; otherwise 150dp is used.
        int dpMenu;
        if (RoomManager.getInstance().getRoomState().getRoomStatus() == 1) {
            contentView.findViewById(lin_un_join_room).setVisibility(View.VISIBLE);
            dpMenu = 100;
        } else {
            dpMenu = 150;
        }

        // The x offset right-aligns the menu to the button: with dpMenu 100 at 3x density (300px)
        // and a 60px button, x = -300 + 60 = -240px, so the menu extends left of the anchor.
        popupWindow.showAsDropDown(ivMore, -ScreenUtils.dp2px(context, dpMenu) + ivMore.getWidth(),
                ScreenUtils.dp2px(context, 15));
    }

    /**
     * Asks the server to flip the join setting. Local state changes only in onSuccess, so after an
     * error the UI still matches the last confirmed status and the server message is shown.
     */
    private void toggleRoomStatus() {
        RoomState roomState = RoomManager.getInstance().getRoomState();

        RoomJoinManageAo memberAo = new RoomJoinManageAo();
        memberAo.roomId = roomBean.roomId;
        memberAo.userId = getCurrentUserId();
        // 0 becomes 1 and any other status becomes 0.
        memberAo.status = roomState.getRoomStatus() == 0 ? 1 : 0;
        RoomService2.getInstance().updateJoinSetting(memberAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                ToastUtils.show(context, message, 0);
            }

            @Override
            public void onSuccess(Map data) {
                // Toggled only after the server accepts, then the button and listeners are
                // refreshed from the new value.
                roomState.toggleRoomStatus();
                ToastUtils.show(R.string.str_success);
                updateJoinButton(roomState.getRoomStatus());
                // Subscribers receive type 1 with the new status as identification, followed by a
                // separate EventHolder.of(0) event.
                RoomInfoUpdateBean updateBean = new RoomInfoUpdateBean();
                updateBean.identification = roomState.getRoomStatus();
                updateBean.type = 1;
                EventBus.getDefault().post(updateBean);
                EventBus.getDefault().post(EventHolder.of(0));
            }
        });
    }

    /**
     * Wires a freshly inflated member-list overlay: it sets the adapter, paging, back handling and
     * dismiss cleanup, then loads page 1 into the adapter.
     */
    private void initMemberList(View rootView) {
        RecyclerView roomMemberList = rootView.findViewById(R.id.rv_room_member);
        ImageView back = rootView.findViewById(R.id.iv_room_member_back);
        TextView memberNum = rootView.findViewById(R.id.tv_room_member_num);

        //成员列表
        roomMemberList.setLayoutManager(new LinearLayoutManager(context));
        // Uses memberCount from the last bindRoomInfo call, so the header can show the cached
        // count until the server detail arrives.
        memberNum.setText(String.format(context.getResources().getString(R.string.str_member_data), memberCount));
        // Starts with no data; loadMembers(1) fills it through setNewData.
        memberAdapter = new MemberAdapter(R.layout.a_room_online_list_member_item, null);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (itemClickListener != null) {
                    itemClickListener.bind(baseQuickAdapter.getData().get(i), i);
                }
            }
        });
        // Load-more is tied to this RecyclerView and triggers the next page when the list is
        // scrolled to its end.
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreMembers();
            }
        }, roomMemberList);
        roomMemberList.setAdapter(memberAdapter);

        //点击返回
        back.setOnClickListener(v -> {
            // Back removes only the overlay, so the profile underneath shows again and the dialog
            // stays open.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        });

        //关闭dialog时，移除布局
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) parent.removeView(rootView);
                RoomInfoPopupWindowView.this.dismiss();
            }
        });

        //查房间成员
        loadMembers(1);
    }

    /**
     * Must run after setContentView, because every lookup uses the dialog's own findViewById.
     */
    private void initViews() {
        headImage = findViewById(R.id.iv_profile_head);
        nameText = findViewById(R.id.tv_profile_name);
        idText = findViewById(R.id.tv_profile_id);
        moreMemberView = findViewById(R.id.iv_more_member);
        memberNumText = findViewById(R.id.tv_member_num);
        memberContainer = findViewById(R.id.lin_contain_member);
        tagText = findViewById(R.id.tv_profile_tag);
        joinRoomButton = findViewById(R.id.tv_join_room);
        announcementText = findViewById(R.id.tv_announcement);
        identifyIcon = findViewById(R.id.iv_identify);
        identifyLayout = findViewById(R.id.lin_identify);

        //点击更多按钮
        moreMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(moreMemberView, roomId, roomBean.userId);
            }
        });
        //点击加入圆
        joinRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinRoom();
            }
        });
        //点击成员列表
        memberNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inflates a new overlay and adds it above the profile with
                // addContentView.
                View memberListView = LayoutInflater.from(context).inflate(R.layout.dialog_room_info_member, null);
                LinearLayout.LayoutParams leyoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                );
                addContentView(memberListView, leyoutParams);
                initMemberList(memberListView);
            }
        });

        //查房间信息
        loadRoomDetail();
    }

    private void addMemberAvatars(List<MemberBean> memberBeans) {
        // Caps the strip at six: 10 members gives 6 avatars, 3 members gives 3.
        int numView = memberBeans.size() < 6 ? memberBeans.size() : 6; //最多显示6个成员
        for (int i = 0; i < numView; i++) {
            MemberBean bean = memberBeans.get(i);
            // A null entry ends the loop entirely; avatars added before it remain.
            if (bean == null) {
                return;
            }
            View memberItemView = LayoutInflater.from(context).inflate(R.layout.item_profile_member, null);
            memberItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView headImage = memberItemView.findViewById(R.id.iv_profile_member_avter);
            TextView name = memberItemView.findViewById(R.id.tv_profile_name);

            ImageLoader.loadUrlWithPlaceholder(headImage, bean.avatarUrl, 0);
            String nameStr = bean.userName;
            try {
                // Names of five or more characters become their first five plus "...": "Alexander"
                // gives "Alexa...", and "Alice" gives "Alice...". A null name throws inside the
                // try and becomes "".
                if (nameStr.length() >= 5) {
                    nameStr = nameStr.substring(0, 5) + "...";
                }
            } catch (Exception e) {
                nameStr = "";
            }
            name.setText(nameStr);
            // Appended without clearing the container, so each call adds to what is already there.
            memberContainer.addView(memberItemView);
        }


    }

    /**
     * Acts only when the shared status is 0 and always requests status 1. No onError is overridden
     * here, so this method shows nothing on failure.
     */
    private void joinRoom() {
        RoomState roomState = RoomManager.getInstance().getRoomState();
        if (roomState.getRoomStatus() == 0) {
            RoomJoinManageAo memberAo = new RoomJoinManageAo();
            memberAo.roomId = roomBean.roomId;
            memberAo.userId = getCurrentUserId();
            memberAo.status = 1;
            RoomService2.getInstance().updateJoinSetting(memberAo, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map map) {
                    roomState.toggleRoomStatus();
                    ToastUtils.show(R.string.str_join_room_successfully);
                    updateJoinButton(roomState.getRoomStatus());
                    RoomInfoUpdateBean updateBean = new RoomInfoUpdateBean();
                    updateBean.identification = roomState.getRoomStatus();
                    updateBean.type = 1;
                    EventBus.getDefault().post(updateBean);
                    EventBus.getDefault().post(EventHolder.of(0));
                }
            });

        }

    }

    /**
     * Increments pageNo before the request: after page 1 this asks for page 2. A page shorter than
     * 200 is treated as the last one and turns load-more off.
     */
    private void loadMoreMembers() {
        memberQuery.pageNo = memberQuery.pageNo + 1;
        RoomService2.getInstance().queryMemberByType(memberQuery, new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> data) {
                // The adapter exists only once the member list has been opened; otherwise the page
                // is dropped.
                if (memberAdapter == null) {
                    return;
                }
                memberAdapter.addData(data);
                memberAdapter.loadMoreComplete();
                if (data.size() < 200) {
                    memberAdapter.setEnableLoadMore(false);
                }
            }
        });

    }

    /**
     * 查房间详情
     */
    private void loadRoomDetail() {
        bindRoomInfo(roomBean);
        RoomService2.getInstance().queryRoomInfo(roomAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean data) {
                if (data != null) {
                    bindRoomInfo(data);
                }
            }
        });
        //查房间成员列表
        loadMembers(0);
    }

    /**
     * isAllMember 0 sends the first page to the avatar strip; any other value replaces the list
     * adapter's data. A null or empty result returns early, leaving the adapter's load-more state
     * unchanged.
     */
    private void loadMembers(int isAllMember) {
        memberQuery.roomId = roomId;
        memberQuery.pageNo = 1;
        memberQuery.pageSize = 200; //每页两百个成员
        RoomService2.getInstance().queryMemberByType(memberQuery, new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                if (memberBeans == null || memberBeans.size() == 0) {
                    return;
                }
                if (isAllMember == 0) {  //展示成员头像
                    addMemberAvatars(memberBeans);
                } else {
                    if (memberAdapter != null) {
                        memberAdapter.setNewData(memberBeans);
                        // Fewer than 200 rows on page 1 means there is nothing more to page.
                        if (memberBeans.size() < 200) {
                            memberAdapter.setEnableLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 保存黑名单用户
     */
    private void saveBlockedUser(String vsId, String userId) {
        ToastUtils.show(AppContext.getContext().getString(R.string.str_had_add_black_list));
        if (!TextUtils.isEmpty(vsId)) {
            String roomIds = SpUtils.getString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_ROOMS, "");
            if (TextUtils.isEmpty(roomIds)) {
                List<String> list = new ArrayList<>();
                list.add(vsId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_ROOMS, new Gson().toJson(list));

            } else {
                List<String> list = new Gson().
                        fromJson(roomIds, new TypeToken<List<String>>() {
                        }.getType());
                if (list == null) {
                    List<String> newList = new ArrayList<>();
                    newList.add(vsId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_ROOMS, new Gson().toJson(newList));
                } else {
                    list.add(vsId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_ROOMS, new Gson().toJson(list));
                }
            }
        }

        if (!TextUtils.isEmpty(userId)) {
            String userIds = SpUtils.getString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_USERS, "");
            if (TextUtils.isEmpty(userIds)) {
                List<String> list = new ArrayList<>();
                list.add(userId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_USERS, new Gson().toJson(list));

            } else {
                List<String> list = new Gson().
                        fromJson(userIds, new TypeToken<List<String>>() {
                        }.getType());
                if (list == null) {
                    List<String> newList = new ArrayList<>();
                    newList.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_USERS, new Gson().toJson(newList));
                } else {
                    list.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.KEY_BLOCKED_USERS, new Gson().toJson(list));
                }
            }
        }
        // Posted even when both ids were empty and nothing was stored.
        EventBusBaseData eventDatas = new EventBusBaseData();
        eventDatas.KEY = EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(eventDatas);
    }

    /**
     * Null is ignored. An empty cover, title or announcement keeps the value already shown, so a
     * sparse server reply does not blank the cached ones. A type outside 0–2 leaves the tag, icon
     * and background unchanged, while the member count is always overwritten.
     */
    private void bindRoomInfo(RoomBean roomInfo) {
        if (roomInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(roomInfo.cover)) {
            ImageLoader.loadUrlRounded(headImage, roomInfo.cover, 16);
        }
        if (!TextUtils.isEmpty(roomInfo.title)) {
            nameText.setText(roomInfo.title);
        }

        switch (roomInfo.type) {
            case 0: {
                tagText.setText(context.getResources().getText(R.string.str_chat));
                identifyIcon.setImageResource(R.drawable.icon_chat);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_ffcd54));
                break;
            }
            case 1: {
                tagText.setText(context.getResources().getText(R.string.str_dating));
                identifyIcon.setImageResource(R.drawable.icon_dating);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_ff438b_ff45bf));
                break;
            }
            case 2: {
                tagText.setText(context.getResources().getText(R.string.str_cp));
                identifyIcon.setImageResource(R.drawable.icon_cp);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_9f40ff_7c40ff));
                break;
            }
        }

        memberCount = roomInfo.roomMembers;
        memberNumText.setText(String.valueOf(memberCount));

        // Join visibility comes from the shared RoomState, not from the bean.
        updateJoinButton(RoomManager.getInstance().getRoomState().getRoomStatus());
        if (!TextUtils.isEmpty(roomInfo.announcement)) {
            announcementText.setText(roomInfo.announcement);
        }

        // Always overwritten; for example, roomId 123 shows "ID:123".
        idText.setText("ID:" + roomInfo.roomId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_info_profile);
        initViews();
    }

    public String getCurrentUserId() {
        // Returns "" when the stored register bean has no userInfo.
        UserInfoBean userInfoBean = UserInfoStore.loadRegisterBean(context).userInfo;
        return userInfoBean == null ? "" : userInfoBean.userId;
    }

    @Override
    public void show() {
        // A second show while visible is ignored.
        if (isShowing()) return;

        try {
            // Window attributes are applied after super.show(), once the window is displayed.
            super.show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = 0f;// 设置背景透明度
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度始终为屏幕宽度
                // Height is 60% of the screen: a 2000px screen gives a 1200px dialog.
                layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
                window.setAttributes(layoutParams);
                window.setGravity(Gravity.BOTTOM); // 底部显示
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be set at any time before a member row is tapped, because it is read on each click.
     */
    public void setItemClickListener(ItemBinder clickListener) {
        this.itemClickListener = clickListener;
    }
}
