/*
 * Binds the activity_language layout: four numbered rows, each made of a RelativeLayout, a
 * TextView and a selection ImageView with suffixes 1 to 4, plus two standalone TextViews and the
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up fourteen IDs
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. The root
 * is stored twice, as rootView and as parent, so both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class LanguageActivityBinding implements ViewBinding {

  /**
   * Holds the same object as the public parent field; getRoot exposes this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLanguageSelected1;

  @NonNull
  public final ImageView ivLanguageSelected2;

  @NonNull
  public final ImageView ivLanguageSelected3;

  @NonNull
  public final ImageView ivLanguageSelected4;

  /**
   * Not looked up by ID: bind sets it to the root view cast to ConstraintLayout, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RelativeLayout rlLanguage1;

  @NonNull
  public final RelativeLayout rlLanguage2;

  @NonNull
  public final RelativeLayout rlLanguage3;

  @NonNull
  public final RelativeLayout rlLanguage4;

  @NonNull
  public final TextView tvChooseLanguage;

  @NonNull
  public final TextView tvLanguage1;

  @NonNull
  public final TextView tvLanguage2;

  @NonNull
  public final TextView tvLanguage3;

  @NonNull
  public final TextView tvLanguage4;

  @NonNull
  public final TextView tvWeWillRecommend;

  /**
   * The rootView and parent arguments are the same object when called from bind; the order of the
   * remaining views matches the field order.
   */
  private LanguageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLanguageSelected1, @NonNull ImageView ivLanguageSelected2,
      @NonNull ImageView ivLanguageSelected3, @NonNull ImageView ivLanguageSelected4,
      @NonNull ConstraintLayout parent, @NonNull RelativeLayout rlLanguage1,
      @NonNull RelativeLayout rlLanguage2, @NonNull RelativeLayout rlLanguage3,
      @NonNull RelativeLayout rlLanguage4, @NonNull TextView tvChooseLanguage,
      @NonNull TextView tvLanguage1, @NonNull TextView tvLanguage2, @NonNull TextView tvLanguage3,
      @NonNull TextView tvLanguage4, @NonNull TextView tvWeWillRecommend) {
    this.rootView = rootView;
    this.ivLanguageSelected1 = ivLanguageSelected1;
    this.ivLanguageSelected2 = ivLanguageSelected2;
    this.ivLanguageSelected3 = ivLanguageSelected3;
    this.ivLanguageSelected4 = ivLanguageSelected4;
    this.parent = parent;
    this.rlLanguage1 = rlLanguage1;
    this.rlLanguage2 = rlLanguage2;
    this.rlLanguage3 = rlLanguage3;
    this.rlLanguage4 = rlLanguage4;
    this.tvChooseLanguage = tvChooseLanguage;
    this.tvLanguage1 = tvLanguage1;
    this.tvLanguage2 = tvLanguage2;
    this.tvLanguage3 = tvLanguage3;
    this.tvLanguage4 = tvLanguage4;
    this.tvWeWillRecommend = tvWeWillRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root's layout_ attributes are not turned into layout
    // parameters, and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout parameters; attachment, if requested, happens through
    // addView so that bind always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only views that are present and of the declared class pass. A missing ID ends the labelled
   * block and is reported by name, while a wrong class throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public static LanguageActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its ID is reported.
    int id;
    missingId: {
      // The image IDs put an underscore before the digit (iv_language_selected_1) while the text
      // IDs do not (tv_language1); each must match the layout exactly, or bind throws for that ID.
      id = R.id.iv_language_selected_1;
      ImageView ivLanguageSelected1 = rootView.findViewById(id);
      if (ivLanguageSelected1 == null) {
        break missingId;
      }

      id = R.id.iv_language_selected_2;
      ImageView ivLanguageSelected2 = rootView.findViewById(id);
      if (ivLanguageSelected2 == null) {
        break missingId;
      }

      id = R.id.iv_language_selected_3;
      ImageView ivLanguageSelected3 = rootView.findViewById(id);
      if (ivLanguageSelected3 == null) {
        break missingId;
      }

      id = R.id.iv_language_selected_4;
      ImageView ivLanguageSelected4 = rootView.findViewById(id);
      if (ivLanguageSelected4 == null) {
        break missingId;
      }

      // The root view itself is the "parent" layout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // The root was already cast above, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any row layout is checked.
      id = R.id.rl_language_1;
      RelativeLayout rlLanguage1 = rootView.findViewById(id);
      if (rlLanguage1 == null) {
        break missingId;
      }

      id = R.id.rl_language_2;
      RelativeLayout rlLanguage2 = rootView.findViewById(id);
      if (rlLanguage2 == null) {
        break missingId;
      }

      id = R.id.rl_language_3;
      RelativeLayout rlLanguage3 = rootView.findViewById(id);
      if (rlLanguage3 == null) {
        break missingId;
      }

      id = R.id.rl_language_4;
      RelativeLayout rlLanguage4 = rootView.findViewById(id);
      if (rlLanguage4 == null) {
        break missingId;
      }

      id = R.id.tv_choose_language;
      TextView tvChooseLanguage = rootView.findViewById(id);
      if (tvChooseLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language1;
      TextView tvLanguage1 = rootView.findViewById(id);
      if (tvLanguage1 == null) {
        break missingId;
      }

      id = R.id.tv_language2;
      TextView tvLanguage2 = rootView.findViewById(id);
      if (tvLanguage2 == null) {
        break missingId;
      }

      id = R.id.tv_language3;
      TextView tvLanguage3 = rootView.findViewById(id);
      if (tvLanguage3 == null) {
        break missingId;
      }

      id = R.id.tv_language4;
      TextView tvLanguage4 = rootView.findViewById(id);
      if (tvLanguage4 == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all fourteen IDs were found.
      id = R.id.tv_we_will_recommend;
      TextView tvWeWillRecommend = rootView.findViewById(id);
      if (tvWeWillRecommend == null) {
        break missingId;
      }

      // Both the first argument and parent are casts of the same rootView, so the binding holds
      // one root under two names.
      return new LanguageActivityBinding((ConstraintLayout) rootView, ivLanguageSelected1,
          ivLanguageSelected2, ivLanguageSelected3, ivLanguageSelected4, parent, rlLanguage1,
          rlLanguage2, rlLanguage3, rlLanguage4, tvChooseLanguage, tvLanguage1, tvLanguage2,
          tvLanguage3, tvLanguage4, tvWeWillRecommend);
    }
    // id still holds the value set just before the failed lookup. For example, a missing
    // tv_language3 is reported by its resource name, and no later ID is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
