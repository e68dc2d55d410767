// Stand-in for com.alibaba.sdk.android.man.MANServiceProvider (Aliyun Mobile Analytics, not served).
package com.alibaba.sdk.android.man;

public final class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
