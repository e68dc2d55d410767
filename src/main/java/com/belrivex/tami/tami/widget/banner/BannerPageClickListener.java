package com.belrivex.tami.tami.widget.banner;

/**
 * A tap on the action of a banner page (buy, unlock); position is the page's place in the data.
 */
public interface BannerPageClickListener {
    void onPageClick(int position);
}
