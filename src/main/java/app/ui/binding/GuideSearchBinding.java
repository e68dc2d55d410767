/*
 * Binds the activity_guide_search layout, whose FrameLayout root also serves as searchLayout. Its
 * fields cover three ImageViews, a CamdyImageView, a LooperTextView and three TextViews. inflate
 * builds the view tree under an optional parent and passes it to bind. bind checks each child id
 * in turn and throws on the first one that is absent. Only bind calls the private constructor, so
 * every field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.tami.widget.LooperTextView;

/**
 * All ten references, including root, are final and are set once in the private constructor.
 */
public final class GuideSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView webp1;

  @NonNull
  public final ImageView webp2;

  @NonNull
  public final ImageView webp3;

  @NonNull
  public final CamdyImageView webpBg;

  @NonNull
  public final LooperTextView loopText;

  /**
   * This is the same object as root, because bind passes the root view for both, so changes
   * through either reference reach one view.
   */
  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final TextView numberDesc;

  @NonNull
  public final TextView searchNumber;

  @NonNull
  public final TextView title;

  private GuideSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWebp1,
      @NonNull ImageView ivWebp2, @NonNull ImageView ivWebp3, @NonNull CamdyImageView ivWebpBg,
      @NonNull LooperTextView looptext, @NonNull FrameLayout parentSearch,
      @NonNull TextView tvNumberDesc, @NonNull TextView tvSearchNumber, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.webp1 = ivWebp1;
    this.webp2 = ivWebp2;
    this.webp3 = ivWebp3;
    this.webpBg = ivWebpBg;
    this.loopText = looptext;
    this.searchLayout = parentSearch;
    this.numberDesc = tvNumberDesc;
    this.searchNumber = tvSearchNumber;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from it
    // while still returning the inflated root, which bind needs. Attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_guide_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSearchBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_webp_1;
      ImageView ivWebp1 = (ImageView) rootView.findViewById(id);
      if (ivWebp1 == null) {
        break missingId;
      }

      id = R.id.iv_webp_2;
      ImageView ivWebp2 = (ImageView) rootView.findViewById(id);
      if (ivWebp2 == null) {
        break missingId;
      }

      id = R.id.iv_webp_3;
      ImageView ivWebp3 = (ImageView) rootView.findViewById(id);
      if (ivWebp3 == null) {
        break missingId;
      }

      id = R.id.iv_webp_bg;
      CamdyImageView ivWebpBg = (CamdyImageView) rootView.findViewById(id);
      if (ivWebpBg == null) {
        break missingId;
      }

      id = R.id.looptext;
      LooperTextView looptext = (LooperTextView) rootView.findViewById(id);
      if (looptext == null) {
        break missingId;
      }

      // The root view itself is the search container.
      FrameLayout parentSearch = (FrameLayout) rootView;

      // The root was already cast to FrameLayout just above. A root of another type therefore
      // fails with ClassCastException before any TextView is checked.
      id = R.id.tv_number_desc;
      TextView tvNumberDesc = (TextView) rootView.findViewById(id);
      if (tvNumberDesc == null) {
        break missingId;
      }

      id = R.id.tv_search_number;
      TextView tvSearchNumber = (TextView) rootView.findViewById(id);
      if (tvSearchNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GuideSearchBinding((FrameLayout) rootView, ivWebp1, ivWebp2, ivWebp3, ivWebpBg,
          looptext, parentSearch, tvNumberDesc, tvSearchNumber, tvTitle);
    }
    // id holds the id whose lookup returned null. For example, if all images and looptext are
    // found but tv_search_number is not, the message reports tv_search_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
