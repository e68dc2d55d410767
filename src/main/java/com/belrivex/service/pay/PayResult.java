package com.belrivex.service.pay;

/**
 * Payment outcome made of a VIP flag and an int status; status stays 0 when the one-argument or
 * empty constructor is used.
 */
public class PayResult {
    public boolean isVip;
    public int status;

    public PayResult(boolean isVip) {
        this.isVip = isVip;
    }

    public PayResult(boolean isVip, int status) {
        this.status = status;
        this.isVip = isVip;
    }

    public PayResult() {
    }
}
