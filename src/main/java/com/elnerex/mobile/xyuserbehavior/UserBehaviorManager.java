/*
 * Process-wide singleton implementing IUserBehavior that hands each call straight to the matching
 * static method of UserBehaviorLog. It adds no state or checks of its own, so ordering and null
 * handling are whatever UserBehaviorLog does. The only change it makes to arguments is in
 * setUserUniqueID.
 */
package com.elnerex.mobile.xyuserbehavior;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elnerex.mobile.xyuserbehavior.userbehaviorutils.UserBehaviorLog;

import java.util.HashMap;
import java.util.Map;

public class UserBehaviorManager implements IUserBehavior {
    public static final String TAG = "UserBehaviorManager";
    /**
     * Created eagerly when the class loads, so get() needs no locking and always returns this same
     * object.
     */
    private static final UserBehaviorManager mInstance = new UserBehaviorManager();

    private UserBehaviorManager() {
    }

    /**
     * Returned as the interface type, so callers see only IUserBehavior methods.
     */
    public static IUserBehavior get() {
        return mInstance;
    }

    @Override
    public void init(Application applicationContext, UserBehaviorConfig userBehaviorConfig) {
        UserBehaviorLog.init(applicationContext, userBehaviorConfig);
    }

    // 初始化上报的参数
    @Override
    public void initParams(Application applicationContext, Map valueMap) {
        UserBehaviorLog.setInitParam(applicationContext, valueMap);
    }

    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> strAttr) {
        UserBehaviorLog.onKVEvent(context, eventID, strAttr);
    }

    @Override
    public void onKVEvent(Context context, String eventID, double valueSum, Bundle extraParams) {
        UserBehaviorLog.onKVEvent(context, eventID, valueSum, extraParams);
    }

    @Override
    public void setHeadInfo(Context context, HashMap headMap) {
        UserBehaviorLog.setHeadInfo(context, headMap);
    }

    // 用户上传自己系统里的id
    @Override
    public void setUserUniqueID(Context context, String uniqueId) {
        // String.valueOf on a null id yields the text "null", so a null argument is forwarded as
        // that string rather than as null.
        UserBehaviorLog.setUserUniqueID(context, String.valueOf(uniqueId));
    }

    @Override
    public void onAliyunUpdateUserAccount(Context context, String strNick, String strId) {
        UserBehaviorLog.onAliyunUpdateUserAccount(context, strNick, strId);
    }

    /**
     * 上传阿里云自定事件
     */
    @Override
    public void onAliyunCustomHitEvent(Context context, String strEventID, String strEvent, long du, Map<String, String> pairMap) {
        UserBehaviorLog.onAliyunCustomHitEvent(context, strEventID, strEvent, du, pairMap);
    }

    /**
     * 阿里云上传页面事件
     *
     * @param duration          ：页面时长
     */
    @Override
    public void onAliSendPageDate(Context context, String strPageName, long duration) {
        UserBehaviorLog.onAliSendPageDate(context, strPageName, duration);
    }
}
