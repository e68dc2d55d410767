/*
 * Serializable bean of four transaction strings, each read through an upper-case getter.
 */
package com.obnotro.app.room.purchase.data;

import java.io.Serializable;
import java.util.List;

public class Room_PayTMBean implements Serializable {
    /**
     * Each field name starts lower-case and continues upper-case, so getBANKTXNID reads bANKTXNID.
     */
    public String bANKTXNID;
    public String oRDERID;
    public String tXNID;
    public String cHECKSUMHASH;

    public String getBANKTXNID() {
        return bANKTXNID;
    }

    public String getORDERID() {
        return oRDERID;
    }

    public String getTXNID() {
        return tXNID;
    }

    public String getCHECKSUMHASH() {
        return cHECKSUMHASH;
    }
}
