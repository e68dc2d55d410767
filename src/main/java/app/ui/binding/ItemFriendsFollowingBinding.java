/*
 * Gives an item_friedns_my_following view direct, typed access to its eight child views and its
 * RelativeLayout root. Callers get an instance by inflating through inflate or inflateWithParent,
 * which both end in bind, or by calling bind on a view they already hold. bind checks the children
 * in declaration order and throws on the first missing one, so a returned binding has every field
 * set.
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

import com.belrivex.tami.common.widget.FansBadgeView;
import com.belrivex.tami.common.widget.UserLevelView;

public final class ItemFriendsFollowingBinding implements ViewBinding {
    @NonNull
    public static ItemFriendsFollowingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // Lookups run in the same order as the constructor arguments. The id local is reassigned
        // before each one, which lets the code after the block report which id failed.
        FansBadgeView fansBadge = ((FansBadgeView) rootView.findViewById((id = R.id.fans_badge)));
        if (fansBadge == null) break missingId;
        ImageView ivAvatar = ((ImageView) rootView.findViewById((id = R.id.iv_avatar)));
        if (ivAvatar == null) break missingId;
        ImageView ivFollow = ((ImageView) rootView.findViewById((id = R.id.iv_follow)));
        if (ivFollow == null) break missingId;
        // No cast here: ivLiveOnline is held as a plain View, so the layout may use any view class
        // under iv_live_online without breaking bind.
        View ivLiveOnline = rootView.findViewById((id = R.id.iv_live_online));
        if (ivLiveOnline == null) break missingId;
        LinearLayout llFollow = ((LinearLayout) rootView.findViewById((id = R.id.ll_follow)));
        if (llFollow == null) break missingId;
        TextView tvFollow = ((TextView) rootView.findViewById((id = R.id.tv_follow)));
        if (tvFollow == null) break missingId;
        TextView tvName = ((TextView) rootView.findViewById((id = R.id.tv_name)));
        if (tvName == null) break missingId;
        // FansBadgeView and UserLevelView are cast like the platform widgets; a different class
        // under those ids ends bind with ClassCastException.
        UserLevelView userLevel = ((UserLevelView) rootView.findViewById((id = R.id.user_level)));
        if (userLevel == null) break missingId;
        return new ItemFriendsFollowingBinding((RelativeLayout) rootView, fansBadge, ivAvatar, ivFollow,
            ivLiveOnline, llFollow, tvFollow, tvName, userLevel);
        }
        // Example: if tv_name is missing, the six earlier lookups succeed, user_level is never
        // searched, and the message names tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFriendsFollowingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflateWithParent with no parent and no attachment.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemFriendsFollowingBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // false keeps the returned view equal to the layout root that bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.item_friedns_my_following, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final FansBadgeView fansBadge;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivFollow;
    @NonNull
    public final View ivLiveOnline;
    @NonNull
    public final LinearLayout llFollow;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final UserLevelView userLevel;

    private ItemFriendsFollowingBinding(@NonNull RelativeLayout root,
                                       @NonNull FansBadgeView fansBadge, @NonNull ImageView ivAvatar,
                                       @NonNull ImageView ivFollow, @NonNull View ivLiveOnline,
                                       @NonNull LinearLayout llFollow, @NonNull TextView tvFollow,
                                       @NonNull TextView tvName, @NonNull UserLevelView userLevel) {
        this.root = root;
        this.fansBadge = fansBadge;
        this.ivAvatar = ivAvatar;
        this.ivFollow = ivFollow;
        this.ivLiveOnline = ivLiveOnline;
        this.llFollow = llFollow;
        this.tvFollow = tvFollow;
        this.tvName = tvName;
        this.userLevel = userLevel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
