/*
 * Builds a fixed 64 dp square holding one image, placed at the end edge and centered vertically by
 * its own FrameLayout params. The image comes from the banner's configUrl. A tap opens the banner
 * url with the current room id and does nothing when the url is empty.
 */
package com.obnotro.app.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnotro.app.room.home.data.Room_BannerInfo;
import com.obnotro.app.room.room.RoomManager;

import app.room.util.RoomNavigator;
import app.util.ImageLoader;

/**
 * The room's activity entry: the banner picture floating at the right edge of the room screen;
 * a tap opens the banner's page for this room.
 */
public class RoomActivityView extends FrameLayout {

    public RoomActivityView(Context context, final Room_BannerInfo bannerInfo) {
        super(context);
        // Converts 64 dp to pixels: on a screen with density 3 this gives 192 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        // These params only apply if the parent is a FrameLayout that adds this view without
        // params of its own.
        setLayoutParams(params);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageLoader.loadUrl(imageView, bannerInfo.configUrl);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bannerInfo.url)) {
                    // The room id is read when the tap happens, not when the view is built.
                    RoomNavigator.openWebViewWithRoom(getContext(), bannerInfo.url, bannerInfo.configTitle,
                            RoomManager.getInstance().getCurrentRoomId());
                }
            }
        });
    }
}
