/*
 * Loads the current user's account detail through PurchaseRequests.getAccountIntegral and applies
 * the reply once its callback fires, so neither method has changed anything by the time it
 * returns. refreshAccountInfo stores noble level, noble expiry and bubble through UserInfoUtils2.
 * It copies gold, multiLang and payStatus into the saved register bean and then notifies an
 * optional listener. refreshAvatarFrame pushes the first returned prop's effect into a frame view,
 * or hides the frame. Neither method calls AccountRefreshListener.onRefreshStart.
 */
package com.belrivex.tami.tami.utils;

import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.user.RegisterBean;
import com.belrivex.tami.common.user.UserInfoBean;
import com.belrivex.tami.common.widget.UserAvatarFrameView;
import com.obnotro.app.room.purchase.data.Room_AccountAo;
import com.obnotro.app.room.purchase.data.Room_AccountDetail;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.config.UserRegisterSaver;
import app.room.purchase.PurchaseRequests;
import app.base.AppContext;
import app.user.UserInfoUtils2;

import java.util.List;

public class UserInfoUtils {

    /**
     * 获取Vip等级、用户气泡信息
     */
    public static void refreshAccountInfo(final AccountRefreshListener onRefreshListener) {

        // The request carries the current user id and a comma-separated list of categories to
        // return.
        Room_AccountAo room_accountAo = new Room_AccountAo();
        room_accountAo.userId = UserInfoUtils2.getUserIdString();
        //9-Bubble
        room_accountAo.categorys = "0,9";
        PurchaseRequests.getAccountIntegral(room_accountAo, new RetrofitCallback<Room_AccountDetail>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(final Room_AccountDetail result) {
                // A null result is ignored entirely: no value is stored and the listener is not
                // called.
                if (result != null) {
                    UserInfoUtils2.setNobleLevel(AppContext.getContext(), result.nobleLevel);
                    UserInfoUtils2.setNobleExpire(AppContext.getContext(), result.nobleExpire);

                    String bubble = null;
                    List<PropDetailBean> propDetails = result.propDetails;
                    // If several entries have category 9, the last one in the list wins. If none
                    // has it, bubble stays null and the null is still stored, which replaces any
                    // earlier bubble.
                    if (propDetails != null && propDetails.size() > 0 ) {
                        for (PropDetailBean detailBean : propDetails) {
                            if (detailBean.category == 9) {
                                bubble = detailBean.propNinePatch;
                            }
                        }
                    }
                    UserInfoUtils2.setUserBubble(AppContext.getContext(), bubble);

                    // Gold, language and pay status are persisted only when a register bean
                    // already exists; without one they are skipped, but the listener still runs.
                    RegisterBean registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
                    if (registerBean != null){
                        UserInfoBean userInfo = registerBean.userInfo;
                        userInfo.gold = result.gold;
                        userInfo.multiLang = result.multiLang;
                        userInfo.payStatus = result.payStatus;
                        UserRegisterSaver.saveRegisterInfo(AppContext.getContext(), registerBean);
                    }

                    // The listener is optional; the stored values are written before it is
                    // notified.
                    if (null != onRefreshListener) {
                        onRefreshListener.onAccountRefreshed(result);
                    }
                }

            }

        });

    }

    /**
     * 获取头像框信息
     */
    public static void refreshAvatarFrame(UserAvatarFrameView userAvatarFrameView) {
        // A null view returns before any request is sent.
        if (null == userAvatarFrameView) {
            return;
        }

        Room_AccountAo room_accountAo = new Room_AccountAo();
        room_accountAo.userId = UserInfoUtils2.getUserIdString();
        room_accountAo.categorys = "0";
        PurchaseRequests.getAccountIntegral(room_accountAo, new RetrofitCallback<Room_AccountDetail>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(final Room_AccountDetail result) {
                // A null result or a null or empty prop list hides the frame.
                if (result != null &&
                    null != result.propDetails && result.propDetails.size() > 0
                ) {
                    // Only the first prop entry is used. A null entry or a null effect hides the
                    // frame rather than leaving an old one showing.
                    if (result.propDetails.get(0) != null && result.propDetails.get(0).propEffect != null){
                        userAvatarFrameView.setUserFrame(result.propDetails.get(0).propEffect);
                    } else {
                        userAvatarFrameView.showFrame(false);
                    }
                } else {
                    userAvatarFrameView.showFrame(false);
                }

            }

        });
    }

    /**
     * Callback for refreshAccountInfo; onAccountRefreshed receives the raw non-null reply after
     * local storage is updated.
     */
    public interface AccountRefreshListener {
        void onRefreshStart();
        void onAccountRefreshed(Room_AccountDetail info);
    }

}
