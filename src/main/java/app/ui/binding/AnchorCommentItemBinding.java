/*
 * Binds the views of the item_anchor_comment layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and hand its root to bind.
 * bind can also take a view inflated elsewhere; it finds six child views by id, checks each one
 * and only then builds the holder. A missing view stops construction with a NullPointerException
 * naming its resource, so any holder that exists has every field set.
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

public final class AnchorCommentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeadPic;

  @NonNull
  public final LinearLayout llRecommentRight;

  @NonNull
  public final TextView tvCommentData;

  @NonNull
  public final TextView tvCommentDesc;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvCommentRecommended;

  private AnchorCommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeadPic,
      @NonNull LinearLayout llRecommentRight, @NonNull TextView tvCommentData,
      @NonNull TextView tvCommentDesc, @NonNull TextView tvCommentName,
      @NonNull TextView tvCommentRecommended) {
    this.rootView = rootView;
    this.ivHeadPic = ivHeadPic;
    this.llRecommentRight = llRecommentRight;
    this.tvCommentData = tvCommentData;
    this.tvCommentDesc = tvCommentDesc;
    this.tvCommentName = tvCommentName;
    this.tvCommentRecommended = tvCommentRecommended;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView call below, which keeps it in one place.
    View root = inflater.inflate(R.layout.item_anchor_comment, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorCommentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so after a break id names exactly the view that
    // was not found. For example, if tv_comment_name is absent, the first four checks pass and the
    // message names tv_comment_name.
    missingId: {
      id = R.id.iv_head_pic;
      ImageView ivHeadPic = rootView.findViewById(id);
      if (ivHeadPic == null) {
        break missingId;
      }

      id = R.id.ll_recomment_right;
      LinearLayout llRecommentRight = rootView.findViewById(id);
      if (llRecommentRight == null) {
        break missingId;
      }

      id = R.id.tv_comment_data;
      TextView tvCommentData = rootView.findViewById(id);
      if (tvCommentData == null) {
        break missingId;
      }

      id = R.id.tv_comment_desc;
      TextView tvCommentDesc = rootView.findViewById(id);
      if (tvCommentDesc == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      TextView tvCommentName = rootView.findViewById(id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tv_comment_recommended;
      TextView tvCommentRecommended = rootView.findViewById(id);
      if (tvCommentRecommended == null) {
        break missingId;
      }

      // Reached only after all six checks pass, so no field of the new holder is null.
      return new AnchorCommentItemBinding((LinearLayout) rootView, ivHeadPic, llRecommentRight,
          tvCommentData, tvCommentDesc, tvCommentName, tvCommentRecommended);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
