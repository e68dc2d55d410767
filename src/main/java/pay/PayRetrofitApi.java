package pay;

import com.belrivex.service.pay.LiveProductItem;
import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.common.user.UserBaseAo;
import com.melveria.pay.requestAo.CreateOrderNewAo;
import com.melveria.pay.requestAo.GoogleCheckAo;
import com.melveria.pay.requestAo.OrderStatusAo;
import com.melveria.pay.requestAo.PayProductAo;
import com.melveria.pay.requestAo.PayWayAo;
import com.melveria.pay.requestAo.UpiCallbackAo;
import com.melveria.pay.response.Order;
import com.melveria.pay.response.PayWayResponse;
import com.melveria.pay.response.QueryPayConfigExtBean;
import com.melveria.pay.response.SelectPanInfoBean;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import f.c.i_2;

import java.util.List;
import java.util.Map;

import r.r.a_2;
import r.r.k_2;
import r.r.o_2;

public interface PayRetrofitApi {

    @o_2("/")
    @k_2({"appId:v.ms.auditSwitch", "method:versionAuditSwitch", "module:vivalive-ms"})
    i_2<MiddleBaseDataWrapper<Map<String, Integer>>> queryAuditSwitch(@a_2 BusinessAo data);

    @o_2("/")
    @k_2({"appId:v.o.recharge", "method:recharge", "module:vivalive-order"})
    i_2<MiddleBaseDataWrapper<Order>> recharge(@a_2 BusinessAo<CreateOrderNewAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.u.insertUpdateBankcard", "method:insertUpdateBankcard", "module:user"})
    i_2<MiddleBaseDataWrapper<Object>> insertOrUpdateBankcard(@a_2 BusinessAo data);

    @o_2("/")
    @k_2({"appId:v.video.pay.payRemoteService.payCheckGoogle", "method:init", "module:vivalive-pay"})
    i_2<MiddleBaseDataWrapper<Object>> checkGooglePay(@a_2 BusinessAo<GoogleCheckAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.o.queryAppPayChannel", "method:queryAppPayChannel", "module:vivalive-order"})
    i_2<MiddleBaseDataWrapper<List<PayWayResponse>>> queryAppPayChannels(@a_2 BusinessAo<UserBaseAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.o.queryPayWay", "method:queryPayWay", "module:vivalive-order"})
    i_2<MiddleBaseDataWrapper<List<PayWayResponse>>> queryPayWays(@a_2 BusinessAo<PayWayAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.video.pay.payRemoteService.payCheckGoogleSubscribe", "method:init", "module:vivalive-pay"})
    i_2<MiddleBaseDataWrapper<Object>> checkGoogleSubscription(@a_2 BusinessAo<GoogleCheckAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.u.selectBankcard", "method:selectBankcard", "module:user"})
    i_2<MiddleBaseDataWrapper<SelectPanInfoBean>> selectBankcard(@a_2 BusinessAo data);

    @o_2("/")
    @k_2({"appId:v.o.checkThirdOrderStatus", "method:checkThirdOrderStatus", "module:vivalive-order"})
    i_2<MiddleBaseDataWrapper<Object>> checkThirdOrderStatus(@a_2 BusinessAo<OrderStatusAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.p.upiCallback", "method:upiCallback", "module:vivalive-pay"})
    i_2<MiddleBaseDataWrapper<Object>> upiCallback(@a_2 BusinessAo<UpiCallbackAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.ms.moneyConfig", "method:query4VcmServer", "module:vivalive-ms"})
    i_2<MiddleBaseDataWrapper<List<LiveProductItem>>>
    queryMoneyConfig(@a_2 BusinessAo<PayProductAo> businessAo);

    @o_2("/")
    @k_2({"appId:v.o.queryPayConfigExt", "method:queryPayConfigExt", "module:vivalive-order"})
    i_2<MiddleBaseDataWrapper<QueryPayConfigExtBean>> queryPayConfigExt(@a_2 BusinessAo<UserBaseAo> businessAo);
}
