/*
 * Wraps the view tree inflated from R.layout.dialog_fans_level_send_gift, holding its
 * RelativeLayout root and sixteen child views in typed fields so callers never repeat
 * findViewById. Control runs inflate, then an optional addView, then bind, which ends in the
 * private constructor. bind is also public, so a tree inflated elsewhere can be wrapped directly.
 * All fields are final and set once, so a binding always describes the tree it was built from. If
 * any expected child is absent, bind throws instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrivex.tami.common.widget.FansBadgeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * @see {@link R.layout#dialog_fans_level_send_gift}
 */
public final class FansLevelSendGiftDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; its type is RelativeLayout because bind casts
     * the inflated root to that class.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Looked up by R.id.cl_no_limit_call, not by an id matching the field name, so search by that
     * id when editing the layout.
     */
    @NonNull
    public final ConstraintLayout noLimitCallLayout;

    @NonNull
    public final FansBadgeView fansBadge;

    @NonNull
    public final RelativeLayout flPopAvatar;

    @NonNull
    public final ImageView ivMyHead;

    @NonNull
    public final ImageView ivPopAvatar;

    @NonNull
    public final ImageView ivUpgradeFans;

    @NonNull
    public final LinearLayout linSendGiftFanslevel;

    @NonNull
    public final LinearLayout llDesc;

    @NonNull
    public final ImageView memberPopNobleBadge;

    @NonNull
    public final TextView tvAnchorUserName;

    /**
     * Bound to R.id.tv_fans_level_tips, which has no numeric suffix, while the second and third
     * tips use the ids ending in _2 and _3.
     */
    @NonNull
    public final TextView tvFansLevelTip1;

    @NonNull
    public final TextView tvFansLevelTip2;

    @NonNull
    public final TextView tvFansLevelTip3;

    @NonNull
    public final TextView tvReachLevel;

    @NonNull
    public final TextView tvUpgradeGems;

    @NonNull
    public final TextView tvUpgradeLevel;

    private FansLevelSendGiftDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout noLimitCallLayout, @NonNull FansBadgeView fansBadge,
            @NonNull RelativeLayout flPopAvatar, @NonNull ImageView ivMyHead,
            @NonNull ImageView ivPopAvatar, @NonNull ImageView ivUpgradeFans,
            @NonNull LinearLayout linSendGiftFanslevel, @NonNull LinearLayout llDesc,
            @NonNull ImageView memberPopNobleBadge, @NonNull TextView tvAnchorUserName,
            @NonNull TextView tvFansLevelTip1, @NonNull TextView tvFansLevelTip2,
            @NonNull TextView tvFansLevelTip3, @NonNull TextView tvReachLevel,
            @NonNull TextView tvUpgradeGems, @NonNull TextView tvUpgradeLevel) {
        this.root = rootView;
        this.noLimitCallLayout = noLimitCallLayout;
        this.fansBadge = fansBadge;
        this.flPopAvatar = flPopAvatar;
        this.ivMyHead = ivMyHead;
        this.ivPopAvatar = ivPopAvatar;
        this.ivUpgradeFans = ivUpgradeFans;
        this.linSendGiftFanslevel = linSendGiftFanslevel;
        this.llDesc = llDesc;
        this.memberPopNobleBadge = memberPopNobleBadge;
        this.tvAnchorUserName = tvAnchorUserName;
        this.tvFansLevelTip1 = tvFansLevelTip1;
        this.tvFansLevelTip2 = tvFansLevelTip2;
        this.tvFansLevelTip3 = tvFansLevelTip3;
        this.tvReachLevel = tvReachLevel;
        this.tvUpgradeGems = tvUpgradeGems;
        this.tvUpgradeLevel = tvUpgradeLevel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FansLevelSendGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root has no parent and no parent-derived
        // layout params; the caller must place it in a window or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FansLevelSendGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach, but still hands over parent so LayoutInflater can build
        // layout params of the parent's type; attaching is done separately just below. A true
        // attachToParent therefore needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_fans_level_send_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, but lookups only search the inflated subtree, so
        // attaching does not change which views are found.
        return bind(root);
    }

    @NonNull
    public static FansLevelSendGiftDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; only a run with
        // no misses reaches the return. Because the lookups run in a fixed order, only the first
        // missing view is reported: if fans_badge and tv_reach_level are both absent, the message
        // names fans_badge.
        missingId: {
            id = R.id.cl_no_limit_call;
            // findViewById is generic, so this assignment inserts a cast; a view with the right id
            // but the wrong class fails with ClassCastException, not with the missing-view
            // exception.
            ConstraintLayout noLimitCallLayout = rootView.findViewById(id);
            if (noLimitCallLayout == null) {
                break missingId;
            }

            id = R.id.fans_badge;
            FansBadgeView fansBadge = rootView.findViewById(id);
            if (fansBadge == null) {
                break missingId;
            }

            id = R.id.fl_pop_avatar;
            RelativeLayout flPopAvatar = rootView.findViewById(id);
            if (flPopAvatar == null) {
                break missingId;
            }

            id = R.id.iv_my_head;
            ImageView ivMyHead = rootView.findViewById(id);
            if (ivMyHead == null) {
                break missingId;
            }

            id = R.id.iv_pop_avatar;
            ImageView ivPopAvatar = rootView.findViewById(id);
            if (ivPopAvatar == null) {
                break missingId;
            }

            id = R.id.iv_upgrade_fans;
            ImageView ivUpgradeFans = rootView.findViewById(id);
            if (ivUpgradeFans == null) {
                break missingId;
            }

            id = R.id.lin_send_gift_fanslevel;
            LinearLayout linSendGiftFanslevel = rootView.findViewById(id);
            if (linSendGiftFanslevel == null) {
                break missingId;
            }

            id = R.id.ll_desc;
            LinearLayout llDesc = rootView.findViewById(id);
            if (llDesc == null) {
                break missingId;
            }

            id = R.id.member_pop_noble_badge;
            ImageView memberPopNobleBadge = rootView.findViewById(id);
            if (memberPopNobleBadge == null) {
                break missingId;
            }

            id = R.id.tv_anchor_user_name;
            TextView tvAnchorUserName = rootView.findViewById(id);
            if (tvAnchorUserName == null) {
                break missingId;
            }

            id = R.id.tv_fans_level_tips;
            TextView tvFansLevelTip1 = rootView.findViewById(id);
            if (tvFansLevelTip1 == null) {
                break missingId;
            }

            id = R.id.tv_fans_level_tips_2;
            TextView tvFansLevelTip2 = rootView.findViewById(id);
            if (tvFansLevelTip2 == null) {
                break missingId;
            }

            id = R.id.tv_fans_level_tips_3;
            TextView tvFansLevelTip3 = rootView.findViewById(id);
            if (tvFansLevelTip3 == null) {
                break missingId;
            }

            id = R.id.tv_reach_level;
            TextView tvReachLevel = rootView.findViewById(id);
            if (tvReachLevel == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_gems;
            TextView tvUpgradeGems = rootView.findViewById(id);
            if (tvUpgradeGems == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_level;
            TextView tvUpgradeLevel = rootView.findViewById(id);
            if (tvUpgradeLevel == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root element is ever changed
            // from a RelativeLayout.
            return new FansLevelSendGiftDialogBinding((RelativeLayout) rootView,
                    noLimitCallLayout, fansBadge, flPopAvatar, ivMyHead, ivPopAvatar, ivUpgradeFans,
                    linSendGiftFanslevel, llDesc, memberPopNobleBadge, tvAnchorUserName,
                    tvFansLevelTip1, tvFansLevelTip2, tvFansLevelTip3, tvReachLevel, tvUpgradeGems,
                    tvUpgradeLevel);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
