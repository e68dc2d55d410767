/*
 * Binds the guide_left_right layout to typed view references, and its root doubles as the
 * parentGuide field. inflate and inflateWithParent inflate the layout and pass the root to bind.
 * bind checks eight child IDs in order and either builds the binding or throws for the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class GuideLeftRightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivHandleBig;

    @NonNull
    public final ImageView ivHandleSmall;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    /**
     * Not a separate child: bind fills this with the root itself, so parentGuide and getRoot()
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout parentGuide;

    @NonNull
    public final TextView tvGotIt;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvOpen;

    @NonNull
    public final TextView tvRight;

    private GuideLeftRightBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView ivHandleBig,
        @NonNull ImageView ivHandleSmall,
        @NonNull ImageView ivLeft,
        @NonNull ImageView ivRight,
        @NonNull ConstraintLayout parentGuide,
        @NonNull TextView tvGotIt,
        @NonNull TextView tvLeft,
        @NonNull TextView tvOpen,
        @NonNull TextView tvRight
    ) {
        this.root = root;
        this.ivHandleBig = ivHandleBig;
        this.ivHandleSmall = ivHandleSmall;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.parentGuide = parentGuide;
        this.tvGotIt = tvGotIt;
        this.tvLeft = tvLeft;
        this.tvOpen = tvOpen;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuideLeftRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static GuideLeftRightBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate keeps the returned view the layout root, which bind expects.
        // addView then attaches it when asked, and requires parent to be non-null.
        View root = inflater.inflate(R.layout.guide_left_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return GuideLeftRightBinding.bind(root);
    }

    @NonNull
    public static GuideLeftRightBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so the exception after the block can report which
        // view was missing.
        int id;
        missingId: {
            id = R.id.iv_handle_big;
            // findViewById is generic, so the variable type acts as the cast: a view with this ID
            // but another class throws ClassCastException here instead of yielding null.
            ImageView ivHandleBig = rootView.findViewById(id);
            if (ivHandleBig == null) {
                break missingId;
            }
            id = R.id.iv_handle_small;
            ImageView ivHandleSmall = rootView.findViewById(id);
            if (ivHandleSmall == null) {
                break missingId;
            }
            id = R.id.iv_left;
            ImageView ivLeft = rootView.findViewById(id);
            if (ivLeft == null) {
                break missingId;
            }
            id = R.id.iv_right;
            ImageView ivRight = rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }
            // The root is cast rather than looked up, so no ID check exists for it, and the cast
            // runs only after the four image lookups succeed. Example: a root that is not a
            // ConstraintLayout but has all four images throws ClassCastException here, while a
            // missing iv_right would throw the missing-view exception first.
            ConstraintLayout parentGuide = (ConstraintLayout) rootView;
            id = R.id.tv_got_it;
            TextView tvGotIt = rootView.findViewById(id);
            if (tvGotIt == null) {
                break missingId;
            }
            id = R.id.tv_left;
            TextView tvLeft = rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }
            id = R.id.tv_open;
            TextView tvOpen = rootView.findViewById(id);
            if (tvOpen == null) {
                break missingId;
            }
            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }
            return new GuideLeftRightBinding((ConstraintLayout) rootView, ivHandleBig, ivHandleSmall, ivLeft, ivRight, parentGuide, tvGotIt, tvLeft, tvOpen, tvRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception keeps every public field non-null for callers that got a
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
