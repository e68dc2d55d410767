/*
 * Inflates or wraps the secret-picture pager screen and holds typed references to its back,
 * call-me and report ImageViews and its SecretPicPager. Both inflate overloads pass through bind,
 * which checks the four IDs in order and throws a NullPointerException naming the first one
 * missing. Otherwise it builds an instance whose fields stay fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrivex.tami.tami.vip.SecretPicPager;

public final class SecretPicturePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView callMe;

  @NonNull
  public final SecretPicPager pager;

  @NonNull
  public final ImageView zReport;

  /**
   * Field names drop the iv prefix, but zReport keeps the z from iv_z_report. The pager comes last
   * because its ID, secretPicPager, is resolved last in bind.
   */
  private SecretPicturePagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCallme, @NonNull ImageView ivZReport,
      @NonNull SecretPicPager secretPicPager) {
    this.root = rootView;
    this.back = ivBack;
    this.callMe = ivCallme;
    this.zReport = ivZReport;
    this.pager = secretPicPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SecretPicturePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecretPicturePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind receives the layout root; attaching happens
    // below only on request and needs a non-null parent.
    View root = inflater.inflate(app.ui2.R.layout.activity_secret_picture_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecretPicturePagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A break leaves id holding the ID of the first view that was not found. For example, a layout
    // without iv_callme fails naming it, and iv_z_report and secretPicPager are never searched.
    missingId: {
      id = app.ui2.R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_callme;
      ImageView ivCallme = rootView.findViewById(id);
      if (ivCallme == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_z_report;
      ImageView ivZReport = rootView.findViewById(id);
      if (ivZReport == null) {
        break missingId;
      }

      id = app.ui2.R.id.secretPicPager;
      // The found view must be a SecretPicPager; another class under this ID fails the implicit
      // cast with ClassCastException.
      SecretPicPager secretPicPager = rootView.findViewById(id);
      if (secretPicPager == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout.
      return new SecretPicturePagerBinding((ConstraintLayout) rootView, ivBack, ivCallme, ivZReport,
          secretPicPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
