/*
 * Sends events to Alibaba Mobile Analytics: KV events become custom hits, page visits become page
 * hits, and user and page-property updates go to the matching analytics calls. KV events first
 * pass through the dynamic config provider held by UserBehaviorLog's config. An intercepted event
 * is dropped, and a cacheable one is queued under this object's lock. The next event that is
 * neither intercepted nor cached flushes the queue in arrival order and is then sent itself. Each
 * override first calls the empty BaseBehaviorLog hook.
 */
package com.elnerex.mobile.xyuserbehavior.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.elnerex.mobile.xyuserbehavior.UserBehaviorConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于阿里云行为日志统计的
 */
public class AliyunManBehaviorLog extends BaseBehaviorLog {
    private static final String TAG = "AliyunManBehaviorLog";

    private boolean debuggable = false;

    /**
     * The constructor sets this to true, so onKVEvent takes the provider path below.
     */
    private boolean openCacheWhenNoDid = false;
    private String did = null;

    /**
     * Created lazily and guarded by synchronized(this). It holds (eventID, attributes) pairs and
     * stores the caller's map itself, not a copy, so later changes to that map show up when it is
     * flushed.
     */
    private List<Pair<String, Map<String, String>>> cacheEventList;

    /**
     * initParamMap must be non-null, and any value stored under these two keys must be a String,
     * or the cast throws ClassCastException.
     */
    public AliyunManBehaviorLog(Application applicationContext,  Map<String, Object> initParamMap) {
        String devKey = (String) initParamMap.get("Aliyun_Man_Dev_Key");
        String devSecret = (String) initParamMap.get("Aliyun_Man_Dev_Secret");

        openCacheWhenNoDid = true;

        // Analytics is initialized here with the application object passed as both arguments,
        // before any event can be sent.
        MANServiceProvider.getService().getMANAnalytics().init(applicationContext, applicationContext.getApplicationContext());
    }

    /**
     * strAttr must be non-null, since keySet() is called on it. Only an Exception thrown while
     * sending is caught and printed. Failures while building the hit propagate to the caller.
     */
    private void doRecordKVEvent(String eventID, Map<String, String> strAttr) {
        MANHitBuilders.MANCustomHitBuilder customBuilder = new MANHitBuilders.MANCustomHitBuilder(eventID);
        Set<String> keySet = strAttr.keySet();
        Iterator<String> it = keySet.iterator();
        while (it.hasNext()) {
            String key = it.next();
            customBuilder.setProperty(key, strAttr.get(key));
        }

        MANService manService = MANServiceProvider.getService();
        try {
            manService.getMANAnalytics().getDefaultTracker().send(customBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKVEvent(Context context, final String eventID, final Map<String, String> strAttr) {

        super.onKVEvent(context, eventID, strAttr);

        if (!openCacheWhenNoDid) {
            doRecordKVEvent(eventID, strAttr);
            return;
        }

        // 由动态配置决定事件是被拦截、先缓存还是直接上报
        boolean isIntercept = false;
        boolean needCache = false;
        // With no config or no provider, both flags stay false and the event is sent at once,
        // after any queued events.
        if (UserBehaviorLog.getUserBehaviorConfig() != null) {
            UserBehaviorConfig.DynamicConfigProvider provider = UserBehaviorLog.getUserBehaviorConfig().getProvider();
            if (provider != null) {
                if (provider.isIntercept(eventID)) {
                    isIntercept = true;
                }

                if (!isIntercept) {
                    needCache = provider.isCache(eventID);
                }
            }
        }

        if (isIntercept) {
            return;
        }

        // Example: if the provider caches A and B and then C is not cached, the queue holds [A,
        // B]. When C arrives, A and B are sent, the list is cleared, and C is sent last.
        if (needCache) {
            synchronized (this) {
                if (cacheEventList == null) {
                    cacheEventList = new ArrayList<>(20);
                }

                cacheEventList.add(new Pair<String, Map<String, String>>(eventID, strAttr));
            }
        } else {
            synchronized (this) {
                if (cacheEventList != null && !cacheEventList.isEmpty()) {
                    // The size is read once. The list cannot change during the loop because every
                    // add also holds this lock.
                    for (int i = 0, size = cacheEventList.size(); i < size; i++) {
                        Pair<String, Map<String, String>> mapPair = cacheEventList.get(i);
                        doRecordKVEvent(mapPair.first, mapPair.second);
                    }
                    cacheEventList.clear();
                }
            }
            // Sent outside the lock, after the flush, so it always follows the events that were
            // queued before it.
            doRecordKVEvent(eventID, strAttr);
        }

    }

    /**
     * 阿里云上传页面事件
     *
     * @param duration ：页面时长
     */
    @Override
    public void onSend(long duration, String pageName, String referPage) {
        super.onSend(duration, pageName, referPage);
        MANPageHitBuilder guideHit = new MANPageHitBuilder(pageName);
        guideHit.setReferPage(referPage);
        guideHit.setDurationOnPage(duration);
        // Sends a page hit carrying the referring page and the time spent on the page.
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(guideHit.build());
    }

    @Override
    public void setDebugMode(boolean bDebuggable) {
        super.setDebugMode(bDebuggable);
        debuggable = bDebuggable;
        MANService manService = MANServiceProvider.getService();
        // Only enables debug; calling with false does not turn MAN debug off again.
        if (debuggable) {
            manService.getMANAnalytics().turnOnDebug();
        }
    }

    @Override
    public void setPageName(Context context, String pageName) {
        super.setPageName(context, pageName);
    }

    @Override
    public void onAliyunCustomHitEvent(String eventID, String eventLabel, Long value, Map<String, String> extraInfo) {
        super.onAliyunCustomHitEvent(eventID, eventLabel, value, extraInfo);
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder(eventID);
        builder.setDurationOnEvent(value);
        builder.setEventPage(eventLabel);
        // extraInfo must be non-null; each entry becomes a property of the hit.
        Set<String> keys = extraInfo.keySet();
        for (String key : keys){
            builder.setProperty(key,extraInfo.get(key));
        }
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());
    }

    @Override
    public void onAliyunUserRegister(String nickName) {
        super.onAliyunUserRegister(nickName);
        MANServiceProvider.getService().getMANAnalytics().userRegister(nickName);
    }

    @Override
    public void onAliyunUpdateUserAccount(String strNick, String strId) {
        super.onAliyunUpdateUserAccount(strNick, strId);
        // The account id is kept in did before the analytics account is updated.
        did = strId;
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(strNick, strId);
    }

    /**
     * 页面属性更新
     * @param strPageProperties
     */
    @Override
    public void onAliyunUpdatePageProperties(Map<String, String> strPageProperties) {
        super.onAliyunUpdatePageProperties(strPageProperties);
        MANServiceProvider.getService().getMANPageHitHelper().updatePageProperties(strPageProperties);
    }
}
