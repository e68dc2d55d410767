package com.melveria.pay.response;

import java.io.Serializable;

/**
 * Answer of v.o.queryPayConfigExt: the channel type whose pay ways are shown.
 */
public class QueryPayConfigExtBean implements Serializable {
    public int channelType;
}
