/*
 * Bottom-sheet dialog for choosing and sending room gifts. It builds Hot, Events and Bag pages
 * from RoomManager's gift lists and the user's props, and keeps one selected gift per page, a
 * receiver mode and a send count; each send hands a filled GiftAo to RoomRequests. The constructor
 * filters gifts and collects seat lists. onCreate, which runs on the first show(), registers with
 * EventBus and calls initViews, and that builds the tabs either at once or after a props request;
 * show() then runs refreshAll. getCurrentGiftBean, refreshGiftTip and sendGiftRequest all read the
 * shared state: selectedMicroMode, receiverMember and the adapters' selected positions.
 */
package com.obnotro.app.room.gift;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.GiftAo;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.guideview.MaterialShowcaseView;
import com.belrivex.tami.common.guideview.ShowcaseTooltip;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.BatterGiftLayout;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.obnotro.app.room.gift.adapter.GiftViewApdater;
import com.obnotro.app.room.gift.indicator.BaseRecyclerPageIndicator;
import com.obnotro.app.room.gift.indicator.CircleRecyclerPageIndicator;
import com.obnotro.app.room.gift.popbag.Room_BagViewAdapter;
import com.obnotro.app.room.home.data.LuckyAwardBean;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.obnotro.app.room.room.PropBean;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.RoomChatCommentAo;
import com.obnotro.app.room.room.data.Ao.RoomJoinManageAo;
import com.obnotro.app.room.room.data.EventBusBean.RoomInfoUpdateBean;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;
import com.obnotro.app.room.room.member.BuyAndExchangePopView;
import com.obnotro.app.room.widget.LuckGiftRankingDialog;
import com.obnotro.app.room.widget.dialog.RoomCustomDialog;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.room.util.R;
import app.room.util.RoomNavigator;
import app.room.config.UserRegisterSaver;
import app.room.core.base.dialog.RewardPopup;
import app.room.event.StatusEvent;
import app.room.event.TypedEvent;
import app.room.api2.RoomService2;
import d.g0.a.a.r.dialog.DeepCopyUtil;
import app.room.purchase.PurchaseRequests;
import app.room.spannable.MysteryGiftTextKt;
import app.gift.util.GravitySnapHelper;
import app.gift.util.GridArranger;
import app.gift.util.PageUtils;
import app.activity.ActivityTracker;
import app.analytics.events.UserBehaviorTracker;
import app.config.ConfigManager;
import app.tami.common.core.guide.ShowcaseConfig;
import app.tami.common.core.guide.ShowcaseSequence;
import app.prefs.PrefKeys;
import app.roomapi.RoomRequests;
import app.tami.common.core.ui.TamiDialog;
import app.user.AppConfig;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.GiftOverlay;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.util.StringUtils;
import app.util.DateUtils;
import app.util.UrlConfig;
import app.fans.callbacks.RefreshCallback;
import app.source.VipState;
import app.service.ServiceLocator;
import app.common.ClickUtils;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间礼物面板
 */
public class Room_GiftPopView extends Dialog implements View.OnClickListener {

    /**
     * Built once, when the class is initialized, from the user id in the registration data held at
     * that moment. showGiftGuide passes it to resetSingleUse and to the showcase sequence, so the
     * single-use record for the gift-tap guide is cleared before each run.
     */
    private static final String giftGuideKey = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId + "_gift_guide";
    /**
     * Key for the send-button guide step, built the same way when the class is initialized.
     * showSendGiftGuide and showSendGuideDelayed both reset and reuse it, so those two sequences
     * share one single-use record.
     */
    private static final String sendGiftGuideKey = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId + "send_gift_guide";
    /**
     * Occupied seats gathered by collectMicroList in the constructor. A seat is added only when it
     * has a user and status 1, and an entry already present (by equals) is not added again.
     */
    public ArrayList<MicroBean> microBeans = new ArrayList<>();
    /**
     * Seats with a user, status 1 and role 3, gathered by collectAnchorCandidates, which then
     * flags one of them as isSelectedPickedAnchor.
     */
    public ArrayList<MicroBean> anchorCandidates = new ArrayList<>();
    /**
     * The single receiver of a gift. setReceiver, a seat tap, selectFirstMicUser and
     * refreshMicroUsers set it, and the dismiss listener clears it. isReceiverSelf treats null as
     * the current user.
     */
    public MemberBean receiverMember;
    /**
     * Set by setReceiver and cleared on dismiss. While it is true and receiverMember is non-null,
     * the seat row is replaced by the receiver's avatar and refreshMicroUsers leaves the selection
     * alone.
     */
    public boolean isReceiverLocked;
    /**
     * Set by setShowFromBoss before the dialog is shown. When true, initViews requests bag props
     * first so that selectBossGiftIndex can preselect a boss gift, and neither setupTabs nor a
     * page change requests the bag again.
     */
    public boolean showFromBoss;
    /**
     * Main-thread handler for the delayed guide runnables; release removes everything still queued
     * on it.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public ImageView rewardImage;
    public TextView rewardDownTimeView;
    /**
     * Pulse animators of the selected gift image. cancelAnimation cancels and nulls them before
     * another cell starts pulsing.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    /**
     * The boss-gift request awaiting an answer. sendBossGift stores it, and giftSendCallback reads
     * it to notify batterGiftListener.
     */
    public GiftAo pendingGiftAo;
    private FirstRechargePopView firstRechargeDialog;
    /**
     * Set to true by setCpRoomGuide. It enables showCpGuide, moves a boss gift (instead of a lucky
     * gift) to the front of the bag, skips the first-open tab jump in setupTabs and stops the
     * dismiss listener from advancing the open counter.
     */
    private boolean cpRoomGuide = false;
    private TextView coinsText, giftSendText, giftTipText, selectedNameText, sendBossGiftView;
    private ImageView giftClassIcon, headImage, microSelectArrow, firstRechargeImage;
    private LinearLayout rankingLayout, giftTipsLayout, mysteryLayout, fanRuleLayout, guideLayout;
    private FrameLayout cpGuideFrame;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LuckGiftRankingDialog rankingDialog;
    /**
     * True while the Bag tab is current; refreshSpinner reads it.
     */
    private boolean hideGiftTab = false;
    private RewardPopup rewardPopup;
    /**
     * Whether the raw props hold a lucky gift. requestBagPropsWithGuide writes it, and so does the
     * first-open branch of setupTabs, where it decides on the Bag tab.
     */
    private boolean hadLuckyBagGift = false;

    private ImageView helpIcon;
    private Spinner giftNumberSpinner;
    /**
     * Count sent as goodsNum, kept as the string shown in the count row (for example "49").
     * setWeeklyNumbers, setChooseNumbers, a count tap and refreshSpinner update it.
     */
    private String chosenNumber;
    /**
     * Position of chosenNumber in the count row. It starts at 0, so the first entry is chosen when
     * the row is created.
     */
    private int chooseNumIndex = 0;
    /**
     * Index, in a paged list, of a gift to preselect; -1 means none. selectBossGiftIndex writes a
     * Bag index and sets hasBossPreselect, while resetHotSelection writes a Hot index.
     * createHotPage and createHotPage2 read it according to that flag.
     */
    private int selectedGiftIndex = -1;
    private boolean hasBossPreselect;
    /**
     * Default count of the gift last passed to refreshGiftTip, or null when that gift has none;
     * refreshSpinner tries to select it in the count row.
     */
    private Integer defaultGiftNum;
    /**
     * Tab to open, or -1 for none. setTabIndex, setCpRoomGuide, selectBossGiftIndex and
     * resetHotSelection set it. setupTabs lets it replace the config default but applies the
     * first-open rule after it.
     */
    private int pendingTabIndex = -1;
    // 2 means a single receiver, otherwise the checked radio id
    private int selectedMicroMode;
    private RecyclerView microRecyclerView, anchorRecyclerView, chooseNumRecycler;
    private View coinClickView, commonGiftTopView, bossGiftTopView, rewardPayView;
    private TextView rechargeText;
    private GiftViewApdater hotGiftAdapter, eventGiftAdapter, extraGiftAdapter;
    private Room_BagViewAdapter bagAdapter;
    private RoomGiftChooseNumAdapter chooseNumAdapter;
    private AnimatorSet animatorSet;

    /**
     * hotLayoutManager is assigned in createEventPage, so it manages the Events grid, and
     * showGiftGuide takes that grid's first cell as the guide target. bagLayoutManager manages the
     * Bag grid and is exposed through getBagLayoutManager.
     */
    private GridLayoutManager hotLayoutManager, bagLayoutManager;
    /**
     * Bag props after layoutBagGifts has reordered and paged them, or null when there are no
     * props. The Bag adapter and the Bag selection index both point into this list.
     */
    private List<PropDetailBean> bagPropList;

    {
        allGiftMaps = RoomManager.getInstance().getGiftMaps();
    }

    /**
     * All gifts from RoomManager. The constructor's gift_examine filter and layoutHotGifts reduce
     * this list in place before it is paged into hotGiftMaps.
     */
    public List<Room_GiftMap> allGiftMaps;
    /**
     * Paged form of allGiftMaps, made by PageUtils with a GridArranger. The Hot adapter and its
     * selected position index into it.
     */
    private List<Room_GiftMap> hotGiftMaps;
    public List<Room_GiftMap> secondaryGiftMaps;
    private List<Room_GiftMap> otherGiftMaps;
    /**
     * Paged form of rawEventGiftMaps that backs the Events grid; it stays null until
     * createEventPage runs with event gifts.
     */
    private List<Room_GiftMap> eventGiftMaps;
    public List<Room_GiftMap> rawEventGiftMaps;
    /**
     * Raw bag props from the last successful props request. layoutBagGifts may reorder this list
     * in place before paging it.
     */
    public List<PropDetailBean> propDetails;
    private MicroUserAdapter microUserAdapter;
    private AnchorPickAdapter anchorAdapter;
    /**
     * orderNo of the seat picked in single-receiver mode, or -1. refreshMicroUsers uses it to find
     * the same seat again after the seat row is rebuilt.
     */
    private int seatOrderNo = -1;
    /**
     * Set when "all in the room" is chosen in the popup, and cleared by a seat tap or by
     * selectFirstMicUser. updateBossPanel uses it to return to that mode after a boss or fans gift
     * has forced single mode.
     */
    public boolean isAnchorOnlyMode = false;
    /**
     * Same role for "all on mic": while this is true, updateBossPanel turns mode 2 back into that
     * mode.
     */
    public boolean isAllOnMicMode = false;
    private Context context;
    private Activity activity;
    private LuckyAwardBean luckyAward;
    /**
     * Pages are built up front in pageViews and tabTitles gives the count, so both lists must hold
     * matching entries before setupTabs attaches this adapter.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the page. The view object stays in pageViews and instantiateItem adds
            // it back, so a page keeps its scroll position and selection.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view comes from pageViews instead of being inflated here. destroyItem has
            // already removed it from the container, so it has no parent when it is added again.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page's key object is its own view, because instantiateItem returns it.
            return view == object;
        }
    };
    public List<View> pageViews = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Raised only for the refreshGiftTip call inside refreshAll. Re-showing the panel therefore
     * keeps the current count row and count instead of resetting them to the gift's.
     */
    private boolean skipSpinnerUpdate;

    /**
     * Notified with the sent GiftAo after a successful send. The constructor installs one that
     * shows GiftOverlay over the activity; setBatterGiftListener replaces it.
     */
    private BatterGiftLayout.GiftSelectListener batterGiftListener;

    public Room_GiftPopView(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        // The context must be an Activity: the cast throws ClassCastException otherwise. The
        // guides, the purchase page and the overlay listener all use activity.
        activity = (Activity) context;
        // With no gifts, the dialog is dismissed before it is ever shown and construction stops.
        // The secondary and event lists stay null, the seat lists stay empty and no send listener
        // is installed.
        if (allGiftMaps == null || allGiftMaps.size() == 0) {
            dismiss();
            return;
        }
        // Unless RuntimeState says to skip it, every id in the comma-separated gift_examine config
        // value is removed from allGiftMaps. For example, "a,b" removes each gift whose
        // goodsDto.id is "a" or "b".
        if (!RuntimeState.shouldSkipGiftExamine()) {
            String value = ConfigManager.getConfigValue("gift_examine");
            if (!TextUtils.isEmpty(value)) {
                String[] splits = value.split(",");
                // Walking from the end keeps the indices not yet visited stable after a removal.
                // The size check stops the inner loop from reading past the end once the last
                // element is gone.
                for (int i = allGiftMaps.size() - 1; i >= 0; i--) {
                    for (int j = splits.length - 1; j >= 0; j--) {
                        if (allGiftMaps.size() > i && TextUtils.equals(allGiftMaps.get(i).goodsDto.id, splits[j])) {
                            allGiftMaps.remove(i);
                        }
                    }

                }
            }
        }
        secondaryGiftMaps = RoomManager.getInstance().getGiftMapsBox();
        rawEventGiftMaps = RoomManager.getInstance().getGiftMapsEvents();
        // Both calls fill the public seat lists from the room's current seats; their return values
        // are not needed here.
        collectMicroList();
        collectAnchorCandidates();
        // Default send listener: it shows the gift effect overlay on the activity for each
        // successful send that passes the listener check in the send callbacks.
        setBatterGiftListener(new BatterGiftLayout.GiftSelectListener() {
            @Override
            public void onGiftSelected(GiftAo giftAo) {
                GiftOverlay.show(activity, giftAo);
            }
        });
    }

    /**
     * Builds the pages, then picks and shows the first tab. It needs the views bound by initViews,
     * and the Bag page reads bagPropList, so props must be paged first for the Bag to show items.
     * Hot is added when there are gifts, Events when there are event gifts, and Bag always comes
     * last. For example, all three tabs give indices 0, 1 and 2; with no event gifts, Bag is index
     * 1.
     */
    private void setupTabs() {
        pageViews.clear();
        tabTitles.clear();
        if (allGiftMaps != null && allGiftMaps.size() > 0) {
            pageViews.add(createHotPage(2, 4));
            tabTitles.add(getContext().getString(R.string.str_hot));
        }

        if (rawEventGiftMaps != null && rawEventGiftMaps.size() > 0) {
            pageViews.add(createEventPage(2, 4));
            tabTitles.add(getContext().getString(R.string.str_events));
        }

        // The Bag page is added even with no props, so the last tab is always Bag.
        pageViews.add(createHotPage2(2, 4));
        tabTitles.add(getContext().getString(R.string.str_bag));
        // This listener only styles the custom tab views; selection logic lives in the page
        // listener further down.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabCount is valid from here
        // on.
        tabLayout.setupWithViewPager(viewPager);
        int index = 0;
        // Without a lucky award, the start tab comes from config per room type and falls back to 0
        // when out of range. With a lucky award and event gifts, it is the tab before Bag (Events)
        // and the gift guide starts; three tabs give 3 - 2 = 1.
        if (luckyAward == null) {
            if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
                index = ConfigManager.getLiveRoomTabIndex();
            } else {
                index = ConfigManager.getDefaultTabIndex();
            }
            if (index >= tabLayout.getTabCount()) {
                index = 0;
            }
        } else {
            if (rawEventGiftMaps != null && rawEventGiftMaps.size() > 0) {
                index = tabLayout.getTabCount() - 2;
                showGiftGuide();
            }
        }
        // A pending index replaces the value chosen above. The range check below resets anything
        // outside the tabs to 0.
        if (pendingTabIndex != -1) {
            index = pendingTabIndex;
        }
        if (index < 0 || index > tabLayout.getTabCount() - 1) {
            index = 0;
        }
        // The page listener is attached only at the end of this method, so landing on Bag here
        // does not reach it; the props request is made directly instead.
        if (index == tabTitles.size() - 1) {
            if (!showFromBoss) requestBagPropsWithGuide2(false);
        }
        // Counter advanced by the dismiss listener. It stays 0 until a dismissal outside the CP
        // guide advances it.
        int secondOpenGiftPop = SpUtils.getInt(AppContext.getContext(), PrefKeys.secondOpenGiftPop, 0);
        StackTraceLogger.logTagged("OkHttpResult", "isCpRoomGuide=" +
                cpRoomGuide + "  ,firstOpenGiftPop=" + secondOpenGiftPop);
        // This runs after the pending index, so on a first open outside the CP guide it wins over
        // setTabIndex. Example: tabs Hot, Events and Bag with no lucky bag gift give 3 - 2 = 1,
        // the Events tab; with a lucky gift the result is 2, the Bag tab.
        if (!cpRoomGuide && secondOpenGiftPop == 0) {
            // first open: go to the bag tab if it holds a lucky gift, else the tab before it
            hadLuckyBagGift = hasLuckyBagGift();
            StackTraceLogger.logTagged("OkHttpResult", "firstOpenGiftPop=" + secondOpenGiftPop + "  ,isHadBagLuckyGift=" + hadLuckyBagGift);
            if (hadLuckyBagGift) {
                index = tabLayout.getTabCount() - 1;
            } else {
                index = tabLayout.getTabCount() - 2;
            }
        }
        // Second range check, for the first-open choice: with only the Bag tab, 1 - 2 = -1 becomes
        // 0.
        if (index < 0 || index > tabLayout.getTabCount() - 1) {
            index = 0;
        }
        viewPager.setCurrentItem(index);

        // Custom views can be set only once the tabs exist. Styles are applied here directly
        // because the selection listener fires only on later changes.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
                if (i == index) {
                    updateTabStyle(tab, true);
                } else {
                    updateTabStyle(tab, false);
                }
            }
        }
        if (index >= tabTitles.size()) {
            return;
        }
        // The starting tip uses the first entry of the page's list, not a selection. On the boss
        // entry the Hot tip is skipped.
        String title = tabTitles.get(index);
        if (TextUtils.equals(title, getContext().getString(R.string.str_hot))) {
            if (!showFromBoss) {
                if (hotGiftMaps != null && hotGiftMaps.size() > 0) {
                    refreshGiftTip(hotGiftMaps.get(0).goodsDto);
                }
            }
        } else if (TextUtils.equals(title, getContext().getString(R.string.str_events))) {
            if (eventGiftMaps != null && eventGiftMaps.size() > 0) {
                refreshGiftTip(eventGiftMaps.get(0).goodsDto);
            }
        }
        // Handles later page changes. Entering Bag asks for fresh props outside the boss entry,
        // and each page refreshes the tip from its own selected gift.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabTitles.size() - 1 == position) {
                    if (!showFromBoss) requestBagPropsWithGuide2(false);
                }

                // Pages are told apart by their localized title, compared without case;
                // getCurrentGiftBean and sendCurrentGift use the same test.
                if (getContext().getString(R.string.str_hot).equalsIgnoreCase(tabTitles.get(position))) {
                    hideGiftTab = false;
                    if (hotGiftAdapter != null) {
                        Room_GiftBean giftBean = getCurrentGiftBean();
                        if (giftBean != null) {
                            refreshGiftTip(giftBean);
                        }
                    }
                } else if (getContext().getString(R.string.str_events).equalsIgnoreCase(tabTitles.get(position))) {
                    hideGiftTab = false;
                    if (eventGiftAdapter != null) {
                        Room_GiftBean giftBean = getCurrentGiftBean();
                        if (giftBean != null) {
                            refreshGiftTip(giftBean);
                        }
                    }
                } else {
                    // On Bag the tip is hidden first. It comes back only if getCurrentGiftBean
                    // finds a selected prop and refreshGiftTip shows it.
                    hideGiftTab = true;
                    giftTipsLayout.setVisibility(View.GONE);
                    refreshSpinner(null);
                    if (bagAdapter != null) {
                        Room_GiftBean giftBean = getCurrentGiftBean();
                        if (giftBean != null) {
                            refreshGiftTip(giftBean);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * True when every seat in the row is flagged, and also for an empty row; sendGiftRequest
     * checks for an empty row before calling it.
     */
    private boolean isAllMicroSelected() {
        boolean well = true;
        for (int i = 0; i < microUserAdapter.getData().size(); i++) {
            if (!microUserAdapter.getData().get(i).isSelected) {
                well = false;
                break;
            }
        }
        return well;
    }

    /**
     * True when no receiver is set, or when the receiver's id equals the current user's id string.
     */
    private boolean isReceiverSelf() {
        if (receiverMember == null) {
            return true;
        }
        if (receiverMember.userId.equals(UserInfoUtils2.getUserIdString())) {
            return true;
        }
        return false;
    }

    /**
     * Checks the room's live seat list, not the row in the panel. Returns true when some seat's
     * user id equals receiverMember's id, and false with no seats or no receiver.
     */
    private boolean isReceiverOnMic() {
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        if (microBeans == null || microBeans.size() == 0) {
            return false;
        }
        if (receiverMember == null) {
            return false;
        }
        boolean well = false;
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBeans.get(i) != null) {
                if (microBeans.get(i).userInfo != null) {
                    String userId = microBeans.get(i).userInfo.userId;
                    if (!TextUtils.isEmpty(userId) && userId.equals(receiverMember.userId)) {
                        well = true;
                        break;
                    }
                }
            }
        }
        return well;
    }

    /**
     * True when the receiver's id equals the user id on the room bean; a null receiver gives
     * false.
     */
    private boolean isReceiverRoomOwner() {
        if (receiverMember == null) {
            return false;
        }
        String userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        if (receiverMember.userId.equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Scans the live seats for the user id on the room bean, the same id isReceiverRoomOwner
     * compares against. Returns true when some seat holds that user.
     */
    private boolean isSelfOnMic() {
        String userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        CopyOnWriteArrayList<MicroBean> microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        if (microBeans == null || microBeans.size() == 0) {
            return false;
        }
        boolean well = false;
        for (int i = 0; i < microBeans.size(); i++) {
            if (microBeans.get(i) != null) {
                if (microBeans.get(i).userInfo != null) {
                    String userId1 = microBeans.get(i).userInfo.userId;
                    if (!TextUtils.isEmpty(userId1) && userId1.equals(userId)) {
                        well = true;
                        break;
                    }
                }
            }
        }
        return well;
    }

    /**
     * Stops the pulse on the previous selection. The set is only cancelled, but both animators are
     * also nulled, so a second call does no harm.
     */
    private void cancelAnimation() {
        if (animatorSet != null) animatorSet.cancel();
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
            scaleXAnimator = null;
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
            scaleYAnimator = null;
        }
    }

    /**
     * Binds views and listeners. onCreate calls it right after setContentView, so every
     * findViewById here resolves against the panel layout.
     */
    public void initViews() {
        rewardImage = ((ImageView) findViewById(R.id.iv_reward));
        rewardDownTimeView = ((TextView) findViewById(R.id.tv_reward_down_time));
        rewardPayView = findViewById(R.id.con_parent_pay);
        sendBossGiftView = (TextView) findViewById(R.id.tv_send_boss_gift);
        giftTipText = findViewById(R.id.tv_gift_tip);
        giftClassIcon = findViewById(R.id.iv_gift_class_icon);
        rankingLayout = findViewById(R.id.lin_ranking);
        giftTipsLayout = findViewById(R.id.lin_gift_tips);
        mysteryLayout = findViewById(R.id.ll_mystery);
        microSelectArrow = findViewById(R.id.iv_select_micro);
        microRecyclerView = findViewById(R.id.recyclerView);
        anchorRecyclerView = findViewById(R.id.recyclerView_onlyanchor);
        bossGiftTopView = findViewById(R.id.ll_boss_gift_top);
        commonGiftTopView = findViewById(R.id.ll_common_gift_top);
        fanRuleLayout = findViewById(R.id.ll_fan_rule);
        cpGuideFrame = findViewById(R.id.frame_layout_cp_3);
        selectedNameText = findViewById(R.id.tv_selected);
        headImage = findViewById(R.id.headImage);
        coinClickView = findViewById(R.id.view_coin_click);
        rechargeText = findViewById(R.id.tv_gift_recharge);
        helpIcon = findViewById(R.id.iv_help);
        coinsText = findViewById(R.id.tv_coins);
        giftNumberSpinner = findViewById(R.id.gift_number);
        giftSendText = findViewById(R.id.tv_gift_send);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.level_tl_gift);
        guideLayout = findViewById(R.id.guide_layout);
        firstRechargeImage = findViewById(R.id.iv_first_recharge);
        chooseNumRecycler = findViewById(R.id.rv_select_gift_num);
        microSelectArrow.setOnClickListener(this);
        giftTipText.setOnClickListener(this);
        fanRuleLayout.setOnClickListener(this);
        // A tap on the background image closes the panel.
        findViewById(R.id.img_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // When the recharge guide flag is set, its overlay is shown, and a tap on it hides the
        // overlay and opens recharge. Otherwise the autoShowRecharge flag opens recharge right
        // away.
        if (RuntimeState.showRechargeGuide) {
            findViewById(R.id.view_guide_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.view_guide_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.view_guide_bg).setVisibility(View.GONE);
                    findViewById(R.id.ll_guide).setVisibility(View.GONE);
                    openRechargePage();
                }
            });
        } else if (RuntimeState.autoShowRecharge) {
            openRechargePage();
        }
        coinClickView.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        giftSendText.setOnClickListener(this);
        sendBossGiftView.setOnClickListener(this);

        // Must run before any refreshGiftTip. It creates chooseNumAdapter, which refreshSpinner
        // and setChooseNumbers use, plus the seat and anchor adapters that sendGiftRequest reads.
        initRecyclerViews();
        loadAccountCoins();
        // There are three start paths. The boss entry and a first open both build the tabs once a
        // props request ends. A later open builds them now, with bagPropList possibly null, and
        // the Bag page is filled when its tab is selected.
        if (showFromBoss) {
            requestBagPropsWithGuide2(false);
        } else {
            int secondOpenGiftPop = SpUtils.getInt(AppContext.getContext(), PrefKeys.secondOpenGiftPop, 0);
            // init gift tabs
            if (secondOpenGiftPop == 0) {
                requestBagPropsWithGuide(false);
            } else {
                setupTabs();
            }
        }
        bindRewardView();
    }

    /**
     * Pulses the view from full size to 80% and back every 900 ms until cancelAnimation runs. The
     * set's duration applies to both animators, and each one repeats on its own.
     */
    private void startScaleAnimation(View view) {
        animatorSet = new AnimatorSet();
        scaleXAnimator = ObjectAnimator.ofFloat(view,
                "scaleX", 1.0f, 0.8f, 1.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(view,
                "scaleY", 1.0f, 0.8f, 1.0f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(900);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Sets up the seat row, the anchor row and the count row, then sets an initial receiver. The
     * five default counts are the same ones refreshSpinner falls back to.
     */
    private void initRecyclerViews() {
        String[] choosePrices = new String[]{"1", "9", "49", "99", "499"};

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        microRecyclerView.setLayoutManager(linearLayoutManager);
        microUserAdapter = new MicroUserAdapter(R.layout.gift_micro_user_item);
        anchorAdapter = new AnchorPickAdapter(R.layout.gift_micro_user_item);
        // Shared by both rows. Any tap switches to single-receiver mode and clears both group
        // flags.
        BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedMicroMode = 2;
                isAllOnMicMode = false;
                isAnchorOnlyMode = false;
                // In the seat row only the tapped seat stays flagged. Its user becomes
                // receiverMember, and its orderNo is kept for refreshMicroUsers.
                if (adapter instanceof MicroUserAdapter) {
                    List<MicroBean> list = adapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        MicroBean bean = list.get(i);
                        if (position == i) {
                            receiverMember = bean.userInfo;
                            bean.isSelected = true;
                            seatOrderNo = bean.orderNo;
                        } else {
                            bean.isSelected = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // In the anchor row only the tapped entry is flagged. The tip is refreshed because
                // the boss text and send button depend on which anchor is picked.
                if (adapter instanceof AnchorPickAdapter) {
                    List<MicroBean> list = adapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        MicroBean bean = list.get(i);
                        bean.isSelectedPickedAnchor = position == i;
                    }
                    adapter.notifyDataSetChanged();
                    Room_GiftBean giftBean = getCurrentGiftBean();
                    if (giftBean != null) refreshGiftTip(giftBean);
                }
            }
        };
        microUserAdapter.setOnItemClickListener(onItemClickListener);
        anchorAdapter.setOnItemClickListener(onItemClickListener);
        microRecyclerView.setAdapter(microUserAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        anchorRecyclerView.setLayoutManager(linearLayoutManager2);
        anchorRecyclerView.setAdapter(anchorAdapter);
        setWeeklyNumbers(choosePrices);
        // A locked receiver shows as an avatar; otherwise selectFirstMicUser picks from the seat
        // row's current data.
        if (receiverMember != null && isReceiverLocked) {
            showReceiverAvatar();
        } else {
            selectFirstMicUser();
        }
    }

    /**
     * Creates the count adapter once, keeping at most the first five counts, and selects
     * chooseNumIndex. prices must not be empty, because the chosen entry is read straight away.
     */
    private void setWeeklyNumbers(String[] prices) {
        List<String> realPrices = Arrays.asList(prices);
        if (realPrices.size() >= 5) {
            realPrices = realPrices.subList(0, 5);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        chooseNumRecycler.setLayoutManager(linearLayoutManager);
        chooseNumAdapter = new RoomGiftChooseNumAdapter(R.layout.item_choose_room_gift_num);
        chooseNumAdapter.setNewData(realPrices);
        chooseNumAdapter.setSelectedPosition(chooseNumIndex);
        chosenNumber = realPrices.get(chooseNumIndex);
        chooseNumRecycler.setAdapter(chooseNumAdapter);
        // A tap only moves the selection: chosenNumber becomes the tapped string, for example
        // "99", which is later sent as goodsNum.
        chooseNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseNumIndex = position;
                chooseNumAdapter.setSelectedPosition(chooseNumIndex);
                chosenNumber = (String) adapter.getData().get(position);
            }
        });
    }

    /**
     * Replaces the counts on the existing adapter and resets to the first one. Example:
     * "1,10,66,188,520,1314" keeps "1" through "520" and selects "1".
     */
    private void setChooseNumbers(String[] prices) {
        List<String> realPrices = Arrays.asList(prices);
        if (realPrices.size() >= 5) {
            realPrices = realPrices.subList(0, 5);
        }
        chooseNumAdapter.setNewData(realPrices);
        chooseNumIndex = 0; //default chose index
        chosenNumber = realPrices.get(chooseNumIndex);
        chooseNumAdapter.setSelectedPosition(chooseNumIndex);
    }

    /**
     * Shows the last step of the CP room guide over the panel when cpRoomGuide is set. takeMicMode
     * 0 gives "3/3" with the seat texts; any other value gives "4/4" with the apply texts. It is
     * reached through showCpGuideFor, and failures are printed and ignored.
     */
    private void showCpGuide() {
        try {
            if (!cpRoomGuide) {
                return;
            }
            cpGuideFrame.setVisibility(View.VISIBLE);
            TextView mTvGuideNum = findViewById(R.id.tv_guide_1);
            TextView mTvGuide2 = findViewById(R.id.tv_send_boss_gift_to_seat);
            TextView mTvGuideDesc = findViewById(R.id.tv_guid_tips_3);
            if (RoomManager.getInstance().getRoomData().getRoomBean().takeMicMode == 0) {
                mTvGuideNum.setText("3/3");
                mTvGuide2.setText(context.getResources().getString(R.string.str_seat));
                mTvGuideDesc.setText(context.getResources().getString(R.string.str_send_boss_gift_seat));
            } else {
                mTvGuideNum.setText("4/4");
                mTvGuide2.setText(context.getResources().getString(R.string.str_apply_boss_seat));
                mTvGuideDesc.setText(context.getResources().getString(R.string.str_send_boss_gift_apply));
            }
            cpGuideFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap closes the overlay and stores isGuideCpRoom as true. When the
                    // boss_mic_guide config value is "1", the same tap also logs a send click and
                    // sends the selected gift at once.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    cpGuideFrame.setVisibility(View.GONE);
                    SpUtils.putBoolean(AppContext.getContext(), PrefKeys.isGuideCpRoom, true);
                    String boss_mic_guide = ConfigManager.getConfigValue("boss_mic_guide");
                    StackTraceLogger.logTagged("OkHttpResult", "boss_mic_guide=" +
                            boss_mic_guide);
                    if ("1".equals(boss_mic_guide)) {
                        trackSendClick();
                        sendCurrentGift();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup for choosing a receiver group; the arrow points up while it is open and back down on
     * dismiss. Being focusable, outside-touchable and given a background, it closes on taps
     * outside it.
     */
    private void showMicroSelectPopup(View view) {
        microSelectArrow.setImageResource(R.drawable.gift_select_micro_arrow_up);
        final PopupWindow popupWindow = new PopupWindow(context);
        View inflate = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.a_popview_gift_micro_select, null);
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        RadioGroup radioGroup = inflate.findViewById(R.id.radio_group);
        RadioButton RadioMicroAll = inflate.findViewById(R.id.tv_all_in_room);
        // The stored mode is checked before the group listener is attached. Restoring the previous
        // choice therefore neither closes the popup nor re-runs a selection.
        if (selectedMicroMode != 0) {
            radioGroup.check(selectedMicroMode);
        }
        // A checked entry is tinted with the accent color, and an unchecked one is reset to white.
        RadioMicroAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(context.getResources().getColor(R.color.color_25d4d0));
                } else {
                    buttonView.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        });
        RadioButton RadioMicro = inflate.findViewById(R.id.tv_all_on_micro);
        RadioMicro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(context.getResources().getColor(R.color.color_25d4d0));
                } else {
                    buttonView.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        });

        // Any choice closes the popup. "All on mic" flags every seat, and "all in the room" hides
        // the seat row behind a label. selectedMicroMode keeps the checked radio id, which
        // sendGiftRequest compares against.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                popupWindow.dismiss();
                selectedMicroMode = checkedId;
                if (checkedId == R.id.tv_all_on_micro) {
                    selectAllOnMic();
                    isAllOnMicMode = true;
                    isAnchorOnlyMode = false;
                } else if (checkedId == R.id.tv_all_in_room) {
                    isAllOnMicMode = false;
                    isAnchorOnlyMode = true;
                    selectAllInRoom();
                }
            }
        });

        if (RtlLayoutUtils.isRtlLayout(context)) {
            popupWindow.showAsDropDown(view, 0, 0);
        } else {
            popupWindow.showAsDropDown(view, 0, 0);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                microSelectArrow.setImageResource(R.drawable.gift_select_micro_arrow_down);
            }
        });
    }

    /**
     * Builds the Events page as a horizontal grid with pageRow rows, where each cell is the screen
     * width minus 20 dp, divided by pageColumn. Example: a 1080 px screen at density 3 gives (1080
     * - 60) / 4 = 255 px. The snap helper and the page indicator work in pages of pageColumn
     * columns.
     */
    private View createEventPage(int pageRow, int pageColumn) {
        LinearLayout container = new LinearLayout(context);
        View hotPage = View.inflate(context, R.layout.a_popview_gift_page, null);
        container.addView(hotPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = hotPage.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        hotLayoutManager = new GridLayoutManager(context, pageRow, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(hotLayoutManager);
        recyclerView.addItemDecoration(new GiftItemDecoration());
        int width = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dp2px(context, 20)) / pageColumn;
        // eventGiftMaps must be paged before the adapter is created, because the adapter is given
        // that list.
        layoutEventGifts(pageRow, pageColumn);

        eventGiftAdapter = new GiftViewApdater(R.layout.a_popview_gift_item, eventGiftMaps, width);
        // The price check, the deselection of the old cell and the tip refresh run only when a
        // cell was already selected; a first tap just marks, animates and stores the new position.
        // A tapped gift that is null or priced 0 leaves the selection unchanged.
        eventGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (eventGiftAdapter.getSelectPosition() >= 0) {
                    Room_GiftMap giftMap = (Room_GiftMap) adapter.getData().get(position);
                    if (giftMap == null) {
                        return;
                    }
                    Room_GiftBean goodInfo = giftMap.goodsDto;
                    if (goodInfo == null || goodInfo.price == 0) {
                        return;
                    }
                    // The previous cell's holder is null when that cell is not laid out, for
                    // example after paging away, so only a visible cell is cleared directly.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(eventGiftAdapter.getSelectPosition());
                    cancelAnimation();
                    if (viewHolder != null) {
                        viewHolder.itemView.setSelected(false);
                    }
                    refreshGiftTip(giftMap.goodsDto);
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                holder.itemView.setSelected(true);
                startScaleAnimation(holder.itemView.findViewById(R.id.gift_image));
                eventGiftAdapter.setSelectPosition(position);
            }
        });
        recyclerView.setAdapter(eventGiftAdapter);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.CENTER);
        snapHelper.setColumn(pageColumn);
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setSnapEnabled(true);

        BaseRecyclerPageIndicator indicator = (CircleRecyclerPageIndicator) hotPage.findViewById(R.id.second_page_indicator);
        indicator.setRecyclerView(recyclerView);
        indicator.setPageColumn(pageColumn);
        return container;
    }

    /**
     * Builds the Hot page like the Events page, with its own layout manager. Tapping a boss gift
     * priced below the room's boss seat price also shows a warning toast.
     */
    private View createHotPage(int pageRow, int pageColumn) {
        LinearLayout container = new LinearLayout(context);
        View hotPage = View.inflate(context, R.layout.a_popview_gift_page, null);
        container.addView(hotPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = hotPage.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, pageRow, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GiftItemDecoration());
        int width = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dp2px(context, 20)) / pageColumn;
        layoutHotGifts(pageRow, pageColumn);

        hotGiftAdapter = new GiftViewApdater(R.layout.a_popview_gift_item, hotGiftMaps, width);
        hotGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (hotGiftAdapter.getSelectPosition() >= 0) {
                    Room_GiftMap giftMap = (Room_GiftMap) adapter.getData().get(position);
                    if (giftMap == null) {
                        return;
                    }
                    Room_GiftBean goodInfo = giftMap.goodsDto;
                    if (goodInfo == null || goodInfo.price == 0) {
                        return;
                    }
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(hotGiftAdapter.getSelectPosition());
                    cancelAnimation();
                    if (viewHolder != null) {
                        viewHolder.itemView.setSelected(false);
                    }
                    refreshGiftTip(giftMap.goodsDto);
                    Room_GiftBean giftBean = giftMap.goodsDto;
                    if (giftBean.isBossGift()) {
                        int giftPrice = 0;
                        try {
                            giftPrice = giftBean.price;
                        } catch (Exception e) {
                        }
                        // Example: with a boss seat price of 1000, a boss gift priced 520 shows
                        // the toast but still becomes the selection.
                        if (giftPrice < RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                            ToastUtils.show(R.string.str_the_girlispopular);
                        }
                    }
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                holder.itemView.setSelected(true);
                startScaleAnimation(holder.itemView.findViewById(R.id.gift_image));
                hotGiftAdapter.setSelectPosition(position);
            }
        });
        recyclerView.setAdapter(hotGiftAdapter);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.CENTER);
        snapHelper.setColumn(pageColumn);
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setSnapEnabled(true);

        BaseRecyclerPageIndicator indicator = (CircleRecyclerPageIndicator) hotPage.findViewById(R.id.second_page_indicator);
        indicator.setRecyclerView(recyclerView);
        indicator.setPageColumn(pageColumn);
        // Applies a Hot preselection from resetHotSelection: it selects the gift, refreshes the
        // tip, scrolls to it and moves the indicator to its page. With 2 rows and 4 columns a page
        // holds 8 cells, so index 11 is on page 11 / 8 = 1.
        if (selectedGiftIndex != -1 && !hasBossPreselect) {
            Room_GiftBean giftBean = hotGiftMaps.get(selectedGiftIndex).goodsDto;
            hotGiftAdapter.setSelectPosition(selectedGiftIndex);
            refreshGiftTip(giftBean);
            layoutManager.scrollToPosition(selectedGiftIndex);
            indicator.setCurrentItem(selectedGiftIndex / (pageRow * pageColumn));
        }
        return container;
    }

    /**
     * Builds the Bag page from bagPropList, which may be null when there are no props; taps go to
     * onBagItemClick.
     */
    private View createHotPage2(int pageRow, int pageColumn) {
        LinearLayout container = new LinearLayout(context);
        View hotPage = View.inflate(context, R.layout.a_popview_gift_page, null);
        container.addView(hotPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = hotPage.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        bagLayoutManager = new GridLayoutManager(context, pageRow, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(bagLayoutManager);
        recyclerView.addItemDecoration(new GiftItemDecoration());
        int width = (ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dp2px(context, 20)) / pageColumn;
        bagAdapter = new Room_BagViewAdapter(R.layout.a_popview_bag_item, bagPropList, width);
        bagAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onBagItemClick(recyclerView, adapter, view, position);
        });
        recyclerView.setAdapter(bagAdapter);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.CENTER);
        snapHelper.setColumn(pageColumn);
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setSnapEnabled(true);
        BaseRecyclerPageIndicator indicator = (CircleRecyclerPageIndicator) hotPage.findViewById(R.id.second_page_indicator);
        indicator.setRecyclerView(recyclerView);
        indicator.setPageColumn(pageColumn);
        // Applies a Bag preselection from selectBossGiftIndex. The prop's extend type, extra and
        // price are copied into a Room_GiftBean only so that refreshGiftTip can style the tip.
        if (selectedGiftIndex != -1 && hasBossPreselect) {
            PropDetailBean bean = bagPropList.get(selectedGiftIndex);
            bagAdapter.setSelectedPosition(selectedGiftIndex);
            Room_GiftBean giftBean = new Room_GiftBean();
            giftBean.extendType = bean.giftExtendType;
            giftBean.extra = bean.giftExtra;
            giftBean.price = (int) bean.price;
            refreshGiftTip(giftBean);
        }
        return container;
    }

    /**
     * Returns the selected gift on the current page, found by the page's title. For Hot and
     * Events, the adapter's selected position indexes the paged list, so that position must lie
     * within it. For Bag, a Room_GiftBean is built from the selected prop with its price cast to
     * int, and null is returned when the list or the entry is null.
     */
    private Room_GiftBean getCurrentGiftBean() {
        int index = viewPager.getCurrentItem();
        if (tabTitles.size() <= index) return null;
        String hot = tabTitles.get(index);
        if (getContext().getString(R.string.str_hot).equalsIgnoreCase(hot)) {
            return hotGiftMaps.get(hotGiftAdapter.getSelectPosition()).goodsDto;
        } else if (getContext().getString(R.string.str_events).equalsIgnoreCase(tabTitles.get(index))) {
            return eventGiftMaps.get(eventGiftAdapter.getSelectPosition()).goodsDto;
        } else {
            int selectedPosition = bagAdapter.getSelectedPosition();
            if (bagPropList == null) {
                return null;
            }
            PropDetailBean bean = bagPropList.get(selectedPosition);
            if (bean == null) {
                return null;
            }
            Room_GiftBean giftBean = new Room_GiftBean();
            giftBean.extra = bean.giftExtra;
            giftBean.extendType = bean.giftExtendType;
            giftBean.price = (int) bean.price;
            giftBean.id = bean.propId;
            return giftBean;
        }
    }

    /**
     * Fixes one receiver. Called before the first show, it makes initRecyclerViews show the avatar
     * instead of preselecting a seat. The dismiss listener clears both fields.
     */
    public void setReceiver(MemberBean receiver) {
        this.receiverMember = receiver;
        isReceiverLocked = true;
    }

    public void setShowFromBoss(boolean showFromBoss) {
        this.showFromBoss = showFromBoss;
    }

    /**
     * Collects occupied seats into microBeans, skipping any already present. When RoomManager
     * reports the voice service in another room, one boss seat is removed: the last one found when
     * scanning from the end.
     */
    private ArrayList<MicroBean> collectMicroList() {
        List<MicroBean> micList = RoomManager.getInstance().getRoomData().getMicroBeans();
        for (MicroBean bean : micList
        ) {
            if (!microBeans.contains(bean)) {
                if (bean.userInfo != null && bean.status == 1) {
                    microBeans.add(bean);
                }
            }
        }
        if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            for (int i = microBeans.size() - 1; i >= 0; i--) {

                if (microBeans.get(i).isBossSeat()) {
                    microBeans.remove(i);
                    break;
                }
            }
        }
        return microBeans;
    }

    /**
     * Collects anchor candidates and flags one as picked: the room's picked anchor by user id,
     * else the owner seat, else the first candidate. Example: candidates on seats 2 and 5, with no
     * picked anchor and no owner seat, flag seat 2.
     */
    private ArrayList<MicroBean> collectAnchorCandidates() {
        List<MicroBean> micList = RoomManager.getInstance().getRoomData().getMicroBeans();
        for (MicroBean bean : micList
        ) {
            if (!anchorCandidates.contains(bean)) {
                if (bean.userInfo != null && bean.status == 1 && bean.role == 3) {
                    bean.isSelectedPickedAnchor = false;
                    anchorCandidates.add(bean);
                }
            }
        }
        if (RoomManager.getInstance().isVoiceServiceInOtherRoom()) {
            for (int i = anchorCandidates.size() - 1; i >= 0; i--) {

                if (anchorCandidates.get(i).isBossSeat()) {
                    anchorCandidates.remove(i);
                    break;
                }
            }
        }
        UserInfoBean pickedUserInfo = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        boolean picked = false;
        if (pickedUserInfo != null) {
            for (MicroBean bean : anchorCandidates
            ) {
                bean.isSelectedPickedAnchor = false;
                if (bean.userInfo != null && TextUtils.equals(bean.userInfo.userId, pickedUserInfo.userId)) {
                    bean.isSelectedPickedAnchor = true;
                    picked = true;
                    break;
                }
            }
        }
        if (!picked) {
            for (MicroBean bean : anchorCandidates
            ) {
                bean.isSelectedPickedAnchor = false;
                if (bean.isOwnerSeat()) {
                    bean.isSelectedPickedAnchor = true;
                    picked = true;
                    break;
                }
            }
        }
        if (!picked && anchorCandidates.size() > 0) {
            anchorCandidates.get(0).isSelectedPickedAnchor = true;
        }
        return anchorCandidates;
    }

    /**
     * Sends from the current page. If the tab index is past the titles, or the Hot selection is
     * past its list, the panel just closes. The labels "hot", "lucky" and "bag" become the
     * Gift_tab value in trackGiftSent.
     */
    private void sendCurrentGift() {
        GiftAo giftAo = new GiftAo();
        int index = viewPager.getCurrentItem();
        try {
            if (index >= tabTitles.size()) {
                dismiss();
                return;
            }
        } catch (Exception e) {
            return;
        }
        String hot = tabTitles.get(index);
        if (getContext().getString(R.string.str_hot).equalsIgnoreCase(hot)) {
            if (hotGiftAdapter.getSelectPosition() >= hotGiftMaps.size()) {
                dismiss();
                return;
            }
            Room_GiftMap giftMap = hotGiftMaps.get(hotGiftAdapter.getSelectPosition());
            Room_GiftBean giftBean = giftMap.goodsDto;
            // A fans gift from Hot needs both the receiver and the room bean's user on a seat;
            // otherwise a toast is shown and nothing is sent.
            if (giftBean.isFansGift()) {
                if (!isReceiverOnMic()) {
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_no_user_sent_tips));
                    return;
                }
                if (!isSelfOnMic()) {
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_no_user_sent_tips));
                    return;
                }
            }
            sendListGift("hot", giftAo, hotGiftAdapter.getSelectPosition(), hotGiftMaps);

        } else if (getContext().getString(R.string.str_events).equalsIgnoreCase(hot)) {
            sendListGift("lucky", giftAo, eventGiftAdapter.getSelectPosition(), eventGiftMaps);
        } else {
            sendBagGift(giftAo);
        }
    }

    /**
     * Forces single-receiver mode and shows the receiver's name and avatar in place of the seat
     * row and arrow. It does nothing until the views are bound.
     */
    private void showReceiverAvatar() {
        selectedMicroMode = 2;
        if (headImage != null && selectedNameText != null && microRecyclerView != null) {
            headImage.setVisibility(View.VISIBLE);
            microSelectArrow.setVisibility(View.GONE);
            selectedNameText.setVisibility(View.VISIBLE);
            microRecyclerView.setVisibility(View.GONE);
            selectedNameText.setText(receiverMember.userName);
            ImageLoader.loadCircleUrl(headImage, receiverMember.avatarUrl);
        }
    }

    /**
     * Fills the goods fields from the selected gift and passes on to sendGiftRequest, which adds
     * the receiver and sender fields. If sendGiftRequest stops on a check, no request is made, the
     * callback never fires and the panel stays open.
     */
    private void sendListGift(String tab, GiftAo giftAo, int selectedIndex, List<Room_GiftMap> giftMapList) {
        if (selectedIndex < 0) {
            ToastUtils.show(context, R.string.str_please_choose_gift, 0);
            return;
        }
        Room_GiftBean giftBean = giftMapList.get(selectedIndex).goodsDto;
        giftAo.goodsId = giftBean.id;
        giftAo.goodsVersion = giftBean.version;
        giftAo.price = String.valueOf(giftBean.price);
        giftAo.effectDuration = giftBean.effectDuration;
        sendGiftRequest(giftBean, giftAo, selectedIndex, new RetrofitCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                // After a fans gift, identification 0 leads to a join request. Identification 1
                // marks the room as joined as fans and posts the same three events as
                // requestJoinRoom.
                if (giftAo.isFansGift()) {
                    if (RoomManager.getInstance().getRoomData().getIdentification() == 0) {
                        requestJoinRoom();
                    } else if (RoomManager.getInstance().getRoomData().getIdentification() == 1) {
                        RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
                        RoomInfoUpdateBean bean = new RoomInfoUpdateBean();
                        bean.identification = 1;
                        bean.type = 1;
                        EventBus.getDefault().post(bean);
                        EventBus.getDefault().post(TypedEvent.create(0));
                        EventBus.getDefault().post("Fans");
                    }
                }
                // With a response map, the cached gold is updated from "senderGold" when that
                // parses as an int; errors are ignored. The panel then closes. The listener is
                // told only for single sends with a receiver id or for seat sends (sendType 1),
                // never for room-wide ones.
                if (map != null) {
                    try {
                        if (map.containsKey("senderGold")) {
                            String gold = (String) map.get("senderGold");
                            RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                            registerBean.userInfo.gold = Integer.parseInt(gold);
                            UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                        }
                    } catch (Exception e) {
                    }
                    dismiss();
                    if (batterGiftListener != null
                            && (giftAo.sendType == 2 && giftAo.receiverUserId != null
                            || giftAo.sendType == 1)) {
                        batterGiftListener.onGiftSelected(giftAo);
                    }
                    // Gift_value is price times count: price "100" and count "9" give "900". A
                    // non-numeric value skips the event.
                    try {
                        long price = Long.valueOf(giftAo.price);
                        long num = Long.valueOf(giftAo.goodsNum);
                        trackGiftSent(tab, giftBean.title, giftAo.goodsNum, String.valueOf(price * num));
                    } catch (Exception ignored) {
                    }
                } else {
                    dismiss();
                }

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                try {
                    // These two codes open the purchase page; other errors show the server
                    // message. A failed send is always logged, and the panel stays open.
                    if (code == 3002009 || code == 103041061) {
                        startPurchase(context.getString(R.string.str_insufficient_ccurrent_coins));
                    } else {
                        ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
                    }
                    trackSendFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the selected bag prop: its propId becomes goodsId, with entrance 0. A bean carrying
     * only its extend type and price lets sendGiftRequest recognise boss and fans props. The same
     * two error codes close the panel before the purchase page opens.
     */
    private void sendBagGift(GiftAo giftAo) {
        int selectPosition = bagAdapter.getSelectedPosition();
        if (selectPosition < 0) {
            ToastUtils.show(context, R.string.str_please_choose_gift, 0);
            return;
        }
        if (bagPropList == null) {
            return;
        }
        PropDetailBean propDetailBean = bagPropList.get(selectPosition);
        if (propDetailBean == null) {
            return;
        }

        giftAo.goodsId = propDetailBean.propId;
        giftAo.entrance = 0;
        Room_GiftBean bagBean = new Room_GiftBean();
        bagBean.extendType = propDetailBean.giftExtendType;
        bagBean.price = (int) propDetailBean.price;
        sendGiftRequest(bagBean, giftAo, selectPosition, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                try {
                    if (code == 3002009 || code == 103041061) {
                        dismiss();
                        startPurchase(context.getString(R.string.str_insufficient_ccurrent_coins));
                    } else {
                        ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
                    }
                    trackSendFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Map map) {
                // Same success handling as sendListGift, using "bag" as the tab and the prop title
                // as the gift name. Here the panel closes inside the try, before the analytics
                // values are parsed.
                if (map != null) {
                    try {
                        if (map.containsKey("senderGold")) {
                            String gold = (String) map.get("senderGold");
                            RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                            registerBean.userInfo.gold = Integer.parseInt(gold);
                            UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                        }
                    } catch (Exception e) {
                    }
                    if (batterGiftListener != null
                            && (giftAo.sendType == 2 && giftAo.receiverUserId != null ||
                            giftAo.sendType == 1)) {
                        batterGiftListener.onGiftSelected(giftAo);
                    }
                    try {
                        dismiss();
                        long price = Long.valueOf(giftAo.price);
                        long num = Long.valueOf(giftAo.goodsNum);
                        trackGiftSent("bag", propDetailBean.propTitle, giftAo.goodsNum, String.valueOf(price * num));
                    } catch (Exception ignored) {
                    }

                } else {
                    try {
                        dismiss();
                    } catch (Exception ignored) {
                    }
                }

            }
        });
    }

    /**
     * Shared check-and-fill step before a send. Boss and fans gifts first force single-receiver
     * mode, overwriting selectedMicroMode; updateBossPanel later restores a group mode from the
     * two flags. The receiver is then set by mode and gift type, sender fields are added, and the
     * request goes out.
     */
    private void sendGiftRequest(Room_GiftBean goodsDto, GiftAo giftAo, int selectGiftPosition, RetrofitCallback callback) {
        if (goodsDto != null && goodsDto.isBossGift()) {
            giftAo.sendType = 2;
            selectedMicroMode = 2;
        }
        if (goodsDto != null && goodsDto.isFansGift()) {
            giftAo.sendType = 2;
            selectedMicroMode = 2;
        }
        if (selectGiftPosition < 0) {
            ToastUtils.show(context, R.string.str_please_choose_gift, 0);
            return;
        }
        if (hotGiftMaps == null) {
            return;
        }
        // "All on mic" needs at least one seat; sendType becomes 1 only when every seat is still
        // flagged.
        if (selectedMicroMode == R.id.tv_all_on_micro) {
            if (microUserAdapter.getData().isEmpty()) {
                ToastUtils.show(R.string.str_micro_no_body);
                return;
            }
            if (isAllMicroSelected()) {
                giftAo.sendType = 1;
            }
        } else if (selectedMicroMode == R.id.tv_all_in_room) {
            giftAo.sendType = 0;
        } else if (selectedMicroMode == 2) {
            giftAo.sendType = 2;
            MicroBean selected = null;
            MemberBean receiver = null;
            if (goodsDto != null && goodsDto.isBossGift()) {
                List<MicroBean> anchorList = anchorAdapter.getData();
                MicroBean picked = null;
                for (int i = 0; i < anchorList.size(); i++) {
                    if (anchorList.get(i).isSelectedPickedAnchor) {
                        picked = anchorList.get(i);
                        break;
                    }
                }
                if (picked != null) {
                    receiver = picked.userInfo;
                }
                if (!RoomManager.getInstance().getRoomData().isCPRoom()) {
                    ToastUtils.show(R.string.str_only_cproom_can_send);
                    return;
                }
                if (picked == null) {
                    ToastUtils.show(R.string.str_please_choose);
                    return;
                }
            } else if (goodsDto != null && goodsDto.isFansGift()) {
                if (RoomManager.getInstance().getRoomData().isRoomOwner()) {
                    ToastUtils.show(R.string.str_the_room_owner_can_not_send_fans);
                    return;
                }
                List<MicroBean> microList = microUserAdapter.getData();
                for (int i = 0; i < microList.size(); i++) {
                    if (TextUtils.equals(microList.get(i).userInfo.userId, RoomManager.getInstance().getRoomData().getRoomBean().userId)) {
                        receiver = microList.get(i).userInfo;
                        break;
                    }
                }
                if (receiver == null) {
                    ToastUtils.show(AppContext.getContext().getString(R.string.str_no_user_sent_tips));
                    return;
                }
            } else {
                receiver = receiverMember;
                if (receiver == null) {
                    // With no receiverMember, the loop leaves the first flagged seat in selected,
                    // or the last seat when none is flagged. selected stays null only for an empty
                    // row; in a live room the room bean's user then becomes the receiver.
                    List<MicroBean> microList = microUserAdapter.getData();
                    for (int i = 0; i < microList.size(); i++) {
                        selected = microList.get(i);
                        if (selected.isSelected) {
                            break;
                        }
                    }
                    if (selected == null && RoomManager.getInstance().getRoomData().isLiveRoom()) {
                        giftAo.sendType = 2;
                        selected = new MicroBean();
                        selected.userInfo = new MemberBean();
                        selected.userInfo.userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
                        selected.userInfo.appId = RoomManager.getInstance().getRoomData().getRoomBean().appId;
                        selected.userInfo.userName = RoomManager.getInstance().getRoomData().getRoomBean().userName;
                    }
                    if (selected == null || (receiver = selected.userInfo) == null) {
                        ToastUtils.show(R.string.str_please_choose);
                        return;
                    }
                }
            }
            giftAo.receiverUserId = receiver.userId;
            giftAo.receiverAppId = receiver.appId;
            giftAo.receiverNickName = receiver.userName;
        } else {
            giftAo.sendType = 2;
            if (receiverMember == null) {
                ToastUtils.show(R.string.str_please_choose);
                return;
            }
            giftAo.receiverUserId = receiverMember.userId;
            giftAo.receiverAppId = receiverMember.appId;
            giftAo.receiverNickName = receiverMember.userName;
        }
        // The sender and room fields are the same for every branch; goodsNum is the chosen count
        // string.
        giftAo.goodsNum = chosenNumber;
        giftAo.userId = RoomManager.getCurrentUserId();
        giftAo.age = RoomManager.getCurrentMember().age;
        giftAo.genderFlag = RoomManager.getCurrentMember().gender;
        giftAo.identification = RoomManager.getInstance().getRoomData().getIdentification();
        giftAo.senderNickName = RoomManager.getCurrentMember().userName;
        giftAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        giftAo.nobleLevel = UserInfoUtils2.getVersion();
        giftAo.extendType = goodsDto.extendType;
        // Boss gifts go through sendBossGift with giftSendCallback, so the callback passed in is
        // used only for other gifts. Exceptions from sendBossGift are ignored.
        if (goodsDto.isBossGift()) {
            try {
                sendBossGift(giftAo);
            } catch (Exception ignored) {
            }
        } else {
            RoomRequests.sendGiftVc(giftAo, callback);
        }
    }

    /**
     * Bag counterpart of the Hot tap handler. The bean built here also copies subType and
     * activityUrl, so the premium tip and the tip link work for props.
     */
    private void onBagItemClick(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position) {
        if (bagAdapter.getSelectedPosition() >= 0) {
            PropDetailBean prop = (PropDetailBean) adapter.getData().get(position);
            if (prop == null) {
                return;
            }

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(bagAdapter.getSelectedPosition());
            cancelAnimation();
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(false);
            }
            Room_GiftBean giftBean = new Room_GiftBean();
            giftBean.extendType = prop.giftExtendType;
            giftBean.extra = prop.giftExtra;
            giftBean.price = (int) prop.price;
            giftBean.subType = prop.subType;
            giftBean.activityUrl = prop.activityUrl;
            refreshGiftTip(giftBean);
            if (giftBean.isBossGift()) {
                int giftPrice = 0;
                try {
                    giftPrice = giftBean.price;
                } catch (Exception e) {
                }
                if (giftPrice < RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                    ToastUtils.show(R.string.str_the_girlispopular);
                }
            }
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        holder.itemView.setSelected(true);
        startScaleAnimation(holder.itemView.findViewById(R.id.gift_image));
        bagAdapter.setSelectedPosition(position);
    }

    /**
     * Pages the raw props for the Bag grid after moving one gift to the front: a boss gift during
     * the CP guide, otherwise a lucky gift. This happens only when the first prop is not already
     * of that kind. Each match is swapped with index 0, so the last match ends up first: [a, L1,
     * b, L2] becomes [L2, a, b, L1].
     */
    private void layoutBagGifts(int pageRow, int pageColumn) {
        if (propDetails != null && propDetails.size() > 0) {
            if (cpRoomGuide) {
                if (propDetails.get(0) != null) {
                    if (!propDetails.get(0).isBossGift()) {
                        for (int i = 0; i < propDetails.size(); i++) {
                            if (propDetails.get(i) != null) {
                                if (propDetails.get(i).isBossGift()) {
                                    Collections.swap(propDetails, i, 0);
                                }
                            }
                        }
                    }
                }
            } else {
                if (propDetails.get(0) != null) {
                    if (!propDetails.get(0).isLuckGift()) {
                        for (int i = 0; i < propDetails.size(); i++) {
                            if (propDetails.get(i) != null) {
                                if (propDetails.get(i).isLuckGift()) {
                                    Collections.swap(propDetails, i, 0);
                                }
                            }
                        }
                    }
                }
            }
            // Arranged for pageColumn columns and pageRow rows, as the Hot and Events lists are.
            bagPropList = PageUtils.arrange(new GridArranger<>(pageColumn, pageRow), propDetails);
        } else {
            bagPropList = null;
        }
    }

    /**
     * Drops all boss gifts from allGiftMaps in non-CP rooms, and in every room drops boss gifts
     * priced below the boss seat price, then pages what is left. Example: with a seat price of 500
     * in a CP room, a boss gift at 800 stays and one at 300 goes. The removals change allGiftMaps
     * itself.
     */
    private void layoutHotGifts(int pageRow, int pageColumn) {
        if (allGiftMaps != null && allGiftMaps.size() > 0) {
            if (!RoomManager.getInstance().getRoomData().isCPRoom()) {
                for (int i = allGiftMaps.size() - 1; i >= 0; i--) {
                    Room_GiftMap giftMap = allGiftMaps.get(i);
                    if (giftMap == null) continue;
                    Room_GiftBean goodsDto = giftMap.goodsDto;
                    if (goodsDto == null) continue;
                    if (goodsDto.isBossGift()) {
                        allGiftMaps.remove(i);
                    }
                }
            }
            for (int i = allGiftMaps.size() - 1; i >= 0; i--) {
                Room_GiftMap giftMap = allGiftMaps.get(i);
                if (giftMap == null) continue;
                Room_GiftBean goodsDto = giftMap.goodsDto;
                if (goodsDto == null) continue;
                if (goodsDto.isBossGift() && giftMap.goodsDto.price < RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                    allGiftMaps.remove(i);
                }
            }
            hotGiftMaps = PageUtils.arrange(new GridArranger<>(pageColumn, pageRow), allGiftMaps);
        }
    }

    private void layoutOtherGifts(int pageRow, int pageColumn) {
        if (secondaryGiftMaps != null && secondaryGiftMaps.size() > 0) {
            otherGiftMaps = PageUtils.arrange(new GridArranger<>(pageColumn, pageRow), secondaryGiftMaps);
        } else {
            otherGiftMaps = null;
        }
    }

    /**
     * Leaves eventGiftMaps as it was when there are no event gifts.
     */
    private void layoutEventGifts(int pageRow, int pageColumn) {
        if (rawEventGiftMaps != null && rawEventGiftMaps.size() > 0) {
            eventGiftMaps = PageUtils.arrange(new GridArranger<>(pageColumn, pageRow), rawEventGiftMaps);
        }
    }

    /**
     * Only stored; it takes effect the next time setupTabs runs.
     */
    public void setTabIndex(int index) {
        pendingTabIndex = index;
    }

    /**
     * Click handler for the help icon, both send buttons, the coin area, the receiver arrow and
     * the fan rule link. Taps that ClickUtils marks as too fast are ignored.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(helpIcon)) {
            if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                return;
            }
            // The rate in the description is 15% for the primary app id and 30% otherwise.
            new TamiDialog.Builder(context)
                    .setTitle(context.getString(R.string.str_gift_system_description))
                    .setMessage(context.getString(R.string.str_gift_system_description_content,
                            (AppConfig.isPrimaryAppId()) ? "15%" : "30%"))
                    .setGravity(Gravity.START)
                    .setPositiveButton(context.getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else if (v.equals(giftSendText) || v.equals(sendBossGiftView)) {
            // Sending needs UserInfoUtils2.isVip() to be true; otherwise the service's VIP dialog
            // opens over the current activity.
            if (UserInfoUtils2.isVip()) {
                trackSendClick();
                sendCurrentGift();
            } else {
                ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
            }
        } else if (v.equals(coinClickView)) {
            openRechargePage();
            dismiss();
        } else if (v.equals(microSelectArrow)) {
            showMicroSelectPopup(microSelectArrow);
        } else if (v.equals(fanRuleLayout)) {
            RoomNavigator.openWebView(context, UrlConfig.getFansRuleUrl(), "NO_TITLE");
        }
    }

    /**
     * Requests fans membership for the current user with status 1. On success, the room bean is
     * marked as joined and fans, and a welcome chat message is posted locally when the public
     * message state is 0. The room info, typed and "Fans" events are then posted.
     */
    private void requestJoinRoom() {
        RoomJoinManageAo roomJoinManageAo = new RoomJoinManageAo();
        roomJoinManageAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        roomJoinManageAo.userId = UserInfoUtils2.getUserIdString();
        roomJoinManageAo.status = 1;
        RoomService2.getInstance().setRoomJoinManage(roomJoinManageAo, new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Map map) {
                ToastUtils.show(R.string.str_join_room_success);
                RoomManager.getInstance().getRoomData().getRoomBean().identification = 1;
                RoomManager.getInstance().getRoomData().getRoomBean().fans = true;
                if (ServiceLocator.getService(RoomService.class).getRoomPublicMsgState() == 0) {
                    ChatResMessage message = new ChatResMessage(1);
                    message.setRoomId(roomJoinManageAo.roomId);
                    message.setContent(AppContext.getContext().getString(R.string.str_welcome_s_join_room, UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.nickname));
                    message.setMsgType(-1);
                    RoomChatCommentAo roomChatCommentAo = new RoomChatCommentAo();
                    ChatResMessage copy = DeepCopyUtil.copy(message);
                    copy.asy = 0;
                    roomChatCommentAo.msg = new Gson().toJson(copy);
                    roomChatCommentAo.roomId = roomJoinManageAo.roomId;
                    roomChatCommentAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;

                    EventBus.getDefault().post(message);
                }
                RoomInfoUpdateBean bean = new RoomInfoUpdateBean();
                bean.identification = 1;
                bean.type = 1;
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(TypedEvent.create(0));
                EventBus.getDefault().post("Fans");

            }
        });

    }

    /**
     * True when any raw prop is a lucky gift; it reads propDetails, not the paged list.
     */
    private boolean hasLuckyBagGift() {
        List<PropDetailBean> dealList = propDetails;
        if (dealList != null && dealList.size() > 0) {
            for (PropDetailBean propDetail : dealList) {
                if (propDetail.isLuckGift()) return true;
            }
        }
        return false;
    }

    /**
     * Unregisters from EventBus before closing. show() registers again, so a dialog reopened later
     * still gets events.
     */
    @Override
    public void dismiss() {
        StackTraceLogger.logTagged("RoomDismiss", "RoomDismiss dismiss ");
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Stops the pulse and drops queued guide runnables; the owner calls it once done with the
     * panel.
     */
    public void release() {
        cancelAnimation();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread, and the view changes
     * here need a main-thread post. A VipState event hides the first-recharge icon, closes its
     * dialog and closes the panel.
     */
    @Subscribe
    public void getTamiEventPayFinish(VipState payFinish) {
        firstRechargeImage.setVisibility(View.GONE);
        if (firstRechargeDialog != null && firstRechargeDialog.isShowing()) {
            firstRechargeDialog.dismiss();
        }
        dismiss();

    }

    /**
     * Keeps the coin balance in step with account details posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomInfoChangeReceiver(Room_AccountDetail accountDetail) {
        if (coinsText != null && accountDetail != null) {
            coinsText.setText("" + accountDetail.gold);
        }
    }

    //刷新列表需要重新处理boss pick选中问题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgRoomMicroListChange(EventBusBaseData eventBusData) {
        if (TextUtils.equals(eventBusData.KEY, EventBusBaseData.MsgRoomMicroListChange)) {
            Room_GiftBean bean = getCurrentGiftBean();
            if (bean != null) {
                try {
                    updateBossPanel(bean);
                } catch (Exception e) {

                }
                refreshAnchorAdapter();
            }
        } else if (TextUtils.equals(eventBusData.KEY, EventBusBaseData.cpRoomStartCpVideo)) {
            Room_GiftBean bean = getCurrentGiftBean();
            if (bean != null) {
                refreshGiftTip(bean);
            }
        }
    }

    /**
     * Re-applies state each time the panel is shown: the reward link, the coin balance, the
     * receiver display and the anchor row, then the tip for the current gift with the count kept.
     */
    public void refreshAll() {
        bindRewardView();
        loadAccountCoins();
        if (receiverMember != null && isReceiverLocked) {
            showReceiverAvatar();
        } else {
            selectedNameText.setVisibility(View.GONE);
            headImage.setVisibility(View.GONE);
            microRecyclerView.setVisibility(View.VISIBLE);
            refreshMicroUsers();
        }
        refreshAnchorAdapter();
        Room_GiftBean giftBean = getCurrentGiftBean();
        if (giftBean != null) {
            skipSpinnerUpdate = true;
            refreshGiftTip(giftBean);
            skipSpinnerUpdate = false;
        }
    }

    /**
     * Switches the top bar by gift type: the boss bar for a boss gift in a CP room, the fans
     * receiver layout for a fans gift, and otherwise the common bar with the receiver display
     * restored from selectedMicroMode.
     */
    public void updateBossPanel(Room_GiftBean giftBean) {
        int giftPrice = 0;
        try {
            giftPrice = giftBean.price;
        } catch (Exception e) {
        }
        if (giftBean.isBossGift() && RoomManager.getInstance().getRoomData().isCPRoom()) {
            updateBossButton(giftBean, giftPrice);
        } else if (giftBean.isFansGift()) {
            if (showMicroPanel()) return;
        } else {
            commonGiftTopView.setVisibility(View.VISIBLE);
            bossGiftTopView.setVisibility(View.GONE);
            microSelectArrow.setVisibility(View.VISIBLE);
            sendBossGiftView.setVisibility(View.GONE);
            guideLayout.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);
            microRecyclerView.setVisibility(View.GONE);
            if (receiverMember != null && isReceiverLocked) {
                headImage.setVisibility(View.VISIBLE);
                microSelectArrow.setVisibility(View.GONE);
                ImageLoader.loadCircleUrl(headImage, receiverMember.avatarUrl);
            } else {
                if (selectedMicroMode == R.id.tv_all_in_room) {
                    selectAllInRoom();
                } else if (selectedMicroMode == R.id.tv_all_on_micro) {
                    selectAllOnMic();
                } else if (selectedMicroMode == 2) {
                    if (isAnchorOnlyMode) {
                        selectedMicroMode = R.id.tv_all_in_room;
                        selectAllInRoom();
                    } else {
                        microRecyclerView.setVisibility(View.VISIBLE);
                        headImage.setVisibility(View.GONE);
                        selectedNameText.setVisibility(View.GONE);
                        if (isAllOnMicMode) {
                            selectedMicroMode = R.id.tv_all_on_micro;
                            selectAllOnMic();
                        }
                    }
                }
            }
        }
    }

    /**
     * Styles the boss send button. When the CP room has an anchor and the boss seat is empty, a
     * price at or above the seat price enables it. A lower price disables it only in take-mic mode
     * 0; other modes keep an enabled apply button. Example: seat price 1000 and gift 500 give a
     * greyed "seat" button in mode 0.
     */
    private void updateBossButton(Room_GiftBean giftBean, int giftPrice) {
        commonGiftTopView.setVisibility(View.GONE);
        bossGiftTopView.setVisibility(View.VISIBLE);
        sendBossGiftView.setEnabled(true);
        sendBossGiftView.setVisibility(View.VISIBLE);
        guideLayout.setVisibility(View.GONE);
        if (RoomManager.getInstance().getRoomData().cpRoomHadAnchor() && RoomManager.getInstance().getRoomData().getBossSeatUserInfoBean() == null) {
            if (giftPrice >= RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                sendBossGiftView.setAlpha(1);
                sendBossGiftView.setBackgroundResource(R.drawable.shape_ffa638_cor99);
                if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                    sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_seat));
                } else {
                    sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_apply_boss_seat));
                }
            } else {
                sendBossGiftView.setEnabled(false);
                sendBossGiftView.setAlpha(0.5f);
                sendBossGiftView.setBackgroundResource(R.drawable.shape_4f4d5e_cor99);
                if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                    sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_seat));
                } else {
                    sendBossGiftView.setAlpha(1);
                    sendBossGiftView.setBackgroundResource(R.drawable.shape_ffa638_cor99);
                    sendBossGiftView.setEnabled(true);
                    sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_apply_boss_seat));
                }
            }
        } else {
            // Otherwise, the user on the boss seat with a high enough price gets the enabled
            // orange button. Its text becomes the added time when the flagged anchor is the room's
            // picked anchor, else the seat or apply text. Everyone else gets the same disabled or
            // apply button as above.
            if (RoomManager.getInstance().getRoomData().selfIsBossSeat() &&
                    giftPrice >= RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                sendBossGiftView.setAlpha(1);
                sendBossGiftView.setBackgroundResource(R.drawable.shape_ffa638_cor99);
                List<MicroBean> anchorList = anchorAdapter.getData();
                MicroBean anchor = null;
                for
                (MicroBean bean : anchorList
                ) {
                    if (bean.isSelectedPickedAnchor) {
                        anchor = bean;
                        break;
                    }
                }
                if (anchor != null && anchor.userInfo != null) {
                    UserInfoBean info = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
                    if (info != null) {
                        if (TextUtils.equals(anchor.userInfo.userId, info.userId)) {
                            sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_time_s_jia, String.valueOf(giftBean.getPickGiftAddTime())));
                        } else {
                            if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                                sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_seat));
                            } else {
                                sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_apply_boss_seat));
                            }
                        }
                    }
                }
            } else {
                sendBossGiftView.setEnabled(false);
                sendBossGiftView.setAlpha(0.5f);
                sendBossGiftView.setBackgroundResource(R.drawable.shape_4f4d5e_cor99);
                if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                    sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_seat));
                } else {
                    sendBossGiftView.setAlpha(1);
                    sendBossGiftView.setBackgroundResource(R.drawable.shape_ffa638_cor99);
                    sendBossGiftView.setEnabled(true);
                    sendBossGiftView.setText(AppContext.getContext().getString(R.string.str_apply_boss_seat));
                }
            }

        }
    }

    /**
     * Layout for a fans gift: it shows a locked receiver's avatar, or the room owner's avatar when
     * the owner is on a seat. It returns true, which stops updateBossPanel, when no receiver is
     * locked and the seat row is empty. The avatar is hidden again when receiverMember is null.
     */
    private boolean showMicroPanel() {
        commonGiftTopView.setVisibility(View.VISIBLE);
        bossGiftTopView.setVisibility(View.GONE);
        sendBossGiftView.setVisibility(View.GONE);
        microSelectArrow.setVisibility(View.GONE);
        guideLayout.setVisibility(View.VISIBLE);
        selectedNameText.setVisibility(View.GONE);
        microRecyclerView.setVisibility(View.GONE);
        headImage.setVisibility(View.GONE);
        if (receiverMember != null && isReceiverLocked) {
            selectedMicroMode = 2;
            headImage.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleUrl(headImage, receiverMember.avatarUrl);
        } else {
            List<MicroBean> microList = microUserAdapter.getData();
            if (microList == null || microList.size() == 0) {
                return true;
            }
            selectedMicroMode = 2;
            for (int i = 0; i < microList.size(); i++) {
                if (microList.get(i).userInfo.userId.equals(RoomManager.getInstance().getRoomData().getRoomBean().userId)) {
                    headImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadCircleUrl(headImage, RoomManager.getInstance().getRoomData().getRoomBean().avatarUrl);
                }
            }
            if (receiverMember == null) {
                headImage.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * With an empty row, "all in the room" is chosen, except in a live room, where single mode
     * stays so sendGiftRequest can fall back to the room owner. Otherwise the first seat is
     * flagged and its orderNo kept. An existing receiverMember is not replaced, and
     * sendGiftRequest reads it before the seat flags.
     */
    private void selectFirstMicUser() {
        if (microUserAdapter.getData().isEmpty()) {
            selectAllInRoom();
            if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
                selectedMicroMode = 2;
            }
        } else {
            selectedMicroMode = 2;
            selectedNameText.setVisibility(View.GONE);
            headImage.setVisibility(View.GONE);
            microRecyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < microUserAdapter.getData().size(); i++) {
                MicroBean bean = microUserAdapter.getData().get(i);
                if (i == 0) {
                    bean.isSelected = true;
                } else {
                    bean.isSelected = false;
                }
            }
            MicroBean firstBean = microUserAdapter.getData().get(0);
            seatOrderNo = firstBean.orderNo;
            if (receiverMember == null) {
                receiverMember = firstBean.userInfo;
            }
            // Redraws the listed seats with the new selection.
            microUserAdapter.notifyDataSetChanged();
            isAllOnMicMode = false;
            isAnchorOnlyMode = false;
        }
    }

    /**
     * Runs for the boss entry only. It preselects the cheapest bag boss gift that meets the seat
     * price and opens tab 2. With no such prop, or no bag props at all, it falls back to
     * resetHotSelection.
     */
    private void selectBossGiftIndex() {
        if (showFromBoss) {
            if (bagPropList != null) {
                PropDetailBean bossGiftBean = findBossGiftBean();
                if (bossGiftBean != null) {
                    hasBossPreselect = true;
                    pendingTabIndex = 2;
                    int selectIndex = -1;
                    for (int j = 0; j < bagPropList.size(); j++) {
                        PropDetailBean giftBean = bagPropList.get(j);
                        if (giftBean == null) continue;
                        if (TextUtils.equals(bossGiftBean.propId, giftBean.propId)) {
                            selectIndex = j;
                            selectedGiftIndex = j;
                            break;
                        }
                    }
                    if (bagAdapter != null) {
                        bagAdapter.setSelectedPosition(selectIndex);
                    }
                } else {
                    hasBossPreselect = false;
                    resetHotSelection();
                }
            } else {
                hasBossPreselect = false;
                resetHotSelection();
            }
        }
    }

    /**
     * Returns the cheapest boss prop priced at or above the room's boss seat price, or null.
     * Example: seat price 1000 and boss props at 800, 1500 and 1200 give the one at 1200.
     * bagPropList must not be null.
     */
    private PropDetailBean findBossGiftBean() {
        PropDetailBean bossGiftBean = null;
        for (int i = 0; i < bagPropList.size(); i++) {
            PropDetailBean giftBean = bagPropList.get(i);
            if (giftBean == null || !giftBean.isBossGift() || giftBean.price < RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                continue;
            }
            if (bossGiftBean == null || bossGiftBean.price > giftBean.price) {
                bossGiftBean = giftBean;
            }
        }
        return bossGiftBean;
    }

    /**
     * Re-pages the Hot list, opens tab 0 and preselects the cheapest boss gift that meets the seat
     * price, found by id in the paged list. With none found, selectedGiftIndex keeps its value.
     */
    private void resetHotSelection() {
        layoutHotGifts(2, 4);
        if (hotGiftMaps != null && hotGiftMaps.size() != 0) {
            pendingTabIndex = 0;
            int selectIndex = -1;
            Room_GiftBean bossGift = null;
            for (int i = 0; i < hotGiftMaps.size(); i++) {
                Room_GiftMap tempGift = hotGiftMaps.get(i);
                if (tempGift == null) continue;
                Room_GiftBean gift = tempGift.goodsDto;
                if (gift == null || !gift.isBossGift() || gift.price < RoomManager.getInstance().getRoomData().getRoomBean().bossSeatPrice) {
                    continue;
                }
                if (bossGift == null || bossGift.price > gift.price) {
                    bossGift = gift;
                }
            }
            if (bossGift != null) {
                for (int j = 0; j < hotGiftMaps.size(); j++) {
                    Room_GiftMap tempGift = hotGiftMaps.get(j);
                    if (tempGift == null) continue;
                    Room_GiftBean gift = tempGift.goodsDto;
                    if (gift == null) continue;
                    if (TextUtils.equals(gift.id, bossGift.id)) {
                        selectedGiftIndex = j;
                        selectIndex = j;
                        break;
                    }
                }
            }
            if (hotGiftAdapter != null && selectIndex != -1) {
                hotGiftAdapter.setSelectPosition(selectIndex);
            }
        }
    }

    /**
     * Flags every seat in the row and shows the row; isAllMicroSelected checks these flags before
     * a seat send.
     */
    private void selectAllOnMic() {
        selectedMicroMode = R.id.tv_all_on_micro;
        selectedNameText.setVisibility(View.GONE);
        headImage.setVisibility(View.GONE);
        microRecyclerView.setVisibility(View.VISIBLE);
        List<MicroBean> microList = microUserAdapter.getData();
        for (int i = 0; i < microList.size(); i++) {
            microList.get(i).isSelected = true;
        }
        microUserAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the seat row behind an "all in the room" label and leaves the seat flags unchanged.
     */
    private void selectAllInRoom() {
        selectedMicroMode = R.id.tv_all_in_room;
        selectedNameText.setVisibility(View.VISIBLE);
        microRecyclerView.setVisibility(View.GONE);
        headImage.setVisibility(View.GONE);
        selectedNameText.setText(R.string.str_all_in_the_room);
    }

    //刷新房间成员列表,有其中有人离开或有人更换了位置，需要自动调整选中人
    public void refreshMicroUsers() {
        if (receiverMember != null && isReceiverLocked) {
            return;
        }
        List<MicroBean> beans = microUserAdapter.getData();
        StackTraceLogger.logTagged("tags", "mCheckId =" + selectedMicroMode);
        CopyOnWriteArrayList<MicroBean> resp = RoomManager.getInstance().getRoomData().getMicroBeans();
        CopyOnWriteArrayList<MicroBean> newData = new CopyOnWriteArrayList<>();
        // The row is rebuilt and selectFirstMicUser runs, which switches to single mode on the
        // first seat whenever any seat is occupied.
        if (selectedMicroMode == R.id.tv_all_in_room) {
            for (MicroBean bean : resp
            ) {
                if (bean.status == 1 && bean.userInfo != null) {
                    newData.add(bean);
                }
            }
            microUserAdapter.setNewData(newData);
            selectFirstMicUser();
        } else if (selectedMicroMode == R.id.tv_all_on_micro) {
            for (MicroBean bean : resp
            ) {
                if (bean.status == 1 && bean.userInfo != null) {
                    bean.isSelected = true;
                    newData.add(bean);
                }
            }
            microUserAdapter.setNewData(newData);
            selectAllOnMic();
        } else if (selectedMicroMode == 2) {
            for (int i = 0; i < beans.size(); i++) {
                MicroBean bean = beans.get(i);
                if (bean.status == 1 && bean.userInfo != null && bean.isSelected) {
                    seatOrderNo = bean.orderNo;
                    break;
                }
            }
            StackTraceLogger.logTagged("tags", "seatNo2 =" + seatOrderNo);
            StackTraceLogger.logTagged("tags", "seatNoInList =" + isSeatOwnerSelected());
            if (!isSeatOwnerSelected()) {
                for (MicroBean bean : resp
                ) {
                    if (bean.status == 1 && bean.userInfo != null) {
                        bean.isSelected = false;
                        newData.add(bean);
                    }
                }
                MicroBean item;
                for (int i = 0; i < newData.size(); i++) {
                    if (i == 0) {
                        item = newData.get(0);
                        item.isSelected = true;
                        seatOrderNo = item.orderNo;
                        receiverMember = item.userInfo;
                    } else {
                        newData.get(i).isSelected = false;
                    }
                }
                microUserAdapter.setNewData(newData);

            } else if (seatOrderNo != -1) {
                for (MicroBean bean : resp
                ) {
                    if (bean.status == 1 && bean.userInfo != null) {
                        bean.isSelected = false;
                        newData.add(bean);
                    }
                }

                for (MicroBean bean : newData
                ) {
                    if (bean.orderNo == seatOrderNo) {
                        bean.isSelected = true;
                        receiverMember = bean.userInfo;
                    }
                }
                microUserAdapter.setNewData(newData);
            } else {
                for (MicroBean bean : resp
                ) {
                    if (bean.status == 1 && bean.userInfo != null) {
                        bean.isSelected = false;
                        newData.add(bean);
                    }
                }
                microUserAdapter.setNewData(newData);
            }
        } else {
            selectFirstMicUser();
        }
    }

    /**
     * True when the room's seat whose orderNo equals seatOrderNo is flagged, occupied (status 1)
     * and has a user.
     */
    private boolean isSeatOwnerSelected() {
        boolean selected = false;
        for (MicroBean tempBean : RoomManager.getInstance().getRoomData().getMicroBeans()) {
            if (tempBean.orderNo == seatOrderNo) {
                if (tempBean.isSelected) {
                    if (tempBean.status == 1 && tempBean.userInfo != null) {
                        selected = true;
                        break;
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Fetches the account and shows its gold. It copies star resource, level, score, pay status,
     * agent limit and gold into the cached registration data, saves it and posts a StatusEvent. It
     * does nothing before the coin view is bound.
     */
    private void loadAccountCoins() {
        if (coinsText == null) return;
        Room_AccountAo roomAccountAo = new Room_AccountAo();
        UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(context).userInfo;
        if (userInfoBean != null) {
            roomAccountAo.userId = userInfoBean.userId;
        }
        PurchaseRequests.getAccountDetail(roomAccountAo, new RetrofitCallback<Room_AccountDetail>() {
            @Override
            public void onSuccess(final Room_AccountDetail data) {
                if (coinsText != null && data != null) {
                    coinsText.setText("" + data.gold);
                }
                if (data != null) {
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    if (registerBean != null) {
                        registerBean.userInfo.starResource = data.getStarResource();
                        registerBean.userInfo.level = data.userGrade;
                        registerBean.userInfo.score = data.score;
                        registerBean.userInfo.payStatus = data.payStatus;
                        registerBean.userInfo.agentLimit = data.agentLimit;
                        registerBean.userInfo.gold = data.gold;
                        UserRegisterSaver.saveRegisterInfo(AppContext.getContext(), registerBean);
                        EventBus.getDefault().post(new StatusEvent());
                    }
                }
            }
        });
    }

    /**
     * Central refresh after a gift is picked: it stores the default count, picks the tip icon and
     * text, applies the CP boss text, refreshes the count row and switches the top bar. Categories
     * are tested in this order: fans, mystery, lucky, weekly, activity, boss, then any subType
     * containing "1" (premium). Any other gift hides the tip.
     */
    private void refreshGiftTip(Room_GiftBean giftBean) {
        StackTraceLogger.traceCallerMethod("refreshGiftTip   " + new Gson().toJson(giftBean));
        if (giftBean != null) {
            defaultGiftNum = giftBean.getGiftDefaultNum();
            giftTipsLayout.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.GONE);
            fanRuleLayout.setVisibility(View.GONE);
            mysteryLayout.setVisibility(View.GONE);
            // The default tip tap opens activityUrl only for weekly and activity gifts that have
            // one; the mystery and lucky branches replace this listener.
            giftTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(giftBean.activityUrl) && (giftBean.isWeeklyGift() || giftBean.isActivityGift())) {
                        RoomNavigator.openWebView(context, giftBean.activityUrl, "");
                    }
                }
            });
            if (giftBean.isFansGift()) {
                fanRuleLayout.setVisibility(View.VISIBLE);
                giftClassIcon.setImageResource(R.drawable.iv_gift_fans_tag);
                giftTipText.setText(AppContext.getContext().
                        getString(R.string.str_fans_gift_tips_new));
            } else if (giftBean.isMysteryGift()) {
                // A mystery gift shows its goods info through bindMysteryGiftTips, and a tap on
                // the tip or on the row opens the mystery page for the gift id.
                mysteryLayout.setVisibility(View.VISIBLE);
                giftClassIcon.setImageResource(R.drawable.iv_gift_mystery_tag);
                MysteryGiftTextKt.bindMysteryGiftTips(giftTipText, giftBean.goodsInfo);
                giftTipText.setOnClickListener(this::onMysteryClick);
                mysteryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            ServiceLocator.getService(TamiService.class).showMysteryGiftWeb(giftBean.id);
                        }
                    }
                });
            } else if (giftBean.isLuckGift()) {
                // Lucky type 0 uses the plain tag and text, and any other type uses the gold ones.
                // The ranking entry opens a LuckGiftRankingDialog that is reused across taps.
                if (giftBean.getLuckType() == 0) {
                    giftClassIcon.setImageResource(R.drawable.iv_gift_luck_tag);
                    giftTipText.setText(AppContext.getContext().
                            getString(R.string.str_luck_gift_tips));

                } else {
                    giftClassIcon.setImageResource(R.drawable.iv_gift_luck_tag_yellow);
                    giftTipText.setText(AppContext.getContext().
                            getString(R.string.str_luck_gift_tips_gold));
                }
                rankingLayout.setVisibility(View.VISIBLE);
                giftTipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                    }
                });
                rankingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        if (rankingDialog == null) {
                            rankingDialog = new LuckGiftRankingDialog();
                        }
                        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity instanceof AppCompatActivity) {
                            FragmentActivity fragmentActivity = (AppCompatActivity) activity;
                            rankingDialog.show(fragmentActivity.getSupportFragmentManager(), "");
                        }
                    }
                });
            } else if (giftBean.isWeeklyGift()) {
                giftClassIcon.setImageResource(R.drawable.iv_gift_weekly_tag);
                giftTipText.setText(AppContext.getContext().
                        getString(R.string.str_weekly_gift_tips));
            } else if (giftBean.isActivityGift()) {
                giftClassIcon.setImageResource(R.drawable.iv_gift_activity_tag);
                giftTipText.setText(AppContext.getContext().
                        getString(R.string.str_activity_gift_tips));
            } else if (giftBean.isBossGift()) {
                // The boss tip shows getPickGiftAddTime as the added time; in CP rooms
                // updateBossGiftTip replaces this text.
                giftClassIcon.setImageResource(R.drawable.iv_gift_boss_tag);
                giftTipText.setText(AppContext.getContext().
                        getString(R.string.str_boss_gift_goodsinfo_addtime,
                                String.valueOf(giftBean.getPickGiftAddTime())));
            } else if (giftBean.subType != null && giftBean.subType.contains("1")) {
                giftClassIcon.setImageResource(R.drawable.float_screen_gift_icon);
                giftTipText.setText(AppContext.getContext().
                        getString(R.string.str_premium_gift_tips));
            } else {
                giftTipsLayout.setVisibility(View.GONE);
            }
        } else {
            giftTipsLayout.setVisibility(View.GONE);
        }
        // In CP rooms, updateBossGiftTip overwrites the boss tip text. Exceptions from
        // updateBossPanel are ignored.
        if (RoomManager.getInstance().getRoomData().isCPRoom()) updateBossGiftTip(giftBean);
        refreshSpinner(giftBean);
        try {
            updateBossPanel(giftBean);
        } catch (Exception ignored) {
        }
    }

    /**
     * For a boss gift, the user on the boss seat sees the added time when the flagged anchor is
     * the room's picked anchor, and the change-anchor text otherwise. Everyone else sees the
     * default text with the added time.
     */
    private void updateBossGiftTip(Room_GiftBean giftBean) {
        if (giftBean.isBossGift()) {
            giftTipsLayout.setVisibility(View.VISIBLE);
            if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                boolean well = false;
                if (anchorAdapter != null) {
                    List<MicroBean> anchorList = anchorAdapter.getData();
                    for (int i = 0; i < anchorList.size(); i++) {
                        MicroBean bean = anchorList.get(i);
                        if (bean.isSelectedPickedAnchor) {
                            if (bean.userInfo != null) {
                                UserInfoBean info = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
                                if (info != null) {
                                    if (TextUtils.equals(bean.userInfo.userId, info.userId)) {
                                        well = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (well) {
                    giftTipText.setText(AppContext.getContext().
                            getString(R.string.str_boss_gift_goodsinfo_addtime,
                                    String.valueOf(giftBean.getPickGiftAddTime())));
                } else {
                    giftTipText.setText(AppContext.getContext().
                            getString(R.string.str_boss_gift_goodsinfo_change_anchor));
                }
            } else {
                giftTipText.setText(AppContext.getContext().
                        getString(R.string.str_boss_gift_goodsinfo_default,
                                String.valueOf(giftBean.getPickGiftAddTime())));
            }
        }
    }

    /**
     * Rebuilds the anchor row from the live seats with role 3. A previously flagged orderNo is
     * flagged again; without one, the owner seat is flagged, else the first entry. Example: a row
     * flagged on orderNo 4 and a new seat list that still has an anchor on 4 keep that seat
     * flagged.
     */
    public void refreshAnchorAdapter() {
        if (anchorAdapter == null) return;
        List<MicroBean> list = anchorAdapter.getData();
        int pickedOrderNo = -1;
        for (int i = 0; i < list.size(); i++) {
            MicroBean microBean = list.get(i);
            if (microBean.status == 1 && microBean.userInfo != null && microBean.role == 3 && microBean.isSelectedPickedAnchor) {
                pickedOrderNo = list.get(i).orderNo;
                break;
            }
        }
        CopyOnWriteArrayList<MicroBean> micList = RoomManager.getInstance().getRoomData().getMicroBeans();
        final CopyOnWriteArrayList<MicroBean> valid = new CopyOnWriteArrayList<>();

        if (pickedOrderNo == -1) {
            for (MicroBean bean : micList
            ) {
                if (bean.status == 1 && bean.userInfo != null && bean.role == 3) {
                    bean.isSelectedPickedAnchor = false;
                    valid.add(bean);
                }
            }
            boolean selected = false;
            for (MicroBean bean : valid) {
                if (bean.isOwnerSeat()) {
                    bean.isSelectedPickedAnchor = true;
                    selected = true;
                    break;
                }
            }
            if (!selected && valid.size() > 0) {
                valid.get(0).isSelectedPickedAnchor = true;
            }
        } else {
            for (MicroBean bean : micList
            ) {
                if (bean.status == 1 && bean.userInfo != null && bean.role == 3) {
                    bean.isSelectedPickedAnchor = false;
                    valid.add(bean);
                }
            }
            for (MicroBean bean : valid
            ) {
                if (bean.orderNo == pickedOrderNo) {
                    bean.isSelectedPickedAnchor = true;
                }
            }
        }
        if (anchorAdapter != null) anchorAdapter.setNewData(valid);
    }

    /**
     * @param giftBean : 礼物选择变动时更新提示文字的同时调用本函数来刷新数字选择器
     */
    private void refreshSpinner(Room_GiftBean giftBean) {
        // Rebuilds the counts for the gift. A comma-separated explain such as "1,10,99" gives the
        // counts. Without a comma, or when any part is not numeric, the defaults are shown.
        StackTraceLogger.traceCallerMethod("refreshSpinner   " + defaultGiftNum);
        if (giftBean == null) return;
        String explain = giftBean.explain;
        StackTraceLogger.logTagged("OkHttpResult", "explain=" +
                explain);
        boolean hasSecretPrice = false;
        String[] giftNum = null;
        if (!TextUtils.isEmpty(explain)) {
            if (explain.contains(",")) {
                giftNum = explain.split(",");
                for (int i = 0; i < giftNum.length; i++) {
                    String price = giftNum[i];
                    if (!StringUtils.isNumeric(price)) {
                        hasSecretPrice = true;
                        break;
                    }
                }
            }
        }
        String[] choosePrices = new String[]{"1", "9", "49", "99", "499"};//设置默认的价格
        if (giftNum == null) {
            giftNum = choosePrices;
        }
        // Skipped while refreshAll runs, so the shown row and count stay as they were.
        if (!skipSpinnerUpdate)
            setChooseNumbers(hasSecretPrice ? choosePrices : giftNum);
        // On the Bag tab the method stops here, before any default count is matched.
        if (hideGiftTab) return;
        List<String> realPrices = Arrays.asList(giftNum);
        if (realPrices.size() >= 5) {
            realPrices = realPrices.subList(0, 5);
        }
        String chooseNum = "";
        if (defaultGiftNum != null) {
            chooseNum = String.valueOf(defaultGiftNum);
        }
        // A count kept through refreshAll wins over the gift's default count. Matching is done by string.
        if (this.chosenNumber != null && (skipSpinnerUpdate || defaultGiftNum == null)) {
            chooseNum = this.chosenNumber;
        }
        StackTraceLogger.traceCallerMethod("refreshSpinner   " + defaultGiftNum + "  chooseNum  " + chosenNumber);
        if (TextUtils.isEmpty(chooseNum)) return;
        // Selects the first of up to five counts that equals chooseNum as a string. Example:
        // default 9 with "1,9,49,99,499" selects index 1 and sets chosenNumber to "9". With no
        // match, the selection stays as it was.
        for (int i = 0; i < realPrices.size(); i++) {
            String realItem = realPrices.get(i);
            if (!realItem.equals(String.valueOf(chooseNum))) continue;
            if (defaultGiftNum == null) {
                defaultGiftNum = 0;
            }
            chooseNumIndex = i;
            chosenNumber = realPrices.get(i).toString();
            chooseNumAdapter.setSelectedPosition(i);
            break;
        }
    }

    /**
     * Dialog calls this once, on the first show(). EventBus throws when an object registers twice,
     * hence the check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.a_popview_gift);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The dismiss listener posts "luckAwardFinish", frees the receiver lock and advances the
        // open counter.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post("luckAwardFinish");
                receiverMember = null;
                isReceiverLocked = false;
                int firstOpenGiftPop = SpUtils.getInt(AppContext.getContext(), PrefKeys.secondOpenGiftPop, 0);
                boolean firstRecharge = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstRecharge, false);
                // Outside the CP guide, the counter goes up by one while it is below 2, and goes
                // up once more when it reaches 2 without the firstRecharge flag. So it goes 0 to 1
                // on the first dismiss, and 1 to 2 to 3 on the second.
                if (!cpRoomGuide) {
                    if (firstOpenGiftPop < 2) {
                        SpUtils.putInt(AppContext.getContext(), PrefKeys.secondOpenGiftPop, ++firstOpenGiftPop);
                    }

                    if (firstOpenGiftPop == 2 && !firstRecharge) {
                        SpUtils.putInt(AppContext.getContext(), PrefKeys.secondOpenGiftPop, ++firstOpenGiftPop);
                    }
                }
                // The reward popup and the ranking dialog are closed and dropped only if they are
                // still showing.
                if (rewardPopup != null) {
                    if (rewardPopup.isShowing()) {
                        rewardPopup.dismiss();
                        rewardPopup = null;
                    }
                }

                if (rankingDialog != null) {
                    if (rankingDialog.isVisible()) {
                        rankingDialog.dismiss();
                        rankingDialog = null;
                    }
                }

            }
        });
        // Full-size window anchored at the bottom. initViews runs last because it needs the
        // content view.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.dimAmount = 0.0f;//去掉遮罩层
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
            window.setGravity(Gravity.BOTTOM);
        }
        initViews();
    }

    /**
     * Inflates one tab label for the title at index; updateTabStyle styles its indicator image.
     */
    public View createTabView(int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_pop_list_tab_item, null);
        ((TextView) (view.findViewById(R.id.rank_tab_item_text))).setText(tabTitles.get(index));
        return view;
    }

    /**
     * A selected tab shows the indicator and white text. Others hide the indicator as INVISIBLE,
     * which keeps its space, and use the dimmed white.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        if (tab == null) {
            return;
        }
        View tabView = (tab.getCustomView());
        if (tabView != null) {
            ImageView imageView = (tabView.findViewById(R.id.rank_tab_item_image));
            if (isSelect) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            TextView textView = (tabView.findViewById(R.id.rank_tab_item_text));
            if (isSelect) {
                textView.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.color_ffffff_p50));
            }
        }
    }

    /**
     * super.show() runs onCreate the first time, so the views exist before refreshAll.
     * Registration is repeated because dismiss unregistered.
     */
    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshAll();
        // Reward display: the timer is hidden when the countdown is 0. RuntimeState.roomInitDone
        // chooses the new or old reward image, and the newuser_reward or olduser_reward config
        // value must be "1" for it to show; otherwise both the image and the timer are hidden.
        ServiceLocator.getService(TamiService.class).queryChargeAwardInfo(new RefreshCallback() {
            @Override
            public void onRefresh() {
                if (RuntimeState.rewardCountdown == 0) {
                    rewardDownTimeView.setVisibility(View.GONE);
                } else {
                    rewardDownTimeView.setVisibility(View.VISIBLE);
                }
                boolean newUser = TextUtils.equals("1", ConfigManager.getConfigValue("newuser_reward"));
                boolean oldUser = TextUtils.equals("1", ConfigManager.getConfigValue("olduser_reward"));
                if (RuntimeState.roomInitDone) {
                    rewardImage.setImageResource(R.drawable.iv_reward_new);
                    if (newUser) {
                        rewardImage.setVisibility(View.VISIBLE);
                    } else {
                        rewardImage.setVisibility(View.GONE);
                        rewardDownTimeView.setVisibility(View.GONE);
                    }
                } else {
                    rewardImage.setImageResource(R.drawable.iv_reward_old);
                    if (oldUser) {
                        rewardImage.setVisibility(View.VISIBLE);
                    } else {
                        rewardImage.setVisibility(View.GONE);
                        rewardDownTimeView.setVisibility(View.GONE);
                    }
                }
                String hourMinute = DateUtils.formatDurationHoursMinutes(RuntimeState.rewardCountdown);
                rewardDownTimeView.setText(hourMinute);
            }
        });
        // The bean group is shown only when isVip() is true.
        Group beanGroup = findViewById(R.id.grop_bean);
        if (UserInfoUtils2.isVip()) {
            beanGroup.setVisibility(View.VISIBLE);
        } else {
            beanGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Lucky-award guide, step one. After 500 ms, so the grid is laid out, it circles the first
     * cell managed by hotLayoutManager, with the bubble 18 dp from the start and 66 dp above the
     * cell. Dismissing it starts showSendGiftGuide, whose own dismissal sends the award.
     */
    private void showGiftGuide() {
        if (luckyAward == null) {
            return;
        }
        // Resetting the single-use record lets the sequence show on every open that has an award.
        MaterialShowcaseView.resetSingleUse(activity, giftGuideKey);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        ShowcaseSequence sequence = new ShowcaseSequence((Activity) context, giftGuideKey);
        sequence.setConfig(config);
        ShowcaseTooltip toolTip = ShowcaseTooltip.create(context);
        toolTip.setBackgroundColor(Color.parseColor("#7D41FF")).setPadding(40, 30, 40, 30).setText("Click the gift").setTextSize(30).setTextColor(Color.parseColor("#FFFFFF"));
        Runnable runnableTemp = new Runnable() {
            @Override
            public void run() {
                // The runnable checks that the grid, the activity and the first cell still exist,
                // since the panel may have closed during the delay.
                if (hotLayoutManager == null) {
                    return;
                }
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                View hotView = hotLayoutManager.findViewByPosition(0);
                if (hotView == null) {
                    return;
                }
                int[] locations = new int[2];
                hotView.getLocationInWindow(locations);
                View customView = LayoutInflater.from(context).inflate(R.layout.guide_view_layout2, null);
                RelativeLayout.LayoutParams detailsParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                detailsParam.setMargins(ScreenUtils.dp2px(18), locations[1] - ScreenUtils.dp2px(66), 0, 0);
                customView.setLayoutParams(detailsParam);
                MaterialShowcaseView sequenceItem =
                        new MaterialShowcaseView.Builder(activity)
                                .setRadius(80)
                                .setTarget(hotView).setContentView(customView, detailsParam).withCircleShape()
                                .setDismissOnTouch(false).setDismissListener(true, new MaterialShowcaseView.DismissListener() {
                            @Override
                            public void onDismiss() {
                                showSendGiftGuide();
                            }
                        })
                                .setMaskColour(context.getResources().getColor(R.color.black_50))
                                .build();
                sequence.addShowcase(sequenceItem);
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                sequence.start(rootView);
            }
        };
        uiHandler.postDelayed(runnableTemp, 500);
    }

    /**
     * Step two: after 500 ms it circles guideLayout, with the bubble 20 dp left of it and 66 dp
     * above it. Dismissing it calls sendLuckyAward.
     */
    private void showSendGiftGuide() {
        MaterialShowcaseView.resetSingleUse(activity, sendGiftGuideKey);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        ShowcaseSequence sequence = new ShowcaseSequence((Activity) context, sendGiftGuideKey);
        sequence.setConfig(config);
        Runnable runnableTemp = new Runnable() {
            @Override
            public void run() {
                int[] locations = new int[2];
                guideLayout.getLocationInWindow(locations);
                View customView = LayoutInflater.from(context).inflate(R.layout.guide_view_layout3, null);
                RelativeLayout.LayoutParams detailsParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                detailsParam.setMargins(locations[0] - ScreenUtils.dp2px(20), locations[1] - ScreenUtils.dp2px(66), 0, 0);
                MaterialShowcaseView sequenceItem =
                        new MaterialShowcaseView.Builder(activity)
                                .setRadius(80)
                                .setTarget(guideLayout).setContentView(customView, detailsParam).withCircleShape()
                                .setDismissOnTouch(false).setDismissListener(true, new MaterialShowcaseView.DismissListener() {
                            @Override
                            public void onDismiss() {
                                sendLuckyAward();
                            }
                        })
                                .setMaskColour(context.getResources().getColor(R.color.black_50))
                                .build();
                sequence.addShowcase(sequenceItem);
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                sequence.start(rootView);
            }
        };
        uiHandler.postDelayed(runnableTemp, 500);
    }

    /**
     * Static accessors that give other code in this package access to private state without
     * widening the fields.
     */
    static GridLayoutManager getBagLayoutManager(Room_GiftPopView popView) {
        return popView.bagLayoutManager;
    }

    static Activity getActivity(Room_GiftPopView popView) {
        return popView.activity;
    }

    static Context getPopContext(Room_GiftPopView popView) {
        return popView.context;
    }

    static void showCpGuideFor(Room_GiftPopView popView) {
        popView.showCpGuide();
    }

    /**
     * Send-button guide with no follow-up: GuideShowTask builds it after 500 ms with no dismiss
     * listener, so nothing is sent afterward. It returns at once without an activity, and
     * guideStep is only logged.
     */
    private void showSendGuideDelayed(int guideStep) {
        if (activity == null) return;
        MaterialShowcaseView.resetSingleUse(activity, sendGiftGuideKey);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(0);
        ShowcaseSequence sequence = new ShowcaseSequence((Activity) context, sendGiftGuideKey);
        sequence.setConfig(config);
        StackTraceLogger.logTagged("OkHttpResult", "Room_GiftPopView flag="  + guideStep);
        Runnable runnableTemp = new GuideShowTask(this, guideStep, sequence);
        uiHandler.postDelayed(runnableTemp, 500);
    }

    public void setBatterGiftListener(BatterGiftLayout.GiftSelectListener giftSelectListener) {
        batterGiftListener = giftSelectListener;
    }

    /**
     * Logs a send-button tap with the user's gender.
     */
    private void trackSendClick() {
        HashMap<String, String> data = new HashMap<>(1);
        data.put("Gender", UserInfoUtils2.getRegisterBean(context).userInfo.userSex());
        UserBehaviorTracker.getInstance().trackEvent(context, "Page_daldelor_room_gift_send_click", data);
    }

    /**
     * Logs a failed send with the user's gender; every error branch of the send callbacks calls
     * it.
     */
    private void trackSendFailed() {
        HashMap<String, String> data = new HashMap<>(1);
        data.put("Gender", UserInfoUtils2.getRegisterBean(context).userInfo.userSex());
        UserBehaviorTracker.getInstance().trackEvent(context, "Page_daldelor_room_gift_send_failed", data);
    }

    /**
     * Logs a successful send with the tab label, gift name, count, total value and room id.
     */
    private void trackGiftSent(String packageName, String name, String amount, String price) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Page_name", "room");
        data.put("Gift_name", name);
        data.put("Gift_tab", packageName);
        data.put("Gift_number", amount);
        data.put("Gift_value", price);
        data.put("Room_id", RoomManager.getInstance().getRoomData().getRoomBean().roomId);
        UserBehaviorTracker.getInstance().trackEvent(context, "daldelor_send_gift", data);
    }

    /**
     * Also asks setupTabs to open tab 2.
     */
    public void setCpRoomGuide(boolean cpRoomGuide) {
        this.cpRoomGuide = cpRoomGuide;
        pendingTabIndex = 2;
    }

    /**
     * Makes a tap on the mystery tip act like a tap on the mystery row.
     */
    private void onMysteryClick(View view) {
        mysteryLayout.performClick();
    }

    public void setLuckyAward(LuckyAwardBean luckyAward) {
        this.luckyAward = luckyAward;
    }

    /**
     * The reward area opens the reward page through TamiService; refreshAll binds it again on each
     * show.
     */
    private void bindRewardView() {
        rewardPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(TamiService.class).goRewardH5();
            }
        });
    }

    /**
     * Sends the lucky award as a single gift. The receiver is the first member on a mic, else a
     * random room member when there is more than one, else the current user; for example, 5
     * members give a position from 0 to 4. A missing appId falls back to the current app id.
     */
    private void sendLuckyAward() {
        if (luckyAward == null) return;
        GiftAo giftAo = new GiftAo();
        giftAo.goodsId = String.valueOf(luckyAward.goodsId);
        giftAo.entrance = 0;
        giftAo.goodsNum = String.valueOf(luckyAward.goodsNum);
        RetrofitCallback callback = new RetrofitCallback<Map>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                try {
                    if (code == 3002009 || code == 103041061) {
                        dismiss();
                        startPurchase(context.getString(R.string.str_insufficient_ccurrent_coins));
                    } else {
                        ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
                    }
                    trackSendFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Map map) {
                try {
                    if (map.containsKey("senderGold")) {
                        String gold = (String) map.get("senderGold");
                        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        registerBean.userInfo.gold = Integer.parseInt(gold);
                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    }
                } catch (Exception e) {
                }
                dismiss();
            }
        };
        giftAo.sendType = 2;//0所有人，1麦位，2单个人
        RoomData roomData = RoomManager.getInstance().getRoomData();
        if (roomData != null && roomData.getMicroMembers().size() > 0) {
            int position = 0;
            MemberBean member = roomData.getMicroMembers().get(position);
            giftAo.receiverUserId = member.userId;
            giftAo.receiverAppId = member.appId != null ? member.appId : AppConfig.getCurrentAppId();
            giftAo.receiverNickName = member.userName;
        } else if (roomData != null && roomData.getMemberBeans().size() > 1) {
            Random random = new Random();
            int position = random.nextInt(roomData.getMemberBeans().size());
            if (position <= 0 || position >= roomData.getMemberBeans().size()) {
                position = 0;
            }
            MemberBean member = roomData.getMemberBeans().get(position);
            giftAo.receiverUserId = member.userId;
            giftAo.receiverAppId = member.appId != null ? member.appId : AppConfig.getCurrentAppId();
            giftAo.receiverNickName = member.userName;
        } else {
            giftAo.receiverUserId = UserInfoUtils2.getUserIdString();
            giftAo.receiverAppId = AppConfig.getCurrentAppId();
            giftAo.receiverNickName = UserInfoUtils2.getNickname();
        }
        giftAo.userId = RoomManager.getCurrentUserId();
        giftAo.age = RoomManager.getCurrentMember().age;
        giftAo.genderFlag = RoomManager.getCurrentMember().gender;
        giftAo.identification = RoomManager.getInstance().getRoomData().getIdentification();
        giftAo.senderNickName = RoomManager.getCurrentMember().userName;
        giftAo.roomId = RoomManager.getInstance().getRoomData().getRoomBean().roomId;
        giftAo.nobleLevel = UserInfoUtils2.getVersion();
        RoomRequests.sendGiftVc(giftAo, callback);
    }

    /**
     * When isVip() is true, the buy-and-exchange sheet opens if the current activity is a
     * FragmentActivity, and the purchase activity opens otherwise. Other users get the VIP dialog.
     */
    private void openRechargePage() {
        if (UserInfoUtils2.isVip()) {
            BuyAndExchangePopView rechargeDialog = new BuyAndExchangePopView(ActivityTracker.getInstance().getCurrentActivity());
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                rechargeDialog.show(fragmentActivity.getSupportFragmentManager(), "");
            } else {
                startPurchase(context.getString(R.string.str_buy_coins));
            }
        } else {
            ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
        }
    }

    /**
     * Opens the purchase activity through TamiService from the panel's activity.
     */
    private void startPurchase(String from) {
        ServiceLocator.getService(TamiService.class).startPurchaseActivity(activity, "", 14);
    }

    /**
     * First-open path: the tabs are built once the props request ends. If data is null, the earlier bag list
     * stays.
     */
    private void requestBagPropsWithGuide(boolean guide) {
        GiftAo giftAo = new GiftAo();
        giftAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        giftAo.goodsSecondCategory = 0;
        Room_AccountAo roomAccountAo = new Room_AccountAo();
        roomAccountAo.category = 2;
        roomAccountAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        roomAccountAo.queryFlag = 0;
        // Queries the current user's props. onSuccess stores and pages them, builds the tabs and
        // refreshes the tip for the starting page.
        PurchaseRequests.getAccountProperties(roomAccountAo, new RetrofitCallback<PropBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // A failed request builds the tabs here, with the earlier bag list.
                if (pageViews.isEmpty()) setupTabs();
            }

            @Override
            public void onSuccess(PropBean data) {
                // A null body leaves propDetails and bagPropList as they were.
                if (data != null) {
                    propDetails = data.propDetails;
                    hadLuckyBagGift = hasLuckyBagGift();
                    layoutBagGifts(2, 4);
                }
                // On a first open the Bag adapter does not exist yet; setupTabs creates it from
                // bagPropList.
                if (bagAdapter != null) {
                    bagAdapter.setNewData(bagPropList);
                }

                setupTabs();
                if (guide) showGiftGuide();
                Room_GiftBean giftBean = getCurrentGiftBean();
                if (giftBean != null) {
                    refreshGiftTip(giftBean);
                }
            }
        });
    }

    /**
     * Same props query, used on the boss entry and each time Bag is selected outside it. Tabs are
     * built only on the boss entry; otherwise the existing Bag adapter gets the new list.
     * selectBossGiftIndex does nothing outside the boss entry.
     */
    private void requestBagPropsWithGuide2(boolean guide) {
        GiftAo giftAo = new GiftAo();
        giftAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        giftAo.goodsSecondCategory = 0;
        Room_AccountAo roomAccountAo = new Room_AccountAo();
        roomAccountAo.category = 2;
        roomAccountAo.userId = UserInfoUtils2.getRegisterBean(context).userInfo.userId;
        roomAccountAo.queryFlag = 0;
        PurchaseRequests.getAccountProperties(roomAccountAo, new RetrofitCallback<PropBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // From the boss entry, a failed request builds the tabs here with the earlier bag
                // list.
                if (showFromBoss && pageViews.isEmpty()) {
                    selectBossGiftIndex();
                    setupTabs();
                }
            }

            @Override
            public void onSuccess(PropBean data) {
                if (data != null) {
                    propDetails = data.propDetails;
                    layoutBagGifts(2, 4);
                }
                if (bagAdapter != null) {
                    bagAdapter.setNewData(bagPropList);
                }
                selectBossGiftIndex();
                if (showFromBoss) {
                    setupTabs();
                }
                if (guide) showGiftGuide();
                Room_GiftBean giftBean = getCurrentGiftBean();
                if (giftBean != null) {
                    refreshGiftTip(giftBean);
                }
            }
        });
    }

    /**
     * Looks only at the first flagged anchor. Returns true when it has a user whose uid, as a
     * string, is in the room's voice channel list.
     */
    private boolean isPickedAnchorInChannel() {
        for (MicroBean bean : anchorAdapter.getData()) {
            if (bean.isSelectedPickedAnchor) {
                return bean.userInfo != null && RoomManager.getInstance().getRoomData().userIsInAgoraChannel(String.valueOf(bean.userInfo.uid));
            }
        }
        return false;
    }

    /**
     * When self holds the boss seat and the flagged anchor differs from the picked one, a confirm
     * dialog appears once. The preference is cleared as soon as the dialog is shown, so later
     * sends go straight through. A gift is sent only if the flagged anchor's uid is in the room's
     * voice channel.
     */
    private void sendBossGift(GiftAo giftAo) {
        // No dialog and no request when the current activity is not usable.
        if (ActivityTracker.getInstance().isCurrentActivityInvalid()) return;
        UserInfoBean bossInfo = RoomManager.getInstance().getRoomData().getAnchorPickedUserInfoBean();
        List<MicroBean> anchorList = anchorAdapter.getData();
        // well ends true only when the room has a picked anchor and the flagged anchor in the row
        // is a different user. No picked anchor, no flagged anchor or the same user each make it
        // false.
        boolean well = true;
        if (bossInfo != null && anchorList != null && anchorList.size() > 0) {
            MicroBean anchor = null;
            for (MicroBean bean : anchorList
            ) {
                if (bean.isSelectedPickedAnchor) {
                    anchor = bean;
                    break;
                }
            }
            if (anchor != null && anchor.userInfo != null) {
                well = !TextUtils.equals(anchor.userInfo.userId, bossInfo.userId);
            } else {
                well = false;
            }
        } else {
            well = false;
        }
        if (RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
            boolean needShowPickDialog = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.changeNewAnchorPick, true);
            if (well && needShowPickDialog) {//告诉用户选择更换
                new RoomCustomDialog(ActivityTracker.getInstance().getCurrentActivity(), new RoomCustomDialog.OnActionListener() {
                    @Override
                    public void onConfirm(RoomCustomDialog dialog) {
                        StackTraceLogger.logTagged("VoiceEngineEventHandler", new Gson().toJson(RoomManager.getInstance().getRoomData().getAgoraUserList()));
                        if (!isPickedAnchorInChannel()) {
                            ToastUtils.show(R.string.str_the_anchor_had_left_seat);
                        } else {
                            pendingGiftAo = giftAo;
                            RoomRequests.sendBossGift(giftAo, giftSendCallback);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(RoomCustomDialog dialog) {
                        dialog.dismiss();
                    }
                }).setTitle(AppContext.getContext().
                        getString(R.string.str_pick_a_new_girl)).setConfirmText(AppContext.getContext().
                        getString(R.string.str_start_new_girl)).setCancelText(AppContext.getContext().
                        getString(R.string.str_cancel)).setNegativeText(AppContext.getContext().
                        getString(R.string.str_confirm)).show();
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.changeNewAnchorPick, false);
                return;
            }
        }
        // Stored before the channel check, so giftSendCallback can read this gift once the request
        // returns.
        pendingGiftAo = giftAo;
        StackTraceLogger.logTagged("VoiceEngineEventHandler", new Gson().toJson(RoomManager.getInstance().getRoomData().getAgoraUserList()));
        if (!isPickedAnchorInChannel()) {
            ToastUtils.show(R.string.str_the_anchor_had_left_seat);
        } else {
            RoomRequests.sendBossGift(giftAo, giftSendCallback);
        }
    }

    /**
     * Result handler for boss gifts. On success the listener is told, with isBossGift set, for
     * single sends with a receiver or for seat sends: always in take-mic mode 0, and in mode 1
     * only for the user on the boss seat. The cached gold is updated and the panel closes.
     * "showApplyer" is posted when the user is not on the boss seat and the room is in apply mode.
     */
    public RetrofitCallback giftSendCallback = new RetrofitCallback<Map>() {

        @Override
        public void onSuccess(Map map) {
            if (batterGiftListener != null && pendingGiftAo != null &&
                    (pendingGiftAo.sendType == 2 && pendingGiftAo.receiverUserId != null || pendingGiftAo.sendType == 1)) {
                if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 0) {
                    pendingGiftAo.isBossGift = true;
                    batterGiftListener.onGiftSelected(pendingGiftAo);
                } else if (RoomManager.getInstance().getRoomData().INT_TAKE_MICRO_MODE == 1 && RoomManager.getInstance().getRoomData().selfIsBossSeat()) {
                    pendingGiftAo.isBossGift = true;
                    batterGiftListener.onGiftSelected(pendingGiftAo);
                }
            }
            try {
                if (map != null) {
                    if (map.containsKey("senderGold")) {
                        String gold = (String) map.get("senderGold");
                        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                        registerBean.userInfo.gold = Integer.parseInt(gold);
                        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                dismiss();
            } catch (Exception ignored) {
            }
            if (!RoomManager.getInstance().getRoomData().selfIsBossSeat() && RoomManager.getInstance().getRoomData().isApplyMode()) {
                EventBus.getDefault().post("showApplyer");
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            try {
                // The two purchase codes close the panel and open the purchase page, and then also
                // get the message toast. 103041005 posts a reEnterRoom event instead of a toast.
                if (code == 3002009 || code == 103041061) {
                    dismiss();
                    startPurchase(context.getString(R.string.str_insufficient_ccurrent_coins));
                }
                if (code == 103041005) {
                    EventBusBaseData data = new EventBusBaseData();
                    data.KEY = EventBusBaseData.reEnterRoom;
                    EventBus.getDefault().post(data);
                } else {
                    ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
                }
                trackSendFailed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Delayed step that shows the send guide around guideLayout with no dismiss listener. It holds
     * a strong reference to the panel until it runs or release removes it.
     */
    private static class GuideShowTask implements Runnable {
        private final Room_GiftPopView popView;
        private final ShowcaseSequence sequence;

        GuideShowTask(Room_GiftPopView popView, int flag, ShowcaseSequence sequence) {
            this.popView = popView;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            int[] locations = new int[2];
            popView.guideLayout.getLocationInWindow(locations);
            View customView = LayoutInflater.from(popView.context).inflate(R.layout.guide_view_layout3, null);
            RelativeLayout.LayoutParams detailsParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailsParam.setMargins(locations[0] - ScreenUtils.dp2px(20), locations[1] - ScreenUtils.dp2px(66), 0, 0);
            MaterialShowcaseView sequenceItem =
                    new MaterialShowcaseView.Builder(popView.activity)
                            .setRadius(80)
                            .setTarget(popView.guideLayout).setContentView(customView, detailsParam).withCircleShape()
                            .setDismissOnTouch(false)
                            .setMaskColour(popView.context.getResources().getColor(R.color.black_50))
                            .build();
            sequence.addShowcase(sequenceItem);
            ViewGroup rootView = (ViewGroup) popView.getWindow().getDecorView();
            sequence.start(rootView);
        }
    }

    /**
     * ArrayAdapter that draws counts as centered white 14 sp text. setItems swaps the array the
     * rows read their text from; a row whose position is past that array gets no new text.
     */
    public class GiftNumberSpinnerAdapter extends ArrayAdapter<String> {
        public String[] items;
        public Context context;

        public GiftNumberSpinnerAdapter(final Context context, final int textViewResourceId, final String[] objects) {
            super(context, textViewResourceId, objects);
            items = objects;
            this.context = context;
        }

        public void setItems(String[] items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_spinner_list_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.spinner_text);
            String[] list = items;
            if (list.length > position) {
                textView.setText(list[position]);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14.0F);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_spinner_item, parent, false);
            }
            if (position < items.length) {
                TextView textView = (TextView) convertView.findViewById(R.id.spinner_text);
                textView.setText(items[position]);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(14.0F);
            }
            return convertView;
        }
    }

    /**
     * Adds 5 dp to the left of and below every gift cell.
     */
    public class GiftItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = ScreenUtils.dp2px(context, 5.0F);
            outRect.bottom = ScreenUtils.dp2px(context, 5.0F);
            parent.getChildAdapterPosition(view);
        }
    }

    /**
     * Seat row: the number shown is orderNo + 1, so seat 0 shows "1". A flagged seat gets the
     * filled circle and a white number; others get the white circle and a dark number. Item ids
     * are positions.
     */
    public class MicroUserAdapter extends BaseQuickAdapter<MicroBean, BaseViewHolder> {

        public MicroUserAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void convert(BaseViewHolder helper, MicroBean item) {
            ImageView image = (ImageView) helper.getView(R.id.imageView);
            TextView mTextNum = (TextView) helper.getView(R.id.tv_number);
            mTextNum.setVisibility(View.VISIBLE);
            mTextNum.setText(String.valueOf(item.orderNo + 1));
            if (image != null) {
                if (item.userInfo != null) {
                    ImageLoader.loadCircleUrl(image, item.userInfo.avatarUrl);
                }
            }
            image.setSelected(item.isSelected);
            mTextNum.setSelected(item.isSelected);
            if (item.isSelected) {
                mTextNum.setBackgroundResource(R.drawable.shape_circle_point);
                mTextNum.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mTextNum.setBackgroundResource(R.drawable.shape_circle_point_white);
                mTextNum.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            }
        }
    }

    /**
     * Anchor row, styled like the seat row but from isSelectedPickedAnchor. Rows come from
     * refreshAnchorAdapter, which keeps only seats with a user, so userInfo is read without a
     * check.
     */
    public class AnchorPickAdapter extends BaseQuickAdapter<MicroBean, BaseViewHolder> {

        public AnchorPickAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, MicroBean item) {
            ImageView image = (ImageView) helper.getView(R.id.imageView);
            TextView mTextNum = (TextView) helper.getView(R.id.tv_number);
            mTextNum.setVisibility(View.VISIBLE);
            mTextNum.setText(String.valueOf(item.orderNo + 1));
            ImageLoader.loadCircleUrl(image, item.userInfo.avatarUrl);
            image.setSelected(item.isSelectedPickedAnchor);
            mTextNum.setSelected(item.isSelectedPickedAnchor);
            if (item.isSelectedPickedAnchor) {
                mTextNum.setBackgroundResource(R.drawable.shape_circle_point);
                mTextNum.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mTextNum.setBackgroundResource(R.drawable.shape_circle_point_white);
                mTextNum.setTextColor(mContext.getResources().getColor(R.color.color_282828));
            }
        }

    }
}
