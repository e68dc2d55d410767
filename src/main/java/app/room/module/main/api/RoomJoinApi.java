/*
 * Sends a queryJoinRoom request to the vivalive-voice-room module. requestJoinRoom wraps the
 * caller's JoinRoomAo in a BusinessAo, builds the Retrofit call through ServiceFactory, and hands
 * it with the callback to CallExecutor, which delivers an InviteRoomMsg.
 */
package app.room.module.main.api;

import com.belrivex.tami.common.bean.InviteRoomMsg;
import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Asks the backend for a room the user can join now (the invite the home screen shows).
 */
public class RoomJoinApi extends ApiBase {

    public interface Service {
        /**
         * Every call posts to the root path, and these headers pick the handler, so a new method
         * needs its own appId and method pair.
         */
        @Headers({"appId:v.v.r.queryJoinRoom", "method:queryJoinRoom", "module:vivalive-voice-room"})
        @POST("/")
        Flowable<MiddleBaseDataWrapper<InviteRoomMsg>> queryJoinRoom(@Body BusinessAo<JoinRoomAo> ao);
    }

    public static void requestJoinRoom(JoinRoomAo joinRoomAo, RetrofitCallback<InviteRoomMsg> callback) {
        BusinessAo<JoinRoomAo> businessAo = new BusinessAo<>();
        businessAo.business = joinRoomAo;
        CallExecutor.create(ServiceFactory.create(Service.class).queryJoinRoom(businessAo), callback).execute();
    }
}
