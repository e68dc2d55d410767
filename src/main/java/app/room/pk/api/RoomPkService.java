/*
 * Retrofit declaration of the room PK endpoints. Every method POSTs to the base URL root with the
 * BusinessAo serialized as the body, so only the appId, method and module headers tell the
 * requests apart. Each returns a Flowable of MiddleBaseDataWrapper around its payload type, and
 * RoomPkApi passes it to CallExecutor.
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
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RoomPkService {

    /**
     * Fifteen of the sixteen endpoints use module vivalive-voice-room with an appId starting
     * v.v.r.; only queryActivitySupporters targets vivalive-activity.
     */
    @Headers({
            "appId:v.v.r.applyConfluence",
            "method:applyConfluence",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> applyConfluence(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * The headers differ from the Java name here (appId invitePkCancel, method inviteCancel).
     * Renaming the Java method leaves the request unchanged, but editing a header changes which
     * operation runs.
     */
    @Headers({
            "appId:v.v.r.invitePkCancel",
            "method:inviteCancel",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> cancelInvite(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.cancelPkMatch",
            "method:cancelPkMatch",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> cancelPkMatch(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.closePk",
            "method:closePk",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> closePk(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * The method header is initMatch, not initPkMatch.
     */
    @Headers({
            "appId:v.v.r.initPkMatch",
            "method:initMatch",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomPkMatchBean>> initPkMatch(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * The method header is invite, and the response carries an InvitePkBean.
     */
    @Headers({
            "appId:v.v.r.invitePk",
            "method:invite",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<InvitePkBean>> invitePk(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * Returns RoomPkInfoMsg, the same payload type as queryPkInfo.
     */
    @Headers({
            "appId:v.v.r.invitePkHandle",
            "method:inviteHandle",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomPkInfoMsg>> invitePkHandle(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.muteRoom",
            "method:muteRoom",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> muteRoom(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.opeConfluence",
            "method:opeConfluence",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> opeConfluence(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * queryFreeRooms and queryInviteMsg both return List<RoomPkListBean> and are told apart only
     * by their headers.
     */
    @Headers({
            "appId:v.v.r.queryFreeRooms",
            "method:queryFreeRooms",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomPkListBean>>> queryFreeRooms(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.queryInviteMsg",
            "method:queryInviteMsg",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomPkListBean>>> queryInviteMsg(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.queryPendingInfo",
            "method:queryPendingInfo",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomPeddingBean>> queryPendingInfo(@Body BusinessAo<RoomPkAo> businessAo);

    @Headers({
            "appId:v.v.r.queryPkInfo",
            "method:queryPkInfo",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RoomPkInfoMsg>> queryPkInfo(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * Shares the method header queryPkSupporters with queryActivitySupporters; only appId and
     * module separate the two requests.
     */
    @Headers({
            "appId:v.v.r.queryPkSupporters",
            "method:queryPkSupporters",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SupporterDetailsBean>> querySupporters(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * The Java name says Options, while the headers use queryRoomPkTimeOption.
     */
    @Headers({
            "appId:v.v.r.queryRoomPkTimeOption",
            "method:queryRoomPkTimeOption",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<RoomPkTimeBean>>> queryPkTimeOptions(@Body BusinessAo<RoomPkAo> businessAo);

    /**
     * appId prefix v.acti. and module vivalive-activity, with the same body and result types as
     * querySupporters.
     */
    @Headers({
            "appId:v.acti.queryPkSupporters",
            "method:queryPkSupporters",
            "module:vivalive-activity"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SupporterDetailsBean>> queryActivitySupporters(@Body BusinessAo<RoomPkAo> businessAo);

}
