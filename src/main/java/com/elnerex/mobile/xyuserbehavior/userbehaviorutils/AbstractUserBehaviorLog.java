/*
 * Abstract base for one analytics back end, declaring every call it must accept: plain and
 * labelled events, paired Begin and End calls, key-value and object events, page and app lifecycle
 * hooks, error reporting and stack recording, online config and settings, and a group of calls
 * that take no Context.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * One analytics back end that UserBehaviorLog fans every event out to.
 */
public abstract class AbstractUserBehaviorLog {

    public abstract void onEvent(Context context, String strEventID);

    public abstract void onEventBegin(Context context, String strEventID);

    public abstract void onEventEnd(Context context, String strEventID);

    public abstract void onKVEvent(Context context, String eventID, Map<String, String> strAttr);

    public abstract void onKVEvent(Context context, String eventID, double valueSum, Bundle extraParams);

    /**
     * The only key-value call with an extra strEventKey, which onKVEventEnd also takes; attributes
     * can be given here but not at the end call.
     */
    public abstract void onKVEventBegin(Context context, String eventID, Map<String, String> strAttr, String strEventKey);

    public abstract void onKVEventEnd(Context context, String eventID, String strEventKey);

    public abstract void onKVObject(Context context, String eventID, Map<String, Object> strAttr);

    public abstract void identify(Context context, String id, Map<String, Object> strIdAttr);

    public abstract void onEvent(Context context, String strEventID, String strLabel);

    public abstract void onEventBegin(Context context, String strEventID, String strLabel);

    public abstract void onEventEnd(Context context, String strEventID, String strLabel);

    /**
     * Takes no Context, only a duration and two page names.
     */
    public abstract void onSend(long duration, String pageName, String referPage);

    public abstract void onResume(Context context);

    /**
     * The sample rate is a double and the report policy an int code; any range check is left to
     * each back end.
     */
    public abstract void setSampleRate(Context context, double sampleRate);

    public abstract void setReportPolicy(Context context, int nReportPolicy);

    public abstract void onPageStart(Context context, String strPageName);

    public abstract void onPageEnd(Context context, String strPageName);

    public abstract void onPause(Context context);

    public abstract void onKillProcess(Context context);

    public abstract void onError(Context context);

    public abstract void reportError(Context pContext, String strError);

    public abstract String getRecordStack(Context pContext, String strBreakLine);

    public abstract void clearStack(Context pContext);

    public abstract void reportErrorNew(Context pContext, String strError);

    public abstract String getConfigParam(Context context, String strKey);

    public abstract void updateOnlineConfig(Context pContext);

    public abstract void setCrashLogReport(boolean bEnable);

    public abstract void setPageName(Context context, String pageName);

    public abstract void setDebugMode(boolean bDebuggable);

    /**
     * Like the other onAliyun calls it takes no Context, and its duration is a boxed Long, so null
     * can be passed.
     */
    public abstract void onAliyunCustomHitEvent(String eventName, String strPageName, Long du, Map<String, String> pairMap);

    public abstract void onAliyunUserRegister(String nickName);

    public abstract void onAliyunUpdateUserAccount(String strNick, String strId);

    public abstract void onAliyunUpdatePageProperties(Map<String, String> strPageProperties);
}
