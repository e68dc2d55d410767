/*
 * Shows a room screen whose content depends on the "type" intent extra, placing room fragments as
 * pages of a vertical ViewPager2. For type "3" a LiveRoomFragment can sit between ImageFragment
 * placeholders, and a swipe onto a placeholder page makes RoomService enter the previous or next
 * room. initView builds the page list and adapter and runs again from onNewIntent, so the pager,
 * placeholders and page callback are created once and reused while the fragments are rebuilt.
 * EventBus posts, received between onCreate and onDestroy, toggle swiping, hide the loading view,
 * show a slide guide or close the screen.
 */
package com.obnotro.app.room.room.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.activitylib.AppActivityManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.room.RoomService;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;

import app.analytics.events.UserBehaviorTracker;
import app.effect.EffectRenderer;
import app.effect.SvgaHelper;
import app.prefs.PrefKeys;
import app.user.UserInfoUtils2;
import app.util.RtlLayoutUtils;
import app.util.StackTraceLogger;
import app.service.ServiceLocator;
import app.base.AppContext;
import app.room.util.R;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveRoomActivity extends BaseTakePhotoActivity {

    /**
     * Room fragments for each type, created in initView only for the matching type and
     * null-checked everywhere they are used.
     */
    public LiveRoomFragment liveRoomFragment;
    public CPRoomFragment cpRoomFragment;
    public CommonRoomFragment commonRoomFragment;
    public boolean initialized = true;
    private String roomType;
    private View loadingView;
    private SimpleDraweeView videoLoadingImage;

    /**
     * Backing list for RoomPagerAdapter; its order decides which page index is the previous room,
     * current room or next room, and its size (1, 2 or 3) selects the branch taken in the page
     * callback.
     */
    public List<Fragment> fragments;
    private ViewPager2 viewPager;
    private RoomPagerAdapter pagerAdapter;
    /**
     * Placeholder pages created once and reused by every later initView call.
     */
    public ImageFragment imageFragmentLeft;
    public ImageFragment imageFragmentRight;
    /**
     * Built once in initView and registered again on each call, since room switches unregister it.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Removes each existing fragment's handler and finishes it before a swipe enters another room,
     * while the activity itself stays open.
     */
    private void releaseFragments() {
        if (cpRoomFragment != null) {
            cpRoomFragment.removeHandler();
            cpRoomFragment.finish();
        }

        if (commonRoomFragment != null) {
            commonRoomFragment.removeHandler();
            commonRoomFragment.finish();
        }

        if (liveRoomFragment != null) {
            liveRoomFragment.removeHandler();
            liveRoomFragment.finish();
        }
    }

    public void releaseRoomResources() {
        ServiceLocator.getService(RoomService.class).destoryGiftData();
        AppActivityManager.getInstance().release();
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Finishes every room fragment that exists before closing, so fragment cleanup also runs when
     * an event or a type "1" intent closes the screen; unlike releaseFragments, handlers are not
     * removed here.
     */
    @Override
    public void finish() {
        StackTraceLogger.traceCallerLocation("OkHttpResult" , "LiveRoom Finish");
        if (cpRoomFragment != null) {
            cpRoomFragment.finish();
        }
        if (commonRoomFragment != null) {
            commonRoomFragment.finish();
        }
        if (liveRoomFragment != null) {
            liveRoomFragment.finish();
        }
        super.finish();
    }

    /**
     * Matches KEY against four constants on the main thread and ignores any other key. For a seat
     * change in a live room, swiping is off while isOnTheLink is true, so a swipe cannot move the
     * user to another room mid-link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData eventBusBaseData) {

        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.onSeatStateChange)) {
            if (RoomManager.getInstance().getRoomData().isLiveRoom()) {
                if (RoomManager.getInstance().getRoomData().isOnTheLink()) {
                    if (viewPager != null) {
                        viewPager.setUserInputEnabled(false);
                    }
                } else {
                    if (viewPager != null) {
                        viewPager.setUserInputEnabled(true);
                    }
                }
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.hideRoomVideo)) {
            loadingView.setVisibility(View.GONE);
        } else if (TextUtils.equals(eventBusBaseData.KEY,
                EventBusBaseData.showLiveListGuide)) {
            // Shows the slide guide overlay; the touch listener set in initView hides it and
            // records it as shown.
            findViewById(R.id.svga_parent).setVisibility(View.VISIBLE);
            SVGAImageView img = (SVGAImageView) findViewById(R.id.svga_slide);
            try {
                // RTL layouts play the "_ar" animation file; an OutOfMemoryError while loading it
                // is caught, so the overlay shows without the animation.
                if (RtlLayoutUtils.isRtlLayout(AppContext.getContext())) {
                    SvgaHelper.playByName(AppContext.getContext(), "slide_bg_ar.svga", img);
                } else {
                    SvgaHelper.playByName(AppContext.getContext(), "slide_bg.svga", img);
                }
            } catch (OutOfMemoryError e) {
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY,
                EventBusBaseData.requestErrorFinishLive)) {

            // Shows the network-error toast, then closes through the overridden finish, which also
            // finishes the room fragments.
            ToastUtils.show(R.string.str_network_error);
            finish();
        }
    }

    /**
     * Runs again from onNewIntent, so it must cope with an existing pager, list and callback left
     * by the previous room.
     */
    @Override
    public void initView() {
        super.initView();
        // Clears the static level info so values from the previous room are not reused.
        QueryLevelInfoBean.nowQueryLevelInfoBean = null;
        StackTraceLogger.traceCallerLocation("OkHttpResult" , "进入房间成功");
        // Entering a room ends any switch begun by a swipe, so the page callback reacts to swipes
        // again.
        switchingRoom = false;//切换房间结束

        loadingView = findViewById(R.id.parent_video_loading);

        // Returning false leaves the touch unconsumed, so it still reaches the views beneath after
        // the overlay hides.
        findViewById(R.id.svga_parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setVisibility(View.GONE);
                SpUtils.putBoolean(AppContext.getContext(), PrefKeys.hadShowLiveRoomSlideGuide, true);
                return false;
            }
        });

        // Only "0", "1", "2" and "3" are handled; any other value adds no fragment, and the pager
        // below is set up with an empty list.
        roomType = getIntent().getStringExtra("type");
        String userId = RoomManager.getInstance().getRoomData().getRoomBean().userId;
        // On a repeat call the list is cleared and the adapter detached first, so the pager drops
        // its old fragments before the new ones are added.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
            viewPager.setAdapter(null);
            if (pagerAdapter != null) {
                pagerAdapter = null;
            }
        }

        // Each entered room type is logged with its roomId under its own event name.
        if (TextUtils.equals(roomType, "2")) {
            cpRoomFragment = new CPRoomFragment();
            fragments.add(cpRoomFragment);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("roomId", RoomManager.getInstance().getRoomData().getRoomBean().roomId);
            UserBehaviorTracker.getInstance().trackEventDefault("enterCpRoom", hashMap);
        } else if (TextUtils.equals(roomType, "0")) {
            commonRoomFragment = new CommonRoomFragment();
            fragments.add(commonRoomFragment);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("roomId", RoomManager.getInstance().getRoomData().getRoomBean().roomId);
            UserBehaviorTracker.getInstance().trackEventDefault("enterCommonRoom", hashMap);
        } else if (TextUtils.equals(roomType, "1")) {
            // Type "1" closes the screen without adding a page.
            finish();
        } else if (TextUtils.equals(roomType, "3")) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("roomId", RoomManager.getInstance().getRoomData().getRoomBean().roomId);
            UserBehaviorTracker.getInstance().trackEventDefault("enterLiveRoom", hashMap);

            //房间列表为空， 才调用请求房间列表接口
            if (ServiceLocator.getService(RoomService.class).getLiveListSize() == 0) {
                ServiceLocator.getService(RoomService.class).getLiveListData();
            }

            liveRoomFragment = new LiveRoomFragment();
            // Created once and reused across initView calls; the loading image is also loaded only
            // once.
            if (imageFragmentLeft == null) {
                imageFragmentLeft = new ImageFragment();
            }
            if (imageFragmentRight == null) {
                imageFragmentRight = new ImageFragment();
            }
            if (videoLoadingImage == null) {
                videoLoadingImage = (SimpleDraweeView) findViewById(R.id.video_loading);
                EffectRenderer.loadResourceInto(R.drawable.view_video_loading, videoLoadingImage);
            }
            // When the room bean's userId equals UserInfoUtils2.getUserIdString(), the pager holds
            // only the live fragment, so no swipe can switch rooms.
            if (TextUtils.equals(userId, UserInfoUtils2.getUserIdString())) {
                fragments.add(liveRoomFragment);
                ServiceLocator.getService(RoomService.class).setNowRoomId(RoomManager.getInstance().getCurrentRoomId());

            } else {
                // With enterFromPos 1 or 2 the pages are [placeholder, live, placeholder], so a
                // swipe in either direction switches rooms; otherwise they are [live,
                // placeholder], and only a forward swipe switches. Every swipe-started entry sets
                // enterFromPos to 1 and so gets the three-page layout.
                if (RoomManager.getInstance().getEnterFromPos() == 1 || RoomManager.getInstance().getEnterFromPos() == 2) {
                    fragments.add(imageFragmentLeft);
                    fragments.add(liveRoomFragment);
                    ServiceLocator.getService(RoomService.class).setNowRoomId(RoomManager.getInstance().getCurrentRoomId());

                    fragments.add(imageFragmentRight);
                    // The loading view stays visible until hideLoadingView or a hideRoomVideo
                    // event hides it.
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    fragments.add(liveRoomFragment);
                    ServiceLocator.getService(RoomService.class).setNowRoomId(RoomManager.getInstance().getCurrentRoomId());

                    fragments.add(imageFragmentLeft);
                    loadingView.setVisibility(View.VISIBLE);
                }

            }
        }

        // Looked up and set vertical only once; later calls reuse the same pager.
        if (viewPager == null) {
            viewPager = findViewById(R.id.viewPage2);
            viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        }

        pagerAdapter = new RoomPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With three pages the pager starts on the middle page without animation, so the
        // previous-room page 0 and the next-room page 2 are each one swipe away.
        if (fragments.size() == 3) {
            viewPager.setCurrentItem(1, false);
        }

        // The callback reads the fragments field on each call, so after a rebuild it sees the list
        // from the latest initView.
        if (pageChangeCallback == null) {
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    StackTraceLogger.logTagged("onPageSelected", "onPageSelected  " + position);
                    // Example: with three pages, a swipe up to position 0 releases the fragments,
                    // sets enterFromPos to 1, asks RoomService to enter getLastRoomId(),
                    // unregisters this callback and sets switchingRoom until the next initView
                    // clears it.
                    if (fragments.size() == 3) {
                        if (position == 0) {
                            //滑动到 上一个房间
                            if (switchingRoom == true) {
                                return;
                            }
                            // Fragments are released before entering the new room so their
                            // handlers are gone when the rebuild starts.
                            releaseFragments();
                            RoomManager.getInstance().setEnterFromPos(1);
                            ServiceLocator.getService(com.belrivex.service.room.RoomService.class).enterRoom(LiveRoomActivity.this,
                                    ServiceLocator.getService(com.belrivex.service.room.RoomService.class).getLastRoomId(), 1, false);
                            //移除 页面切换 回调
                            if (pageChangeCallback != null) {
                                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                            }
                            switchingRoom = true;//切换房间开始
                        } else if (position == 2) {
                            //滑动到 下一个房间
                            if (switchingRoom == true) {
                                return;
                            }
                            // Moves to getNextRoomId() in the same way as the previous-room
                            // branch.
                            releaseFragments();
                            RoomManager.getInstance().setEnterFromPos(1);
                            ServiceLocator.getService(RoomService.class).enterRoom(LiveRoomActivity.this,
                                    ServiceLocator.getService(RoomService.class).getNextRoomId(), 1, false);
                            //移除 页面切换 回调
                            if (pageChangeCallback != null) {
                                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                            }
                        }
                    } else if (fragments.size() == 2) {
                        //只有两个房间
                        //滑动到 下一个房间
                        if (position == 1) {
                            if (switchingRoom == true) {
                                return;
                            }
                            // In the two-page layout [live, placeholder], reaching page 1 is the
                            // only way to move to the next room.
                            releaseFragments();
                            RoomManager.getInstance().setEnterFromPos(1);
                            ServiceLocator.getService(RoomService.class).enterRoom(LiveRoomActivity.this,
                                    ServiceLocator.getService(RoomService.class).getNextRoomId(), 1, false);
                            //移除 页面切换 回调
                            if (pageChangeCallback != null) {
                                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                            }
                        }
                    }
                }
            };
        }
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);//先移除，避免重复注册
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        StackTraceLogger.traceCallerLocation("OkHttpResult" , "进入房间成功  走到最后");
    }

    /**
     * Returns the activity's existing fragment instances rather than new ones, which is why
     * initView detaches the adapter before clearing the list.
     */
    public class RoomPagerAdapter extends FragmentStateAdapter {

        public RoomPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liveroom;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StackTraceLogger.logTagged("requestCode", "requestCode");

        if (cpRoomFragment != null) {
            cpRoomFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (liveRoomFragment != null) {
            liveRoomFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (commonRoomFragment != null) {
            commonRoomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String compressPath = result.getImage().getCompressPath();
        Bitmap pimg = BitmapFactory.decodeFile(result.getImage().getCompressPath());
        int width = pimg.getWidth();
        int height = pimg.getHeight();
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.sendImageEvent;
        eventBusBaseData.map = new HashMap<String, String>();
        eventBusBaseData.map.put("filePath", compressPath);
        eventBusBaseData.map.put("width", width + "");
        eventBusBaseData.map.put("height", height + "");
        EventBus.getDefault().post(eventBusBaseData);
    }


    @Override
    public void onBackPressed() {
        if (cpRoomFragment != null) {
            if (cpRoomFragment.hasCall() == true) {
                return;
            }
        }
        if (commonRoomFragment != null) {
            if (commonRoomFragment.hasCall() == true) {
                return;
            }
        }
        if (liveRoomFragment != null) {
            if (liveRoomFragment.hasCall() == true) {
                return;
            }
        }
        if (RoomManager.getInstance().getRoomData().isCPRoom()) {
            if (cpRoomFragment != null) {
                if (cpRoomFragment.onBackPressedRetrun() == true) {
                    return;
                }
            }
        }
        if (RoomManager.getInstance().getRoomData().isChatRoom()) {
            if (commonRoomFragment != null) {
                if (commonRoomFragment.onBackPressedRetrun() == true) {
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    /**
     * Set by a previous-room swipe and cleared in initView; the static accessors below let other
     * classes read and change it.
     */
    private boolean switchingRoom;

    /**
     * Static accessors give code outside this class the private switch flag, pager, callback and
     * release step, so a caller can repeat the swipe-switch sequence.
     */
    public static boolean isSwitchingRoom(LiveRoomActivity liveRoomActivity) {
        return liveRoomActivity.switchingRoom;
    }

    public static boolean setSwitchingRoom(LiveRoomActivity liveRoomActivity, boolean switchingRoom) {
        return liveRoomActivity.switchingRoom = switchingRoom;
    }

    public static void releaseFragmentsOf(LiveRoomActivity liveRoomActivity) {
        liveRoomActivity.releaseFragments();
    }

    public static ViewPager2.OnPageChangeCallback getPageChangeCallback(LiveRoomActivity liveRoomActivity) {
        return liveRoomActivity.pageChangeCallback;
    }

    public static ViewPager2 getViewPager(LiveRoomActivity liveRoomActivity) {
        return liveRoomActivity.viewPager;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RoomManager.getInstance().setEnterFromPos(0);
        ServiceLocator.getService(RoomService.class).clearLiveListData();
        EventBus.getDefault().unregister(this);
    }
}
