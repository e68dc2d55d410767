/*
 * Request body with two user ids, an integer biz value and a key.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class ConfigAo extends BaseAo {
	public String userId;
	public String uId;
	public Integer biz;
	public String key;
}
