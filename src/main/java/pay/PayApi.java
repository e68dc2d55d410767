/*
 * Static client for the payment backend. Each public method wraps its request object in a
 * BusinessAo envelope, gets the PayRetrofitApi proxy from ServiceFactory, and hands the resulting
 * Flowable and the caller's RetrofitCallback to CallExecutor to run. Results and failures reach
 * the caller only through that callback; no method returns a value or keeps state between calls.
 * The two Google checks build their GoogleCheckAo themselves and attach an MD5 signature, and one
 * queryAuditSwitch overload fills in the current user's id from stored registration data.
 */
package pay;

import com.google.gson.Gson;
import com.quvideo.xiaoying.common.MD5;
import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.purchase.data.ConfigAo;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.belrivex.tami.tami.purchase.data.GoogleCheckAo;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.belrivex.tami.tami.purchase.data.PayProductAo;
import com.melveria.pay.requestAo.PayWayAo;
import com.melveria.pay.requestAo.UpiCallbackAo;
import com.melveria.pay.requestAo.UserInfoBankcardParamAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.melveria.pay.response.PayWayResponse;
import com.melveria.pay.response.QueryPayConfigExtBean;
import com.melveria.pay.response.SelectPanInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;
import java.util.Map;

public class PayApi extends ApiBase {

    /**
     * Asks the order service for the status of a third-party order; the reply is untyped, so
     * callers receive a raw Object.
     */
    public static void checkOrderStatus(OrderStatusAo userAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo<OrderStatusAo>();
        businessAo.business = userAo;
        CallExecutor.create(getApi().checkThirdOrderStatus(businessAo), callback).execute();
    }

    /**
     * Every request method goes through here, so all calls share whatever proxy ServiceFactory
     * supplies for PayRetrofitApi.
     */
    private static PayRetrofitApi getApi() {
        return ServiceFactory.create(PayRetrofitApi.class);
    }

    /**
     * Sends bank card details to the insert-or-update endpoint; as with the other write calls the
     * reply is an untyped Object.
     */
    public static void saveBankcard(UserInfoBankcardParamAo userAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo<UserInfoBankcardParamAo>();
        businessAo.business = userAo;
        CallExecutor.create(getApi().insertOrUpdateBankcard(businessAo), callback).execute();
    }

    /**
     * Verifies a one-time Google Play purchase: the receipt goes in receipt, the product id in
     * payProductId, and the caller's payload travels as extra.
     */
    public static void checkGooglePay(String packageName,String payload,String payProductId,String receipt,final RetrofitCallback<Object> callback) {
        GoogleCheckAo ao = new GoogleCheckAo();
        ao.payProductId = payProductId;
        ao.receipt = receipt;
        ao.extra = payload;
        ao.packageName = packageName;
        // The signature is the MD5 of app id, receipt, product id and payload joined without
        // separators, then a fixed suffix; any change to the fields or their order changes the
        // hash the request carries.
        String sign = MD5.md5(AppConfig.getCurrentAppId() + receipt + payProductId + payload + "google-pay");
        ao.sign = sign;
        BusinessAo businessAo = new BusinessAo<GoogleCheckAo>();
        businessAo.business = ao;
        String message = "payCheckGoogle  " + new Gson().toJson(ao);
        CallExecutor.create(getApi().checkGooglePay(businessAo), callback).execute();
    }

    /**
     * Same flow as checkGooglePay, but the product id is sent as subscriptionId and the receipt as
     * payToken, while the signature uses the same fields in the same order.
     */
    public static void checkGoogleSubscription(String packageName,String payload,String payProductId,String receipt,final RetrofitCallback<Object> callback) {
        GoogleCheckAo ao = new GoogleCheckAo();
        ao.subscriptionId = payProductId;
        ao.payToken = receipt;
        ao.extra = payload;
        ao.packageName = packageName;
        String sign = MD5.md5(AppConfig.getCurrentAppId() + receipt + payProductId + payload + "google-pay");
        ao.sign = sign;
        BusinessAo businessAo = new BusinessAo<GoogleCheckAo>();
        businessAo.business = ao;
        CallExecutor.create(getApi().checkGoogleSubscription(businessAo), callback).execute();
    }

    /**
     * Sends only the user base object; queryPayWays below takes a PayWayAo instead but yields the
     * same PayWayResponse list type.
     */
    public static void queryAppPayChannels(UserBaseAo Ao, final RetrofitCallback<List<PayWayResponse>> callback) {
        BusinessAo businessAo = new BusinessAo<UserBaseAo>();
        businessAo.business = Ao;
        CallExecutor.create(getApi().queryAppPayChannels(businessAo), callback).execute();
    }

    public static void queryPayConfigExt(UserBaseAo Ao, final RetrofitCallback<QueryPayConfigExtBean> callback) {
        BusinessAo businessAo = new BusinessAo<UserBaseAo>();
        businessAo.business = Ao;
        CallExecutor.create(getApi().queryPayConfigExt(businessAo), callback).execute();
    }

    /**
     * The product list comes from the queryMoneyConfig endpoint as LiveProductItem entries.
     */
    public static void queryProducts(PayProductAo payProductAo, final RetrofitCallback<List<LiveProductItem>> callback) {
        BusinessAo businessAo = new BusinessAo<PayProductAo>();
        businessAo.business = payProductAo;
        CallExecutor.create(getApi().queryMoneyConfig(businessAo), callback).execute();
    }

    public static void queryPayWays(PayWayAo createOrderAo, final RetrofitCallback<List<PayWayResponse>> callback) {
        BusinessAo businessAo = new BusinessAo<PayWayAo>();
        businessAo.business = createOrderAo;
        CallExecutor.create(getApi().queryPayWays(businessAo), callback).execute();
    }

    /**
     * Only envelope typed to match its endpoint's BusinessAo<CreateOrderNewAo> parameter; the
     * created Order arrives in the callback.
     */
    public static void createOrder(CreateOrderNewAo createOrderAo, final RetrofitCallback<Order> callback) {
        BusinessAo<CreateOrderNewAo> businessAo = new BusinessAo<CreateOrderNewAo>();
        businessAo.business = createOrderAo;
        CallExecutor.create(getApi().recharge(businessAo), callback).execute();
    }

    public static void selectBankcard(UserInfoBankcardParamAo userAo, final RetrofitCallback<SelectPanInfoBean> callback) {
        BusinessAo businessAo = new BusinessAo<UserInfoBankcardParamAo>();
        businessAo.business = userAo;
        CallExecutor.create(getApi().selectBankcard(businessAo), callback).execute();
    }

    public static void upiCallback(UpiCallbackAo userAo, final RetrofitCallback<Object> callback) {
        BusinessAo businessAo = new BusinessAo<UpiCallbackAo>();
        businessAo.business = userAo;
        CallExecutor.create(getApi().upiCallback(businessAo), callback).execute();
    }

    /**
     * A null configAo leaves business unassigned, so the envelope goes out with whatever default
     * BusinessAo holds.
     */
    public static void queryAuditSwitch(ConfigAo configAo, final RetrofitCallback<Map<String, Integer>> callback) {
        BusinessAo businessAo = new BusinessAo<Object>();
        if (configAo != null) {
            businessAo.business = configAo;
        }
        CallExecutor.create(getApi().queryAuditSwitch(businessAo), callback).execute();
    }
    /**
     * Builds the ConfigAo from the stored registration record; that record and its userInfo must
     * exist, since the chain is dereferenced directly and a missing one throws before any request
     * is sent.
     */
    public static void queryAuditSwitch(final RetrofitCallback<Map<String,Integer>> callback) {
        BusinessAo businessAo = new BusinessAo<Object>();
        ConfigAo ao = new ConfigAo();
        ao.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
        businessAo.business = ao;

        CallExecutor.create(getApi().queryAuditSwitch(businessAo), callback).execute();
    }


}
