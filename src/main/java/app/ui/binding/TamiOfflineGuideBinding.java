/*
 * Binds the tami_offline_guide layout: a RelativeLayout root with a back image, a RecyclerView for
 * the guide list, and two text views. inflate builds the tree and passes it to bind. bind checks
 * the four ids in a fixed order and stops at the first miss with a NullPointerException naming it.
 * Once built, the binding keeps the root for getRoot and exposes the children through final public
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui2.R;

public final class TamiOfflineGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView offlineGuideList;

  @NonNull
  public final TextView girlOfflineView;

  @NonNull
  public final TextView popularGirlsView;

  /**
   * Parameter names follow the layout ids, while fields use shorter names: the list is kept as
   * offlineGuideList and the back image as backImage.
   */
  private TamiOfflineGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackOfflineGuide,
      @NonNull RecyclerView recyclerViewOfflineGuide, @NonNull TextView tvGirlOffline,
      @NonNull TextView tvPopularGirls) {
    this.root = rootView;
    this.backImage = ivBackOfflineGuide;
    this.offlineGuideList = recyclerViewOfflineGuide;
    this.girlOfflineView = tvGirlOffline;
    this.popularGirlsView = tvPopularGirls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TamiOfflineGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TamiOfflineGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tami_offline_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TamiOfflineGuideBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_back_offline_guide;
      ImageView ivBackOfflineGuide = rootView.findViewById(id);
      if (ivBackOfflineGuide == null) {
        break missingId;
      }

      // This id differs from the plain recyclerView id used by other layouts, so a tree with only
      // recyclerView fails here.
      id = R.id.recyclerView_offline_guide;
      RecyclerView recyclerViewOfflineGuide = rootView.findViewById(id);
      if (recyclerViewOfflineGuide == null) {
        break missingId;
      }

      id = R.id.tv_girl_offline;
      TextView tvGirlOffline = rootView.findViewById(id);
      if (tvGirlOffline == null) {
        break missingId;
      }

      id = R.id.tv_popular_girls;
      TextView tvPopularGirls = rootView.findViewById(id);
      if (tvPopularGirls == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException at this cast.
      return new TamiOfflineGuideBinding(((RelativeLayout) rootView), ivBackOfflineGuide,
          recyclerViewOfflineGuide, tvGirlOffline, tvPopularGirls);
    }
    // getResourceName expands the last id tried into its full resource name. For example, if only
    // tv_popular_girls is absent, the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
