/*
 * Binds the flipper layout's root and its six named children into typed final fields. The root
 * itself is the ViewFlipper, so it fills both root and rankFlipper without a lookup. The two
 * layouts and four text views are found by id in a fixed order. A missing one ends bind with an
 * exception naming it. getRoot returns that same flipper for callers to add or show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class RankViewFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper root;

  /**
   * Holds the same object as root, taken from the view handed to bind rather than found by id.
   */
  @NonNull
  public final ViewFlipper rankFlipper;

  @NonNull
  public final RelativeLayout charmRankLayout;

  @NonNull
  public final RelativeLayout richRankLayout;

  @NonNull
  public final TextView charmRankText;

  @NonNull
  public final TextView charmRankNumText;

  @NonNull
  public final TextView richRankText;

  @NonNull
  public final TextView richRankNumText;

  private RankViewFlipperBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper rankVlp, @NonNull RelativeLayout rlCharmRank,
      @NonNull RelativeLayout rlRichRank, @NonNull TextView tvCharmRank,
      @NonNull TextView tvCharmRankNum, @NonNull TextView tvRichRank,
      @NonNull TextView tvRichRankNum) {
    this.root = rootView;
    this.rankFlipper = rankVlp;
    this.charmRankLayout = rlCharmRank;
    this.richRankLayout = rlRichRank;
    this.charmRankText = tvCharmRank;
    this.charmRankNumText = tvCharmRankNum;
    this.richRankText = tvRichRank;
    this.richRankNumText = tvRichRankNum;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return root;
  }

  @NonNull
  public static RankViewFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankViewFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the flipper root itself, which bind needs, instead of the
    // parent; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.include_rank_viewflipper, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankViewFlipperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ViewFlipper throws
      // ClassCastException even when every child id is present; no id check applies to the flipper
      // itself.
      ViewFlipper rankFlipper = (ViewFlipper) rootView;

      id = R.id.rl_charm_rank;
      RelativeLayout charmRankLayout = rootView.findViewById(id);
      if (charmRankLayout == null) {
        break missingId;
      }

      id = R.id.rl_rich_rank;
      RelativeLayout richRankLayout = rootView.findViewById(id);
      if (richRankLayout == null) {
        break missingId;
      }

      id = R.id.tv_charm_rank;
      TextView charmRankText = rootView.findViewById(id);
      if (charmRankText == null) {
        break missingId;
      }

      id = R.id.tv_charm_rank_num;
      TextView charmRankNumText = rootView.findViewById(id);
      if (charmRankNumText == null) {
        break missingId;
      }

      id = R.id.tv_rich_rank;
      TextView richRankText = rootView.findViewById(id);
      if (richRankText == null) {
        break missingId;
      }

      id = R.id.tv_rich_rank_num;
      TextView richRankNumText = rootView.findViewById(id);
      if (richRankNumText == null) {
        break missingId;
      }

      return new RankViewFlipperBinding((ViewFlipper) rootView, rankFlipper, charmRankLayout,
          richRankLayout, charmRankText, charmRankNumText, richRankText, richRankNumText);
    }
    // Converts the failing numeric id to its resource name so the NullPointerException message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
