/*
 * Result with one flag, followRelation, false unless set.
 */
package com.belrivex.tami.tami.home.data;

import java.io.Serializable;

public class QueryLikeRelationBean implements Serializable {
    public boolean followRelation;
}
