/*
 * Data holder with public fields for a user id, a prop id and its numeric type, a uid and a
 * category, on top of what BaseAo supplies.
 */
package com.belrivex.tami.tami.store.data;

import com.belrivex.tami.common.user.BaseAo;

public class AllAccountAo extends BaseAo {
    public String userId;
    public String propId;
    public Integer propType;
    public String uid;

    public String category;
}
