/*
 * Shows one user's videos from a photo wall inside a pager. Arguments "userinfo", "datalist" and
 * "id" are parsed into the inherited goddessDetail and secretPicBeanList, where an empty userinfo
 * means the profile is built from the locally registered user. Playback starts through getAnleInfo
 * only while the fragment is visible: from afterInject if it is already visible, or from
 * setUserVisibleHint(true) later. With a non-empty list, playVideoAndShowUI builds one progress
 * bar per video and plays the chosen one. With an empty list, an event asks the pager to move on
 * to the next page. The fragment is registered on EventBus from onCreate until onDestroy.
 */
package com.belrivex.tami.tami.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.ui2.R;
import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片墙视屏
 */
public class PersonalVideoFragment extends VideoBaseFragment {
    /**
     * Id of the item to start on; playVideoAndShowUI compares it with each bean's id to choose the
     * starting video.
     */
    public String id = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StackTraceLogger.logTagged(Tag, "onCreate position  " + myPosition + "   setUserVisibleHint  " + isVisible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending handler messages so none run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
        this.rootView = rootView;
        videoParent = rootView.findViewById(R.id.parent);
        // setUserVisibleHint parses these same arguments whenever goddessDetail is still null, so
        // either path can be the first to fill the fields.
        String userInfo = getArguments().getString("userinfo");
        String dataList = getArguments().getString("datalist");
        id = getArguments().getString("id");
        Type videoType = new TypeToken<ArrayList<TamiSecretPicBean>>() {
        }.getType();
        secretPicBeanList = new Gson().fromJson(dataList, videoType);
        if (TextUtils.isEmpty(userInfo)) {
            UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
            goddessDetail = new TamiGoddessDetail();
            goddessDetail.setUserId(userInfoBean.userId);
            goddessDetail.setDescription(userInfoBean.extendInfo);
            goddessDetail.setNickName(userInfoBean.nickname);
            goddessDetail.setAge(Integer.parseInt(userInfoBean.getAge()));
            goddessDetail.setGender(userInfoBean.sex);
            goddessDetail.setCover(userInfoBean.headImg);
            goddessDetail.grade = userInfoBean.level;
            goddessDetail.vsId = "" + userInfoBean.id;
        } else {
            goddessDetail = JsonUtils.fromJson(userInfo, TamiGoddessDetail.class);
        }
        StackTraceLogger.logTagged(Tag, "afterInject position  " + myPosition + "   setUserVisibleHint  " + isVisible);
        // If the fragment is not visible yet, nothing plays here; the later
        // setUserVisibleHint(true) starts it.
        if (isVisible) {
            getAnleInfo();
        }
    }

    private void getAnleInfo() {
        if (secretPicBeanList != null && secretPicBeanList.size() > 0) {
            playVideoAndShowUI();
        } else {
            showUI();
            // For an empty list, unless this is the only page, the videoPlayerSetCurrentItem event
            // carries "pos" as the next index (myPosition 2 sends "3") so a listener can move past
            // this page.
            if (allSize == 1) {

            } else {
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                HashMap<String, String> map = new HashMap<>();
                map.put("pos", String.valueOf(myPosition + 1));
                eventBusBaseData.map = map;
                EventBus.getDefault().post(eventBusBaseData);
            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            // Hiding resets playerPosition to 0 and clears the handler, so the next show starts
            // from the first video unless a bean's id matches id.
            isVisible = false;
            playerPosition = 0;
            handler.removeCallbacksAndMessages(null);
        }
        if (isVisible) {
            // goddessDetail is still null when visibility arrives before afterInject has parsed
            // the arguments. The parse here matches afterInject, except that it also sets a
            // one-item covers list holding the avatar.
            if (goddessDetail == null) {
                String userInfo = getArguments().getString("userinfo");
                String dataList = getArguments().getString("datalist");
                id = getArguments().getString("id");
                Type videoType = new TypeToken<ArrayList<TamiSecretPicBean>>() {
                }.getType();
                secretPicBeanList = new Gson().fromJson(dataList, videoType);
                if (TextUtils.isEmpty(userInfo)) {
                    UserInfoBean userInfoBean = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
                    goddessDetail = new TamiGoddessDetail();
                    List<String> list = new ArrayList<>();
                    list.add(userInfoBean.headImg);
                    goddessDetail.setUserId(userInfoBean.userId);
                    goddessDetail.setDescription(userInfoBean.extendInfo);
                    goddessDetail.setNickName(userInfoBean.nickname);
                    goddessDetail.setAge(Integer.parseInt(userInfoBean.getAge()));
                    goddessDetail.setGender(userInfoBean.sex);
                    goddessDetail.setCover(userInfoBean.headImg);
                    goddessDetail.setCovers(list);
                    goddessDetail.grade = userInfoBean.level;
                    goddessDetail.vsId = "" + userInfoBean.id;
                } else {
                    goddessDetail = JsonUtils.fromJson(userInfo, TamiGoddessDetail.class);
                }
                getAnleInfo();
            } else {
                getAnleInfo();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    // 播放器播放及UI处理
    private void playVideoAndShowUI() {
        // Before afterInject sets rootView there are no views to build into.
        if (rootView == null) {
            return;
        }
        if (secretPicBeanList == null || secretPicBeanList.size() == 0) {
            return;
        }
        llParent = rootView.findViewById(R.id.ll_parent);
        llParent.removeAllViews();
        viewList.clear();
        // Each bar width is the screen width minus 16dp padding on both sides and minus a 4dp gap
        // between each pair of bars, divided by the bar count. For example, 360px wide at density
        // 1 with 3 videos gives (360 - 32 - 8) / 3 = 106px, using integer division.
        viewWidth = (ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dp2px(AppContext.getContext(), 16 * 2) - ScreenUtils.dp2px(AppContext.getContext(), 4) * (secretPicBeanList.size() - 1)) / secretPicBeanList.size();
        for (int i = 0; i < secretPicBeanList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.layout_video_progress, null);
            // Only bars after the first get the 4dp left margin, which matches the (n - 1) gaps
            // subtracted above.
            if (i == 0) {
                view.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, ScreenUtils.dp2px(AppContext.getContext(), 2)));
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, ScreenUtils.dp2px(AppContext.getContext(), 2));
                params.leftMargin = ScreenUtils.dp2px(AppContext.getContext(), 4);
                view.setLayoutParams(params);
            }
            llParent.addView(view);
            viewList.add(view);
        }
        // Clamps a position left over from an earlier, longer list.
        if (secretPicBeanList.size() <= playerPosition) {
            playerPosition = 0;
        }
        // The loop does not break, so the last bean whose id equals id decides the position. With
        // no match, the clamped position stays.
        for (int i = 0; i < secretPicBeanList.size(); i++) {
            if (secretPicBeanList.get(i).id.equals(id)) {
                playerPosition = i;
            }
        }
        if (playerPosition >= 0 && playerPosition < secretPicBeanList.size()) {
            createVideoViewThenAdd(secretPicBeanList.get(playerPosition).videoAddress);
            // If the big image view exists, it shows the selected item's still image.
            if (iv_big_image != null) {
                iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlResized(iv_big_image, secretPicBeanList.get(playerPosition).url);
            }
        }
        showUI();

    }


}
