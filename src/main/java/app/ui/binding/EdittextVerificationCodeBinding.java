/*
 * Binds the edittext_verification_code layout, whose root is a FrameLayout, to fourteen child
 * views: a LinearLayout, six text views, six plain views and one EditText. The text views and
 * plain views come in numbered sets from 0 to 5, each held in its own field. Callers use either
 * inflate method or call bind on an existing root. bind resolves every ID and throws on the first
 * absent one. Otherwise it builds the binding through the private constructor, so no field is ever
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class EdittextVerificationCodeBinding implements ViewBinding {
  /**
   * Must be a FrameLayout: bind casts rootView to that type after all lookups pass, and any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llCodes;

  /**
   * tvCode0 to tvCode5 come from IDs tv_code0 to tv_code5. Field k here and vCursor k share the
   * same numeric suffix, with no array, so any loop over them has to list the six fields by hand.
   */
  @NonNull
  public final TextView tvCode0;

  @NonNull
  public final TextView tvCode1;

  @NonNull
  public final TextView tvCode2;

  @NonNull
  public final TextView tvCode3;

  @NonNull
  public final TextView tvCode4;

  @NonNull
  public final TextView tvCode5;

  /**
   * The six vCursor fields are typed as View, so only View methods such as setVisibility work on
   * them without a cast.
   */
  @NonNull
  public final View vCursor0;

  @NonNull
  public final View vCursor1;

  @NonNull
  public final View vCursor2;

  @NonNull
  public final View vCursor3;

  @NonNull
  public final View vCursor4;

  @NonNull
  public final View vCursor5;

  /**
   * The only editable widget in the binding, bound from ID v_edit_codeNum. Its mixed case must
   * match the layout exactly, because resource names become case-sensitive Java identifiers in R.
   */
  @NonNull
  public final EditText vEditCodeNum;

  private EdittextVerificationCodeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llCodes, @NonNull TextView tvCode0, @NonNull TextView tvCode1,
      @NonNull TextView tvCode2, @NonNull TextView tvCode3, @NonNull TextView tvCode4,
      @NonNull TextView tvCode5, @NonNull View vCursor0, @NonNull View vCursor1,
      @NonNull View vCursor2, @NonNull View vCursor3, @NonNull View vCursor4,
      @NonNull View vCursor5, @NonNull EditText vEditCodeNum) {
    this.rootView = rootView;
    this.llCodes = llCodes;
    this.tvCode0 = tvCode0;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
    this.tvCode5 = tvCode5;
    this.vCursor0 = vCursor0;
    this.vCursor1 = vCursor1;
    this.vCursor2 = vCursor2;
    this.vCursor3 = vCursor3;
    this.vCursor4 = vCursor4;
    this.vCursor5 = vCursor5;
    this.vEditCodeNum = vEditCodeNum;
  }

  /**
   * Returns the root typed as FrameLayout, the same object passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no params to apply to until the view is
   * added to a container.
   */
  @NonNull
  public static EdittextVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static EdittextVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edittext_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextVerificationCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, id holds its resource ID.
    int id;
    // Fourteen lookups in alphabetical order of ID: ll_codes, then tv_code0 to tv_code5, then
    // v_cursor0 to v_cursor5, then v_edit_codeNum. Only the first missing one in that order
    // reaches the exception.
    missingId: {
      id = R.id.ll_codes;
      LinearLayout llCodes = rootView.findViewById(id);
      if (llCodes == null) {
        break missingId;
      }

      id = R.id.tv_code0;
      TextView tvCode0 = rootView.findViewById(id);
      if (tvCode0 == null) {
        break missingId;
      }

      id = R.id.tv_code1;
      TextView tvCode1 = rootView.findViewById(id);
      if (tvCode1 == null) {
        break missingId;
      }

      id = R.id.tv_code2;
      TextView tvCode2 = rootView.findViewById(id);
      if (tvCode2 == null) {
        break missingId;
      }

      id = R.id.tv_code3;
      TextView tvCode3 = rootView.findViewById(id);
      if (tvCode3 == null) {
        break missingId;
      }

      id = R.id.tv_code4;
      TextView tvCode4 = rootView.findViewById(id);
      if (tvCode4 == null) {
        break missingId;
      }

      id = R.id.tv_code5;
      TextView tvCode5 = rootView.findViewById(id);
      if (tvCode5 == null) {
        break missingId;
      }

      id = R.id.v_cursor0;
      View vCursor0 = rootView.findViewById(id);
      if (vCursor0 == null) {
        break missingId;
      }

      id = R.id.v_cursor1;
      View vCursor1 = rootView.findViewById(id);
      if (vCursor1 == null) {
        break missingId;
      }

      id = R.id.v_cursor2;
      View vCursor2 = rootView.findViewById(id);
      if (vCursor2 == null) {
        break missingId;
      }

      id = R.id.v_cursor3;
      View vCursor3 = rootView.findViewById(id);
      if (vCursor3 == null) {
        break missingId;
      }

      id = R.id.v_cursor4;
      View vCursor4 = rootView.findViewById(id);
      if (vCursor4 == null) {
        break missingId;
      }

      id = R.id.v_cursor5;
      View vCursor5 = rootView.findViewById(id);
      if (vCursor5 == null) {
        break missingId;
      }

      id = R.id.v_edit_codeNum;
      EditText vEditCodeNum = rootView.findViewById(id);
      if (vEditCodeNum == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The FrameLayout cast happens here, after
      // the checks.
      return new EdittextVerificationCodeBinding((FrameLayout) rootView, llCodes, tvCode0, tvCode1,
          tvCode2, tvCode3, tvCode4, tvCode5, vCursor0, vCursor1, vCursor2, vCursor3, vCursor4,
          vCursor5, vEditCodeNum);
    }
    // Converts id into a package:id/name string for the message; the exception replaces a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
