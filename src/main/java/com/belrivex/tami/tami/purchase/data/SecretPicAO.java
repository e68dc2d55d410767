/*
 * Request body naming a secret picture by id and URL, plus anchor and user ids and a data type.
 */
package com.belrivex.tami.tami.purchase.data;

import com.belrivex.tami.common.user.BaseAo;

public class SecretPicAO extends BaseAo {
	public String secretId;
	public String secretUrl;
	public String anchorAppId;
	public String anchorUserId;
	public Integer privateDataType;
	public String userId;
}
