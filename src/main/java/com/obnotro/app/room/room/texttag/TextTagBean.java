/*
 * Serializable holder of a tag's text, which AddTextTagHelper shows.
 */
package com.obnotro.app.room.room.texttag;

import java.io.Serializable;
import java.util.List;

public class TextTagBean implements Serializable {
    public String text;

}
