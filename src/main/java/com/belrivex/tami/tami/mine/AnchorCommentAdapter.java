/*
 * Binds TamiCommentBean items into list rows for BaseQuickAdapter. Each row shows an avatar, a
 * name, the comment text, a recommended or not-recommended badge, and an optional timestamp.
 */
package com.belrivex.tami.tami.mine;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.tami.mine.data.TamiCommentBean;

import app.util.ImageLoader;
import core.base.app.module.R;
import app.base.AppContext;

import java.util.List;

public class AnchorCommentAdapter extends BaseQuickAdapter<TamiCommentBean, BaseViewHolder> {

    public AnchorCommentAdapter(int layoutResId, List<TamiCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TamiCommentBean item) {
        ImageView headPicView = helper.getView(R.id.iv_head_pic);
        TextView nameText = helper.getView(R.id.tv_comment_name);
        TextView descText = helper.getView(R.id.tv_comment_desc);
        TextView recommendedText = helper.getView(R.id.tv_comment_recommended);
        TextView dataText = helper.getView(R.id.tv_comment_data);
        ImageLoader.loadUrl(headPicView, item.headImg);
        // String.valueOf turns a null field into the text "null" instead of failing.
        nameText.setText(String.valueOf(item.nickname));
        descText.setText(String.valueOf(item.content));
        // Only recommend == 1 counts as recommended. Any other value, including 0 or 2, gets the
        // not-recommended text, icon and grey colour.
        recommendedText.setText(AppContext.getContext().getResources().getString(item.recommend == 1 ? R.string.str_reccommended : R.string.str_not_reccommended));
        Drawable drawable = mContext.getDrawable(item.recommend == 1 ? R.drawable.icon_comment_recommend_smile : R.drawable.icon_comment_recommend_dislike);
        // setCompoundDrawables draws using the drawable's own bounds, so without this 32×32 pixel
        // box the icon would not appear.
        drawable.setBounds(0, 0, 32, 32);
        recommendedText.setCompoundDrawables(drawable, null, null, null);
        recommendedText.setTextColor(mContext.getResources().getColor(item.recommend == 1 ? R.color.color_F23984 : R.color.color_999999));
        // The date row hides for an empty timestamp or the literal "null", which is also what
        // String.valueOf would print for a null timestamp. The text is still set in both cases.
        if (TextUtils.isEmpty(item.timestamp) || "null".equals(item.timestamp))
            dataText.setVisibility(View.GONE);
        else
            dataText.setVisibility(View.VISIBLE);
        dataText.setText(String.valueOf(item.timestamp));
    }
}
