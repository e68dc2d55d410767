/*
 * Inflates the item_search_friends_send_gift layout and binds its image and three text views to
 * final fields, with the ConstraintLayout root returned by getRoot. Both inflate overloads end in
 * bind, which resolves the four IDs under the root in order and builds the binding through the
 * private constructor, so a binding exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * ViewBinding for {@code item_search_friends_send_gift}.
 */
public final class SearchFriendsSendGiftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView friendsImage;

    @NonNull
    public final TextView friendsId;

    @NonNull
    public final TextView friendsName;

    @NonNull
    public final TextView sendGift;

    /**
     * Only bind reaches this, with all four views already known to be non-null.
     */
    private SearchFriendsSendGiftBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView friendsImage,
            @NonNull TextView friendsId,
            @NonNull TextView friendsName,
            @NonNull TextView sendGift) {
        this.root = root;
        this.friendsImage = friendsImage;
        this.friendsId = friendsId;
        this.friendsName = friendsName;
        this.sendGift = sendGift;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchFriendsSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the item's own root is returned; a given parent only shapes its
     * layout params, and attachToParent true adds it via addView, which needs a non-null parent.
     */
    @NonNull
    public static SearchFriendsSendGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_search_friends_send_gift, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchFriendsSendGiftBinding bind(@NonNull View rootView) {
        // The first absent ID throws NullPointerException naming that resource, and no later
        // lookup runs.
        int id = R.id.iv_friends_img;
        ImageView friendsImage = rootView.findViewById(id);
        if (friendsImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_friends_id;
        TextView friendsId = rootView.findViewById(id);
        if (friendsId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_friends_name;
        TextView friendsName = rootView.findViewById(id);
        if (friendsName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_send_gift;
        TextView sendGift = rootView.findViewById(id);
        if (sendGift == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Requires the layout's top element to be a ConstraintLayout; any other type throws
        // ClassCastException here.
        return new SearchFriendsSendGiftBinding((ConstraintLayout) rootView, friendsImage, friendsId, friendsName,
                sendGift);
    }
}
