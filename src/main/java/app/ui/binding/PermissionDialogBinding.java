/*
 * Inflates the dateu_permission_dialog layout and binds its seven child views, a close image, four
 * images imageOne0 to imageOne3, an inner LinearLayout and a confirm text view, to final fields.
 * Both inflate overloads go through bind, which resolves each ID under the root and constructs the
 * binding only when all seven were found. The LinearLayout root stays private and is returned by
 * getRoot.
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
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

/**
 * ViewBinding for {@code dateu_permission_dialog}.
 */
public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView close;

    /**
     * imageOne0 to imageOne3 are bound to iv_one0 to iv_one3 respectively; the digit in each field
     * name matches the digit in its ID.
     */
    @NonNull
    public final ImageView imageOne0;

    @NonNull
    public final ImageView imageOne1;

    @NonNull
    public final ImageView imageOne2;

    @NonNull
    public final ImageView imageOne3;

    /**
     * Bound to ll_dialog and typed LinearLayout, so that element must be a LinearLayout for bind
     * to succeed.
     */
    @NonNull
    public final LinearLayout dialog;

    @NonNull
    public final TextView confirm;

    /**
     * Called only by bind after every argument has been checked, so the constructor stores them
     * without checks.
     */
    private PermissionDialogBinding(@NonNull LinearLayout root,
            @NonNull ImageView close,
            @NonNull ImageView imageOne0,
            @NonNull ImageView imageOne1,
            @NonNull ImageView imageOne2,
            @NonNull ImageView imageOne3,
            @NonNull LinearLayout dialog,
            @NonNull TextView confirm) {
        this.root = root;
        this.close = close;
        this.imageOne0 = imageOne0;
        this.imageOne1 = imageOne1;
        this.imageOne2 = imageOne2;
        this.imageOne3 = imageOne3;
        this.dialog = dialog;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and leaves the root detached.
     */
    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so the returned root is the dialog layout itself while a given
     * parent still supplies layout params; attaching is an explicit addView that needs a non-null
     * parent.
     */
    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dateu_permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView) {
        // Each step reuses id so the message names the missing resource; the bind stops at the
        // first absent view, so a missing iv_one2 means iv_one3 and later IDs are never looked up.
        int id = R.id.iv_close;
        ImageView close = rootView.findViewById(id);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_one0;
        ImageView imageOne0 = rootView.findViewById(id);
        if (imageOne0 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_one1;
        ImageView imageOne1 = rootView.findViewById(id);
        if (imageOne1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_one2;
        ImageView imageOne2 = rootView.findViewById(id);
        if (imageOne2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_one3;
        ImageView imageOne3 = rootView.findViewById(id);
        if (imageOne3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_dialog;
        LinearLayout dialog = rootView.findViewById(id);
        if (dialog == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_confirm;
        TextView confirm = rootView.findViewById(id);
        if (confirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast holds only if the top-level element is a LinearLayout; otherwise
        // ClassCastException follows the seven successful lookups.
        return new PermissionDialogBinding((LinearLayout) rootView, close, imageOne0, imageOne1, imageOne2,
                imageOne3, dialog, confirm);
    }
}
