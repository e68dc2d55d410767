/*
 * Builds a typed holder for the views of the activity_edit_bio layout, either by inflating that
 * layout through the two inflate overloads or by wrapping an already-inflated tree with bind. Both
 * inflate paths end in bind, which looks up each required view by id, stops at the first one not
 * found and throws, and otherwise hands every reference to the private constructor. An instance
 * therefore exists only when every looked-up view was found. The view with id top is wrapped in
 * its own LayoutTopBinding rather than kept as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui2.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class EditBioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAboutme;

  @NonNull
  public final RelativeLayout relAboutMe;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final LayoutTopBinding top;

  @NonNull
  public final TextView tvLimitAboutMe;

  private EditBioBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAboutme,
      @NonNull RelativeLayout relAboutMe, @NonNull RelativeLayout rlRoot,
      @NonNull LayoutTopBinding top, @NonNull TextView tvLimitAboutMe) {
    this.rootView = rootView;
    this.etAboutme = etAboutme;
    this.relAboutMe = relAboutMe;
    this.rlRoot = rlRoot;
    this.top = top;
    this.tvLimitAboutMe = tvLimitAboutMe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToParent false even when the caller asks to attach. The
    // parent is passed only so the root gets layout parameters from it, and attaching is done by
    // addView below. A true flag with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_edit_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBioBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.et_aboutme;
      EditText etAboutme = (EditText) rootView.findViewById(id);
      if (etAboutme == null) {
        break missingId;
      }

      id = R.id.rel_about_me;
      RelativeLayout relAboutMe = (RelativeLayout) rootView.findViewById(id);
      if (relAboutMe == null) {
        break missingId;
      }

      // rlRoot is the root view itself, cast rather than looked up, so it needs no null check; a
      // root that is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }
      // The found view is passed to LayoutTopBinding.bind, and the field keeps that binding
      // instead of the raw view.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tv_limit_about_me;
      TextView tvLimitAboutMe = (TextView) rootView.findViewById(id);
      if (tvLimitAboutMe == null) {
        break missingId;
      }

      return new EditBioBinding((RelativeLayout) rootView, etAboutme, relAboutMe, rlRoot,
          binding_top, tvLimitAboutMe);
    }
    // Reached only through a break, so this names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
