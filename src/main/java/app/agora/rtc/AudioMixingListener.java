package app.agora.rtc;

public interface AudioMixingListener {
    /**
     * Called with finish and start derived from the mixing state. state receives the raw state
     * value.
     */
    void onAudioMixingStateChanged(boolean finish, boolean start, int state, int errorCode);
}
