/*
 * Connects the current user to the Rong IM service through the service locator, reusing an IM
 * token cached in shared preferences when there is one and otherwise requesting a new token from
 * the room API with the stored registration data. A successful fetch caches the token, connects
 * and registers the unread-count observer in the same order as the cached path, so later calls
 * skip the network request.
 */
package com.obnotro.app.room.helper;

import android.text.TextUtils;

import app.base.AppContext;
import app.common.SpUtils;
import app.service.ServiceLocator;
import app.prefs.PrefKeys;
import app.state.UserInfoStore;

import com.belrivex.service.rongim.IRongIMService;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import app.rong.imkit.bean.IMUserAo;
import com.obnotro.app.room.room.data.IMUserTokenBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api.RoomApiClient;

public class Room_IMRongHelper {
    public static void clearRongIm(){
        ServiceLocator.getService(IRongIMService.class).clear();
    }

    public static void connectRongIm(){
        String imToken = SpUtils.getString(AppContext.getContext(),
                PrefKeys.imTokenKey,
                "");
        // A missing cached token reads as the empty-string default and triggers a fetch, so
        // connecting then happens later in the request callback rather than within this call.
        if(TextUtils.isEmpty(imToken)){
           fetchImToken();
        }else{
            ServiceLocator.getService(IRongIMService.class).connection(imToken);
            ServiceLocator.getService(IRongIMService.class).addUnReadMessageCountChangedObserver();
        }
    }

    public static void fetchImToken(){
        RegisterBean registerBean = UserInfoStore.loadRegisterBean(AppContext.getContext());
        IMUserAo ao = new IMUserAo();
        // Without a register bean, its user info or its session token, the method returns without
        // sending any request or connecting.
        if(registerBean!=null){
            UserInfoBean userInfo = registerBean.userInfo;
            if(userInfo!=null){
                String token = registerBean.token;
                if(token!=null) {
                    ao.headImg = userInfo.headImg;
                    ao.token = token;
                    ao.userId = userInfo.userId;
                    ao.nickName = userInfo.nickname;

                    RoomApiClient.requestIMUserToken(
                            ao,
                            new RetrofitCallback<IMUserTokenBean>() {
                                @Override
                                public void onSuccess(IMUserTokenBean imUserTokenBean) {
                                    // A null response or empty imToken leaves the cache untouched,
                                    // so the next connectRongIm call fetches again.
                                    if(imUserTokenBean!=null&&!TextUtils.isEmpty(imUserTokenBean.imToken)) {
                                        SpUtils.putString(AppContext.getContext(), PrefKeys.imTokenKey, imUserTokenBean.imToken);
                                        ServiceLocator.getService(IRongIMService.class).connection(imUserTokenBean.imToken);
                                        ServiceLocator.getService(IRongIMService.class).addUnReadMessageCountChangedObserver();
                                    }
                                }
                            }
                    );

                }
            }
        }
    }

}
