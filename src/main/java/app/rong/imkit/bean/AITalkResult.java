package app.rong.imkit.bean;

import java.io.Serializable;

/**
 * The server's answer to an AI chat request; the reply itself arrives later over the room socket.
 */
public class AITalkResult implements Serializable {
}
