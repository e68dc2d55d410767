/*
 * Binds R.layout.activity_fans_list, whose root is a LinearLayout, to typed fields for a tab
 * strip, a ViewPager, two ImageViews and a TextView. inflate builds the tree and passes it to
 * bind, which finds each child by id and throws on the first one missing. relTop is never looked
 * up. It is the root itself, so relTop and getRoot() hold the same object, and changes made
 * through either one affect the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * @see {@link R.layout#activity_fans_list}
 */
public final class FansListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TabLayout homeTlTopic;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRule;

    /**
     * Holds the root view, not a child: bind assigns the cast rootView here, so it is identical to
     * getRoot().
     */
    @NonNull
    public final LinearLayout relTop;

    @NonNull
    public final TextView tvCenter;

    @NonNull
    public final ViewPager viewPager;

    private FansListBinding(@NonNull LinearLayout rootView, @NonNull TabLayout homeTlTopic,
            @NonNull ImageView ivBack, @NonNull ImageView ivRule, @NonNull LinearLayout relTop,
            @NonNull TextView tvCenter, @NonNull ViewPager viewPager) {
        this.root = rootView;
        this.homeTlTopic = homeTlTopic;
        this.ivBack = ivBack;
        this.ivRule = ivRule;
        this.relTop = relTop;
        this.tvCenter = tvCenter;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FansListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FansListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; false keeps the inflater from attaching, and
        // addView attaches only on request.
        View root = inflater.inflate(R.layout.activity_fans_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FansListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Lookups run in field order and the first null jumps past the return to the throw, so
        // exactly one id is reported.
        missingId: {
            id = R.id.home_tl_topic;
            TabLayout homeTlTopic = rootView.findViewById(id);
            if (homeTlTopic == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_rule;
            ImageView ivRule = rootView.findViewById(id);
            if (ivRule == null) {
                break missingId;
            }

            // Needs no lookup and leaves id unchanged, since relTop is the root; a root that is
            // not a LinearLayout fails here with ClassCastException.
            LinearLayout relTop = (LinearLayout) rootView;

            id = R.id.tv_center;
            TextView tvCenter = rootView.findViewById(id);
            if (tvCenter == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new FansListBinding((LinearLayout) rootView, homeTlTopic, ivBack, ivRule,
                    relTop, tvCenter, viewPager);
        }
        // Converts the stored id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
