/*
 * Attaches a floating button to the activity's root content frame when constructed, pinned to the
 * bottom-end corner and showing the current user's head image. A click passes the activity and "1"
 * to HomeHelper.joinRoom. The button starts hidden. show and hide only flip the root view's
 * visibility, so it stays attached and keeps its listener for the activity's whole life.
 */
package com.belrivex.tami.tami.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.belrivex.tami.common.base.BaseActivity;

import app.ui.binding.FindFriendsBinding;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;

/**
 * The floating "find friends" button over the room tab: the user's avatar, and a tap brings
 * friends into a room (HomeHelper.joinRoom with type "1"). Hidden on the other tabs.
 */
public class FindFriendHelper {
    private final FindFriendsBinding binding;

    public FindFriendHelper(final BaseActivity activity) {
        binding = FindFriendsBinding.inflate(activity.getLayoutInflater());
        // android.R.id.content is the frame that holds the activity's own layout, so the button is
        // drawn above that layout without changing it.
        FrameLayout content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.setMarginEnd(ScreenUtils.dp2px(16));
        // Margins are given in dp and converted to pixels, so the offset has the same physical
        // size at any screen density.
        params.bottomMargin = ScreenUtils.dp2px(96);
        content.addView(binding.getRoot(), params);
        // The avatar is loaded once, here; a later change of the head image does not reach this
        // view.
        ImageLoader.loadUrl(binding.ivAvatar, UserInfoUtils2.getHeadImg());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHelper.joinRoom(activity, "1");
            }
        });
        // Starting GONE means the button appears only after the owner calls show.
        hide();
    }

    public void show() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void hide() {
        binding.getRoot().setVisibility(View.GONE);
    }
}
