/*
 * Shows a full-screen card with a streamer's nickname, age and avatar, and lets the user rate them
 * as like or dislike, or close without rating. Both rating buttons send the appraisal through the
 * TamiService found by ServiceLocator and then dismiss. Every dismissal goes through
 * animateDismiss. On the first dismissal only, it asks the same service to show its recommendation
 * list, then slides the content off the bottom of the screen before the real dismiss. show()
 * refuses to display for a finishing or destroyed Activity and slides the content up from below.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.widget.RadiusImageView;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import app.base.AppContext;
import app.service.ServiceLocator;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.ui2.R;

public class AnchorEvaluateDialog extends Dialog {

  public Activity activity;
  public TextView nicknameText;
  public ImageView dislikeButton;
  public ImageView likeButton;
  public ImageView closeButton;
  public TamiGoddessDetail detail;
  public String liveId;
  /**
   * Starts true so the first dismissal requests showRecListDialog, then is cleared so later
   * dismissals do not request it again.
   */
  public boolean recListPending = true;
  public View contentView;
  /**
   * True while the slide-out runs, so repeated dismiss calls return early instead of stacking
   * animations; onAnimationEnd clears it.
   */
  private boolean dismissing;



  /**
   * 构造函数
   *
   * @param context 上下文
   */
  public AnchorEvaluateDialog(Activity context, TamiGoddessDetail detail, String liveId) {
    super(context, R.style.ActionSheetDialogStyle);
    this.activity = context;
    this.detail = detail;
    this.liveId = liveId;
    // With a null detail the constructor stops before inflating, so contentView stays null and no
    // views or listeners exist; animateDismiss then closes at once without animating.
    if (detail == null) {
    return;
    }

    // The inflated root is kept in contentView because both the show and dismiss animations run on
    // it.
    this.setContentView(contentView=View.inflate(getContext(), R.layout.dialog_anchor_evaluate, null));
    Window window = this.getWindow();
    window.setGravity(Gravity.CENTER);
    window.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
    // The window is stretched to match parent both ways with no decor padding, so the layout alone
    // decides where the card sits.
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    // Back presses and outside taps do not close it; only the close, like and dislike buttons do.
    this.setCancelable(false);
    initViews();
  }

  private void initViews() {
    dislikeButton = (ImageView) findViewById(R.id.iv_bad);
    likeButton = (ImageView) findViewById(R.id.iv_like);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    nicknameText = (TextView) findViewById(R.id.tv_name_and_age);
    RadiusImageView avatarImageView = (RadiusImageView) findViewById(R.id.iv_avatar);

    // Nickname and age are joined by a comma with no space, such as a nickname followed by ",24".
    nicknameText.setText(detail.getNickName() + "," + detail.getAge());
    ImageLoader.loadGenderAvatarUrl(avatarImageView, detail.getHeadImg(), detail.getGender());
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    likeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TamiService tamiService=ServiceLocator.getService(TamiService.class);
        // The user id is turned into a string by concatenation; the last argument is 1 here, while
        // the dislike button sends 2 with otherwise identical arguments.
        tamiService.anchorAppraisal(1, AppConfig.getCurrentAppId(), UserInfoUtils2.getRegisterBean(activity).userInfo.id+"", detail.appId, detail.vsId, liveId, 1);
        dismiss();
      }
    });
    dislikeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TamiService tamiService=ServiceLocator.getService(TamiService.class);
        tamiService.anchorAppraisal(1, AppConfig.getCurrentAppId(), UserInfoUtils2.getRegisterBean(activity).userInfo.id+"", detail.appId, detail.vsId, liveId, 2);
        dismiss();
      }
    });
  }

  public void animateDismiss(final Runnable runnable) {
    if (dismissing)
      return;
    // Runs before the content check, so the list is requested even when this call ends up
    // dismissing immediately.
    if (recListPending) {
      TamiService service = ServiceLocator.getService(TamiService.class);
      service.showRecListDialog();
      recListPending = false;
    }
    if (contentView == null) {
      superDismiss();
      return;
    }
    dismissing = true;
    // Moves the content down by one full screen height over 300 ms; the real dismiss waits for
    // onAnimationEnd.
    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, ScreenUtils.getScreenHeight(AppContext.getContext()));
    translateAnimation.setDuration(300);
    contentView.startAnimation(translateAnimation);
    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
    // Routes every dismissal, including those from the buttons, through the animated path.
    animateDismiss(null);
  }

  private void superDismiss() {
    super.dismiss();
  }

  @Override
  public void show() {
    try {
      if (isShowing())
        return;
      // The dialog's context is a theme wrapper; the activity is its base.
      Context owner = ((ContextWrapper) getContext()).getBaseContext();
      // Showing a window for a finishing or destroyed Activity can throw, so these cases return
      // early.
      if (owner instanceof Activity && ((Activity) owner).isFinishing())
        return;
      // Activity.isDestroyed exists only from API 17, so the destroyed check is skipped on older
      // versions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (owner instanceof Activity) {
          if (((Activity) owner).isDestroyed())
            return;
        }
      }
      super.show();
      // Mirrors the dismiss animation: the content starts one screen height below and slides into
      // place in 300 ms.
      TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ScreenUtils.getScreenHeight(AppContext.getContext()), 0);
      translateAnimation.setDuration(300);
      contentView.startAnimation(translateAnimation);
    } catch (Exception ex) {

    }
  }
}
