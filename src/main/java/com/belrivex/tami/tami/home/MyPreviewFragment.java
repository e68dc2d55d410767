/*
 * Runs the home preview screen. It shows the diamond balance, the free match-card count and its
 * claim countdown, a charge-reward entry and a wafa download entry, and it sends taps to the
 * match, purchase, sign-in and VIP flows. afterInject binds the views, registers with EventBus and
 * starts the account refresh and the charge-award query. init loads the match price and card count
 * into RuntimeState. startAnimationView runs its body once and also fires an automatic free-card
 * request. RuntimeState static fields and SpUtils preference flags carry state between this
 * fragment, its callbacks and other screens, and onDestroy unregisters the fragment and clears
 * every handler it posted to.
 */
package com.belrivex.tami.tami.home;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.dialog.DownWafaSuccessDialog;
import com.belrivex.tami.tami.dialog.SignInDialog;
import com.belrivex.tami.tami.helper.PreViewHelper;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.belrivex.tami.tami.home.data.JoinActivityCardBean;
import com.belrivex.tami.tami.home.data.JoinActivityCardBeanExtra;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfo;
import com.belrivex.tami.tami.home.data.QueryChargeAwardInfoBean;
import com.belrivex.tami.tami.home.data.QueryRandomInfoBean;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.common.permission.XYPermissionProxyFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.service.ServiceLocator;
import app.source.VipState;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.config.ConfigManager;
import app.effect.SvgaHelper;
import app.prefs.PrefKeys;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.PermissionConstants;
import app.util.StackTraceLogger;
import app.util.DateUtils;
import app.ui2.R;
import app.dialog4.DownloadWafaDialog;
import app.dialog4.MatchCardDialog;
import app.dialog4.MatchCardRuleDialog;
import app.dialog4.MatchCardTimeDialog;
import app.dialog4.MatchCardTomorrowDialog;

import app.net.TamiApi;
import app.base.core.common.permission.PermissionRequest;
import ui.popup.TextAnimator;
import app.common.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here: afterInject binds the views and creates viewHelper, and later
 * calls such as onResume, onHiddenChanged and startAnimationView rely on both.
 */
public class MyPreviewFragment extends BaseFragment {

    /**
     * Snapshot of the registered user read from UserInfoUtils2; it is re-read after sign-in,
     * bean-change and VipState events and in onResume, and its userId and id identify the user to
     * the purchase and live screens.
     */
    public UserInfoBean userInfo;

    public TextView mTvNumber;
    public TextView mTvBeanNum;
    public ImageView iv_signIn;
    public ImageView iv_reward;
    private View rootView;
    public TextView tv_freecard_num;
    public ImageView iv_free;
    public TextView mTvFreeCardTime;
    public TextView tv_freecard_price;

    public static final int time = 1 * 60 * 1000;
    public View rl_matching;
    public View mIVWafaDown;


    /**
     * Handed to TextAnimator for the number animation; onDestroy removes all of its callbacks so
     * nothing runs after the view is gone.
     */
    private Handler mRepeatHandler = new Handler();
    public String from = "fromMyPreVeiwFragment";
    /**
     * Set once startAnimationView has run with a helper present; it keeps that method from running
     * twice and lets onHiddenChanged restart the helper timer only after that first start.
     */
    private boolean firstInPreview = false;

    public PreViewHelper viewHelper;

    /**
     * One-shot flag, so the automatic jionActivity(0,0) request is sent only on the first
     * animation start and not again.
     */
    public boolean auotGetJionActiivty = true;
    public Handler handler = new Handler();
    public TextView tv_reward_down_time;
    /**
     * Default match price until queryRandomInfo replaces it with the server randomPrice and
     * mirrors it into RuntimeState.pageLimit.
     */
    public int matchPrice = 20;
    /**
     * Drives the once-per-second free-card countdown; jionActivity clears it before starting a new
     * countdown, so at most one ticking runnable exists, and onDestroy clears it too.
     */
    public Handler freeCardTimeHandler = new Handler();
    public SVGAImageView iv_freeCard;
    /**
     * Wall-clock milliseconds when the last free-card request was sent, read by the one-second
     * throttle in jionActivity.
     */
    public long lastJionActivityTime;
    // remaining seconds until the next free match card can be claimed
    private long freeCardTime;
    private int lastRandom = 0;

    /**
     * Reads the cached register bean, so gold shown from this value can be stale until
     * refreshAccount or onResume re-reads it.
     */
    public MyPreviewFragment() {
        userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
    }

    @Override
    public void afterInject(View view) {
        // Kept because initClick and onResume look up views through rootView after this method
        // returns.
        rootView = view;
        // Registration lets getEventBus and payFinish receive events; onDestroy unregisters, and
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
        iv_reward = view.findViewById(R.id.iv_reward);
        tv_reward_down_time = view.findViewById(R.id.tv_reward_down_time);
        iv_signIn = view.findViewById(R.id.iv_sign_in);
        rl_matching = view.findViewById(R.id.radomParent);
        mTvBeanNum = view.findViewById(R.id.tv_diamonds_num);
        tv_freecard_num = view.findViewById(R.id.tv_freecard_num);
        mTvNumber = view.findViewById(R.id.tv_number);

        iv_free = view.findViewById(R.id.iv_free);

        mTvFreeCardTime = view.findViewById(R.id.tv_freecard_time);
        tv_freecard_price = view.findViewById(R.id.tv_freecard_price);
        // viewHelper must exist before startAnimationView and onResume, because both skip their
        // work while it is null.
        viewHelper = new PreViewHelper(view, getContext());
        // Needs mTvBeanNum and iv_signIn already bound, since it writes the gold text and the
        // sign-in visibility.
        setUserInfo();

        // Must follow the lookups of rl_matching and iv_signIn, which initClick attaches listeners
        // to.
        initClick();


        SVGAImageView iv_match_se = view.findViewById(R.id.iv_match_se);
        SvgaHelper.playByName(AppContext.getContext(), "matchcard.svga", iv_match_se);

        view.findViewById(R.id.constraintLayout_cardnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MatchCardRuleDialog(getActivity()).show();
            }
        });

        iv_freeCard = view.findViewById(R.id.iv_freecard);
        iv_freeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // recType 1 marks a user tap; only tap requests can open the tomorrow or countdown
                // dialogs in the callback, while the automatic request sends 0.
                jionActivity(1,0);

            }
        });

        SVGAImageView svga_bottom = view.findViewById(R.id.svga_bg_bottom);
        SVGAImageView svga_top = view.findViewById(R.id.svga_bg_top);
        SvgaHelper.playByName(AppContext.getContext(), "previewbottom.svga", svga_bottom);
        SvgaHelper.playByName(AppContext.getContext(), "preview_xingxing.svga", svga_top);


        mIVWafaDown = view.findViewById(R.id.iv_wafadown);

        // The wafa entry stays visible until the getWafaRewardFromHttp preference becomes true,
        // which queryUserMatchCardNum writes when RuntimeState.bitrate is 1.
        if(SpUtils.getBoolean(AppContext.getContext(), PrefKeys.getWafaRewardFromHttp,false) == false){
            mIVWafaDown.setVisibility(View.VISIBLE);
        }else{
            mIVWafaDown.setVisibility(View.GONE);
        }
        mIVWafaDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_wafa_ad_click",null);

                new DownloadWafaDialog(getActivity()).show();
            }
        });


        // The animation and the automatic free-card request start here only when
        // RuntimeState.selectedIndex is 0.
        if(RuntimeState.selectedIndex == 0){
            startAnimationView();
        }
        // Sets the reward entry image, its visibility and the reward countdown label from the
        // server response.
        queryChargeAwardInfo();
        iv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).goRewardH5();
            }
        });

    }

    /**
     * Wires the tamiclub image to switch HomeActivity to tab 1, post goPopularFragment on EventBus
     * and log the click.
     */
    private void test(View view){
        ImageView iv_tamiclub = view.findViewById(R.id.iv_tamiclub);
        iv_tamiclub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    ((HomeActivity)getActivity()).switchTab(1);
                }
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.goPopularFragment;
                EventBus.getDefault().post(eventBusBaseData);
                UserBehaviorTracker.getInstance().trackEventDefault("clickiv_tamiclub", null);
            }
        });
    }




    /**
     * Attaches the purchase, random-match and sign-in tap handlers; rootView, rl_matching and
     * iv_signIn must already be bound.
     */
    private void initClick(){
        rootView.findViewById(R.id.constraintLayout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens purchase for the current userId, passing the fixed value 14 to the
                // service.
                ServiceLocator.getService(TamiService.class).startPurchaseActivity(getActivity(),userInfo.userId,14);
            }
        });

        rl_matching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the tap only starts the permission request and is
                // dropped; the user has to tap again after granting.
                if(hasStoragePermission() == false){
                    storagePermissionTask();
                    return;
                }
                // A non-VIP user with zero cards gets the VIP dialog, and the failure event
                // records the card count and gold.
                if(UserInfoUtils2.isVip() == false && (RuntimeState.unreadCount == 0)){
                    ServiceLocator.getService(TamiService.class).getVipDialog(getActivity(),0,null);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum",String.valueOf(RuntimeState.unreadCount));
                    map.put("UserGold",String.valueOf(UserInfoUtils2.getGold()));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new_fail",map);
                    return;
                }
                // A VIP user with no cards must have gold of at least pageLimit; for example, with
                // a price of 20, gold 15 opens the diamond dialog and gold 25 falls through to
                // goMatch. A user who has cards always reaches goMatch.
                if ((UserInfoUtils2.isVip()) && (RuntimeState.unreadCount == 0) && (UserInfoUtils2.getGold() < RuntimeState.pageLimit)) {
                    ServiceLocator.getService(TamiService.class).getDiamondDialog(getActivity(),null).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum",String.valueOf(RuntimeState.unreadCount));
                    map.put("UserGold",String.valueOf(UserInfoUtils2.getGold()));
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new_fail",map);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                UserBehaviorTracker.getInstance().trackEventDefault("Tami_click_random_new", map);
                goMatch();
            }
        });

        iv_signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users open SignInDialog on the tracked current activity, and nothing happens
                // when that activity is null, destroyed or finishing; non-VIP users go to the VIP
                // screen instead.
                if(UserInfoUtils2.isVip()){
                    if(ActivityTracker.getInstance().getCurrentActivity() != null){
                        if(ActivityTracker.getInstance().getCurrentActivity().isDestroyed() || ActivityTracker.getInstance().getCurrentActivity().isFinishing()){
                            return;
                        }
                        new SignInDialog(ActivityTracker.getInstance().getCurrentActivity()).show();
                    }

                }else {
                    ServiceLocator.getService(TamiService.class).startVipActivity();
                }

            }
        });
    }

    /**
     * Delivered on the main thread, so the branches can touch views directly; three event keys are
     * handled and the rest are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData){
        // After a successful sign-in the account is refreshed from the server before the cached
        // user is re-read, so the shown gold includes the sign-in award.
        if(baseEventBusData.KEY.equals(EventBusBaseData.signSuccess)){
            TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
                @Override
                public void onSuccess() {
                    userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                    mTvBeanNum.setText(String.valueOf(userInfo.gold));
                }
            });
        }else if(baseEventBusData.KEY.equals(EventBusBaseData.getMatchCard)){
            tv_freecard_num.setText("Free ×" + RuntimeState.unreadCount);
            HashMap<String, String> map = baseEventBusData.map;

            if(map.containsKey("from")){
                if(TextUtils.equals(map.get("from"),"downWafaSuccess")){
                    mIVWafaDown.setVisibility(View.GONE);

                }
            }
        }
        else if(baseEventBusData.KEY.equals(EventBusBaseData.getBeanChange)){
            userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            mTvBeanNum.setText(String.valueOf(userInfo.gold));
        }
    }


    /**
     * A VIP user whose RuntimeState.retryCount has reached 3 gets the tomorrow dialog instead of a
     * match.
     */
    private void goMatch() {
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_home_random_click", null);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "fromMyPrevivew");

        if (RuntimeState.retryCount >= 3 && UserInfoUtils2.isVip()) {
            new MatchCardTomorrowDialog(getActivity()).show();
            return;
        }

        // pendingMessage is set before the live activity launches, so that screen can read where
        // the match was started from.
        RuntimeState.pendingMessage = "fromMyPrevivew";
        ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), userInfo.id + "", "FromRandomMatch");


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mypreview;
    }

    /**
     * Loads the card count and the match price that the random-match tap checks gold against.
     */
    @Override
    public void init() {
        queryRandomInfo();
    }

    /**
     * Undoes everything afterInject and the timers started: EventBus registration, both handlers
     * and the helper timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRepeatHandler.removeCallbacksAndMessages(null);
        freeCardTimeHandler.removeCallbacksAndMessages(null);
        if(viewHelper != null){
            viewHelper.stopTimer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);




        if(viewHelper != null){
            if(hidden == true){
                viewHelper.stopTimer();
            }else{
                if(firstInPreview == true) {
                    viewHelper.startTimer();
                }
            }
        }
        StackTraceLogger.logTagged("PreViewfragment","hideen  "+hidden);

    }


    @Override
    public void onResume() {
        super.onResume();
        if(viewHelper != null){
            queryUserMatchCardNum();
        }
        userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if(mTvBeanNum != null) {
            mTvBeanNum.setText(String.valueOf(userInfo.gold));
        }





        UserBehaviorTracker.getInstance().trackEventDefault("Tami_view_home", null);


        // the wafa download reward dialog is shown on the day the download was clicked
        Date data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The download reward dialog opens when today's yyyy-MM-dd string equals the stored
        // hadClickDownWafa value and the reward flag is still false.
        if(String.valueOf(sdf.format(data)).equals(SpUtils.getString(AppContext.getContext(), PrefKeys.hadClickDownWafa, ""))){
            // This return also skips the VIP section updates below for this resume.
            if(RuntimeState.bitrate == 1){
                return;
            }
            if(SpUtils.getBoolean(AppContext.getContext(), PrefKeys.getWafaRewardFromHttp,false) == false){
                DownWafaSuccessDialog downWafaSuccessDialog = new DownWafaSuccessDialog(getActivity());
                downWafaSuccessDialog.show();
            }


        }


        StackTraceLogger.logTagged("PreViewfragment","onResume ");


        // The purchase bar and the pay section are shown only to VIP users and are re-evaluated on
        // each resume, because VIP state can change while the user is away.
        if (UserInfoUtils2.isVip()){
            rootView.findViewById(R.id.constraintLayout_bottom).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.constraintLayout_bottom).setVisibility(View.GONE);
        }

        if (UserInfoUtils2.isVip()){
            rootView.findViewById(R.id.con_parent_pay).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.con_parent_pay).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(VipState eventPayFinish) {
        userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        mTvBeanNum.setText(String.valueOf(userInfo.gold));
    }

    /**
     * Starts an async account refresh that writes gold when it finishes, and sets the sign-in
     * visibility right away.
     */
    public void setUserInfo() {


        TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
            @Override
            public void onSuccess() {
                UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                mTvBeanNum.setText(String.valueOf(userInfoBean.gold));
            }
        });


        // The sign-in button is hidden when AppConfig.isTertiaryAppId returns true.
        if(!AppConfig.isTertiaryAppId()){
            iv_signIn.setVisibility(View.VISIBLE);
        }else {
            iv_signIn.setVisibility(View.GONE);
        }


    }


    private boolean hasStoragePermission() {
        // Checks every permission in PermissionConstants.STORAGE through EasyPermissions.
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(getActivity(), PermissionConstants.STORAGE);
    }


    /**
     * Request code 123 matches the code passed to PermissionRequest below.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void storagePermissionTask() {


        // The proxy fragment runs the request; on grant it posts CameraPermission only when CAMERA
        // is in the granted list, and a denial does nothing.
        XYPermissionProxyFragment permissionProxyFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
                StackTraceLogger.logTagged("CameraPermission","send EventBuse permission");
                for(int i=0;i<perms.size();i++) {
                    StackTraceLogger.logTagged("CameraPermission","perms  "+perms.get(i));
                    if(Manifest.permission.CAMERA.equals(perms.get(i))) {
                        StackTraceLogger.logTagged("CameraPermission","send EventBuse permission");
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.CameraPermission;
                       EventBus.getDefault().post(eventBusBaseData);
                        break;
                    }
                }

            }


            @Override
            public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {
            }

        });
        // commitNowAllowingStateLoss attaches the proxy at once, even after state is saved;
        // getActivity must be non-null here.
        getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, permissionProxyFragment).commitNowAllowingStateLoss();


    }

    /**
     * Runs its body once per fragment instance and only after viewHelper exists; any later call
     * returns early.
     */
    public void startAnimationView() {

        if(viewHelper !=null && firstInPreview == false){
            firstInPreview = true;
        }else{
            return;
        }

        viewHelper.refresh();
        TextAnimator.start(mTvNumber,mRepeatHandler);
        // The card query runs here for the first start and again in onResume afterwards.
        queryUserMatchCardNum();

            if (auotGetJionActiivty) {

                    jionActivity(0,0);

                auotGetJionActiivty = false;
            }

    }

    /**
     * Sends a signInDaily request whose extra JSON holds recType and downloadWafa, then updates
     * the free-card button, its countdown and the dialogs from the reply.
     */
    private void jionActivity(int recType,int downwafa){
        // ignore repeated requests within one second
        if(System.currentTimeMillis() - lastJionActivityTime < 1000){
            return;
        }

        QueryDailySignInAo ao = new QueryDailySignInAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        ao.activityType = "108";
        QueryDailySignInAo.ExtraBean extraBean = new QueryDailySignInAo.ExtraBean();
        extraBean.recType = recType;
        extraBean.downloadWafa = downwafa;
        ao.extra = JsonUtils.toJson(extraBean);
        // The timestamp is taken when the request is sent, not when the reply arrives; for
        // example, taps at 0 ms and 600 ms send one request, and a tap at 1200 ms sends another.
        lastJionActivityTime = System.currentTimeMillis();
        TamiApi.signInDaily(ao, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra joinActivityCardBeanExtra) {
                // The reply is dropped when the activity is gone, because the dialogs below need a
                // live activity.
                if (getActivity() != null && (!getActivity().isDestroyed()) && (!getActivity().isFinishing())) {
                    if (joinActivityCardBeanExtra != null) {
                        JoinActivityCardBean joinActivityCardBean = JsonUtils.fromJson(joinActivityCardBeanExtra.getExtra(), JoinActivityCardBean.class);
                        if(joinActivityCardBean != null){
                            // A first award with an id above 0 sets the showMatchCardDialog
                            // preference and shows MatchCardDialog for that award.
                            if (joinActivityCardBean.receivedAwards != null && joinActivityCardBean.receivedAwards.size() > 0 && joinActivityCardBean.receivedAwards.get(0).awardId > 0) {
                                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.showMatchCardDialog, true);
                                new MatchCardDialog(getActivity(), joinActivityCardBean.receivedAwards.get(0).awardId,true).show();
                            }
                            // tomorrowRec 1 means the card can't be claimed today: the tomorrow
                            // image shows, the timer hides, and on a tap with no award the
                            // tomorrow dialog opens.
                            if(joinActivityCardBean.tomorrowRec == 1 ){
                                iv_freeCard.setImageResource(R.drawable.iv_freecard_tomorrow);
                                mTvFreeCardTime.setVisibility(View.GONE);
                                if(recType == 1 ){
                                    if((joinActivityCardBean.receivedAwards == null || joinActivityCardBean.receivedAwards.size() == 0 )&& joinActivityCardBean.tomorrowRec == 1 ) {
                                        new MatchCardTomorrowDialog(getActivity()).show();
                                    }
                                }
                            }
                            // Any earlier countdown is cancelled before a new one can start, so
                            // two runnables never decrement freeCardTime together.
                            freeCardTimeHandler.removeCallbacksAndMessages(null);
                            int countDown = joinActivityCardBean.countDown;
                            // With tomorrowRec not 1, a countDown of 0 or less shows the claimable
                            // image and animation; a positive countDown starts the timer.
                            if(countDown <=0 && joinActivityCardBean.tomorrowRec != 1){
                                iv_freeCard.setImageResource(R.drawable.iv_freecard_get);
                                SvgaHelper.playByName(AppContext.getContext(), "getmatchcrad.svga", iv_freeCard);
                                mTvFreeCardTime.setVisibility(View.GONE);
                            }else if(countDown > 0 && joinActivityCardBean.tomorrowRec != 1){
                                mTvFreeCardTime.setVisibility(View.VISIBLE);
                                iv_freeCard.setImageResource(R.drawable.iv_freecard_time);
                                freeCardTime = joinActivityCardBean.countDown;
                                // Seconds are converted to milliseconds for the formatter; for
                                // example, a countDown of 90 is passed as 90000.
                                mTvFreeCardTime.setText(DateUtils.formatMinutesSeconds(freeCardTime * 1000));
                                // tick the countdown once per second until the card can be claimed
                                freeCardTimeHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The value is decremented, then shown; with 90 seconds
                                        // the runnable runs 90 times, shows 0 on the last tick,
                                        // then switches to the claimable image.
                                        --freeCardTime;
                                        mTvFreeCardTime.setText(DateUtils.formatMinutesSeconds(freeCardTime*1000));
                                        if(freeCardTime > 0){
                                            freeCardTimeHandler.postDelayed(this,1000);
                                        }else{
                                            iv_freeCard.setImageResource(R.drawable.iv_freecard_get);
                                            SvgaHelper.playByName(AppContext.getContext(), "getmatchcrad.svga", iv_freeCard);
                                            mTvFreeCardTime.setVisibility(View.GONE);
                                        }

                                    }
                                },1000);
                            }
                        }

                        // On a tap with countDown above 0 and no award, the countdown dialog
                        // opens; this check doesn't look at tomorrowRec.
                        if(recType == 1 ){
                            if(joinActivityCardBean != null && joinActivityCardBean.countDown > 0){
                                if((joinActivityCardBean.receivedAwards == null || joinActivityCardBean.receivedAwards.size() == 0 )) {
                                    new MatchCardTimeDialog(getActivity(), joinActivityCardBean.countDown).show();
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Stores the server countDown in RuntimeState.nextRequestTime and newChargeAward in
     * RuntimeState.roomInitDone. The new or old reward image is shown only when the matching
     * remote config value equals "1".
     */
    private void queryChargeAwardInfo(){
        QueryChargeAwardInfo queryChargeAwardInfo = new QueryChargeAwardInfo();
        queryChargeAwardInfo.queryDetail = false;
        queryChargeAwardInfo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryChargeAward(queryChargeAwardInfo, new RetrofitCallback<QueryChargeAwardInfoBean>() {
            @Override
            public void onSuccess(QueryChargeAwardInfoBean queryChargeAwardBean) {
                if(queryChargeAwardBean != null){
                    RuntimeState.nextRequestTime = queryChargeAwardBean.countDown;
                    RuntimeState.roomInitDone = queryChargeAwardBean.newChargeAward;
                    // A countdown of 0 hides the label; a hidden reward entry hides it below as
                    // well.
                    if(RuntimeState.nextRequestTime == 0){
                        tv_reward_down_time.setVisibility(View.GONE);
                    }else{
                        tv_reward_down_time.setVisibility(View.VISIBLE);
                    }
                    boolean newuser_reward = TextUtils.equals("1",ConfigManager.getConfigValue("newuser_reward"));
                    boolean olduser_reward = TextUtils.equals("1",ConfigManager.getConfigValue("olduser_reward"));
                    if(RuntimeState.roomInitDone){
                        iv_reward.setImageResource(R.drawable.iv_reward_new);
                        if(newuser_reward) {
                            iv_reward.setVisibility(View.VISIBLE);
                        }else{
                            iv_reward.setVisibility(View.GONE);
                            tv_reward_down_time.setVisibility(View.GONE);
                        }
                    }else{
                        iv_reward.setImageResource(R.drawable.iv_reward_old);
                        if(olduser_reward) {
                            iv_reward.setVisibility(View.VISIBLE);
                        }else{
                            iv_reward.setVisibility(View.GONE);
                            tv_reward_down_time.setVisibility(View.GONE);
                        }
                    }
                    // The label text is set even when the label is hidden, so showing it later
                    // displays the current value.
                    tv_reward_down_time.setText(DateUtils.formatDurationHoursMinutes(RuntimeState.nextRequestTime));
                }
            }
        });
    }

    /**
     * Writes the server cardNum into RuntimeState.unreadCount and randomPrice into both matchPrice
     * and RuntimeState.pageLimit, which the random-match tap compares gold against.
     */
    private void queryRandomInfo(){
        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryRandomInfo(userBaseAo, new RetrofitCallback<QueryRandomInfoBean>() {

            @Override
            public void onSuccess(QueryRandomInfoBean queryRandomInfoBean) {
                RuntimeState.unreadCount = queryRandomInfoBean.cardNum;
                matchPrice = queryRandomInfoBean.randomPrice;
                RuntimeState.pageLimit = matchPrice;
                tv_freecard_price.setText(String.valueOf(matchPrice));
            }
        });
    }


    /**
     * After QueryMatchCardHelper returns, this updates the wafa entry and the card label, then
     * posts getMatchCard with from PreViewFragment so every subscriber, this fragment included,
     * refreshes its card count.
     */
    private void queryUserMatchCardNum(){


        QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
            @Override
            public void onCardExpireTime(long l) {
                // When RuntimeState.bitrate is 1, the entry hides and the preference is persisted,
                // which keeps it hidden in later afterInject calls and stops the download dialog
                // in onResume.
                if(RuntimeState.bitrate == 1){
                    mIVWafaDown.setVisibility(View.GONE);
                    SpUtils.putBoolean(AppContext.getContext(),PrefKeys.getWafaRewardFromHttp,true);
                }else {
                    mIVWafaDown.setVisibility(View.VISIBLE);
                }

                tv_freecard_num.setText("Free ×" + RuntimeState.unreadCount);

                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.getMatchCard;
                eventBusBaseData.map = new HashMap<>();
                eventBusBaseData.map.put("from","PreViewFragment");
                EventBus.getDefault().post(eventBusBaseData);
            }
        });
    }

}
