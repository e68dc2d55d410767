package media.live.rtc.manager;

/**
 * State of the current one-to-one link: whether it is answered without the user's tap (robot,
 * random-finish and Tami-style calls).
 */
public class CallStateManager {
    private static final CallStateManager INSTANCE = new CallStateManager();
    private boolean autoAnswer;

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    /**
     * Ends the link session.
     */
    public void reset() {
        autoAnswer = false;
    }

    public void release() {
        reset();
    }
}
