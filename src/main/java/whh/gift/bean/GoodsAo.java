/*
 * Request carrying a userId alongside BaseAo's fields.
 */
package whh.gift.bean;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class GoodsAo extends BaseAo {
    public String userId;
}
