/*
 * Loads gift catalogues from GiftApi for the current user, caches them as JSON through SpUtils,
 * and ensures each gift's effect file is on disk. Both fetch methods do their work in the Retrofit
 * success callback, handing each gift list to refreshGiftEffects. That method is synchronized on
 * the class, so overlapping responses check and download files one call at a time. setGiftTagIcon
 * separately picks a tag drawable for a single gift from its type flags in a fixed priority.
 */
package com.obnotro.app.room.utils;

import android.view.View;
import android.widget.ImageView;

import app.base.AppContext;
import app.room.util.R;
import app.gift.api.GiftApi;
import app.effect.EffectDownloader;
import app.effect.EffectPaths;
import app.effect.FileUtils2;
import app.util.JsonUtils;
import app.user.UserInfoUtils2;
import app.common.SpUtils;

import com.belrivex.tami.common.bean.GiftAo;
import com.obnotro.app.room.gift.Room_GiftBean;
import com.obnotro.app.room.gift.Room_GiftMap;
import com.obnotro.app.room.gift.Room_GiftMapData;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.io.File;
import java.util.List;

public class GiftUtils {

    public static void fetchGiftMapsByTabs() {
        GiftAo giftAo = new GiftAo();
        giftAo.userId = UserInfoUtils2.getUserIdString();
        giftAo.goodsSecondCategory = 0;
        // Requests tabs 1, 2 and 4 in one call; the response has one entry per tab, identified by
        // its index.
        giftAo.tabs = "1,2,4";
        GiftApi.queryGiftMapsByTabs(giftAo, new RetrofitCallback<List<Room_GiftMapData>>() {
            @Override
            public void onSuccess(List<Room_GiftMapData> giftMapsData) {
                // A null response does nothing; otherwise every entry's effects are refreshed
                // whatever its index.
                if (giftMapsData != null) {
                    for (int i = 0; i < giftMapsData.size(); i++) {
                        Room_GiftMapData giftMapData = giftMapsData.get(i);
                        refreshGiftEffects(giftMapData.goods);
                        String total = "       i = " + i + "   giftMapData.index = " + giftMapData.index;

                        // Tab index 1 is cached under giftMaps0, 2 under giftMapsBox0, and 4 under
                        // giftMapsEvents0; entries with any other index are not cached.
                        if (giftMapData.index == 1) {
                            SpUtils.putString(AppContext.getContext(),"giftMaps0",JsonUtils.toJson(giftMapData.goods));
                        }
                        if (giftMapData.index == 2) {
                            SpUtils.putString(AppContext.getContext(),"giftMapsBox0",JsonUtils.toJson(giftMapData.goods));
                        }
                        if (giftMapData.index == 4) {
                            String giftMapsLog = "   giftMapData.goods = " + JsonUtils.toJson(giftMapData.goods);
                            SpUtils.putString(AppContext.getContext(),"giftMapsEvents0",JsonUtils.toJson(giftMapData.goods));
                        }
                    }
                }
            }
        });
    }

    public static void fetchCategoryOneGiftMaps(){
        GiftAo giftAo = new GiftAo();
        giftAo.userId = UserInfoUtils2.getUserIdString();
        // Second category 1 is fetched on its own, and the whole list is cached under giftMaps1
        // before its effects are refreshed.
        giftAo.goodsSecondCategory = 1;
        GiftApi.queryGifts(giftAo, new RetrofitCallback<List<Room_GiftMap>>() {
            @Override
            public void onSuccess(List<Room_GiftMap> data) {
                SpUtils.putString(AppContext.getContext(),"giftMaps1",JsonUtils.toJson(data));
                refreshGiftEffects(data);
            }
        });
    }




    public static void setGiftTagIcon(ImageView ivTag, Room_GiftBean bean) {
        // A null bean hides the tag.
        if (bean == null) {
            ivTag.setVisibility(View.GONE);
            return;
        }
        // -1 marks that no tag applies; the checks below run in priority order and only the first
        // matching flag is used, so a fans gift that is also a luck gift shows the fans tag.
        int next = -1;
        if (bean.isFansGift()) {
            next = R.drawable.iv_gift_fans_tag;
        } else if (bean.isLuckGift()) {
            // Luck type 0 uses the default luck tag; any other luck type uses the yellow one.
            if (bean.getLuckType() == 0) {
                next = R.drawable.iv_gift_luck_tag;
            } else {
                next = R.drawable.iv_gift_luck_tag_yellow;
            }
        } else if (bean.isWeeklyGift()) {
            next = R.drawable.iv_gift_weekly_tag;
        } else if (bean.isActivityGift()) {
            next = R.drawable.iv_gift_activity_tag;
        } else if (bean.isFloatGift()) {
            next = R.drawable.float_screen_gift_icon;
        } else if (bean.isMysteryGift()) {
            next = R.drawable.iv_gift_mystery_tag;
        }
        if (next != -1) {
            ivTag.setImageResource(next);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }
    }

    // Downloads effects that are not cached yet or whose cached file has the wrong size
    private static synchronized void refreshGiftEffects(final List<Room_GiftMap> giftMaps) {
        // Null or empty lists do nothing.
        if (giftMaps == null || giftMaps.size() == 0) {
            return;
        }
        for (Room_GiftMap gift : giftMaps) {
            Room_GiftBean goods = gift.goodsDto;
            // Gifts whose effect is not an effect URL are skipped without touching disk.
            if (!EffectDownloader.isEffectUrl(goods.effect)) {
                continue;
            }
            File file = EffectPaths.getEffectFile(goods.effect);
            // A cached file whose length equals effectSize is kept; one of any other length is
            // deleted and downloaded again. When no file is found, the effect is downloaded
            // directly.
            if (file != null) {
                if (file.length() == goods.effectSize) {
                    continue;
                } else {
                    FileUtils2.deleteFile(file.getAbsolutePath());
                }
            }
            EffectDownloader.download(goods.effect);
        }
    }
}
