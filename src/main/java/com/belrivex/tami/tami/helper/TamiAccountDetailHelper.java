/*
 * Refreshes the logged-in user's account from the server: both methods read the saved register
 * bean, request the account detail for its user id, copy gold, VIP and pay status into the bean
 * and save it along with the detail. refreshAccount then calls back a listener, while
 * refreshAccountAndNotifyVip posts a VipState event and, for a VIP, inserts a VIP message carrying
 * the expiry.
 */
package com.belrivex.tami.tami.helper;

import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.user.AccountAo;
import com.belrivex.tami.common.user.AccountDetail;
import com.belrivex.tami.common.user.RegisterBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.source.VipState;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.net.purchase.PurchaseApi;

import app.base.AppContext;

import org.greenrobot.eventbus.EventBus;

public class TamiAccountDetailHelper {
    public interface AccountRefreshListener {
        void onSuccess();
    }

    public static void refreshAccount(AccountRefreshListener listener){
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // Without a saved user or user info nothing is requested and the listener is never called.
        if(registerBean == null || registerBean.userInfo == null){
            return;
        }
        AccountAo accountAo = new AccountAo();
        accountAo.userId = registerBean.userInfo.userId;
        PurchaseApi.getAccountDetail(accountAo, new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail accountDetail) {
                // A null detail leaves the saved data unchanged and the listener uncalled.
                if(accountDetail != null){
                    registerBean.userInfo.gold = accountDetail.gold;
                    registerBean.userInfo.vipStatus = accountDetail.vipStatus;
                    registerBean.userInfo.payStatus = accountDetail.payStatus;
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    UserInfoUtils2.setAccountDetail(AppContext.getContext(), accountDetail);
                    if(listener != null){
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    public static void refreshAccountAndNotifyVip(boolean isVip){
        RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        // Same guard as refreshAccount: no saved user means no request and no event.
        if(registerBean == null || registerBean.userInfo == null){
            return;
        }
        AccountAo accountAo = new AccountAo();
        accountAo.userId = registerBean.userInfo.userId;
        PurchaseApi.getAccountDetail(accountAo, new RetrofitCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail accountDetail) {
                if(accountDetail != null){
                    registerBean.userInfo.gold = accountDetail.gold;
                    registerBean.userInfo.vipStatus = accountDetail.vipStatus;
                    registerBean.userInfo.payStatus = accountDetail.payStatus;
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean);
                    UserInfoUtils2.setAccountDetail(AppContext.getContext(), accountDetail);

                    VipState vipState = new VipState();
                    // The event is posted whether or not isVip is true; only when it is does the
                    // flag get set and the VIP message with accountDetail.vipExpire go to the IM
                    // service.
                    if(isVip){
                        vipState.isVip = true;
                        ServiceLocator.getService(IRongIMService.class).inserVipMessage(accountDetail.vipExpire);
                    }
                    EventBus.getDefault().post(vipState);
                }
            }
        });
    }
}
