/*
 * Binds the activity_vip_game layout, whose ConstraintLayout root holds one FrameLayout with id
 * fl_contains, exposed as frame. inflate builds the tree, optionally adds it to a parent and calls
 * bind. bind returns the binding, or throws a NullPointerException naming fl_contains when that
 * view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class VipGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The only child looked up by id; its field name differs from the id fl_contains.
   */
  @NonNull
  public final FrameLayout frame;

  private VipGameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContains) {
    this.root = rootView;
    this.frame = flContains;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for its layout params here, and with attachToParent true it must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_vip_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGameBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.fl_contains;
      FrameLayout flContains = rootView.findViewById(id);
      if (flContains == null) {
        break missingId;
      }

      return new VipGameBinding((ConstraintLayout) rootView, flContains);
    }
    // With a single lookup, the message can only name fl_contains.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
