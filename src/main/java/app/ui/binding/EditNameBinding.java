/*
 * Binds the activity_edit_name layout, whose root is a RelativeLayout, to typed fields for an
 * EditText, a RelativeLayout container, a TextView and a nested header. bind looks up each view by
 * id in order. For the header, it hands the found view to LayoutTopBinding.bind, so that subtree
 * gets its own binding object, held in top. A missing id stops binding with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class EditNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final RelativeLayout relNickname;

  /**
   * Same object as rootView. It is not looked up by id, so it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * Binding for the nested view found under the top id; its own fields are reached through this
   * object.
   */
  @NonNull
  public final LayoutTopBinding top;

  @NonNull
  public final TextView tvLimit;

  private EditNameBinding(@NonNull RelativeLayout rootView, @NonNull EditText etNickname,
      @NonNull RelativeLayout relNickname, @NonNull RelativeLayout rlRoot,
      @NonNull LayoutTopBinding top, @NonNull TextView tvLimit) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.relNickname = relNickname;
    this.rlRoot = rlRoot;
    this.top = top;
    this.tvLimit = tvLimit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.rel_nickname;
      RelativeLayout relNickname = rootView.findViewById(id);
      if (relNickname == null) {
        break missingId;
      }

      // rlRoot is the root itself, taken by cast rather than by findViewById, so it has no null
      // check and leaves id unchanged.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.top;
      // The header is looked up as a plain View, because only LayoutTopBinding.bind, called next,
      // works with its inner structure.
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }
      // Runs only after the null check above, so LayoutTopBinding.bind always receives a found
      // view.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      return new EditNameBinding((RelativeLayout) rootView, etNickname, relNickname, rlRoot,
          binding_top, tvLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
