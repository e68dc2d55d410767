/*
 * Retrofit declaration of the order, account, payment and bank-card endpoints that
 * PurchaseRequests calls. Every method POSTs a BusinessAo body to the same "/" path, so only three
 * static headers set the operation: appId, method and module. Each method returns an RxJava
 * Flowable of MiddleBaseDataWrapper. Its type argument matches the RetrofitCallback type that the
 * wrapper in PurchaseRequests accepts. The methods are named by single letters, so the method
 * header is the dependable way to tell which operation each one performs.
 */
package app.room.purchase;

import com.belrivex.tami.common.user.BusinessAo;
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
import com.obnotro.app.room.room.PropBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * There are two Google check endpoints: e posts payCheckGoogle and j posts
 * payCheckGoogleSubscribe. Both send method init to vivalive-pay, so their appId is the only
 * difference. Three methods (a, d and l) take a raw BusinessAo, so the compiler does not check
 * their payload, while the others fix it through the generic argument. Modules user and
 * vivalive-ms sit beside vivalive-order, vivalive-account and vivalive-pay. A new endpoint
 * therefore needs all three headers copied correctly, since every method shares the "/" path.
 */
public interface PurchaseService {

  /**
   * 审核开关
   */
  @Headers({
      "appId:v.ms.auditSwitch" ,
      "method:versionAuditSwitch" ,
      "module:vivalive-ms"
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Map<String, Integer>>> a(@Body BusinessAo businessBo);

  /**
   * 充值接口
   */
  @Headers({
      "appId:v.o.recharge",
      "method:recharge",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_Order>> b(@Body BusinessAo<Room_CreateOrderNewAo> businessBo);

  /**
   * 停止使用财富值
   */
  @Headers({
      "appId:v.ac.stopUseProperty",
      "method:stopUseProperty",
      "module:vivalive-account",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> c(@Body BusinessAo<Room_AccountAo> businessBo);


  // 银行账户

  /**
   * 插入或更新银行卡号
   */
  @Headers({
      "appId:v.u.insertUpdateBankcard",
      "method:insertUpdateBankcard",
      "module:user",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> d(@Body BusinessAo businessBo);

  /**
   * 上报google支付结果
   */
  @Headers({
      "appId:v.video.pay.payRemoteService.payCheckGoogle",
      "method:init",
      "module:vivalive-pay",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> e(@Body BusinessAo<Room_GoogleCheckAo> businessBo);

  /**
   * 获取支付通道
   */
  @Headers({
      "appId:v.o.queryAppPayChannel",
      "method:queryAppPayChannel",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<Room_PayWayResponse>>> f(@Body BusinessAo<Room_UserBaseAo>
      businessBo);

  /**
   * 购买礼物接口
   */
  @Headers({
      "appId:v.o.buyPropVc",
      "method:buyPropVc",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_Order>> g(@Body BusinessAo<Room_CreateOrderAo> businessBo);

  /**
   * 获取支付方式
   */
  @Headers({
      "appId:v.o.queryPayWay",
      "method:queryPayWay",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<List<Room_PayWayResponse>>> h(@Body BusinessAo<Room_PayWayAo>
      businessBo);

  /**
   * 获取用户总共财富值
   */
  @Headers({
      "appId:v.ac.getUserTotalAccountProperties",
      "method:getUserTotalAccountProperties",
      "module:vivalive-account",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_AllPropBean>> i(@Body BusinessAo<Room_AllAccountAo> businessBo);

  /**
   * 上报google订阅支付结果
   */
  @Headers({
      "appId:v.video.pay.payRemoteService.payCheckGoogleSubscribe",
      "method:init",
      "module:vivalive-pay",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> j(@Body BusinessAo<Room_GoogleCheckAo> businessBo);

  /**
   * 获取用户财富值详情
   */
  @Headers({
      "appId:v.ac.getUserAccountDetail",
      "method:getUserAccountDetail",
      "module:vivalive-account",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_AccountDetail>> k(@Body BusinessAo<Room_AccountAo> businessBo);

  /**
   * 查询银行卡
   */
  @Headers({
      "appId:v.u.selectBankcard",
      "method:selectBankcard",
      "module:user",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_SelectPanInfoBean>> l(@Body BusinessAo businessBo);

  /**
   * 使用财富值
   */
  @Headers({
      "appId:v.ac.startUseProperty",
      "method:startUseProperty",
      "module:vivalive-account",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> m(@Body BusinessAo<Room_AccountAo> businessBo);

  /**
   * 查询支付状态
   */
  @Headers({
      "appId:v.o.checkThirdOrderStatus",
      "method:checkThirdOrderStatus",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Object>> n(@Body BusinessAo<Room_OrderStatusAo> businessBo);

  /**
   * 购买金币接口
   */
  @Headers({
      "appId:v.o.buyGoldVc",
      "method:buyGoldVc",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_Order>> o(@Body BusinessAo<Room_CreateOrderAo> businessBo);

  /**
   * 购买贵族接口
   */
  @Headers({
      "appId:v.o.buyNobleVc",
      "method:buyNobleVc",
      "module:vivalive-order",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_Order>> p(@Body BusinessAo<Room_CreateOrderNewAo> businessBo);

  /**
   * 用户财富
   */
  @Headers({
      "appId:v.ac.getUserAccountProperties",
      "method:getUserAccountProperties",
      "module:vivalive-account",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<PropBean>> q(@Body BusinessAo<Room_AccountAo> businessBo);

  /**
   * 用户财富积分
   */
  @Headers({
      "appId:v.ac.getUserAccountIntgr",
      "method:getUserAccountIntgr",
      "module:vivalive-account",
  })
  @POST("/")
  Flowable<MiddleBaseDataWrapper<Room_AccountDetail>> r(@Body BusinessAo<Room_AccountAo> businessBo);
}
