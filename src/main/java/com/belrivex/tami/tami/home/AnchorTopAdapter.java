/*
 * Binds QueryStatusListBean items to item_anchor_top rows: a head image, a background that
 * switches to another drawable for users listed in the stored hadClickVideoState JSON, and a tap
 * on the head that opens VideoViewPagerActivity. The tap passes the tapped item and the adapter's
 * list as JSON extras and records the source in RuntimeState.draftText.
 */
package com.belrivex.tami.tami.home;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.tami.tami.home.data.QueryStatusListBean;

import app.base.AppContext;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.activity.ActivityTracker;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.ui2.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnchorTopAdapter extends BaseQuickAdapter <QueryStatusListBean, BaseViewHolder> {
    public AnchorTopAdapter(List <QueryStatusListBean> leaderboardBeans) {
        super(R.layout.item_anchor_top, leaderboardBeans);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QueryStatusListBean item) {
        if (item == null)
            return;
        ImageView roundedImageView = helper.getView(R.id.iv_head);
        ImageLoader.loadUrlResized(roundedImageView, item.headImg);
        // The clicked-ids JSON is read and parsed on every bind; an empty value skips the check
        // and the default background stays.
        String json = SpUtils.getString(AppContext.getContext(), PrefKeys.hadClickVideoState, "");//已点击
        SimpleDraweeView ivBg = helper.getView(R.id.iv_bg);
        ImageLoader.loadFrescoResource(R.drawable.iv_head_bg_ku, ivBg);
        if (!TextUtils.isEmpty(json)) {
            Type listType = new TypeToken <ArrayList <String>>() {}.getType();
            Gson gson = new Gson();
            List <String> result = gson.fromJson(json, listType);
            if (result != null && result.contains(item.userId)) {
                ivBg.setImageResource(R.drawable.iv_quanbai);
            }
        }

        roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                intent.putExtra("nowItem", new Gson().toJson(item));
                List <QueryStatusListBean> newList = new ArrayList <>();
                // Only index 0 is compared with the signed-in user's id, so that entry is left out
                // of the list passed on, while the same user at any later index is still included.
                for (int i = 0; i < getData().size(); i++) {
                    if (i == 0 && getData().get(i).userId.equals(UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId)) {
                        continue;
                    }
                    newList.add(getData().get(i));
                }
                intent.putExtra("list", new Gson().toJson(newList));
                ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                RuntimeState.draftText = "AnchorTopAdapter";
            }
        });
    }
}
