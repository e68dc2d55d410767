/*
 * Holds typed references to the twelve child views of the dialog_home_like_you layout and to its
 * RelativeLayout root. Both inflate entry points end in inflateWithParent, which inflates the
 * layout and hands the result to bind. bind resolves every id once and passes the views to the
 * private constructor. It either returns a binding with every field set or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

import com.belrivex.tami.common.widget.CamdyImageView;

public final class DialogHomeLikeYouBinding implements ViewBinding {
    /**
     * Looks up each id in a fixed order and writes it into the local id before the lookup, so the
     * first null leaves the labeled block with id naming that view. Example: if dialog_logo is
     * absent, the four dialog_button views and dialog_des are found, the message ends with
     * dialog_logo's resource name, and the later views are never searched.
     */
    @NonNull
    public static DialogHomeLikeYouBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // Each cast assumes the layout declares that exact widget class; a view of another class
        // under the same id makes bind throw ClassCastException instead of the missing-id
        // exception.
        TextView dialogButtonEnd = ((TextView) rootView.findViewById((id = R.id.dialog_button_end)));
        if (dialogButtonEnd == null) break missingId;
        CamdyImageView dialogButtonStart = ((CamdyImageView) rootView.findViewById((id = R.id.dialog_button_start)));
        if (dialogButtonStart == null) break missingId;
        CamdyImageView dialogButtonStart2 = ((CamdyImageView) rootView.findViewById((id = R.id.dialog_button_start_2)));
        if (dialogButtonStart2 == null) break missingId;
        CamdyImageView dialogButtonStart3 = ((CamdyImageView) rootView.findViewById((id = R.id.dialog_button_start_3)));
        if (dialogButtonStart3 == null) break missingId;
        TextView dialogDes = ((TextView) rootView.findViewById((id = R.id.dialog_des)));
        if (dialogDes == null) break missingId;
        ImageView dialogLogo = ((ImageView) rootView.findViewById((id = R.id.dialog_logo)));
        if (dialogLogo == null) break missingId;
        TextView dialogTitle = ((TextView) rootView.findViewById((id = R.id.dialog_title)));
        if (dialogTitle == null) break missingId;
        ImageView ivDialogClose = ((ImageView) rootView.findViewById((id = R.id.iv_dialog_close)));
        if (ivDialogClose == null) break missingId;
        CamdyImageView ivView1 = ((CamdyImageView) rootView.findViewById((id = R.id.iv_view_1)));
        if (ivView1 == null) break missingId;
        CamdyImageView ivView2 = ((CamdyImageView) rootView.findViewById((id = R.id.iv_view_2)));
        if (ivView2 == null) break missingId;
        CamdyImageView ivView3 = ((CamdyImageView) rootView.findViewById((id = R.id.iv_view_3)));
        if (ivView3 == null) break missingId;
        LinearLayout llDialog = ((LinearLayout) rootView.findViewById((id = R.id.ll_dialog)));
        if (llDialog == null) break missingId;
        // rootView itself must be a RelativeLayout, and this cast checks that only after all
        // twelve children were found.
        return new DialogHomeLikeYouBinding((RelativeLayout) rootView, dialogButtonEnd,
            dialogButtonStart, dialogButtonStart2, dialogButtonStart3, dialogDes, dialogLogo, dialogTitle,
            ivDialogClose, ivView1, ivView2, ivView3, llDialog);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_* attributes produce no
     * layout params.
     */
    @NonNull
    public static DialogHomeLikeYouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogHomeLikeYouBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than parent, which
        // bind needs. parent is still passed so the root gets layout params built from its
        // layout_* attributes.
        View root = inflater.inflate(R.layout.dialog_home_like_you, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private; callers reach it through getRoot, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView dialogButtonEnd;
    @NonNull
    public final CamdyImageView dialogButtonStart;
    @NonNull
    public final CamdyImageView dialogButtonStart2;
    @NonNull
    public final CamdyImageView dialogButtonStart3;
    @NonNull
    public final TextView dialogDes;
    @NonNull
    public final ImageView dialogLogo;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final ImageView ivDialogClose;
    @NonNull
    public final CamdyImageView ivView1;
    @NonNull
    public final CamdyImageView ivView2;
    @NonNull
    public final CamdyImageView ivView3;
    @NonNull
    public final LinearLayout llDialog;

    /**
     * Private, so bind is the only path that builds an instance, and each argument has already
     * passed its null check.
     */
    private DialogHomeLikeYouBinding(@NonNull RelativeLayout root,
                                       @NonNull TextView dialogButtonEnd, @NonNull CamdyImageView dialogButtonStart,
                                       @NonNull CamdyImageView dialogButtonStart2, @NonNull CamdyImageView dialogButtonStart3,
                                       @NonNull TextView dialogDes, @NonNull ImageView dialogLogo, @NonNull TextView dialogTitle,
                                       @NonNull ImageView ivDialogClose, @NonNull CamdyImageView ivView1,
                                       @NonNull CamdyImageView ivView2, @NonNull CamdyImageView ivView3,
                                       @NonNull LinearLayout llDialog) {
        this.root = root;
        this.dialogButtonEnd = dialogButtonEnd;
        this.dialogButtonStart = dialogButtonStart;
        this.dialogButtonStart2 = dialogButtonStart2;
        this.dialogButtonStart3 = dialogButtonStart3;
        this.dialogDes = dialogDes;
        this.dialogLogo = dialogLogo;
        this.dialogTitle = dialogTitle;
        this.ivDialogClose = ivDialogClose;
        this.ivView1 = ivView1;
        this.ivView2 = ivView2;
        this.ivView3 = ivView3;
        this.llDialog = llDialog;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
