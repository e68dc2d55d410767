/*
 * Serializable pair of a picture url and a count kept as text, exposed through getters.
 */
package whh.gift.bean;

import java.io.Serializable;
import java.util.List;

public class MysteryGiftRewards implements Serializable {
    public String url;
    public String num;

    public String getUrl() {
        return url;
    }

    public String getNum() {
        return num;
    }
}
