/*
 * Answer wrapping one goods item in goodsDto.
 */
package whh.gift.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsReleaseResult implements Serializable {
    public GoodsDto goodsDto;

    public static class GoodsDto implements Serializable {
        public String url;
        /**
         * fileSize is the only numeric field; price and the ids come as strings.
         */
        public long fileSize;
        public String id;
        public String imgUrl;
        public String price;
        public String goodsId;
        public String picture;
        public String animation;
        public String name;
    }
}
