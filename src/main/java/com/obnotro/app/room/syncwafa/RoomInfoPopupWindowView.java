/*
 * Shows a bottom-docked room profile dialog: it renders the room bean passed in, refreshes it from
 * the server and previews up to six member avatars. Tapping the member count lays a paged member
 * list over the dialog content, driven by the shared memberAo request object, which loadMembers
 * resets and loadMoreMembers advances page by page. The more button opens a popup for leaving,
 * reporting or blocking, and blocking records IDs in preferences. Join and leave requests flip the
 * join state held by RoomManager's RoomData, update the join button and broadcast the change over
 * EventBus.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.MemberAdapter;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.prefs.PrefKeys;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.service.ServiceLocator;
import app.room.module.core.R;
import app.room.event.TypedEvent;
import app.room.dialog.ItemClickListener;
import app.room.api2.RoomService2;
import app.common.SpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Views are looked up only in onCreate, which Dialog runs on the first show, so anything touching
 * the views must come after show.
 */
public class RoomInfoPopupWindowView extends Dialog {


    private Context context;

    /**
     * Used as the member query's room and passed as the first ID to both report and block.
     */
    private String roomId;
    private ImageView headImage;
    private TextView nameText;
    private TextView idText;
    private ImageView moreMemberImage;
    private TextView memberNumText;
    private TextView tagText;
    private TextView joinRoomText;
    private ImageView identifyIcon;
    private LinearLayout identifyLayout;
    private TextView announcementText;
    private LinearLayout memberContainer;
    /**
     * Created only when the member list opens and null before that, which the member callbacks
     * check.
     */
    private MemberAdapter memberAdapter;

    /**
     * Bound before the server refresh; its userId is the one reported or blocked, and its roomId
     * goes into join requests.
     */
    private RoomBean roomBean;
    /**
     * Request object sent to getRoomInfo to refetch this room.
     */
    private RoomAo roomAo;
    /**
     * Shared by loadMembers, which resets it to page 1 of 200, and loadMoreMembers, which advances
     * its page.
     */
    private MemberAo memberAo = new MemberAo();
    /**
     * Taken from the latest bound room's roomMembers and shown both on the count label and in the
     * member list header.
     */
    private int memberCount = 0;
    /**
     * Receives taps on member list rows; while it is unset, a tap does nothing.
     */
    private ItemClickListener itemClickListener;

    public RoomInfoPopupWindowView(Context context, String roomId, RoomAo roomAo, RoomBean roomBean) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.roomId = roomId;
        this.roomBean = roomBean;
        this.roomAo = roomAo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks up views in it.
        setContentView(R.layout.dialog_room_info_profile);
        initViews();
    }

    /**
     * Returns an empty string when no user info is registered, and join requests then send that
     * empty ID unchanged.
     */
    public String getUserId(){
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(context).userInfo;
        return userInfo == null ? "" : userInfo.userId;
    }

    @Override
    public void show() {
        // Prevents a second show from reapplying the window attributes.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
            Window window = getWindow();
            if (window != null) {
                // Set after super.show so the window already exists: no dim behind, full screen
                // width, height of the content, docked to the bottom.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = 0F;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示更多弹窗
     */
    private void showMorePopup(ImageView parent,String vsId,String userId) {

        // Measured up front so its size is known; the third PopupWindow argument makes the popup
        // focusable, so it takes touches while open.
        View popupWindowView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.dialog_pop_report_popwindow, null);
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // An empty ColorDrawable gives the popup a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindowView.findViewById(R.id.lin_un_join_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleJoin();
                popupWindow.dismiss();
            }
        });

        // The leave option is hidden when the user has not joined (identification 0), and hidden
        // again below for owners and admins.
        if (RoomManager.getInstance().getRoomData().getIdentification() == 0) {
            popupWindowView.findViewById(R.id.lin_un_join_room).setVisibility(View.GONE);
        }

        popupWindowView.findViewById(R.id.lin_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both IDs come from the more-button handler: the room ID and the room bean's
                // userId.
                ServiceLocator.getService(TamiService.class).goReportActivity(vsId,userId);
                popupWindow.dismiss();
            }
        });


        popupWindowView.findViewById(R.id.lin_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block records the room ID and the room bean's userId in the report lists;
                // saveReportRecord then posts the report event.
                popupWindow.dismiss();
                //屏蔽
                saveReportRecord(vsId, roomBean.userId);
            }
        });

        // The popup's left edge sits y dp left of the button's right edge and 15 dp below it. For
        // example, with a 40 dp button it lands 110 dp left of the button's left edge, or 60 dp
        // for owners and admins, whose shorter menu has no leave row.
        int y = 150;

        if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
            popupWindowView.findViewById(R.id.lin_un_join_room).setVisibility(View.GONE);
            y = 100;
        }

        popupWindow.showAsDropDown(parent, -ScreenUtils.dp2px(AppContext.getContext(), y) + parent.getWidth(),
                ScreenUtils.dp2px(AppContext.getContext(), 15));
    }

    /**
     * Appends each non-empty ID to a JSON string list in preferences: vsId to reportVsIdList and
     * userId to reportUserIdList. For example, a stored ["r1"] plus vsId "r2" becomes ["r1","r2"].
     * IDs already present are appended again, and the report event is posted even when both IDs
     * are empty.
     */
    private void saveReportRecord(String vsId,String userId){
        if (!TextUtils.isEmpty(vsId)) {
            String json = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "");
            List<String> result = new ArrayList<>();
            // No stored list yet, so a new one is started holding only this ID.
            if (TextUtils.isEmpty(json)) {
                result.add(vsId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(result));
            } else {
                Gson gson = new Gson();
                result = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                // Stored text that parses to null, such as the literal null, is replaced by a new
                // one-item list.
                if (result == null) {
                    result = new ArrayList<>();
                    result.add(vsId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(result));
                } else {
                    result.add(vsId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, new Gson().toJson(result));
                }
            }
        }
        // The user ID list follows the same steps.
        if (!TextUtils.isEmpty(userId)) {
            String json = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
            List<String> result = new ArrayList<>();
            if (TextUtils.isEmpty(json)) {
                result.add(userId);
                SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(result));
            } else {
                Gson gson = new Gson();
                result = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (result == null) {
                    result = new ArrayList<>();
                    result.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(result));
                } else {
                    result.add(userId);
                    SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, new Gson().toJson(result));
                }
            }
        }
        // Lets EventBus subscribers react to the new report record.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(eventBusBaseData);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews() {
        headImage = findViewById(R.id.iv_profile_head);
        nameText = findViewById(R.id.tv_profile_name);
        idText = findViewById(R.id.tv_profile_id);
        moreMemberImage = findViewById(R.id.iv_more_member);
        memberNumText = findViewById(R.id.tv_member_num);
        memberContainer = findViewById(R.id.lin_contain_member);
        tagText = findViewById(R.id.tv_profile_tag);
        joinRoomText = findViewById(R.id.tv_join_room);
        announcementText = findViewById(R.id.tv_announcement);
        identifyIcon = findViewById(R.id.iv_identify);
        identifyLayout = findViewById(R.id.lin_identify);

        // Passes the room ID and the room bean's userId to the popup.
        moreMemberImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup(moreMemberImage,roomId,roomBean.userId);
            }
        });

        joinRoomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinRoom();
            }
        });
        // Each tap adds a new full-size member list view on top of the dialog content and rebuilds
        // the adapter.
        memberNumText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_room_info_member, null);
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       ViewGroup.LayoutParams.MATCH_PARENT);
               addContentView(contentView, params);
               initMemberDialog(contentView);
           }
       });

        // Binds the passed room at once, then refreshes it and loads the avatar row.
        loadRoomInfo();
        // Owners get a visible join-fans entry whose tap only posts an event for a subscriber to
        // handle.
        if (RoomManager.getInstance().getRoomData().isRoomOwner()) {
            View fansView = findViewById(R.id.ll_join_fans);
            fansView.setVisibility(View.VISIBLE);

            fansView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.roomOwnershowJoinFans;
                    EventBus.getDefault().post(eventBusBaseData);
                }
            });
        }
    }

    /**
     * Shows at most the first six members: a list of 10 yields 6 avatars, and a list of 4 yields
     * 4. A null entry ends the method, so members after it are not shown. Views are appended and
     * never cleared, so each call adds to the row.
     */
    private void addMemberAvatars(List<MemberBean> memberList) {
        int count = 6;

        if (memberList.size() < 6) {
            count = memberList.size();
        }

        for (int i = 0; i < count; i++) {
            MemberBean memberBean = memberList.get(i);
            if (memberBean == null) {
                return;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_profile_member, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView memberImage=view.findViewById(R.id.iv_profile_member_avter);
            TextView nameText=view.findViewById(R.id.tv_profile_name);

            ImageLoader.loadFillAvatarUrl(memberImage,memberBean.avatarUrl,0);

            // Names of five or more characters are cut to five plus "...", so "Alexander" becomes
            // "Alexa..." and "Alice" becomes "Alice..."; a null name throws inside the try and
            // shows as empty.
            String name=memberBean.userName;
            try{
                if (name.length() >= 5) {
                    name=name.substring(0,5)+"...";
                }
            }catch (Exception ex){
                name="";
            }
            nameText.setText(name);
            memberContainer.addView(view);
        }


    }

    /**
     * 加入房间
     */
    private void joinRoom() {
        // Runs only when the user is not a member; a failed request changes nothing and shows no
        // message here.
        RoomData roomData = RoomManager.getInstance().getRoomData();
        if (roomData.getIdentification() == 0) {
            RoomJoinManageAo joinManageAo = new RoomJoinManageAo();
            joinManageAo.roomId = roomBean.roomId;
            joinManageAo.userId = getUserId();
            // Status 1 asks the server to add the user to the room.
            joinManageAo.status = 1;
            RoomService2.getInstance().setRoomJoinManage(joinManageAo, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map entity) {
                    // On success the local join state is flipped and the join button hidden. A
                    // type-1 RoomInfoUpdateBean carrying the new identification and a TypedEvent
                    // are then posted for other screens.
                    roomData.changeJoin();
                    ToastUtils.show(R.string.str_join_room_successfully);
                    setJoinVisibility(roomData.getIdentification());
                    RoomInfoUpdateBean infoUpdateBean = new RoomInfoUpdateBean();
                    infoUpdateBean.identification = roomData.getIdentification();
                    infoUpdateBean.type = 1;
                    EventBus.getDefault().post(infoUpdateBean);
                    EventBus.getDefault().post(TypedEvent.create(0));
                }
            });
        }
    }

    /**
     * Joins or leaves based on the current identification: 0 sends status 1 (join), and any other
     * value sends 0.
     */
    private void toggleJoin() {
        RoomData roomData = RoomManager.getInstance().getRoomData();
        RoomJoinManageAo joinManageAo = new RoomJoinManageAo();
        joinManageAo.roomId = roomBean.roomId;
        joinManageAo.userId = getUserId();
        joinManageAo.status = roomData.getIdentification() == 0 ? 1 : 0;
        RoomService2.getInstance().setRoomJoinManage(joinManageAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Shows the server's error message to the user as a short toast.
                ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Map entity) {
                // Same success path as joinRoom: flip the local state, update the button and
                // broadcast the change.
                roomData.changeJoin();
                ToastUtils.show(R.string.str_success);
                setJoinVisibility(roomData.getIdentification());
                RoomInfoUpdateBean infoUpdateBean = new RoomInfoUpdateBean();
                infoUpdateBean.identification = roomData.getIdentification();
                infoUpdateBean.type = 1;
                EventBus.getDefault().post(infoUpdateBean);
                EventBus.getDefault().post(TypedEvent.create(0));
            }
        });
    }


    private void loadMoreMembers() {
        // Moves to the next page before the request; onFinish undoes this if the call did not
        // succeed.
        memberAo.pageNo++;
        RoomService2.getInstance().getMemberDetails(memberAo, new RetrofitCallback<List<MemberBean>>() {
            // Set in onSuccess so that onFinish can tell a successful call from a failed one.
            private boolean succeeded;

            @Override
            public void onSuccess(List<MemberBean> memberBeanList) {
                succeeded = true;
                if (memberAdapter != null) {
                    if (memberBeanList != null) {
                        memberAdapter.addData(memberBeanList);
                    }
                    // A missing page or one shorter than the 200 page size is taken as the last
                    // one and ends paging.
                    if (memberBeanList == null || memberBeanList.size() < 200) {
                        memberAdapter.setEnableLoadMore(false);
                    } else {
                        memberAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (succeeded) {
                    return;
                }
                // The same page is requested again on retry.
                memberAo.pageNo--;
                if (memberAdapter != null) {
                    memberAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Type 0 fills the avatar row and any other value fills the member list adapter; both restart
     * at page 1 with 200 per page. An empty or missing result leaves the view unchanged.
     */
    private void loadMembers(int type) {
        memberAo.roomId = roomId;
        memberAo.pageNo = 1;
        memberAo.pageSize = 200;
        RoomService2.getInstance().getMemberDetails(memberAo, new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> memberBeanList) {
                if (memberBeanList == null || memberBeanList.size() == 0) {
                    return;
                }
                if (type == 0) {
                    addMemberAvatars(memberBeanList);
                } else if (memberAdapter != null) {
                    memberAdapter.setNewData(memberBeanList);
                    // A first page shorter than 200 is the whole list, so load-more is turned off;
                    // for example, 150 members arrive in one page and paging stops.
                    if (memberBeanList.size() < 200) {
                        memberAdapter.setEnableLoadMore(false);
                    }
                }
            }
        });
    }


    /**
     * 进入房间信息界面
     */
    private void loadRoomInfo() {
        // Shows the caller's bean right away so the dialog has content while the refresh is
        // pending; a null refresh result keeps it.
        bindRoomInfo(roomBean);
        RoomService2.getInstance().getRoomInfo(roomAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                if (roomBean != null) {
                    bindRoomInfo(roomBean);
                }
            }
        });
        // Type 0 sends the first page to the avatar row.
        loadMembers(0);
    }

    /**
     * Cover, title and announcement are set only when non-empty, so a refresh that lacks them
     * keeps the earlier values. Room types 0 to 3 choose the tag text, icon and badge background,
     * and any other type leaves the tag as it was.
     */
    private void bindRoomInfo(RoomBean roomBean) {
        if (roomBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(roomBean.cover)) {
            ImageLoader.loadRoundedUrlWithDp(headImage, roomBean.cover, 16);
        }
        if (!TextUtils.isEmpty(roomBean.title)) {
            nameText.setText(roomBean.title);
        }
        switch (roomBean.type) {
            case 0:
                tagText.setText(context.getResources().getText(R.string.str_chat));
                identifyIcon.setImageResource(R.drawable.icon_chat);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_ffcd54));
                break;
            case 1:
                tagText.setText(context.getResources().getText(R.string.str_dating));
                identifyIcon.setImageResource(R.drawable.icon_dating);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_ff438b_ff45bf));
                break;
            case 2:
                tagText.setText(context.getResources().getText(R.string.str_cp));
                identifyIcon.setImageResource(R.drawable.icon_cp);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_9f40ff_7c40ff));
                break;
            case 3:
                tagText.setText(context.getResources().getText(R.string.str_live));
                identifyIcon.setImageResource(R.drawable.icon_live_small_white);
                identifyLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_10r_ff438b_ff45bf));
                break;
        }

        memberCount = roomBean.roomMembers;
        memberNumText.setText(String.valueOf(memberCount));

        // The join button follows the local RoomData state, not the room bean.
        setJoinVisibility(RoomManager.getInstance().getRoomData().getIdentification());
        if (!TextUtils.isEmpty(roomBean.announcement)) {
            announcementText.setText(roomBean.announcement);
        }
        idText.setText("ID:" + roomBean.roomId);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    private void setJoinVisibility(int identification) {
        if (identification == 0) {
            joinRoomText.setVisibility(View.VISIBLE);
        } else {
            joinRoomText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the member list on the overlay view, wires paging and closing, then loads page 1 into
     * the new adapter.
     */
    private void initMemberDialog(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_room_member);
        ImageView backImage = contentView.findViewById(R.id.iv_room_member_back);
        TextView memberNumText = contentView.findViewById(R.id.tv_room_member_num);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        memberNumText.setText(String.format(context.getResources().getString(R.string.str_member_data), memberCount));
        // A fresh adapter with no data replaces any earlier one, so later member callbacks fill
        // this list.
        memberAdapter = new MemberAdapter(R.layout.a_room_online_list_member_item, null);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    // Passes the tapped member item and its position to the listener.
                    itemClickListener.onItemClick(adapter.getData().get(position), position);
                }
            }
        });
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMoreMembers reports back to the adapter through loadMoreComplete,
                // loadMoreFail or by turning load-more off.
                loadMoreMembers();
            }
        }, recyclerView);
        recyclerView.setAdapter(memberAdapter);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back removes the overlay, showing the profile content underneath again.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
            }
        });
        // Replaces any earlier dismiss listener; on dismiss the overlay is removed so it does not
        // stay in the dialog content.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                dismiss();
            }
        });

        loadMembers(1);
    }
}
