/*
 * Serializable tag entry with a count string, ordered by its sort value.
 */
package com.belrivex.tami.tami.mine.data;

import java.io.Serializable;

/**
 * 标签bean
 */
public class TagBean implements Serializable, Comparable<TagBean>{
    public String tag;
    public Integer sort;
    public String num;

    @Override
    public int compareTo(TagBean tagBean) {
        // Both sort values are boxed Integers, so a null sort on either side throws
        // NullPointerException.
        return this.sort.compareTo(tagBean.sort);
    }
}
