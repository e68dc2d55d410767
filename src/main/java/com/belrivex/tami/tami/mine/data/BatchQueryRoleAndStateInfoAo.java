/*
 * Request adding userId, ids and time to the shared BaseAo parameters.
 */
package com.belrivex.tami.tami.mine.data;

import com.belrivex.tami.common.user.BaseAo;

public class BatchQueryRoleAndStateInfoAo extends BaseAo {
    public String userId;
    public String ids;
    public String time;
}
