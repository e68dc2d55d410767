/*
 * Hosts the main tabbed screen: six bottom tab layouts switch fragments in one container, and
 * startup decides which tabs appear and which one is selected first. initData binds the views,
 * registers EventBus and two receivers, then starts pay and user checks whose callbacks all lead
 * into initPostLogin, which runs its body once and ends by building the home tab. Shared
 * RuntimeState fields (sessionVersion, selectedIndex, the media overlay flag) link applyTabRule,
 * updateTabVisibility, initHomeTab and switchTab, so tab visibility has to be recomputed whenever
 * sessionVersion changes. Main-thread handlers drive polling and delayed work and are cleared in
 * finish and onDestroy, while EventBus events and local broadcasts from other screens steer tabs,
 * room re-entry and dialogs.
 */
package com.belrivex.tami.tami.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.db.DBService;
import com.belrivex.service.pay.IPayService;
import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.base.BaseDialogFragment;
import com.belrivex.tami.common.bean.GoFollowListEvent;
import com.belrivex.tami.common.bean.HomeTabChooseBean;
import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.bean.ShowRoomTabBean;
import com.belrivex.tami.common.bean.ShowTabUnderReview;
import com.belrivex.tami.common.config.ConfigBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiEditAo;
import com.belrivex.tami.common.user.DaldeLorGoddessDetail;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.user.UserLevelBean;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.tami.guide.TamiGuideTalkingFragment;
import com.belrivex.tami.tami.helper.FindFriendHelper;
import com.belrivex.tami.tami.helper.HomeHelper;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.belrivex.tami.tami.helper.TamiIMRongHelper;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckAo;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckBean;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckExtAo;
import com.belrivex.tami.tami.home.data.FirstRechargeCheckExtBean;
import com.belrivex.tami.tami.home.data.PayUpiBean;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfo;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfoBean;
import com.belrivex.tami.tami.home.data.TargetRewardBean;
import com.belrivex.tami.tami.home.data.UserCheckBean;
import com.belrivex.tami.tami.home.follow.MsgTabFragment;
import com.belrivex.tami.tami.mine.MineFragment;
import com.belrivex.tami.tami.mine.account.AccountInfoDialog;
import com.belrivex.tami.tami.mine.edit.EditLanguageActivity;
import com.belrivex.tami.tami.mine.helper.FileOperation;
import com.belrivex.tami.tami.mine.helper.UserDownBean;
import com.belrivex.tami.tami.network.data.QueryLevelAo;
import com.belrivex.tami.tami.network.data.ReportDeepLinkInfo;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.belrivex.tami.tami.purchase.data.TabBean;
import com.belrivex.tami.tami.start.NetWorkStateReceiver;
import com.obnotro.app.room.home.Room_RoomSquareFragment;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.obnotro.app.room.room.RoleABanEnterRoomDialog;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.utils.GiftUtils;
import com.obnotro.service.badge.IBadgeService;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.room.module.main.api.RoomJoinApi;
import app.room.service.RoomConnectionManager;
import app.dialog2.RoomInviteDialog;
import app.dialog.api.UserApi;
import app.room.floatroom.FloatRoomWindow;
import app.util2.AppUtils;
import app.common.SpUtils;
import core.upload.oss.client.api.OssUploader;
import core.upload.oss.client.api.listener.TrackingListener;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.config.ConfigManager;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.RoleConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.DeviceIdUtil;
import app.util.EntryRoomLimiter;
import app.util.JsonUtils;
import app.util.LianMaiHelper;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.util.ThreadUtils;
import app.ui2.FinishActivityBroadcast;
import app.tami.client.main.R;
import app.platform.common.module.popup.AdvertisingIdUtils;
import app.dialog4.TargetRewardDialog;
import app.dialog4.UpdateDialog;
import app.telmelix.ui.LocationHelper;
import app.telmelix.ui.PermissionDialog;
import app.tami.swipe.model.ClickListener;
import app.network.api.ApiRequests;
import app.net.TamiApi;
import app.base.core.common.permission.PermissionRequest;
import app.tami.client.main.session.SessionManager;
import app.source.VipState;
import app.service.ServiceLocator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered in initData as the click listener of every tab layout; onClick maps the clicked
 * layout to a tab index for switchTab.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
   public static int sessionCounter;

   /**
    * Static flag read by switchTab for tab 0 when the media overlay is off: true shows the room
    * list fragment, false the guide talking fragment. Being static, it is shared by every instance
    * of this activity.
    */
   public static boolean showRoomList = false;

   private ImageView roomTabIcon;

   public FragmentManager fragmentManager = this.getSupportFragmentManager();

   public static List<TabBean> tabBeans;

   /**
    * Main-thread handler used only for the target reward retries; onDestroy removes all of its
    * callbacks.
    */
   public Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * Runs the repeating UPI poll posted by startUpiPolling; its callbacks are removed in both
    * finish and onDestroy, which ends the loop.
    */
   public Handler payPollHandler = new Handler(Looper.getMainLooper());
   /**
    * Kept so onDestroy can cancel the one-minute delayed prompt posted through ThreadUtils.
    */
   private Runnable roomJoinPrompt;

   /**
    * Seconds between UPI polls, read from config "upi_time" in startUpiPolling and again in
    * fetchAppConfig; a value that fails to parse keeps the previous one. The default 20 gives a
    * delay of 20 * 1000 = 20000 ms.
    */
   public int upiPollIntervalSec = 20;

   /**
    * Delays the user refresh in loadUserLevel by 20000 ms after the account refresh succeeds.
    */
   public Handler userRefreshHandler = new Handler(Looper.getMainLooper());

   private PermissionDialog storagePermissionDialog;

   /**
    * Null until acquireWakeLock creates it; releaseWakeLock sets it back to null after releasing.
    */
   private PowerManager.WakeLock wakeLock = null;

   /**
    * Set by the first showAccountInfoDialog call that passes the overlay check, so the account
    * dialog is considered at most once per activity instance.
    */
   private boolean accountPopShown;

   /**
    * True when config "showTabUnderReview" has callTab 1; updateTabVisibility then keeps the live
    * tab visible even without the media overlay.
    */
   private boolean callTabUnderReview;

   /**
    * Main-thread handler for the room re-entry polling and the delayed invite dialog; finish
    * removes its callbacks.
    */
   private Handler roomHandler = new Handler(Looper.getMainLooper());

   /**
    * Floating room window created hidden in setupRoomReceiver and shown or dismissed by the room
    * broadcasts.
    */
   private FloatRoomWindow miniRoomDialog;

   private BroadcastReceiver roomActionReceiver;

   private LocalBroadcastManager localBroadcastManager;

   public MsgTabFragment msgTabFragment;

   public TamiGuideTalkingFragment guideTalkingFragment;

   private RoomListFragment roomListFragment;

   private GameListFragment gameListFragment;

   /**
    * Set by onNewIntent and read by onResume for its "from" extra; nothing clears it afterwards.
    */
   private Intent latestIntent;

   private Room_RoomSquareFragment roomSquareFragment;

   private ImageView mineTabIcon;

   private ImageView squareTabIcon;

   private ImageView squareTabIcon2;

   private ImageView messageTabIcon;

   private ViewGroup liveTabLayout;

   private ViewGroup homeTabLayout;

   private ViewGroup messageTabLayout;

   private ViewGroup mineTabLayout;

   private ViewGroup gameTabLayout;

   private ViewGroup roomTabLayout;

   private ImageView gameTabIcon;

   private TextView messageCountText;

   /**
    * The "from" extra of the launching intent, defaulting to 0; the value 1001 makes initHomeTab
    * and onResume open tab 2.
    */
   private int launchSource;

   private MineFragment mineFragment;

   private MyPreviewFragment previewFragment;

   private ViewPageFragment viewPageFragment;

   private View messageIcon;

   private NetWorkStateReceiver networkStateReceiver;

   private FindFriendHelper findFriendHelper;

   public RoomInviteDialog inviteRoomDialog;

   /**
    * Guard that lets initPostLogin's body run once per instance, although several pay-check paths
    * can call it.
    */
   private boolean initialized;

   /**
    * Static forwarders that the anonymous classes in this activity call to reach private methods
    * and fields; each one only delegates to the named member of the given instance.
    */
   public static void runInitPostLogin(HomeActivity activity) {
      activity.initPostLogin();
   }

   public static void runAccountPopCheck(HomeActivity activity, int payCount) {
      activity.showAccountInfoDialog(payCount);
   }

   public static void runLoadPayInfo(HomeActivity activity) {
      activity.loadPayInfo();
   }

   public static void runUpdateTabVisibility(HomeActivity activity) {
      activity.updateTabVisibility();
   }

   public static Handler getRoomHandler(HomeActivity activity) {
      return activity.roomHandler;
   }

   public static void runApplyTabRule(HomeActivity activity, int payCount) {
      activity.applyTabRule(payCount);
   }

   public static Context getAppContextA(HomeActivity activity) {
      return activity.context;
   }

   public static Context getAppContextG(HomeActivity activity) {
      return activity.context;
   }

   public static Context getAppContextH(HomeActivity activity) {
      return activity.context;
   }

   public static void runCheckAppVersion(HomeActivity activity) {
      activity.checkAppVersion();
   }

   public static void runCreateAnchorFile(HomeActivity activity) {
      activity.createAnchorFile();
   }

   public static void runReservedStepS(HomeActivity activity) {
      activity.onRoomPlaceholderI();
   }

   public static Context getAppContextN(HomeActivity activity) {
      return activity.context;
   }

   public static Context getAppContextT(HomeActivity activity) {
      return activity.context;
   }

   public static void runStoragePermissionTask(HomeActivity activity) {
      activity.storagePermissionTask();
   }

   public static Context getAppContextU(HomeActivity activity) {
      return activity.context;
   }

   public static FloatRoomWindow getMiniRoomDialog(HomeActivity activity) {
      return activity.miniRoomDialog;
   }

   public static PermissionDialog getStorageGuideDialog(HomeActivity activity) {
      return activity.storagePermissionDialog;
   }

   public static void runStartLocationReport(HomeActivity activity) {
      activity.startLocationReport();
   }

   public static Context getAppContextL(HomeActivity activity) {
      return activity.context;
   }

   public static void runSendSystemMessage(HomeActivity activity) {
      activity.sendSystemMessage2();
   }

   public static void runShowInviteRoomDialog(HomeActivity activity, InviteRoomMsg msg) {
      activity.showInviteRoomDialog(msg);
   }

   /**
    * Reads "updateVersion" as a version code and a flag joined by one underscore: "120_1" parses
    * to version 120 and flag 1, and the dialog appears only when 120 exceeds the installed version
    * code. A value without exactly two parts, or with a non-numeric part, returns without showing
    * anything. UpdateDialog receives true only for flag 1.
    */
   private void checkAppVersion() {
      String appVersion = ConfigManager.getConfigValue("updateVersion");
      if (!TextUtils.isEmpty(appVersion)) {
         String[] parts = appVersion.split("_");
         if (parts != null && parts.length == 2) {
            int version;
            int show;
            try {
               version = Integer.parseInt(parts[0]);
               show = Integer.parseInt(parts[1]);
            } catch (Exception e) {
               return;
            }

            if (version > LianMaiHelper.getVersionCode(AppContext.getContext())) {
               // Any failure while building or showing the dialog is swallowed, so the config
               // callback that calls this keeps going.
               try {
                  boolean updateFlag = show == 1;
                  final UpdateDialog dialog = new UpdateDialog(this, updateFlag);
                  dialog.show();
                  dialog.setSkipListener(new UpdateDialog.SkipListener() {
                     public void onClick() {
                        dialog.dismiss();
                     }
                  });
                  dialog.setUpdateListener(new UpdateDialog.UpdateListener() {
                     public void onClick() {
                        try {
                           // Opens this package's store details page; setPackage restricts the
                           // intent to the store app, and any failure to start it is ignored.
                           Uri uri = Uri.parse("market://details?id=" + HomeActivity.this.getPackageName());
                           Intent intent = new Intent("android.intent.action.VIEW", uri);
                           intent.setPackage("com.android.vending");
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           HomeActivity.this.startActivity(intent);
                        } catch (Exception e) {
                        }

                     }
                  });
               } catch (Exception e) {
               }
            }
         }
      }
   }

   private void checkPayStatus() {
      this.checkPayVersion();
   }

   /**
    * Decides how startup continues. outRole 1 skips the pay checks entirely. Otherwise a cached
    * value under "payversion_" plus the app key that is non-empty and not "0" goes straight to
    * loadPayInfo; with no such cache the server's audit switch decides, and only a paySwitch of 1
    * is cached, so any other answer is asked again on the next launch.
    */
   private void checkPayVersion() {
      if (UserInfoUtils2.getRegisterBean(AppContext.getContext()).outRole == 1) {
         this.initPostLogin();
         HomeHelper.reportAppOpenIfLoggedIn();
      } else {
         String payVersion = SpUtils.getString(AppContext.getContext(), "payversion_" + AppUtils.getAppKey(AppContext.getContext()), "");
         if (!TextUtils.isEmpty(payVersion) && !"0".equals(payVersion)) {
            this.loadPayInfo();
         } else {
            ServiceLocator.getService(IPayService.class).versionAuditSwitch(new RetrofitCallback<Map<String, Integer>>() {
               // An error still completes startup through initPostLogin, without loading pay info.
               public void onError(int errorCode, String errorMessage) {
                  super.onError(errorCode, errorMessage);
                  HomeActivity.runInitPostLogin(HomeActivity.this);
                  HomeHelper.reportAppOpenIfLoggedIn();
               }

               public void onSuccess(Map<String, Integer> map) {
                  // A null map takes neither branch, so this callback starts nothing.
                  if (map != null) {
                     if (map.get("paySwitch").intValue() == 1) {
                        SpUtils.putString(AppContext.getContext(), "payversion_" + AppUtils.getAppKey(AppContext.getContext()), "1");
                        HomeActivity.runLoadPayInfo(HomeActivity.this);
                     } else {
                        HomeActivity.runInitPostLogin(HomeActivity.this);
                        HomeHelper.reportAppOpenIfLoggedIn();
                     }
                  }
               }
            });
         }
      }
   }

   /**
    * The permission check inside runs before the location call, so the suppressed lint warning
    * only covers a call made with location permission held.
    */
   @SuppressLint({"MissingPermission"})
   private void startLocationReport() {
      if (this.hasLocationPermission()) {
         (new LocationHelper()).refreshLocation(this.context);
      }
   }

   /**
    * The live tab shows when the media overlay is on or the call tab is under review.
    * sessionVersion 0 shows the game tab and hides the room tab, 2 does the reverse, and any other
    * value leaves both as they are. Called after applyTabRule, after pay info arrives and when VIP
    * state changes.
    */
   private void updateTabVisibility() {
      if (RuntimeState.isMediaOverlayShown()) {
         this.liveTabLayout.setVisibility(View.VISIBLE);
      } else if (this.callTabUnderReview) {
         this.liveTabLayout.setVisibility(View.VISIBLE);
      } else {
         this.liveTabLayout.setVisibility(View.GONE);
      }

      switch (RuntimeState.sessionVersion) {
         case 0:
            this.gameTabLayout.setVisibility(View.VISIBLE);
            this.roomTabLayout.setVisibility(View.GONE);
            break;
         case 2:
            this.gameTabLayout.setVisibility(View.GONE);
            this.roomTabLayout.setVisibility(View.VISIBLE);
      }

   }

   /**
    * EasyPermissions.hasPermissions is true only when every permission in the given group is
    * granted, for both this check and the storage one below.
    */
   private boolean hasLocationPermission() {
      return EasyPermissions.hasPermissions(this, PermissionConstants.LOCATION);
   }

   private boolean hasStoragePermission() {
      return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);
   }

   /**
    * Adds a hide to the caller's transaction for each tab fragment that exists, is not the target
    * and is visible right now; the caller commits.
    */
   private void hideOtherFragments(FragmentTransaction transaction, Fragment fragment) {
      if (this.guideTalkingFragment != null && this.guideTalkingFragment != fragment && this.guideTalkingFragment.isVisible()) {
         transaction.hide(this.guideTalkingFragment);
      }

      if (this.roomListFragment != null && this.roomListFragment != fragment && this.roomListFragment.isVisible()) {
         transaction.hide(this.roomListFragment);
      }

      if (this.previewFragment != null && this.previewFragment != fragment && this.previewFragment.isVisible()) {
         transaction.hide(this.previewFragment);
      }

      if (this.viewPageFragment != null && this.viewPageFragment != fragment && this.viewPageFragment.isVisible()) {
         transaction.hide(this.viewPageFragment);
      }

      if (this.msgTabFragment != null && this.msgTabFragment != fragment && this.msgTabFragment.isVisible()) {
         transaction.hide(this.msgTabFragment);
      }

      if (this.mineFragment != null && this.mineFragment != fragment && this.mineFragment.isVisible()) {
         transaction.hide(this.mineFragment);
      }

      if (this.gameListFragment != null && this.gameListFragment != fragment && this.gameListFragment.isVisible()) {
         transaction.hide(this.gameListFragment);
      }

      if (this.roomSquareFragment != null && this.roomSquareFragment != fragment && this.roomSquareFragment.isVisible()) {
         transaction.hide(this.roomSquareFragment);
      }

   }

   private void onTabPlaceholderF() {
   }

   private void onRoomPlaceholderI() {
   }

   private void onSessionPlaceholderL() {
   }

   /**
    * Without the media overlay the home tab is always 0. Otherwise paid users read
    * "new_home_tab_choose" and others "new_home_tab_choose_before_recharge". Any parse failure,
    * including a null result whose getHomeTab call then throws, is swallowed and leaves 0; the
    * paid path also returns 0 early for an empty value. A result of 2 is only honoured by
    * initHomeTab when sessionVersion is 2.
    */
   private int getHomeTabChoice() {
      if (!RuntimeState.isMediaOverlayShown()) {
         return 0;
      } else {
         int homeTab = 0;
         String config;
         if (UserInfoUtils2.isPaid()) {
            config = ConfigManager.getConfigValue("new_home_tab_choose");
            if (TextUtils.isEmpty(config)) {
               return 0;
            }

            try {
               homeTab = (new Gson()).fromJson(config, HomeTabChooseBean.class).getHomeTab();
            } catch (Exception e) {
            }
         } else {
            config = ConfigManager.getConfigValue("new_home_tab_choose_before_recharge");

            try {
               homeTab = (new Gson()).fromJson(config, HomeTabChooseBean.class).getHomeTab();
            } catch (Exception e) {
            }
         }

         return homeTab;
      }
   }

   /**
    * Shows the guide overlay and holds the listener back until "got it" is tapped, which also
    * hides the overlay again.
    */
   private void showGuideOverlay(final ClickListener listener) {
      this.findViewById(R.id.parent_guide).setVisibility(View.VISIBLE);
      // Swallow touches on the guide overlay
      this.findViewById(R.id.parent_guide).setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
         }
      });
      this.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            HomeActivity.this.findViewById(R.id.parent_guide).setVisibility(View.GONE);
            listener.onClick();
         }
      });
   }

   /**
    * Startup body shared by every pay-check path; the initialized flag turns later calls into
    * no-ops. It connects IM, writes the anchor file or asks for storage and location, starts
    * location, device and wake lock work, loads pay items, first recharge state and level, builds
    * the home tab, then may open the preference or language screen and queries match cards.
    */
   private void initPostLogin() {
      if (!this.initialized) {
         if (UserInfoUtils2.hasUserId(this.context)) {
            SessionManager.getInstance().onLogin();
         }

         UserInfoUtils2.bindActivity(this);
         TamiIMRongHelper.connectImIfNeeded();
         // Both permissions are needed before the anchor file is written here; if either is
         // missing the storage dialog is shown instead, and its grant path writes the file.
         if (this.hasStoragePermission() && this.hasLocationPermission()) {
            this.createAnchorFile();
         } else {
            this.showStoragePermissionDialog();
         }

         this.startLocationReport();
         this.saveDeviceInfoAsync();
         this.onSessionPlaceholderL();
         this.acquireWakeLock();
         ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(this.context);
         ServiceLocator.getService(IPayService.class).queryPayWay();
         this.loadFirstRechargeStatus();
         this.scheduleRoomJoinPrompt();
         this.loadUserLevel();
         this.initHomeTab();
         // Set only after initHomeTab has run, so the whole body above completes before the guard
         // closes.
         this.initialized = true;
         // The preference screen takes priority over the language screen; at most one of them is
         // opened per call.
         if (UserInfoUtils2.shouldAskPreference() && TextUtils.isEmpty(UserInfoUtils2.getSignAiWant())) {
            this.startActivity(new Intent(this, YouWantActivity.class));
         } else if (TextUtils.isEmpty(UserInfoUtils2.getMultiLang())) {
            Intent intent = new Intent(this, EditLanguageActivity.class);
            intent.putExtra("juadge_cur_appId", true);
            this.startActivity(intent);
         }

         // The recommendation dialog is shown only if this activity is still alive when the card
         // expiry time arrives.
         QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
            public void onCardExpireTime(long cardExpireTime) {
               if (!HomeActivity.this.isFinishing() && !HomeActivity.this.isDestroyed()) {
                  ServiceLocator.getService(TamiService.class).showRecListDialog();
               }
            }
         });
      }
   }

   /**
    * System user info is set on every call, but the system message itself is sent only while
    * MESSAGE999 is still true, its default, and the flag is then cleared, so it goes out once for
    * the stored preferences.
    */
   private void sendSystemMessage2() {
      ServiceLocator.getService(IRongIMService.class).setSystemUserInfo();
      if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.MESSAGE999, true)) {
         ServiceLocator.getService(IRongIMService.class).sendSystemMessage();
         SpUtils.putBoolean(AppContext.getContext(), PrefKeys.MESSAGE999, false);
      }

   }

   /**
    * First resets the unselected icons to off images whose variant depends on the selection: tab 0
    * and tab 1 use white or black variants, any other index the plain off images. Tab 0's path
    * leaves squareTabIcon untouched and tab 1's leaves squareTabIcon2, because the switch below
    * turns those on. Every icon is null-checked.
    */
   private void updateTabIcons(int index) {
      if (index != 0) {
         if (index != 1) {
            if (this.mineTabIcon != null) {
               this.mineTabIcon.setImageResource(R.drawable.live_home_tab_mine_off);
            }

            if (this.squareTabIcon != null) {
               this.squareTabIcon.setImageResource(R.drawable.live_home_tab_0_off);
            }

            if (this.squareTabIcon2 != null) {
               this.squareTabIcon2.setImageResource(R.drawable.live_home_tab_viewpage_off);
            }

            if (this.messageTabIcon != null) {
               this.messageTabIcon.setImageResource(R.drawable.live_home_tab_message_off);
            }

            if (gameTabIcon != null) {
               gameTabIcon.setImageResource(R.drawable.live_home_tab_game_off);
            }

            if (roomTabIcon != null) {
               roomTabIcon.setImageResource(R.drawable.live_home_tab_room_off);
            }
         } else {
            if (this.squareTabIcon != null) {
               this.squareTabIcon.setImageResource(R.drawable.live_home_tab_0_off_white);
            }

            if (this.mineTabIcon != null) {
               this.mineTabIcon.setImageResource(R.drawable.live_home_tab_mine_off_white);
            }

            if (this.messageTabIcon != null) {
               this.messageTabIcon.setImageResource(R.drawable.live_home_tab_message_off_white);
            }

            if (gameTabIcon != null) {
               gameTabIcon.setImageResource(R.drawable.live_home_tab_game_off_black);
            }

            if (roomTabIcon != null) {
               roomTabIcon.setImageResource(R.drawable.live_home_tab_room_off_blick);
            }
         }
      } else {
         if (this.squareTabIcon2 != null) {
            this.squareTabIcon2.setImageResource(R.drawable.live_home_tab_viewpage_off_white);
         }

         if (this.mineTabIcon != null) {
            this.mineTabIcon.setImageResource(R.drawable.live_home_tab_mine_off_white);
         }

         if (this.messageTabIcon != null) {
            this.messageTabIcon.setImageResource(R.drawable.live_home_tab_message_off_white);
         }

         if (gameTabIcon != null) {
            gameTabIcon.setImageResource(R.drawable.live_home_tab_game_off_black);
         }

         if (roomTabIcon != null) {
            roomTabIcon.setImageResource(R.drawable.live_home_tab_room_off_blick);
         }
      }

      // Only indexes 0 to 5 light an icon; any other value leaves every icon in its off state.
      switch(index) {
      case 0:
         if (this.squareTabIcon != null) {
            this.squareTabIcon.setImageResource(R.drawable.live_home_tab_0_on);
         }
         break;
      case 1:
         if (this.squareTabIcon2 != null) {
            this.squareTabIcon2.setImageResource(R.drawable.live_home_tab_viewpage_on);
         }
         break;
      case 2:
         if (this.messageTabIcon != null) {
            this.messageTabIcon.setImageResource(R.drawable.live_home_tab_message_on);
         }
         break;
      case 3:
         if (this.mineTabIcon != null) {
            this.mineTabIcon.setImageResource(R.drawable.live_home_tab_mine_on);
         }
         break;
      case 4:
         if (gameTabIcon != null) {
            gameTabIcon.setImageResource(R.drawable.live_home_tab_game_on);
         }
         break;
      case 5:
         if (roomTabIcon != null) {
            roomTabIcon.setImageResource(R.drawable.live_home_tab_room_on);
         }
      }

   }

   /**
    * After 60000 ms (one minute) it calls joinRoomFromSquare, unless the current activity's local
    * class name is one of the two room or live screens or sessionVersion is not 2. It runs once,
    * and onDestroy cancels it if still pending.
    */
   private void scheduleRoomJoinPrompt() {
      ThreadUtils.postDelayed(this.roomJoinPrompt = new Runnable() {
         public void run() {
            Activity current = ActivityTracker.getInstance().getCurrentActivity();
            if (!current.getLocalClassName().equals("com.obnotro.app.room.room.main.RoomActivity") && !current.getLocalClassName().equals("io.agora.openlive.activities.LiveActivity") && RuntimeState.sessionVersion == 2) {
               HomeActivity.this.joinRoomFromSquare();
            }

         }
      }, 60000L);
   }

   /**
    * Writes to a fixed file in the app's own files only when it does not exist yet, so existing
    * content is never overwritten. The JSON write is still attempted when createFile throws.
    * relatedUserId and relatedId both take userInfo.id.
    */
   private void createAnchorFile() {
      File file = new File(this.getFilesDir(), "myanchor.txt");
      if (!file.exists()) {
         try {
            FileOperation.createFile(file);
         } catch (Exception e) {
            StackTraceLogger.logTagged("AnchorDialog", "exception  " + e.getMessage());
            e.printStackTrace();
         }

         UserDownBean bean = new UserDownBean();
         UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
         bean.device = String.valueOf(SpUtils.getString(AppContext.getContext(), "device_id", ""));
         bean.relatedName = userInfo.nickname;
         bean.relatedUserId = String.valueOf(userInfo.id);
         bean.relatedAppId = String.valueOf(userInfo.appId);
         bean.relatedId = String.valueOf(userInfo.id);

         try {
            Gson gson = new Gson();
            FileOperation.writeTxtFile(gson.toJson(bean), file);
         } catch (Exception e) {
            StackTraceLogger.logTagged("AnchorDialog", "exception  " + e.getMessage());
            e.printStackTrace();
         }
      }

   }

   /**
    * Dismisses any invite dialog still showing so only the newest invite is on screen; any failure
    * while dismissing or showing is swallowed.
    */
   private void showInviteRoomDialog(InviteRoomMsg inviteRoomMsg) {
      try {
         if (this.inviteRoomDialog != null && this.inviteRoomDialog.isShowing()) {
            this.inviteRoomDialog.dismiss();
         }

         this.inviteRoomDialog = new RoomInviteDialog(this, inviteRoomMsg);
         this.inviteRoomDialog.show();
      } catch (Exception e) {
      }

   }

   /**
    * Sets RuntimeState.sessionVersion, where 0 shows the game tab and 2 shows the room tab. When
    * the media overlay is off, only the "showTabUnderReview" liveTab flag decides. When it is on
    * and payCount is below EntryRoomLimiter's recharge count, only role A gets 2. Otherwise
    * "daldelor_show_room_tab" decides: a missing or unparsable value gives 0.
    */
   private void applyTabRule(int payCount) {
      if (!RuntimeState.isMediaOverlayShown()) {
         ShowTabUnderReview showTabUnderReview = JsonUtils.fromJson(ConfigManager.getConfigValue("showTabUnderReview"), ShowTabUnderReview.class);
         if (showTabUnderReview != null && showTabUnderReview.getLiveTab() == 1) {
            RuntimeState.sessionVersion = 2;
         } else {
            RuntimeState.sessionVersion = 0;
         }
      } else if (payCount < EntryRoomLimiter.Companion.getRechargeCount()) {
         if (UserInfoUtils2.getUserInfo().isRoleA()) {
            RuntimeState.sessionVersion = 2;
         } else {
            RuntimeState.sessionVersion = 0;
         }
      } else {
         ShowRoomTabBean roomTabBean = JsonUtils.fromJson(ConfigManager.getConfigValue("daldelor_show_room_tab"), ShowRoomTabBean.class);
         if (roomTabBean == null) {
            RuntimeState.sessionVersion = 0;
         } else if (UserInfoUtils2.isPaid()) {
            if (roomTabBean.getAfterCharge() == 1 && payCount >= roomTabBean.getAfterChargeCnt()) {
               RuntimeState.sessionVersion = 2;
               // RoleConfigManager is enabled only in these two config-driven branches, never in
               // the review or role A branches, and nothing here disables it.
               RoleConfigManager.INSTANCE.setEnabled(true);
            } else {
               RuntimeState.sessionVersion = 0;
            }
         } else if (roomTabBean.getBeforeCharge() == 1) {
            RuntimeState.sessionVersion = 2;
            RoleConfigManager.INSTANCE.setEnabled(true);
         } else {
            RuntimeState.sessionVersion = 0;
         }
      }

      this.updateTabVisibility();
      // A user still on the game tab, index 4, when the room tab replaces it is moved to tab 5.
      if (RuntimeState.sessionVersion == 2 && RuntimeState.selectedIndex == 4) {
         this.switchTab(5);
      }

   }

   /**
    * A missing or non-numeric "show_account_info_pop_count" leaves popCount at 0, so any payCount
    * qualifies. The dialog also needs no saved account picture for this user id and a stored show
    * count below 2; this method only reads that count.
    */
   private void showAccountInfoDialog(int payCount) {
      if (!this.accountPopShown && RuntimeState.isMediaOverlayShown()) {
         this.accountPopShown = true;
         String popCountConfig = ServiceLocator.getService(TamiService.class).getAppConfigByKey("show_account_info_pop_count");
         int popCount = 0;

         try {
            popCount = Integer.parseInt(popCountConfig);
         } catch (Exception e) {
         }

         boolean picSaved = SpUtils.getBoolean(this, "saveAccountPic" + UserInfoUtils2.getUserIdString(), false);
         int shownCount = SpUtils.getInt(this, "showAccountDialogCount", 0);
         if (!picSaved) {
            if (payCount >= popCount) {
               if (shownCount < 2) {
                  (new AccountInfoDialog(this)).show();
               }
            }
         }
      }
   }

   /**
    * Runs only while the room tab is visible. It fetches a room, then the
    * anchor's details, and combines both into an invite message.
    */
   public void joinRoomFromSquare() {
      if (this.roomTabLayout != null && this.roomTabLayout.getVisibility() != View.GONE) {
         JoinRoomAo joinRoomAo = new JoinRoomAo();
         joinRoomAo.userId = UserInfoUtils2.getUserIdString();
         joinRoomAo.uid = UserInfoUtils2.getUserId();
         RoomJoinApi.requestJoinRoom(joinRoomAo, new RetrofitCallback<InviteRoomMsg>() {
            public void onSuccess(final InviteRoomMsg roomBean) {
               if (roomBean != null) {
                  // Checked before the second request, so a closing activity does not fetch the
                  // anchor details.
                  if (!HomeActivity.this.isFinishing() && !HomeActivity.this.isDestroyed()) {
                     TamiEditAo editAo = new TamiEditAo();
                     editAo.appId = roomBean.appId;
                     editAo.userId = roomBean.userId;
                     editAo.consumerAppId = UserInfoUtils2.getRegisterBean(HomeActivity.this).userInfo.appId;
                     editAo.consumerUserId = UserInfoUtils2.getRegisterBean(HomeActivity.this).userInfo.userId;
                     editAo.token = UserInfoUtils2.getRegisterBean(HomeActivity.this).token;
                     UserApi.getAngleInfoByUserId(editAo, new RetrofitCallback<DaldeLorGoddessDetail>() {
                        public void onSuccess(DaldeLorGoddessDetail goddessDetail) {
                           if (goddessDetail != null) {
                              InviteRoomMsg msg = new InviteRoomMsg();
                              msg.announcement = roomBean.announcement;
                              // The avatar falls back to the cover image when the head image is
                              // empty.
                              msg.avatarUrl = !TextUtils.isEmpty(goddessDetail.getHeadImg()) ? goddessDetail.getHeadImg() : goddessDetail.getCover();
                              msg.cover = roomBean.cover;
                              msg.nationalFlag = roomBean.nationalFlag;
                              msg.needPassword = roomBean.needPassword;
                              msg.roomId = roomBean.roomId;
                              msg.roomMode = roomBean.roomMode;
                              msg.type = roomBean.type;
                              msg.senderAppId = goddessDetail.appId;
                              // vsId arrives as a string and is parsed into the numeric sender
                              // uid.
                              msg.senderUid = Integer.parseInt(goddessDetail.vsId);
                              msg.senderUserId = goddessDetail.getUserId();
                              msg.streamType = roomBean.streamType;
                              msg.title = roomBean.title;
                              msg.tag = roomBean.tag;
                              msg.username = goddessDetail.getNickName();
                              HomeActivity.runShowInviteRoomDialog(HomeActivity.this, msg);
                           }
                        }
                     });
                  }
               }
            }
         });
      }
   }

   @Override
   public void finish() {
      super.finish();
      this.roomHandler.removeCallbacksAndMessages(null);
      this.payPollHandler.removeCallbacksAndMessages(null);
   }

   /**
    * Dispatches on event.KEY on the main thread. The navigation keys switch tabs, most of them
    * after finishing every other tracked activity; the room keys re-enter a room or show dialogs
    * after a delay.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void getEventBus(final EventBusBaseData event) {
      if (event.KEY.equals(EventBusBaseData.IMNUMCHANGE)) {
         // "num" is parsed as an int; 0 hides the badge and any other count, such as 3, is shown
         // as "3".
         int count = Integer.parseInt(event.map.get("num"));
         if (count != 0) {
            this.messageCountText.setText(String.valueOf(count));
            this.messageCountText.setVisibility(View.VISIBLE);
         } else {
            this.messageCountText.setVisibility(View.GONE);
         }
      } else if (TextUtils.equals(event.KEY, EventBusBaseData.goRecommend)) {
         // finishAllExcept leaves only this activity tracked before moving to tab 1.
         ActivityTracker.getInstance().finishAllExcept(this);
         this.switchTab(1);
      } else if (TextUtils.equals(event.KEY, EventBusBaseData.goMatchStab)) {
         this.switchTab(0);
         if (this.previewFragment != null) {
            this.previewFragment.startAnimationView();
         }
      } else if (TextUtils.equals(event.KEY, EventBusBaseData.CloseAllUnHomeActivity)) {
         ActivityTracker.getInstance().finishAllExcept(this);
      } else if (event.KEY.equals(EventBusBaseData.goFriendList)) {
         ActivityTracker.getInstance().finishAllExcept(this);
         this.switchTab(1);
         // switchTab(1) just above creates viewPageFragment when it was still null.
         this.viewPageFragment.setCurrent2();
      } else if (event.KEY.equals(EventBusBaseData.paySwitch)) {
         // A pay switch change rebuilds the home tab: visibility, the home fragment and the
         // selected tab.
         this.initHomeTab();
      } else if (event.KEY.equals(EventBusBaseData.goIMList)) {
         ActivityTracker.getInstance().finishAllExcept(this);
         this.switchTab(2);
         EventBusBaseData refreshEvent = new EventBusBaseData();
         refreshEvent.KEY = EventBusBaseData.RongIMListRefresh;
         EventBus.getDefault().post(refreshEvent);
         StackTraceLogger.logTagged("HomeActivity", "EventBusBaseData.goIMList");
      } else if (TextUtils.equals(event.KEY, EventBusBaseData.goMineFragmentWithGuide)) {
         // After switching to tab 3 the guide event is posted 200 ms later on a new Handler for
         // the main looper, which the activity's handler cleanups do not cancel.
         this.switchTab(3);
         (new Handler()).postDelayed(new Runnable() {
            public void run() {
               EventBusBaseData guideEvent = new EventBusBaseData();
               guideEvent.KEY = EventBusBaseData.jumpToMineFragmentWithGuide;
               EventBus.getDefault().post(guideEvent);
            }
         }, 200L);
      } else if (event.KEY.equals(EventBusBaseData.BANROLEAENTERTROOM)) {
         // Posted on the tab layout's view 1000 ms later and shown on whichever tracked activity
         // is then current, only if it is a FragmentActivity.
         this.homeTabLayout.postDelayed(new Runnable() {
            public void run() {
               BaseDialogFragment dialogFragment = new RoleABanEnterRoomDialog();
               Activity current = ActivityTracker.getInstance().getCurrentActivityFromRef();
               if (current instanceof FragmentActivity) {
                  dialogFragment.show(((FragmentActivity)current).getSupportFragmentManager(), "roleABanEnterRoomDialog");
               }

            }
         }, 1000L);
      } else if (TextUtils.equals(event.KEY, EventBusBaseData.kickedOut)) {
         // the room service has left the room it was kicked out of; home tells who did it
         ServiceLocator.getService(RoomService.class).showKickedOutDialog(event.map.get("data"), this);
      } else if (TextUtils.equals(event.KEY, EventBusBaseData.getVip)) {
         this.updateTabVisibility();
      } else {
         // Acts only when the changed room is the one currently joined; a missing roomId or type
         // ends the handler.
         if (event.KEY.equals(EventBusBaseData.roomTypeChange)) {
            final String roomId = event.map.get("roomId");
            String type = event.map.get("type");
            if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(type)) {
               return;
            }

            if (roomId.equals(RoomManager.getInstance().getCurrentRoomId())) {
               try {
                  this.roomHandler.postDelayed(new Runnable() {
                     public void run() {
                        // Wait until the current room has been left before re-entering
                        if (RoomManager.getInstance().getRoomData().getRoomBean() != null && !TextUtils.isEmpty(RoomManager.getInstance().getRoomData().getRoomBean().roomId)) {
                           // Re-posts itself every 500 ms through roomHandler, so finish also
                           // stops this loop.
                           HomeActivity.getRoomHandler(HomeActivity.this).postDelayed(this, 500L);
                        } else {
                           String password = event.map.get("password");
                           // An empty password enters through the boolean overload, otherwise
                           // through the password overload; both pass a runnable that shows the
                           // room-changed toast.
                           if (TextUtils.isEmpty(password)) {
                              ServiceLocator.getService(RoomService.class).enterRoom((Activity)HomeActivity.getAppContextG(HomeActivity.this), roomId, 1, false, new Runnable() {
                                 public void run() {
                                    ToastUtils.show(AppContext.getContext().getString(R.string.str_room_changed));
                                 }
                              });
                           } else {
                              ServiceLocator.getService(RoomService.class).enterRoom((Activity)HomeActivity.getAppContextH(HomeActivity.this), roomId, 1, password, new Runnable() {
                                 public void run() {
                                    ToastUtils.show(AppContext.getContext().getString(R.string.str_room_changed));
                                 }
                              });
                           }
                        }

                     }
                  }, 500L);
               } catch (Exception e) {
               }
            }
         } else if (event.KEY.equals(EventBusBaseData.getTargetReward)) {
            String extra = event.map.get("extra");

            try {
               final TargetRewardBean rewardBean = JsonUtils.fromJson(extra, TargetRewardBean.class);
               // Only rewards above zero are shown; a parse failure is swallowed and nothing is
               // posted.
               if (rewardBean != null && rewardBean.reward > 0) {
                  Runnable showReward = new Runnable() {
                     public void run() {
                        Activity current = ActivityTracker.getInstance().getCurrentActivity();
                        // While the foreground activity is LiveActivity, retries every 10000 ms on
                        // mainHandler, which onDestroy clears.
                        if (current != null && current.getClass().getSimpleName().equals("LiveActivity")) {
                           HomeActivity.this.mainHandler.postDelayed(this, 10000L);
                           return;
                        }

                        try {
                           new TargetRewardDialog(current, rewardBean).show();
                        } catch (Exception e) {
                        }

                        ChatResMessage message = new ChatResMessage();
                        message.setRoomId(RoomManager.getInstance().getCurrentRoomId());
                        message.setMsgType(3002007);
                        // rewardType 0 fills the bean amount, any other value the gem amount.
                        if (rewardBean.rewardType == 0) {
                           message.getBeanFromOthter = rewardBean.reward;
                        } else {
                           message.getGemFromOthter = rewardBean.reward;
                        }

                        // Types 0 to 3 set a content label; other types post the message with no
                        // content set.
                        int type = rewardBean.type;
                        if (type == 0) {
                           message.setContent("Room Target");
                        } else if (type == 1) {
                           message.setContent("Anchor Target");
                        } else if (type == 2) {
                           message.setContent("CP Room Target");
                        } else if (type == 3) {
                           message.setContent("New fans Target");
                        }

                        // The chat message is posted even when the dialog failed to show.
                        EventBus.getDefault().post(message);
                     }
                  };
                  this.mainHandler.post(showReward);
               }
            } catch (Exception e) {
            }
         } else if (TextUtils.equals(EventBusBaseData.callFinishShowInviteDialog, event.KEY)) {
            final String roomId = event.map.get("roomId");
            // Shows the invite dialog for that room 1000 ms later through roomHandler, so finish
            // cancels it if still pending.
            this.roomHandler.postDelayed(new Runnable() {
               public void run() {
                  ServiceLocator.getService(RoomService.class).showInviteDialog(roomId);
               }
            }, 1000L);
         } else if (TextUtils.equals(EventBusBaseData.showHomeMessageAiMessage, event.KEY)) {
            // switchTab hides this marker again when tab 2 is opened.
            this.messageIcon.setVisibility(View.VISIBLE);
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void goFollowList(GoFollowListEvent event) {
      // Opens the message tab without finishing other activities or refreshing the IM list.
      this.switchTab(2);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void payFinish(VipState eventPayFinish) {
      // A finished payment reloads the pay count, which reruns the account dialog check and the
      // tab rule.
      this.loadFirstRechargeStatus();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_home;
   }

   /**
    * SHOW_TIP_GUIDE defaults to true, so the overlay appears on first use; the flag is cleared
    * right away, before any tap, so the overlay is never shown twice even if it is left
    * unanswered. Later calls run the listener at once.
    */
   public void showTipOverlayIfNeeded(ClickListener listener) {
      if (SpUtils.getBoolean(AppContext.getContext(), PrefKeys.SHOW_TIP_GUIDE, true)) {
         this.showGuideOverlay(listener);
         SpUtils.putBoolean(AppContext.getContext(), PrefKeys.SHOW_TIP_GUIDE, false);
      } else {
         listener.onClick();
      }

   }

   /**
    * The cached check result is applied first so init can start without waiting for the network.
    * The server check runs when nothing is cached or while the overlay or floating-window flag is
    * false. Once both are cached as true, later launches skip the request.
    */
   private void loadPayInfo() {
      String payInfo = SpUtils.getString(AppContext.getContext(), "robot_black_payInfo", "");
      if (!TextUtils.isEmpty(payInfo)) {
         UserCheckBean checkBean = JsonUtils.fromJson(payInfo, UserCheckBean.class);
         // The cached result sets the three RuntimeState flags before initPostLogin reads the
         // overlay flag in initHomeTab.
         RuntimeState.setWhiteScreenMode(checkBean.showThirdPay);
         RuntimeState.setFloatingWindowShown(checkBean.showHomeList);
         RuntimeState.setMediaOverlayShown(checkBean.showRobotMsg);
         this.initPostLogin();
         HomeHelper.reportAppOpenIfLoggedIn();
      }

      // For example, a cached result with showRobotMsg true and showHomeList false still calls the
      // server, while both true skips it.
      if (TextUtils.isEmpty(payInfo) || !RuntimeState.isMediaOverlayShown() || !RuntimeState.isFloatingWindowShown()) {
         UserBaseAo userBaseAo = new UserBaseAo();
         userBaseAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
         userBaseAo.device = String.valueOf(SpUtils.getString(AppContext.getContext(), "device_id", ""));
         TamiApi.checkUser(userBaseAo, new RetrofitCallback<UserCheckBean>() {
            public void onSuccess(UserCheckBean userCheckBean) {
               if (userCheckBean != null) {
                  UserBehaviorTracker.getInstance().trackEventDefault("Tami_IsBlackUser", null);
                  // The server result replaces the cache, so the next launch starts from it.
                  SpUtils.putString(AppContext.getContext(), "robot_black_payInfo", (new Gson()).toJson(userCheckBean));
                  RuntimeState.setWhiteScreenMode(userCheckBean.showThirdPay);
                  RuntimeState.setFloatingWindowShown(userCheckBean.showHomeList);
                  RuntimeState.setMediaOverlayShown(userCheckBean.showRobotMsg);
                  HomeHelper.reportAppOpenIfLoggedIn();
               }

               // Runs even for a null body; if the cached path already ran init, the initialized
               // guard makes this a no-op, while updateTabVisibility still applies the fresh
               // flags.
               HomeActivity.runInitPostLogin(HomeActivity.this);
               HomeHelper.reportAppOpenIfLoggedIn();
               HomeActivity.runUpdateTabVisibility(HomeActivity.this);
            }

            // A network exception still completes startup, but the app open is not reported from
            // this path.
            public void onException(Throwable throwable) {
               super.onException(throwable);
               HomeActivity.runInitPostLogin(HomeActivity.this);
            }

            public void onError(int errorCode, String errorMessage) {
               super.onError(errorCode, errorMessage);
               HomeHelper.reportAppOpenIfLoggedIn();
               HomeActivity.runInitPostLogin(HomeActivity.this);
            }
         });
      }

   }

   @Override
   public void initData() {
      ShowTabUnderReview showTabUnderReview = JsonUtils.fromJson(ConfigManager.getConfigValue("showTabUnderReview"), ShowTabUnderReview.class);
      if (showTabUnderReview != null && showTabUnderReview.getCallTab() == 1) {
         this.callTabUnderReview = true;
      }

      // Registered here and unregistered in onDestroy.
      EventBus.getDefault().register(this);
      this.registerNetworkReceiver();
      this.setupRoomReceiver();
      this.launchSource = this.getIntent().getIntExtra("from", 0);
      // The upload client is initialised with a listener that drops every tracking event.
      OssUploader.init(this.getApplication(), new TrackingListener() {
         public void onEvent(String eventId, HashMap<String, String> map) {
         }
      });
      FinishActivityBroadcast.sendFinishLogin(this);
      this.mineTabIcon = (ImageView)this.findViewById(R.id.iv_tab_mine);
      gameTabIcon = (ImageView)this.findViewById(R.id.iv_tab_game);
      roomTabIcon = (ImageView)this.findViewById(R.id.iv_tab_room);
      this.messageTabIcon = (ImageView)this.findViewById(R.id.iv_tab_message);
      this.squareTabIcon = (ImageView)this.findViewById(R.id.iv_tab_square);
      this.squareTabIcon2 = (ImageView)this.findViewById(R.id.iv_tab_square2);
      this.homeTabLayout = (ViewGroup)this.findViewById(R.id.cl_tab_1);
      this.liveTabLayout = (ViewGroup)this.findViewById(R.id.cl_tab_2);
      this.messageTabLayout = (ViewGroup)this.findViewById(R.id.cl_tab_3);
      this.mineTabLayout = (ViewGroup)this.findViewById(R.id.cl_tab_4);
      this.messageCountText = (TextView)this.findViewById(R.id.tv_message_num);
      this.messageIcon = this.findViewById(R.id.message_icon);
      this.gameTabLayout = (ViewGroup)this.findViewById(R.id.cl_tab_game);
      this.roomTabLayout = (ViewGroup)this.findViewById(R.id.cl_tab_room);
      this.liveTabLayout.setOnClickListener(this);
      this.homeTabLayout.setOnClickListener(this);
      this.roomTabLayout.setOnClickListener(this);
      this.messageTabLayout.setOnClickListener(this);
      this.mineTabLayout.setOnClickListener(this);
      this.gameTabLayout.setOnClickListener(this);
      this.findFriendHelper = new FindFriendHelper(this);
      this.checkPayStatus();
      // FIRST_OPEN_TIME is written only while still 0, so it keeps the time of the first launch.
      if (SpUtils.getLong(AppContext.getContext(), PrefKeys.FIRST_OPEN_TIME, 0L) == 0L) {
         SpUtils.putLong(AppContext.getContext(), PrefKeys.FIRST_OPEN_TIME, System.currentTimeMillis());
      }

      StackTraceLogger.logTagged("getWafaRewardFromHttp", "getWafaHttp " + SpUtils.getBoolean(AppContext.getContext(), PrefKeys.WAFA_HTTP, false));
      // Starts the UPI loop before any pay info is known; its first run comes one interval later.
      this.startUpiPolling();
      this.loadFirstRechargeCheck();
      this.initBadgeInfo();
      this.loadFirstRechargeExt();
      GiftUtils.fetchCategoryOneGiftMaps();
      GiftUtils.fetchGiftMapsByTabs();
      this.loadChargeAwardInfo();
      SessionManager.getInstance().init();
      ServiceLocator.getService(IActivityService.class).initGameInfo();
      this.reportAppSignature();
      ServiceLocator.getService(IPayService.class).requestGetSubItemsVip(this, null);
      ServiceLocator.getService(IPayService.class).requestGetSkuItemsBeans(this);
   }

   /**
    * Sends the stored FIRST_RECHARGE_EXT_TIMES count, 0 when unset, and stores the server's
    * firstAble answer; this method only reads the count. A null body leaves the stored flag as it
    * was.
    */
   public void loadFirstRechargeExt() {
      int times = SpUtils.getInt(this.context, PrefKeys.FIRST_RECHARGE_EXT_TIMES, 0);
      FirstRechargeCheckExtAo extAo = new FirstRechargeCheckExtAo();
      extAo.userId = UserInfoUtils2.getUserIdString();
      extAo.times = times;
      TamiApi.firstRechargeCheckExt(extAo, new RetrofitCallback<FirstRechargeCheckExtBean>() {
         public void onSuccess(FirstRechargeCheckExtBean extBean) {
            if (extBean != null) {
               boolean firstAble = extBean.firstAble;
               SpUtils.putBoolean(HomeActivity.getAppContextA(HomeActivity.this), PrefKeys.FIRST_RECHARGE_EXT_ABLE, firstAble);
            }
         }
      });
   }

   private void initBadgeInfo() {
      ServiceLocator.getService(IBadgeService.class).initUserBadgeInfo();
   }

   /**
    * Asks for the summary only, with queryDetail false, and copies countDown and newChargeAward
    * into RuntimeState; a null body leaves both unchanged.
    */
   private void loadChargeAwardInfo() {
      QueryChargeAwardInfo awardInfo = new QueryChargeAwardInfo();
      awardInfo.queryDetail = false;
      awardInfo.userId = UserInfoUtils2.getUserIdString();
      TamiApi.queryChargeAward(awardInfo, new RetrofitCallback<QueryChargeAwardInfoBean>() {
         public void onSuccess(QueryChargeAwardInfoBean awardBean) {
            if (awardBean != null) {
               RuntimeState.nextRequestTime = awardBean.countDown;
               RuntimeState.roomInitDone = awardBean.newChargeAward;
            }

         }
      });
   }

   /**
    * Combines one-off and subscription payments: payCount 2 and subCount 1 give 3. A null body
    * counts as 0 payments, and IS_FIRST_RECHARGE is stored as true only for 0. An error changes
    * nothing, so sessionVersion keeps whatever value it had.
    */
   private void loadFirstRechargeStatus() {
      FirstRechargeCheckAo checkAo = new FirstRechargeCheckAo();
      checkAo.userId = UserInfoUtils2.getUserIdString();
      TamiApi.checkFirstRecharge(checkAo, new RetrofitCallback<FirstRechargeCheckBean>() {
         public void onSuccess(FirstRechargeCheckBean checkBean) {
            boolean firstRecharge;
            int payCount = 0;
            if (checkBean == null) {
               firstRecharge = true;
            } else {
               firstRecharge = false;
               payCount = checkBean.payCount + checkBean.subCount;
            }

            // The account dialog check runs before the tab rule, and both use the same combined
            // count.
            HomeActivity.runAccountPopCheck(HomeActivity.this, payCount);
            StackTraceLogger.logTagged("OkHttpResult", "firstRecharge=" + firstRecharge);
            HomeActivity.runApplyTabRule(HomeActivity.this, payCount);
            boolean noPayment = payCount == 0;

            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.IS_FIRST_RECHARGE, noPayment);
         }

         public void onError(int errorCode, String errorMessage) {
            super.onError(errorCode, errorMessage);
         }
      });
   }

   /**
    * Queries with showType 2 and itemType 2 and stores FIRST_RECHARGE_ITEM_AVAILABLE as true only
    * when the returned count is 0; a null body or an error leaves the stored flag as it was.
    */
   private void loadFirstRechargeCheck() {
      FirstRechargeCheckAo checkAo = new FirstRechargeCheckAo();
      checkAo.userId = UserInfoUtils2.getUserIdString();
      checkAo.showType = 2;
      checkAo.itemType = 2;
      TamiApi.firstRechargeCheck(checkAo, new RetrofitCallback<FirstRechargeCheckBean>() {
         public void onSuccess(FirstRechargeCheckBean checkBean) {
            if (checkBean == null) {
               return;
            }

            int count = checkBean.count;
            StackTraceLogger.logTagged("OkHttpResult", "count=" + count);
            SpUtils.putBoolean(AppContext.getContext(), PrefKeys.FIRST_RECHARGE_ITEM_AVAILABLE, count == 0);
         }

         public void onError(int errorCode, String errorMessage) {
            super.onError(errorCode, errorMessage);
         }
      });
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 100 && resultCode == 101) {
         if (UserInfoUtils2.isVip()) {
            ServiceLocator.getService(TamiService.class).getDiamondDialog(this, null).show();
         } else {
            ServiceLocator.getService(TamiService.class).getVipDialog(this, 0, null);
         }
      } else if (requestCode == 99) {
         this.loadPayInfo();
      }

   }

   @Override
   public void onBackPressed() {
      try {
         Intent intent = new Intent("android.intent.action.MAIN");
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.addCategory("android.intent.category.HOME");
         this.startActivity(intent);
      } catch (Exception e) {
         this.finish();
      }

   }

   @Override
   public void onClick(View view) {
      if (view.equals(this.homeTabLayout)) {
         this.switchTab(0);
         if (this.previewFragment != null) {
            this.previewFragment.startAnimationView();
         }
      }

      if (view.equals(this.liveTabLayout)) {
         this.switchTab(1);
      }

      if (view.equals(this.messageTabLayout)) {
         UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_messagepage_view", null);
         this.switchTab(2);
         EventBusBaseData refreshEvent = new EventBusBaseData();
         refreshEvent.KEY = EventBusBaseData.RongIMListRefresh;
         EventBus.getDefault().post(refreshEvent);
      }

      if (view.equals(this.mineTabLayout)) {
         this.switchTab(3);
         UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_minepage_view", null);
      }

      if (view.equals(this.gameTabLayout)) {
         this.switchTab(4);
         UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_gamepage_view", null);
      }

      if (view.equals(this.roomTabLayout)) {
         this.switchTab(5);
         UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_roompage_view", null);
      }

   }

   @Override
   public void onDestroy() {
      if (this.storagePermissionDialog != null) {
         this.storagePermissionDialog.dismiss();
      }

      super.onDestroy();
      this.payPollHandler.removeCallbacksAndMessages(null);
      this.mainHandler.removeCallbacksAndMessages(null);
      ThreadUtils.removeCallbacks(this.roomJoinPrompt);
      if (this.localBroadcastManager != null && this.roomActionReceiver != null) {
         this.localBroadcastManager.unregisterReceiver(this.roomActionReceiver);
      }
      EventBus.getDefault().unregister(this);
      if (this.networkStateReceiver != null) {
         this.unregisterReceiver(this.networkStateReceiver);
      }

      ServiceLocator.getService(IRongIMService.class).removeUnReadMessageCountChangedObserver();
      this.releaseWakeLock();
   }

   @Override
   public void onNewIntent(Intent intent) {
      this.latestIntent = intent;
      super.onNewIntent(intent);
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.refreshWalletInfo();
      boolean homeOpened = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.HOME_OPENED, false);
      this.fetchAppConfig();
      if (homeOpened || AppConfig.isTertiaryAppId()) {
         if (this.latestIntent != null) {
            this.launchSource = this.latestIntent.getIntExtra("from", 0);
            if (this.launchSource == 1001) {
               this.switchTab(2);
            }
         }
      }

      // Asks for a link state refresh whenever an online state exists.
      if (RuntimeState.onlineState != null) {
         EventBusBaseData refreshEvent = new EventBusBaseData();
         refreshEvent.KEY = EventBusBaseData.requestLinkRefreshState;
         EventBus.getDefault().post(refreshEvent);
      }

      this.loadUserLevel();
      // isSpeaking is reset on every return to this screen.
      RuntimeState.isSpeaking = false;
      this.clearMatchCard();
      this.reportDeepLink();
   }

   /**
    * On a non-empty list the configs are cached as JSON under "AppConfig", replace
    * ConfigManager.configList, update the UPI interval for the next poll and recheck the app
    * version. A null or empty list changes nothing.
    */
   private void fetchAppConfig() {
      TamiApi.loadConfigs(new RetrofitCallback<List<ConfigBean<String>>>() {
         public void onSuccess(List<ConfigBean<String>> configBeans) {
            if (configBeans != null && configBeans.size() > 0) {
               Gson gson = new Gson();
               String configJson = gson.toJson(configBeans);
               SpUtils.putString(HomeActivity.getAppContextU(HomeActivity.this), "AppConfig", configJson);
               ConfigManager.configList = configBeans;
               String upiTime = ConfigManager.getConfigValue("upi_time");

               try {
                  HomeActivity.this.upiPollIntervalSec = Integer.parseInt(upiTime);
               } catch (Exception e) {
               }

               try {
                  HomeActivity.runCheckAppVersion(HomeActivity.this);
               } catch (Exception e) {
               }
            }

         }
      });
   }

   @AfterPermissionGranted(123)
   private void storagePermissionTask() {
      XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
         public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            HomeActivity.runStartLocationReport(HomeActivity.this);
            HomeActivity.runCreateAnchorFile(HomeActivity.this);
            StackTraceLogger.logTagged("CameraPermission", "send EventBuse permission");

            for(int i = 0; i < perms.size(); ++i) {
               StackTraceLogger.logTagged("CameraPermission", "perms  " + perms.get(i));
               if ("android.permission.CAMERA".equals(perms.get(i))) {
                  StackTraceLogger.logTagged("CameraPermission", "send EventBuse permission");
                  EventBusBaseData permissionEvent = new EventBusBaseData();
                  permissionEvent.KEY = EventBusBaseData.CameraPermission;
                  EventBus.getDefault().post(permissionEvent);
                  break;
               }
            }

         }

         public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
         }
      });
      this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
   }

   /**
    * Skipped when context is null or the activity is finishing. Confirm dismisses the dialog and
    * starts storagePermissionTask; dismissing it any other way requests nothing.
    */
   private void showStoragePermissionDialog() {
      if (this.context != null) {
         if (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing()) {
            this.storagePermissionDialog = new PermissionDialog(this);
            this.storagePermissionDialog.setConfirmListener(new PermissionDialog.ConfirmListener() {
               public void onClick() {
                  HomeActivity.getStorageGuideDialog(HomeActivity.this).dismiss();
                  HomeActivity.runStoragePermissionTask(HomeActivity.this);
               }
            });
            this.storagePermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               public void onDismiss(DialogInterface dialog) {
               }
            });
            this.storagePermissionDialog.show();
         }
      }
   }

   /**
    * Creates the floating room window hidden, then listens for local broadcasts. The back action
    * binds the current room and shows the window with silent mode on; the two close actions
    * dismiss it and turn silent mode off. The close-secret-success action matches neither of those
    * and only re-enters the last room, for anchors with a last room. onDestroy unregisters the
    * receiver.
    */
   private void setupRoomReceiver() {
      this.miniRoomDialog = new FloatRoomWindow(this);
      this.miniRoomDialog.setToastText("enter room").create();
      this.miniRoomDialog.getView().setVisibility(View.GONE);
      this.localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
      IntentFilter filter = new IntentFilter();
      filter.addAction("ACTION_HAYA_ROOM_BACK");
      filter.addAction("ACTION_HAYA_ROOM_CLOSE");
      filter.addAction("ACTION_HAYA_ROOM_CLOSE_SECRET");
      filter.addAction("ACTION_HAYA_ROOM_CLOSE_SECRET_SUCCESS");
      this.roomActionReceiver = new BroadcastReceiver() {
         public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("ACTION_HAYA_ROOM_CLOSE_SECRET_SUCCESS")) {
               RoomAo lastRoomAo = RoomManager.getInstance().getRoomData().getLastRoomAo();
               if (lastRoomAo != null && HomeActivity.getAppContextL(HomeActivity.this) instanceof Activity && UserInfoUtils2.isAnchor()) {
                  Activity activity = (Activity)HomeActivity.getAppContextN(HomeActivity.this);
                  RoomManager.getInstance().enterRoomById(activity, lastRoomAo.roomId, 1);
               }
            }

            if (HomeActivity.getMiniRoomDialog(HomeActivity.this) != null) {
               if (intent.getAction().equals("ACTION_HAYA_ROOM_CLOSE") || intent.getAction().equals("ACTION_HAYA_ROOM_CLOSE_SECRET")) {
                  HomeActivity.getMiniRoomDialog(HomeActivity.this).dismiss();
                  RuntimeState.isSilentMode = false;
               } else if (intent.getAction().equals("ACTION_HAYA_ROOM_BACK")) {
                  RoomAo roomAo = RoomManager.getInstance().getRoomData().getRoomAo();
                  HomeActivity.getMiniRoomDialog(HomeActivity.this).bindRoomInfo(roomAo);
                  HomeActivity.getMiniRoomDialog(HomeActivity.this).show();
                  RuntimeState.isSilentMode = true;
               }
            }

         }
      };
      this.localBroadcastManager.registerReceiver(this.roomActionReceiver, filter);
   }

   /**
    * Registers NetWorkStateReceiver for connectivity changes; onDestroy unregisters it.
    */
   private void registerNetworkReceiver() {
      this.networkStateReceiver = new NetWorkStateReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.registerReceiver(this.networkStateReceiver, filter);
   }

   /**
    * Picks the starting tab: launchSource 1001 opens tab 2; otherwise homeTab 0 opens tab 0 with
    * its animation, 1 opens tab 1, 2 opens room tab 5 only when sessionVersion is 2, and every
    * other case falls back to tab 0. updateTabVisibility runs first so the tab layouts already
    * match sessionVersion.
    */
   private void initHomeTab() {
      this.updateTabVisibility();
      this.showHomeFragmentByMode();
      int homeTab = this.getHomeTabChoice();
      if (this.launchSource == 1001) {
         this.switchTab(2);
      } else if (homeTab == 0) {
         this.switchTab(0);
         if (this.previewFragment != null) {
            this.previewFragment.startAnimationView();
         }
      } else if (homeTab == 1) {
         this.switchTab(1);
      } else if (homeTab == 2 && RuntimeState.sessionVersion == 2) {
         this.switchTab(5);
      } else {
         this.switchTab(0);
      }

   }

   /**
    * With the media overlay on, the preview fragment is added once and shown again on later calls,
    * with the home icon lit. Otherwise each call creates a new room list fragment and a new guide
    * talking fragment and adds both; switchTab(0) later shows one of them.
    */
   private void showHomeFragmentByMode() {
      if (RuntimeState.isMediaOverlayShown()) {
         StackTraceLogger.logTagged("HomeActivity", "showGuideTalking  上");
         if (this.previewFragment == null) {
            this.previewFragment = new MyPreviewFragment();
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, this.previewFragment);
            transaction.show(this.previewFragment);
            transaction.commit();
            if (this.previewFragment != null) {
               this.previewFragment.startAnimationView();
            }
         } else {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            this.hideOtherFragments(transaction, this.previewFragment);
            transaction.show(this.previewFragment);
            transaction.commit();
         }

         this.squareTabIcon.setImageResource(R.drawable.live_home_tab_0_on);
      } else {
         StackTraceLogger.logTagged("HomeActivity", "showGuideTalking  下");
         this.roomListFragment = new RoomListFragment();
         FragmentTransaction transaction = this.fragmentManager.beginTransaction();
         transaction.add(R.id.fragment_container, this.roomListFragment);
         transaction.show(this.roomListFragment);
         // Showing then hiding in the same transaction leaves the room list added but hidden.
         transaction.hide(this.roomListFragment);
         this.guideTalkingFragment = new TamiGuideTalkingFragment();
         transaction.add(R.id.fragment_container, this.guideTalkingFragment);
         transaction.commit();
      }

   }

   /**
    * Reports the stored campaign and channel once both exist; DEEP_LINK_REPORTED is set only on
    * success, so a failed report is retried on the next resume.
    */
   private void reportDeepLink() {
      String campaign = SpUtils.getString(PrefKeys.DEEP_LINK_CAMPAIGN, "");
      String channel = SpUtils.getString(PrefKeys.DEEP_LINK_CHANNEL, "");
      boolean reported = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.DEEP_LINK_REPORTED, false);
      if (!TextUtils.isEmpty(campaign) && !TextUtils.isEmpty(channel) && !reported) {
         ReportDeepLinkInfo deepLinkInfo = new ReportDeepLinkInfo();
         deepLinkInfo.campaign = campaign;
         deepLinkInfo.channel = channel;
         deepLinkInfo.userId = UserInfoUtils2.getUserIdString();
         TamiApi.reportDeepLink(deepLinkInfo, new RetrofitCallback<Object>() {
            public void onSuccess(Object result) {
               SpUtils.putBoolean(AppContext.getContext(), PrefKeys.DEEP_LINK_REPORTED, true);
            }
         });
      }

   }

   /**
    * Queries match cards with no listener, so no expiry dialog follows this call.
    */
   private void clearMatchCard() {
      QueryMatchCardHelper.queryMatchCards(null);
   }

   /**
    * Updates the stored level when the server returns a grade and saves the register bean either
    * way. After the account refresh succeeds it waits 20000 ms, then refreshes the current user,
    * the IM system user info and the one-time system message. A level rise, for example from 3 to
    * 4, also runs runReservedStepS.
    */
   private void loadUserLevel() {
      final RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
      QueryLevelAo levelAo = new QueryLevelAo();
      levelAo.userId = registerBean.userInfo.userId;
      ApiRequests.requestUserLevelDetail(levelAo, new RetrofitCallback<UserLevelBean>() {
         public void onSuccess(UserLevelBean userLevelBean) {
            UserInfoBean userInfo = registerBean.userInfo;
            // Captured before the update so a rise can be detected after the save.
            int oldLevel = userInfo.level;
            if (userLevelBean != null && userLevelBean.grade != null) {
               userInfo.level = userLevelBean.grade;
            }
            UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
            TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
               public void onSuccess() {
                  HomeActivity.this.userRefreshHandler.postDelayed(new Runnable() {
                     public void run() {
                        RuntimeState.currentUser = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                        ServiceLocator.getService(IRongIMService.class).setSystemUserInfo();
                        HomeActivity.runSendSystemMessage(HomeActivity.this);
                     }
                  }, 20000L);
               }
            });
            if (userLevelBean != null && userLevelBean.grade != null && oldLevel < userLevelBean.grade.intValue()) {
               HomeActivity.runReservedStepS(HomeActivity.this);
            }

         }
      });
   }

   /**
    * The first run comes one interval after this call; each run then re-posts itself with the
    * current interval, so a changed config takes effect on the next reschedule, for example 30
    * gives 30000 ms.
    */
   private void startUpiPolling() {
      String upiTime = ConfigManager.getConfigValue("upi_time");

      try {
         this.upiPollIntervalSec = Integer.parseInt(upiTime);
      } catch (Exception e) {
      }

      // Periodically resends pending UPI payment results
      Runnable pollTask = new Runnable() {
         public void run() {
            // Each tick also reconnects the room connection when it reports not connected.
            if (!RoomConnectionManager.getInstance().isConnected()) {
               RoomConnectionManager.getInstance().reconnect();
            }

            // Each stored result string is parsed and resent with its order id, response and app
            // names; this loop does not remove them from the database.
            List<String> pendingResults = ServiceLocator.getService(DBService.class).queryPayUpiResultBean();
            if (pendingResults.size() > 0) {
               for (String result : pendingResults) {
                  PayUpiBean upiBean = JsonUtils.fromJson(result, PayUpiBean.class);
                  ServiceLocator.getService(IPayService.class).payUpiCallbackTransaction(upiBean.orderId, upiBean.response, upiBean.uipAppName, upiBean.uipAppPageName);
               }
            }

            try {
               ServiceLocator.getService(IPayService.class).addSignBuy();
            } catch (Exception e) {
            }

            // Reads upiPollIntervalSec at every run, so an update from fetchAppConfig applies
            // here.
            HomeActivity.this.payPollHandler.postDelayed(this, (long)(HomeActivity.this.upiPollIntervalSec * 1000));
         }
      };
      this.payPollHandler.postDelayed(pollTask, (long)(this.upiPollIntervalSec * 1000));
   }

   private void refreshWalletInfo() {
      ServiceLocator.getService(TamiService.class).getWalletInfo();
   }

   /**
    * Looks up the advertising id on a new thread, off the main thread, and stores it under
    * googleAdId; a failure is only printed.
    */
   private void saveDeviceInfoAsync() {
      (new Thread(new Runnable() {
         public void run() {
            try {
               String adId = AdvertisingIdUtils.getAdvertisingId(AppContext.getContext());
               SpUtils.putString(HomeActivity.getAppContextT(HomeActivity.this), PrefKeys.googleAdId, adId);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      })).start();
   }

   // Reports devices whose app signature does not match the known ones
   private void reportAppSignature() {
      // phoneInfo is tracked on every call. With exactly two or one signatures, each is compared
      // with two fixed hash strings and an error event is sent if any matches neither; any other
      // count, including none, always sends the error event with that count as SignNum.
      HashMap<String, String> phoneInfoMap = new HashMap<>();
      phoneInfoMap.put("phoneInfo", DeviceIdUtil.getDeviceInfo());
      UserBehaviorTracker.getInstance().trackEventDefault("DaldeLor_phoneInfo", phoneInfoMap);
      List<String> signatures = DeviceIdUtil.getSignatureHashes(AppContext.getContext());
      if (signatures.size() == 2) {
         boolean allKnown = true;

         for (String signature : signatures) {
            if (!TextUtils.equals(signature, "1446E6B43FE81F756BB417F72EDBE6BC") && !TextUtils.equals(signature, "297434FBF54CB3B9971133D3442853F1")) {
               allKnown = false;
            }
         }

         if (!allKnown) {
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("SignNum", String.valueOf(signatures.size()));
            errorMap.put("appSign", (new Gson()).toJson(signatures));
            errorMap.put("phoneInfo", DeviceIdUtil.getDeviceInfo());
            UserBehaviorTracker.getInstance().trackEventDefault("DaldeLor_AppSignError_NEW", errorMap);
         }
      } else if (signatures.size() == 1) {
         String signature = signatures.get(0);
         if (!TextUtils.equals(signature, "1446E6B43FE81F756BB417F72EDBE6BC") && !TextUtils.equals(signature, "297434FBF54CB3B9971133D3442853F1")) {
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("SignNum", String.valueOf(signatures.size()));
            errorMap.put("appSign", (new Gson()).toJson(signatures));
            errorMap.put("phoneInfo", DeviceIdUtil.getDeviceInfo());
            UserBehaviorTracker.getInstance().trackEventDefault("DaldeLor_AppSignError_NEW", errorMap);
         }
      } else {
         HashMap<String, String> errorMap = new HashMap<>();
         errorMap.put("SignNum", String.valueOf(signatures.size()));
         errorMap.put("appSign", (new Gson()).toJson(signatures));
         errorMap.put("phoneInfo", DeviceIdUtil.getDeviceInfo());
         UserBehaviorTracker.getInstance().trackEventDefault("DaldeLor_AppSignError_NEW", errorMap);
      }

   }

   /**
    * Created and acquired at most once, without a timeout, so it stays held until releaseWakeLock
    * runs in onDestroy. The flags are passed as a raw number and the class's canonical name is the
    * tag.
    */
   private void acquireWakeLock() {
      if (this.wakeLock == null) {
         PowerManager powerManager = (PowerManager)this.getSystemService("power");
         this.wakeLock = powerManager.newWakeLock(536870913, this.getClass().getCanonicalName());
         if (this.wakeLock != null) {
            this.wakeLock.acquire();
         }
      }

   }

   /**
    * Only a held lock is released; the field is then cleared so acquireWakeLock could create a new
    * one.
    */
   private void releaseWakeLock() {
      if (this.wakeLock != null && this.wakeLock.isHeld()) {
         this.wakeLock.release();
         this.wakeLock = null;
      }

   }

   /**
    * selectedIndex is updated even when the activity is finishing, but no views change then. Each
    * tab fragment is created on first use, added after hiding the others and later only shown
    * again, so its state lasts across tab switches. Tab 5 shows the find-friend helper and every
    * other index hides it; an index outside 0 to 5 commits an empty transaction.
    */
   public void switchTab(int index) {
      RuntimeState.selectedIndex = index;
      if (!this.isDestroyed() && !this.isFinishing()) {
         if (index == 5) {
            this.findFriendHelper.show();
         } else {
            this.findFriendHelper.hide();
         }

         // Opening tab 2 hides the AI message marker shown by the showHomeMessageAiMessage event.
         if (index == 2) {
            this.messageIcon.setVisibility(View.GONE);
         }

         this.updateTabIcons(index);
         FragmentTransaction transaction = this.fragmentManager.beginTransaction();
         if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  if (index != 3) {
                     if (index != 4) {
                        if (index == 5) {
                           if (this.roomSquareFragment == null) {
                              this.roomSquareFragment = new Room_RoomSquareFragment();
                              this.hideOtherFragments(transaction, this.roomSquareFragment);
                              transaction.add(R.id.fragment_container, this.roomSquareFragment);
                           } else {
                              this.hideOtherFragments(transaction, this.roomSquareFragment);
                              transaction.show(this.roomSquareFragment);
                           }
                        }
                     } else if (this.gameListFragment == null) {
                        this.gameListFragment = new GameListFragment();
                        this.hideOtherFragments(transaction, this.gameListFragment);
                        transaction.add(R.id.fragment_container, this.gameListFragment);
                     } else {
                        this.hideOtherFragments(transaction, this.gameListFragment);
                        transaction.show(this.gameListFragment);
                     }
                  } else if (this.mineFragment == null) {
                     this.mineFragment = new MineFragment();
                     this.hideOtherFragments(transaction, this.mineFragment);
                     transaction.add(R.id.fragment_container, this.mineFragment);
                  } else {
                     this.hideOtherFragments(transaction, this.mineFragment);
                     transaction.show(this.mineFragment);
                  }
               } else if (this.msgTabFragment == null) {
                  this.msgTabFragment = new MsgTabFragment();
                  this.hideOtherFragments(transaction, this.msgTabFragment);
                  transaction.add(R.id.fragment_container, this.msgTabFragment);
               } else {
                  this.hideOtherFragments(transaction, this.msgTabFragment);
                  transaction.show(this.msgTabFragment);
               }
            } else if (this.viewPageFragment == null) {
               this.viewPageFragment = new ViewPageFragment();
               this.hideOtherFragments(transaction, this.viewPageFragment);
               transaction.add(R.id.fragment_container, this.viewPageFragment);
            } else {
               this.hideOtherFragments(transaction, this.viewPageFragment);
               transaction.show(this.viewPageFragment);
            }
         } else if (RuntimeState.isMediaOverlayShown()) {
            // The first preview is added and committed without hiding other fragments, and the
            // method returns here.
            if (this.previewFragment == null) {
               this.previewFragment = new MyPreviewFragment();
               transaction.add(R.id.fragment_container, this.previewFragment);
               transaction.show(this.previewFragment);
               transaction.commit();
               return;
            }

            this.hideOtherFragments(transaction, this.previewFragment);
            transaction.show(this.previewFragment);
         } else if (showRoomList) {
            if (this.roomListFragment == null) {
               this.roomListFragment = new RoomListFragment();
               this.hideOtherFragments(transaction, this.roomListFragment);
               transaction.add(R.id.fragment_container, this.roomListFragment);
            } else {
               this.hideOtherFragments(transaction, this.roomListFragment);
               transaction.show(this.roomListFragment);
            }
         } else if (this.guideTalkingFragment == null) {
            this.guideTalkingFragment = new TamiGuideTalkingFragment();
            this.hideOtherFragments(transaction, this.guideTalkingFragment);
            transaction.add(R.id.fragment_container, this.guideTalkingFragment);
         } else {
            this.hideOtherFragments(transaction, this.guideTalkingFragment);
            transaction.show(this.guideTalkingFragment);
         }

         // One commit per switch; FragmentTransaction.commit is asynchronous, so the fragments
         // change after this method returns.
         transaction.commit();
      }

   }
}
