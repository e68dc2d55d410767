/*
 * Plain serializable holder of the sender and receiver ids and names for a gift send.
 */
package app.gift;

import java.io.Serializable;
import java.util.List;

public class GiftSendModel implements Serializable {
    public String userId;
    public String cname;
    public String receiverAppId;
    public String receiverUserId;
    public String receiverNickName;
}
