/*
 * Retrofit declarations for the payment backend. Every call posts its BusinessAo body to the same
 * root path, and the appId, method and module headers select the remote service, so the headers
 * rather than the URL tell the endpoints apart. Each returns an RxJava Flowable of
 * MiddleBaseDataWrapper around the typed payload, which PayApi passes to CallExecutor.
 */
package pay;

import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.belrivex.tami.tami.purchase.data.GoogleCheckAo;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.belrivex.tami.tami.purchase.data.PayProductAo;
import com.melveria.pay.requestAo.PayWayAo;
import com.melveria.pay.requestAo.UpiCallbackAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.melveria.pay.response.PayWayResponse;
import com.melveria.pay.response.QueryPayConfigExtBean;
import com.melveria.pay.response.SelectPanInfoBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PayRetrofitApi {

    /**
     * Replies with a map of string keys to integer flags; the body is a raw BusinessAo so both
     * queryAuditSwitch overloads in PayApi can send an envelope typed as Object.
     */
    @POST("/")
    @Headers({"appId:v.ms.auditSwitch", "method:versionAuditSwitch", "module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<Map<String, Integer>>> queryAuditSwitch(@Body BusinessAo data);

    /**
     * The Order in the reply is what PayApi.createOrder hands back to its callback.
     */
    @POST("/")
    @Headers({"appId:v.o.recharge", "method:recharge", "module:vivalive-order"})
    Flowable<MiddleBaseDataWrapper<Order>> recharge(@Body BusinessAo<CreateOrderNewAo> businessAo);

    @POST("/")
    @Headers({"appId:v.u.insertUpdateBankcard", "method:insertUpdateBankcard", "module:user"})
    Flowable<MiddleBaseDataWrapper<Object>> insertOrUpdateBankcard(@Body BusinessAo data);

    /**
     * The two Google checks share the method and module header values and differ only in appId, so
     * a new check copied from one must change appId.
     */
    @POST("/")
    @Headers({"appId:v.video.pay.payRemoteService.payCheckGoogle", "method:init", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> checkGooglePay(@Body BusinessAo<GoogleCheckAo> businessAo);

    @POST("/")
    @Headers({"appId:v.o.queryAppPayChannel", "method:queryAppPayChannel", "module:vivalive-order"})
    Flowable<MiddleBaseDataWrapper<List<PayWayResponse>>> queryAppPayChannels(@Body BusinessAo<UserBaseAo> businessAo);

    @POST("/")
    @Headers({"appId:v.o.queryPayWay", "method:queryPayWay", "module:vivalive-order"})
    Flowable<MiddleBaseDataWrapper<List<PayWayResponse>>> queryPayWays(@Body BusinessAo<PayWayAo> businessAo);

    @POST("/")
    @Headers({"appId:v.video.pay.payRemoteService.payCheckGoogleSubscribe", "method:init", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> checkGoogleSubscription(@Body BusinessAo<GoogleCheckAo> businessAo);

    @POST("/")
    @Headers({"appId:v.u.selectBankcard", "method:selectBankcard", "module:user"})
    Flowable<MiddleBaseDataWrapper<SelectPanInfoBean>> selectBankcard(@Body BusinessAo data);

    @POST("/")
    @Headers({"appId:v.o.checkThirdOrderStatus", "method:checkThirdOrderStatus", "module:vivalive-order"})
    Flowable<MiddleBaseDataWrapper<Object>> checkThirdOrderStatus(@Body BusinessAo<OrderStatusAo> businessAo);

    @POST("/")
    @Headers({"appId:v.p.upiCallback", "method:upiCallback", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> upiCallback(@Body BusinessAo<UpiCallbackAo> businessAo);

    /**
     * The return type is split over two lines; the result is the product list behind
     * PayApi.queryProducts.
     */
    @POST("/")
    @Headers({"appId:v.ms.moneyConfig", "method:query4VcmServer", "module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<List<LiveProductItem>>>
    queryMoneyConfig(@Body BusinessAo<PayProductAo> businessAo);

    @POST("/")
    @Headers({"appId:v.o.queryPayConfigExt", "method:queryPayConfigExt", "module:vivalive-order"})
    Flowable<MiddleBaseDataWrapper<QueryPayConfigExtBean>> queryPayConfigExt(@Body BusinessAo<UserBaseAo> businessAo);
}
