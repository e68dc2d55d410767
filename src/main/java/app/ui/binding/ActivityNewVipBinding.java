/*
 * Inflates the activity_new_vip layout and resolves its eleven child views into final public
 * fields, with the RelativeLayout root kept private behind getRoot. Both inflate overloads end in
 * bind, so every instance is built by bind looking up each ID under the root and passing the
 * results to the private constructor. A binding therefore exists only when all eleven views were
 * found, which is what the NonNull markings on the fields rely on. The object holds plain view
 * references and adds no state or behaviour beyond that lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.widget.ColorTextView;

import app.ui2.R;

/**
 * ViewBinding for {@code activity_new_vip}.
 */
public final class ActivityNewVipBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, whose return type is narrowed to RelativeLayout so
     * callers get the layout type without a cast.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FrameLayout noVipLayout;

    @NonNull
    public final FrameLayout vipLayout;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SVGAImageView svgaView;

    @NonNull
    public final TextView getVip;

    /**
     * This field and the two after it are typed as the project's ColorTextView, so the elements
     * behind tv_name, tv_privileges and tv_time must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ColorTextView name;

    @NonNull
    public final ColorTextView privileges;

    @NonNull
    public final ColorTextView time;

    /**
     * Private so that instances come only from bind, which has already checked every argument; the
     * constructor itself does no checking.
     */
    private ActivityNewVipBinding(@NonNull RelativeLayout root,
            @NonNull FrameLayout noVipLayout,
            @NonNull FrameLayout vipLayout,
            @NonNull ImageView avatar,
            @NonNull ImageView back,
            @NonNull RelativeLayout titleLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SVGAImageView svgaView,
            @NonNull TextView getVip,
            @NonNull ColorTextView name,
            @NonNull ColorTextView privileges,
            @NonNull ColorTextView time) {
        this.root = root;
        this.noVipLayout = noVipLayout;
        this.vipLayout = vipLayout;
        this.avatar = avatar;
        this.back = back;
        this.titleLayout = titleLayout;
        this.recyclerView = recyclerView;
        this.svgaView = svgaView;
        this.getVip = getVip;
        this.name = name;
        this.privileges = privileges;
        this.time = time;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the inflated root gets
     * no layout params from a parent.
     */
    @NonNull
    public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
     * layout params and the inflater returns the inflated root rather than the parent; attaching
     * is then done by the explicit addView. When attachToParent is true, parent must be non-null
     * because addView is called on it.
     */
    @NonNull
    public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_new_vip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityNewVipBinding bind(@NonNull View rootView) {
        // The id variable is reused for each lookup so the exception message names the exact
        // resource that was absent; the first missing view aborts the bind and later IDs are never
        // looked up. findViewById checks rootView and all its descendants, so how deeply a view is
        // nested does not matter.
        int id = R.id.fl_no_vip;
        FrameLayout noVipLayout = rootView.findViewById(id);
        if (noVipLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.fl_vip;
        FrameLayout vipLayout = rootView.findViewById(id);
        if (vipLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_avatar;
        ImageView avatar = rootView.findViewById(id);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_back;
        ImageView back = rootView.findViewById(id);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rl_title;
        RelativeLayout titleLayout = rootView.findViewById(id);
        if (titleLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.svga;
        SVGAImageView svgaView = rootView.findViewById(id);
        if (svgaView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_get_vip;
        TextView getVip = rootView.findViewById(id);
        if (getVip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name;
        ColorTextView name = rootView.findViewById(id);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_privileges;
        ColorTextView privileges = rootView.findViewById(id);
        if (privileges == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_time;
        ColorTextView time = rootView.findViewById(id);
        if (time == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires the layout's top-level element to be a RelativeLayout; any other root
        // type throws ClassCastException here, after every lookup has already succeeded.
        return new ActivityNewVipBinding((RelativeLayout) rootView, noVipLayout, vipLayout, avatar, back,
                titleLayout, recyclerView, svgaView, getVip, name, privileges, time);
    }
}
