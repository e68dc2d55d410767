/*
 * Shows a bottom sheet ranking the room owner's fans. The owner's avatar and name sit at the top.
 * A header that scrolls with the list holds the top three fans and the viewer's own progress, the
 * remaining fans follow below it, and the viewer's own row stays pinned in the dialog body.
 * Building the dialog inflates the views and at once starts two requests: one for the owner's
 * profile, kept in userInfo for the send-gift button, and one for the first page of fans.
 * Scrolling to the end calls loadNextPage to append later pages, and the loading flag keeps it
 * from running while the first-page request is open.
 */
package com.obnotro.app.room.room.chat;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.FansListAo;
import com.obnotro.app.room.room.data.FansListBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.RoomGiftDialogBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.util.R;
import app.room.api2.RoomService2;
import app.dialog.api.UserApi;
import app.util.ScreenUtils;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.service.ServiceLocator;
import app.base.AppContext;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Themed with bottom_dialog; its size and gravity are set in code by applyWindowLayout, not in the
 * layout file.
 */
public class FansListDialog extends Dialog {
    private Context context;
    /**
     * headerView is inflated apart from dialogView and attached to the adapter as a list header,
     * so widgets found in it (progress bar, viewer summary, top three) scroll with the fans, while
     * widgets found in dialogView stay fixed.
     */
    private View headerView;
    private ImageView ownerAvatar;
    private TextView ownerName;
    private TextView ownerTeamNum;
    private ProgressBar levelProgress;
    private TextView currentLevel;
    private TextView nextLevel;
    private TextView editBadgeButton;
    /**
     * rootLayout and the list* fields below form the viewer's own ranking row in dialogView;
     * loadFansList shows it only when the response carries a current user.
     */
    private ConstraintLayout rootLayout;
    private TextView listNo;
    private ImageView listAvatar;
    private TextView listName;
    private UserLevelView listLevel;
    private TextView fansNum;
    private TextView sendGiftButton;
    private ImageView ruleIcon;
    private FansAdapter fansAdapter;
    private RelativeLayout myFansLayout;
    private ImageView myAvatar;
    private TextView myFansNum;
    private TextView upgradeHint;
    private FansBadgeView myBadge;
    private LinearLayout rank1Layout, rank2Layout, rank3Layout;
    private ImageView rank1Avatar, rank2Avatar, rank3Avatar;
    private TextView rank1Name, rank2Name, rank3Name;
    private UserLevelView rank1Level, rank2Level, rank3Level;
    private TextView rank1FansNum, rank2FansNum, rank3FansNum;
    private FansBadgeView rank1Badge, rank2Badge, rank3Badge;
    private FansBadgeView listBadge;
    /**
     * Owner profile from fetchUserInfo; it stays null until that request succeeds with a non-null
     * result, and sendGift does nothing while it is null.
     */
    private UserInfoBean userInfo;
    /**
     * True only while the request started by loadFansList is open; loadNextPage reads it to skip
     * paging during that request, and the callbacks of both requests clear it.
     */
    private boolean loading = false;

    /**
     * pageNo starts at 1 for loadFansList. loadNextPage increments it and steps it back when that
     * request fails.
     */
    private int pageNo = 1;
    /**
     * Rows asked per page; the first page also feeds the three header slots, so with 20 rows the
     * adapter starts with 17.
     */
    private int pageSize = 20;

    /**
     * Views and both requests are set up here, so data starts loading as soon as the dialog is
     * constructed, before show is called.
     */
    public FansListDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_fans_list, null);
        setContentView(dialogView);

        headerView = LayoutInflater.from(context)
                .inflate(R.layout.include_fans_list_header, null);

        ownerAvatar = dialogView.findViewById(R.id.iv_room_owner_img);
        ownerName = dialogView.findViewById(R.id.tv_room_owner_name);
        ownerTeamNum = dialogView.findViewById(R.id.tv_room_owner_team_num);
        ruleIcon = dialogView.findViewById(R.id.iv_room_fans_list_rule);

        levelProgress = headerView.findViewById(R.id.pro_level);
        sendGiftButton = headerView.findViewById(R.id.tv_send_gift);
        currentLevel = headerView.findViewById(R.id.tv_fans_level_current);
        nextLevel = headerView.findViewById(R.id.tv_fans_level_next);

        myAvatar = headerView.findViewById(R.id.iv_include_avatar);
        myBadge = headerView.findViewById(R.id.include_fb);
        myFansNum = headerView.findViewById(R.id.tv_my_fans_num);
        upgradeHint = headerView.findViewById(R.id.tv_upgrade_level);
        rank1Layout = headerView.findViewById(R.id.lin_fans_list_rank_1);
        rank1Avatar = headerView.findViewById(R.id.iv_fans_list_rank_1_img);
        rank1Name = headerView.findViewById(R.id.tv_fans_list_rank_1_name);
        rank1Level = headerView.findViewById(R.id.user_level_fans_list_rank_1);
        rank1FansNum = headerView.findViewById(R.id.tv_fans_num_1);
        rank1Badge = headerView.findViewById(R.id.fans_badge1);
        myFansLayout = headerView.findViewById(R.id.rl_my_fans_layout);
        editBadgeButton = dialogView.findViewById(R.id.tv_edit_fan_badge);

        rank2Layout = headerView.findViewById(R.id.lin_fans_list_rank_2);
        rank2Avatar = headerView.findViewById(R.id.iv_fans_list_rank_2_img);
        rank2Name = headerView.findViewById(R.id.tv_fans_list_rank_2_name);
        rank2Level = headerView.findViewById(R.id.user_level_fans_list_rank_2);
        rank2FansNum = headerView.findViewById(R.id.tv_fans_num_2);
        rank2Badge = headerView.findViewById(R.id.fans_badge2);

        rank3Layout = headerView.findViewById(R.id.lin_fans_list_rank_3);
        rank3Avatar = headerView.findViewById(R.id.iv_fans_list_rank_3_img);
        rank3Name = headerView.findViewById(R.id.tv_fans_list_rank_3_name);
        rank3Level = headerView.findViewById(R.id.user_level_fans_list_rank_3);
        rank3FansNum = headerView.findViewById(R.id.tv_fans_num_3);
        rank3Badge = headerView.findViewById(R.id.fans_badge3);

        sendGiftButton.setOnClickListener(this::onSendGiftClick);
        listBadge = dialogView.findViewById(R.id.fans_badge_list);

        rootLayout = dialogView.findViewById(R.id.cl_list_root);
        listNo = dialogView.findViewById(R.id.tv_list_no);
        listAvatar = dialogView.findViewById(R.id.iv_list_pic);
        listName = dialogView.findViewById(R.id.tv_list_name);
        listLevel = dialogView.findViewById(R.id.user_level_list);
        fansNum = dialogView.findViewById(R.id.tv_fans_num);

        RecyclerView recyclerView = dialogView.findViewById(R.id.room_fans_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row is bound through FansAdapter.convert; the header added next sits at layout
        // position 0, ahead of every data row.
        fansAdapter = new FansAdapter(R.layout.item_fans_list);
        fansAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(fansAdapter);

        // The adapter calls this when the list is scrolled to its end; once
        // setEnableLoadMore(false) runs after an empty page, no further pages are asked for.
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
        // Only the room owner gets the edit-badge button made visible and given a listener; for
        // other users its visibility is left as the layout sets it.
        if(RoomManager.getInstance().getRoomData().isOwner()){
            editBadgeButton.setVisibility(View.VISIBLE);
            editBadgeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is closed before the badge editor is started, the same order the
                    // rule and send-gift buttons use.
                    FansListDialog.this.dismiss();
                    ServiceLocator.getService(TamiService.class).startEditFanBadgeActivity();
                }
            });
        }

        // Both calls start asynchronous requests whose callbacks fill the views found above, so
        // the view lookups must come first.
        loadOwnerProfile();
        loadFansList();
        setupRuleButton();
    }

    private void setupRuleButton() {
        ruleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FansListDialog.this.dismiss();
                // Closes the sheet, then opens the fans team rules page in a web view using the
                // dialog's context.
                ServiceLocator.getService(TamiService.class).startNormalWebview(context, AppConfig.FANS_TEAM_RULES_URL, "Fans Team Rules");
            }
        });
    }

    /**
     * Makes the window span the full width and 80% of the screen height, pinned to the bottom; for
     * a screen 2000 pixels tall the height is 1600. show calls it after super.show, on each
     * showing.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * 0.8);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void loadOwnerProfile() {
        fetchUserInfo();
    }

    private void onSendGiftClick(View view) {
        sendGift();
    }

    /**
     * Asks for the room owner's profile as seen by the current user: userId is the viewer, while
     * othersUserId and othersAppId come from the room bean.
     */
    private void fetchUserInfo() {
        Room_UserEditAo request = new Room_UserEditAo();
        request.userId = RoomManager.getCurrentUserId();
        request.othersUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        request.othersAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;

        UserApi.queryUserOthers(request, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                // A null result leaves the owner header and userInfo untouched, so the send-gift
                // button stays inert.
                if (result == null) return;

                userInfo = result;
                String nickname = result.nickname;
                // Names of five or more characters are cut to five plus an ellipsis: "Alexander"
                // becomes "Alexa...", and a name of exactly five, "Alice", becomes "Alice...".
                if (nickname.length() >= 5) {
                    nickname = nickname.substring(0, 5) + "...";
                }

                ImageLoader.loadFillAvatarUrl(ownerAvatar, result.headImg, 0);
                ownerName.setText(nickname);
            }
        });
    }

    /**
     * Builds a MemberBean from the cached owner profile and posts it inside a RoomGiftDialogBean
     * on the default EventBus, so a subscriber elsewhere receives the owner as the event's member.
     */
    private void sendGift() {
        if (userInfo == null) return;
        dismiss();
        RoomGiftDialogBean giftDialogEvent = new RoomGiftDialogBean();
        MemberBean memberBean = new MemberBean();
        memberBean.avatarUrl = userInfo.headImg;
        memberBean.userId = userInfo.userId;
        memberBean.appId = userInfo.appId;
        memberBean.userName = userInfo.nickname;
        giftDialogEvent.channelType = 0;
        giftDialogEvent.memberBean = memberBean;
        EventBus.getDefault().post(giftDialogEvent);
    }

    /**
     * Requests one page of fans at the current pageNo, which is 1 unless loadNextPage has moved
     * it. On success it fills the header, the pinned row and the adapter. Unlike loadNextPage, it
     * also sends the viewer's app and user ids alongside the owner's.
     */
    public void loadFansList() {
        loading = true;
        FansListAo request = new FansListAo();
        request.ownerAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        request.ownerUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        request.appId = AppConfig.getCurrentAppId();
        request.userId = UserInfoUtils2.getUserIdString();
        request.pageNo = pageNo;
        request.pageSize = pageSize;

        // loading is cleared in both onError and onFinish, so it drops back on either path the
        // callback reports.
        RoomService2.getInstance().getFansList(request, new RetrofitCallback<FansListBean>() {
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                loading = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }

            @Override
            public void onSuccess(FansListBean data) {
                if (fansAdapter != null) {
                    // Runs before the null check so the load-more footer is reset even when data
                    // is null.
                    fansAdapter.loadMoreComplete();
                }

                if (data == null) return;

                // An empty first page turns paging off, so no further pages are requested for this
                // list.
                if (data.getList() == null || data.getList().size() == 0) {
                    fansAdapter.setEnableLoadMore(false);
                    fansAdapter.loadMoreComplete();
                } else {
                    // curUser fills both the pinned row and the viewer summary in the header; its
                    // rank may be zero or negative, which the branch below handles.
                    if (data.getCurUser() != null) {
                        FansListBean.ListBean currentUser = data.getCurUser();
                        rootLayout.setVisibility(View.VISIBLE);

                        // The fallback is a lower bound: rows already in the adapter plus this
                        // page's rows. On the first load the adapter is still empty, so a page of
                        // 20 shows "20+".
                        if (currentUser.rank <= 0) {
                            // If rank <= 0, show total size + "+"
                            int totalSize = fansAdapter.getData().size() + data.getList().size();
                            listNo.setText(totalSize + "+");
                        } else {
                            // Otherwise show rank as is
                            listNo.setText(String.valueOf(currentUser.rank));
                        }

                        ImageLoader.loadFillAvatarUrl(listAvatar, currentUser.profile, 0);

                        if (!TextUtils.isEmpty(currentUser.name)) {
                            listName.setText(currentUser.name);
                        }

                        // The header progress bar and level labels reflect the viewer's own fan
                        // progress, not the owner's.
                        levelProgress.setProgress(currentUser.process);
                        listLevel.setUserLevel(currentUser.level);
                        listBadge.setFansLevel(currentUser.fansLevel, currentUser.fansTitle);

                        myFansLayout.setVisibility(View.VISIBLE);
                        myBadge.setFansLevel(currentUser.fansLevel, currentUser.fansTitle);
                        ImageLoader.loadFillAvatarUrl(myAvatar, currentUser.profile, 0);

                        // myFansNum shows upgradeExp and fansNum in the pinned row shows the
                        // formatted expense; both come from curUser.
                        myFansNum.setText("" + currentUser.upgradeExp);
                        fansNum.setText(currentUser.getStringExpense());

                        // str_to_upgrade_lv and str_lv are format strings that each take one level
                        // value; the current and next level labels below both use str_lv.
                        upgradeHint.setText(String.format(
                                context.getString(R.string.str_to_upgrade_lv),
                                currentUser.nextFansLevel
                        ));

                        currentLevel.setText(String.format(
                                context.getString(R.string.str_lv),
                                currentUser.fansLevel
                        ));

                        nextLevel.setText(String.format(
                                context.getString(R.string.str_lv),
                                currentUser.nextFansLevel
                        ));
                    } else {
                        // Without a current user, both the pinned row and the viewer summary in
                        // the header are hidden.
                        rootLayout.setVisibility(View.GONE);
                        myFansLayout.setVisibility(View.GONE);
                    }

                    // The team count comes from the server's total, not from the number of rows
                    // received.
                    int total = data.getTotal();
                    ownerTeamNum.setText(String.format(
                            AppContext.getContext().getString(R.string.str_tam_num),
                            String.valueOf(total)
                    ));

                    List<FansListBean.ListBean> topThreeList = data.getList();
                    if (topThreeList == null || topThreeList.size() == 0) {
                        rank1Badge.setVisibility(View.GONE);
                        rank2Badge.setVisibility(View.GONE);
                        rank3Badge.setVisibility(View.GONE);
                        return;
                    }

                    // Top 1
                    if (topThreeList.size() >= 1) {
                        rank1Layout.setVisibility(View.VISIBLE);
                        FansListBean.ListBean bean = topThreeList.get(0);
                        ImageLoader.loadFillAvatarUrl(rank1Avatar, bean.profile, 0);

                        if (!TextUtils.isEmpty(bean.name)) {
                            if (bean.name.length() >= 5) {
                                rank1Name.setText(bean.name.substring(0, 5) + "...");
                            } else {
                                rank1Name.setText(bean.name);
                            }
                        }
                        rank1Level.setUserLevel(bean.level);
                        rank1Badge.setFansLevel(bean.fansLevel, bean.fansTitle);
                        rank1FansNum.setText(bean.getStringExpense());
                    } else {
                        // A slot without a fan hides its badge and count; the slot's layout
                        // visibility is not changed here.
                        rank1Badge.setVisibility(View.GONE);
                        rank1FansNum.setVisibility(View.GONE);
                    }

                    //Top 2
                    if (topThreeList.size() >= 2) {
                        rank2Layout.setVisibility(View.VISIBLE);
                        FansListBean.ListBean bean = topThreeList.get(1);
                        ImageLoader.loadFillAvatarUrl(rank2Avatar, bean.profile, 0);

                        if (!TextUtils.isEmpty(bean.name)) {
                            if (bean.name.length() >= 5) {
                                rank2Name.setText(bean.name.substring(0, 5) + "...");
                            } else {
                                rank2Name.setText(bean.name);
                            }
                        }
                        rank2Level.setUserLevel(bean.level);
                        rank2Badge.setFansLevel(bean.fansLevel, bean.fansTitle);
                        rank2FansNum.setText(bean.getStringExpense());
                    } else {
                        rank2Badge.setVisibility(View.GONE);
                        rank2FansNum.setVisibility(View.GONE);
                    }

                    //Top 3
                    if (topThreeList.size() >= 3) {
                        rank3Layout.setVisibility(View.VISIBLE);
                        FansListBean.ListBean bean = topThreeList.get(2);
                        ImageLoader.loadFillAvatarUrl(rank3Avatar, bean.profile, 0);

                        if (!TextUtils.isEmpty(bean.name)) {
                            if (bean.name.length() >= 5) {
                                rank3Name.setText(bean.name.substring(0, 5) + "...");
                            } else {
                                rank3Name.setText(bean.name);
                            }
                        }
                        rank3Level.setUserLevel(bean.level);
                        rank3Badge.setFansLevel(bean.fansLevel, bean.fansTitle);
                        rank3FansNum.setText(bean.getStringExpense());
                    } else {
                        rank3Badge.setVisibility(View.GONE);
                        rank3FansNum.setVisibility(View.GONE);
                    }

                    // Only a page with at least three rows reaches the adapter. Rows from index 3
                    // on replace its data, so with 20 rows the header takes ranks 1 to 3 and the
                    // adapter gets 17; a page of one or two rows leaves the adapter as it was.
                    if (topThreeList.size() >= 3) {
                        List<FansListBean.ListBean> subList = topThreeList.subList(3, topThreeList.size());
                        fansAdapter.setNewData(subList);
                    }
                }
            }
        });
    }

    /**
     * Fetches the page after the current one and appends it. pageNo is advanced before the request
     * and stepped back in onError, so a failed page is asked for again on the next load-more; the
     * loading check skips paging while the first-page request is open.
     */
    private void loadNextPage() {
        if (loading) return;
        pageNo++;
        FansListAo request = new FansListAo();
        request.ownerAppId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
        request.ownerUserId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        request.pageNo = pageNo;
        request.pageSize = pageSize;

        RoomService2.getInstance().getFansList(request, new RetrofitCallback<FansListBean>() {
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                loading = false;
                pageNo--;
                if (fansAdapter != null) {
                    fansAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNoNetWork() {
                // No-network and exception cases are routed to onError, so they also undo the page
                // step and mark the load as failed in the adapter.
                onError(0, null);
            }

            @Override
            public void onException(Throwable e) {
                onError(0, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }

            @Override
            public void onSuccess(FansListBean data) {
                if (fansAdapter != null) {
                    fansAdapter.loadMoreComplete();
                }

                // An empty or missing page is taken as the end of the list, so paging is turned
                // off.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    fansAdapter.setEnableLoadMore(false);
                    fansAdapter.loadMoreComplete();
                    return;
                }

                List<FansListBean.ListBean> newItems = data.getList();
                if (newItems != null && newItems.size() != 0) {
                    // addData appends after the existing rows and the adapter numbers them by
                    // position: with 17 rows from page one, page two's first row lands at layout
                    // position 18 and shows rank 21.
                    fansAdapter.addData(newItems);
                }
            }
        });
    }

    @Override
    public void show() {
        // Returns early when already visible, so the window layout is not reapplied; any exception
        // from super.show or the layout step is caught and ignored.
        if (isShowing()) return;
        try {
            super.show();
            applyWindowLayout();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Binds fans from rank 4 onward; the first page's top three live in the header and never enter
     * this adapter's data.
     */
    public static class FansAdapter extends BaseQuickAdapter<FansListBean.ListBean, BaseViewHolder> {

        public FansAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, FansListBean.ListBean item) {
            FansBadgeView badgeView = helper.getView(R.id.fans_badge_list);
            TextView listNumber = helper.getView(R.id.tv_list_no);
            // The header takes position 0 and shows the top three, so items continue from rank 4
            listNumber.setText(String.valueOf(helper.getLayoutPosition() + 3));
            ImageLoader.loadFillAvatarUrl(helper.getView(R.id.iv_list_pic), item.profile, 0);
            TextView userName = helper.getView(R.id.tv_list_name);

            // An empty name leaves whatever text the recycled row view held before.
            if (!TextUtils.isEmpty(item.name)) {
                userName.setText(item.name);
            }

            UserLevelView levelView = helper.getView(R.id.user_level_list);
            levelView.setUserLevel(item.level);
            badgeView.setFansLevel(item.fansLevel, item.fansTitle);

            helper.setText(R.id.tv_fans_num, item.getStringExpense());
        }
    }
}
