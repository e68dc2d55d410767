/*
 * Public-field holder for a robot chat message's ids, type strings, notify flag and media URLs;
 * the URL and version fields start as "" rather than null.
 */
package io.rong.imkit.custommessage;

public class RobotBean {
    public String msgId;
    public String angleUserId;
    public String extendType;
    public String robotType;
    public boolean rejectNotify;

    public String privateVideoUrl = "";//robot video
    public String privatePhotoUrl = "";//robot img
    public String robotStyleAbVersion = "";
    public boolean isRobotZ = false;
}
