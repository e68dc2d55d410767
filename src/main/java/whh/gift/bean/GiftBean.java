/*
 * A gift's price, image url and title, all as strings.
 */
package whh.gift.bean;

import java.io.Serializable;
import java.util.List;

public class GiftBean implements Serializable {
    public String price;
    public String url;
    public String title;
}
