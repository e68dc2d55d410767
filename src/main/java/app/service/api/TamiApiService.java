/*
 * Declares the Retrofit endpoints for user, album, anchor, upload-token and login requests, and
 * every one is a POST to the base path "/". The server tells them apart only by the three static
 * headers on each method: appId, method and module. Each request body is a BusinessAo envelope
 * that TamiUserApi fills before calling. Each reply comes back as an RxJava Flowable of a response
 * wrapper, which is MiddleBaseDataWrapper except for the two album lists, typed directly as
 * TamiRoomDataWrapper. Retrofit's Flowables are cold, so no method sends anything until its result
 * is subscribed.
 */
package app.service.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoAo;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoBean;
import com.belrivex.tami.tami.mine.data.MessageCodeAo;
import com.belrivex.tami.tami.mine.data.MineAccountInfoBean;
import com.belrivex.tami.tami.mine.data.TamiCommentBean;
import com.belrivex.tami.tami.mine.data.TamiDateUOssTokenAo;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.mine.data.TamiOssToken;
import com.belrivex.tami.tami.mine.data.TamiOssTokenAo;
import com.belrivex.tami.tami.mine.data.UpAnchorInfoAo;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * To add an endpoint, add a method here with its own appId, method and module headers and a
 * matching static wrapper in TamiUserApi. Routing depends on the headers, not the path. For
 * example, getUploadToken and getFileToken both return TamiOssToken but go to different modules,
 * and getFileToken's method header is init. reportMatchWatch, deleteDevice and reportAppEvent take
 * a raw BusinessAo, so any payload type compiles against them. getRobotCommentList nests
 * TamiRoomDataWrapper inside MiddleBaseDataWrapper, unlike the album lists.
 */
public interface TamiApiService {

    /**
     * 批量查询用户角色和状态信息
     */
    @Headers({
        "appId: v.a.batchQueryRoleAndStateInfo",
        "method:batchQueryRoleAndStateInfo",
        "module: vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<BatchQueryRoleAndStateInfoBean>>> batchQueryRoleAndStateInfo(@Body BusinessAo<BatchQueryRoleAndStateInfoAo> params);

    /**
     * 获取用户账户信息
     */
    @Headers({
        "appId:v.u.queryUserAccountInfo",
        "method:queryUserAccountInfo",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<MineAccountInfoBean>> getUserAccountInfo(@Body BusinessAo<JoinRoomAo> userAccountInfoBean);

    /**
     * 修改用户信息
     */
    @Headers({
        "appId:v.u.updateUser",
        "method:updateUser",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> updateUser(@Body BusinessAo<UserEditAo> updateUserBean);

    /**
     * 上报匹配观看
     */
    @Headers({
        "appId:v.a.reportMatchWatch",
        "method:reportMatchWatch",
        "module:vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> reportMatchWatch(@Body BusinessAo checkMatchTimeBean);

    /**
     * 更新相册
     */
    @Headers({
        "appId:v.u.albumUpdate",
        "method:albumUpdate",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map<String, String>>> updateAlbum(@Body BusinessAo<TamiEditAo> updateUserBean);
    /**
     * 更新私密相册
     */
    @Headers({
        "appId:v.u.albumPrivateUpdate",
        "method:albumPrivateUpdate",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map<String, String>>> updateAlbumPrivate(@Body BusinessAo<TamiEditAo> updateUserBean);

    /**
     * 获取相册列表
     */
    @Headers({
        "appId:v.u.albumList",
        "method:albumList",
        "module:user"
    })
    @POST("/")
    Flowable<TamiRoomDataWrapper<List<TamiSecretPicBean>>> getAlbumList(@Body BusinessAo<TamiEditAo> bean);

    /**
     * 获取私密相册列表
     */
    @Headers({
        "appId:v.u.albumPrivateList",
        "method:albumPrivateList",
        "module:user"
    })
    @POST("/")
    Flowable<TamiRoomDataWrapper<List<TamiSecretPicBean>>> getAlbumPrivateList(@Body BusinessAo<TamiEditAo> bean);

    /**
     * 删除设备
     */
    @Headers({
        "appId:v.u.delDevice",
        "method:delDevice",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> deleteDevice(@Body BusinessAo deleteUserAo);



    /**
     * 发送短信验证码
     */
    @Headers({
        "appId:v.u.sendMessage",
        "method:sendMessage",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> sendMessage(@Body BusinessAo<MessageCodeAo> msgAo);

   /**
    * 获取上传文件 凭证
    */
   @Headers({
        "appId:v.ms.upload",
        "method:upload",
        "module:vivalive-ms"
        })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<TamiOssToken>> getUploadToken(@Body BusinessAo<TamiDateUOssTokenAo> ao);

   /**
    * 上报应用事件
    */
   @Headers({
        "appId:v.acti.appEventInform",
        "method:appEventInform",
        "module:vivalive-activity"
        })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> reportAppEvent(@Body BusinessAo ao);

    /**
     * 获取上传文件 凭证
     */
    @Headers({
        "appId:v.video.vcm.vcmService.getFileToken",
        "method:init",
        "module:vivalive-vcm"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<TamiOssToken>> getFileToken(@Body BusinessAo<TamiOssTokenAo> ao);

    /**
    * 第三方授权登录
    */
    @Headers({
        "appId:v.u.thirdAuth",
        "method:thirdAuth",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<RegisterBean>> thirdAuth(@Body BusinessAo<UserAo> ao);

    /**
     * 获取国家信息
     */
    @Headers({
        "appId:v.video.vcm.vcmService.getCountry",
        "method:getCountry",
        "module:vivalive-vcm"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map<String, String>>> getCountry(@Body BusinessAo<UserAo> ao);

    /**
     * 获取女神信息
     */
    @Headers({
        "appId:v.a.getAngleInfoByUserId",
        "method:getAngleInfoByUserId",
        "module:vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<TamiGoddessDetail>> getAngleInfo(@Body BusinessAo<TamiEditAo> ao);
    /**
     * 修改女神信息
     */
    @Headers({
        "appId:v.a.updateAngleInfo",
        "method:updateAngleInfo",
        "module:vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<TamiGoddessDetail>> updateAngleInfo(@Body BusinessAo<UpAnchorInfoAo> ao);

    /**
     * 获取机器人评论列表
     */
    @Headers({
        "appId:v.r.getRobotCommentList",
        "method:getRobotCommentList",
        "module:vivalive-anchor"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<TamiRoomDataWrapper<ArrayList<TamiCommentBean>>>> getRobotCommentList(@Body BusinessAo<TamiEditAo> ao);

    /**
     * 绑定手机号
     */
    @Headers({
        "appId:v.u.bindingPhone",
        "method:bindingPhone",
        "module:user"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> bindPhone(@Body BusinessAo<MessageCodeAo> ao);
}
