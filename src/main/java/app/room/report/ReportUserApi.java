/*
 * Sends a user report: reportUser wraps the ReportUserAo in a BusinessAo, calls RoomApi.reportUser
 * and runs it through CallExecutor. The response goes to a callback typed with a raw Map.
 */
package app.room.report;

import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.room.data.Ao.ReportUserAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api2.RoomApi;
import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.Map;

public class ReportUserApi extends ApiBase {
    private static RoomApi getApi() {
        return ServiceFactory.create(RoomApi.class);
    }

    public static void reportUser(ReportUserAo ao, RetrofitCallback<Map> retrofitCallback) {
        BusinessAo<ReportUserAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        CallExecutor.create(getApi().reportUser(businessAo), retrofitCallback).execute();
    }


}
