/*
 * Shows a purchase-success card with the coins just bought and the user's total, scaling and
 * fading in on show and out on dismiss. The two main constructors build the view in initView.
 * There, the got-it button switches a HomeActivity to tab 1, dismisses, and posts an EventBus
 * event keyed ViewPage0. The total is filled only after TamiAccountDetailHelper reports a
 * successful account refresh, reading the gold value from UserInfoUtils2. dismiss always goes
 * through animateDismiss, whose dismissing flag blocks overlapping animations until the fade ends.
 */
package app.dialog4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.belrivex.tami.tami.home.HomeActivity;

import app.common.ClickUtils;
import app.ui2.R;
import app.user.UserInfoUtils2;
import org.greenrobot.eventbus.EventBus;

public class BuyBeanSuccessDialog extends Dialog implements View.OnClickListener {

  public Activity activity;
  private View rootView;
  private View dialogLayout;
  private boolean dismissing;
  /**
   * Shown with a leading plus sign; only the Activity constructor sets it, so the others show
   * "+0".
   */
  private int coinCount;

  public BuyBeanSuccessDialog(@NonNull Activity activity, int coinNum) {
    super(activity);
    this.activity = activity;
    coinCount = coinNum;
    // Errors from initView are swallowed, so construction never throws, but rootView and
    // dialogLayout may stay null.
    try {
      initView();
    } catch (Exception ex) {
    }
  }

  /**
   * 构造函数
   *
   * @param context 上下文
   */
  public BuyBeanSuccessDialog(@NonNull Context context) {
    // Leaves activity unset, so the got-it button skips the tab switch, and coinCount stays 0.
    super(context);
    try {
      initView();
    } catch (Exception ex) {
    }
  }

  public BuyBeanSuccessDialog(@NonNull Context context, boolean cancelable,
                      @Nullable OnCancelListener cancelListener) {
    // This constructor does not call initView, so no layout is set and rootView and dialogLayout
    // stay null.
    super(context, cancelable, cancelListener);
  }

  private void initView() {
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_bean_success,null,false);
    setContentView(rootView);
    Window window = getWindow();
    // A transparent window background leaves only the layout's own card visible, which is what the
    // scale and fade act on.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Back presses and outside taps are ignored; the got-it button is the way out.
    setCancelable(false);

    dialogLayout = rootView.findViewById(R.id.ll_dialog);
    rootView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The tab switch happens only when the owning Activity is a HomeActivity; otherwise only
        // the dismissal and event post run.
        if(activity instanceof HomeActivity){
          HomeActivity homeActivity = (HomeActivity) activity;
          homeActivity.switchTab(1);
        }
        // dismiss only starts the fade, so the event is posted right away rather than after the
        // dialog is gone.
        dismiss();
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.ViewPage0;
        EventBus.getDefault().post(eventBusBaseData);
      }
    });
    ((TextView) findViewById(R.id.tv_get_bean_now)).setText("+" + coinCount);
    // The total is set in the success callback, so until a refresh succeeds the view keeps
    // whatever the layout holds.
    TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
      @Override
      public void onSuccess() {
        ((TextView) findViewById(R.id.tv_mybean_all)).setText(String.valueOf(UserInfoUtils2.getGold()));
      }
    });
  }

  public void animateDismiss(final Runnable runnable) {
    if (dismissing)
      return;
    dismissing = true;
    // Shrinks the card to 80% around its center while the whole root fades to transparent, both
    // over 200 ms.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(200);
    dialogLayout.startAnimation(scaleAnimation);

    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
    alphaAnimation.setDuration(200);
    rootView.startAnimation(alphaAnimation);
    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        dismissing = false;
        // Calls Dialog.dismiss directly; the overridden dismiss would start the animation again.
        superDismiss();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  @Override
  public void dismiss() {
      animateDismiss(null);
  }

  private void superDismiss() {
    super.dismiss();
  }

  public BuyBeanSuccessDialog setMessage(String msg) {
    return this;
  }

  public BuyBeanSuccessDialog setStartText(String startText) {
    return this;
  }

  public void setConfirmListener(ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  public void setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  private ConfirmListener confirmListener;
  private CancelListener cancelListener;

  public interface CancelListener {
    void onClick();
  }

  public interface ConfirmListener {
    void onClick();
  }

  @Override
  public void onClick(View view) {

    // Fast repeated clicks are dropped by ClickUtils.
    if (ClickUtils.isFastClick())
      return;
  }

  @Override
  public void show() {
    // Any exception while showing, including the cast of the context to ContextWrapper, is
    // swallowed, and nothing appears.
    try {
      if (isShowing())
        return;
      // The dialog's context is a theme wrapper; the activity is its base.
      Context owner = ((ContextWrapper) getContext()).getBaseContext();
      // Showing for a finishing Activity can throw, so it returns early; the destroyed check needs
      // API 17, where isDestroyed was added.
      if (owner instanceof Activity && ((Activity) owner).isFinishing())
        return;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (owner instanceof Activity) {
          if (((Activity) owner).isDestroyed())
            return;
        }
      }
      super.show();
      // The reverse of the dismiss animation: the card grows from 80% to full size around its
      // center while the root fades in, both over 200 ms.
      ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
              Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      scaleAnimation.setDuration(200);
      dialogLayout.startAnimation(scaleAnimation);

      AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
      alphaAnimation.setDuration(200);
      rootView.startAnimation(alphaAnimation);
    } catch (Exception ex) {

    }
  }
}
