/*
 * Carries a send request extending BaseAo: sender, goods id and count as text, and the receiver's
 * ids and nickname.
 */
package whh.gift.bean;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class SendGiftAo extends BaseAo {
    public String userId;
    public String cname;
    public String goodsId;
    public String goodsNum;
    public String receiverAppId;
    public String receiverUserId;
    public String receiverNickName;
}
