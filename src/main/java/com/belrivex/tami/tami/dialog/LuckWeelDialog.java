/*
 * Runs an eight-slot prize wheel inside a dialog. The Activity constructor inflates the layout,
 * binds each slot's image and label into prizes, plays an idle SVGA overlay and requests the wheel
 * data, which fills every slot and the spin balance. The spin button asks the server for a result,
 * refreshes match cards and the account, then rotates giftLayout so that the slot whose sort
 * matches the result stops at the target angle. WheelEndListener and ResultRunnable then close
 * this dialog and open a result dialog. isSpinning is shared across these steps to block
 * overlapping spins, and dismiss runs a short shrink-and-fade before the real dismiss.
 */
package com.belrivex.tami.tami.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.base.AppContext;
import app.effect.SvgaHelper;
import app.state.UserInfoStore;
import app.core.shared.common.util.BeanToMap;
import app.anim.BezierInterpolator;
import app.util.ImageLoader;
import app.core.shared.module.R;
import app.network.api.ApiRequests;
import app.common.ClickUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.tami.tami.helper.QueryMatchCardHelper;
import com.belrivex.tami.tami.helper.TamiAccountDetailHelper;
import com.belrivex.tami.tami.network.data.LuckBean;
import com.belrivex.tami.tami.network.data.LuckWeelResult;
import com.belrivex.tami.tami.network.data.QueryDailySignInAo;
import com.belrivex.tami.tami.network.data.QueryLuckWheelBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class LuckWeelDialog extends Dialog implements View.OnClickListener {

  private View rootView;

  private View contentView;

  public SVGAImageView svgaView;

  /**
   * Eight wheel slots, whose position field runs 0 to 7 in list order; award i from the wheel data
   * is written into prizes.get(i), and a spin result is matched to a slot by sort.
   */
  public List<LuckBean> prizes;

  /**
   * True while a spin request or the wheel animation is in progress; requestSpin returns early
   * when it is set, and ResultRunnable clears it after the spin ends.
   */
  public boolean isSpinning;


  /**
   * Stays null until wheel data loads with exactly eight awards; the spin button treats null like
   * a zero balance.
   */
  public QueryLuckWheelBean luckWheelBean;

  public float startAngle = 0f;
  /**
   * Set in requestSpin from the slot whose sort matches the result; if no slot matches, the
   * previous value is kept.
   */
  public int targetPosition = 0;  // 0-7

  /**
   * End rotation in degrees for giftLayout: several full turns plus the centre of the target slot.
   */
  public float targetAngle = 0f;

  /**
   * Main-thread handler that WheelEndListener uses to delay showing the result.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Set only by the Activity constructor; network callbacks check that it is neither finishing nor
   * destroyed before touching views, and result dialogs are built on it.
   */
  public Activity activity;

  public TextView balanceText;

  private OnActionListener actionListener;
  private OnSpinListener spinListener;

  /**
   * Unlike the Activity constructor, this one and the next neither call initViews nor set
   * activity, so views, prizes and activity stay null.
   */
  public LuckWeelDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public LuckWeelDialog(@NonNull Context context, boolean cancelable,
                                      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public LuckWeelDialog(@NonNull Activity context) {
    super(context, R.style.ActionSheetDialogStyle);
    this.activity = context;

    // If building the views throws, the trace is printed and the dialog is left partly
    // initialised.
    try {
      initViews();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches the wheel for the stored user, copies each award's image, count, sort and type into
   * the slot at the same index, then shows the remaining spin balance.
   */
  private void loadWheelData() {
    QueryDailySignInAo ao = new QueryDailySignInAo();
    ao.userId = UserInfoStore
            .loadRegisterBean(AppContext.getContext())
            .userInfo.userId;
    ApiRequests.requestLuckyWheel(ao, new RetrofitCallback<QueryLuckWheelBean>() {
      @Override
      public void onSuccess(QueryLuckWheelBean queryDailySignInBean) {
        if (activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
        ) {
          // prizes has exactly eight slots, so any other award count, or a missing body, closes
          // the dialog instead of indexing past the list.
          if (queryDailySignInBean == null || queryDailySignInBean.awards == null || queryDailySignInBean.awards.size() != 8) {
            LuckWeelDialog.this.dismiss();


          } else {
            luckWheelBean = queryDailySignInBean;

            for (int i = 0; i < queryDailySignInBean.awards.size(); i++) {
              LuckBean luckBean = prizes.get(i);

              QueryLuckWheelBean.AwardsBean awardsBean = queryDailySignInBean.awards.get(i);
              luckBean.imgUrl = awardsBean.getImgUrl();
              luckBean.num = awardsBean.getCount();
              luckBean.sort = awardsBean.sort;
              luckBean.type = awardsBean.getType();

              ImageLoader.loadUrlWithPlaceholder(luckBean.iv, luckBean.imgUrl, R.drawable.icon_luckyweel_default);
              luckBean.tv.setText("x" + luckBean.num);

              // Type 0 slots replace the count label with the thanks string.
              if (luckBean.type == 0) {
                luckBean.tv.setText(LuckWeelDialog.this.getContext().getString(R.string.str_thanks));
              }
            }

            balanceText.setText("x" + queryDailySignInBean.getLuckyWheelBalance());
          }
        }


      }
    });
  }

  /**
   * setContentView must run before the findViewById calls below, and loadWheelData comes last
   * because its callback writes into prizes and balanceText.
   */
  private void initViews() {
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_luck_wheel, null, false);
    setContentView(rootView);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    Window window = getWindow();
    window.setGravity(Gravity.CENTER);
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);

    // Back presses and outside touches do not close the dialog; only the close button or the
    // result flow dismisses it.
    setCancelable(false);

    contentView = rootView.findViewById(R.id.ll_dialog);
    giftLayout = findViewById(R.id.parent_gift);
    balanceText = findViewById(R.id.tv_pan_num);

    // List order sets each slot's position, so position 0 is the iv_2/tv_2 view pair and position
    // 7 is iv_3/tv_3; the rotation angle is computed from this index.
    prizes = new ArrayList<>();
    prizes.add(new LuckBean(findViewById(R.id.iv_2), findViewById(R.id.tv_2), 0));
    prizes.add(new LuckBean(findViewById(R.id.iv_1), findViewById(R.id.tv_1), 1));
    prizes.add(new LuckBean(findViewById(R.id.iv_8), findViewById(R.id.tv_8), 2));
    prizes.add(new LuckBean(findViewById(R.id.iv_7), findViewById(R.id.tv_7), 3));
    prizes.add(new LuckBean(findViewById(R.id.iv_6), findViewById(R.id.tv_6), 4));
    prizes.add(new LuckBean(findViewById(R.id.iv_5), findViewById(R.id.tv_5), 5));
    prizes.add(new LuckBean(findViewById(R.id.iv_4), findViewById(R.id.tv_4), 6));
    prizes.add(new LuckBean(findViewById(R.id.iv_3), findViewById(R.id.tv_3), 7));

    svgaView = findViewById(R.id.svga);
    SvgaHelper.playByName(AppContext.getContext(), "shan_normal.svga", svgaView);

    findViewById(R.id.iv_spin).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // No spin request is made before wheel data has loaded or when the balance is 0.
        if (luckWheelBean == null || luckWheelBean.getLuckyWheelBalance() == 0) {
          ToastUtils.show(getContext().getString(R.string.str_no_turntable));
          return;
        } else {
          requestSpin();


        }

      }
    });

    rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    loadWheelData();
  }

  public View giftLayout;

  public void setSpinListener(OnSpinListener spinListener) {
    this.spinListener = spinListener;
  }

  @Override
  public void onClick(View v) {
    if (ClickUtils.isFastClick()) {
      return;
    }



  }

  public void setActionListener(OnActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Set while the closing animation runs, so repeated dismiss calls do not restart it.
   */
  private boolean dismissing;

  @Override
  public void show() {
    try {
      if (!isShowing()) {
        // Showing on a finishing or destroyed Activity would fail, so in that case nothing
        // happens.
        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
          // Do nothing
        } else {
          // isDestroyed is only available from API 17, so older devices skip that check; both
          // branches run the same 200 ms scale-up from 0.8 and fade-in.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (owner instanceof Activity
                    && ((Activity) owner).isDestroyed()
            ) {
              // Do nothing
            } else {
              super.show();
              ScaleAnimation animation = new ScaleAnimation(
                      0.8f, 1f, 0.8f, 1f,
                      Animation.RELATIVE_TO_SELF, 0.5f,
                      Animation.RELATIVE_TO_SELF, 0.5f);
              animation.setDuration(200);
              contentView.startAnimation(animation);
              AlphaAnimation hideAnim = new AlphaAnimation(0f, 1f);
              hideAnim.setDuration(200);
              rootView.startAnimation(hideAnim);
            }
          } else {
            super.show();
            ScaleAnimation animation = new ScaleAnimation(
                    0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            contentView.startAnimation(animation);
            AlphaAnimation hideAnim = new AlphaAnimation(0f, 1f);
            hideAnim.setDuration(200);
            rootView.startAnimation(hideAnim);
          }

        }
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void dismiss() {
    dismissWithAnimation(null);
  }

  private void superDismiss() {
    super.dismiss();
  }

  /**
   * Starts a 200 ms shrink to 0.8 on the content and a fade-out on the root, and calls the real
   * Dialog.dismiss only when the fade ends.
   */
  public void dismissWithAnimation(Runnable runnable) {
    if (dismissing) {
      return;
    }
    dismissing = true;
    ScaleAnimation animation = new ScaleAnimation(
            1f, 0.8f, 1f, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(200);
    contentView.startAnimation(animation);

    AlphaAnimation hideAnim = new AlphaAnimation(1f, 0f);
    hideAnim.setDuration(200);
    rootView.startAnimation(hideAnim);

    hideAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Reset before dismissing so the dialog can be shown and closed again later.
        dismissing = false;
        superDismiss();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Asks the server for a spin result and, on success, starts the wheel animation toward the
   * winning slot.
   */
  private void requestSpin() {
    if (isSpinning) {
      return;
    }

    isSpinning = true;

    final QueryDailySignInAo ao = new QueryDailySignInAo();
    ao.activityType = "44";
    ao.userId = UserInfoStore
            .loadRegisterBean(AppContext.getContext())
            .userInfo.userId;
    ApiRequests.requestJoinActivityResult(ao, new RetrofitCallback<JionActivityBean>() {
      @Override
      public void onError(int statusCode, String errorMsg) {
        super.onError(statusCode, errorMsg);
        isSpinning = false;
      }

      @Override
      public void onException(Throwable t) {
        super.onException(t);
        isSpinning = false;
      }

      @Override
      public void onSuccess(JionActivityBean o) {
        // Cleared first so that a success which cannot animate (activity gone, empty extra or
        // unparsable result) still allows another spin; it is set again just before the animation
        // starts.
        isSpinning = false;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
          refreshMatchCard();

          refreshAccountDetail();

          if (o != null && !TextUtils.isEmpty(o.extra)) {
            final LuckWeelResult result = BeanToMap.fromJson(o.extra, LuckWeelResult.class);

            if (result != null) {
              // 计算旋转角度
              int random = new Random().nextInt(10);
              // Draws again until the value is between 4 and 9, which becomes the number of extra
              // full turns.
              while (random < 4) {
                random = new Random().nextInt(10);
              }

              for (LuckBean prize : prizes) {

                if (prize.sort == result.sort) {


                  targetPosition = prize.position;

                  break;
                }
              }

              // Each slot is 45 degrees wide and 22.5 centres the pointer in the slot; for
              // example, position 3 with 5 turns gives 135 + 22.5 + 1800 = 1957.5.
              targetAngle = targetPosition * 45 + 22.5f + (360 * random);

              // 开始旋转
              isSpinning = true;
              playSpinAnimation(result);

            }
          }
        }

      }
    });
  }

  private void refreshAccountDetail() {

    TamiAccountDetailHelper.refreshAccount(new TamiAccountDetailHelper.AccountRefreshListener() {
      @Override
      public void onSuccess() {
      }
    });
  }

  /**
   * Queries match cards again and, when the helper reports an expire time, posts a match-card
   * event and a free-link refresh event on the default EventBus.
   */
  private void refreshMatchCard() {
    QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.ExpireListener() {
      @Override
      public void onCardExpireTime(long leftLiveness) {

        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.getMatchCard;
        baseData.map = new HashMap<>();
        baseData.map.put("from", "bevip");
        EventBus.getDefault().post(baseData);

        EventBusBaseData baseData2 = new EventBusBaseData();
        baseData2.KEY = EventBusBaseData.refreshFreeLinkState;
        EventBus.getDefault().post(baseData2);
      }
    });
  }

  /**
   * Rotates giftLayout from startAngle to targetAngle over 4 seconds with an easing curve, and
   * switches the overlay SVGA to its start animation.
   */
  private void playSpinAnimation(LuckWeelResult luckWeelResult) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(giftLayout, "rotation", startAngle, targetAngle);
    animator.setDuration(4000);
    animator.setRepeatCount(0);
    animator.setInterpolator(new BezierInterpolator(0.36f, 0.18F, 0f, 0.88f));
    animator.start();
    SvgaHelper.playByName(AppContext.getContext(), "shan_start.svga", svgaView);
    // Adding the listener after start still works, because its only action happens when the
    // animation ends.
    animator.addListener(new WheelEndListener(this, luckWeelResult));

  }


  public interface OnSpinListener {
    void onClick();

  }

  public interface OnActionListener {
    void onClick();
  }

  public LuckWeelDialog withText(String text) {

    return this;
  }

  public LuckWeelDialog withStartText(String text) {


    return this;
  }
}
