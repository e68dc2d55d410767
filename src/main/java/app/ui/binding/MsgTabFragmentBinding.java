/*
 * Inflates the fragment_msg_tab layout and binds its tab strip, a container, a status bar view and
 * a pager to final fields, keeping the ConstraintLayout root private behind getRoot. Both inflate
 * overloads lead to bind, which resolves all four IDs under the root and passes them to the
 * private constructor, so any binding that exists has every field set. No other state is held.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.widget.RtlViewPager;

import app.ui2.R;

/**
 * ViewBinding for {@code fragment_msg_tab}.
 */
public final class MsgTabFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TabLayout topicTabs;

    @NonNull
    public final RelativeLayout tabSquareLayout;

    /**
     * Typed as plain View, so whatever element carries the statusBarHeight ID is accepted without
     * a type check.
     */
    @NonNull
    public final View statusBar;

    /**
     * RtlViewPager comes from the project's common widget package; the element behind view_pager
     * must be that class or a subclass for bind's assignment to succeed.
     */
    @NonNull
    public final RtlViewPager viewPager;

    private MsgTabFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull TabLayout topicTabs,
            @NonNull RelativeLayout tabSquareLayout,
            @NonNull View statusBar,
            @NonNull RtlViewPager viewPager) {
        this.root = root;
        this.topicTabs = topicTabs;
        this.tabSquareLayout = tabSquareLayout;
        this.statusBar = statusBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MsgTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false so the returned root is the fragment layout itself;
     * attaching happens only through addView, which needs a non-null parent.
     */
    @NonNull
    public static MsgTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_msg_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MsgTabFragmentBinding bind(@NonNull View rootView) {
        // Lookups stop at the first absent ID, and the message names that resource; for example a
        // missing view_pager is reported only after the other three were found.
        int id = R.id.home_tl_topic;
        TabLayout topicTabs = rootView.findViewById(id);
        if (topicTabs == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_tab_square_layout;
        RelativeLayout tabSquareLayout = rootView.findViewById(id);
        if (tabSquareLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.statusBarHeight;
        View statusBar = rootView.findViewById(id);
        if (statusBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.view_pager;
        RtlViewPager viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires a ConstraintLayout as the layout's top element; otherwise
        // ClassCastException is thrown.
        return new MsgTabFragmentBinding((ConstraintLayout) rootView, topicTabs, tabSquareLayout, statusBar,
                viewPager);
    }
}
