/*
 * Gives typed access to the views of the dialog_reclist layout through final fields. Both inflate
 * overloads create the layout and pass its root to bind. bind looks up nine child views in a fixed
 * order and stops at the first one that is not found, throwing an exception that names that view's
 * resource. Only when every lookup succeeds does it call the private constructor, so the fields
 * are filled once and never reassigned. getRoot hands back the same ConstraintLayout the lookups
 * ran against.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class DialogReclistBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group grop1;

    @NonNull
    public final Group group2;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTop;

    @NonNull
    public final View view;

    /**
     * Only bind calls this private constructor, and only after every argument has passed its null
     * check, so no public field of a built instance is null.
     */
    private DialogReclistBinding(@NonNull ConstraintLayout rootView, @NonNull Group grop1, @NonNull Group group2, @NonNull ImageView iv2, @NonNull ImageView ivClose, @NonNull LinearLayout llRefresh, @NonNull RecyclerView recyclerView, @NonNull TextView tvContent, @NonNull TextView tvTop, @NonNull View view) {
        this.rootView = rootView;
        this.grop1 = grop1;
        this.group2 = group2;
        this.iv2 = iv2;
        this.ivClose = ivClose;
        this.llRefresh = llRefresh;
        this.recyclerView = recyclerView;
        this.tvContent = tvContent;
        this.tvTop = tvTop;
        this.view = view;
    }

    @NonNull
    public static DialogReclistBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view ID so the error can name the missing view
        int id = R.id.grop1;
        // Each lookup sits inside the previous null check, so later lookups never run once one
        // view is missing, and id still holds the missing view's ID when control falls through to
        // the throw.
        Group grop1 = (Group) rootView.findViewById(id);
        if (grop1 != null) {
            id = R.id.group2;
            Group group2 = (Group) rootView.findViewById(id);
            if (group2 != null) {
                id = R.id.iv_2;
                ImageView iv2 = (ImageView) rootView.findViewById(id);
                if (iv2 != null) {
                    id = R.id.iv_close;
                    ImageView ivClose = (ImageView) rootView.findViewById(id);
                    if (ivClose != null) {
                        id = R.id.ll_refresh;
                        LinearLayout llRefresh = (LinearLayout) rootView.findViewById(id);
                        if (llRefresh != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
                            if (recyclerView != null) {
                                id = R.id.tv_content;
                                TextView tvContent = (TextView) rootView.findViewById(id);
                                if (tvContent != null) {
                                    id = R.id.tv_top;
                                    TextView tvTop = (TextView) rootView.findViewById(id);
                                    if (tvTop != null) {
                                        id = R.id.view;
                                        View view = rootView.findViewById(id);
                                        if (view != null) {
                                            // The cast of rootView happens only here, so a root
                                            // that is not a ConstraintLayout fails with
                                            // ClassCastException even when all nine children were
                                            // found.
                                            return new DialogReclistBinding((ConstraintLayout) rootView, grop1, group2, iv2, ivClose, llRefresh, recyclerView, tvContent, tvTop, view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored int into a
        // readable resource name. For example, if ll_refresh is absent, the first four checks
        // pass, id equals R.id.ll_refresh, and the message names that resource. Only the earliest
        // missing view in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogReclistBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a parent and is attached to
        // nothing.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogReclistBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent, which is the view bind needs; viewGroup still supplies layout params
        // when given.
        View inflate = layoutInflater.inflate(R.layout.dialog_reclist, viewGroup, false);
        if (attachToParent) {
            // Passing true requires a non-null viewGroup, because addView is called on it
            // directly.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
