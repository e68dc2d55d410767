/*
 * Binds live_onetoone_age_sex, a LinearLayout holding a sex icon and an age text view. inflate
 * builds the tree and bind resolves the two children by id. The sex parent is taken as the root
 * itself rather than found by id. A missing child throws a NullPointerException naming its id.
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

import app.ui2.R;

public final class LiveOnetoneAgeSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView sexImage;

  @NonNull
  public final LinearLayout sexParent;

  @NonNull
  public final TextView ageView;

  private LiveOnetoneAgeSexBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSex,
      @NonNull LinearLayout llSexParent, @NonNull TextView tvAge) {
    this.root = rootView;
    this.sexImage = ivSex;
    this.sexParent = llSexParent;
    this.ageView = tvAge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveOnetoneAgeSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveOnetoneAgeSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.live_onetoone_age_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveOnetoneAgeSexBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_sex;
      ImageView ivSex = rootView.findViewById(id);
      if (ivSex == null) {
        break missingId;
      }

      // The sex parent is the root LinearLayout itself rather than a child found by id, so
      // sexParent and getRoot return the same object. id is not changed here because this step
      // cannot miss.
      LinearLayout llSexParent = (LinearLayout) rootView;

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      // The same view is cast again here for the root field, so any root that is not a
      // LinearLayout has already failed at the cast above.
      return new LiveOnetoneAgeSexBinding(((LinearLayout) rootView), ivSex, llSexParent, tvAge);
    }
    // Only iv_sex or tv_age can be reported here, since they are the only lookups that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
