/*
 * Plain entity for one stored UPI payment result: the order it belongs to, the raw result message,
 * an app name and a status. DBServiceImp inserts it with a null id and later finds or deletes rows
 * by orderId.
 */
package com.belrivex.db.manager;

/**
 * Row of table PAY_UPI_RESULT_BEAN; id is the autoincrement key greenDAO fills on insert.
 */
public class PayUpiResultBean {
    /**
     * Boxed, so null before insert lets the autoincrement key be assigned.
     */
    private Long id;
    private String orderId;
    /**
     * The only field queryPayUpiResultBean returns; the other fields are stored but not read
     * there.
     */
    private String resultMsg;
    private String appName;
    private String status;

    public PayUpiResultBean() {
    }

    /**
     * Argument order matters: DBServiceImp passes its third parameter s here as appName.
     */
    public PayUpiResultBean(Long id, String orderId, String resultMsg, String appName, String status) {
        this.id = id;
        this.orderId = orderId;
        this.resultMsg = resultMsg;
        this.appName = appName;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
