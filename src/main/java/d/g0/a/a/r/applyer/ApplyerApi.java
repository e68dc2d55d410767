/*
 * Sends a room's two seat-queue requests to the backend's RoomApi: a paged query of the applicants
 * and a status update for one applicant. Each method fills its request object, sets it as the
 * business field of a BusinessAo, and hands the Retrofit call together with the caller's callback
 * to CallHelper's executor.
 */
package d.g0.a.a.r.applyer;

import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.room.applyer.ApplyerBean;
import com.obnotro.app.room.room.data.Ao.QueryApplyerAo;
import com.obnotro.app.room.room.data.Ao.UpdateApplyerAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.CallHelper;
import app.network.ServiceFactory;
import app.room.api2.RoomApi;

/**
 * 上麦申请队列：查询与处理（同意 1 / 拒绝 2）
 */
public class ApplyerApi {

    /**
     * pageNo and pageSize go to the server unchanged; no range is checked here.
     */
    public static void queryApplyers(String roomId, int pageNo, int pageSize, RetrofitCallback<ApplyerBean> callback) {
        QueryApplyerAo ao = new QueryApplyerAo();
        ao.roomId = roomId;
        ao.pageNo = pageNo;
        ao.pageSize = pageSize;
        BusinessAo<QueryApplyerAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create(ServiceFactory.create(RoomApi.class).queryApplySeatQueue(reqAo), callback).execute();
    }

    /**
     * roomId is an int here, while queryApplyers takes it as a String.
     */
    public static void updateApplyer(String targetAppId, String targetUserId, int roomId, int status, int seatType, RetrofitCallback<Object> callback) {
        UpdateApplyerAo ao = new UpdateApplyerAo();
        ao.targetAppId = targetAppId;
        ao.targetUserId = targetUserId;
        ao.roomId = roomId;
        ao.status = status;
        ao.seatType = seatType;
        BusinessAo<UpdateApplyerAo> reqAo = new BusinessAo<>();
        reqAo.business = ao;
        CallHelper.CallExecutor.create(ServiceFactory.create(RoomApi.class).updateApplySeatQueue(reqAo), callback).execute();
    }
}
