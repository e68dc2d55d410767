/*
 * Fetches the app's payment channels once, then the per-user channel config, and keeps both in
 * static lists that callers read. loadPayWays fills payWays and, only on a non-empty answer,
 * chains loadPayChannelConfig. That method stores the configured channel type in
 * RuntimeState.lastEffectIndex, which PayHelper.createOrder reads. It then keeps the pay ways
 * whose payType matches, with the first one marked selected.
 */
package com.melveria.pay;

import com.belrivex.tami.common.user.UserBaseAo;
import com.melveria.pay.response.PayWayResponse;
import com.melveria.pay.response.QueryPayConfigExtBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import pay.PayApi;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class PayHttpHelper {

    /**
     * Stays empty until the channel query returns a non-empty list, which then replaces it rather
     * than being merged.
     */
    public static List<PayWayResponse> payWays = new ArrayList<>();

    public static List<PayWayResponse> selectedPayWays = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers see later reloads and any change they make
     * alters shared state.
     */
    public static List<PayWayResponse> getSelectedPayWays() {
        return selectedPayWays;
    }


    public PayHttpHelper() {

    }

    public static void loadPayWays() {
        // An empty list is the only trigger, so once channels are loaded, later calls make no
        // request.
        if (payWays.size() == 0) {
            UserBaseAo request = new UserBaseAo();
            request.userId = UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.userId;
            request.flag = 0;
            PayApi.queryAppPayChannels(request, new RetrofitCallback<List<PayWayResponse>>() {
                @Override
                public void onSuccess(List<PayWayResponse> response) {
                    if (response != null && response.size() > 0) {
                        payWays = response;
                        loadPayChannelConfig();
                    }
                }

            });
        }
    }

    public static void loadPayChannelConfig() {
        UserBaseAo request = new UserBaseAo();
        request.userId = UserInfoUtils2.getUserIdString();
        PayApi.queryPayConfigExt(request, new RetrofitCallback<QueryPayConfigExtBean>() {
            @Override
            public void onSuccess(QueryPayConfigExtBean queryPayConfigExtBean) {
                if (queryPayConfigExtBean != null) {
                    selectedPayWays.clear();
                    // With no pay ways loaded, the selection is left empty and lastEffectIndex is
                    // not updated. Example: payTypes 1, 2, 1 with channelType 1 keep the first and
                    // third entries, and only the first ends with isSelect true.
                    if (payWays.size() > 0) {
                        RuntimeState.lastEffectIndex = queryPayConfigExtBean.channelType;
                        for (int i = 0; i < payWays.size(); i++) {
                            if (payWays.get(i).payType == RuntimeState.lastEffectIndex) {
                                selectedPayWays.add(payWays.get(i));
                            }
                        }

                        for (PayWayResponse each : selectedPayWays) {
                            each.isSelect = false;
                        }
                        if (selectedPayWays.size() > 0) {
                            selectedPayWays.get(0).isSelect = true;
                        }
                    }
                }

            }
        });
    }
}
