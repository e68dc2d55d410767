/*
 * Turns the activity_vipcenter layout into twenty-six typed child references plus its
 * ConstraintLayout root, all held in final fields. Creation follows one path: inflate delegates to
 * inflateWithParent, which inflates, optionally adds the root to a parent, then calls bind. bind
 * finds every child and passes them to the private constructor. Nested ConstraintLayouts such as
 * clExp and constraintLayoutTop are found by id like any other child, because findViewById
 * searches the whole subtree under rootView. Any absent id stops bind with an exception, so
 * callers never see partly bound fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.belrivex.tami.common.widget.RadiusImageView;

public final class VipCenterBinding implements ViewBinding {
    @NonNull
    public static VipCenterBinding bind(@NonNull View rootView) {
        // id is shared by all twenty-six lookups; whichever assignment ran last before a break is
        // the id reported below.
        int id;
        missingId: {
        // Both ConstraintLayout children are cast to ConstraintLayout here; the root's own type is
        // checked separately when constructing.
        ConstraintLayout clExp = ((ConstraintLayout) rootView.findViewById((id = R.id.cl_exp)));
        if (clExp == null) break missingId;
        ConstraintLayout constraintLayoutTop = ((ConstraintLayout) rootView.findViewById((id = R.id.constraintLayoutTop)));
        if (constraintLayoutTop == null) break missingId;
        // RadiusImageView is cast directly; a view of another class with id iv_avatar_vipcenter
        // ends bind with ClassCastException before any later lookup.
        RadiusImageView ivAvatarVipcenter = ((RadiusImageView) rootView.findViewById((id = R.id.iv_avatar_vipcenter)));
        if (ivAvatarVipcenter == null) break missingId;
        ImageView ivBackVipcenter = ((ImageView) rootView.findViewById((id = R.id.iv_back_vipcenter)));
        if (ivBackVipcenter == null) break missingId;
        ImageView ivBg = ((ImageView) rootView.findViewById((id = R.id.iv_bg)));
        if (ivBg == null) break missingId;
        ImageView ivBgTop = ((ImageView) rootView.findViewById((id = R.id.iv_bg_top)));
        if (ivBgTop == null) break missingId;
        ImageView ivLevel = ((ImageView) rootView.findViewById((id = R.id.iv_level)));
        if (ivLevel == null) break missingId;
        // ivLevel, ivLevel1 and ivLevel2 are three separate ids, each required; none falls back to
        // another.
        ImageView ivLevel1 = ((ImageView) rootView.findViewById((id = R.id.iv_level_1)));
        if (ivLevel1 == null) break missingId;
        ImageView ivLevel2 = ((ImageView) rootView.findViewById((id = R.id.iv_level_2)));
        if (ivLevel2 == null) break missingId;
        LinearLayout llVipright = ((LinearLayout) rootView.findViewById((id = R.id.ll_vipright)));
        if (llVipright == null) break missingId;
        LinearLayout llVipright2 = ((LinearLayout) rootView.findViewById((id = R.id.ll_vipright2)));
        if (llVipright2 == null) break missingId;
        // The four tv_N views are looked up in numeric order, so with tv_2 and tv_4 both missing
        // the error names tv_2.
        TextView tv1 = ((TextView) rootView.findViewById((id = R.id.tv_1)));
        if (tv1 == null) break missingId;
        TextView tv2 = ((TextView) rootView.findViewById((id = R.id.tv_2)));
        if (tv2 == null) break missingId;
        TextView tv3 = ((TextView) rootView.findViewById((id = R.id.tv_3)));
        if (tv3 == null) break missingId;
        TextView tv4 = ((TextView) rootView.findViewById((id = R.id.tv_4)));
        if (tv4 == null) break missingId;
        TextView tvDueDateVipcenter = ((TextView) rootView.findViewById((id = R.id.tv_due_date_vipcenter)));
        if (tvDueDateVipcenter == null) break missingId;
        TextView tvExp = ((TextView) rootView.findViewById((id = R.id.tv_exp)));
        if (tvExp == null) break missingId;
        TextView tvNameVipcenter = ((TextView) rootView.findViewById((id = R.id.tv_name_vipcenter)));
        if (tvNameVipcenter == null) break missingId;
        TextView tvReachLv = ((TextView) rootView.findViewById((id = R.id.tv_reach_lv)));
        if (tvReachLv == null) break missingId;
        TextView tvRenewVipcenter = ((TextView) rootView.findViewById((id = R.id.tv_renew_vipcenter)));
        if (tvRenewVipcenter == null) break missingId;
        TextView tvStopVip = ((TextView) rootView.findViewById((id = R.id.tv_stop_vip)));
        if (tvStopVip == null) break missingId;
        TextView tvUnsubscribe = ((TextView) rootView.findViewById((id = R.id.tv_unsubscribe)));
        if (tvUnsubscribe == null) break missingId;
        // The last four lookups keep the plain View type with no cast, so they only require the
        // ids to exist, not any particular widget class.
        View viewDot = rootView.findViewById((id = R.id.view_dot));
        if (viewDot == null) break missingId;
        View viewLine = rootView.findViewById((id = R.id.view_line));
        if (viewLine == null) break missingId;
        View viewLineLeft = rootView.findViewById((id = R.id.view_line_left));
        if (viewLineLeft == null) break missingId;
        // view_null is looked up and required like every other id; a null result here still
        // triggers the missing-view exception.
        View viewNull = rootView.findViewById((id = R.id.view_null));
        if (viewNull == null) break missingId;
        // Argument order must match the constructor's parameter list. Many arguments share the
        // type TextView or View, so a swap would compile but store the wrong views.
        return new VipCenterBinding((ConstraintLayout) rootView, clExp, constraintLayoutTop, ivAvatarVipcenter,
            ivBackVipcenter, ivBg, ivBgTop, ivLevel, ivLevel1, ivLevel2, llVipright, llVipright2, tv1,
            tv2, tv3, tv4, tvDueDateVipcenter, tvExp, tvNameVipcenter, tvReachLv, tvRenewVipcenter, tvStopVip,
            tvUnsubscribe, viewDot, viewLine, viewLineLeft, viewNull);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // The exception type is NullPointerException, not a resource exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VipCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no parent-derived layout params
        // are applied to the root.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static VipCenterBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // false keeps the return value equal to the ConstraintLayout root that bind casts, while
        // passing parent still lets inflate build matching layout params.
        View root = inflater.inflate(R.layout.activity_vipcenter, parent, false);
        // With attachToParent true, parent must be non-null; the root is added before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Kept private and returned by getRoot with its concrete ConstraintLayout type, where the
     * ViewBinding contract only requires a View.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clExp;
    @NonNull
    public final ConstraintLayout constraintLayoutTop;
    @NonNull
    public final RadiusImageView ivAvatarVipcenter;
    @NonNull
    public final ImageView ivBackVipcenter;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivBgTop;
    @NonNull
    public final ImageView ivLevel;
    @NonNull
    public final ImageView ivLevel1;
    @NonNull
    public final ImageView ivLevel2;
    @NonNull
    public final LinearLayout llVipright;
    @NonNull
    public final LinearLayout llVipright2;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tvDueDateVipcenter;
    @NonNull
    public final TextView tvExp;
    @NonNull
    public final TextView tvNameVipcenter;
    @NonNull
    public final TextView tvReachLv;
    @NonNull
    public final TextView tvRenewVipcenter;
    @NonNull
    public final TextView tvStopVip;
    @NonNull
    public final TextView tvUnsubscribe;
    @NonNull
    public final View viewDot;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLineLeft;
    @NonNull
    public final View viewNull;

    /**
     * Only bind calls this, so every argument has passed its null check; the constructor just
     * stores them without further validation.
     */
    private VipCenterBinding(@NonNull ConstraintLayout root,
                                       @NonNull ConstraintLayout clExp, @NonNull ConstraintLayout constraintLayoutTop,
                                       @NonNull RadiusImageView ivAvatarVipcenter, @NonNull ImageView ivBackVipcenter,
                                       @NonNull ImageView ivBg, @NonNull ImageView ivBgTop,
                                       @NonNull ImageView ivLevel, @NonNull ImageView ivLevel1, @NonNull ImageView ivLevel2,
                                       @NonNull LinearLayout llVipright, @NonNull LinearLayout llVipright2,
                                       @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
                                       @NonNull TextView tvDueDateVipcenter, @NonNull TextView tvExp,
                                       @NonNull TextView tvNameVipcenter, @NonNull TextView tvReachLv,
                                       @NonNull TextView tvRenewVipcenter, @NonNull TextView tvStopVip,
                                       @NonNull TextView tvUnsubscribe, @NonNull View viewDot,
                                       @NonNull View viewLine, @NonNull View viewLineLeft, @NonNull View viewNull) {
        this.root = root;
        this.clExp = clExp;
        this.constraintLayoutTop = constraintLayoutTop;
        this.ivAvatarVipcenter = ivAvatarVipcenter;
        this.ivBackVipcenter = ivBackVipcenter;
        this.ivBg = ivBg;
        this.ivBgTop = ivBgTop;
        this.ivLevel = ivLevel;
        this.ivLevel1 = ivLevel1;
        this.ivLevel2 = ivLevel2;
        this.llVipright = llVipright;
        this.llVipright2 = llVipright2;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tvDueDateVipcenter = tvDueDateVipcenter;
        this.tvExp = tvExp;
        this.tvNameVipcenter = tvNameVipcenter;
        this.tvReachLv = tvReachLv;
        this.tvRenewVipcenter = tvRenewVipcenter;
        this.tvStopVip = tvStopVip;
        this.tvUnsubscribe = tvUnsubscribe;
        this.viewDot = viewDot;
        this.viewLine = viewLine;
        this.viewLineLeft = viewLineLeft;
        this.viewNull = viewNull;
    }

    /**
     * Returns the same root instance for the life of the binding, because the field is final.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
