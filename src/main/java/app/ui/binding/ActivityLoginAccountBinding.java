/*
 * Turns the activity_login_account layout into an object whose public final fields hold its two
 * text inputs, three images, two linear layouts and six text views, under a ConstraintLayout root.
 * Both inflate overloads end in bind. bind looks each required id up under the root in a fixed
 * order, then either builds the binding through the private constructor or throws, naming the
 * first id it could not find. Each view is found once, and callers read the fields instead of
 * searching the tree again.
 */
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
 * The constructor is private and only bind calls it, so every field refers to a view that was
 * found when the binding was made.
 */
public final class ActivityLoginAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView top;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout userPolicyLayout;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView noAccount;

  @NonNull
  public final TextView quickStartNoAccount;

  @NonNull
  public final TextView please;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView userAgree;

  private ActivityLoginAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountInput, @NonNull EditText passwordInput, @NonNull ImageView back,
      @NonNull ImageView icon, @NonNull ImageView top, @NonNull LinearLayout loginLayout,
      @NonNull LinearLayout userPolicyLayout, @NonNull TextView login,
      @NonNull TextView noAccount, @NonNull TextView quickStartNoAccount,
      @NonNull TextView please, @NonNull TextView privacy, @NonNull TextView userAgree) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.back = back;
    this.icon = icon;
    this.top = top;
    this.loginLayout = loginLayout;
    this.userPolicyLayout = userPolicyLayout;
    this.login = login;
    this.noAccount = noAccount;
    this.quickStartNoAccount = quickStartNoAccount;
    this.please = please;
    this.privacy = privacy;
    this.userAgree = userAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving the inflater the parent lets it build layout parameters of the parent's type, while the
   * false stops it from attaching. That way it returns the layout's own root rather than the
   * parent, and addView attaches afterwards. When attachToParent is true, parent must not be null,
   * or addView throws.
   */
  @NonNull
  public static ActivityLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must itself be a ConstraintLayout and each id must resolve to a view of the cast
   * type, or a ClassCastException is thrown instead of the missing-view error.
   */
  @NonNull
  public static ActivityLoginAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a null result leaves it holding exactly that view's
      // id. For example, if et_account is found but et_pwd is not, id equals R.id.et_pwd and the
      // remaining lookups are skipped.
      id = R.id.et_account;
      EditText accountInput = (EditText) rootView.findViewById(id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText passwordInput = (EditText) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView top = (ImageView) rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout loginLayout = (LinearLayout) rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.ll_userPolicy;
      LinearLayout userPolicyLayout = (LinearLayout) rootView.findViewById(id);
      if (userPolicyLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView login = (TextView) rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.tv_noaccont;
      TextView noAccount = (TextView) rootView.findViewById(id);
      if (noAccount == null) {
        break missingId;
      }

      id = R.id.tv_noaccont_quick_star;
      TextView quickStartNoAccount = (TextView) rootView.findViewById(id);
      if (quickStartNoAccount == null) {
        break missingId;
      }

      id = R.id.tv_please;
      TextView please = (TextView) rootView.findViewById(id);
      if (please == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView privacy = (TextView) rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.tv_user_agree;
      TextView userAgree = (TextView) rootView.findViewById(id);
      if (userAgree == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ActivityLoginAccountBinding((ConstraintLayout) rootView, accountInput,
          passwordInput, back, icon, top, loginLayout, userPolicyLayout, login, noAccount,
          quickStartNoAccount, please, privacy, userAgree);
    }
    // getResourceName turns the numeric id into its full resource name, such as package:id/entry,
    // so the message names the id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
