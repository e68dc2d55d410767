package app.source;

/**
 * Holder for a VIP or subscribed flag and an int status; status stays 0 under the one-argument or
 * no-argument constructor.
 */
public class VipState {
    // 是否是vip或已订阅
    public boolean isVip;
    public int status;

    public VipState(boolean isVip) {
        this.isVip = isVip;
    }

    public VipState() {
    }

    public VipState(boolean subscribed, int status){
        this.status = status;
        this.isVip = subscribed;
    }
}
