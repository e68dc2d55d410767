/*
 * Holds a single static goods list shared across the app, null until assigned.
 */
package app.gift;

import java.util.List;

import whh.gift.bean.GoodsReleaseResult;

public class GiftGoodsCache {

    public static List<GoodsReleaseResult> goodsList;

}
