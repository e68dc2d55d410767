package com.melveria.pay.response;

import java.io.Serializable;

/**
 * A UPI app listed in the config key upi_app.
 */
public class PayConfigBean implements Serializable {
    private String appName;
    private String pageName;
    private String url;

    public String getAppName() {
        return appName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getUrl() {
        return url;
    }
}
