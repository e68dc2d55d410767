/*
 * Static entry points for purchase, wallet, payment-channel and bank-card requests. Every method
 * follows one path: it wraps a request object as the business field of a new BusinessAo, gets a
 * PurchaseService through ServiceFactory, and calls one endpoint method. It then passes the
 * returned Flowable and the caller's RetrofitCallback to CallExecutor and calls execute at once.
 * Results reach the caller only through the callback, since the methods return nothing and keep no
 * state between calls. Two methods build the request themselves: getAuditSwitch from the stored
 * user id, and verifyGoogleSubscription from plain strings.
 */
package app.room.purchase;

import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.home.data.Room_ConfigAo;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.obnotro.app.room.purchase.data.Room_AllAccountAo;
import com.obnotro.app.room.purchase.data.Room_AllPropBean;
import com.obnotro.app.room.purchase.data.Room_CreateOrderAo;
import com.obnotro.app.room.purchase.data.Room_CreateOrderNewAo;
import com.obnotro.app.room.purchase.data.Room_GoogleCheckAo;
import com.obnotro.app.room.purchase.data.Room_Order;
import com.obnotro.app.room.purchase.data.Room_OrderStatusAo;
import com.obnotro.app.room.purchase.data.Room_PayWayAo;
import com.obnotro.app.room.purchase.data.Room_PayWayResponse;
import com.obnotro.app.room.purchase.data.Room_SelectPanInfoBean;
import com.obnotro.app.room.purchase.data.Room_UserBaseAo;
import com.obnotro.app.room.purchase.data.UserInfoBankcardParamAo;
import com.obnotro.app.room.room.PropBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.AppContext;
import app.network.ApiBase;
import app.network.ServiceFactory;
import app.user.UserInfoUtils2;

import java.util.List;
import java.util.Map;

public class PurchaseRequests extends ApiBase {

  /**
   * Called once per request; this class holds no reference to the service it returns.
   */
  private static PurchaseService createService() {
    return ServiceFactory.create(PurchaseService.class);
  }

  /**
   * 能否开启审核模式
   */
  public static void getAuditSwitch(final RetrofitCallback<Map<String, Integer>> callback) {
    // Takes no request argument from the caller; the body is built here around a Room_ConfigAo.
    BusinessAo<Room_ConfigAo> businessBo = new BusinessAo<>();
    Room_ConfigAo configAo = new Room_ConfigAo();
    // The registration bean and its userInfo are dereferenced without checks, so both must be
    // non-null when this runs or it throws before any request is made.
    configAo.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
    businessBo.business = configAo;
    // Endpoint a posts method versionAuditSwitch to module vivalive-ms; the callback's map type
    // matches that endpoint's wrapped data.
    CallExecutor.create(createService().a(businessBo), callback).execute();
  }

  /**
   * 获取用户财富值 - 用户资产总览
   */
  public static void getTotalAccountProperties(Room_AllAccountAo allAccountAo,
                                               final RetrofitCallback<Room_AllPropBean> callback) {
    BusinessAo<Room_AllAccountAo> businessBo = new BusinessAo<>();
    businessBo.business = allAccountAo;
    // Endpoint i, getUserTotalAccountProperties, which answers with a Room_AllPropBean.
    CallExecutor.create(createService().i(businessBo), callback).execute();
  }

  /**
   * 用户财富
   */
  public static void getAccountProperties(Room_AccountAo accountAo,
                                          final RetrofitCallback<PropBean> callback) {
    BusinessAo<Room_AccountAo> businessBo = new BusinessAo<>();
    businessBo.business = accountAo;
    // Endpoint q, getUserAccountProperties, which answers with a PropBean.
    CallExecutor.create(createService().q(businessBo), callback).execute();
  }

  /**
   * 用户财富积分
   */
  public static void getAccountIntegral(Room_AccountAo accountAo,
                                        final RetrofitCallback<Room_AccountDetail> callback) {
    BusinessAo<Room_AccountAo> businessBo = new BusinessAo<>();
    businessBo.business = accountAo;
    // Endpoint r, getUserAccountIntgr; it uses the same request and response types as
    // getAccountDetail, so only the endpoint tells the two apart.
    CallExecutor.create(createService().r(businessBo), callback).execute();
  }

  /**
   * 获取用户财富值详情
   */
  public static void getAccountDetail(Room_AccountAo accountAo,
                                      final RetrofitCallback<Room_AccountDetail> callback) {
    BusinessAo<Room_AccountAo> businessBo = new BusinessAo<>();
    businessBo.business = accountAo;
    // Endpoint k, getUserAccountDetail.
    CallExecutor.create(createService().k(businessBo), callback).execute();
  }

  /**
   * 使用财富
   */
  public static void startUseProperty(Room_AccountAo accountAo,
                                      final RetrofitCallback<Object> callback) {
    BusinessAo<Room_AccountAo> businessBo = new BusinessAo<>();
    businessBo.business = accountAo;
    // Endpoint m, startUseProperty; the callback is typed Object because the service declares no
    // concrete result.
    CallExecutor.create(createService().m(businessBo), callback).execute();
  }

  /**
   * 停止使用财富
   */
  public static void stopUseProperty(Room_AccountAo accountAo,
                                     final RetrofitCallback<Object> callback) {
    BusinessAo<Room_AccountAo> businessBo = new BusinessAo<>();
    businessBo.business = accountAo;
    // Endpoint c, stopUseProperty, which takes the same request type as startUseProperty.
    CallExecutor.create(createService().c(businessBo), callback).execute();
  }

  /**
   * 购买礼物
   */
  public static void buyProp(Room_CreateOrderAo createOrderAo,
                             final RetrofitCallback<Room_Order> callback) {
    BusinessAo<Room_CreateOrderAo> businessBo = new BusinessAo<>();
    businessBo.business = createOrderAo;
    // Endpoint g, buyPropVc; it takes Room_CreateOrderAo like buyGold, while buyNoble and recharge
    // take Room_CreateOrderNewAo.
    CallExecutor.create(createService().g(businessBo), callback).execute();
  }

  /**
   * 购买贵族
   */
  public static void buyNoble(Room_CreateOrderNewAo createOrderAo,
                              final RetrofitCallback<Room_Order> callback) {
    BusinessAo<Room_CreateOrderNewAo> businessBo = new BusinessAo<>();
    businessBo.business = createOrderAo;
    // Endpoint p, buyNobleVc, which answers with a Room_Order.
    CallExecutor.create(createService().p(businessBo), callback).execute();
  }

  /**
   * 购买金币
   */
  public static void buyGold(Room_CreateOrderAo createOrderAo,
                             final RetrofitCallback<Room_Order> callback) {
    BusinessAo<Room_CreateOrderAo> businessBo = new BusinessAo<>();
    businessBo.business = createOrderAo;
    // Endpoint o, buyGoldVc; its request and response types are the same as buyProp's, so swapping
    // g and o would still compile.
    CallExecutor.create(createService().o(businessBo), callback).execute();
  }

  /**
   * 查询支付通道.
   */
  public static void queryPayChannels(Room_UserBaseAo userBaseAo,
                                      final RetrofitCallback<List<Room_PayWayResponse>> callback) {
    BusinessAo<Room_UserBaseAo> businessBo = new BusinessAo<>();
    businessBo.business = userBaseAo;
    // Endpoint f, queryAppPayChannel, keyed by a Room_UserBaseAo; queryPayWays gets the same list
    // type from a Room_PayWayAo.
    CallExecutor.create(createService().f(businessBo), callback).execute();
  }

  /**
   * 上报google订阅结果
   */
  public static void verifyGoogleSubscription(String productId, String subscriptionId,
      String payToken, final RetrofitCallback<Object> callback) {
    // Builds the check body from the three strings instead of accepting a prepared object.
    Room_GoogleCheckAo googleCheckAo = new Room_GoogleCheckAo();
    googleCheckAo.subscriptionId = subscriptionId;
    googleCheckAo.payToken = payToken;
    // The product id is sent in the extra field, while subscriptionId and payToken go in their own
    // fields.
    googleCheckAo.extra = productId;
    BusinessAo<Room_GoogleCheckAo> businessBo = new BusinessAo<>();
    businessBo.business = googleCheckAo;
    // Uses endpoint j, payCheckGoogleSubscribe in module vivalive-pay, whose method header is
    // init.
    CallExecutor.create(createService().j(businessBo), callback).execute();
  }

  /**
   * 查询支付选项
   */
  public static void queryPayWays(Room_PayWayAo payWayAo,
                                  final RetrofitCallback<List<Room_PayWayResponse>> callback) {
    BusinessAo<Room_PayWayAo> businessBo = new BusinessAo<>();
    businessBo.business = payWayAo;
    // Endpoint h, queryPayWay.
    CallExecutor.create(createService().h(businessBo), callback).execute();
  }

  /**
   * 充值
   */
  public static void recharge(Room_CreateOrderNewAo createOrderAo,
                              RetrofitCallback<Room_Order> callback) {

    BusinessAo<Room_CreateOrderNewAo> businessBo = new BusinessAo<>();
    businessBo.business = createOrderAo;
    // Endpoint b, recharge in vivalive-order; like the buy methods, it answers with a Room_Order.
    CallExecutor.create(createService().b(businessBo), callback).execute();
  }

  /**
   * 查询支付状态
   */
  public static void checkOrderStatus(Room_OrderStatusAo userAo,
                                      RetrofitCallback<Object> callback) {
    BusinessAo<Room_OrderStatusAo> businessBo = new BusinessAo<>();
    businessBo.business = userAo;
    // Endpoint n, checkThirdOrderStatus; the result is an untyped Object, so callers must
    // interpret the data themselves.
    CallExecutor.create(createService().n(businessBo), callback).execute();
  }

  /**
   * Queries endpoint l, selectBankcard in module user, which answers with a
   * Room_SelectPanInfoBean.
   */
  public static void selectBankcard(UserInfoBankcardParamAo userAo,
                                    RetrofitCallback<Room_SelectPanInfoBean> callback) {
    BusinessAo<UserInfoBankcardParamAo> businessBo = new BusinessAo<>();
    businessBo.business = userAo;
    CallExecutor.create(createService().l(businessBo), callback).execute();
  }

  /**
   * Sends card data to endpoint d, insertUpdateBankcard in module user; l and d declare a raw
   * BusinessAo, so only this wrapper's signature enforces the payload type.
   */
  public static void insertBankcard(UserInfoBankcardParamAo userAo,
                                    RetrofitCallback<Object> callback) {
    BusinessAo<UserInfoBankcardParamAo> businessBo = new BusinessAo<>();
    businessBo.business = userAo;
    CallExecutor.create(createService().d(businessBo), callback).execute();
  }
}
