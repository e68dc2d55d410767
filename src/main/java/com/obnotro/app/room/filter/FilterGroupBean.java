package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class FilterGroupBean implements Serializable {
    public String group;

    public String getGroup() {
        return group;
    }
}
