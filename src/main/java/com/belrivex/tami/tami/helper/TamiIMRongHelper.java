/*
 * Connects the IM service, reusing a token cached in SpUtils when one exists, and otherwise
 * requesting one from the server with the user's profile, caching it and connecting with it. Each
 * connect also registers the unread-count observer.
 */
package com.belrivex.tami.tami.helper;

import android.text.TextUtils;

import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.user.RegisterBean;
import app.rong.imkit.bean.IMUserAo;
import com.belrivex.tami.tami.network.data.IMUserTokenBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.token.ImTokenConfig;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.network.api.ApiRequests;

import app.base.AppContext;
import app.common.SpUtils;

public class TamiIMRongHelper {
    public static void connectImIfNeeded(){
            RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
            String mToken = SpUtils.getString(AppContext.getContext(), ImTokenConfig.IM_TOKEN_KEY_NAME, "");
            // Without a cached IM token, request one first and connect with it
            if (TextUtils.isEmpty(mToken)) {
                IMUserAo imUserAo = new IMUserAo();
                // With no cached token and no saved user, nothing happens and no connection is
                // attempted.
                if(registerBean != null && registerBean.userInfo != null){
                    imUserAo.headImg = registerBean.userInfo.headImg;
                    imUserAo.token = registerBean.token;
                    imUserAo.userId = registerBean.userInfo.userId;
                    imUserAo.nickName = registerBean.userInfo.nickname;
                    ApiRequests.requestImUser(imUserAo, new RetrofitCallback<IMUserTokenBean>() {
                        @Override
                        public void onSuccess(IMUserTokenBean objectDataWrapper) {
                            // A missing or empty token is neither cached nor used, so the next
                            // call requests one again.
                            if (objectDataWrapper != null && !TextUtils.isEmpty(objectDataWrapper.imToken)) {
                                // Caching comes before connecting, so later calls take the else
                                // branch and skip the request.
                                SpUtils.putString(AppContext.getContext(), ImTokenConfig.IM_TOKEN_KEY_NAME, objectDataWrapper.imToken);
                                ServiceLocator.getService(IRongIMService.class).connection(objectDataWrapper.imToken);
                                ServiceLocator.getService(IRongIMService.class).addUnReadMessageCountChangedObserver();
                            }
                        }
                    });
                }
            } else {
                // A cached token is used as it is; nothing here clears or renews it.
                ServiceLocator.getService(IRongIMService.class).connection(mToken);
                ServiceLocator.getService(IRongIMService.class).addUnReadMessageCountChangedObserver();
            }
    }
}
