package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * The type Login verify code binding.
 */
public final class LoginVerifyCodeBinding implements ViewBinding {
  /**
   * Kept as passed to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Et account.
   */
  @NonNull
  public final EditText etAccount;

  /**
   * The Et otp.
   */
  @NonNull
  public final EditText etOtp;

  /**
   * The Iv back.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The Iv down.
   */
  @NonNull
  public final ImageView ivDown;

  /**
   * The Iv icon.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * The Iv top.
   */
  @NonNull
  public final ImageView ivTop;

  /**
   * The Ll login.
   */
  @NonNull
  public final LinearLayout llLogin;

  /**
   * The Tv 91.
   */
  @NonNull
  public final TextView tv91;

  /**
   * The Tv error tips.
   */
  @NonNull
  public final TextView tvErrorTips;

  /**
   * The Tv getopt.
   */
  @NonNull
  public final TextView tvGetopt;

  /**
   * The Tv login.
   */
  @NonNull
  public final TextView tvLogin;

  /**
   * The Tv please.
   */
  @NonNull
  public final TextView tvPlease;

  /**
   * The Tv reset.
   */
  @NonNull
  public final TextView tvReset;

  private LoginVerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etOtp, @NonNull ImageView ivBack, @NonNull ImageView ivDown,
      @NonNull ImageView ivIcon, @NonNull ImageView ivTop, @NonNull LinearLayout llLogin,
      @NonNull TextView tv91, @NonNull TextView tvErrorTips, @NonNull TextView tvGetopt,
      @NonNull TextView tvLogin, @NonNull TextView tvPlease, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etOtp = etOtp;
    this.ivBack = ivBack;
    this.ivDown = ivDown;
    this.ivIcon = ivIcon;
    this.ivTop = ivTop;
    this.llLogin = llLogin;
    this.tv91 = tv91;
    this.tvErrorTips = tvErrorTips;
    this.tvGetopt = tvGetopt;
    this.tvLogin = tvLogin;
    this.tvPlease = tvPlease;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate login verify code binding.
   *
   * @param inflater the inflater
   * @return the login verify code binding
   */
  @NonNull
  public static LoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate login verify code binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the login verify code binding
   */
  @NonNull
  public static LoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, while parent still supplies layout params.
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind login verify code binding.
   *
   * @param rootView the root view
   * @return the login verify code binding
   */
  @NonNull
  public static LoginVerifyCodeBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing ID is reported below.
    int id;
    // Thirteen views are looked up in order, stopping at the first null. id keeps the failing ID
    // for the message below, so reordering these blocks changes which missing view gets reported
    // when several are absent.
    missingId: {
      id = R.id.et_account;
      // The result must be an EditText. Another class under et_account fails with
      // ClassCastException, not with the missing-view error.
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_otp;
      EditText etOtp = rootView.findViewById(id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = rootView.findViewById(id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.tv_91;
      TextView tv91 = rootView.findViewById(id);
      if (tv91 == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_getopt;
      TextView tvGetopt = rootView.findViewById(id);
      if (tvGetopt == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_please;
      TextView tvPlease = rootView.findViewById(id);
      if (tvPlease == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      // Only reached with every view found. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new LoginVerifyCodeBinding((ConstraintLayout) rootView, etAccount, etOtp, ivBack,
          ivDown, ivIcon, ivTop, llLogin, tv91, tvErrorTips, tvGetopt, tvLogin, tvPlease, tvReset);
    }
    // The name is the package-qualified resource entry for the failing ID, making the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
