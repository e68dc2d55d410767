package app.gift.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import f.c.i_2;

import java.util.List;

import r.r.a_2;
import r.r.k_2;
import r.r.o_2;

import whh.gift.GiftMap;
import whh.gift.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.MysteryGiftDetail;
import whh.gift.bean.QueryMysteryGiftDetail;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

/**
 * All four methods post to the same path "/". They differ only in their appId, method and module
 * strings, so those strings must stay unique per operation.
 */
public interface GiftService {

    // 查询礼物列表
    @k_2({"appId:v.g.queryGoods", "method:queryGoods", "module:goods"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<GiftMap>>> queryGifts(@a_2 BusinessAo<GiftAo> ao);

    // 生成商品
    @k_2({"appId:v.g.goodsRelease", "method:goodsRelease", "module:goods"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<GoodsReleaseResult>>> releaseGoods(@a_2 BusinessAo<GoodsAo> ao);

    // 查询盲盒详情
    @k_2({"appId:v.statis.queryMysteryGiftDetail", "method:queryMysteryGiftDetail", "module:vivalive-statistic"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<MysteryGiftDetail>>> queryMysteryGiftDetail(@a_2 BusinessAo<QueryMysteryGiftDetail> ao);

    // 赠送礼物
    @k_2({"appId:v.o.sendGift", "method:sendGift", "module:vivalive-order"})
    @o_2("/")
    i_2<MiddleBaseDataWrapper<SendGiftResult>> sendGift(@a_2 BusinessAo<SendGiftAo> ao);
}
