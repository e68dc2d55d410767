/*
 * Binds the activity_feedback layout to final fields. Its LinearLayout root holds two edit fields,
 * six radio buttons with a MyRadioGroup, four text views, an image and two layouts. inflate
 * creates the tree without attaching it, adds it to the parent when asked and calls bind. bind
 * resolves sixteen ids in a fixed order and either returns the finished binding or throws a
 * NullPointerException naming the first absent id. Field names are shortened from the ids, so
 * search by id when tracing a field back to the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivex.tami.tami.widget.MyRadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Comes from et_content_feedback and is non-null once bind has returned.
   */
  @NonNull
  public final EditText contentFeedback;

  /**
   * Comes from et_email_feedback.
   */
  @NonNull
  public final EditText emailFeedback;

  /**
   * Comes from iv_back_feedback.
   */
  @NonNull
  public final ImageView backImage;

  /**
   * Comes from ll_pic_feedback.
   */
  @NonNull
  public final LinearLayout picLayout;

  /**
   * radio1 through radio6 come from rb1_feedback through rb6_feedback, in matching order.
   */
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  /**
   * Comes from rg_feedback; the buttons are looked up by their own ids, not through this group.
   */
  @NonNull
  public final MyRadioGroup radioGroup;

  /**
   * Comes from tv_error_screenshot.
   */
  @NonNull
  public final TextView errorScreenshot;

  /**
   * Comes from tv_how_to_connect_feedback.
   */
  @NonNull
  public final TextView howToConnect;

  /**
   * Comes from tv_send_feedback.
   */
  @NonNull
  public final TextView sendFeedback;

  /**
   * Comes from tv_type_of_feedback.
   */
  @NonNull
  public final TextView typeOfFeedback;

  /**
   * Comes from view_top and is typed as a RelativeLayout, not a plain View.
   */
  @NonNull
  public final RelativeLayout top;

  /**
   * Takes seventeen views, root first and then in the order bind resolves them; swapping two
   * arguments of the same type would still compile and silently mix up the fields.
   */
  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etContentFeedback,
      @NonNull EditText etEmailFeedback, @NonNull ImageView ivBackFeedback,
      @NonNull LinearLayout llPicFeedback, @NonNull RadioButton rb1Feedback,
      @NonNull RadioButton rb2Feedback, @NonNull RadioButton rb3Feedback,
      @NonNull RadioButton rb4Feedback, @NonNull RadioButton rb5Feedback,
      @NonNull RadioButton rb6Feedback, @NonNull MyRadioGroup rgFeedback,
      @NonNull TextView tvErrorScreenshot, @NonNull TextView tvHowToConnectFeedback,
      @NonNull TextView tvSendFeedback, @NonNull TextView tvTypeOfFeedback,
      @NonNull RelativeLayout viewTop) {
    this.root = rootView;
    this.contentFeedback = etContentFeedback;
    this.emailFeedback = etEmailFeedback;
    this.backImage = ivBackFeedback;
    this.picLayout = llPicFeedback;
    this.radio1 = rb1Feedback;
    this.radio2 = rb2Feedback;
    this.radio3 = rb3Feedback;
    this.radio4 = rb4Feedback;
    this.radio5 = rb5Feedback;
    this.radio6 = rb6Feedback;
    this.radioGroup = rgFeedback;
    this.errorScreenshot = tvErrorScreenshot;
    this.howToConnect = tvHowToConnectFeedback;
    this.sendFeedback = tvSendFeedback;
    this.typeOfFeedback = tvTypeOfFeedback;
    this.top = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload that passes a null parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the parent
    // and bind receives the view it expects.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.et_content_feedback;
      EditText contentFeedback = rootView.findViewById(id);
      if (contentFeedback == null) {
        break missingId;
      }

      id = R.id.et_email_feedback;
      EditText emailFeedback = rootView.findViewById(id);
      if (emailFeedback == null) {
        break missingId;
      }

      id = R.id.iv_back_feedback;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ll_pic_feedback;
      LinearLayout picLayout = rootView.findViewById(id);
      if (picLayout == null) {
        break missingId;
      }

      // The six buttons are checked one at a time; if rb3_feedback is missing, id still holds its
      // value when the block is left, so the message names rb3_feedback.
      id = R.id.rb1_feedback;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.rb2_feedback;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.rb3_feedback;
      RadioButton radio3 = rootView.findViewById(id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.rb4_feedback;
      RadioButton radio4 = rootView.findViewById(id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.rb5_feedback;
      RadioButton radio5 = rootView.findViewById(id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.rb6_feedback;
      RadioButton radio6 = rootView.findViewById(id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.rg_feedback;
      MyRadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_error_screenshot;
      TextView errorScreenshot = rootView.findViewById(id);
      if (errorScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_how_to_connect_feedback;
      TextView howToConnect = rootView.findViewById(id);
      if (howToConnect == null) {
        break missingId;
      }

      id = R.id.tv_send_feedback;
      TextView sendFeedback = rootView.findViewById(id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.tv_type_of_feedback;
      TextView typeOfFeedback = rootView.findViewById(id);
      if (typeOfFeedback == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, and the cast requires a LinearLayout
      // root.
      return new FeedbackBinding((LinearLayout) rootView, contentFeedback, emailFeedback,
          backImage, picLayout, radio1, radio2, radio3, radio4, radio5, radio6, radioGroup,
          errorScreenshot, howToConnect, sendFeedback, typeOfFeedback, top);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
