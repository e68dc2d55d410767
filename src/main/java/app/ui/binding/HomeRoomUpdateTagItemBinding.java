/*
 * Gives typed access to the home_room_update_tag_item layout, whose LinearLayout root doubles as
 * the llRoomTag field. bind finds the two child views and casts the root, throwing with the
 * resource name of the first view not found. Both inflate overloads funnel into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class HomeRoomUpdateTagItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTagSelect;

    @NonNull
    public final LinearLayout llRoomTag;

    @NonNull
    public final TextView tvRoomTag;

    /**
     * bind passes the same LinearLayout as both rootView and llRoomTag, so getRoot() and llRoomTag
     * always refer to one object.
     */
    private HomeRoomUpdateTagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTagSelect, @NonNull LinearLayout llRoomTag, @NonNull TextView tvRoomTag) {
        this.rootView = rootView;
        this.ivTagSelect = ivTagSelect;
        this.llRoomTag = llRoomTag;
        this.tvRoomTag = tvRoomTag;
    }

    @NonNull
    public static HomeRoomUpdateTagItemBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view ID so the error can name the missing view
        int id = R.id.iv_tag_select;
        ImageView ivTagSelect = (ImageView) rootView.findViewById(id);
        if (ivTagSelect != null) {
            // the root itself is the room tag layout
            LinearLayout llRoomTag = (LinearLayout) rootView;
            // This lookup runs only after iv_tag_select was found, so a missing tv_room_tag is the
            // one reported.
            id = R.id.tv_room_tag;
            TextView tvRoomTag = (TextView) rootView.findViewById(id);
            if (tvRoomTag != null) {
                return new HomeRoomUpdateTagItemBinding(llRoomTag, ivTagSelect, llRoomTag, tvRoomTag);
            }
        }
        // id holds R.id.iv_tag_select if the first lookup failed, or R.id.tv_room_tag if the
        // second did.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeRoomUpdateTagItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HomeRoomUpdateTagItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false so bind receives the item's own root; a true attachToParent
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.home_room_update_tag_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
