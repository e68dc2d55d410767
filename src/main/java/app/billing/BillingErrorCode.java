package app.billing;

/**
 * 自定义错误码
 * 用于标识 iap 客户端状态。
 */
public @interface BillingErrorCode {
    /**
     * iap sdk 不可用
     */
    int NOT_INITIALIZED = -100;
    /**
     * iap sdk 连接异常，断开
     */
    int DISCONNECTED = -101;
}
