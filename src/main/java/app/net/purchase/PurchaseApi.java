/*
 * Sends purchase, account-property and audit-switch requests to the server. Each public method
 * puts its request object in the business field of a fresh BusinessAo and gets a PurchaseService
 * from getService. It calls the matching endpoint method to obtain a Flowable and passes that
 * Flowable, with the caller's callback, to ApiBase.CallExecutor, whose execute starts the request.
 * No state is kept between calls, so the methods can be called in any order.
 */
package app.net.purchase;

import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.tami.purchase.data.CloseRobotPayAo;
import com.belrivex.tami.tami.purchase.data.ConfigAo;
import com.belrivex.tami.tami.purchase.data.CreateOrderAo;
import com.belrivex.tami.tami.purchase.data.Order;
import com.belrivex.tami.tami.purchase.data.SecretPicAO;
import com.belrivex.tami.tami.store.data.AllAccountAo;
import com.belrivex.tami.tami.store.data.AllPropBean;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.Map;

/**
 * Static wrappers that put each request object into the business field of a new BusinessAo and
 * send it through ApiBase.CallExecutor. The outcome is reported to the given RetrofitCallback.
 */
public class PurchaseApi extends ApiBase {
    /**
     * The Order reaches the callback after CallExecutor handles the wrapped response; the server
     * side is chosen by the buyPropVc headers on PurchaseService.createOrder.
     */
    public static void createOrder(CreateOrderAo ao, final RetrofitCallback<Order> callback) {
        BusinessAo<CreateOrderAo> listBusinessAo = new BusinessAo<>();
        listBusinessAo.business = ao;
        ApiBase.CallExecutor.create(getService().createOrder(listBusinessAo), callback).execute();
    }

    public static void getAccountDetail(AccountAo ao, final RetrofitCallback<AccountDetail> callback) {
        BusinessAo<AccountAo> listBusinessAo = new BusinessAo<>();
        listBusinessAo.business = ao;
        ApiBase.CallExecutor.create(getService().getAccountDetail(listBusinessAo), callback).execute();
    }

    /**
     * Every wrapper calls this again for every request, so each request uses whatever instance
     * ServiceFactory.create returns at that moment.
     */
    private static PurchaseService getService() {
        return ServiceFactory.create(PurchaseService.class);
    }
    
    public static void getAllProperties(AllAccountAo ao, final RetrofitCallback<AllPropBean> callback) {
        BusinessAo<AllAccountAo> listBusinessAo = new BusinessAo<>();
        listBusinessAo.business = ao;
        ApiBase.CallExecutor.create(getService().getAllProperties(listBusinessAo), callback).execute();
    }


    public static void lookAnchorPrivateData(SecretPicAO ao, final RetrofitCallback<Map<String, Integer>> callback) {
        BusinessAo<SecretPicAO> listBusinessAo = new BusinessAo<>();
        listBusinessAo.business = ao;
        ApiBase.CallExecutor.create(getService().lookAnchorPrivateData(listBusinessAo), callback).execute();
    }

    /**
     * startUseProperty and stopUseProperty take the same Room_AccountAo and differ only in the
     * endpoint they call; the Object result carries no typed data.
     */
    public static void startUseProperty(Room_AccountAo ao, final RetrofitCallback<Object> callback){
        BusinessAo<Room_AccountAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;

        ApiBase.CallExecutor.create(getService().startUseProperty(businessAo), callback).execute();
    }

    public static void stopUseProperty(Room_AccountAo ao, final RetrofitCallback<Object> callback){
        BusinessAo<Room_AccountAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;

        ApiBase.CallExecutor.create(getService().stopUseProperty(businessAo), callback).execute();
    }

    public static void userCloseCharge(CloseRobotPayAo ao, final RetrofitCallback<Object> callback){
        BusinessAo<CloseRobotPayAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;

        ApiBase.CallExecutor.create(getService().userCloseCharge(businessAo), callback).execute();
    }
    
    /**
     * Unlike the other wrappers, a null ao is not assigned, so business keeps the value BusinessAo
     * gives it on construction, and the request is still sent.
     */
    public static void getAuditSwitch(ConfigAo ao, final RetrofitCallback<Map<String, Integer>> callback) {
        BusinessAo<ConfigAo> listBusinessAo = new BusinessAo<>();
        if (ao != null) {
            listBusinessAo.business = ao;
        }
        ApiBase.CallExecutor.create(getService().getAuditSwitch(listBusinessAo), callback).execute();
    }
}
