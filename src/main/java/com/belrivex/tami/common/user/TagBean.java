/*
 * Serializable tag with an id, a name and a sort order.
 */
package com.belrivex.tami.common.user;

import java.io.Serializable;

public class TagBean  implements Serializable,Comparable<TagBean> {
    public String id;
    public String name;
    public Integer sort;

    @Override
    public int compareTo(TagBean o) {
        // Orders by sort ascending; a null sort on either side throws NullPointerException.
        return  sort.compareTo(o.sort);
    }
}
