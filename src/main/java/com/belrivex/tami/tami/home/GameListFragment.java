/*
 * Shows the signed-in user's nickname and avatar, plus either a gold count for VIP users or a
 * join-VIP button, above a list of games parsed from the "url_game_list" config value. Tapping a
 * game opens VipJoinDialog for non-VIP users and otherwise passes the game's subCategory to
 * IActivityService.addView. setUI runs in afterInject and again in onResume, so the header
 * reflects user changes made on other screens, such as the purchase screen. The "isActivity"
 * bundle flag switches to a header with a back button.
 */
package com.belrivex.tami.tami.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ConfigManager;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.tami.ui.SpacingItemDecoration;
import lib.app.client.main.R;
import app.dialog4.VipJoinDialog;
import app.service.ServiceLocator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.activity.IActivityService;
import com.belrivex.tami.common.base.BaseFragment;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.common.widget.ResizableImageView;
import com.belrivex.tami.tami.ActivityMgr;
import com.belrivex.tami.tami.home.data.GameBean;

import app.base.AppContext;
import app.common.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_beans_num, ll_join_vip;

    private TextView tv_nickname, tv_beans_num;

    private RadiusImageView iv_avatar;

    private RecyclerView recyclerView_games;

    /**
     * Each row loads the game's picUrl. The VIP check happens at tap time, so a user who becomes
     * VIP can open games without the list being reloaded.
     */
    public BaseQuickAdapter adapter = new BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.item_game_list) {
        @Override
        public void convert(BaseViewHolder helper, final GameBean item) {
            ResizableImageView iv_game_pic = helper.getView(R.id.iv_game_pic);
            ImageLoader.loadUrlResized(iv_game_pic, item.picUrl);
            iv_game_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoUtils2.isVip()) {
                        new VipJoinDialog(getActivity()).show();
                    } else {
                        ServiceLocator.getService(IActivityService.class).addView(item.subCategory);
                    }
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gamelist;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);

        int stausHeight = ScreenUtils.getStatusBarHeight(getActivity());
        View view_top = view.findViewById(R.id.statusBarHeight);
        view_top.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, stausHeight));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When true, the title is hidden and a header with a back button is shown; the back
            // listener is registered only in this case.
            boolean isActivity = bundle.getBoolean("isActivity", false);
            if (isActivity) {

                view.findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.ll_game_top).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_back).setOnClickListener(this);
            }
        }

        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_beans_num = (TextView) view.findViewById(R.id.tv_beans_num);
        iv_avatar = (RadiusImageView) view.findViewById(R.id.iv_avatar);
        ll_beans_num = (LinearLayout) view.findViewById(R.id.ll_beans_num);
        ll_join_vip = (LinearLayout) view.findViewById(R.id.ll_join_vip);
        recyclerView_games = (RecyclerView) view.findViewById(R.id.recyclerView_games);

        ll_beans_num.setOnClickListener(this);
        ll_join_vip.setOnClickListener(this);

        setUI();

        int spacing = ScreenUtils.dp2px(AppContext.getContext(), 12);
        // 12dp is passed as the decoration's last spacing argument, and the other three are zero.
        SpacingItemDecoration decoration = new SpacingItemDecoration(0, 0, 0, spacing);
        recyclerView_games.addItemDecoration(decoration);
        recyclerView_games.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView_games.setAdapter(adapter);

        // A missing or empty config value gives an empty list instead of being parsed.
        String json = ConfigManager.getConfigValue("url_game_list");
        List<GameBean> data = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            data = new Gson().fromJson(json, new TypeToken<ArrayList<GameBean>>() {
            }.getType());
        }
        adapter.setNewData(data);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(ll_beans_num)) {
            ActivityMgr.startPurchase(getActivity(), "11", 0);
        } else if (v.equals(ll_join_vip)) {
            new VipJoinDialog(getActivity()).show();
        } else if (v.getId() == R.id.iv_back){
            if (getActivity() != null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUI();
    }

    /**
     * If no user info is stored, returns early and leaves the header views as they were.
     */
    private void setUI() {
        UserInfoBean userInfo = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo;
        if (userInfo == null) {
            return;
        }

        tv_nickname.setText(userInfo.nickname);
        ImageLoader.loadUrlResized(iv_avatar, userInfo.headImg);

        if (userInfo.isVip()) {
            ll_beans_num.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the header does not
            // shift between the two states.
            ll_join_vip.setVisibility(View.INVISIBLE);
            // The gold value is turned into text by concatenating it with an empty string.
            tv_beans_num.setText(userInfo.gold + "");
        } else {
            ll_beans_num.setVisibility(View.INVISIBLE);
            ll_join_vip.setVisibility(View.VISIBLE);
        }
    }
}
