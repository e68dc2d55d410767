/*
 * Builds a 56 dp square at the end edge, vertically centred, that shows the game's thumbnail and
 * starts hidden; a tap is forwarded to the registered OnHandUpListener, if any.
 */
package com.app.activitylib.game.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.activitylib.game.GameParamsBean;

import app.util.ImageLoader;
import app.util.ScreenUtils;

/**
 * The folded form of a room game: its thumbnail at the side of the screen. A tap unfolds the game.
 */
public class RoomGameTempView extends FrameLayout {
    private OnHandUpListener handUpListener;

    public RoomGameTempView(Context context, GameParamsBean gameParamsBean) {
        super(context);
        // The context-free dp2px is used, so sizes come from the application or system display
        // metrics rather than from this view's context.
        setLayoutParams(new LayoutParams(ScreenUtils.dp2px(56), ScreenUtils.dp2px(56), Gravity.END | Gravity.CENTER_VERTICAL));
        ImageView thumbnail = new ImageView(context);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (gameParamsBean.getThumbnail() != null) {
            ImageLoader.loadUrl(thumbnail, gameParamsBean.getThumbnail());
        }
        // Starts GONE; the owner must make it visible to show the folded game.
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handUpListener != null) {
                    handUpListener.onHandUp();
                }
            }
        });
    }

    public void setOnHandUpListener(OnHandUpListener listener) {
        this.handUpListener = listener;
    }

    public interface OnHandUpListener {
        void onHandUp();
    }
}
