/*
 * Wraps R.layout.popview_mine_share, whose root is a RelativeLayout, exposing a body LinearLayout,
 * a background ImageView and two TextViews. inflate creates the tree without attaching, adds it to
 * parent only on request, then calls bind. bind checks the four children in a fixed order and
 * throws on the first missing one. Only after all four are found does the private constructor run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * @see {@link R.layout#popview_mine_share}
 */
public final class PopviewMineShareBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final ImageView imgBackground;

    /**
     * Declared as TextView despite the iv prefix; bind's assignment casts to TextView, so the
     * layout must keep these views as TextView or a subclass.
     */
    @NonNull
    public final TextView ivFacebook;

    @NonNull
    public final TextView ivWhatsapp;

    private PopviewMineShareBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bodyLayout, @NonNull ImageView imgBackground,
            @NonNull TextView ivFacebook, @NonNull TextView ivWhatsapp) {
        this.root = rootView;
        this.bodyLayout = bodyLayout;
        this.imgBackground = imgBackground;
        this.ivFacebook = ivFacebook;
        this.ivWhatsapp = ivWhatsapp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopviewMineShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopviewMineShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attaching happens on the next lines and requires a
        // non-null parent when requested.
        View root = inflater.inflate(R.layout.popview_mine_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopviewMineShareBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Any failed lookup breaks to the throw after this block; reaching the end means all four
        // views exist.
        missingId: {
            id = R.id.body_layout;
            LinearLayout bodyLayout = rootView.findViewById(id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.img_background;
            ImageView imgBackground = rootView.findViewById(id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.iv_facebook;
            TextView ivFacebook = rootView.findViewById(id);
            if (ivFacebook == null) {
                break missingId;
            }

            id = R.id.iv_whatsapp;
            TextView ivWhatsapp = rootView.findViewById(id);
            if (ivWhatsapp == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout root stops being a
            // RelativeLayout.
            return new PopviewMineShareBinding((RelativeLayout) rootView, bodyLayout, imgBackground,
                    ivFacebook, ivWhatsapp);
        }
        // Builds the message from the resource name of the id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
