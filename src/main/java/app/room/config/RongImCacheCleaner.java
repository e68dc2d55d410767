/*
 * Clears the RongIM cache by fetching the service from ServiceLocator and calling its clear
 * method.
 */
package app.room.config;

import com.belrivex.service.rongim.IRongIMService;

import app.service.ServiceLocator;

public class RongImCacheCleaner {
    /**
     * 清除融云缓存
     */
    public static void clearRongImCache() {
        IRongIMService rongIMService = ServiceLocator.getService(IRongIMService.class);
        rongIMService.clear();
    }
}
