/*
 * Binds the item_game_list layout, whose RelativeLayout root must contain a ResizableImageView
 * with id iv_game_pic. inflate creates the tree and bind resolves that one child, exposing it as
 * gamePic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.common.widget.ResizableImageView;

import app.ui2.R;

public final class GameListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ResizableImageView gamePic;

    private GameListItemBinding(@NonNull RelativeLayout rootView, @NonNull ResizableImageView ivGamePic) {
        this.root = rootView;
        this.gamePic = ivGamePic;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static GameListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to
        // parent. Attaching is done by hand afterwards, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameListItemBinding bind(@NonNull View rootView) {
        int id = R.id.iv_game_pic;
        ResizableImageView gamePic = rootView.findViewById(id);
        // With a single required child no labeled block is needed, and the missing view is
        // reported by its resource name right here.
        if (gamePic == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout root is a RelativeLayout; any other root type throws
        // ClassCastException here.
        return new GameListItemBinding((RelativeLayout) rootView, gamePic);
    }
}
