/*
 * Inflates the phone-binding layout and gathers its ConstraintLayout root and twelve child views
 * that have ids into one immutable holder. Callers use either inflate overload, which builds the
 * view tree and passes its root to bind, or call bind directly on a tree they already have. bind
 * looks up every child by id in a fixed order. It either builds the holder or throws naming the
 * first id it could not find, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * A view binding class for the layout 'activity_phonebinding.xml'.
 * <p>
 * It binds each <code>View</code> that has an ID into a non-null variable for easy access.</p>
 */
public final class ActivityPhoneBindingBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts the root to ConstraintLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tv91;

  @NonNull
  public final TextView tvBindtoaccount;

  @NonNull
  public final TextView tvGetopt;

  @NonNull
  public final TextView tvOurPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPhoneBindingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull EditText etOtp, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivBanner, @NonNull TextView tv91, @NonNull TextView tvBindtoaccount,
      @NonNull TextView tvGetopt, @NonNull TextView tvOurPhoneNumber,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvReset, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.etOtp = etOtp;
    this.etPhoneNumber = etPhoneNumber;
    this.ivBanner = ivBanner;
    this.tv91 = tv91;
    this.tvBindtoaccount = tvBindtoaccount;
    this.tvGetopt = tvGetopt;
    this.tvOurPhoneNumber = tvOurPhoneNumber;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPhoneBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's LayoutParams, and
    // attaching is left to addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_phonebinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBindingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so after a break, id names the view that came
    // back null. If several are missing, the one checked first in this order is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.et_otp;
      EditText etOtp = rootView.findViewById(id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tv_91;
      TextView tv91 = rootView.findViewById(id);
      if (tv91 == null) {
        break missingId;
      }

      id = R.id.tv_bindtoaccount;
      TextView tvBindtoaccount = rootView.findViewById(id);
      if (tvBindtoaccount == null) {
        break missingId;
      }

      id = R.id.tv_getopt;
      TextView tvGetopt = rootView.findViewById(id);
      if (tvGetopt == null) {
        break missingId;
      }

      id = R.id.tv_our_phone_number;
      TextView tvOurPhoneNumber = rootView.findViewById(id);
      if (tvOurPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityPhoneBindingBinding((ConstraintLayout) rootView, barrier, etOtp,
          etPhoneNumber, ivBanner, tv91, tvBindtoaccount, tvGetopt, tvOurPhoneNumber,
          tvPhoneNumber, tvReset, tvTitle, view);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the view rather
    // than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
