/*
 * Binds the home_phone_number_item layout, whose RelativeLayout root holds two TextViews for a
 * code and a country. inflate builds the tree and passes it to bind, which finds both views or
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class HomePhoneNumberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView countryText;

  private HomePhoneNumberItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCode,
      @NonNull TextView tvCountry) {
    this.root = rootView;
    this.codeText = tvCode;
    this.countryText = tvCountry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomePhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and its layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_phone_number_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since the flag asks for it to receive the view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePhoneNumberItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the lookup that failed; the exception after the block reports it.
    missingId: {
      id = R.id.tv_code;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView countryText = rootView.findViewById(id);
      if (countryText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after both lookups succeed.
      return new HomePhoneNumberItemBinding((RelativeLayout) rootView, codeText, countryText);
    }
    // tv_code is checked before tv_country, so if both are absent only tv_code is named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
