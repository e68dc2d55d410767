/*
 * Base fields shared by local and remote stats: uid, video size, frame rate and quality labels;
 * toString joins them into one line.
 */
package media.live.rtc.stats;

/**
 * Stats of one user in a call.
 */
public class StatsData {
    private int uid;
    private int width;
    private int height;
    private int framerate;
    private String recvQuality;
    private String sendQuality;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }

    @Override
    public String toString() {
        // For uid 5 at 640x360, 15 fps, send good and recv poor this gives "5 640x360 15fps send
        // good recv poor"; an unset label prints as null.
        return uid + " " + width + "x" + height + " " + framerate + "fps send " + sendQuality + " recv " + recvQuality;
    }
}
