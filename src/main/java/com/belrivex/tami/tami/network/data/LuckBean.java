package com.belrivex.tami.tami.network.data;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One slot of the lucky wheel on screen: its views and position, and the prize shown in it.
 */
public class LuckBean {
    public ImageView iv;
    public TextView tv;
    public int position;
    public String imgUrl;
    public int num;
    public int sort;
    public int type;

    public LuckBean(ImageView iv, TextView tv, int position) {
        this.iv = iv;
        this.tv = tv;
        this.position = position;
    }
}
