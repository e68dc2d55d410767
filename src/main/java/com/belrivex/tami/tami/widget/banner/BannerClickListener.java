package com.belrivex.tami.tami.widget.banner;

/**
 * A tap on a banner page; position is the page's place in the banner's data.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
