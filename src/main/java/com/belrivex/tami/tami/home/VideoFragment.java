/*
 * One pager page that plays a single user's clips. It parses its item, page index and page count
 * from the arguments, then loads the user's detail. The detail comes from the activity's static
 * goddessCache or, on a cache miss, from TamiUserApi.getAngleInfo. It then lays out one progress
 * bar per clip and starts the clip at playerPosition. A user with no clips is skipped through
 * leaveEmptyPage. Loading runs from afterInject and again each time the page becomes visible.
 * Becoming hidden resets playerPosition and clears pending handler work.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.activity.ActivityTracker;
import app.service.api.TamiUserApi;
import app.ui2.R;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;

import com.google.gson.Gson;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoFragment extends VideoBaseFragment {


    /**
     * Deserialized from the "myItem" argument. It stays null until afterInject or a visible
     * setUserVisibleHint parses it.
     */
    public QueryStatusListBean roomBean;


    private void playVideoAndShowUI(TamiGoddessDetail goddessDetail) {
        // This can be reached before afterInject has stored the root view, for example from a
        // visibility change. In that case nothing is drawn.
        if (rootView == null) {
            return;
        }
       this.goddessDetail= goddessDetail;
        ArrayList<TamiSecretPicBean> secretPics = goddessDetail.getSecrets();


        // With no clips and only one page there is nothing to swipe to, so the host activity
        // finishes. With more pages the pager is asked to move to the next page.
        if (secretPics == null || secretPics.size() == 0) {
            showUI();
            leaveEmptyPage();

            return;
        }

        // Logs the full clip list as JSON under this fragment's tag.
        StackTraceLogger.logTagged(Tag, new Gson().toJson(secretPics));

        llParent = rootView.findViewById(R.id.ll_parent);
        llParent.removeAllViews();

        viewList.clear();

        // The screen width, minus 16dp padding on each side and a 4dp gap between bars, is split
        // evenly. For example, with 1080px width, 96px padding total and 12px gaps, 3 clips give
        // (1080 - 96 - 24) / 3 = 320px each. Integer division drops any remainder.
        viewWidth = (ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 16 * 2) - ScreenUtils.dp2px(AppContext.getContext(), 4) * (secretPics.size() - 1)) / secretPics.size();

        for (int i = 0; i < secretPics.size(); i++) {
            View process = View.inflate(getContext(), R.layout.layout_video_progress, null);
            // Only bars after the first get the 4dp left margin, matching the gap count of size
            // minus 1 used in the width formula.
            if (i == 0) {
                LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(viewWidth, ScreenUtils.dp2px(AppContext.getContext(), 2));
                process.setLayoutParams(processParams);
            } else {
                LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(viewWidth, ScreenUtils.dp2px(AppContext.getContext(), 2));
                processParams.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 4);
                process.setLayoutParams(processParams);
            }
            llParent.addView(process);
            viewList.add(process);
        }

        // A stored position beyond the current clip list restarts at the first clip. The next
        // check then only rejects negative values, which play nothing.
        if (secretPics.size() <= playerPosition) {
            playerPosition = 0;
        }
        if (playerPosition < 0 || playerPosition >= secretPics.size()) {
        } else {
            if (iv_big_image != null) {
                iv_big_image.setVisibility(View.VISIBLE);
                // The clip's image is shown in the big image view while the video view for the
                // same clip is created.
                ImageLoader.loadUrlResized(iv_big_image, secretPics.get(playerPosition).url);
            }
            createVideoViewThenAdd(secretPics.get(playerPosition).videoAddress);
        }

        showUI();

    }

   @Override
   public void afterInject(View view){
        super.afterInject(view);

        rootView =view;
        videoParent = view.findViewById(R.id.parent);

        // Assumes the arguments were set by VideoViewPagerActivity. myPosition and allSize are
        // later used to pick the next page.
        String itemJson = getArguments().getString("myItem");
        myPosition = getArguments().getInt("myPosition");
        allSize = getArguments().getInt("allSize");

        roomBean = JsonUtils.fromJson(itemJson, QueryStatusListBean.class);

        StackTraceLogger.logTagged(Tag, "afterInject position  " + myPosition + "   setUserVisibleHint  " + isVisible);
        getAnleInfo(roomBean.userId, roomBean.appId);

   }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    private void getAnleInfo(String userId, String appId) {
        StackTraceLogger.logTagged(Tag, "  1111111111");

        // The cache is keyed by userId. A hit plays immediately with no request, including for
        // users cached earlier with no clips.
        if (VideoViewPagerActivity.goddessCache.containsKey(userId)) {
            goddessDetail = VideoViewPagerActivity.goddessCache.get(userId);


            playVideoAndShowUI(goddessDetail);

        } else {
            TamiEditAo tamiEditAo = new TamiEditAo();
            tamiEditAo.userId = userId;
            tamiEditAo.appId = appId;

            tamiEditAo.consumerAppId = AppConfig.getCurrentAppId();
            // The request carries both the viewed user and the logged-in consumer's app id, user
            // id and token.
            tamiEditAo.consumerUserId = UserInfoUtils2.getRegisterBean(mContext).userInfo.userId;
            tamiEditAo.token = UserInfoUtils2.getRegisterBean(AppContext.getContext()).token;

            TamiUserApi.getAngleInfo(tamiEditAo, new RetrofitCallback<TamiGoddessDetail>() {
                        @Override
                        public void onSuccess(final TamiGoddessDetail resultBean) {
                            // The response can arrive after the host has gone, so it is dropped
                            // when the activity is missing, destroyed or finishing.
                            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || resultBean == null) {
                                return;
                            }
                            // Empty results are cached as well, so the next visit takes the cache
                            // path and skips the page again without a request.
                            if (resultBean.getSecrets() == null || resultBean.getSecrets().size() <= 0) {
                                goddessDetail = resultBean;
                                VideoViewPagerActivity.goddessCache.put(resultBean.getUserId(), resultBean);

                                showUI();

                                leaveEmptyPage();


                            } else {
                                VideoViewPagerActivity.goddessCache.put(resultBean.getUserId(), resultBean);
                                playVideoAndShowUI(resultBean);
                            }

                        }
                    }
        );
        }

    }

    /** A user without clips: with one page the host finishes for the profile, else the pager moves on. */
    private void leaveEmptyPage() {
        if(allSize==1){
            // Opens the user's profile from the activity currently on top, then closes the pager
            // host.
            ActivityMgr.startPersonal(ActivityTracker.getInstance().getCurrentActivity(), goddessDetail.getUserId(), false, goddessDetail.appId,"VideoFragment");
            getActivity().finish();
        }else {
            EventBusBaseData data = new EventBusBaseData();
            data.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
            data.map =new HashMap<>();
            // Asks the host to show the following page, for example page 2 posts "3".
            // VideoViewPagerActivity parses this string back to an int.
            data.map.put("pos",String.valueOf(myPosition+1));
            EventBus.getDefault().post(data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        StackTraceLogger.logTagged(Tag, "onCreate position  " + myPosition + "   setUserVisibleHint  " + isVisible);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending playback messages so none run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            // Hiding the page rewinds to the first clip, so returning to it starts over.
            isVisible = false;
            playerPosition = 0;
            handler.removeCallbacksAndMessages(null);
        }

        if (isVisible) {
            // The hint can arrive before afterInject, so the arguments are parsed here first if
            // needed. Either branch then reloads the user, which replays from the cache when
            // present.
            if(roomBean==null){
                String itemJson = getArguments().getString("myItem");
                myPosition = getArguments().getInt("myPosition");
                allSize = getArguments().getInt("allSize");

                roomBean = JsonUtils.fromJson(itemJson, QueryStatusListBean.class);

                getAnleInfo(roomBean.userId, roomBean.appId);
            }else {
                getAnleInfo(roomBean.userId, roomBean.appId);
            }


        }

        StackTraceLogger.logTagged(Tag, "setUserVisibleHint position  " + myPosition + "   setUserVisibleHint  " + isVisible + " playPosition  " + playerPosition);

    }





}
