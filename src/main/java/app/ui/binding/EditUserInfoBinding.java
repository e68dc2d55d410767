/*
 * Binds the activity_edit_user_info_new layout to typed fields, including a nested
 * LayoutTopBinding built for the view with id top. inflate creates the view tree and passes its
 * root to bind. bind checks twenty-five ids in a fixed order, stops at the first one absent, and
 * constructs the binding only when all are found. rlRoot is not looked up: it is the root itself
 * cast to LinearLayout, so it and getRoot give the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.common.widget.RadiusImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class EditUserInfoBinding implements ViewBinding {
    /**
     * Same object as the public rlRoot field; getRoot exposes it through the ViewBinding
     * interface.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as RadiusImageView, so the element with id iv_avatar must be that class or a subclass,
     * or the lookup throws ClassCastException.
     */
    @NonNull
    public final RadiusImageView ivAvatar;

    @NonNull
    public final RelativeLayout relAge;

    @NonNull
    public final RelativeLayout relAlbum;

    @NonNull
    public final RelativeLayout relBio;

    @NonNull
    public final RelativeLayout relCountry;

    @NonNull
    public final RelativeLayout relLanguage;

    @NonNull
    public final RelativeLayout relNickname;

    @NonNull
    public final RelativeLayout relProfile;

    @NonNull
    public final RelativeLayout relSecret;

    @NonNull
    public final RelativeLayout relTab;

    @NonNull
    public final RelativeLayout relWant;

    @NonNull
    public final RelativeLayout rlChangeAvatar;

    /**
     * Not found by id; bind fills it with the root view, so it is the same object as rootView and
     * getRoot.
     */
    @NonNull
    public final LinearLayout rlRoot;

    @NonNull
    public final RelativeLayout rlTipsTop;

    @NonNull
    public final LayoutTopBinding top;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvAlbum;

    @NonNull
    public final TextView tvBio;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSecret;

    @NonNull
    public final TextView tvTab;

    @NonNull
    public final TextView tvWant;

    @NonNull
    public final View viewBlack;

    /**
     * Private; bind is the only caller. It takes the root plus twenty-six views or bindings, all
     * non-null by the time bind reaches it.
     */
    private EditUserInfoBinding(@NonNull LinearLayout rootView, @NonNull RadiusImageView ivAvatar,
            @NonNull RelativeLayout relAge, @NonNull RelativeLayout relAlbum,
            @NonNull RelativeLayout relBio, @NonNull RelativeLayout relCountry,
            @NonNull RelativeLayout relLanguage, @NonNull RelativeLayout relNickname,
            @NonNull RelativeLayout relProfile, @NonNull RelativeLayout relSecret,
            @NonNull RelativeLayout relTab, @NonNull RelativeLayout relWant,
            @NonNull RelativeLayout rlChangeAvatar, @NonNull LinearLayout rlRoot,
            @NonNull RelativeLayout rlTipsTop, @NonNull LayoutTopBinding top, @NonNull TextView tvAge,
            @NonNull TextView tvAlbum, @NonNull TextView tvBio, @NonNull TextView tvChange,
            @NonNull TextView tvCountry, @NonNull TextView tvLanguage, @NonNull TextView tvNickname,
            @NonNull TextView tvSecret, @NonNull TextView tvTab, @NonNull TextView tvWant,
            @NonNull View viewBlack) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.relAge = relAge;
        this.relAlbum = relAlbum;
        this.relBio = relBio;
        this.relCountry = relCountry;
        this.relLanguage = relLanguage;
        this.relNickname = relNickname;
        this.relProfile = relProfile;
        this.relSecret = relSecret;
        this.relTab = relTab;
        this.relWant = relWant;
        this.rlChangeAvatar = rlChangeAvatar;
        this.rlRoot = rlRoot;
        this.rlTipsTop = rlTipsTop;
        this.top = top;
        this.tvAge = tvAge;
        this.tvAlbum = tvAlbum;
        this.tvBio = tvBio;
        this.tvChange = tvChange;
        this.tvCountry = tvCountry;
        this.tvLanguage = tvLanguage;
        this.tvNickname = tvNickname;
        this.tvSecret = tvSecret;
        this.tvTab = tvTab;
        this.tvWant = tvWant;
        this.viewBlack = viewBlack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached; the
        // caller attaches it, for example as an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root itself because attachToRoot is false; parent, if given, only
        // shapes the layout params. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_edit_user_info_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditUserInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any break leaves this block with id set to the last id tried, which is the missing one.
        // Success always leaves through the return at its end.
        missingId: {
            id = R.id.iv_avatar;
            // findViewById searches the root and every descendant, and it returns the first match
            // when an id repeats.
            RadiusImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rel_age;
            RelativeLayout relAge = rootView.findViewById(id);
            if (relAge == null) {
                break missingId;
            }

            id = R.id.rel_album;
            RelativeLayout relAlbum = rootView.findViewById(id);
            if (relAlbum == null) {
                break missingId;
            }

            id = R.id.rel_bio;
            RelativeLayout relBio = rootView.findViewById(id);
            if (relBio == null) {
                break missingId;
            }

            id = R.id.rel_country;
            RelativeLayout relCountry = rootView.findViewById(id);
            if (relCountry == null) {
                break missingId;
            }

            id = R.id.rel_language;
            RelativeLayout relLanguage = rootView.findViewById(id);
            if (relLanguage == null) {
                break missingId;
            }

            id = R.id.rel_nickname;
            RelativeLayout relNickname = rootView.findViewById(id);
            if (relNickname == null) {
                break missingId;
            }

            id = R.id.rel_profile;
            RelativeLayout relProfile = rootView.findViewById(id);
            if (relProfile == null) {
                break missingId;
            }

            id = R.id.rel_secret;
            RelativeLayout relSecret = rootView.findViewById(id);
            if (relSecret == null) {
                break missingId;
            }

            id = R.id.rel_tab;
            RelativeLayout relTab = rootView.findViewById(id);
            if (relTab == null) {
                break missingId;
            }

            id = R.id.rel_want;
            RelativeLayout relWant = rootView.findViewById(id);
            if (relWant == null) {
                break missingId;
            }

            id = R.id.rl_change_avatar;
            RelativeLayout rlChangeAvatar = rootView.findViewById(id);
            if (rlChangeAvatar == null) {
                break missingId;
            }

            // No lookup, so id is not updated. A root that is not a LinearLayout throws
            // ClassCastException here, before rl_tips_top is checked and without the missing-id
            // message.
            LinearLayout rlRoot = (LinearLayout) rootView;

            id = R.id.rl_tips_top;
            RelativeLayout rlTipsTop = rootView.findViewById(id);
            if (rlTipsTop == null) {
                break missingId;
            }

            id = R.id.top;
            // Looked up as a plain View because only its id is checked here. The field keeps the
            // LayoutTopBinding built from it, not the view.
            View top = rootView.findViewById(id);
            if (top == null) {
                break missingId;
            }
            // Anything LayoutTopBinding.bind throws propagates as is, not through the message below.
            LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

            // Lookups resume only after the nested bind succeeds, so any failure inside it
            // surfaces before any of the TextView ids are checked.
            id = R.id.tv_age;
            TextView tvAge = rootView.findViewById(id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_album;
            TextView tvAlbum = rootView.findViewById(id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = R.id.tv_bio;
            TextView tvBio = rootView.findViewById(id);
            if (tvBio == null) {
                break missingId;
            }

            id = R.id.tv_change;
            TextView tvChange = rootView.findViewById(id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tv_country;
            TextView tvCountry = rootView.findViewById(id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = rootView.findViewById(id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_secret;
            TextView tvSecret = rootView.findViewById(id);
            if (tvSecret == null) {
                break missingId;
            }

            id = R.id.tv_tab;
            TextView tvTab = rootView.findViewById(id);
            if (tvTab == null) {
                break missingId;
            }

            id = R.id.tv_want;
            TextView tvWant = rootView.findViewById(id);
            if (tvWant == null) {
                break missingId;
            }

            id = R.id.view_black;
            // The final lookup; with it found, every id has been confirmed and construction
            // follows.
            View viewBlack = rootView.findViewById(id);
            if (viewBlack == null) {
                break missingId;
            }

            // rootView is passed twice in effect, once cast as the root and once as rlRoot, and
            // both are the same LinearLayout. Argument order must match the twenty-seven
            // constructor parameters, and many of them share a type, such as the ten
            // RelativeLayouts and ten TextViews, so a swapped pair compiles unnoticed.
            return new EditUserInfoBinding((LinearLayout) rootView, ivAvatar, relAge, relAlbum,
                    relBio, relCountry, relLanguage, relNickname, relProfile, relSecret, relTab,
                    relWant, rlChangeAvatar, rlRoot, rlTipsTop, binding_top, tvAge, tvAlbum, tvBio,
                    tvChange, tvCountry, tvLanguage, tvNickname, tvSecret, tvTab, tvWant, viewBlack);
        }
        // Example: if every id from iv_avatar through rl_tips_top is found but top is not, id
        // equals R.id.top here, and the message names that resource in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
