/*
 * Feedback payload: type and source codes, user id, content text, email and an image string.
 */
package com.belrivex.tami.tami.home.data;

import com.belrivex.tami.common.user.BaseAo;

public class FeedbackAo extends BaseAo {
    public int type;
    public int source;
    public String userId;
    public String content;
    public String email;
    public String img;
}
