/*
 * Static entry points for the room PK requests. Each method puts the caller's RoomPkAo into the
 * business field of a new BusinessAo and gets a RoomPkService from ServiceFactory. It then builds
 * the matching Retrofit Flowable and hands it, with the caller's RetrofitCallback, to
 * CallExecutor, which runs it. The methods return nothing, so results reach the caller only
 * through that callback. No state is kept between calls, so the methods can be called in any
 * order.
 */
package app.room.pk.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.message.pojo.RoomPkInfoMsg;
import com.obnotro.app.room.rook_pk.bean.InvitePkBean;
import com.obnotro.app.room.rook_pk.bean.RoomPeddingBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkAo;
import com.obnotro.app.room.rook_pk.bean.RoomPkListBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkMatchBean;
import com.obnotro.app.room.rook_pk.bean.RoomPkTimeBean;
import com.obnotro.app.room.rook_pk.bean.SupporterDetailsBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import app.util.StackTraceLogger;

import java.util.List;

public class RoomPkApi extends ApiBase {

    /**
     * The callback type is Object because the service declares no typed payload here;
     * cancelInvite, cancelPkMatch, closePk, muteRoom and opeConfluence work the same way.
     */
    public static void applyConfluence(RoomPkAo roomPkAo, RetrofitCallback<Object> roomPkListBeanRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        // The request body is the wrapper, not the RoomPkAo itself, so the PK fields travel under
        // business.
        CallExecutor.create(getService().applyConfluence(ao), roomPkListBeanRetrofitCallback).execute();
    }


    public static void cancelInvite(RoomPkAo roomPkAo, RetrofitCallback<Object> retrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().cancelInvite(ao), retrofitCallback).execute();
    }

    public static void cancelPkMatch(RoomPkAo roomPkAo, RetrofitCallback<Object> voidRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().cancelPkMatch(ao), voidRetrofitCallback).execute();
    }

    public static void closePk(RoomPkAo roomPkAo, RetrofitCallback<Object> voidRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().closePk(ao), voidRetrofitCallback).execute();
    }

    /**
     * Every request gets its service from ServiceFactory at call time; no instance is held in a
     * field.
     */
    private static RoomPkService getService() {
        return ServiceFactory.create(RoomPkService.class);
    }

    /**
     * The callback is typed to the RoomPkMatchBean payload that the service's
     * MiddleBaseDataWrapper carries for initPkMatch.
     */
    public static void initPkMatch(RoomPkAo roomPkAo, RetrofitCallback<RoomPkMatchBean> RoomPkMatchBeanRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().initPkMatch(ao), RoomPkMatchBeanRetrofitCallback).execute();
    }

    public static void invitePk(RoomPkAo roomPkAo, RetrofitCallback<InvitePkBean> retrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().invitePk(ao), retrofitCallback).execute();
    }

    /**
     * The payload type is RoomPkInfoMsg, the same type queryPkInfo returns.
     */
    public static void invitePkHandle(RoomPkAo roomPkAo, RetrofitCallback<RoomPkInfoMsg> retrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().invitePkHandle(ao), retrofitCallback).execute();
    }

    public static void muteRoom(RoomPkAo roomPkAo, RetrofitCallback<Object> voidRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().muteRoom(ao), voidRetrofitCallback).execute();
    }

    public static void opeConfluence(RoomPkAo roomPkAo, RetrofitCallback<Object> obj) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().opeConfluence(ao), obj).execute();
    }

    /**
     * Goes to the activity module's queryPkSupporters endpoint, while querySupporters uses the
     * voice-room one; both yield SupporterDetailsBean.
     */
    public static void queryActivitySupporters(RoomPkAo roomPkAo, RetrofitCallback<SupporterDetailsBean> supporterDetailsBeanRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().queryActivitySupporters(ao), supporterDetailsBeanRetrofitCallback).execute();
    }

    /**
     * queryFreeRooms and queryInviteMsg share the List<RoomPkListBean> result type, the bean that
     * RoomPkChooseAdapter displays.
     */
    public static void queryFreeRooms(RoomPkAo roomPkAo, RetrofitCallback<List<RoomPkListBean>> retrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().queryFreeRooms(ao), retrofitCallback).execute();
    }

    public static void queryInviteMsg(RoomPkAo roomPkAo, RetrofitCallback<List<RoomPkListBean>> retrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().queryInviteMsg(ao), retrofitCallback).execute();
    }

    /**
     * The result type is a single RoomPeddingBean, not a list.
     */
    public static void queryPendingInfo(RoomPkAo roomPkAo, RetrofitCallback<RoomPeddingBean> roomPkListBeanRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().queryPendingInfo(ao), roomPkListBeanRetrofitCallback).execute();
    }

    public static void queryPkInfo(RoomPkAo roomPkAo, RetrofitCallback<RoomPkInfoMsg> roomPkInfoMsgRetrofitCallback) {
        // Records the calling method under the tag queryPkInfo before the request is built; no
        // other request here is traced this way.
        StackTraceLogger.traceCallerMethod("queryPkInfo");
        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().queryPkInfo(ao), roomPkInfoMsgRetrofitCallback).execute();
    }

    public static void querySupporters(RoomPkAo roomPkAo, RetrofitCallback<SupporterDetailsBean> supporterDetailsBeanRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().querySupporters(ao), supporterDetailsBeanRetrofitCallback).execute();
    }

    /**
     * The result is a list of RoomPkTimeBean, served by the queryRoomPkTimeOption method header.
     */
    public static void queryPkTimeOptions(RoomPkAo roomPkAo, RetrofitCallback<List<RoomPkTimeBean>> RoomPkTimeBeanRetrofitCallback) {

        BusinessAo<RoomPkAo> ao = new BusinessAo<>();

        ao.business = roomPkAo;
        CallExecutor.create(getService().queryPkTimeOptions(ao), RoomPkTimeBeanRetrofitCallback).execute();
    }
}
