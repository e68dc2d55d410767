/*
 * Interface for sending analytics: an implementation is set up by init with a config, then takes
 * key-value events, header info, a user id and page timings, each call carrying the Context it
 * reports from.
 */
package com.elnerex.mobile.xyuserbehavior;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics entry the app uses (UserBehaviorManager.get()).
 */
public interface IUserBehavior {

    void init(Application applicationContext, UserBehaviorConfig userBehaviorConfig);

    void initParams(Application applicationContext, Map valueMap);

    /**
     * Two event forms: this one with string attributes, the next with a numeric sum and a Bundle
     * of extras.
     */
    void onKVEvent(Context context, String eventID, Map<String, String> strAttr);

    void onKVEvent(Context context, String eventID, double valueSum, Bundle extraParams);

    void setHeadInfo(Context context, HashMap headMap);

    void setUserUniqueID(Context context, String uniqueId);

    void onAliyunUpdateUserAccount(Context context, String strNick, String strId);

    void onAliyunCustomHitEvent(Context context, String strEventID, String strEvent, long du, Map<String, String> pairMap);

    void onAliSendPageDate(Context context, String strPageName, long duration);
}
