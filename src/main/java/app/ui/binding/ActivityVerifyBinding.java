/*
 * Gives typed access to the five views of the activity_verify layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each view by id in a fixed order and, if one is absent, throws a NullPointerException naming the
 * first missing id. When all are found it returns an instance holding every view, and the final
 * fields keep that instance tied to the tree it was built from.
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

import app.main.core.ui.R;

import com.belrivex.tami.tami.login.TamiVerifyCodeEditText;

/**
 * A view binding class for the layout activity_verify.
 */
public final class ActivityVerifyBinding implements ViewBinding {

  /**
   * The root view of this binding class, which is the same as the value returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TamiVerifyCodeEditText etVerify;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSendAgain;

  @NonNull
  public final TextView tvVerify;

  /**
   * Private so that instances come only from bind, after it has checked that every argument was
   * found.
   */
  private ActivityVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TamiVerifyCodeEditText etVerify, @NonNull ImageView ivBack,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvSendAgain,
      @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.etVerify = etVerify;
    this.ivBack = ivBack;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSendAgain = tvSendAgain;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so attachToParent true with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id at the view that was not
    // found. With et_verify present and iv_back absent, the message names iv_back.
    missingId: {
      id = R.id.et_verify;
      TamiVerifyCodeEditText etVerify = rootView.findViewById(id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_send_again;
      TextView tvSendAgain = rootView.findViewById(id);
      if (tvSendAgain == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = rootView.findViewById(id);
      if (tvVerify == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ActivityVerifyBinding((LinearLayout) rootView, etVerify, ivBack, tvPhoneNumber,
          tvSendAgain, tvVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
