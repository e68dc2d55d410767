/*
 * Binds one wish-gift row: name, price, target count, thumbnail, and a progress bar plus count
 * label that switch between an in-progress and a completed look. A null item, title, count or sent
 * value falls back to empty text or 0, and taps on the send button are reported through the
 * adapter's child-click listener.
 */
package com.obnotro.app.room.gift.wish;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.common.bean.WishGiftBean;

import app.util.ImageLoader;
import app.room.module.main.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 许愿礼物
 */
public final class WishGiftSendAdapter extends BaseQuickAdapter<WishGiftBean, BaseViewHolder> {

    public WishGiftSendAdapter() {
        super(R.layout.item_wish_gift_send);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable WishGiftBean item) {
        // Registering the send view here lets the host handle the tap through the adapter's
        // item-child click callback, together with this row's position.
        helper.addOnClickListener(R.id.tv_send);
        ImageView ivGift = helper.getView(R.id.iv_gift);
        ProgressBar progressBar = helper.getView(R.id.progress);

        helper.setText(R.id.tv_name, item == null || item.getTitle() == null ? "" : item.getTitle())
                .setText(R.id.gift_money, String.valueOf(item == null ? null : item.getPrice()))
                .setText(R.id.tv_total_num, "/" + (item == null || item.getNum() == null ? 0 : item.getNum()));

        ImageLoader.loadThumbnail(ivGift, item == null ? null : item.getUrl());

        // A target of 0 is handled on its own so the percentage below never divides by zero.
        if ((item == null || item.getNum() == null ? 0 : item.getNum()) == 0) {
            progressBar.setProgress(0);
        } else {
            // Integer math: 3 sent of a target of 12 gives 3*100/12 = 25.
            progressBar.setProgress((item == null || item.getSend() == null ? 0 : item.getSend()) * 100 / (item == null || item.getNum() == null ? 0 : item.getNum()));
        }
        //礼物已经送完
        if ((item == null || item.getSend() == null ? 0 : item.getSend()) > (item == null || item.getNum() == null ? 0 : item.getNum())) {
            helper.setText(R.id.tv_real_num, (item == null || item.getNum() == null ? 0 : item.getNum()) + "+");
            helper.setBackgroundRes(R.id.ll_gift_bg, R.drawable.ic_wish_complete);
        } else {
            helper.setText(R.id.tv_real_num, String.valueOf(item == null || item.getSend() == null ? 0 : item.getSend()));
            helper.setBackgroundRes(R.id.ll_gift_bg, R.drawable.ic_wish_conduct);
        }
    }

}
