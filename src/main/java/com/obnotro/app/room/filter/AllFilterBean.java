package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

/**
 * queryFilterOfList reply: the quick filters of the list row and the choices of the filter dialog.
 */
public class AllFilterBean implements Serializable {
    public List<FilterBean> filters;
    public AnchorFilterBean anchorFilter;
}
