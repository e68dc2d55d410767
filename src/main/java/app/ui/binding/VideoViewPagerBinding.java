/*
 * Wraps R.layout.activity_videoviewpager, whose root is itself a ViewPager. No child is looked up:
 * bind casts the root and stores it twice, so viewPager and getRoot() are the same object. The
 * only failures are a null root and a root that is not a ViewPager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * @see {@link R.layout#activity_videoviewpager}
 */
public final class VideoViewPagerBinding implements ViewBinding {
    @NonNull
    private final ViewPager root;

    /**
     * Same reference as root, not a nested view.
     */
    @NonNull
    public final ViewPager viewPager;

    private VideoViewPagerBinding(@NonNull ViewPager rootView, @NonNull ViewPager viewPager) {
        this.root = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ViewPager getRoot() {
        return root;
    }

    @NonNull
    public static VideoViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False stops the inflater from attaching; addView attaches only on request and then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_videoviewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoViewPagerBinding bind(@NonNull View rootView) {
        // Checked explicitly despite the @NonNull annotation, so a null root fails here with the
        // message rootView instead of at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A ClassCastException here means the layout root is no longer a ViewPager.
        ViewPager viewPager = (ViewPager) rootView;

        return new VideoViewPagerBinding((ViewPager) rootView, viewPager);
    }
}
