/*
 * Holds typed references to nine views of the activity_phonenumber layout and to its
 * RelativeLayout root. The inflate overloads create the tree and pass it to bind. bind looks up
 * each child by id in a fixed order and constructs the holder only when all nine are found;
 * otherwise it throws. The public fields are final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class PhoneNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView google;

  @NonNull
  public final LinearLayout countryCode;

  @NonNull
  public final LinearLayout loginOther;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView next;

  private PhoneNumberBinding(@NonNull RelativeLayout rootView, @NonNull EditText phoneNumber,
      @NonNull ImageView back, @NonNull ImageView facebook, @NonNull ImageView google,
      @NonNull LinearLayout countryCode, @NonNull LinearLayout loginOther,
      @NonNull LinearLayout main, @NonNull TextView code, @NonNull TextView next) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.back = back;
    this.facebook = facebook;
    this.google = google;
    this.countryCode = countryCode;
    this.loginOther = loginOther;
    this.main = main;
    this.code = code;
    this.next = next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot give the root layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phonenumber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when the labeled block is left early it still holds
    // the id that failed. For example, if et_phone_number is found but iv_back is not, the
    // exception names iv_back.
    int id = R.id.et_phone_number;
    missingId: {
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView facebook = rootView.findViewById(id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView google = rootView.findViewById(id);
      if (google == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      LinearLayout countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.ll_login_other;
      LinearLayout loginOther = rootView.findViewById(id);
      if (loginOther == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout. Any other root type fails here
      // with ClassCastException, even when every id was found.
      return new PhoneNumberBinding((RelativeLayout) rootView, phoneNumber, back, facebook, google,
          countryCode, loginOther, main, code, next);
    }
    // Runs only after a break, that is when a lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
