package io.agora.openlive.data;

import java.io.Serializable;

/**
 * A chat line of a matched anchor; timeGap is the seconds before it shows.
 */
public class TextBean implements Serializable {
    public String name;
    public String content;
    public int timeGap;
}
