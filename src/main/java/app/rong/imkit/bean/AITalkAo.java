package app.rong.imkit.bean;

import com.belrivex.tami.common.user.BaseAo;

/**
 * A text the user wrote to a robot, offered to the server's AI chat; triggerType 1 marks an AI
 * robot.
 */
public class AITalkAo extends BaseAo {
    private String userId;
    private String robotUid;
    private String message;
    private int triggerType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRobotUid(String robotUid) {
        this.robotUid = robotUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }
}
