/*
 * Retrofit declaration of the badge wall request.
 */
package remote.app.api.client.badge;

import com.belrivex.tami.common.user.BusinessAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import daldelor.badge.call.impl.BadgeAo;
import daldelor.badge.call.impl.UserBadgeWallBean;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Requests post to the base URL root; the appId, method and module headers carry the routing, and
 * the answer comes wrapped in MiddleBaseDataWrapper.
 */
public interface BadgeService {
    //用户勋章墙
    @Headers({
            "appId:v.u.queryUserBadgeWall",
            "method:queryUserBadgeWall",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserBadgeWallBean>> queryUserBadgeWall(@Body BusinessAo<BadgeAo> ao);
}
