/*
 * Inflates a dialog layout and binds its ConstraintLayout root, an image, an inner
 * ConstraintLayout and a text view into one immutable holder. Both inflate overloads end in bind,
 * which looks up the three children by id and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * A view binding class for the layout 'dialog_matchcard_tomorrow.xml'.
 * <p>
 * It binds each <code>View</code> that has an ID into a non-null variable for easy access.</p>
 */
public final class DialogMatchcardTomorrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCard;

  /**
   * Filled by the ll_dialog lookup in bind, while rootView is the inflated view passed to bind.
   */
  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final TextView tvGotit;

  private DialogMatchcardTomorrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCard, @NonNull ConstraintLayout llDialog, @NonNull TextView tvGotit) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.llDialog = llDialog;
    this.tvGotit = tvGotit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchcardTomorrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchcardTomorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. parent, if given, only shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_matchcard_tomorrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchcardTomorrowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookup order is iv_card, ll_dialog, tv_gotit. If more than one is absent, the error
    // names the earliest in that order.
    missingId: {
      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      ConstraintLayout llDialog = rootView.findViewById(id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The root cast can still throw
      // ClassCastException.
      return new DialogMatchcardTomorrowBinding((ConstraintLayout) rootView, ivCard, llDialog,
          tvGotit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
