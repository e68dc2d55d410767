/*
 * Builds a two-page pager for one pos, with a tab strip on top. Page 0 is a StarContentFragment
 * with mypos 0 and page 1 is one with mypos 1. Both pages receive the same raw "data" JSON. All
 * setup runs from lazyInit through initView. The tab titles are stored in strings, which
 * getTabView reads by index, so strings is filled before the tabs get their custom views. Each
 * custom tab holds two text views with the same text. The selection listener shows tv_select on
 * the chosen tab and tv on the others.
 */
package com.obnotro.app.room.room.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;

import app.ui3.FragmentTitlePagerAdapter;
import app.room.module.core.R;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class StarContentParentFragment extends LazyBaseFragment {
    /**
     * Tab titles in page order. initView fills this list and getTabView reads it by tab index.
     */
    private List<String> strings;
    public ViewPager vp_parent;
    public TabLayout tablayout;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_content_parent;
    }


    private void initView(View rootview) {
        int pos=getArguments().getInt("pos");
        int anchorHonorLevel=getArguments().getInt("anchorHonorLevel");
        String content=getArguments().getString("data");
        Gson gson = new Gson();
        List<QueryLevelInfoBean.Card> cards = gson.fromJson(content, new TypeToken<ArrayList<QueryLevelInfoBean.Card>>() {
        }.getType());
        vp_parent=rootview.findViewById(R.id.vp_parent);
        tablayout= rootview.findViewById(R.id.tl_rank);
        List<Fragment> list=new ArrayList<>();
        // The two children differ only in mypos. Each receives the unparsed JSON string and parses
        // its own copy.
        StarContentFragment fragment1 = new StarContentFragment();
        Bundle bundle1=new Bundle();
        bundle1.putInt("pos",pos);
        bundle1.putInt("mypos",0);
        bundle1.putString("data",content);
        fragment1.setArguments(bundle1);
        list.add(fragment1);
        StarContentFragment fragment2 = new StarContentFragment();
        Bundle bundle2=new Bundle();
        bundle2.putInt("pos",pos);
        bundle2.putInt("mypos",1);
        bundle2.putString("data",content);
        fragment2.setArguments(bundle2);
        list.add(fragment2);
        this.strings=new ArrayList<>();
        // The titles follow the children's labels. For example, pos 3 gives "3.5" for page 0 and
        // "4" for page 1.
        strings.add(AppContext.getContext().getString(R.string.str_star_target, (pos+0.5)+""));
        strings.add(AppContext.getContext().getString(R.string.str_star_target, (pos+1)+""));
        // A limit of 2 keeps both pages attached to the pager while the user switches between
        // them.
        vp_parent.setOffscreenPageLimit(2);
        try {
            FragmentTitlePagerAdapter fragmentTitlePagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), list, strings);
            vp_parent.setAdapter(fragmentTitlePagerAdapter);
            tablayout.setupWithViewPager(vp_parent);
            // setupWithViewPager creates one tab per adapter page, and then each tab gets a custom
            // view. Tab 0 is highlighted by hand because the listener is registered after this
            // loop.
            for (int i = 0; i < tablayout.getTabCount(); i++) {
                TabLayout.Tab tab = tablayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(getTabView(i));
                    if(i==0){
                        updateTabTextView(tab,true);
                    }
                }
            }
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabTextView(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabTextView(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch (Exception e){

        }
        // This is true for odd anchorHonorLevel. For example, level 3 gives 4 % 2 == 0 and opens
        // on page 1, while level 2 stays on page 0. Changing the page moves the tab selection, and
        // the listener then swaps the highlight.
        if((anchorHonorLevel+1)%2==0){
            vp_parent.setCurrentItem(1);
        }
    }

    /**
     * Does nothing when the tab, tab.getText() or the tab's custom view is null.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null || tab.getText() == null)
            return;
        View rootView = tab.getCustomView();
        if(rootView==null)return;
        updateTabTextView0(isSelected, rootView);
    }

    /**
     * The same text is in both views. Only their visibility changes, so tv_select shows for the
     * selected tab and tv shows otherwise.
     */
    private void updateTabTextView0(boolean isSelected, View rootView) {
        if (isSelected) {
            rootView.findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.tv_select).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
    }
    /**
     * Both text views get strings.get(i), so i has to be a valid index into the titles filled in
     * initView.
     */
    public View getTabView(int i) {
        View tabItem = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.room_tab_item_star_task, null);
        TextView tv = tabItem.findViewById(R.id.tv);
        TextView tv_select = tabItem.findViewById(R.id.tv_select);
        tv.setText(strings.get(i));
        tv_select.setText(strings.get(i));
        return tabItem;
    }

    @Override
    public void lazyInit(View rootView) {
        initView(rootView);
    }
}
