/*
 * Builds the profile tab. It paints a header (avatar, nickname, ID) from the stored RegisterBean,
 * then refreshes the user from the network on every resume. VIP state, level and
 * RuntimeState.sessionVersion decide which rows, balances and markers are shown. getUserInfo
 * chains a user lookup, an account refresh and a level lookup, saving the bean after each step,
 * while a wallet request runs alongside and writes the coin balance into the same stored bean.
 * EventBus events, registered in afterInject and dropped in onDestroy, trigger refreshes, and
 * clicks open other screens or H5 pages, with one hidden row wiping local data and rotating the
 * device id before returning to login.
 */
package com.belrivex.tami.tami.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.belrivex.service.app.IAppInfoService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserLevelBean;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.belrivex.tami.tami.home.follow.QueryRelationHelperKt;
import com.belrivex.tami.tami.mine.account.Daldelor_MineAccountInfoActivity;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.network.data.QueryLevelAo;
import com.belrivex.tami.common.user.VsUserAo;
import com.belrivex.tami.tami.network.data.WalletInfoBean;
import com.belrivex.tami.tami.store.Tami_StoreActivity;
import com.belrivex.tami.tami.utils.UserInfoUtils;
import com.obnotro.service.badge.IBadgeService;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.util2.AppUtils;
import app.common.ClickUtils;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.config.ConfigManager;
import app.prefs.PrefKeys;
import app.source.SourceTag;
import app.source.VipState;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.LevelIconHelper;
import app.ui2.R;
import app.push.model.EventCarrier;
import app.ui.widget3.SignedUrlBuilder;
import app.ui.widget3.WebUrls;
import app.network.api.ApiRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心(我的界面)
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_setting;
    public View root;
    private UserAvatarFrameView ivAvatar;
    private TextView tvNickname, tvUserId, tvSuperId;
    private FrameLayout flSuperId;
    private ImageView mIvEdit;
    private ImageView mIvLevel;
    private RelativeLayout rlVipCenterNew, rlSecret, rlAccountBinding, rlMyLevel, rlStore, rlBadge, rlNetworkTest, rlHostCenter;
    /**
     * Last copy of the stored account bean. It is reassigned from storage in refreshUserInfoUI,
     * getUserInfo and the level-page click, so it is only as fresh as the latest of those calls.
     */
    private RegisterBean registerBean;
    private TextView tv_goldenbean_num, tv_diamonds_num, tvVipDesc;
    private ConstraintLayout clRecharge;
    private ConstraintLayout cl_recharge_left, cl_recharge_right;
    /**
     * Set by userUpdateEvent and cleared in onResume, so an update that arrives while the tab is
     * hidden repaints the header once, when the tab is next resumed.
     */
    private boolean bNeedRefreshUserInfo = false;
    /**
     * Assigned only by refreshUserInfoUI. onClick treats null as no logged-in user and finishes
     * the host activity instead of handling the tap.
     */
    private UserInfoBean userInfoBean;
    /**
     * Marks the account-binding row. It is shown while the VIP user's mobile is empty and hidden
     * again by the bindPhone event.
     */
    public View mRedDot;

    public Handler handler = new Handler(Looper.getMainLooper());

    private LinearLayout llRelation;
    private RelativeLayout rl_coin;

    /**
     * Refreshes profile data through two independent requests. The user request runs only when a
     * header user is loaded; on success it saves the bean, switches the ID display, refreshes the
     * account and, for VIP users, fetches the level. The wallet request always runs and only
     * touches the coin text and the stored balance.
     */
    private void getUserInfo() {

        // For VIP users the relation counts and avatar frame are refreshed at once from the stored
        // identity, before any network result arrives.
        if (UserInfoUtils2.isVip()) {
            QueryRelationHelperKt.bindRelationCounts(UserInfoUtils2.getUserIdString(), UserInfoUtils2.getAppId(), root, getContext(), true, null);
            UserInfoUtils.refreshAvatarFrame(ivAvatar);
        }

        if (userInfoBean == null) {
            return;
        }
        // The lookup key is the numeric id shown in the header, sent as a string.
        VsUserAo ao = new VsUserAo();
        ao.vsId = String.valueOf(userInfoBean.id);
        ApiRequests.requestUserVsid(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(final UserInfoBean data) {
                // Network callbacks can arrive after the user has left. This check keeps them from
                // touching the views of a finishing or destroyed activity; the nested callbacks
                // repeat it for the same reason.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }

                // Reloads the bean from storage so newer stored fields and the wallet balance are
                // kept. The account refresh below also reloads it, so it sees what was saved here.
                registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                if (registerBean.userInfo != null) {
                    data.walletInfobean = registerBean.userInfo.walletInfobean;
                }
                registerBean.userInfo = data;
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);

                // A special id swaps the plain ID for the framed display ID. INVISIBLE rather than
                // GONE keeps the plain ID's space in the layout.
                if (data.specialId) {
                    flSuperId.setVisibility(View.VISIBLE);
                    tvUserId.setVisibility(View.INVISIBLE);
                } else {
                    flSuperId.setVisibility(View.GONE);
                    tvUserId.setVisibility(View.VISIBLE);
                }

                TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                            return;
                        }
                        // Reads the bean again because refreshAccount may have stored newer data.
                        // This local shadows the field, and the level callback below captures it
                        // together with info.
                        final RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());

                        final UserInfoBean info = registerBean.userInfo;
                        if (info.isVip()) {
                            clRecharge.setVisibility(View.VISIBLE);
                            // Room-related rows appear only when sessionVersion is 2. Any other
                            // value hides them, even for VIP users.
                            if (RuntimeState.sessionVersion == 2) {
                                showRoomView();
                            } else {
                                hideRoomView();
                            }

                            // The diamond count comes from the gold field; the golden-bean count
                            // is written separately by the wallet request.
                            tv_diamonds_num.setText("" + info.gold);

                            // No mobile on record shows the red dot on the binding row; a bound
                            // number hides it.
                            if (TextUtils.isEmpty(info.mobile)) {
                                mRedDot.setVisibility(View.VISIBLE);
                            } else {
                                mRedDot.setVisibility(View.GONE);
                            }
                            tvVipDesc.setText(getString(R.string.str_vip_members));

                            // The level is fetched by userId, not by the numeric id used for the
                            // user lookup above.
                            QueryLevelAo ao = new QueryLevelAo();
                            ao.userId = info.userId;
                            ApiRequests.requestUserLevelDetail(ao, new RetrofitCallback<UserLevelBean>() {
                                @Override
                                public void onSuccess(UserLevelBean data) {
                                    if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                        return;
                                    }

                                    mIvLevel.setVisibility(View.VISIBLE);

                                    // The grade is copied into the captured info, which becomes
                                    // both the stored user and RuntimeState.currentUser.
                                    // isVIPCustomer below therefore compares the new level: grade
                                    // 4 against a vip_customer_level of 3 shows the binding row.
                                    info.level = data.grade;
                                    registerBean.userInfo = RuntimeState.currentUser = info;
                                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);

                                    showUILevel(data);

                                    // After saving, the IM service updates its system user info
                                    // and a getBeanChange event is posted, so other subscribers
                                    // can reload the saved bean.
                                    ServiceLocator.getService(IRongIMService.class).setSystemUserInfo();
                                    EventBusBaseData ebBeanChange = new EventBusBaseData();
                                    ebBeanChange.KEY = EventBusBaseData.getBeanChange;
                                    EventBus.getDefault().post(ebBeanChange);

                                    // Level 3 or higher hides the VIP service row. Lower levels
                                    // leave the row as onResume set it.
                                    if (info.level >= 3) {
                                        root.findViewById(R.id.rl_vip_service).setVisibility(View.GONE);
                                    }

                                    if (isVIPCustomer()) {
                                        rlAccountBinding.setVisibility(View.VISIBLE);
                                    } else {
                                        rlAccountBinding.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // Non-VIP users lose the whole recharge block and get the become-VIP
                            // text instead.
                            clRecharge.setVisibility(View.GONE);
                            tvVipDesc.setText(getString(R.string.str_become_vip));
                        }
                    }
                });
            }
        });

        // Runs alongside the user request, not after it, so the two callbacks may finish in either
        // order. The balance goes into a freshly loaded bean, and the user callback carries
        // walletInfobean across when it replaces userInfo.
        ApiRequests.requestWalletInfo(2, new RetrofitCallback<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean data) {
                if (data != null) {
                    // Nothing is shown or saved when the balance view is not bound.
                    if (tv_goldenbean_num == null) {
                        return;
                    }
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    registerBean.userInfo.walletInfobean = data.balance;
                    tv_goldenbean_num.setText("" + data.balance);
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                }
            }
        });
    }

    private void showUILevel(UserLevelBean data) {
        LevelIconHelper.setLevelIcon(data.grade, mIvLevel);
    }

    /**
     * Binds views, registers for EventBus (undone in onDestroy) and paints the header from
     * storage. refreshUserInfoUI must run here because every click first checks the userInfoBean
     * it sets.
     */
    @Override
    public void afterInject(View view) {
        this.root = view;
        EventBus.getDefault().register(this);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvUserId = view.findViewById(R.id.tv_id);
        tvSuperId = view.findViewById(R.id.tv_super_id);
        flSuperId = view.findViewById(R.id.fl_super_id);
        rlVipCenterNew = view.findViewById(R.id.rl_vip_center_new);
        rlSecret = view.findViewById(R.id.rl_secret);
        rlStore = view.findViewById(R.id.rl_store);
        rlMyLevel = view.findViewById(R.id.rl_my_level);
        rlBadge = view.findViewById(R.id.rl_badge);
        mIvEdit = view.findViewById(R.id.iv_edit);
        mIvLevel = view.findViewById(R.id.iv_level);
        rlAccountBinding = view.findViewById(R.id.rl_account_binding);
        mRedDot = view.findViewById(R.id.view_dot);
        rlNetworkTest = view.findViewById(R.id.rl_network_test);
        tvVipDesc = view.findViewById(R.id.tv_vip_desc);
        clRecharge = view.findViewById(R.id.cl_recharge);
        cl_recharge_left = view.findViewById(R.id.cl_recharge_left);
        cl_recharge_right = view.findViewById(R.id.cl_recharge_right);
        rlHostCenter = view.findViewById(R.id.rl_host_center);
        tv_diamonds_num = view.findViewById(R.id.tv_diamonds_num);
        tv_goldenbean_num = view.findViewById(R.id.tv_goldenbean_num);
        llRelation = view.findViewById(R.id.ll_relation);

        view.findViewById(R.id.rl_mine_account).setOnClickListener(this);
        cl_recharge_left.setOnClickListener(this);
        rlNetworkTest.setOnClickListener(this);
        rlStore.setOnClickListener(this);
        rlBadge.setOnClickListener(this);
        rlMyLevel.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        rlVipCenterNew.setOnClickListener(this);
        rlSecret.setOnClickListener(this);
        rlAccountBinding.setOnClickListener(this);
        rlHostCenter.setOnClickListener(this);
        rl_setting.setOnClickListener(this);

        // The reset row starts hidden, and nothing in this class makes it visible again.
        rlSecret.setVisibility(View.GONE);

        // Without the media overlay the cash-out label is hidden and the right recharge half gets
        // no click listener, so taps on it do nothing.
        if (!RuntimeState.isMediaOverlayShown()) {
            view.findViewById(R.id.tv_cash_out).setVisibility(View.GONE);
        } else {
            cl_recharge_right.setOnClickListener(this);
        }
        refreshUserInfoUI();

        initCopyRel(view);

        // Initial room-row state: shown only for VIP users on session version 2. getUserInfo and
        // onResume adjust it again later.
        if (RuntimeState.sessionVersion == 2) {
            if (UserInfoUtils2.isVip()) {
                showRoomView();
            } else {
                hideRoomView();
            }
        } else {
            hideRoomView();
        }

        ConfigManager.getConfigValue("svipCondition");

        // The VIP service row opens its H5 page without a title bar.
        view.findViewById(R.id.rl_vip_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = WebUrls.vipServiceUrl();
                ActivityMgr.openH5Url(getActivity(), url, "NO_TITLE");

            }
        });
    }

    /**
     * One subscriber serves several EventBusBaseData keys. bindPhone hides the red dot, getVip
     * refetches everything, and any other key is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBindPhone(EventBusBaseData data) {
        if (TextUtils.equals(data.KEY, EventBusBaseData.bindPhone)) {
            mRedDot.setVisibility(View.GONE);
        }
        else if (TextUtils.equals(data.KEY, EventBusBaseData.getVip)) {
            getUserInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    private boolean showSvip = false;

    /**
     * Dispatches on the identity of the clicked view. With no header user the host activity is
     * finished; rapid repeat taps are dropped by ClickUtils.isFastClick before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (userInfoBean == null) {
            getActivity().finish();
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(rlMyLevel)) {
            // With no configured level page the tap does nothing. Nickname and avatar URL are
            // Uri-encoded because they may hold reserved characters; ids, token and config values
            // are appended as they are.
            String config = ConfigManager.getConfigValue("user_level_page");
            if (TextUtils.isEmpty(config)) {
                return;
            }

            registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());

            String url = config + "?" +
                    "userId=" + registerBean.userInfo.userId +
                    "&uid=" + registerBean.userInfo.id +
                    "&nickname=" + Uri.encode(registerBean.userInfo.nickname) +
                    "&headImg=" + Uri.encode(registerBean.userInfo.headImg) +
                    "&token=" + registerBean.token +
                    "&appId=" + registerBean.userInfo.appId +
                    "&waka_host_apply=" + ConfigManager.getConfigValue("waka_host_apply") +
                    "&totalRichLevel=" + ConfigManager.getConfigValue("richlevel_useranchor");
            ActivityMgr.openH5Url(getActivity(), url, "NO_TITLE");
        }
        else if (v.equals(rl_setting)) {
            Intent mineEdit = new Intent(getActivity(), SettingActivity.class);
            startActivity(mineEdit);
        }
        else if (v.equals(rlAccountBinding)) {
            ActivityMgr.startPhoneBinding();
        }
        else if (v.equals(rlVipCenterNew)) {
            ActivityMgr.startNewVip();
        }
        else if (v.equals(mIvEdit)) {
            ActivityMgr.startPersonal(getActivity(), userInfoBean.userId, true, AppConfig.getCurrentAppId(), "MineFragment");
        }
        else if (v.equals(rlSecret)) {
            AppConfig.isQaBuild();

            // Rotates the device id: the part before the first underscore is kept and a fresh
            // millisecond timestamp follows it, so abc_1 and abc both become abc_<now>. Two
            // separate clock reads are taken, but resetData later writes newDevice, so that is the
            // value left stored.
            TamiEditAo ao = new TamiEditAo();
            ao.userId = userInfoBean.userId;
            String device = String.valueOf(SpUtils.get(mContext, "device_id", ""));
            ao.device = device;
            String newDevice;
            if (device.contains("_")) {
                String[] deviceParts = device.split("_");
                newDevice = deviceParts[0] + "_" + System.currentTimeMillis();
                SpUtils.putString(AppContext.getContext(), "device_id", deviceParts[0] + "_" + System.currentTimeMillis());
            } else {
                newDevice = device + "_" + System.currentTimeMillis();
                SpUtils.putString(AppContext.getContext(), "device_id", device + "_" + System.currentTimeMillis());
            }

            ToastUtils.show(mContext, "ok", Toast.LENGTH_SHORT);

            // Logout order: user data is cleared, login opens, IM state and blocked ids are
            // cleared, preferences are reset with the new device id, then this activity finishes.
            UserInfoUtils2.clearUserData(mContext);
            ActivityMgr.startLogin(mContext);
            ServiceLocator.getService(IRongIMService.class).clear();
            RuntimeState.blockedUserIds.clear();
            resetData(newDevice);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        else if (v.equals(rlStore)) {
            Tami_StoreActivity.launchStore(getActivity(), 0, 0);
        }
        else if (v.equals(rlBadge)) {
            ServiceLocator.getService(IBadgeService.class).openBadgeActivity(mContext,UserInfoUtils2.getUserIdString(), AppConfig.getCurrentAppId());
        }
        else if (v.equals(rlNetworkTest)) {
            getActivity().startActivity(new Intent(getActivity(), NetworkTestActivity.class));
        }
        else if (v.equals(cl_recharge_left)) {
            // Opens the purchase screen and records this fragment as the source of the purchase in
            // the static SourceTag fields.
            ActivityMgr.startPurchase(getActivity(), "11", 0);
            SourceTag.sourceTertiary = "FromMineFragment_Buy_Coins";
            SourceTag.sourceSecondary = "MineFragment";
            SourceTag.sourcePrimary = "0000";
        }
        else if (v.equals(cl_recharge_right)) {
            // The wallet page needs its configured base URL; an empty value means nothing opens.
            String config = ConfigManager.getConfigValue("waller_page_url");
            String pageLevel = ConfigManager.getConfigValue("pageLevel");
            String paymethodLevel = ConfigManager.getConfigValue("paymethodLevel");
            if (TextUtils.isEmpty(config)) {
                return;
            }
            RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
            // cashOut is always sent as false here, and level comes from the stored user.
            String url = config + "?" +
                    "userId=" + registerBean.userInfo.userId +
                    "&level=" + registerBean.userInfo.level +
                    "&packageAppId=" + AppConfig.getCurrentAppId() +
                    "&token=" + registerBean.token +
                    "&appId=" + registerBean.userInfo.appId +
                    "&cashOut=" + false;
            // Both values must be non-empty to be added: pageLevel 2 and paymethodLevel 3 append
            // &pageLevel=2&paymethodLevel=3, while a single empty value adds neither.
            if (!TextUtils.isEmpty(pageLevel) && !TextUtils.isEmpty(paymethodLevel)) {
                url += "&pageLevel=" + pageLevel + "&paymethodLevel=" + paymethodLevel;
            }
            ActivityMgr.openH5Url(mContext, url, "NO_TITLE");
        }
        else if (v.equals(rlHostCenter)) {
            ServiceLocator.getService(TamiService.class).goApplyHostWeb();
        }
        else if (v.getId() == R.id.rl_mine_account){
            Intent intent = new Intent(mContext, Daldelor_MineAccountInfoActivity.class);
            mContext.startActivity(intent);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in afterInject, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Paints cached values first and then calls getUserInfo to replace them from the network. Row
     * visibility is worked out again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (bNeedRefreshUserInfo) {
            refreshUserInfoUI();
            bNeedRefreshUserInfo = false;
        }

        if (UserInfoUtils2.isVip()) {
            UserInfoBean info = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            // Golden beans come from the freshly read stored bean, but diamonds come from
            // userInfoBean as loaded by the last refreshUserInfoUI.
            tv_goldenbean_num.setText("" + info.walletInfobean); // 金豆数量
            tv_diamonds_num.setText("" + userInfoBean.gold); // 钻石数量

            // This visible state is provisional; the isVIPCustomer check at the end of onResume
            // settles it.
            rlAccountBinding.setVisibility(View.VISIBLE);
            tvVipDesc.setText(R.string.str_vip_members);
            if (TextUtils.isEmpty(info.mobile)) {
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.GONE);
            }
            clRecharge.setVisibility(View.VISIBLE);
            llRelation.setVisibility(View.VISIBLE);
        } else {
            llRelation.setVisibility(View.GONE);
        }
        getUserInfo();

        // Badge and store rows follow the same rule as showRoomView: session version 2 and VIP.
        // Here they are applied without the level and host rows.
        if (RuntimeState.sessionVersion == 2) {
            if (UserInfoUtils2.isVip()) {
                // 勋章 和 商城
                rlBadge.setVisibility(View.VISIBLE);
                rlStore.setVisibility(View.VISIBLE);
            } else {
                // 勋章 和 商城
                rlBadge.setVisibility(View.GONE);
                rlStore.setVisibility(View.GONE);
            }
        } else {
            // 勋章 和 商城
            rlBadge.setVisibility(View.GONE);
            rlStore.setVisibility(View.GONE);
        }

        final RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());

        UserInfoBean info = registerBean.userInfo;
        // A missing user or level 3 and up hides the VIP service row: level 2 shows it, level 3
        // hides it.
        if (info == null || info.level >= 3) {
            root.findViewById(R.id.rl_vip_service).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.rl_vip_service).setVisibility(View.VISIBLE);
        }

        if (isVIPCustomer()) {
            rlAccountBinding.setVisibility(View.VISIBLE);
        } else {
            rlAccountBinding.setVisibility(View.GONE);
        }
    }

    /**
     * Both rows are always hidden; the method does nothing else.
     */
    private void initCopyRel(View view) {
        view.findViewById(R.id.rl_changecountry).setVisibility(View.GONE);
        view.findViewById(R.id.rl_copy).setVisibility(View.GONE);
    }

    /**
     * A VIP user qualifies when their level is at least the numeric vip_customer_level setting.
     * With a setting of 5, level 4 gives false and level 5 gives true; non-VIP users or an empty
     * setting give false at once.
     */
    public static boolean isVIPCustomer() {
        if (!UserInfoUtils2.isVip()) {
            return false;
        }

        String content = ServiceLocator.getService(TamiService.class).getAppConfigByKey("vip_customer_level");
        if (TextUtils.isEmpty(content)) {

            return false;
        }

        // Any failure is swallowed and reported as false, such as a non-numeric setting or a
        // missing stored user reached through currentUser.
        try {
            int level = Integer.parseInt(content);
            // currentUser is filled from storage once when empty, and the comparison uses it from
            // then on, so a stale currentUser is not reloaded here.
            if (RuntimeState.currentUser == null) {
                RuntimeState.currentUser = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            }

            if (RuntimeState.currentUser.level >= level) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Wipes preferences and rewrites a fixed set of keys to their first-run values, and deletes
     * robot records through the database service. The device id passed in is written after both
     * clear calls, so the rotated id is the last value set for that key.
     */
    private void resetData(String device) {
        SpUtils.clear(getActivity());

        SpUtils.putString(AppContext.getContext(), userInfoBean.userId + PrefKeys.restrictedAccessRoom, "");

        SpUtils.putBoolean(getActivity(), "first_login_success_show_recommend", false);
        SpUtils.putString(AppContext.getContext(), "appEventInform", "");
        SpUtils.putBoolean(AppContext.getContext(), "firstClickLike", false);

        SpUtils.clear(AppContext.getContext());

        SpUtils.putString(AppContext.getContext(), "payversion_" +
                AppUtils.getVersionName(AppContext.getContext()), "");

        // isBackUser is set true while most other flags go back to false, zero or empty.
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.isBackUser, true);

        SpUtils.putString(AppContext.getContext(), "device_id", device);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.getWafaRewardFromHttp, false);
        SpUtils.putInt(AppContext.getContext(), PrefKeys.everyDayShowRandomPopularTime, 0);

        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showMatchCardDialog, false);
        SpUtils.putBoolean(getContext(), PrefKeys.VipActivityShowDialog, false);

        ServiceLocator.getService(DBService.class).deleteRobotLinkBean();

        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showSlideGuideView, false);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showStatusGuideView, false);

        SpUtils.putString(AppContext.getContext(), PrefKeys.FirstShowSvipDialogDate, "");
        SpUtils.putString(AppContext.getContext(), PrefKeys.showSvipDialogEveryDay, "");
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.svipGuideView, false);

        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.pendingFlag, false);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showGoldDialog, false);
        SpUtils.putInt(AppContext.getContext(), PrefKeys.linkNum, 0);

        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.localBuyVip, false);

        SpUtils.putString(AppContext.getContext(), PrefKeys.gpdataInApp, "");
        SpUtils.putString(AppContext.getContext(), PrefKeys.gpdataSub, "");
        SpUtils.putString(AppContext.getContext(), PrefKeys.reportUserIdList, "");
        SpUtils.putString(AppContext.getContext(), PrefKeys.reportVsIdList, "");

        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstRecharge, false);
        // firstRechargeCombo is one of the few flags reset to true rather than false.
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.firstRechargeCombo, true);

        SpUtils.putString(AppContext.getContext(), "IMConstant_KEY", "");

        ServiceLocator.getService(DBService.class).deleteRobotE();

        SpUtils.putString(AppContext.getContext(), "robot_black_payInfo", "");
    }

    /**
     * Same device-id rotation and logout as the reset row, but with a smaller set of keys:
     * payversion is written as 0, and prefs are cleared before only the rotated device id is put
     * back. The host activity finishes last.
     */
    private void resetUserInfo() {
        String device = String.valueOf(SpUtils.get(mContext, "device_id", ""));
        String newDevice;
        if (device.contains("_")) {
            String[] deviceParts = device.split("_");
            newDevice = deviceParts[0] + "_" + System.currentTimeMillis();
            SpUtils.putString(AppContext.getContext(), "device_id", deviceParts[0] + "_" + System.currentTimeMillis());
        } else {
            newDevice = device + "_" + System.currentTimeMillis();
            SpUtils.putString(AppContext.getContext(), "device_id", device + "_" + System.currentTimeMillis());
        }

        UserInfoUtils2.clearUserData(mContext);
        ActivityMgr.startLogin(mContext);

        ServiceLocator.getService(IRongIMService.class).clear();
        RuntimeState.blockedUserIds.clear();
        SpUtils.putBoolean(getActivity(), "first_login_success_show_recommend", false);
        SpUtils.putString(AppContext.getContext(), "appEventInform", "");
        SpUtils.putBoolean(AppContext.getContext(), "firstClickLike", false);
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.getWafaRewardFromHttp, false);
        SpUtils.putString(AppContext.getContext(), PrefKeys.hadClickDownWafa, "");
        SpUtils.putBoolean(AppContext.getContext(), PrefKeys.isBackUser, true);
        SpUtils.putString(AppContext.getContext(), "payversion_" +
                AppUtils.getVersionName(AppContext.getContext()), "0");

        SpUtils.clear(AppContext.getContext());
        SpUtils.putString(AppContext.getContext(), "device_id", newDevice);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Reads the stored bean and fills the header. A null bean leaves userInfoBean and the views
     * unchanged; a bean without a user sets userInfoBean to null and leaves the views as they
     * were.
     */
    private void refreshUserInfoUI() {
        registerBean = UserInfoUtils2.getRegisterBean(getContext());
        if (registerBean != null) {
            userInfoBean = registerBean.userInfo;
            if (userInfoBean != null) {
                ivAvatar.setUserAvatar(userInfoBean.headImg, userInfoBean.sex);
                tvNickname.setText(userInfoBean.nickname);
                // The plain ID is shown with a prefix (id 1024 becomes ID: 1024); the display id
                // goes into the special-id frame.
                tvUserId.setText("ID: " + userInfoBean.id);
                tvSuperId.setText("" + userInfoBean.displayId);
            }
        }
    }

    /**
     * The event's content is not read; a refetch happens only if the stored user is now VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState pay) {
        if (UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.isVip()){
            getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(EventCarrier event) {
        // Only a flag is set; the repaint waits for the next onResume.
        bNeedRefreshUserInfo = true;
    }

    /**
     * The store, badge, level and host rows toggle together; onResume later sets badge and store
     * again from its own condition.
     */
    private void showRoomView() {
        rlStore.setVisibility(View.VISIBLE);
        rlBadge.setVisibility(View.VISIBLE);
        rlMyLevel.setVisibility(View.VISIBLE);
        rlHostCenter.setVisibility(View.VISIBLE);
    }

    private void hideRoomView() {
        rlBadge.setVisibility(View.GONE);
        rlStore.setVisibility(View.GONE);
        rlMyLevel.setVisibility(View.GONE);
        rlHostCenter.setVisibility(View.GONE);
    }

    /**
     * Opens the SVIP invite page with a signed base URL plus user parameters. The query is
     * appended straight onto what buildSignedUrl returns.
     */
    private void goSvipWebView() {
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        String url = WebUrls.svipInviteUrl();
        url = SignedUrlBuilder.buildSignedUrl(url);

        RegisterBean bean = UserInfoUtils2.getRegisterBean(getContext());

        // sign is the uppercase MD5 hex of the app id joined to the app secret, and gold carries
        // RuntimeState.roomMemberCount.
        url += "userId=" + bean.userInfo.userId
                + "&uid=" + bean.userInfo.id
                + "&token=" + bean.token
                + "&sign=" + MD5.md5(appInfoService.getAppId() + appInfoService.getAppSecret()).toUpperCase()
                + "&appId=" + bean.userInfo.appId
                + "&gold=" + RuntimeState.roomMemberCount;

        ActivityMgr.openH5Url(getContext(), url, "NO_TITLE");
    }
}
