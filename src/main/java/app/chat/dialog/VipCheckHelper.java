/*
 * Decides what purchase prompt a user needs before a call, based on the register bean's user info.
 * A non-VIP user gets the VIP dialog, or the VIP activity when AppConfig.isTertiaryAppId is true.
 * A VIP user whose gold is below callPrice gets the diamond dialog. Each prompt opens only while
 * the tracked current activity is non-null and neither destroyed nor finishing.
 */
package app.chat.dialog;

import android.app.Activity;

import app.activity.ActivityTracker;
import app.service.ServiceLocator;
import app.user.AppConfig;
import app.user.UserInfoUtils2;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.user.UserInfoBean;

public class VipCheckHelper {

    public static void showPurchaseDialog(final boolean isSelfCall,long callPrice, final Activity activity) {
        // The activity argument is used only to look up the register bean. The prompts open on the
        // tracked current activity.
        UserInfoBean selfInfo = UserInfoUtils2.getRegisterBean(activity).userInfo;
        if (!selfInfo.isVip()){
            if(ActivityTracker.getInstance().getCurrentActivity()!=null&&!ActivityTracker.getInstance().getCurrentActivity().isDestroyed()&&
                    !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                if(!AppConfig.isTertiaryAppId()) {
                    ServiceLocator.getService(TamiService.class).getVipDialog(ActivityTracker.getInstance().getCurrentActivity());
                }else {
                    ServiceLocator.getService(TamiService.class).startVipActivity();
                }
            }
        }else {
          // Example: a VIP with 50 gold and a callPrice of 100 sees the diamond dialog. With 100
          // gold, nothing is shown.
          if (selfInfo.gold < callPrice){
              if (ActivityTracker.getInstance().getCurrentActivity()!=null&&!ActivityTracker.getInstance().getCurrentActivity().isDestroyed()&&
                      !ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                  ServiceLocator.getService(TamiService.class).getDiamondDialog(ActivityTracker.getInstance().getCurrentActivity(), null).show();
              }
          }
        }
    }

    public static interface PurchaseCallback {
        public void onConfirm();
        public void onCancel();
    }
}
