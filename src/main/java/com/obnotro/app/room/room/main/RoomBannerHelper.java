/*
 * Manages a banner carousel placed in a room screen through a ViewStub. The constructor inflates
 * the stub and keeps the banner container, pager and dot row. initBanner sets up the pager and
 * dots and then calls loadBanners, which requests the banner list only when the room data reports
 * a CP live room. Results are filtered by banner type, two preference flags and VIP state, then
 * handed to the pager on the main thread, or the container is hidden when nothing remains.
 */
package com.obnotro.app.room.room.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.obnotro.app.room.home.data.Room_BannerAo;
import com.obnotro.app.room.home.data.Room_BannerInfo;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.widget.banner.LoopViewPager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.room.util.R;
import app.room.api.RoomApiClient;
import app.room.service.RoomConnectionManager;
import app.util.ScreenUtils;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.user.UserInfoUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RoomBannerHelper {
    private LinearLayout bannerLayout;
    private LoopViewPager bannerPager;
    private LinearLayout dotLayout;

    /**
     * The stub is inflated before the lookups because the banner views only join the hierarchy
     * under view once it is inflated.
     */
    public RoomBannerHelper(View view) {
        ViewStub stub = (ViewStub) view.findViewById(R.id.viewStub_roomBanner);
        stub.inflate();
        bannerLayout = view.findViewById(R.id.ll_banner_2);
        bannerPager = view.findViewById(R.id.lvp_banner_2);
        dotLayout = view.findViewById(R.id.ll_pager_dot_layout_2);
    }

    public void initBanner() {
        // The page listener does nothing; the dots get 1 dp side padding before loading starts.
        bannerPager.setOnMyPageChangeListener(new LoopViewPager.OnMyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });
        int dp1 = ScreenUtils.dp2px(AppContext.getContext(), 1.0F);
        dotLayout.setPadding(dp1, 0, dp1, 0);
        loadBanners();
    }


    /**
     * 加载Banner
     */
    public void loadBanners() {
        // Rooms that are not CP live rooms return here without a request, and the container keeps
        // its current visibility.
        if(!RoomManager.getInstance().getRoomData().isCPLiveRoom()){
            return;
        }
        String devType = RoomConnectionManager.getInstance().getDeviceId();
        Room_BannerAo room_bannerAo = new Room_BannerAo();
        room_bannerAo.userId = UserInfoUtils2.getUserIdString();
        room_bannerAo.lang = ScreenUtils.getLanguage();
        room_bannerAo.modelCode = 2;
        room_bannerAo.device = devType;
        room_bannerAo.version = "10010";
        room_bannerAo.appType = 2;
        RoomApiClient.requestBannerList(room_bannerAo, new RetrofitCallback<List<Room_BannerInfo>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(final List<Room_BannerInfo> bannerInfoList) {
                final List<Room_BannerInfo> bannerInfoShowList  = new ArrayList<>();
                // A null or empty response changes nothing, so the container stays as it was.
                if (bannerInfoList == null || bannerInfoList.size() == 0) {

                } else {
                    // Type 103 banners survive only when both preference flags are true and the
                    // user is VIP; every other type is kept. Example: types [101, 103, 104] with
                    // both flags true and a VIP user stay whole, while any missing condition gives
                    // [101, 104].
                    boolean firstOpenCheck = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstOpenCheck, false);
                    boolean firstRechargeCombo = SpUtils.getBoolean(AppContext.getContext(), PrefKeys.firstRechargeCombo, false);
                    if (firstOpenCheck && firstRechargeCombo) {
                        bannerInfoShowList.addAll(bannerInfoList);
                    } else {
                        for (int i = 0; i < bannerInfoList.size(); i++) {
                            if (bannerInfoList.get(i).type != 103) {
                                bannerInfoShowList.add(bannerInfoList.get(i));
                            }
                        }
                    }
                    if (!UserInfoUtils2.isVip()) {
                        for (int i = bannerInfoShowList.size() - 1; i >= 0; i--) {//倒序删除中的元素
                            if (bannerInfoShowList.get(i).type == 103) {
                                bannerInfoShowList.remove(i);
                            }
                        }

                    }
                    // Observable.just with observeOn(mainThread) runs the view updates below on
                    // the Android main thread.
                    Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (bannerInfoShowList != null && bannerInfoShowList.size() > 0) {
                                // The third argument is true only for more than one banner, and
                                // the dot indicator is set up only in that case too, so a single
                                // banner gets neither.
                                bannerPager.setData(bannerInfoShowList, true, bannerInfoShowList.size() > 1,"daldelor_roomevent_click");
                                if (bannerInfoShowList.size() > 1) {
                                    // 焦点，非焦点，小点布局
                                    bannerPager.setDotIndicator(R.drawable.app_banner_dot_focus_2, R.drawable.app_banner_dot_2, dotLayout);
                                }
                            } else {
                                // This is the only place a load hides the container. A later
                                // non-empty load sets data but does not make the container visible
                                // again; showBanner does that.
                                bannerLayout.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }

        });
    }

    public void hideBanner() {
        bannerLayout.setVisibility(View.GONE);
    }

    public void showBanner() {
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors return the views found in the constructor.
     */
    public static LoopViewPager getBannerPager(RoomBannerHelper roomBannerHelper) {
        return roomBannerHelper.bannerPager;
    }

    public static LinearLayout getDotLayout(RoomBannerHelper roomBannerHelper) {
        return roomBannerHelper.dotLayout;
    }

    public static LinearLayout getBannerLayout(RoomBannerHelper roomBannerHelper) {
        return roomBannerHelper.bannerLayout;
    }
}
