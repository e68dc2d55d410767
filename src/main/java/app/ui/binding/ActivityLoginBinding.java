/*
 * Turns the activity_login layout into a holder whose public fields point straight at its thirteen
 * named child views, so callers do not need repeated findViewById calls. An instance comes either
 * from inflate, which builds the view tree and hands it to bind, or from bind directly on a tree
 * the caller already holds. bind searches for each view in a fixed order and calls the private
 * constructor only once all of them are found, so every field of a constructed instance is
 * non-null. The root must be a ConstraintLayout, because bind casts it when constructing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View guideLine;

  @NonNull
  public final TextView loginLogo;

  @NonNull
  public final ImageView launchImage;

  @NonNull
  public final TextView accountLoginText;

  @NonNull
  public final ImageView facebookLoginIcon;

  @NonNull
  public final ImageView googleLoginIcon;

  @NonNull
  public final ImageView phoneLoginIcon;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout userPolicyLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView quickLoginText;

  @NonNull
  public final TextView userAgreeText;

  /**
   * Private, so bind is the only way to get an instance; it only stores the references and does no
   * lookups or checks of its own.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View guideViewLine,
      @NonNull TextView ibLoginLogo, @NonNull ImageView ivLaunch, @NonNull TextView ivLoginAccount,
      @NonNull ImageView ivLoginFacebook, @NonNull ImageView ivLoginGoogle,
      @NonNull ImageView ivLoginPhone, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llUserPolicy, @NonNull TextView tvDesc, @NonNull TextView tvPrivacy,
      @NonNull TextView tvQuickLogin, @NonNull TextView tvUserAgree) {
    this.root = rootView;
    this.guideLine = guideViewLine;
    this.loginLogo = ibLoginLogo;
    this.launchImage = ivLaunch;
    this.accountLoginText = ivLoginAccount;
    this.facebookLoginIcon = ivLoginFacebook;
    this.googleLoginIcon = ivLoginGoogle;
    this.phoneLoginIcon = ivLoginPhone;
    this.loginLayout = llLogin;
    this.userPolicyLayout = llUserPolicy;
    this.descText = tvDesc;
    this.privacyText = tvPrivacy;
    this.quickLoginText = tvQuickLogin;
    this.userAgreeText = tvUserAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that suit
    // parent, while still returning the inflated root rather than parent; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // holding the view that was not found, and control drops to the exception after the block.
    missingId: {
      id = R.id.guide_view_line;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ib_login_logo;
      // The assignment casts implicitly, so the view under ib_login_logo must be a TextView or
      // subclass; otherwise a ClassCastException is thrown instead of the missing-view error.
      TextView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.iv_launch;
      ImageView launchImage = rootView.findViewById(id);
      if (launchImage == null) {
        break missingId;
      }

      id = R.id.iv_login_account;
      // The same implicit cast applies here: the view under iv_login_account must be a TextView or
      // subclass.
      TextView accountLoginText = rootView.findViewById(id);
      if (accountLoginText == null) {
        break missingId;
      }

      id = R.id.iv_login_facebook;
      ImageView facebookLoginIcon = rootView.findViewById(id);
      if (facebookLoginIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_google;
      ImageView googleLoginIcon = rootView.findViewById(id);
      if (googleLoginIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_phone;
      ImageView phoneLoginIcon = rootView.findViewById(id);
      if (phoneLoginIcon == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.ll_userPolicy;
      LinearLayout userPolicyLayout = rootView.findViewById(id);
      if (userPolicyLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_quick_login;
      TextView quickLoginText = rootView.findViewById(id);
      if (quickLoginText == null) {
        break missingId;
      }

      id = R.id.tv_user_agree;
      TextView userAgreeText = rootView.findViewById(id);
      if (userAgreeText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast of rootView happens here, after
      // the searches, so a root of the wrong type fails only once every child has been found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, guideLine, loginLogo,
          launchImage, accountLoginText, facebookLoginIcon, googleLoginIcon, phoneLoginIcon,
          loginLayout, userPolicyLayout, descText, privacyText, quickLoginText, userAgreeText);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_privacy would end
    // the message in ":id/tv_privacy"; later checks never run, so only the first missing view in
    // this order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
