/*
 * Fetches the current user's match-card figures, stores them in RuntimeState, then hands the card
 * expiry time to the optional listener.
 */
package com.belrivex.tami.tami.helper;

import com.belrivex.tami.common.user.UserBaseAo;
import com.belrivex.tami.tami.home.data.QueryMatchCardNumBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.net.TamiApi;

public class QueryMatchCardHelper {
    public interface ExpireListener {
        void onCardExpireTime(long time);
    }

    public static void queryMatchCards(ExpireListener listener){
        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserInfoUtils2.getUserIdString();
        TamiApi.queryMatchCardNum(userBaseAo, new RetrofitCallback<QueryMatchCardNumBean>() {
            @Override
            public void onSuccess(QueryMatchCardNumBean queryMatchCardNumBean) {
                // Only onSuccess is overridden here, so the RuntimeState fields and the listener
                // are touched only when a reply arrives through it.
                RuntimeState.unreadCount = queryMatchCardNumBean.matchCardNum;
                RuntimeState.bitrate = queryMatchCardNumBean.downloaded;
                RuntimeState.volumeLevel = queryMatchCardNumBean.linkCardNum;

                // A null listener is allowed; the RuntimeState fields are still updated.
                if(listener != null){
                    listener.onCardExpireTime(queryMatchCardNumBean.cardExpireTime);
                }
            }
        });
    }
}
