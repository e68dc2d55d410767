/*
 * A plain holder for one user's voice settings: a local mute flag, a recording-volume-adjust flag,
 * a mute-all-remote flag and a role. The flags default to false and the role to 0. No value is
 * validated or derived, and toString prints all four fields.
 */
package app.voice.model;

public class UserVoiceState {
    private boolean isMute;
    private boolean adjustRecordingSignalVolume;
    private boolean muteAllRemoteAudio;
    /**
     * Stored as a raw int with no range check.
     */
    private int role;

    public int getRole() {
        return role;
    }

    public boolean isAdjustRecordingSignalVolume() {
        return adjustRecordingSignalVolume;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isMuteAllRemoteAudio() {
        return muteAllRemoteAudio;
    }

    public void setAdjustRecordingSignalVolume(boolean adjustRecordingSignalVolume) {
        this.adjustRecordingSignalVolume = adjustRecordingSignalVolume;
    }

    /**
     * The backing field is named isMute, while its accessors are setMute and isMute.
     */
    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setMuteAllRemoteAudio(boolean muteAllRemoteAudio) {
        this.muteAllRemoteAudio = muteAllRemoteAudio;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "UserVoiceState{" +
                "isMute=" + isMute +
                ", adjustRecordingSignalVolume=" + adjustRecordingSignalVolume +
                ", muteAllRemoteAudio=" + muteAllRemoteAudio +
                ", role=" + role +
                '}';
    }
}
