/*
 * Wraps the activity_edit_language view tree, a LinearLayout root with two plain views, three
 * RecyclerViews and a nested LayoutTopBinding, in final fields. Both inflate overloads end in
 * bind, which looks up every child by id and throws for the first one absent, so a constructed
 * instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class EditLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final RecyclerView rv3;

  @NonNull
  public final LayoutTopBinding top;

  private EditLanguageBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull RecyclerView rv1, @NonNull RecyclerView rv2,
      @NonNull RecyclerView rv3, @NonNull LayoutTopBinding top) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.rv3 = rv3;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching happens below,
    // so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_edit_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the null check, so after a break id names the first view not
    // found.
    missingId: {
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = rootView.findViewById(id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv2;
      RecyclerView rv2 = rootView.findViewById(id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.rv3;
      RecyclerView rv3 = rootView.findViewById(id);
      if (rv3 == null) {
        break missingId;
      }

      id = R.id.top;
      // The include is found as a plain View because its children are resolved by
      // LayoutTopBinding.bind on the next line.
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }
      // Anything LayoutTopBinding.bind throws is not caught here and leaves this method unchanged.
      LayoutTopBinding binding_top = LayoutTopBinding.bind(top);

      // Every child has been found by now, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-id message.
      return new EditLanguageBinding((LinearLayout) rootView, line1, line2, rv1, rv2, rv3,
          binding_top);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
