/*
 * Serializable bean pairing a country string with a list of DomainBean entries, each holding one
 * url.
 */
package com.obnotro.app.room.login;

import java.io.Serializable;
import java.util.List;

public class Room_QueryRouterDomainsBean implements Serializable {
    public String country;
    public List<DomainBean> domainList;

    public static class DomainBean implements Serializable {
        public String url;
    }
}
