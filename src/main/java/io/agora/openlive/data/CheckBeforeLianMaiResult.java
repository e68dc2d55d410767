package io.agora.openlive.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of v.a.checkBeforeLianMai: whether the call may start, else anchors to call instead.
 */
public class CheckBeforeLianMaiResult implements Serializable {
    public boolean checkResult;
    public List<AnchorShowItem> angleList;
}
