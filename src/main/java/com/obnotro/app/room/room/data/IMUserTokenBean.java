/*
 * Serializable holder of a single field, the IM token string.
 */
package com.obnotro.app.room.room.data;

import java.io.Serializable;
import java.util.List;

public class IMUserTokenBean implements Serializable {
    public String imToken;
}
