/*
 * Base class giving empty implementations of every AbstractUserBehaviorLog callback, so a concrete
 * logger overrides only what its backend supports. Methods that return a value return null here.
 * Subclasses call the super method before their own work, and here that call does nothing, so it
 * cannot fail or change their arguments.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class BaseBehaviorLog extends AbstractUserBehaviorLog {
    @Override
    public void onEvent(Context context, String strEventID) {

    }

    @Override
    public void onEventBegin(Context context, String strEventID) {

    }

    @Override
    public void onEventEnd(Context context, String strEventID) {

    }

    /**
     * Empty; the Aliyun, DataRanger, Facebook and Firebase loggers call this first and then do
     * their own sending.
     */
    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> strAttr) {

    }


    /**
     * Only FacebookBehaviorLog overrides this valued variant; the other loggers shown ignore such
     * events.
     */
    @Override
    public void onKVEvent(Context context, String eventID, double valueSum, Bundle extraParams) {

    }

    @Override
    public void onKVEventBegin(Context context, String eventID, Map<String, String> strAttr, String strEventKey) {

    }

    @Override
    public void onKVEventEnd(Context context, String eventID, String strEventKey) {

    }

    @Override
    public void onKVObject(Context context, String eventID, Map<String, Object> strAttr) {

    }

    @Override
    public void identify(Context context, String id, Map<String, Object> strIdAttr) {

    }

    @Override
    public void onEvent(Context context, String strEventID, String strLabel) {

    }

    @Override
    public void onEventBegin(Context context, String strEventID, String strLabel) {

    }

    @Override
    public void onEventEnd(Context context, String strEventID, String strLabel) {

    }

    @Override
    public void onSend(long duration, String pageName, String referPage) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void setSampleRate(Context context, double sampleRate) {

    }

    @Override
    public void setReportPolicy(Context context, int nReportPolicy) {

    }

    @Override
    public void onPageStart(Context context, String strPageName) {

    }


    @Override
    public void onPageEnd(Context context, String strPageName) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onKillProcess(Context context) {

    }

    @Override
    public void onError(Context context) {

    }

    /**
     * Static, so it cannot be overridden per logger, and it returns true in every case.
     */
    public static boolean isEnable() {
        return true;
    }


    @Override
    public void reportError(Context pContext, String strError) {

    }


    /**
     * Returns null, so callers must handle a null stack text from any logger that does not
     * override this.
     */
    @Override
    public String getRecordStack(Context pContext, String strBreakLine) {
        return null;
    }


    @Override
    public void clearStack(Context pContext) {

    }


    @Override
    public void reportErrorNew(Context pContext, String strError) {

    }

    /**
     * Returns null for every key; a subclass must override this to supply config values.
     */
    @Override
    public String getConfigParam(Context context, String strKey) {
        return null;
    }


    @Override
    public void updateOnlineConfig(Context pContext) {

    }

    @Override
    public void setCrashLogReport(boolean bEnable) {

    }


    @Override
    public void setPageName(Context context, String pageName) {

    }

    /**
     * Empty; AliyunManBehaviorLog and DataRangerBehaviorLog call it and then store the flag
     * themselves.
     */
    @Override
    public void setDebugMode(boolean bDebuggable) {
    }

    /**
     * AliyunManBehaviorLog overrides this with the label used as the event page and du as the
     * event duration.
     */
    @Override
    public void onAliyunCustomHitEvent(String eventName, String strPageName, Long du, Map<String, String> pairMap) {

    }

    @Override
    public void onAliyunUserRegister(String nickName) {

    }

    @Override
    public void onAliyunUpdateUserAccount(String strNick, String strId) {

    }

    @Override
    public void onAliyunUpdatePageProperties(Map<String, String> strPageProperties) {

    }
}
