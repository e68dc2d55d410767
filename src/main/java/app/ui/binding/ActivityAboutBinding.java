/*
 * Gives typed access to the views of the activity_about layout, so callers avoid repeated lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind finds the button,
 * the two RelativeLayout rows and the two TextViews by id, then passes them to the private
 * constructor. bind can also be called on its own for a tree inflated elsewhere. In every path a
 * missing view ends in an exception, so a returned object holds all five children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTest;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final RelativeLayout rlUserPrivacy;

  @NonNull
  public final TextView tvAppname;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonTest,
      @NonNull RelativeLayout rlUserAgreement, @NonNull RelativeLayout rlUserPrivacy,
      @NonNull TextView tvAppname, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.buttonTest = buttonTest;
    this.rlUserAgreement = rlUserAgreement;
    this.rlUserPrivacy = rlUserPrivacy;
    this.tvAppname = tvAppname;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but it still gets parent so the root takes layout params
    // from it. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, skipping
    // the remaining lookups and the constructor.
    missingId: {
      id = R.id.button_test;
      Button buttonTest = rootView.findViewById(id);
      if (buttonTest == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = rootView.findViewById(id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.rl_user_privacy;
      RelativeLayout rlUserPrivacy = rootView.findViewById(id);
      if (rlUserPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = rootView.findViewById(id);
      if (tvAppname == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root of the given tree to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, buttonTest, rlUserAgreement,
          rlUserPrivacy, tvAppname, tvVersion);
    }
    // getResourceName turns the saved integer into its resource name, so a missing tv_version is
    // reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
