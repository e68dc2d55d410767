/*
 * Serializable holder of a nickname and its list of reward entries, read through plain getters
 * over public fields.
 */
package whh.gift.bean;

import java.io.Serializable;
import java.util.List;

public class MysteryGiftDetail implements Serializable {
    public String nickname;
    public List<MysteryGiftRewards> rewards;

    public String getNickname() {
        return nickname;
    }

    public List<MysteryGiftRewards> getRewards() {
        return rewards;
    }
}
