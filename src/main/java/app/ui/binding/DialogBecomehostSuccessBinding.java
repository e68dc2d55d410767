/*
 * Binds the dialog_becomehost_success layout, whose root must be a ConstraintLayout, to six typed
 * child views. Both inflate overloads create the tree and hand it to bind. bind finds each child
 * by id and either returns a filled instance or throws, naming the first missing id. The three
 * text fields use names that differ from their ids: becomeHostSuccess, createParty and hadJoin
 * come from tv_becomehost_success, tv_create_party and tv_hadjoin. parentCon is a separate
 * ConstraintLayout found inside the root, not the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class DialogBecomehostSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ConstraintLayout parentCon;

  @NonNull
  public final TextView becomeHostSuccess;

  @NonNull
  public final TextView createParty;

  @NonNull
  public final TextView hadJoin;

  /**
   * The tv-prefixed parameters are stored under the shorter field names, so callers reach the
   * views only through those names.
   */
  private DialogBecomehostSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTop, @NonNull ConstraintLayout parentCon,
      @NonNull TextView tvBecomehostSuccess, @NonNull TextView tvCreateParty,
      @NonNull TextView tvHadjoin) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.parentCon = parentCon;
    this.becomeHostSuccess = tvBecomehostSuccess;
    this.createParty = tvCreateParty;
    this.hadJoin = tvHadjoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBecomehostSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBecomehostSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the inflated root, but the root is attached only by the
    // addView call below, and that call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_becomehost_success, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static DialogBecomehostSuccessBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // The six lookups run in field order, and any null result jumps past the return to the throw,
    // with id left on the failing lookup.
    missingId: {
          id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
        break missingId;
      }

          id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
        break missingId;
      }

          // parent_con is looked up like any other child, so a layout whose root carries that id
          // but has no child with it would still fail here.
          id = R.id.parent_con;
      ConstraintLayout parentCon = rootView.findViewById(id);
            if (parentCon == null) {
        break missingId;
      }

          id = R.id.tv_becomehost_success;
      TextView becomeHostSuccess = rootView.findViewById(id);
            if (becomeHostSuccess == null) {
        break missingId;
      }

          id = R.id.tv_create_party;
      TextView createParty = rootView.findViewById(id);
            if (createParty == null) {
        break missingId;
      }

          id = R.id.tv_hadjoin;
      TextView hadJoin = rootView.findViewById(id);
            if (hadJoin == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; the id checks above cannot catch a different
      // root type.
      return new DialogBecomehostSuccessBinding((ConstraintLayout) rootView, ivClose, ivTop,
          parentCon, becomeHostSuccess, createParty, hadJoin);
    }
        // For example, if only tv_hadjoin is absent, the first five lookups pass and id equals
        // R.id.tv_hadjoin when this line builds the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
