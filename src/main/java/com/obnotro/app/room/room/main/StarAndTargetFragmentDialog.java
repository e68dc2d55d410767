package com.obnotro.app.room.room.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;

import app.ui3.FragmentTitlePagerAdapter;
import app.room.module.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's star levels and the room targets as two tabs of one bottom sheet; newInstance(0)
 * opens the star tab, newInstance(1) the targets. The star tab needs the level info the room
 * screen last loaded (QueryLevelInfoBean.nowQueryLevelInfoBean); without its cards only the
 * targets show.
 */
public class StarAndTargetFragmentDialog extends DialogFragment {

    public static StarAndTargetFragmentDialog newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        StarAndTargetFragmentDialog dialog = new StarAndTargetFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_star_and_target, container, false);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        QueryLevelInfoBean levelInfo = QueryLevelInfoBean.nowQueryLevelInfoBean;
        if (levelInfo != null && levelInfo.cards != null && levelInfo.cards.size() >= 2) {
            // Two levels make one star and each star has a half-step and a whole-step card, so
            // level 5 (2.5 stars) opens the cards of the third star.
            int pos = Math.min(levelInfo.curLevel4Real / 2, levelInfo.cards.size() / 2 - 1);
            Bundle bundle = new Bundle();
            bundle.putInt("pos", pos);
            bundle.putInt("anchorHonorLevel", levelInfo.curLevel4Real);
            bundle.putString("data", new Gson().toJson(levelInfo.cards));
            StarContentParentFragment starFragment = new StarContentParentFragment();
            starFragment.setArguments(bundle);
            fragments.add(starFragment);
            titles.add(getString(R.string.str_my_star));
        }
        fragments.add(TargetFragment.newInstance(null));
        titles.add(getString(R.string.str_room_target));

        ViewPager viewPager = view.findViewById(R.id.vp_star_target);
        TabLayout tabLayout = view.findViewById(R.id.tl_star_target);
        viewPager.setAdapter(new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(Math.min(getArguments().getInt("index"), fragments.size() - 1));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
