/*
 * Inflates or wraps the search-friends popup used for sending gifts and holds typed references to
 * seven views: an EditText, two ImageViews, the lin_search LinearLayout, a RecyclerView and two
 * TextViews. Both inflate paths end in bind, which resolves every ID in a fixed order and throws a
 * NullPointerException naming the first one missing. Only a complete layout produces an instance,
 * and its fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchFriendsSendGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchId;

  @NonNull
  public final TextView sendTitle;

  /**
   * Arguments arrive in the order of the IDs checked in bind. Several share a type (two
   * ImageViews, two TextViews), so a swapped pair would compile but wire the wrong view to a
   * field.
   */
  private SearchFriendsSendGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchId, @NonNull ImageView ivClearInput,
      @NonNull ImageView ivCloseSearch, @NonNull LinearLayout linSearch,
      @NonNull RecyclerView rvSearchFriends, @NonNull TextView tvEmpty,
      @NonNull TextView tvSendFriendsTitle) {
    this.root = rootView;
    this.searchId = etSearchId;
    this.clearInput = ivClearInput;
    this.closeSearch = ivCloseSearch;
    this.searchContainer = linSearch;
    this.friendsList = rvSearchFriends;
    this.empty = tvEmpty;
    this.sendTitle = tvSendFriendsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchFriendsSendGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFriendsSendGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so the returned View is this layout's root; when
    // attachToParent is true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(app.ui2.R.layout.pop_search_friends_send_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFriendsSendGiftsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. For example, if
    // et_search_id and iv_clear_input are found but iv_close_search is not, the exception names
    // iv_close_search and lin_search onward are never looked up.
    missingId: {
      id = app.ui2.R.id.et_search_id;
      EditText etSearchId = rootView.findViewById(id);
      if (etSearchId == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_clear_input;
      ImageView ivClearInput = rootView.findViewById(id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = app.ui2.R.id.iv_close_search;
      ImageView ivCloseSearch = rootView.findViewById(id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = app.ui2.R.id.lin_search;
      LinearLayout linSearch = rootView.findViewById(id);
      if (linSearch == null) {
        break missingId;
      }

      id = app.ui2.R.id.rv_search_friends;
      // findViewById is generic, so the RecyclerView type is enforced by a cast at this
      // assignment; a different view class under rv_search_friends throws ClassCastException.
      RecyclerView rvSearchFriends = rootView.findViewById(id);
      if (rvSearchFriends == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = app.ui2.R.id.tv_send_friends_title;
      TextView tvSendFriendsTitle = rootView.findViewById(id);
      if (tvSendFriendsTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new SearchFriendsSendGiftsBinding((ConstraintLayout) rootView, etSearchId, ivClearInput,
          ivCloseSearch, linSearch, rvSearchFriends, tvEmpty, tvSendFriendsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
