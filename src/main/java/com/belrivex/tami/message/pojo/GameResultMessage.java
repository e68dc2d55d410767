/*
 * Holds a game link, a description, an integer game type and the list of winning user strings.
 */
package com.belrivex.tami.message.pojo;

import java.io.Serializable;
import java.util.List;

public class GameResultMessage implements Serializable {
    public String gameUrl;
    public String desc;
    public int gameType;
    public List<String> winUserList;
}
