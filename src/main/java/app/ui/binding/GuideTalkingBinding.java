/*
 * Binds the guide_talking layout: a ConstraintLayout root holding an image, a time text and three
 * container views, each wrapped in its own nested binding. bind finds each view by id in order.
 * Each container view it finds goes to the matching nested binding's bind before the next lookup,
 * so the nested lookups run inside that subtree. Callers reach the inner views through two levels,
 * such as perfectMatch and then its own fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class GuideTalkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView buySvipImage;

  /**
   * Built from the view with id parent_perfect_match rather than by a separate inflate.
   */
  @NonNull
  public final GuidePerfectMatchBinding perfectMatch;

  @NonNull
  public final GuideSearchBinding search;

  @NonNull
  public final GuideTalkingRealTimeBinding talking;

  @NonNull
  public final TextView time;

  private GuideTalkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBuySvip, @NonNull GuidePerfectMatchBinding parentPerfectMatch,
      @NonNull GuideSearchBinding parentSearch, @NonNull GuideTalkingRealTimeBinding parentTalking,
      @NonNull TextView tvTime) {
    this.root = rootView;
    this.buySvipImage = ivBuySvip;
    this.perfectMatch = parentPerfectMatch;
    this.search = parentSearch;
    this.talking = parentTalking;
    this.time = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideTalkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideTalkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflate, so the returned view is the layout root that bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.guide_talking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTalkingBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.iv_buy_svip;
      ImageView buySvipImage = rootView.findViewById(id);
      if (buySvipImage == null) {
        break missingId;
      }

      id = R.id.parent_perfect_match;
      // Kept as a plain View because only the nested binding needs its concrete type.
      View parent_perfect_match = rootView.findViewById(id);
      if (parent_perfect_match == null) {
        break missingId;
      }
      // A failure inside this nested bind is not caught by the missingId block, so whatever the
      // nested binding throws leaves this method directly.
      GuidePerfectMatchBinding perfectMatch = GuidePerfectMatchBinding.bind(parent_perfect_match);

      id = R.id.parent_search;
      View parent_search = rootView.findViewById(id);
      if (parent_search == null) {
        break missingId;
      }
      GuideSearchBinding search = GuideSearchBinding.bind(parent_search);

      id = R.id.parent_talking;
      View parent_talking = rootView.findViewById(id);
      if (parent_talking == null) {
        break missingId;
      }
      GuideTalkingRealTimeBinding talking = GuideTalkingRealTimeBinding.bind(parent_talking);

      // tv_time is checked last, so all three nested binds have already run by the time a missing
      // tv_time is reported.
      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new GuideTalkingBinding((ConstraintLayout) rootView, buySvipImage, perfectMatch,
          search, talking, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
