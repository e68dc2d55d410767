/*
 * Retrofit interface in which each call posts a BusinessAo body to the same relative path "/".
 * Calls are told apart only by three headers: appId, method and module. Each method returns an
 * RxJava Flowable of MiddleBaseDataWrapper around its payload type, and UserApi pairs it with a
 * RetrofitCallback of that same payload type. The module header takes the values user,
 * vivalive-anchor, vivalive-voice-room, vivalive-ms or vivalive-vcm, so a new call needs all three
 * headers set to the exact strings the server routes on.
 */
package app.dialog.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiEditAo;
import com.belrivex.tami.common.user.DaldeLorGoddessDetail;
import com.belrivex.tami.common.user.UserInfoBean;
import com.obnotro.app.room.mine.data.Room_AppOssToken;
import com.obnotro.app.room.mine.data.Room_MessageCodeAo;
import com.obnotro.app.room.mine.data.Room_OssTokenAo;
import com.obnotro.app.room.mine.data.Room_UserAo;
import com.obnotro.app.room.mine.data.Room_UserEditAo;
import com.obnotro.app.room.mine.data.Room_UserLevelDetailBean;
import com.obnotro.app.room.room.data.UpAnchorInfoAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method posts to "/", so the headers are the only part of a request that marks which call
 * it is.
 */
public interface UserService {
    //第三方授权登录
    @Headers({
            "appId:v.u.thirdAuth",
            "method:thirdAuth",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RegisterBean>> thirdAuth(@Body BusinessAo<Room_UserAo> map);


    //发送短信验证码
    @Headers({
            "appId:v.u.sendMessage",
            "method:sendMessage",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> sendMessage(@Body BusinessAo<Room_MessageCodeAo> map);


    //查询账户信息
    @Headers({
            "appId:v.u.queryUser",
            "method:queryUser",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUser(@Body BusinessAo<Room_UserEditAo> map);


    /**
     * Follows the user-module pattern, where the appId is a dotted prefix followed by the same
     * name as the method header.
     */
    @Headers({
            "appId:v.u.incrExp",
            "method:incrExp",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> incrExp(@Body BusinessAo<Room_UserAo> map);


    /**
     * Same request type as incrExp, but the payload is a Room_UserLevelDetailBean.
     */
    @Headers({
            "appId:v.u.queryUserLevelDetail",
            "method:queryUserLevelDetail",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Room_UserLevelDetailBean>> queryUserLevelDetail (@Body BusinessAo<Room_UserAo> map);

    //通过userId查找用户信息--其他人查看
    @Headers({
            "appId:v.u.queryUserOthers",
            "method:queryUserOthers",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserOthers(@Body BusinessAo<Room_UserEditAo> map);


    //通过vsid查找用户信息
    @Headers({
            "appId:v.u.queryUserVsid",
            "method:queryUserVsid",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserVsid(@Body BusinessAo<Room_UserEditAo> map);

    //查找主播详情接口
    @Headers({
            "appId:v.a.queryAnchorInfo",
            "method:queryAnchorInfo",
            "module:vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryAnchorInfo(@Body BusinessAo<Room_UserEditAo> map);

    //刷新用户信息
    @Headers({
            "appId:v.u.refreshToken",
            "method:refreshToken",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RegisterBean>> refreshToken(@Body BusinessAo<Room_UserAo> map);

    //接口内容审核
    @Headers({
            "appId:v.u.contentReview",
            "method:contentReview",
            "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> contentReview(@Body BusinessAo<Room_UserAo> map);

    /**
     * Anchor-module call taking a TamiEditAo. Its payload type DaldeLorGoddessDetail is also what
     * updateFansTitle returns.
     */
    @Headers({
            "appId:v.a.getAngleInfoByUserId",
            "method:getAngleInfoByUserId",
            "module:vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<DaldeLorGoddessDetail>> getAngleInfoByUserId(@Body BusinessAo<TamiEditAo> map);
    /**
     * The voice-room appId uses a three-part prefix, and the payload is a full UserInfoBean.
     */
    @Headers({
            "appId:v.v.r.queryFansTitle",
            "method:queryFansTitle",
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryFansTitle(@Body BusinessAo<Room_UserEditAo> map);

    /**
     * The body is UpAnchorInfoAo, while queryFansTitle above takes Room_UserEditAo.
     */
    @Headers({
            "appId:v.v.r.updateFansTitle",
            "method:updateFansTitle" ,
            "module:vivalive-voice-room"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<DaldeLorGoddessDetail>> updateFansTitle(@Body BusinessAo<UpAnchorInfoAo> map);

    /**
     * The Java name uploadOssToken maps to the method header upload in the vivalive-ms module.
     */
    @Headers({
            "appId:v.ms.upload",
            "method:upload" ,
            "module:vivalive-ms"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Room_AppOssToken>> uploadOssToken(@Body BusinessAo<Room_OssTokenAo> map);

    /**
     * Here the method header is init, which differs from both the Java name and the getFileToken
     * ending of the appId, so all three headers must be kept as written.
     */
    @Headers({
            "appId:v.video.vcm.vcmService.getFileToken",
            "method:init" ,
            "module:vivalive-vcm"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Room_AppOssToken>> getFileToken(@Body BusinessAo<Room_OssTokenAo> map);

    /**
     * The payload is a plain Map<String,String> inside the wrapper, from the same vcm module as
     * getFileToken.
     */
    @Headers({
            "appId:v.video.vcm.vcmService.getCountry",
            "method:getCountry" ,
            "module:vivalive-vcm"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map<String,String>>> getCountry(@Body BusinessAo<Room_UserAo> map);
}
