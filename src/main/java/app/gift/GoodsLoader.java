/*
 * Requests the goods list for the current user, whose ID comes from the stored register record,
 * and hands the result to the caller's callback.
 */
package app.gift;

import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.gift.api.GiftApi;
import app.base.AppContext;
import app.user.UserInfoUtils2;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;

public class GoodsLoader {

    public static void loadGoods(RetrofitCallback<List<GoodsReleaseResult>> callback){
        GoodsAo ao = new GoodsAo();
        ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        GiftApi.releaseGoods(ao,callback);
    }
}
