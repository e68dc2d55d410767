/*
 * Static helpers that wrap a request object in a BusinessAo, call the matching RankApi endpoint
 * and pass the resulting Flowable with the caller's callback to CallExecutor. A fresh RankApi is
 * requested from ServiceFactory on each call. The methods return nothing, so results reach the
 * caller only through the RetrofitCallback.
 */
package app.room.rank;

import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.room.data.UserContributionCharisma;
import com.obnotro.app.room.room.rank.RoomContributionAo;
import com.obnotro.app.room.room.rank.RoomContributionBean;
import com.obnotro.app.room.room.rank.RoomRankAo;
import com.obnotro.app.room.room.rank.RoomRankData;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

public class RoomRankApi extends ApiBase {

    private static RankApi getApi() {
        return ServiceFactory.create(RankApi.class);
    }

    /**
     * The callback is typed with RoomRankData, the payload type inside the endpoint's
     * MiddleBaseDataWrapper.
     */
    public static void queryAllRoomRank(RoomRankAo roomRankAo,RetrofitCallback<RoomRankData> callback){
        BusinessAo<RoomRankAo> aoBusinessAo = new BusinessAo<>();
        aoBusinessAo.business = roomRankAo;

        CallExecutor.create(getApi().queryAllRoomRankList(aoBusinessAo),callback).execute();
    }

    /**
     * Calls queryRoomContributionList; queryTopContributionList below takes the same request type
     * but reaches a different endpoint through its headers.
     */
    public static void queryRoomContribution(RoomContributionAo roomContributionAo, RetrofitCallback<RoomContributionBean> callback){
        BusinessAo<RoomContributionAo> aoBusinessAo = new BusinessAo<>();
        aoBusinessAo.business = roomContributionAo;

        CallExecutor.create(getApi().queryRoomContributionList(aoBusinessAo),callback).execute();
    }

    public static void queryTopContributionList(RoomContributionAo roomContributionAo, RetrofitCallback<RoomContributionBean> callback){
        BusinessAo<RoomContributionAo> aoBusinessAo = new BusinessAo<>();
        aoBusinessAo.business = roomContributionAo;

        CallExecutor.create(getApi().queryTopContributionList(aoBusinessAo),callback).execute();
    }

    /**
     * Sends a CommonAo as the business body, unlike the room-specific request types of the other
     * helpers.
     */
    public static void queryUserContributionCharisma(@org.jetbrains.annotations.NotNull CommonAo ao, @org.jetbrains.annotations.NotNull RetrofitCallback<UserContributionCharisma> retrofitCallback) {
        BusinessAo<CommonAo> aoBusinessAo = new BusinessAo<>();
        aoBusinessAo.business = ao;

        CallExecutor.create(getApi().queryUserContributionCharisma(aoBusinessAo),retrofitCallback).execute();
    }
}
