/*
 * Binds the activity_edit_country layout to typed fields for a list, a LetterView, a letter text
 * and a top bar. inflate builds the tree and hands its root to bind. bind finds each id in order
 * and throws a NullPointerException naming the first one that is absent. The top view is wrapped
 * by passing it to LayoutTopBinding.bind, so callers reach its children through topBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.R;
import com.belrivex.tami.common.widget.LetterView;

public final class CountryEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final LetterView letterView;

  @NonNull
  public final LayoutTopBinding topBar;

  @NonNull
  public final TextView letterText;

  private CountryEditBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView countryRv, @NonNull final LetterView letter,
      @NonNull final LayoutTopBinding top, @NonNull final TextView tvLetter) {
    this.rootView = rootView;
    this.countryList = countryRv;
    this.letterView = letter;
    this.topBar = top;
    this.letterText = tvLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryEditBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryEditBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With false, inflate returns the inflated root itself, and addView attaches it by hand. That
    // call needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_edit_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryEditBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.country_rv;
      final RecyclerView countryRv = rootView.findViewById(id);
      if (countryRv == null) {
        break missingId;
      }

      id = R.id.letter;
      final LetterView letter = rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.top;
      final View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }
      // The nested binding is stored instead of the raw view, and it is built before tv_letter is
      // checked.
      final LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      id = R.id.tv_letter;
      final TextView tvLetter = rootView.findViewById(id);
      if (tvLetter == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new CountryEditBinding((LinearLayout) rootView, countryRv, letter, binding_top, tvLetter);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
