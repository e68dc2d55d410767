/*
 * Shows a bottom-sheet dialog with a room member's profile card and the actions the viewer may
 * take on that member: mention, gift, message, call, follow, copy ID, kick out, and an owner menu
 * for admin, block and report. The constructor inflates the layout, binds the views and registers
 * on EventBus. Callers then set the listener, owner and block flags and action items, and call
 * showMember. showMember fills the card from the given bean and starts separate account,
 * anchor-detail and anchor-limit requests, whose callbacks refine the card as they arrive. Those
 * callbacks share goddessDetail, anchorLimit, newCharge and the honorsLayout row, so the final row
 * depends on arrival order.
 */
package com.obnotro.app.room.room.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.data.QueryFansRecordBean;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelAo;
import com.belrivex.tami.common.bean.AnchorLimitFansLevelBean;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiEditAo;
import com.belrivex.tami.common.user.DaldeLorGoddessDetail;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.belrivex.tami.common.widget.UserLevelOrCharmBigView;
import com.belrivex.tami.common.widget.UserSexOrAgeView;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.obnotro.app.room.room.member.adapter.PopActionAdapter;
import com.obnotro.app.room.room.micropop.ActionItem;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.room.util.R;
import app.dialog.api.UserApi;
import app.room.purchase.PurchaseRequests;
import app.room.dialog.NobleUtils;
import app.ui.widget.DividerItemDecoration;
import app.room.api2.RoomService2;
import app.fans.callbacks.FansRecordCallback;
import app.fans.callbacks.RefreshCallback;
import app.ui.callbacks.ClickCallback;
import app.service.ServiceLocator;
import app.activity.ActivityTracker;
import app.roomapi.RoomRequests;
import app.activity.call.CallFlowManager;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util3.ViewUtils;
import app.tami.ui.FollowViewKt;
import app.core.module.common.widget.StarLevelView;
import app.common.ClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import daldelor.badge.call.impl.BadgeMemberInfoLayout;

public class MemberPopView extends Dialog implements View.OnClickListener {
    /**
     * nobleBg and nobleBadge are driven only by the member's noble level in bindMemberInfo.
     */
    private ImageView nobleBg;
    private ImageView nobleBadge;
    /**
     * superIdLayout and idText are alternatives: loadGoddessDetail shows superIdLayout and hides
     * idText when the anchor detail has specialId set, and does the reverse otherwise.
     */
    private FrameLayout superIdLayout;
    private TextView idText;
    private TextView superIdText;

    /**
     * Callbacks to the hosting screen; every listener-based click path checks that it is set, and
     * onClick ignores all clicks while it is null.
     */
    public interface OnPopActionListener {

        void onMentionClick();

        /**
         * Receives the block state as it was before the tap, so true means the user picked the
         * unblock label.
         */
        void onBlockClick(boolean isBlocked);

        /**
         * Called for adapter rows with the row's item and adapter position, and for the kick-out
         * button with the first kick-out menu item and position 0.
         */
        void onActionItemClick(ActionItem action, int position);


        void onReportClick();

        /**
         * type is 3 when granting admin and 1 when removing it, the same identification values
         * createRoleView renders as admin and member.
         */
        void onAdminChange(int type, MemberBean memberBean);

        void onAvatarClick();

    }
    public static final String TYPE_BLOCK = "block";
    public static final String TYPE_REPORT = "report";
    /**
     * Set by showMember and changed in place by the account callback, so the caller's bean also
     * receives the refreshed name, avatar, IDs and grade.
     */
    private MemberBean memberBean;
    /**
     * Assigned in bindMemberInfo even when empty; the copy-ID click does nothing while it is null
     * or empty.
     */
    private String displayId;//用户ID
    private RecyclerView actionRecycler;
    private ImageView moreView, mentionView, giftView;
    private LinearLayout copyIdLayout, honorsLayout, sendMsgOnlyLayout;
    private LinearLayout sendMsgLayout;
    private LinearLayout priceLayout;
    private LinearLayout followLayout;
    private TextView usernameText;
    private UserAvatarFrameView avatarView;
    private ImageView roleIcon;
    private LinearLayout userRoleLayout;
    private TextView roleNameText;
    private TextView kickOutView;

    private PopActionAdapter actionAdapter;
    private OnPopActionListener actionListener;

    /**
     * blocked and owner come from the caller and must be set before the more button is tapped;
     * followed changes only through updateFollow events.
     */
    private boolean blocked, owner, followed;
    private ConstraintLayout callMeLayout;
    private View freeCardView;
    private ImageView noThresholdIcon;
    /**
     * Filled by the anchor-detail request and null until it returns; the message, call and
     * free-card clicks return early while it is null.
     */
    private DaldeLorGoddessDetail goddessDetail;
    /**
     * Written by loadAnchorLimit's callback and by updateAnchorInfo events; the call flow reads
     * its minimum minutes.
     */
    private AnchorLimitFansLevelBean anchorLimit;
    private TextView minMinsText;
    private TextView priceText;
    private Activity activity;
    private GridLayoutManager layoutManager;
    /**
     * Set from the account response before addHonorViews reads it; while true, loadUserRelation
     * leaves out the new-user icon.
     */
    private boolean newCharge;
    private View rootView;
    private UserLevelOrCharmBigView levelView;
    private UserLevelOrCharmBigView charmView;
    private BaseQuickAdapter<PropDetailBean, BaseViewHolder> propAdapter;
    private BadgeMemberInfoLayout badgeLayout;

    /**
     * Inflation, view binding and EventBus registration all happen here, so the setters and
     * listener can be used right after construction, before showMember.
     */
    public MemberPopView(Activity activity) {
        super(activity, R.style.bottom_dialog);
        this.activity = activity;
        initWindow();
    }


    /**
     * Unregistering before super.dismiss stops further updateFollow and updateAnchorInfo events
     * from reaching a closed card; registration happens once, in initWindow.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Called with the bean as passed and again after the account response overwrites its fields,
     * so the card shows the caller's data first and is then refreshed.
     */
    private void bindMemberInfo(MemberBean memberBean) {
        // The assignment updates displayId even when the new value is empty, while the two ID
        // texts keep whatever they showed before.
        if (!TextUtils.isEmpty(displayId = memberBean.getDisplayId())) {
            idText.setText("ID " + displayId);
            superIdText.setText(displayId + "");
        }
        usernameText.setText(String.valueOf(memberBean.userName));
        avatarView.setUserAvatar(memberBean.avatarUrl, memberBean.gender);
        NobleUtils.setNobleIconVisibility(nobleBadge, memberBean.nobleLevel);
        NobleUtils.hideNobleGiftIcon(nobleBg, memberBean.nobleLevel);
    }

    /**
     * Builds the honours row in a fixed order: sex/age badge, role pill, then the optional
     * new-charge icon. loadUserRelation then appends its icons and the fans badge asynchronously,
     * so those land after these.
     */
    private void addHonorViews(MemberBean memberBean) {
        UserSexOrAgeView sexOrAgeView = new UserSexOrAgeView(activity);
        sexOrAgeView.setAgeSex(memberBean.gender, memberBean.age);
        // Adding before reading the params lets honorsLayout supply LinearLayout.LayoutParams when
        // the view has none, which the cast below relies on.
        honorsLayout.addView(sexOrAgeView);
        LinearLayout.LayoutParams sexLayoutParams = (LinearLayout.LayoutParams) sexOrAgeView.getLayoutParams();
        sexLayoutParams.width = ScreenUtils.dp2px(32);
        sexLayoutParams.height = ScreenUtils.dp2px(14);
        // The 4dp gap goes on the right in left-to-right layouts and on the left in RTL, so it
        // always follows the view in reading order; the other icon builders use the same rule.
        if (!RtlLayoutUtils.isRtlLayout(activity)) {
            sexLayoutParams.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            sexLayoutParams.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        sexOrAgeView.setLayoutParams(sexLayoutParams);

        View roleView = createRoleView();
        honorsLayout.addView(roleView);

        if (newCharge) {
            View newChargeIcon = createChargeIcon();
            honorsLayout.addView(newChargeIcon);
        }
        loadUserRelation(memberBean.userId, memberBean.appId);
    }

    /**
     * A 36x14dp icon; loadUserRelation adds it only for a new user without a new charge, so it
     * never appears beside the charge icon.
     */
    private View createNewUserIcon() {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_role_new_user);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(36), ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(activity)) {
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private View createChargeIcon() {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_role_new_charge);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(71), ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(activity)) {
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Reads memberBean.identification rather than a parameter, so memberBean must be set. 0 hides
     * the pill, 1 shows the member icon and text, and 2 and 3 show owner and admin, each with its
     * own background drawable. Any other value keeps the inflated defaults.
     */
    private View createRoleView() {
        View roleView = LayoutInflater.from(activity).inflate(R.layout.view_room_roles,
                null);
        ImageView roleIcon = roleView.findViewById(R.id.iv_user_role_ic);
        TextView roleName = roleView.findViewById(R.id.tv_user_role_name);

        int role = memberBean.identification;
        if (role == 0) {
            roleView.setVisibility(View.GONE);
        } else if (role == 1) {
            roleIcon.setImageResource(R.drawable.live_room_user_member);
            roleName.setText(R.string.str_member);
        } else if (role == 2) {
            roleIcon.setImageResource(R.drawable.live_room_user_owner);
            roleName.setText(R.string.str_owner);
            roleView.setBackground(activity.getResources().getDrawable(R.drawable.shape_r27_7c40ff));
        } else if (role == 3) {
            roleIcon.setImageResource(R.drawable.live_room_user_admin);
            roleName.setText(R.string.str_admin);
            roleView.setBackground(activity.getResources().getDrawable(R.drawable.shape_r27_ffbb0b));
        }
        // Fixed 14dp height like the other honours items, with the width wrapping the role text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(activity)) {
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        roleView.setLayoutParams(layoutParams);
        return roleView;
    }

    private View createAgencyIcon() {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.iv_agency);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(54), ScreenUtils.dp2px(14));
        if (!RtlLayoutUtils.isRtlLayout(activity)) {
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Must run on the inflated content view before the dialog is shown; the adapter is created
     * before initListeners because that method attaches the item click listener to it.
     */
    public void bindViews(View view) {
        rootView = view;
        nobleBadge = view.findViewById(R.id.member_pop_noble_badge);
        nobleBg = view.findViewById(R.id.member_pop_noble_bg);

        giftView = view.findViewById(R.id.iv_send_gift);
        kickOutView = view.findViewById(R.id.iv_kick_out);
        idText = view.findViewById(R.id.tv_id);
        avatarView = view.findViewById(R.id.iv_pop_avatar);
        usernameText = view.findViewById(R.id.tv_pop_username);
        sendMsgLayout = view.findViewById(R.id.ll_send_msg);
        sendMsgOnlyLayout = view.findViewById(R.id.ll_send_msg_only);
        userRoleLayout = view.findViewById(R.id.ll_user_role);
        roleNameText = view.findViewById(R.id.tv_pop_user_role_name);
        roleIcon = view.findViewById(R.id.iv_pop_user_role_ic);
        mentionView = view.findViewById(R.id.iv_mention);
        moreView = view.findViewById(R.id.iv_more);
        callMeLayout = view.findViewById(R.id.cl_call_me);
        noThresholdIcon = view.findViewById(R.id.iv_call_no_threshold);
        freeCardView = view.findViewById(R.id.iv_freecard_call);
        priceText = view.findViewById(R.id.tv_price);
        honorsLayout = view.findViewById(R.id.ll_honors);
        actionRecycler = view.findViewById(R.id.recyclerView_pop_action);
        priceLayout = view.findViewById(R.id.lin_price);
        levelView = view.findViewById(R.id.view_level);
        charmView = view.findViewById(R.id.view_charm);
        copyIdLayout = view.findViewById(R.id.lin_copy_id);
        minMinsText = view.findViewById(R.id.tv_min_mins);
        followLayout = view.findViewById(R.id.ll_follow);
        superIdLayout = view.findViewById(R.id.fl_super_id);
        superIdText = view.findViewById(R.id.tv_super_id);
        badgeLayout = view.findViewById(R.id.badge_info);

        // Starts with one span; setActionItems resets the span count to the number of actions so
        // they all sit in one row.
        layoutManager =  new GridLayoutManager(activity, 1);
        actionRecycler.setLayoutManager(layoutManager);
        actionRecycler.addItemDecoration(new DividerItemDecoration(activity));
        // Starts without data; setActionItems supplies the list.
        actionAdapter = new PopActionAdapter(R.layout.a_room_micro_item_popmenu, null);

        initListeners();
        actionRecycler.setAdapter(actionAdapter);

    }

    private void initListeners() {
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is read at click time, so one set after bindViews still receives
                // row clicks.
                if (actionListener != null) {
                    actionListener.onActionItemClick((ActionItem) adapter.getData().get(position), position);
                }
            }
        });
        copyIdLayout.setOnClickListener(this);
        mentionView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        sendMsgLayout.setOnClickListener(this);
        sendMsgOnlyLayout.setOnClickListener(this);
        kickOutView.setOnClickListener(this);
        callMeLayout.setOnClickListener(this);
        freeCardView.setOnClickListener(this);
        followLayout.setOnClickListener(this);
    }

    public int getLayoutId() {
        return R.layout.a_popview_member_info;
    }

    /**
     * Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so with bottom gravity the card
     * spans the screen width on the bottom edge over a half-dimmed background.
     */
    public void initWindow() {
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.dimAmount = 0.5F;
        params.width = -1;
        params.height = -2;

        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // Registration comes last, after the views that the event subscribers update are bound.
        bindViews(contentView);
        EventBus.getDefault().register(this);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlock(boolean isBlocked) {
        this.blocked = isBlocked;
    }

    public void setOnPopActionListener(OnPopActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Null or empty hides the action row; otherwise the span count equals the item count, e.g.
     * three actions lay out as one row of three columns.
     */
    public void setActionItems(List<ActionItem> actions) {
        if (actions == null || actions.isEmpty()) {
            actionRecycler.setVisibility(View.GONE);
        } else {
            actionRecycler.setVisibility(View.VISIBLE);
            layoutManager.setSpanCount(actions.size());
            if (actionAdapter != null) {
                actionAdapter.setNewData(actions);
            }
        }
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * Returns without binding anything when the member, its userId or the current room bean is
     * missing. memberBean is already replaced by then, so later clicks see the new bean.
     */
    public void showMember(final MemberBean member) {
        this.memberBean = member;
        if (memberBean == null || memberBean.userId == null
                || RoomManager.getInstance().getRoomData() == null
                || RoomManager.getInstance().getRoomData().getRoomBean() == null) {
            return;
        }

        String userId = memberBean.userId;
        // Viewing oneself hides mention, more and follow; the else branch does not show
        // followLayout, which only updateFollow makes visible for other users.
        if (TextUtils.equals(userId, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId)) {
            mentionView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
        } else {
            mentionView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
        }
        bindMemberInfo(member);
        Room_AccountAo accountAo = new Room_AccountAo();
        accountAo.userId = member.userId;
        accountAo.appId = member.appId;
        // A member without an appId is looked up in the current app.
        if (member.appId == null) {
            accountAo.appId = AppConfig.getCurrentAppId();
        }
        accountAo.category = 0;
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // Kick-out is offered only to a super admin looking at someone other than themselves.
        if (registerBean != null && registerBean.userInfo.isSuperAdmin()) {
            if (!member.isSelf(RoomManager.getCurrentUserId(), AppConfig.getCurrentAppId())) {
                kickOutView.setVisibility(View.VISIBLE);
            } else {
                kickOutView.setVisibility(View.GONE);
            }
        } else {
            kickOutView.setVisibility(View.GONE);
        }
        // The anchor-detail, account and anchor-limit requests run at the same time, and their
        // callbacks may arrive in any order.
        loadGoddessDetail(member, UserInfoUtils2.getRegisterBean(AppContext.getContext()));
        PurchaseRequests.getAccountIntegral(accountAo, new RetrofitCallback<Room_AccountDetail>() {
            @Override
            public void onError(int code, String msg) {
                // A failed account lookup closes the whole card.
                super.onError(code, msg);
                dismiss();
            }
            @Override
        public void onSuccess(final Room_AccountDetail accountDetail) {
                if (accountDetail != null) {
                    // When the tracker reports no started activities, the response is dropped
                    // without touching the views.
                    if (ActivityTracker.getInstance().getStartedCount() == 0) {
                        return;
                    }
                    newCharge = accountDetail.newCharge;
                    member.userName = accountDetail.nickname;
                    member.starResource = accountDetail.getStarResource();
                    member.uid = accountDetail.uid;
                    // An age of 0 in the response keeps the member's previous age.
                    if (accountDetail.age != 0) {
                        member.age = String.valueOf(accountDetail.age);
                    }
                    // The grade is kept only when the role string is exactly "0"; an empty or any
                    // other role stores -1.
                    if (!TextUtils.isEmpty(accountDetail.role) && accountDetail.role.equals("0")) {
                        member.userGrade = accountDetail.userGrade;
                    } else {
                        member.userGrade = -1;
                    }
                    member.gender = accountDetail.sex;
                    member.avatarUrl = accountDetail.headImg;
                    member.nobleLevel = accountDetail.nobleLevel;
                    member.displayId = accountDetail.displayId;
                    member.appId = accountDetail.appId;
                    bindMemberInfo(member);
                    // Clearing first lets the honours be rebuilt without duplicating the items
                    // from the first pass.
                    honorsLayout.removeAllViews();
                    addHonorViews(member);
                    if (goddessDetail != null && goddessDetail.isAnchor()) {
                        honorsLayout.addView(new StarLevelView().createView(goddessDetail.starLevel4Real, MemberPopView.this.getContext()));
                    }
                    badgeLayout.setBadgeInfo(accountDetail.badgeCount, accountDetail.badges, member.appId, member.userId);
                }

                // Only the first prop detail is used, and only when its effect is non-empty, to
                // set the avatar frame; otherwise the frame is left unchanged.
                if (accountDetail != null && accountDetail.propDetails != null && accountDetail.propDetails.size() > 0 &&
                        accountDetail.propDetails.get(0) != null && !TextUtils.isEmpty(accountDetail.propDetails.get(0).propEffect)) {
                    avatarView.setUserFrame(accountDetail.propDetails.get(0).propEffect);
                }
            }
        });
        loadAnchorLimit();
    }

    /**
     * Non-owners get the shared report popup for the member; owners get a local menu with report,
     * an admin toggle and block or unblock.
     */
    private void showMoreMenu(View anchorView) {
        StackTraceLogger.logTagged("OkHttpResult", "isOwner=" + owner);
        if (!owner) {
            showReportWindow(anchorView, memberBean.uid + "", memberBean.userId, memberBean.appId);
        } else {
            final PopupWindow popupWindow = new PopupWindow(activity);
            View moreMenuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.a_operation_more, null);
            popupWindow.setContentView(moreMenuView);

            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A non-null background is what lets outside touches dismiss a PopupWindow on older
            // Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            moreMenuView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Report closes only the popup, block below closes the whole card, and the
                        // admin items close neither.
                        actionListener.onReportClick();
                        popupWindow.dismiss();
                    }
                }
            });
            if (owner) {
                // A member whose identification is 3 is offered admin removal and anyone else
                // admin granting, so exactly one of the two items is visible.
                if (memberBean.identification == 3) {
                    moreMenuView.findViewById(R.id.tv_admin_remove).setVisibility(View.VISIBLE);
                    moreMenuView.findViewById(R.id.tv_admin).setVisibility(View.GONE);
                } else {
                    moreMenuView.findViewById(R.id.tv_admin_remove).setVisibility(View.GONE);
                    moreMenuView.findViewById(R.id.tv_admin).setVisibility(View.VISIBLE);
                }
            } else {
                moreMenuView.findViewById(R.id.tv_admin_remove).setVisibility(View.GONE);
                moreMenuView.findViewById(R.id.tv_admin).setVisibility(View.GONE);
            }
            moreMenuView.findViewById(R.id.tv_admin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Sends 3 to grant admin; the removal item below sends 1, e.g. demoting an
                        // admin back to the member role.
                        actionListener.onAdminChange(3, memberBean);
                    }
                }
            });
            moreMenuView.findViewById(R.id.tv_admin_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAdminChange(1, memberBean);
                    }
                }
            });
            // The label names the opposite of the current state, e.g. blocked true shows the
            // unblock text.
            String blockLabel = blocked ? activity.getString(R.string.str_unblock) :
                    activity.getString(R.string.str_block);
            TextView blockView = moreMenuView.findViewById(R.id.tv_block);
            blockView.setText(blockLabel);
            blockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onBlockClick(blocked);
                        dismiss();
                    }
                }
            });

            // The popup drops below the anchor, shifted left by 12dp in RTL and by 50dp otherwise.
            if (RtlLayoutUtils.isRtlLayout(activity)) {
                popupWindow.showAsDropDown(anchorView, -ScreenUtils.dp2px(AppContext.getContext(), 12.0F), 0);
            } else {
                popupWindow.showAsDropDown(anchorView, -ScreenUtils.dp2px(AppContext.getContext(), 50.0F), 0);
            }
        }
    }

    /**
     * Returns silently when the activity is finishing or destroyed, and needs an AppCompatActivity
     * because of the cast. The gift event is posted only while the fragment manager has not saved
     * state, but the card is dismissed either way.
     */
    private void onGiftClick() {
        if (activity == null || activity instanceof Activity && activity.isFinishing() ||
                activity instanceof Activity && activity.isDestroyed()) {
            return;
        }
        if (!((AppCompatActivity)activity).getSupportFragmentManager().isStateSaved()) {
            RoomGiftDialogBean bean = new RoomGiftDialogBean();
            bean.channelType = 0;
            bean.memberBean = memberBean;
            // The gift dialog is opened by whichever EventBus subscriber handles
            // RoomGiftDialogBean, with channel type 0 and this member as input.
            EventBus.getDefault().post(bean);
        }
        dismiss();
    }

    /**
     * Fast repeated taps are dropped. With no listener set, every click is ignored, including
     * copy, follow, call and message, which do not use the listener.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (actionListener == null) {
            return;
        }
        if (v == mentionView) {
            actionListener.onMentionClick();
        } else if (v == avatarView) {
            actionListener.onAvatarClick();
        } else if (v == moreView) {
            showMoreMenu(moreView);
        } else if (v == giftView) {
            onGiftClick();
        } else if (v.equals(sendMsgLayout) || v.equals(sendMsgOnlyLayout)) {
            if (goddessDetail == null) {
                return;
            } else {
                // startChat runs only if the service invokes the passed callback; a null anchor
                // detail makes the tap a no-op.
                ServiceLocator.getService(TamiService.class).canSendMsg(goddessDetail.appId,
                        goddessDetail.getUserId(), goddessDetail.isAnchor(), () -> {
                            startChat();
                        });
            }
        } else if (v.equals(kickOutView)) {
            // Expects the kick-out menu to hold at least one item.
            ActionItem actionItem = RoomService2.getInstance().getKickOutMenu().get(0);
            actionListener.onActionItemClick(actionItem, 0);
        } else if (v.equals(freeCardView))//免费卡片
        {
            if (goddessDetail == null) {
                return;
            }
            dismiss();
            // The free-card flag is set before the live screen opens for the anchor's vsId.
            ServiceLocator.getService(TamiService.class).setUserFreeCard("RoomCard");
            ServiceLocator.getService(IArgoraService.class).goLiveActivity(activity, goddessDetail.vsId, "FromMySelfCall");
        } else if (v.equals(callMeLayout)) {
            // The card closes before the null checks, so a tap with missing anchor detail or
            // limits just closes it.
            dismiss();
            if (goddessDetail == null || anchorLimit == null) {
                return;
            }
            int minMinutes = anchorLimit.linkMinMinutes;
            // If showCallKeepDialog reports that it handled the tap, the call continues only from
            // its refresh callback. That callback shows the price notice, starting the call when
            // the notice is confirmed, or at once when the notice is not shown.
            if (ServiceLocator.getService(RoomService.class).showCallKeepDialog(ActivityTracker.getInstance().getCurrentActivity(), new RefreshCallback() {
                @Override
                public void onRefresh() {
                    if (!ServiceLocator.getService(TamiService.class).showCallNotifyPop(activity, (int) goddessDetail.getPrice(), minMinutes, goddessDetail.getHeadImg(), goddessDetail.getNickName(), new RefreshCallback() {
                        @Override
                        public void onRefresh() {
                            startVideoCall();
                        }
                    })) {
                        startVideoCall();
                    }
                }
            })) {
                return;
            }
            if (goddessDetail == null || TextUtils.isEmpty(goddessDetail.vsId)) {
                return;
            } else {
                CallFlowManager callFlow = CallFlowManager.manager;
                // With a free card available the same price notice is shown; otherwise
                // CallFlowManager.startCall takes the paid path and calls back into
                // startVideoCall.
                if (callFlow.isFreeCardAvailable("RoomCard", goddessDetail.getPrice(), goddessDetail.vsId)) {
                    if (!ServiceLocator.getService(TamiService.class).showCallNotifyPop(activity, (int) goddessDetail.getPrice(), minMinutes, goddessDetail.getHeadImg(), goddessDetail.getNickName(),
                            new RefreshCallback() {
                                @Override
                                public void onRefresh() {
                                    startVideoCall();
                                }
                            })
                    ) {
                        startVideoCall();
                    }
                    return;
                } else {
                    callFlow.startCall(memberBean.userId, memberBean.appId, activity, (int) goddessDetail.getPrice(),
                            goddessDetail.getHeadImg(), goddessDetail.getNickName(),
                            new ClickCallback() {
                                @Override
                                public void onClick() {
                                    startVideoCall();
                                }
                            });
                    return;
                }
            }

        } else if (v.equals(copyIdLayout)) {
            // Copies the display ID as plain text; nothing is copied while it is empty.
            if (TextUtils.isEmpty(displayId)) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", displayId);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(R.string.str_copy_success);
        } else if (v == followLayout) {
            // When already followed, the tap opens an unfollow confirmation, which needs a
            // FragmentActivity for its fragment manager; otherwise a single tap sends a like.
            if (followed) {
                if (activity instanceof FragmentActivity) {
                    ServiceLocator.getService(TamiService.class).showUnFollowDialog(((FragmentActivity) activity).getSupportFragmentManager(), memberBean.appId, memberBean.userId);
                }
            } else {
                ServiceLocator.getService(TamiService.class).clickLike(memberBean.appId, memberBean.userId);
            }
        }
    }

    /**
     * Keeps the last non-null limits posted on the bus; a null post leaves the stored value in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnchorInfo(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
        if (anchorLimitFansLevelBean != null) {
            this.anchorLimit = anchorLimitFansLevelBean;
        }
    }

    /**
     * Ignored before a member is shown and when the member is the viewer. Every other event shows
     * followLayout; only the two like-button keys change followed, and any other key re-renders
     * the current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollow(EventBusBaseData info) {
        if (memberBean == null || TextUtils.equals(UserInfoUtils2.getUserIdString(), memberBean.userId)) {
            return;
        }
        followLayout.setVisibility(View.VISIBLE);
        if (info.KEY.equals(EventBusBaseData.showUnlikeButton)) {
            followed = true;
        } else if (info.KEY.equals(EventBusBaseData.showLikeButton)) {
            followed = false;
        }
        FollowViewKt.setFollowState(followed, followLayout);

    }

    /**
     * The cached string is the status that loadGoddessDetail stored for this vsId, and it is
     * stored only for priced anchors. The toasts read the live status: 1 shows busy, 2 shows
     * offline, and any other value does nothing.
     */
    private void startVideoCall() {
        // Only a cached status of "0" lets the call go ahead; otherwise tell the user why not
        if (RuntimeState.cachedUsers.get(goddessDetail.vsId) != null
                && RuntimeState.cachedUsers.get(goddessDetail.vsId).equals("0")) {
            // The call source records the room type, e.g. a room of type 2 gives
            // "fromRoomMemberPop2".
            RuntimeState.callSource = "fromRoomMemberPop" + RoomManager.getInstance().getRoomData().getRoomBean().type;
            ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(activity, goddessDetail.vsId, "FromMySelfCall", null);
            dismiss();
            return;
        }
        if (goddessDetail.getStatus() == 1) {
            ToastUtils.show(getContext().getString(R.string.str_the_girl_is_busy));
        } else if (goddessDetail.getStatus() == 2) {
            ToastUtils.show(getContext().getString(R.string.str_the_girl_is_offline));
        }
    }


    /**
     * The card closes first, and the anchor's name and avatar are registered with the IM service
     * before the conversation opens so the chat screen can show them.
     */
    private void startChat() {
        dismiss();
        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getHeadImg());
        ServiceLocator.getService(IRongIMService.class).startConversation(activity, goddessDetail.vsId, goddessDetail.getNickName());
    }

    public void showReportWindow(View view, String vsId, String userId, String appId) {
        ServiceLocator.getService(TamiService.class).showReportPopWindow(view, vsId, userId, appId);
    }

    /**
     * Queries the limits between the viewer and the member as anchor, then picks the hint. A
     * positive fans level shows the fan-level text; otherwise a minimum of 0 or more minutes shows
     * the minutes text, and a negative minimum clears it.
     */
    private void loadAnchorLimit() {
        AnchorLimitFansLevelAo fansLevelAo = new AnchorLimitFansLevelAo();
        fansLevelAo.userId = UserInfoUtils2.getUserIdString();
        fansLevelAo.anchorUserId = memberBean.userId;
        fansLevelAo.anchorAppId = memberBean.appId;
        RoomRequests.queryAnchorLimitFansLevel(fansLevelAo, new RetrofitCallback<AnchorLimitFansLevelBean>() {
            @Override
            public void onSuccess(AnchorLimitFansLevelBean anchorLimitFansLevelBean) {
                if (anchorLimitFansLevelBean == null) {
                    return;
                }
                anchorLimit = anchorLimitFansLevelBean;
                if (anchorLimitFansLevelBean.linkFansLevel > 0) {
                    minMinsText.setText(String.format(AppContext.getContext().getResources().getString(R.string.str_enter_fan_level), anchorLimitFansLevelBean.linkFansLevel));
                } else if (anchorLimitFansLevelBean.linkMinMinutes >= 0) {
                    minMinsText.setText(String.format(AppContext.getContext().getResources().getString(R.string.str_min_at_least_s), anchorLimitFansLevelBean.linkMinMinutes + ""));
                } else {
                    minMinsText.setText("");
                }
                // Called here and from the anchor-detail callback, so whichever of the two
                // responses arrives second performs the check.
                checkFansLimit();
            }
        });
    }

    /**
     * Does nothing until both the limits and the anchor detail are present, and checks only when a
     * fans level is required and CallFlowManager allows linking to this anchor.
     */
    private void checkFansLimit() {
        if (anchorLimit == null || goddessDetail == null) {
            return;
        }
        if (anchorLimit.linkFansLevel > 0) {
            if (CallFlowManager.manager.isLinkAllowed(goddessDetail.vsId)) {
                ServiceLocator.getService(TamiService.class).queryFansRecord(UserInfoUtils2.getUserIdString(), UserInfoUtils2.getAppId(), memberBean.userId, memberBean.appId, 0, new FansRecordCallback() {
                    @Override
                    public void onFansRecords(QueryFansRecordBean queryFansRecordBean) {
                        if (queryFansRecordBean == null) {
                            return;
                        }
                        boolean useCard = CallFlowManager.manager.isFreeCardAvailable("RoomCard", goddessDetail.getPrice(), goddessDetail.vsId);
                        // Example: required level 5, viewer level 3 and no usable free card shows
                        // the not-met icon; level 5 or more, or a usable free card, leaves it
                        // hidden. The hint text below is replaced in every case.
                        if (queryFansRecordBean.fansLevel < anchorLimit.linkFansLevel && !useCard) {
                            //不达标
                            noThresholdIcon.setVisibility(View.VISIBLE);
                        }
                        minMinsText.setText(AppContext.getContext().getString(R.string.str_no_limit_call));
                    }
                });
            }
        }
    }

    /**
     * Looks up the member's fans record toward the room's owner and appends the badge to the end
     * of the honours row, after whatever is there when the response arrives.
     */
    private void loadFansBadge() {
        ServiceLocator.getService(TamiService.class).queryFansRecord(memberBean.userId, memberBean.appId, RoomManager.getInstance().getRoomData().getRoomBean().userId,
                RoomManager.getInstance().getRoomData().getRoomBean().appId, 0, new FansRecordCallback() {
                    @Override
                    public void onFansRecords(QueryFansRecordBean queryFansRecordBean) {
                        if (queryFansRecordBean == null) {
                            return;
                        }
                        FansBadgeView fansBadgeView = new FansBadgeView(activity);
                        // Unlike the other honours items, the 4dp gap here sits on the leading
                        // side, before the badge.
                        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(14));
                        if (!RtlLayoutUtils.isRtlLayout(activity)) {
                            layoutParams.setMargins(ScreenUtils.dp2px(4), 0, 0, 0);
                        } else {
                            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(4), 0);
                        }
                        fansBadgeView.setLayoutParams(layoutParams);
                        honorsLayout.addView(fansBadgeView);
                        fansBadgeView.setFansLevel(queryFansRecordBean.fansLevel, queryFansRecordBean.fansTitle);
                    }
                });
    }

    /**
     * Loads the viewer's view of the member; the fans badge, level and charm views, and the
     * new-user and agency icons, are filled only after a non-null response.
     */
    private void loadUserRelation(String userId, String appId) {
        Room_UserEditAo userEditAo = new Room_UserEditAo();
        userEditAo.userId = UserInfoUtils2.getUserIdString();
        userEditAo.othersUserId = userId;
        userEditAo.othersAppId = appId;
        UserApi.queryUserOthers(userEditAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean == null) {
                    return;
                }
                loadFansBadge();
                levelView.setUserLevelView(userInfoBean.level, 1);
                charmView.setUserCharmView(userInfoBean.charmLevel, 1);
                PersonalRequestHHelperKt.loadContributionAndCharm(levelView, charmView, userId, appId);
                // 新人
                if (userInfoBean.newUser && !newCharge) {
                    View newUserIcon = createNewUserIcon();
                    honorsLayout.addView(newUserIcon);
                }
                // Family membership appends the agency icon, after any new-user icon.
                if (userInfoBean.isFamily()) {
                    View agencyIcon = createAgencyIcon();
                    honorsLayout.addView(agencyIcon);
                }

                // The follow relation is queried only when the response allows following this
                // member.
                if (userInfoBean.canFollow(memberBean.userId)) {
                    // 请求关注信息
                    ServiceLocator.getService(TamiService.class).queryLikeRelation(memberBean.appId, memberBean.userId);
                }
            }
        });
    }

    /**
     * Expects a non-null registerBean with userInfo; the request names the member as the target
     * and the viewer, with the token, as the consumer.
     */
    private void loadGoddessDetail(MemberBean memberBean, RegisterBean registerBean) {
        TamiEditAo tamiEditAo = new TamiEditAo();
        tamiEditAo.appId = memberBean.appId;
        tamiEditAo.userId = memberBean.userId;
        tamiEditAo.consumerAppId = registerBean.userInfo.appId;
        tamiEditAo.consumerUserId = registerBean.userInfo.userId;
        tamiEditAo.token = registerBean.token;
        UserApi.getAngleInfoByUserId(tamiEditAo, new RetrofitCallback<DaldeLorGoddessDetail>() {
            @Override
            public void onSuccess(DaldeLorGoddessDetail tamiGoddessDetail) {
                goddessDetail = tamiGoddessDetail;
                // A price above 0 marks a paid-call anchor. Its status is cached for
                // startVideoCall, both price labels get the per-minute text, and either the
                // free-card button or the call button is shown alongside the full message row.
                // Otherwise, including a null response, only the message-only row is shown.
                if (tamiGoddessDetail != null && tamiGoddessDetail.getPrice() > 0) {
                    RuntimeState.cachedUsers.put(goddessDetail.vsId, goddessDetail.getStatus() + "");
                    priceText.setText(String.format(activity.getResources().getString(R.string.str_price_min), goddessDetail.getPrice() + ""));
                    TextView tvLine = rootView.findViewById(R.id.tv_link_min1);
                    tvLine.setText(AppContext.getContext().getString(R.string.str_price_min, goddessDetail.getPrice() + ""));
                    // The free-card and call buttons are exclusive, e.g. an anchor the free card
                    // covers shows only the free-card button and hides the price and call views.
                    if (CallFlowManager.manager.isFreeCardAvailable("RoomCard", goddessDetail.getPrice(), goddessDetail.vsId)) {
                        freeCardView.setVisibility(View.VISIBLE);
                        callMeLayout.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.GONE);
                    } else {
                        checkFansLimit();
                        callMeLayout.setVisibility(View.VISIBLE);
                        freeCardView.setVisibility(View.GONE);
                    }
                    sendMsgOnlyLayout.setVisibility(View.GONE);
                    sendMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    freeCardView.setVisibility(View.GONE);
                    callMeLayout.setVisibility(View.GONE);
                    sendMsgOnlyLayout.setVisibility(View.VISIBLE);
                    sendMsgLayout.setVisibility(View.GONE);
                }
                // Runs after the branches above, so viewing oneself hides all four actions
                // whatever the price.
                if (memberBean.userId.equals(UserInfoUtils2.getUserIdString())) {
                    // Viewing oneself: no call or message actions
                    callMeLayout.setVisibility(View.GONE);
                    freeCardView.setVisibility(View.GONE);
                    sendMsgOnlyLayout.setVisibility(View.GONE);
                    sendMsgLayout.setVisibility(View.GONE);
                }

                // The call-state container is hidden when none of the free-card, call and full
                // message views is visible.
                if (!ViewUtils.isVisible(freeCardView) && !ViewUtils.isVisible(callMeLayout)
                        && !ViewUtils.isVisible(sendMsgLayout)) {
                    MemberPopView.this.findViewById(R.id.parent_call_state).setVisibility(View.GONE);
                } else {
                    MemberPopView.this.findViewById(R.id.parent_call_state).setVisibility(View.VISIBLE);
                }
                // A special ID swaps the plain ID line for the separate super ID layout.
                if (goddessDetail != null) {
                    if (goddessDetail.specialId) {
                        superIdLayout.setVisibility(View.VISIBLE);
                        idText.setVisibility(View.GONE);
                    } else {
                        superIdLayout.setVisibility(View.GONE);
                        idText.setVisibility(View.VISIBLE);
                    }

                    // The star view is added outside the rebuild in the account callback. If that
                    // callback's removeAllViews runs after this line, that callback adds the star
                    // view again.
                    if (goddessDetail.isAnchor()) {
                        StarLevelView starLevelView = new StarLevelView();
                        honorsLayout.addView(starLevelView.createView(goddessDetail.starLevel4Real, MemberPopView.this.getContext()));
                    }
                }

            }
        });
    }

    /**
     * Returns early for a null or empty bubble list. Otherwise it adds one 71x14dp image per
     * bubble prop, offset from the start by index times 75dp (0, 75dp, 150dp), loading the URL at
     * the same index of detailBeans, so detailBeans needs at least as many entries.
     */
    private void addPropIcons(List<PropDetailBean> detailBeans, List<PropDetailBean> bubblePropDetails) {
        if (bubblePropDetails == null || bubblePropDetails.size() == 0) {
            return;
        }
        for (int i = 0; i < bubblePropDetails.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            honorsLayout.addView(imageView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(71);
            layoutParams.height = ScreenUtils.dp2px(14);
            if (!RtlLayoutUtils.isRtlLayout(activity)) {
                layoutParams.setMargins(i * ScreenUtils.dp2px(75), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, i * ScreenUtils.dp2px(75), 0);
            }
            imageView.setLayoutParams(layoutParams);
            ImageLoader.loadUrlResized(imageView, detailBeans.get(i).propUrl);
        }
    }

}
