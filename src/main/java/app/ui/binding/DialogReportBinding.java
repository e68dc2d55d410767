/*
 * Binds the dialog_report layout, whose root must be a LinearLayout, to three TextView fields. The
 * fields block, cancel and report are filled from tv_block, tv_cancel and tv_report. Both inflate
 * overloads end in bind. bind either returns a complete binding or throws NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView block;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView report;

  /**
   * Parameter names follow the layout ids while the fields drop the tv prefix.
   */
  private DialogReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBlock,
      @NonNull TextView tvCancel, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.block = tvBlock;
    this.cancel = tvCancel;
    this.report = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which always gets false; attaching happens
    // by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up; on a missing view the block is left with it set
        int id;
    // The lookups run in order tv_block, tv_cancel, tv_report, and the first null ends the block,
    // leaving id set to that view's id.
    missingId: {
          id = R.id.tv_block;
      TextView block = rootView.findViewById(id);
            if (block == null) {
        break missingId;
      }

          id = R.id.tv_cancel;
      TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
        break missingId;
      }

          id = R.id.tv_report;
      TextView report = rootView.findViewById(id);
            if (report == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogReportBinding((LinearLayout) rootView, block, cancel, report);
    }
        // Reached only by break, so a missing tv_cancel, for instance, produces the message with
        // R.id.tv_cancel's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
