/*
 * Reads the user's gold through the user info helper. Sets it by loading the stored register
 * record, replacing its gold and saving the record back.
 */
package app.gift;

import com.belrivex.tami.common.user.RegisterBean;

import app.base.AppContext;
import app.user.UserInfoUtils2;

public class GoldManager {

    public static long getGold(){
        return UserInfoUtils2.getGold();
    }

    public static void setGold(long gold) {
        RegisterBean bean = UserInfoUtils2.getRegisterBean(AppContext.getContext());
        bean.userInfo.gold = gold;
        UserInfoUtils2.saveRegisterBean(AppContext.getContext(), bean);
    }

}
