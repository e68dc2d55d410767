/*
 * Gives the rest of the app one static, callback-based entry point for each TamiApiService
 * endpoint. Every method follows the same path. It places the caller's request object in a fresh
 * BusinessAo as its business field, gets the service proxy from getService, calls the matching
 * endpoint to obtain a Flowable, and passes that Flowable and the callback to CallExecutor, whose
 * execute call starts the request. Nothing is returned, so results and failures reach the caller
 * only through the RetrofitCallback. The class keeps no fields, and thirdAuth is the only method
 * that changes its argument.
 */
package app.service.api;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.common.util.AllCountryFlag;
import com.belrivex.tami.tami.home.data.TamiRoomDataWrapper;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoAo;
import com.belrivex.tami.tami.mine.data.BatchQueryRoleAndStateInfoBean;
import com.belrivex.tami.tami.mine.data.MessageCodeAo;
import com.belrivex.tami.tami.mine.data.MineAccountInfoBean;
import com.belrivex.tami.tami.mine.data.TamiAppEventInformAo;
import com.belrivex.tami.tami.mine.data.TamiCommentBean;
import com.belrivex.tami.tami.mine.data.TamiDateUOssTokenAo;
import com.belrivex.tami.tami.mine.data.TamiEditAo;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;
import com.belrivex.tami.tami.mine.data.TamiOssToken;
import com.belrivex.tami.tami.mine.data.TamiOssTokenAo;
import com.belrivex.tami.tami.mine.data.TamiReportMatchAo;
import com.belrivex.tami.tami.mine.data.UpAnchorInfoAo;
import com.belrivex.tami.tami.mine.data.UserAo;
import com.belrivex.tami.tami.mine.data.UserEditAo;
import com.obnotro.app.room.home.data.JoinRoomAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.util.PhoneInfoUtils;
import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TamiUserApi extends ApiBase {

    /**
     * The callback is typed with the list carried inside MiddleBaseDataWrapper, not with the
     * wrapper itself.
     */
    public static void batchQueryRoleAndStateInfo(BatchQueryRoleAndStateInfoAo element, RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>> callback) {
        BusinessAo<BatchQueryRoleAndStateInfoAo> wrapperAo = new BusinessAo<>();
        // A new BusinessAo is built for every call, so envelopes are never shared between
        // requests. The element is stored by reference, not copied.
        wrapperAo.business = element;
        // Calling the endpoint only builds a cold Flowable. Nothing is sent until it is
        // subscribed, which is left to CallExecutor's execute.
        CallExecutor.create(getService().batchQueryRoleAndStateInfo(wrapperAo), callback).execute();
    }

    /**
     * The query uses the room-join request type, so whatever fields the JoinRoomAo carries are
     * what the server receives.
     */
    public static void getUserAccountInfo(JoinRoomAo element, RetrofitCallback<MineAccountInfoBean> callback) {
        BusinessAo<JoinRoomAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().getUserAccountInfo(wrapperAo), callback).execute();
    }

    /**
     * The payload is declared as Object, so no reply field is mapped to a typed bean here.
     */
    public static void updateUser(UserEditAo element, RetrofitCallback<Object> callback) {
        BusinessAo<UserEditAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().updateUser(wrapperAo), callback).execute();
    }

    /**
     * The endpoint takes a raw BusinessAo, so the TamiReportMatchAo type is enforced only by this
     * wrapper's parameter.
     */
    public static void reportMatchWatch(TamiReportMatchAo ao, RetrofitCallback<Object> callback) {
        BusinessAo<TamiReportMatchAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = ao;
        CallExecutor.create(getService().reportMatchWatch(wrapperAo), callback).execute();
    }

    /**
     * The service types this reply as TamiRoomDataWrapper rather than MiddleBaseDataWrapper, yet
     * the callback still gets the inner list. CallExecutor.create therefore accepts both wrapper
     * kinds.
     */
    public static void getAlbumList(TamiEditAo element, RetrofitCallback<List<TamiSecretPicBean>> callback) {
        BusinessAo<TamiEditAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().getAlbumList(wrapperAo), callback).execute();
    }

    public static void getAlbumPrivateList(TamiEditAo element, RetrofitCallback<List<TamiSecretPicBean>> callback) {
        BusinessAo<TamiEditAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().getAlbumPrivateList(wrapperAo), callback).execute();
    }

    /**
     * Both album updates send TamiEditAo and get back a string-to-string map. Only the endpoint
     * headers differ between them.
     */
    public static void updateAlbumPrivate(TamiEditAo element, RetrofitCallback<Map<String, String>> callback) {
        BusinessAo<TamiEditAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().updateAlbumPrivate(wrapperAo), callback).execute();
    }
    public static void updateAlbum(TamiEditAo element, RetrofitCallback<Map<String, String>> callback) {
        BusinessAo<TamiEditAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().updateAlbum(wrapperAo), callback).execute();
    }



    /**
     * bindPhone sends the same MessageCodeAo type, so one object type serves both the code request
     * and the binding.
     */
    public static void sendMessage(MessageCodeAo element, RetrofitCallback<Object> callback) {
        BusinessAo<MessageCodeAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().sendMessage(wrapperAo), callback).execute();
    }

    /**
     * Both upload-token calls deliver a TamiOssToken but reach different modules. This one takes
     * TamiDateUOssTokenAo, while getFileToken takes TamiOssTokenAo.
     */
    public static void getUploadToken(TamiDateUOssTokenAo element, RetrofitCallback<TamiOssToken> callback) {
        BusinessAo<TamiDateUOssTokenAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().getUploadToken(wrapperAo), callback).execute();
    }

    /**
     * The endpoint accepts a raw BusinessAo, so this typed parameter is the only check on the
     * payload.
     */
    public static void reportAppEvent(TamiAppEventInformAo element, RetrofitCallback<Object> callback) {
        BusinessAo<TamiAppEventInformAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().reportAppEvent(wrapperAo), callback).execute();
    }

    public static void getFileToken(TamiOssTokenAo element, RetrofitCallback<TamiOssToken> callback) {
        BusinessAo<TamiOssTokenAo> wrapperAo = new BusinessAo<>();
        wrapperAo.business = element;
        CallExecutor.create(getService().getFileToken(wrapperAo), callback).execute();
    }

    /**
     * Overwrites countryCode and multiLang on the caller's UserAo before sending, so values the
     * caller put there are replaced and stay changed after the call. A null loginAo throws
     * NullPointerException before any request is built.
     */
    public static void thirdAuth(UserAo loginAo, RetrofitCallback<RegisterBean> callback) {
        loginAo.countryCode = AllCountryFlag.Companion.getCountryCode();
        loginAo.multiLang = PhoneInfoUtils.getPreferredLanguage();
        BusinessAo<UserAo> ao = new BusinessAo<>();
        ao.business = loginAo;
        CallExecutor.create(getService().thirdAuth(ao), callback).execute();
    }

    /**
     * Unlike thirdAuth, this sends the UserAo exactly as given, without filling in country or
     * language.
     */
    public static void getCountry(UserAo loginAo, RetrofitCallback<Map<String, String>> callback) {
        BusinessAo<UserAo> ao = new BusinessAo<>();
        ao.business = loginAo;
        CallExecutor.create(getService().getCountry(ao), callback).execute();
    }

    public static void getAngleInfo(TamiEditAo loginAo, RetrofitCallback<TamiGoddessDetail> callback) {
        BusinessAo<TamiEditAo> ao = new BusinessAo<>();
        ao.business = loginAo;
        CallExecutor.create(getService().getAngleInfo(ao), callback).execute();
    }
    public static void updateAngleInfo(UpAnchorInfoAo loginAo, RetrofitCallback<TamiGoddessDetail> callback) {
        BusinessAo<UpAnchorInfoAo> ao = new BusinessAo<>();
        ao.business = loginAo;
        CallExecutor.create(getService().updateAngleInfo(ao), callback).execute();
    }

    /**
     * The reply nests TamiRoomDataWrapper inside MiddleBaseDataWrapper, and the callback is typed
     * with that inner wrapper, so the receiver must read the list out of it.
     */
    public static void getRobotCommentList(TamiEditAo ao, RetrofitCallback<TamiRoomDataWrapper<ArrayList<TamiCommentBean>>> callback) {
        BusinessAo<TamiEditAo> ab = new BusinessAo<>();
        ab.business = ao;
        CallExecutor.create(getService().getRobotCommentList(ab), callback).execute();
    }

    public static void  bindPhone(MessageCodeAo command, RetrofitCallback<Object> callback) {
        BusinessAo<MessageCodeAo> userAo = new BusinessAo<>();
        userAo.business = command;
        CallExecutor.create(getService().bindPhone(userAo), callback).execute();
    }

    /**
     * The parameter is TamiEditAo, although the service method accepts a raw BusinessAo of any
     * payload.
     */
    public static void deleteDevice(TamiEditAo deleteUserAo, RetrofitCallback<Object> callback){
        BusinessAo<TamiEditAo> ao = new BusinessAo<>();
        ao.business = deleteUserAo;
        CallExecutor.create(getService().deleteDevice(ao), callback).execute();
    }



    /**
     * Obtains the proxy through ServiceFactory on every request instead of holding it in a field.
     * Any reuse of instances depends on ServiceFactory.
     */
    private static TamiApiService getService() {
        return ServiceFactory.create(TamiApiService.class);
    }

}
