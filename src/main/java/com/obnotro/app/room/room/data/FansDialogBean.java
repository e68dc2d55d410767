/*
 * Serializable holder of an anchor's head image, nickname and fan count kept as text.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class FansDialogBean implements Serializable {
    public String anchorHeadImg;
    public String anchorNickName;
    public String fansNum;
}
