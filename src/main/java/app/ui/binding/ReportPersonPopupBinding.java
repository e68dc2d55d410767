package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

/**
 * The type Report person popup binding.
 */
public final class ReportPersonPopupBinding implements ViewBinding {
  /**
   * Same instance that was passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Iv block.
   */
  @NonNull
  public final ImageView ivBlock;

  /**
   * The Iv report.
   */
  @NonNull
  public final ImageView ivReport;

  /**
   * The Tv block content.
   */
  @NonNull
  public final TextView tvBlockContent;

  /**
   * The View bottom.
   */
  @NonNull
  public final View viewBottom;

  /**
   * The View top.
   */
  @NonNull
  public final View viewTop;

  private ReportPersonPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBlock,
      @NonNull ImageView ivReport, @NonNull TextView tvBlockContent, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivBlock = ivBlock;
    this.ivReport = ivReport;
    this.tvBlockContent = tvBlockContent;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate report person popup binding.
   *
   * @param inflater the inflater
   * @return the report person popup binding
   */
  @NonNull
  public static ReportPersonPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate report person popup binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the report person popup binding
   */
  @NonNull
  public static ReportPersonPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below still lets the inflater build layout params from
    // the parent. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_room_reportperson_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind report person popup binding.
   *
   * @param rootView the root view
   * @return the report person popup binding
   */
  @NonNull
  public static ReportPersonPopupBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing ID is reported below.
    int id;
    // Each break leaves id holding the lookup that failed. The exception therefore names the first
    // missing view in this order, and later IDs are never checked.
    missingId: {
      id = R.id.iv_block;
      ImageView ivBlock = rootView.findViewById(id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.tv_block_content;
      TextView tvBlockContent = rootView.findViewById(id);
      if (tvBlockContent == null) {
        break missingId;
      }

      id = R.id.viewbottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewtop;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ReportPersonPopupBinding((ConstraintLayout) rootView, ivBlock, ivReport,
          tvBlockContent, viewBottom, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
