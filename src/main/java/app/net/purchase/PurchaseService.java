/*
 * Declares the Retrofit endpoints behind PurchaseApi. Every method POSTs a BusinessAo body to the
 * same root path, so the server tells the calls apart only by the appId, method and module headers
 * fixed on each one; changing a header reroutes the call. Each method returns an RxJava Flowable
 * that emits the response wrapped in MiddleBaseDataWrapper.
 */
package app.net.purchase;

import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.tami.purchase.data.CloseRobotPayAo;
import com.belrivex.tami.tami.purchase.data.CreateOrderAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.belrivex.tami.tami.purchase.data.SecretPicAO;
import com.belrivex.tami.tami.store.data.AllAccountAo;
import com.belrivex.tami.tami.store.data.AllPropBean;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PurchaseService {
    /**
     * Takes a raw BusinessAo, so any business payload type compiles here, including the possibly
     * unset body that PurchaseApi.getAuditSwitch sends.
     */
    @Headers({
            "appId:v.ms.auditSwitch",
            "method:versionAuditSwitch",
            "module:vivalive-ms"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map<String, Integer>>> getAuditSwitch(
            @Body BusinessAo v);

    /**
     * createOrder is routed to the buyPropVc method of the order module, not to an endpoint named
     * after orders.
     */
    @Headers({"appId:v.o.buyPropVc","method:buyPropVc","module:vivalive-order"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Order>> createOrder(
            @Body BusinessAo<CreateOrderAo> v);

    @Headers({
            "appId:v.ac.getUserTotalAccountProperties",
            "method:getUserTotalAccountProperties",
            "module:vivalive-account"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<AllPropBean>> getAllProperties(
            @Body BusinessAo<AllAccountAo> v);

    @Headers({"appId:v.ac.getUserAccountDetail","method:getUserAccountDetail","module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<AccountDetail>> getAccountDetail(
            @Body BusinessAo<AccountAo> v);


    @Headers({
            "appId:v.o.lookAnchorPrivateData",
            "method:lookAnchorPrivateData",
            "module:vivalive-order"
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Map<String, Integer>>> lookAnchorPrivateData(
            @Body BusinessAo<SecretPicAO> v);

    /**
     * Start and stop use the same body type and module; only their appId and method headers
     * differ.
     */
    @Headers({"appId:v.ac.startUseProperty","method:startUseProperty","module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> startUseProperty(
            @Body BusinessAo<Room_AccountAo> v);


    @Headers({"appId:v.ac.stopUseProperty","method:stopUseProperty","module:vivalive-account"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> stopUseProperty(
            @Body BusinessAo<Room_AccountAo> v);


    /**
     * The only call routed to the activity module; its Object result is untyped.
     */
    @Headers({"appId:v.acti.userCloseCharge","method:userCloseCharge","module:vivalive-activity"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<Object>> userCloseCharge(
            @Body BusinessAo<CloseRobotPayAo> v);
}
