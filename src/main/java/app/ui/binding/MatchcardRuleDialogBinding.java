/*
 * Inflates the dialog_matchcard_rule layout and binds its five child views, an inner
 * ConstraintLayout and four text views, to final fields. Both inflate overloads end in bind, which
 * resolves each ID under the root and builds the binding through the private constructor, so a
 * binding exists only when every view was found. The root ConstraintLayout is private and returned
 * by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * ViewBinding for {@code dialog_matchcard_rule}.
 */
public final class MatchcardRuleDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound to ll_dialog but typed as ConstraintLayout, so that element must be a ConstraintLayout
     * in the layout or the lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout dialog;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView gotIt;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after checking each view is non-null.
     */
    private MatchcardRuleDialogBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout dialog,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView gotIt,
            @NonNull TextView title) {
        this.root = root;
        this.dialog = dialog;
        this.text1 = text1;
        this.text2 = text2;
        this.gotIt = gotIt;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MatchcardRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; parent only provides layout params, and the explicit addView
     * attaches it when asked, which requires a non-null parent.
     */
    @NonNull
    public static MatchcardRuleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_matchcard_rule, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MatchcardRuleDialogBinding bind(@NonNull View rootView) {
        // The reused id variable lets the message name whichever resource was missing; the first
        // missing one stops the bind.
        int id = R.id.ll_dialog;
        ConstraintLayout dialog = rootView.findViewById(id);
        if (dialog == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_1;
        TextView text1 = rootView.findViewById(id);
        if (text1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_2;
        TextView text2 = rootView.findViewById(id);
        if (text2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_gotit;
        TextView gotIt = rootView.findViewById(id);
        if (gotIt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Assumes the top-level element is a ConstraintLayout; a different root type throws
        // ClassCastException here.
        return new MatchcardRuleDialogBinding((ConstraintLayout) rootView, dialog, text1, text2, gotIt, title);
    }
}
