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

/**
 * A view binding class for the layout file {@code res/layout/dialog_matchcard_time.xml}.
 */
public final class DialogMatchcardTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCard;

  /**
   * A separate ConstraintLayout found by ID, distinct from the root even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvSS;

  private DialogMatchcardTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCard, @NonNull ConstraintLayout llDialog, @NonNull TextView tvGotIt,
      @NonNull TextView tvMin, @NonNull TextView tvS, @NonNull TextView tvSS) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.llDialog = llDialog;
    this.tvGotIt = tvGotIt;
    this.tvMin = tvMin;
    this.tvS = tvS;
    this.tvSS = tvSS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout for the {@link DialogMatchcardTimeBinding} instance without a
   * parent.
   *
   * @param inflater The layout inflater.
   * @return The {@link DialogMatchcardTimeBinding} instance.
   */
  @NonNull
  public static DialogMatchcardTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout for the {@link DialogMatchcardTimeBinding} instance from the provided
   * layout inflater
   *
   * @param inflater The layout inflater.
   * @param parent If not null, the root {@link android.view.ViewGroup} of parent will be used in the LayoutParams of the inflated  layout.
   * @param attachToParent if true, the inflated layout will be added to parent in the last index.
   * @return The {@link DialogMatchcardTimeBinding} instance.
   */
  @NonNull
  public static DialogMatchcardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind
    // expects. The parent only sets LayoutParams.
    View root = inflater.inflate(app.ui2.R.layout.dialog_matchcard_time, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of the layout from its root view.
   *
   * @param rootView The view that is the root of the inflated layout.
   * @return The {@link DialogMatchcardTimeBinding} instance.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static DialogMatchcardTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception always names the first view that is missing.
    missingId: {
      id = app.ui2.R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = app.ui2.R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      // The ID is tv_gotit while the field is tvGotIt; renaming either side needs both kept in
      // step.
      id = app.ui2.R.id.tv_gotit;
      TextView tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_s;
      TextView tvS = rootView.findViewById(id);
      if (tvS == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_s_s;
      TextView tvSS = rootView.findViewById(id);
      if (tvSS == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogMatchcardTimeBinding((ConstraintLayout) rootView, ivCard, llDialog,
          tvGotIt, tvMin, tvS, tvSS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
