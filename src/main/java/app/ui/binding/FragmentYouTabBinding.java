/*
 * Gives typed, non-null access to ten children of fragment_you_tab, whose root is a
 * NestedScrollView: six text views, two image views and two RecyclerViews. inflate builds the tree
 * from the layout resource and passes it to bind, which can also wrap a tree the caller inflated
 * itself. A failed lookup anywhere stops construction with an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class FragmentYouTabBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final RecyclerView myselfRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final RecyclerView topicRv;

  private FragmentYouTabBinding(@NonNull NestedScrollView rootView, @NonNull TextView desc,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull RecyclerView myselfRv,
      @NonNull TextView title, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView title4, @NonNull RecyclerView topicRv) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.myselfRv = myselfRv;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.topicRv = topicRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYouTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYouTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches when asked and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.fragment_you_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYouTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets one break serve all ten checks, while id remembers which lookup
    // failed.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.myself_rv;
      RecyclerView myselfRv = rootView.findViewById(id);
      if (myselfRv == null) {
        break missingId;
      }

      id = R.id.title;
      // A view with this id that is not a TextView makes this assignment throw ClassCastException
      // instead of reaching the missing-id path.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = rootView.findViewById(id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.topic_rv;
      RecyclerView topicRv = rootView.findViewById(id);
      if (topicRv == null) {
        break missingId;
      }

      // The five title arguments share one type, so the compiler would not catch two swapped here;
      // keep them in constructor order.
      return new FragmentYouTabBinding((NestedScrollView) rootView, desc, icon1, icon2, myselfRv,
          title, title1, title2, title3, title4, topicRv);
    }
    // Reached only through a break; if only topic_rv is absent, the nine earlier lookups pass and
    // the message ends with the topic_rv entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
