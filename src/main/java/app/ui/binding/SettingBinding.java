/*
 * Binds the activity_setting layout, rooted in a RelativeLayout, to its two RelativeLayout
 * children. The inflate overloads create the layout and pass it to bind, which looks up rl_about
 * and then rl_deleteaccount. If either is absent, bind throws a NullPointerException naming the
 * first missing id; otherwise it returns the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class SettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlDeleteaccount;

  private SettingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlDeleteaccount) {
    this.rootView = rootView;
    this.rlAbout = rlAbout;
    this.rlDeleteaccount = rlDeleteaccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. The addView below attaches the root when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both rows are missing, rl_about is the one reported, because it is checked first.
    missingId: {
      id = R.id.rl_about;
      RelativeLayout rlAbout = rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_deleteaccount;
      RelativeLayout rlDeleteaccount = rootView.findViewById(id);
      if (rlDeleteaccount == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException here.
      return new SettingBinding((RelativeLayout) rootView, rlAbout, rlDeleteaccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
