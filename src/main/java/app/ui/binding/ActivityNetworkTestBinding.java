/*
 * Gives typed access to the network test screen's views: back and stop icons, description, result
 * and run-or-copy texts, a progress view and a status bar spacer. Both inflate methods end in
 * bind, which looks each view up by id under the root and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnotro.app.room.widget.NetTestProgressView;

public final class ActivityNetworkTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView runOrCopy;

  @NonNull
  public final View statusBarHeight;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final NetTestProgressView testing;

  private ActivityNetworkTestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView networkTestBack, @NonNull TextView networkTestDesc,
      @NonNull TextView networkTestResult, @NonNull TextView networkTestRunOrCopy,
      @NonNull ImageView networkTestStop, @NonNull NetTestProgressView networkTestTesting,
      @NonNull View statusBarHeight) {
    this.root = rootView;
    this.back = networkTestBack;
    this.desc = networkTestDesc;
    this.result = networkTestResult;
    this.runOrCopy = networkTestRunOrCopy;
    this.stop = networkTestStop;
    this.testing = networkTestTesting;
    this.statusBarHeight = statusBarHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNetworkTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, because
    // inflating with attach set to true would return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_network_test, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkTestBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view. For
    // example, if network_test_desc is absent, the block exits after the back icon is found and
    // the remaining five lookups never run.
    missingId: {
      id = R.id.network_test_back;
      ImageView networkTestBack = rootView.findViewById(id);
      if (networkTestBack == null) {
        break missingId;
      }

      id = R.id.network_test_desc;
      TextView networkTestDesc = rootView.findViewById(id);
      if (networkTestDesc == null) {
        break missingId;
      }

      id = R.id.network_test_result;
      TextView networkTestResult = rootView.findViewById(id);
      if (networkTestResult == null) {
        break missingId;
      }

      id = R.id.network_test_run_or_copy;
      TextView networkTestRunOrCopy = rootView.findViewById(id);
      if (networkTestRunOrCopy == null) {
        break missingId;
      }

      id = R.id.network_test_stop;
      ImageView networkTestStop = rootView.findViewById(id);
      if (networkTestStop == null) {
        break missingId;
      }

      id = R.id.network_test_testing;
      NetTestProgressView networkTestTesting = rootView.findViewById(id);
      if (networkTestTesting == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      View statusBarHeight = rootView.findViewById(id);
      if (statusBarHeight == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException instead
      // of the missing-id error below.
      return new ActivityNetworkTestBinding((LinearLayout) rootView, networkTestBack,
          networkTestDesc, networkTestResult, networkTestRunOrCopy, networkTestStop,
          networkTestTesting, statusBarHeight);
    }
    // The numeric id becomes its full resource name, so the message identifies the exact view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
