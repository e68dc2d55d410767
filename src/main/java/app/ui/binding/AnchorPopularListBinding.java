/*
 * Wraps the fragment_anchor_popular_list layout. inflate builds the view tree, and bind finds each
 * required child by id and passes them to the private constructor, which exposes them as final
 * fields. The root must be a RelativeLayout, and it is also exposed as parentLayout. If a child is
 * missing, binding stops with a NullPointerException naming that resource id, so callers get
 * either every field non-null or no object at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class AnchorPopularListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final View guidePoint;

    @NonNull
    public final ImageView linkCardIcon;

    @NonNull
    public final ConstraintLayout parentLinkCard;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView freeLinkNumText;

    @NonNull
    public final TextView xText;

    /**
     * Holds the same RelativeLayout instance as root, because bind takes it from the root cast
     * rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    private AnchorPopularListBinding(@NonNull RelativeLayout rootView,
            @NonNull View view, @NonNull ImageView ivHomeLinkcard,
            @NonNull RelativeLayout llparent, @NonNull ConstraintLayout parentLinkcrad,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvFreelinkNum, @NonNull TextView tvX) {
        this.root = rootView;
        this.guidePoint = view;
        this.linkCardIcon = ivHomeLinkcard;
        this.parentLayout = llparent;
        this.parentLinkCard = parentLinkcrad;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.freeLinkNumText = tvFreelinkNum;
        this.xText = tvX;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AnchorPopularListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnchorPopularListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent without adding the view. Adding happens just below, only when asked, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_anchor_popular_list, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnchorPopularListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before the null test, and a null result breaks out to the
        // throw below. The message therefore names the first missing id in this order; for
        // example, if both iv_home_linkcard and tv_x are absent, only iv_home_linkcard is
        // reported.
        missingId: {
            id = R.id.guide_point;
            View guidePoint = rootView.findViewById(id);
            if (guidePoint == null) {
                break missingId;
            }

            id = R.id.iv_home_linkcard;
            ImageView ivHomeLinkcard = rootView.findViewById(id);
            if (ivHomeLinkcard == null) {
                break missingId;
            }

            // There is no lookup here: the root itself fills parentLayout, so this cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            RelativeLayout llparent = (RelativeLayout) rootView;

            id = R.id.parent_linkcrad;
            ConstraintLayout parentLinkcrad = rootView.findViewById(id);
            if (parentLinkcrad == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_freelink_num;
            TextView tvFreelinkNum = rootView.findViewById(id);
            if (tvFreelinkNum == null) {
                break missingId;
            }

            id = R.id.tv_x;
            TextView tvX = rootView.findViewById(id);
            if (tvX == null) {
                break missingId;
            }

            return new AnchorPopularListBinding((RelativeLayout) rootView, guidePoint, ivHomeLinkcard,
                    llparent, parentLinkcrad, recyclerView, swipeRefresh, tvFreelinkNum, tvX);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
