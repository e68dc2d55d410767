/*
 * Gives typed access to the views of one edit_country_item layout: two images and a country name
 * text under a RelativeLayout root. inflate builds the tree and passes it to bind. bind looks up
 * country_flag, select_flag and tv_country in that order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class EditCountryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView countryName;

  /**
   * Field names differ from the ids: country_flag becomes flagImage, select_flag becomes
   * selectImage, and tv_country becomes countryName.
   */
  private EditCountryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView countryFlag, @NonNull ImageView selectFlag, @NonNull TextView tvCountry) {
    this.root = rootView;
    this.flagImage = countryFlag;
    this.selectImage = selectFlag;
    this.countryName = tvCountry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it, so bind runs on the layout root itself, and
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.edit_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCountryItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.country_flag;
      ImageView countryFlag = rootView.findViewById(id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.select_flag;
      ImageView selectFlag = rootView.findViewById(id);
      if (selectFlag == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new EditCountryItemBinding((RelativeLayout) rootView, countryFlag, selectFlag,
          tvCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
