/*
 * Static entry points for user, anchor, fan-title, country and file-token requests. Each method
 * puts its request object into a new BusinessAo as the business field and gets the matching call
 * from the UserService proxy that ServiceFactory builds. It then passes the resulting Flowable,
 * with the caller's RetrofitCallback, to CallExecutor and executes it. The callback's type
 * parameter matches the payload type the service wraps in MiddleBaseDataWrapper, and the result
 * reaches the caller only through that callback.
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
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.Map;

public class UserApi extends ApiBase {

    public static final String TAG = "a";

    //空实现
    public static void thirdAuth(Room_UserAo userAo , RetrofitCallback<RegisterBean> callback) {
    }

    //发送短信验证码
    public static void sendMessage(Room_MessageCodeAo messageCodeAo , RetrofitCallback<Object> callback) {
        // userAuth is explicitly set to null here. The other methods leave it as the BusinessAo
        // constructor set it.
        BusinessAo businessAo = new BusinessAo<>();
        businessAo.business = messageCodeAo;
        businessAo.userAuth = null; //无需用户登录
        // Hands the service Flowable and the callback to CallExecutor; execute() starts the
        // request, and this method returns without waiting for it.
        CallExecutor.create(service().sendMessage(businessAo) , callback).execute();
    }

    /**
     * The payload is a string-to-string map, and the service routes this request to the vcm module
     * rather than the user module.
     */
    public static void getCountry( Room_UserAo userAo , RetrofitCallback<Map<String,String>> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().getCountry(ao) , callback).execute();
    }

    /**
     * The payload is typed Object, so no specific response shape is declared for it.
     */
    public static void incrExp(Room_UserAo userAo , RetrofitCallback<Object> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().incrExp(ao) , callback).execute();
    }

    //查询账户信息
    public static void queryUser(Room_UserEditAo userEditAo , RetrofitCallback<UserInfoBean> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userEditAo;
        CallExecutor.create(service().queryUser(ao) , callback).execute();
    }

    //通过vsid查找用户信息
    public static void queryUserVsid(Room_UserEditAo userEditAo , RetrofitCallback<UserInfoBean> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userEditAo;
        CallExecutor.create(service().queryUserVsid(ao) , callback).execute();
    }

    /**
     * Uses the same Room_UserAo request type as refreshToken, but the payload is
     * Room_UserLevelDetailBean.
     */
    public static void queryUserLevelDetail( Room_UserAo userAo , RetrofitCallback<Room_UserLevelDetailBean> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().queryUserLevelDetail(ao) , callback).execute();
    }

    //通过userId查找用户信息--其他人查看
    public static void queryUserOthers(Room_UserEditAo userEditAo , RetrofitCallback<UserInfoBean> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userEditAo;
        CallExecutor.create(service().queryUserOthers(ao) , callback).execute();
    }

    //查找主播详情接口
    public static void queryAnchorInfo(Room_UserEditAo userEditAo , RetrofitCallback<UserInfoBean> callback) {
        // Uses the same request and payload types as queryUser, but the service headers send it to
        // the anchor module.
        BusinessAo ao = new BusinessAo<>();
        ao.business = userEditAo;
        CallExecutor.create(service().queryAnchorInfo(ao) , callback).execute();
    }

    /**
     * The payload is a RegisterBean, the type the service's thirdAuth also declares, rather than
     * UserInfoBean.
     */
    public static void refreshToken(Room_UserAo userAo , RetrofitCallback<RegisterBean> callback){
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().refreshToken(ao) , callback).execute();
    }

    public static void contentReview(Room_UserAo userAo , RetrofitCallback<Object> callback){
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().contentReview(ao) , callback).execute();
    }

    /**
     * Takes a TamiEditAo instead of the Room_ request types used elsewhere, and is routed to the
     * anchor module.
     */
    public static void getAngleInfoByUserId(TamiEditAo tamiEditAo , RetrofitCallback<DaldeLorGoddessDetail> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = tamiEditAo;
        CallExecutor.create(service().getAngleInfoByUserId(ao) , callback).execute();
    }

    /**
     * Goes to the voice-room module and returns a full UserInfoBean.
     */
    public static void queryFansTitle(Room_UserEditAo userAo , RetrofitCallback<UserInfoBean> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().queryFansTitle(ao) , callback).execute();
    }
    /**
     * The update takes UpAnchorInfoAo and returns DaldeLorGoddessDetail, while the matching query
     * returns UserInfoBean.
     */
    public static void updateFansTitle(UpAnchorInfoAo userAo , RetrofitCallback<DaldeLorGoddessDetail> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.create(service().updateFansTitle(ao) , callback).execute();
    }

    /**
     * uploadOssToken and getFileToken share request and payload types, but their service headers
     * route them to different modules and method names.
     */
    public static void uploadOssToken(Room_OssTokenAo ossTokenAo , RetrofitCallback<Room_AppOssToken> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = ossTokenAo;
        CallExecutor.create(service().uploadOssToken(ao) , callback).execute();
    }

    public static void getFileToken(Room_OssTokenAo ossTokenAo , RetrofitCallback<Room_AppOssToken> callback) {
        BusinessAo ao = new BusinessAo<>();
        ao.business = ossTokenAo;
        CallExecutor.create(service().getFileToken(ao) , callback).execute();
    }

    //公共Service对象
    private static UserService service(){
        // The proxy is requested from ServiceFactory on every call, and this class keeps no
        // instance of it.
        return ServiceFactory.create(UserService.class) ;
    }
}
