/*
 * Holds the fields of one gift record as public mutable values with no logic of its own.
 * Implementing Serializable lets the whole object travel through Java serialization, for example
 * in an Intent extra or a Bundle, as long as every field stays serializable, which these strings
 * and primitives are.
 */
package app.gift;

import java.io.Serializable;
import java.util.List;

public class GiftModel implements Serializable {
    public String senderHeadImg;
    public String senderNickName;
    public String senderUserId;
    public String goodsImgUrl;
    public String receiverNickName;
    public String goodsId;
    public int goodsNum;
    public String goodsType;
    public String effectDuration;
    public String goodsSpeUrl;
    public String totalTime;
    public String goodsExtra;
    public long totalRebate;
    public int totalPrice;
    public boolean isSpecialMsg;
    public int nobleLevel;
    public int unitPrice;
    public String giftId;
    public String sendUserId;
    public int count;
    public String url;
    public long fileSize;
    public String giftPicture;
    public String giftAnimation;
    public String giftName;
    public String giftPrice;
    public String sendUserPic;
    public String sendUserName;
    public String receiverNickname;
}
