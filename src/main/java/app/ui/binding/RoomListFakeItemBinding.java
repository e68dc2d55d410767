/*
 * Binds the layout_room_list_fake_item layout: a RelativeLayout root with two ImageViews and five
 * TextViews. inflate builds the tree and calls bind, which finds each child by id and passes them
 * to the private constructor; the binding then exposes them as final fields. If any child is
 * absent, bind throws a NullPointerException naming that id instead of returning a partial
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class RoomListFakeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView cityIcon;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView onlineText;

    @NonNull
    public final TextView onlineDotText;

    @NonNull
    public final TextView roomTitleText;

    @NonNull
    public final ImageView roomThumb;

    /**
     * Takes the two images first and then the text views, matching the lookup order in bind.
     */
    private RoomListFakeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCity,
            @NonNull ImageView ivRoomThumb, @NonNull TextView tvAge, @NonNull TextView tvName,
            @NonNull TextView tvOnline, @NonNull TextView tvOnlineDot,
            @NonNull TextView tvRoomTitle) {
        this.root = rootView;
        this.cityIcon = ivCity;
        this.roomThumb = ivRoomThumb;
        this.ageText = tvAge;
        this.nameText = tvName;
        this.onlineText = tvOnline;
        this.onlineDotText = tvOnlineDot;
        this.roomTitleText = tvRoomTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoomListFakeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomListFakeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to create matching layout params. The child is attached by the
        // explicit addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_room_list_fake_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomListFakeItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, and a null result leaves this block early. The message
        // therefore names the first missing child in the order iv_city, iv_room_thumb, tv_age,
        // tv_name, tv_online, tv_online_dot, tv_room_title.
        missingId: {
            id = R.id.iv_city;
            ImageView ivCity = rootView.findViewById(id);
            if (ivCity == null) {
                break missingId;
            }

            id = R.id.iv_room_thumb;
            ImageView ivRoomThumb = rootView.findViewById(id);
            if (ivRoomThumb == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = rootView.findViewById(id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_online;
            TextView tvOnline = rootView.findViewById(id);
            if (tvOnline == null) {
                break missingId;
            }

            // tv_online_dot is a separate TextView from tv_online, and both must exist for binding
            // to succeed.
            id = R.id.tv_online_dot;
            TextView tvOnlineDot = rootView.findViewById(id);
            if (tvOnlineDot == null) {
                break missingId;
            }

            id = R.id.tv_room_title;
            TextView tvRoomTitle = rootView.findViewById(id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException rather than the missing-view exception.
            return new RoomListFakeItemBinding((RelativeLayout) rootView, ivCity, ivRoomThumb, tvAge,
                    tvName, tvOnline, tvOnlineDot, tvRoomTitle);
        }
        // Turns the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
