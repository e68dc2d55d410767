/*
 * Binds the popview_call_notify layout to thirteen typed fields under a RelativeLayout root: two
 * LinearLayouts, a ConstraintLayout, four ImageViews and six TextViews. Both inflate overloads end
 * in bind, which can also be used on a view inflated elsewhere. bind searches the root's subtree
 * for each id in a fixed order and reaches the private constructor only if all thirteen lookups
 * succeed. On the first missing id, it throws a NullPointerException whose message carries that
 * id's resource name, so an incomplete holder is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class PopviewCallNotifyBinding implements ViewBinding {
  /**
   * Returned by getRoot. All thirteen public fields are views found from this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ConstraintLayout clCall;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llNeverNotify;

  @NonNull
  public final TextView tvCallme;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  private PopviewCallNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull ConstraintLayout clCall,
      @NonNull ImageView imgBackground, @NonNull ImageView imgHead, @NonNull ImageView ivCall,
      @NonNull ImageView ivCheck, @NonNull LinearLayout llNeverNotify, @NonNull TextView tvCallme,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvNickName,
      @NonNull TextView tvPrice1, @NonNull TextView tvPrice2) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.clCall = clCall;
    this.imgBackground = imgBackground;
    this.imgHead = imgHead;
    this.ivCall = ivCall;
    this.ivCheck = ivCheck;
    this.llNeverNotify = llNeverNotify;
    this.tvCallme = tvCallme;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvNickName = tvNickName;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopviewCallNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopviewCallNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment is done separately
    // below.
    View root = inflater.inflate(R.layout.popview_call_notify, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopviewCallNotifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run top to bottom and stop at the first failure. With both tv_price1 and tv_price2
    // missing, only tv_price1 is reported, and later missing ids surface only once earlier ones
    // are found.
    missingId: {
      id = R.id.body_layout;
      // A found view of a different type than the declared local throws ClassCastException on this
      // assignment, before the null check is reached.
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.cl_call;
      ConstraintLayout clCall = rootView.findViewById(id);
      if (clCall == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = rootView.findViewById(id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = rootView.findViewById(id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_never_notify;
      LinearLayout llNeverNotify = rootView.findViewById(id);
      if (llNeverNotify == null) {
        break missingId;
      }

      id = R.id.tv_callme;
      TextView tvCallme = rootView.findViewById(id);
      if (tvCallme == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_price1;
      TextView tvPrice1 = rootView.findViewById(id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price2;
      TextView tvPrice2 = rootView.findViewById(id);
      if (tvPrice2 == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass, so every field of the new holder is non-null.
      return new PopviewCallNotifyBinding((RelativeLayout) rootView, bodyLayout, clCall,
          imgBackground, imgHead, ivCall, ivCheck, llNeverNotify, tvCallme, tvContent1, tvContent2,
          tvNickName, tvPrice1, tvPrice2);
    }
    // The id still holds the last value assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
