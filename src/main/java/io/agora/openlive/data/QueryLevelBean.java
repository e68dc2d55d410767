/*
 * Holds the level the query returns for an anchor or user.
 */
package io.agora.openlive.data;

import java.io.Serializable;

/**
 * Answer of v.a.queryAnchorOrUserLevel.
 */
public class QueryLevelBean implements Serializable {
    public int grade;
}
