/*
 * Hosts a ViewPager of video pages built from intent extras. Without "datalist", it builds one
 * VideoFragment per entry of the "list" JSON and opens on the entry matching "nowItem" by userId.
 * With a non-empty "datalist", it builds a single PersonalVideoFragment. Pages ask it to change
 * page through EventBus, and it keeps a static cache of user details that VideoFragment reads and
 * fills. Leaving stops the player shared through TamiService.
 */
package com.belrivex.tami.tami.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.service.ServiceLocator;
import app.ui2.R;
import app.util.JsonUtils;
import app.util.StackTraceLogger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.base.BaseActivity;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import com.ixdenex.live.player.base.VideoPlayer;
import app.ui3.FragmentTitlePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VideoViewPagerActivity extends BaseActivity {
    public ViewPager viewPager;

    /**
     * The event bus is unregistered and the shared player stopped on finish, and in onDestroy
     * if the activity is still registered. This method runs only when the activity itself calls finish.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
        // The player belongs to TamiService rather than to this activity, so it is stopped
        // explicitly here.
        VideoPlayer player = (VideoPlayer) ServiceLocator.getService(TamiService.class).getIjkPlayer();
        player.stop();

    }

    /**
     * Static, so entries outlive this activity and are shared by every VideoFragment, keyed by
     * userId.
     */
    public static  HashMap<String, TamiGoddessDetail> goddessCache=new HashMap<>();

    @Override
    public void initData() {
        super.initData();
        // Registered before any page exists so that skip requests from the first pages are
        // received.
        EventBus.getDefault().register(this);

        String nowItem = getIntent().getStringExtra("nowItem");
        String userinfo = getIntent().getStringExtra("userinfo");
        String list = getIntent().getStringExtra("list");
        String datalist = getIntent().getStringExtra("datalist");
        String id = getIntent().getStringExtra("id");


        viewPager = findViewById(R.id.viewPager);
        List<Fragment> mFragmentList = new ArrayList<>();
        int currentItemPos=0;


        // TextUtils.isEmpty treats both a missing extra and "" as list mode.
        if (TextUtils.isEmpty(datalist)) {
            QueryStatusListBean bean = JsonUtils.fromJson(nowItem, QueryStatusListBean.class);

            Type type = new TypeToken<ArrayList<QueryStatusListBean>>() {
            }.getType();

            List<QueryStatusListBean> beanList = new Gson().fromJson(list, type);



            for (int i = 0; i < beanList.size(); i++) {
                Fragment fragment = new VideoFragment();
                Bundle bundle = new Bundle();

                bundle.putString("myItem", new Gson().toJson(beanList.get(i)));
                bundle.putInt("myPosition", i);
                bundle.putInt("allSize", beanList.size());

                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
                // If several entries share the userId, the last one wins. With users A, B, A and
                // nowItem A, the pager opens on index 2.
                if(TextUtils.equals(beanList.get(i).userId,bean.userId)){
                    currentItemPos=i;
                }
            }
        } else {
            Type type = new TypeToken<ArrayList<TamiSecretPicBean>>() {
            }.getType();
            List<TamiSecretPicBean> secretPicBeanList = new Gson().fromJson(datalist, type);

            // A null or empty clip list leaves the pager with no pages at all.
            if (secretPicBeanList != null && secretPicBeanList.size() > 0) {
                Fragment fragment = new PersonalVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("datalist", datalist);
                bundle.putString("userinfo", userinfo);
                bundle.putString("id", id);
                fragment.setArguments(bundle);

                mFragmentList.add(fragment);
            }
        }


        ArrayList<String> titles = new ArrayList<>();


        // The titles list is empty; only the fragment list defines the pages.
        FragmentTitlePagerAdapter fragmentPageAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(),
                mFragmentList, titles);
        viewPager.setAdapter(fragmentPageAdapter);
        viewPager.setCurrentItem(currentItemPos);
        // One page on each side stays alive, so neighbours are created and start their detail load
        // before they are shown.
        viewPager.setOffscreenPageLimit(1);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When finish already unregistered, this check skips both the unregister and the second
        // player stop.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            VideoPlayer player = (VideoPlayer) ServiceLocator.getService(TamiService.class).getIjkPlayer();
            player.stop();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videoviewpager;
    }

    /**
     * Delivered on the main thread because it moves the pager. Events with any other KEY are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(EventBusBaseData data){
        if (TextUtils.equals(data.KEY, EventBusBaseData.videoPlayerSetCurrentItem)) {
            String pos = data.map.get("pos");
            // The "pos" string is parsed back into the page index, for example "3" selects page 3.
            viewPager.setCurrentItem(Integer.parseInt(pos));
            StackTraceLogger.logTagged("OkHttpResult", "getPos  " + pos);
        }
    }
}
