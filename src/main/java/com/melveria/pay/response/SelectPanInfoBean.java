package com.melveria.pay.response;

import java.io.Serializable;

/**
 * Answer of v.u.selectBankcard.
 */
public class SelectPanInfoBean implements Serializable {
}
