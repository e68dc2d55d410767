/*
 * Serializable comment record holding author head image and nickname, content, timestamp and a
 * recommend value.
 */
package com.belrivex.tami.tami.mine.data;

import java.io.Serializable;

public class TamiCommentBean implements Serializable {
    public int recommend;
    public String headImg;
    public String nickname;
    public String content;
    public String timestamp;
}
