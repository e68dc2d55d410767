package app.util3;

/**
 * The last accepted click (the view's hash and the time) shared by every single-click listener;
 * a second click on the same view within interval ms is dropped.
 */
public class ClickGuard {

    public static final ClickGuard instance = new ClickGuard();

    private int lastHash;
    private long lastTime;
    private final long interval = 500;

    public int getLastHash() {
        return lastHash;
    }

    public void setLastHash(int lastHash) {
        this.lastHash = lastHash;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getInterval() {
        return interval;
    }
}
