package app.tami.common.core.guide;

/**
 * Settings shared by the steps of a guide sequence.
 */
public class ShowcaseConfig {

    private long delay;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
