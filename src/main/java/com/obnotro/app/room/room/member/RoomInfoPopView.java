/*
 * Shows a popup for one room with two swipeable pages: a profile page and a member list. The
 * constructor inflates both pages into a ViewPager. bindRoomInfo and refreshRoomInfo fill the
 * profile from a RoomBean. Opening the member page calls refreshMembers, and later pages are added
 * by loadMoreMembers through the shared memberQuery. Joining or leaving updates the shared
 * RoomState from RoomManager and posts the change on EventBus, while roomInfoChange listens on the
 * same bus for name, cover and announcement edits. The popup registers on EventBus when its
 * content is set up or shown, and unregisters in dismiss.
 */
package com.obnotro.app.room.room.member;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.ClickUtils;
import app.util.ScreenUtils;
import app.common.SpUtils;
import app.base.AppContext;
import app.room.navigator.R;
import app.room.util.RoomNavigator;
import app.dialog2.ConfirmDialog;
import app.photo.picker.ImagePicker;
import app.room.navigator.event.EventHolder;
import app.gift.dialog.ItemBinder;
import app.room.msg.RoomState;
import app.room.msg.TipDialog;
import app.room.api2.RoomService2;
import app.tami.common.permission.PermissionParams;
import app.prefs.PrefKeys;
import app.state.UserInfoStore;
import app.util.ImageLoader;
import app.util.PermissionConstants;
import app.service.ServiceLocator;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.level.Room_RoomPersonalLevelActivity;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.room.main.MemberAdapter;
import com.obnotro.app.room.room.setting.RoomSettingActivity;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.obnotro.app.room.widget.BasePopView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import org.greenrobot.eventbus.ThreadMode;

/**
 * initViews uses viewPager, memberTab and profileTab, which only initContentView assigns, so the
 * base constructor's setup has to run before the constructor below calls initViews. Clicks on
 * every view registered with this class go through the single onClick below.
 */
public class RoomInfoPopView extends BasePopView {
    
    private ImageView close;
    private ViewPager viewPager;
    private TextView memberTab;
    private TextView profileTab;
    private AppCompatActivity activity;
    private TextView memberCount;
    private RecyclerView memberList;
    private ImageView avatar;
    private TextView roomName;
    private TextView roomMember;
    private TextView roomTag;
    private TextView announcement;
    private LinearLayout joinStatusLayout;
    private ImageView joinStatusImage;
    private TextView joinStatusText;
    private TextView rankText;
    private TextView rankTextAll;
    private ItemBinder itemClickListener;
    private MemberAdapter memberAdapter;
    /**
     * Paging state shared by refreshMembers and loadMoreMembers. refreshMembers resets it to page
     * 1 with 200 rows per page for the current room, and each load-more raises pageNo on the same
     * object.
     */
    private MemberAo memberQuery = new MemberAo();
    private String memberCountText;
    private RelativeLayout roomTagLayout;
    private String roomId;
    private RelativeLayout announcementLayout;
    private OnViewClickListener onViewClickListener;
    private ImagePicker picker;
    private String imagePath;
    /**
     * Last bound room. The click handler, join toggle, cover update and event handler all read it,
     * so they need bindRoomInfo to have run first.
     */
    private RoomBean roomBean;
    private View reportView;
    private View settingView;
    public RequestOptions requestOptions;
    private TextView rank;
    private ImageView why;
    private RelativeLayout leaveLayout;
    private RelativeLayout leaveUserLayout;
    private TextView rank1;
    /**
     * Chooses which level block updateLevelView fills and whether bindRoomInfo shows the settings
     * icon.
     */
    private boolean isAuthor;

    private ImageView roomNameGo;
    private ImageView roomTagGo;
    private SeekBar seekbar;
    

    public RoomInfoPopView(Context context,boolean isAuthor) {
        super(context);
        this.isAuthor = isAuthor;
        // The cast requires the popup to be created from an AppCompatActivity, because its layout
        // inflater and support fragment manager are used later.
        activity = (AppCompatActivity) context;
        requestOptions = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(ScreenUtils.dp2px(this.context, 4.0F)));
       initViews();
        initImagePicker();
    }

    private void initImagePicker() {
        picker = new ImagePicker(activity, 200,200);
        picker.setOnPickListener(new ImagePicker.OnPickListener() {
            @Override
            public void onPicked(String absolutePath, int width, int height) {
                // View.post runs the rest on the main thread queue, so imagePath is set there
                // before onImagePicked runs.
                avatar.post(new Runnable() {
                    @Override
                    public void run() {
                        imagePath = absolutePath;
                        onImagePicked();
                    }
                });
            }
        });
    }

    private void onImagePicked() {

    }

    private void initViews() {
        ArrayList<View> views = new ArrayList<>();
        // Pages are inflated without a parent because RoomPagerAdapter attaches them itself when
        // the pager asks for a position.
        View memberView = activity.getLayoutInflater().inflate(R.layout.a_room_member_view, null);
        memberList = memberView.findViewById(R.id.rv_room_member_view);
        memberCount = memberView.findViewById(R.id.tv_room_member_num);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(manager);
        // Starts with no rows; they arrive through refreshMembers.
        memberAdapter = new MemberAdapter(R.layout.a_room_online_list_item,null);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(itemClickListener!=null) {
                    // Passes the tapped row's data and its index to the ItemBinder; taps are
                    // ignored until setItemClickListener has supplied one.
                    itemClickListener.bind(adapter.getData().get(position), position);
                }
            }
        });
        // Called when the list nears its end, as long as load-more has not been switched off by a
        // short page.
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreMembers();
            }
        }, memberList);
        memberList.setAdapter(memberAdapter);
        View profileView = activity.getLayoutInflater().inflate(R.layout.a_room_profile_view, null);
        avatar = profileView.findViewById(R.id.iv_avatar);
        roomName = profileView.findViewById(R.id.tv_room_name);
        roomMember = profileView.findViewById(R.id.tv_room_member);
        roomTag = profileView.findViewById(R.id.tv_room_tag);
        roomTagLayout = profileView.findViewById(R.id.rl_room_tag);
        announcementLayout = profileView.findViewById(R.id.rl_room_announcement);
        announcement = profileView.findViewById(R.id.tv_room_announcement);
        joinStatusLayout = profileView.findViewById(R.id.ll_join_status);
        joinStatusImage = profileView.findViewById(R.id.iv_join_status);
        joinStatusText = profileView.findViewById(R.id.tv_join_status);
        rankTextAll = profileView.findViewById(R.id.tv_room_rank_all);
        why = profileView.findViewById(R.id.iv_room_why);
        rankText = profileView.findViewById(R.id.tv_room_rank_current);
        rank1 = profileView.findViewById(R.id.tv_room_rank_current_all);
        leaveLayout = profileView.findViewById(R.id.rl_room_leave);
        leaveUserLayout = profileView.findViewById(R.id.rl_room_leave_user);
        rank = profileView.findViewById(R.id.tv_room_rank_user);
        roomNameGo = profileView.findViewById(R.id.iv_room_name_go);

        roomTagGo = profileView.findViewById(R.id.iv_room_tag_go);

        seekbar = profileView.findViewById(R.id.seekbar);



        avatar.setOnClickListener(this);
        roomTagLayout.setOnClickListener(this);
        joinStatusLayout.setOnClickListener(this);

        // Adding order fixes the page indexes: profile is 0 and members is 1. onPageSelected and
        // the tab clicks in onClick both depend on this.
        views.add(profileView);
        views.add(memberView);
        viewPager.setAdapter(new RoomPagerAdapter(context, views));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restyles both tab labels so the selected one is bold at size 18 and the other is
                // normal grey at size 16.
                if (position == 0) {
                    profileTab.setTextAppearance(context, R.style.HomeTitleText);
                    profileTab.setTextColor(activity.getResources().getColor(R.color.color_282828));
                    profileTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    profileTab.setTextSize(18);
                    memberTab.setTextAppearance(context, R.style.MediumTextView);
                    memberTab.setTextSize(16);
                    memberTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    memberTab.setTextColor(activity.getResources().getColor(R.color.color_bdbdbd));
                } else if (position == 1) {
                    memberTab.setTextAppearance(context, R.style.HomeTitleText);
                    memberTab.setTextColor(activity.getResources().getColor(R.color.color_1c2024));
                    memberTab.setTextSize(18);
                    memberTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    profileTab.setTextAppearance(context, R.style.MediumTextView);
                    profileTab.setTextColor(activity.getResources().getColor(R.color.color_bdbdbd));
                    profileTab.setTextSize(16);
                    profileTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // Each visit to the member page reloads the list from page 1 using the roomId
                    // given to setRoomId; if none was given, null goes into the query unchanged.
                    refreshMembers(roomId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadMoreMembers(){
        // Relies on refreshMembers having set roomId and pageSize. For example, after a first page
        // of 200 rows this requests page 2.
        memberQuery.pageNo ++ ;
        RoomService2.getInstance().getMemberList(memberQuery, new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> data) {
                if(memberAdapter!=null){
                    if(data!=null){
                        memberAdapter.addData(data);
                    }
                    // A page shorter than 200 rows marks the end. With 150 rows load-more is
                    // switched off, while exactly 200 keeps it on for another request.
                    if(data==null||data.size()<200){
                        memberAdapter.setEnableLoadMore(false);
                    }else{
                        memberAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }
    
    public void refreshMembers(String roomId){
        memberQuery.roomId = roomId;
        memberQuery.pageNo = 1;
        memberQuery.pageSize = 200;
        RoomService2.getInstance().getMemberList(memberQuery, new RetrofitCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> data) {
                if(memberAdapter!=null) {
                    // Replaces rather than appends, so rows from earlier load-more pages are
                    // dropped.
                    memberAdapter.setNewData(data);
                    // A null result clears the list but leaves load-more as it was; a full page of
                    // 200 keeps it enabled.
                    if(data!=null&&data.size()<200){
                        memberAdapter.setEnableLoadMore(false);
                    }
                }
            }
        });
    }
    
    /**
     * For the owner, maxExp and currentExp drive a read-only progress bar with the current and
     * next level. Other users only see the current grade.
     */
    private void updateLevelView(int maxExp, final int currentExp) {
        if (isAuthor) {
            leaveLayout.setVisibility(View.GONE);
            leaveUserLayout.setVisibility(View.GONE);
            seekbar.setMax(maxExp);
            // Disabled so the bar only displays progress and cannot be dragged.
            seekbar.setEnabled(false);
            seekbar.setProgress(currentExp);
            // The next level is capped at 20. Grade 7 shows Lv.7 and Lv.8; grade 20 shows Lv.20 on
            // both sides.
            int nextRank = roomBean.grade + 1;
            if (nextRank > 20) {
                nextRank = 20;
            }
            rankText.setText("Lv." + roomBean.grade);
            rankTextAll.setText("Lv." + nextRank);
            // Shows raw numbers: exp 350 with getAllGradle 500 gives 350/500.
            rank1.setText(roomBean.exp + "/" + roomBean.getAllGradle());
        } else {
            leaveLayout.setVisibility(View.GONE);
            leaveUserLayout.setVisibility(View.GONE);
            rank.setText("Lv." + roomBean.grade);
        }
        // The help icon is wired here rather than in initViews, so it only responds once a room
        // has been bound.
        why.setOnClickListener(this);
    }
    
    /**
     * Maps the RoomState status code to the join button. Code 0 shows the join style and 1 or 3
     * the joined style, and both disable avatar and tag clicks. Code 2 hides the button and the
     * room-name arrow. Any other code leaves the views as they are.
     */
    private void updateJoinState(final int status) {
        if (status == 0) {
            joinStatusLayout.setBackgroundResource(R.drawable.live_room_info_unjoin_bg);
            joinStatusText.setText(context.getString(R.string.str_join));
            joinStatusImage.setImageResource(R.drawable.live_room_join);
            avatar.setClickable(false);
            roomTagLayout.setClickable(false);

        } else if (status == 1||status==3) {
            joinStatusLayout.setBackgroundResource(R.drawable.live_room_info_join_bg);
            joinStatusText.setText(context.getString(R.string.str_joined));
            joinStatusImage.setImageResource(R.drawable.live_room_joined);
            avatar.setClickable(false);
            roomTagLayout.setClickable(false);
        } else if (status == 2) {
            joinStatusLayout.setVisibility(View.GONE);
            roomNameGo.setVisibility(View.GONE);
        }
    }

    public void toggleJoinRoom() {
        final RoomState roomData = RoomManager.getInstance().getRoomState();
        // Status 0 joins at once without confirmation; any other status asks first through a
        // dialog.
        if (roomData.getRoomStatus() == 0) {
            RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
            roomJoinManageAo.roomId = roomBean.roomId;
            roomJoinManageAo.userId = getCurrentUserId();
            roomJoinManageAo.status = 1;
            RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
                @Override
                public void onSuccess(Map data) {
                    // Local state is flipped only after the server accepts. The button is then
                    // redrawn from it, and the change is posted on EventBus as a type 1
                    // RoomInfoUpdateBean plus EventHolder.of(0).
                    roomData.toggleRoomStatus();
                    ToastUtils.show(R.string.str_join_room_successfully);
                    updateJoinState(roomData.getRoomStatus());
                    RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                    roomInfoUpdateBean.identification = roomData.getRoomStatus();
                    roomInfoUpdateBean.type = 1;
                    EventBus.getDefault().post(roomInfoUpdateBean);
                    EventBus.getDefault().post(EventHolder.of(0));
                }
            });
        } else {
            // Skips the dialog when the context is null or is an Activity that is finishing.
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle(R.string.str_tips);
                dialog.setMessage(R.string.str_sure_to_unjoin);
                dialog.setConfirmButton(R.string.str_confirm, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
                        roomJoinManageAo.roomId = roomBean.roomId;
                        roomJoinManageAo.userId = getCurrentUserId();
                        // Recomputed when the user confirms, from the state at that moment. If the
                        // status has become 0 meanwhile, this sends a join (1) instead of a leave
                        // (0).
                        roomJoinManageAo.status = roomData.getRoomStatus() == 0 ? 1 : 0;
                        RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                // Shows the server's error message as a toast.
                                ToastUtils.show(RoomInfoPopView.this.context, msg, 0);
                            }

                            @Override
                            public void onSuccess(Map data) {
                                roomData.toggleRoomStatus();
                                ToastUtils.show(R.string.str_success);
                                updateJoinState(roomData.getRoomStatus());
                                RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                                roomInfoUpdateBean.identification = roomData.getRoomStatus();
                                roomInfoUpdateBean.type = 1;
                                EventBus.getDefault().post(roomInfoUpdateBean);
                                EventBus.getDefault().post(EventHolder.of(0));
                            }
                        });
                        // Closes right after sending, without waiting for the result, which
                        // arrives through the callback.
                        dialog.dismiss();
                    }
                });
                dialog.setCancelButton(R.string.str_cancel, new ConfirmDialog.CancelListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    public void setItemClickListener(ItemBinder itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    /**
     * Fills the profile page from bean and keeps it in roomBean. The whole body is wrapped, so any
     * exception silently stops the remaining steps and later views keep their old content.
     */
    public void bindRoomInfo(RoomBean bean) {
        try{
            roomBean = bean;
            ImageLoader.loadUrlWithPlaceholder(avatar, bean.cover, 16);
            roomName.setText(roomBean.title);
            memberCountText = String.valueOf(bean.roomMembers);
            roomMember.setText(memberCountText);
            String tip = context.getString(R.string.str_member_num, memberCountText);
            String str = context.getString(R.string.str_member);
            SpannableString spannableString = new SpannableString(tip);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_F3AD6C));
            // Colors only the count. The span starts one character past the length of the plain
            // member label, so with a label of "Members" and a tip of "Members 25" it covers "25".
            // If the tip is shorter than that start, setSpan throws and the catch below ends the
            // binding.
            spannableString.setSpan(colorSpan, str.length() + 1, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            memberCount.setText(spannableString);
            // Room type comes from the shared RoomState, not from the bean. Type two is checked
            // first, and anything not matching two, zero or one falls back to the chat label.
            if (RoomManager.getInstance().getRoomState().isTypeTwo()) {
                roomTag.setText(context.getResources().getText(R.string.str_cp));
            } else if (RoomManager.getInstance().getRoomState().isTypeZero()) {
                roomTag.setText(context.getResources().getText(R.string.str_chat));
            } else if (RoomManager.getInstance().getRoomState().isTypeOne()) {
                roomTag.setText(context.getResources().getText(R.string.str_dating));
            } else {
                roomTag.setText(context.getResources().getText(R.string.str_chat));
            }
            updateJoinState(RoomManager.getInstance().getRoomState().getRoomStatus());
            // getAllGradle becomes the bar maximum and exp the progress. roomBean must already be
            // assigned above, because updateLevelView reads it.
            updateLevelView(bean.getAllGradle(), bean.exp);
            settingView.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
            reportView.setVisibility(isAuthor ? View.GONE : View.GONE);
            // String.valueOf turns a null announcement into the text "null", a value that
            // roomInfoChange will not write back.
            announcement.setText(String.valueOf(bean.announcement));
        }catch (Exception e){
        }

    }
    
    @Override
    public void initContentView(View rootView) {
        super.initContentView(rootView);
        // Pairs with the unregister in dismiss. showAtLocation registers again only when needed,
        // because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        close = rootView.findViewById(R.id.iv_close);
        settingView = rootView.findViewById(R.id.iv_setting);
        reportView = rootView.findViewById(R.id.iv_report);
        reportView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        memberTab = rootView.findViewById(R.id.tv_member);
        profileTab = rootView.findViewById(R.id.tv_profile);
        viewPager = rootView.findViewById(R.id.view_pager);
        LinearLayout linearLayout = rootView.findViewById(R.id.body_layout);
        // The body is full screen width and three fifths of the screen height; a 2400 px screen
        // gives 1440 px.
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
        linearLayout.setLayoutParams(params);

        titleLayout = rootView.findViewById(R.id.rl_title);

        close.setOnClickListener(this);
        memberTab.setOnClickListener(this);
        profileTab.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        // Clearing the picker on dismiss makes onActivityResult drop results until showAtLocation
        // builds a new one.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                picker = null;
            }
        });
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.a_popview_room_info;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after the base dismiss, so events posted later no longer reach
        // roomInfoChange.
        EventBus.getDefault().unregister(this);
    }

    private View titleLayout;

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils judges too close to the previous one, before the base class
        // sees them.
        if (ClickUtils.isFastClick()) {
            return;
        }
        super.onClick(v);
        // Views are matched against the fields by reference, but the settings icon is matched by
        // id. The close icon opens the report popup anchored to itself and reads roomBean.userId,
        // so a room must be bound.
        if (v.equals(close)) {
            showReportPopup(close, roomId, roomBean.userId);

        } else if (v.equals(memberTab)) {
            viewPager.setCurrentItem(1);
        } else if (v.equals(profileTab)) {
            viewPager.setCurrentItem(0);
        } else if (v.equals(avatar)) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(avatar);
            }
        }else if(v.equals(roomTagLayout)){

        } else if (v.equals(joinStatusLayout)) {
            toggleJoinRoom();
        } else if (v.equals(titleLayout)) {
        }else if (v.getId() == R.id.iv_setting) {
            context.startActivity(new Intent(context, RoomSettingActivity.class));
        }else if(v.equals(why)){
            Room_RoomPersonalLevelActivity.start(context,1);
        }else if(v.equals(announcementLayout)){
            RoomNavigator.openAnnouncementEditor(activity, roomBean);
        }else if(v.equals(reportView)){
            ServiceLocator.getService(TamiService.class).goReportActivity("", roomBean.userId);
        }else{
            // Any other clicked view dismisses the popup.
            dismiss();
        }

    }
    
    /**
     * Delivered on the main thread, so views can be changed directly. Type 2 renames the room,
     * type 4 reloads the cover (updateRoomCover in this class posts it too), and type 5 replaces
     * the announcement. Other types, including the type 1 posted by toggleJoinRoom, change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChange(RoomInfoUpdateBean roomInfoUpdateBean) {
        if (roomInfoUpdateBean.type == 2) {
            roomBean.title = roomInfoUpdateBean.roomName;
            roomName.setText(roomBean.title);
        } else if (roomInfoUpdateBean.type == 3) {
        } else if(roomInfoUpdateBean.type == 4){
            ImageLoader.loadUrl(avatar,roomInfoUpdateBean.roomCover);
        }else if(roomInfoUpdateBean.type == 5){
            // Ignores empty announcements and the literal text "null"; an update carrying "null"
            // keeps the current text.
            if (!TextUtils.isEmpty(roomInfoUpdateBean.announcement)
                    && !TextUtils.equals("null", roomInfoUpdateBean.announcement)) {
                roomBean.announcement = roomInfoUpdateBean.announcement;
                announcement.setText(roomBean.announcement);
            }
        }

    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }
    
    /**
     * Serves a fixed list of pages that are already inflated. Each time the pager asks for a
     * position, the same View instance is added back, so page contents such as the member list
     * survive being removed.
     */
    public class RoomPagerAdapter extends PagerAdapter {
        
        public ArrayList<View> views;
        public Context context;
        
        public RoomPagerAdapter(Context context, ArrayList<View> views) {
            this.context = context;
            this.views = views;
        }
        
        @Override
        public int getCount() {
            return views.size();
        }
        
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
        
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public String getCurrentUserId() {
        // Falls back to an empty id when the stored register bean has no user info.
        UserInfoBean userInfoBean = UserInfoStore.loadRegisterBean(context).userInfo;
        return userInfoBean == null ? "" : userInfoBean.userId;
    }

    private static final int REQUEST_STORAGE_PERMISSION = 123;

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE);
    }

    private void pickImageWithPermission() {
        // With storage access the picker opens directly. Otherwise the request goes through the
        // proxy fragment, whose grant callback opens it.
        if (hasStoragePermission()) {
            picker.pickImage(1);
        } else {
            storagePermissionTask();
        }

    }

    private void showTipDialog() {
        // Same guard as the unjoin dialog: nothing is shown for a null context or a finishing
        // Activity.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            new TipDialog(context).show();
        }
    }

    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    private void storagePermissionTask() {
        // Request code 123 links the proxy fragment's callbacks and the annotation on this method
        // to the same permission request.
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionParams(PermissionConstants.STORAGE, REQUEST_STORAGE_PERMISSION,
                "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                picker.pickImage(1);
            }

            // A denial does nothing, so no picker opens.
            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            }
        });
        // commitNowAllowingStateLoss attaches the fragment synchronously and does not throw if the
        // activity state is already saved, so the request starts at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // dismiss unregisters, so reopening the same popup needs this. The check avoids a second
        // registration right after initContentView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebuilt on every show because dismiss sets picker to null.
        initImagePicker();
    }

    public void refreshRoomInfo(RoomAo roomAo, final RoomBean roomBean) {
        // Shows the passed bean at once, then rebinds with the server copy when one arrives. A
        // null reply keeps the first binding.
        bindRoomInfo(roomBean);
        RoomService2.getInstance().getRoomInfo(roomAo, new RetrofitCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean data) {
                if(data!=null)
                bindRoomInfo(data);
            }
        });
    }

    private void updateRoomCover(final String url) {
        // Shows the new cover before the server confirms. On success, a type 4 event tells
        // subscribers, this popup included, to load the url.
        ImageLoader.loadUrlWithPlaceholder(avatar,url,2);
        RoomAo roomAo = new RoomAo();
        roomAo.roomId = roomBean.roomId;
        roomAo.cover = url;
        RoomServiceProxy.updateRoom(roomAo, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                RoomInfoUpdateBean roomInfoUpdateBean = new RoomInfoUpdateBean();
                roomInfoUpdateBean.type = 4;
                roomInfoUpdateBean.roomCover = url;
                EventBus.getDefault().post(roomInfoUpdateBean);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (picker != null) {
            // Results only reach the picker while the popup is open; after dismiss picker is null
            // and the result is dropped.
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showReportPopup(View anchor, final String roomId, final String userId) {
        // Inflated with the application context and no parent.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.layout_room_report_popwindow, null);
        view.measure(0, 0);
        // A fixed window of 150 by 90 dp; passing true makes it focusable, so it takes input until
        // it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(view,
                ScreenUtils.dp2px(AppContext.getContext(), 150),
                ScreenUtils.dp2px(AppContext.getContext(), 90), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        View layoutTop = (View) view.findViewById(R.id.viewtop);
        layoutTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reports with both the room id and the user id, then closes the menu.
                ServiceLocator.getService(TamiService.class).goReportActivity(roomId, userId);
                popupWindow.dismiss();
            }
        });

        View layoutBottom = (View) view.findViewById(R.id.viewbottom);

        layoutBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the popup's stored roomId and the bound room's userId rather than this
                // method's parameters.
                addToBlackList(RoomInfoPopView.this.roomId, roomBean.userId);
            }
        });
        try {
            // An x offset of minus 150 dp plus the anchor width lines the popup's right edge up
            // with the anchor's right edge; a 40 dp anchor gives -110 dp. The popup sits 15 dp
            // below, and any failure to show it is swallowed.
            popupWindow.showAsDropDown(anchor, -ScreenUtils.dp2px(AppContext.getContext(), 150) + anchor.getWidth(),
                    ScreenUtils.dp2px(AppContext.getContext(), 15));
        } catch (Exception e) {
        }
    }

    private void addToBlackList(String vsId, String userId) {
        // The toast appears before anything is stored, even when both ids are empty.
        ToastUtils.show(AppContext.getContext().getString(R.string.str_had_add_black_list));
        // Each non-empty id is appended to a JSON string array kept in preferences; stored ["r1"]
        // plus r2 becomes ["r1","r2"]. An empty value, or one that parses to null, starts a new
        // list. Duplicates are appended again, and stored text that is not a JSON string array
        // makes Gson throw.
        if (!TextUtils.isEmpty(vsId)) {
            String blackListStr = SpUtils.getString(AppContext.getContext(),PrefKeys.BLACK_LIST_VS_IDS, "");
            List<String> blackList = new ArrayList<>();
            if (TextUtils.isEmpty(blackListStr)) {
                blackList.add(vsId);
                SpUtils.putString(AppContext.getContext(),PrefKeys.BLACK_LIST_VS_IDS, new Gson().toJson(blackList));
            } else {
                List<String> blackListObj = new Gson().fromJson(blackListStr, new TypeToken<List<String>>() {
                }.getType());
                if (blackListObj == null) {
                    blackList.add(vsId);
                    SpUtils.putString(AppContext.getContext(),PrefKeys.BLACK_LIST_VS_IDS, new Gson().toJson(blackList));
                } else {
                    blackListObj.add(vsId);
                    SpUtils.putString(AppContext.getContext(),PrefKeys.BLACK_LIST_VS_IDS, new Gson().toJson(blackListObj));
                }
            }
        }

        // Same steps for the user id, under a separate key.
        if (!TextUtils.isEmpty(userId)) {
            String blackListStr = SpUtils.getString(AppContext.getContext(),PrefKeys.BLACK_LIST_USER_IDS, "");
            List<String> blackList = new ArrayList<>();
            if (TextUtils.isEmpty(blackListStr)) {
                blackList.add(userId);
                SpUtils.putString(AppContext.getContext(),PrefKeys.BLACK_LIST_USER_IDS, new Gson().toJson(blackList));
            } else {
                List<String> blackListObj = new Gson().fromJson(blackListStr, new TypeToken<List<String>>() {
                }.getType());
                if (blackListObj == null) {
                    blackList.add(userId);
                    SpUtils.putString(AppContext.getContext(),PrefKeys.BLACK_LIST_USER_IDS, new Gson().toJson(blackList));
                } else {
                    blackListObj.add(userId);
                    SpUtils.putString(AppContext.getContext(),PrefKeys.BLACK_LIST_USER_IDS, new Gson().toJson(blackListObj));
                }
            }
        }
        // Posted even when nothing was stored, so listeners for the ReprotEvent key hear of every
        // blacklist action.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(eventBusBaseData);
    }
}
