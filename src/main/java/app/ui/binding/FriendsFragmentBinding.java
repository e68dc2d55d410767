package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.belrivex.tami.common.widget.RtlViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * ViewBinding
 */
public final class FriendsFragmentBinding implements ViewBinding {

    /**
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * TabLayout topic tabs.
     */
    @NonNull
    public final TabLayout topicTabs;

    /**
     * RtlViewPager viewPager.
     */
    @NonNull
    public final RtlViewPager viewPager;

    /**
     * Sets all of 3 parameters after initialization.
     *
     * @param root Root ConstraintLayout.
     * @param topicTabs TabLayout topic tabs.
     * @param viewPager RtlViewPager viewPager.
     */
    private FriendsFragmentBinding(@NonNull ConstraintLayout root, @NonNull TabLayout topicTabs, @NonNull RtlViewPager viewPager)
    {
        this.root = root;
        this.topicTabs = topicTabs;
        this.viewPager = viewPager;
    }

    /**
     * Get the root of ConstraintLayout.
     *
     * @return The root of ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    /**
     * Inflate the R.layout.fragment_friends ui into an object FriendsFragmentBinding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @return An inflated FriendsFragmentBinding object.
     */
    @NonNull
    public static FriendsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater)
    {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate the R.layout.fragment_friends ui into an object FriendsFragmentBinding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @param viewGroup The view group. It may be null.
     * @param attachToParent Whether to attach to the parent.
     * @return An inflated FriendsFragmentBinding object.
     */
    @NonNull
    public static FriendsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent)
    {
        // attachToRoot is false, so the returned view is this layout's root. viewGroup, if given,
        // only shapes that root's LayoutParams.
        View view = layoutInflater.inflate(R.layout.fragment_friends, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null. The view is attached before binding,
        // so a missing child still leaves it in viewGroup.
        if (attachToParent) viewGroup.addView(view);
        return bind(view);
    }

    /**
     * Bind the R.layout.fragment_friends view to an object FriendsFragmentBinding.
     *
     * @param rootView An inflated R.layout.fragment_friends view.
     * @return An inflated FriendsFragmentBinding object.
     */
    @NonNull
    public static FriendsFragmentBinding bind(@NonNull View rootView)
    {
        // Initialize the view id.
        int id = R.id.home_tl_topic;

        // Find the view by id.
        TabLayout topicTabs = rootView.findViewById(id);

        if (topicTabs != null)
        {
            // `id` is switched first, so a missing view_pager is reported by its own name and not
            // as home_tl_topic.
            id = R.id.view_pager;
            // The assignment casts to RtlViewPager, so a view of another class under view_pager
            // throws ClassCastException.
            RtlViewPager viewPager = rootView.findViewById(id);

            // Both children were found. The root must be a ConstraintLayout for this cast to
            // succeed.
            if (viewPager != null) return new FriendsFragmentBinding((ConstraintLayout)rootView, topicTabs, viewPager);
        }

        // `id` is the first id whose lookup returned null. With both views missing, only
        // home_tl_topic is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
