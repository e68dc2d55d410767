/*
 * Wraps the supporter list returned for one PK side.
 */
package com.obnotro.app.room.rook_pk.bean;

import java.io.Serializable;
import java.util.List;

public class SupporterDetailsBean implements Serializable {
    public List<Supporter> supporters;

}
