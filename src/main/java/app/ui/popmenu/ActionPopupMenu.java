/*
 * Shows a list of ActionItem entries in a PopupWindow, as a single row inside a rounded box, with
 * a triangle arrow pointing at an anchor view. show() stores the anchor, registers
 * globalLayoutListener on the content layout and posts showAsDropDown. After the first layout,
 * that listener chooses above or below the anchor, reorders the arrow and list, moves the window
 * and registers arrowLayoutListener. After the next layout, arrowLayoutListener slides the arrow
 * toward the anchor's center and starts the grow-and-fade animation. PopupBuilder gathers sizes,
 * colors and items for the private constructor, and item clicks reach the ItemClickListener before
 * the menu dismisses.
 */
package app.ui.popmenu;

import static app.ui.popmenu.PopupUtils.dpToPx;
import static app.ui.popmenu.PopupUtils.getRectInWindow;
import static app.ui.popmenu.PopupUtils.getRectOnScreen;
import static app.ui.popmenu.PopupUtils.removeLayoutListener;


import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.room.micropop.ActionItem;

import app.R;
import app.room.dialog.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ActionPopupMenu {

  //保存菜单数据的列表
  private List<ActionItem> actionItems = new ArrayList<>();
  /**
   * Built over actionItems itself, so refreshItems only has to mutate that list and call
   * notifyDataSetChanged to redraw.
   */
  private BaseQuickAdapter adapter;
  /**
   * 弹出内容颜色
   */
  private int backgroundColor;

  /**
   * 箭头view
   */
  private ImageView arrowView;

  /**
   * 子view
   */
  private RecyclerView recyclerView;

  /**
   * 用于定位的操作目标 View
   */
  private View anchorView;

  /**
   * 包含箭头与列表的总容器
   */
  private LinearLayout contentLayout;

  /**
   * 此弹窗的方向
   */
  private int gravity;
  /**
   * 屏幕高度
   */
  private final int screenHeight;
  /**
   * 屏幕宽度
   */
  private final int screenWidth;
  /**
   * 此弹窗的实例
   */
  private final GuardedPopupWindow popupWindow;

  /**
   * 点击事件
   */
  private ItemClickListener clickListener;

  /**
   * 布局监听器
   */
  private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // Removes itself first so it runs once per show; show() registers it again each
              // time.
              removeLayoutListener(contentLayout, this);
              RectF rectOnScreen = getRectOnScreen(anchorView);
              // screenHeight >> 1 is half the screen height; with 2000 px, an anchor centered at y
              // 1200 gives TOP (menu above the anchor), while one centered at exactly 1000 gives
              // BOTTOM.
              gravity = (rectOnScreen.centerY() > screenHeight >> 1) ? Gravity.TOP : Gravity.BOTTOM;
              contentLayout.removeAllViews();
              // For TOP the arrow goes under the list so it points down at the anchor; for BOTTOM
              // it goes above the list and points up.
              if (gravity == Gravity.TOP) {
                contentLayout.addView(recyclerView);
                contentLayout.addView(arrowView);
              } else {
                contentLayout.addView(arrowView);
                contentLayout.addView(recyclerView);
              }
              // Uses contentLayout's size from this layout pass; reordering the same two children
              // does not change that size.
              PointF position = calculateArrowPosition();
              // TriangleArrowDrawable flips the gravity it gets, so TOP draws a downward-pointing
              // triangle.
              arrowView.setImageDrawable(new TriangleArrowDrawable(backgroundColor, gravity));
              // Registered here so the arrow is placed on the next layout pass, when the reordered
              // children have their final positions.
              contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(arrowLayoutListener);
              // The constructor turned clipping off for the first provisional placement; it is
              // turned back on before the window moves to its computed spot.
              popupWindow.setClippingEnabled(true);
              // The window keeps its WRAP_CONTENT width and height; only x and y change.
              popupWindow.update((int) position.x, (int) position.y, popupWindow.getWidth(),
                      popupWindow.getHeight());
            }
          };
  /**
   * arrow布局监听器
   */
  private final ViewTreeObserver.OnGlobalLayoutListener arrowLayoutListener =
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // One-shot like globalLayoutListener: it removes itself before doing any work.
              removeLayoutListener(contentLayout, this);
              RectF rectOnScreen = getRectOnScreen(anchorView);
              RectF rectOnScreen2 = getRectOnScreen(contentLayout);
              float x;
              float y;
              if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                // The minimum inset from either edge of the content is the left padding plus 2 dp.
                x = contentLayout.getPaddingLeft() + dpToPx(2);
                // This is the arrow's left edge that centers it under the anchor. Example: content
                // 300 wide centered at x 500, arrow 36, anchor centered at 450 gives 150 - 18 - 50
                // = 82.
                float offSetX = rectOnScreen2.width() / 2.0f - arrowView.getWidth() / 2.0f
                        - (rectOnScreen2.centerX() - rectOnScreen.centerX());
                // Clamps into [x, width - arrowWidth - x]. With x = 6, the 82 above stays, because
                // 82 + 36 + 6 = 124 fits in 300. A value of 3 or less becomes 6.
                if (offSetX > x) {
                  if (offSetX + arrowView.getWidth() + x > rectOnScreen2.width()) {
                    offSetX = rectOnScreen2.width() - arrowView.getWidth() - x;
                  }
                } else {
                  offSetX = x;
                }
                // Keeps the arrow's laid-out top, shifted one pixel toward the list: up for TOP,
                // where the arrow sits below the list, and down for BOTTOM.
                y = arrowView.getTop() + (gravity == Gravity.TOP ? -1 : 1);
                x = offSetX;
              } else {
                y = contentLayout.getPaddingTop() + dpToPx(2);
                float offSetY = rectOnScreen2.height() / 2.0f - arrowView.getHeight() / 2.0f
                        - (rectOnScreen2.centerY() - rectOnScreen.centerY());
                if (offSetY <= y) {
                  x = arrowView.getLeft() + (gravity == Gravity.START ? -1 : 1);
                } else if (offSetY + arrowView.getHeight() + y > rectOnScreen2.height()) {
                  x = arrowView.getLeft() + (gravity == Gravity.START ? -1 : 1);
                  y = rectOnScreen2.height() - arrowView.getHeight() - y;
                } else {
                  x = arrowView.getLeft() + (gravity == Gravity.START ? -1 : 1);
                  y = offSetY;
                }
              }
              arrowView.setX(x);
              arrowView.setY(y);
              // These x and y values also set the animation pivot, so the menu grows out of the
              // arrow.
              playShowAnimation(x, y);
            }
          };

  /**
   * 依附的activity解绑事件
   */
  private final View.OnAttachStateChangeListener attachStateListener =
          new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
          };


  /**
   * 计算弹窗的 XY 坐标
   */
  private PointF calculateArrowPosition() {
    // Works in window coordinates. For TOP, the content's bottom meets the anchor's top; for
    // BOTTOM, its top meets the anchor's bottom. In both cases it is centered horizontally on the
    // anchor.
    PointF position = new PointF();
    RectF anchorRect = getRectInWindow(anchorView);
    PointF anchorCenter = new PointF(anchorRect.centerX(), anchorRect.centerY());
    switch (gravity) {
      case Gravity.TOP:
        position.x = anchorCenter.x - contentLayout.getWidth() / 2f;
        position.y = anchorRect.top - contentLayout.getHeight();
        break;
      case Gravity.BOTTOM:
        position.x = anchorCenter.x - contentLayout.getWidth() / 2f;
        position.y = anchorRect.bottom;
        break;
    }
    // Keeps a 2 dp margin on both sides. Example: screen 1080 wide, content 400 wide, anchor
    // center 1000 gives x 800, which overflows by 120, so x becomes 1080 - 400 - 6 = 674 at
    // density 3. Anchor center 100 gives x -100, which becomes 6.
    float PADDING_SCREEN = dpToPx(2);
    if (screenWidth - position.x - contentLayout.getWidth() < PADDING_SCREEN) {
      position.x = screenWidth - contentLayout.getWidth() - PADDING_SCREEN;
    } else if (position.x < PADDING_SCREEN) {
      position.x = PADDING_SCREEN;
    }
    return position;
  }

  private ActionPopupMenu(PopupBuilder builder) {
    // The screen size is read once here and used for every later placement.
    DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
    screenHeight = metrics.heightPixels;
    screenWidth = metrics.widthPixels;

    //弹窗
    popupWindow = new GuardedPopupWindow(builder.context);
    // An empty BitmapDrawable leaves the window itself transparent; the visible shape comes from
    // the list's GradientDrawable and the arrow.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // Clipping is off for the provisional showAsDropDown placement; globalLayoutListener turns it
    // back on before the final update.
    popupWindow.setClippingEnabled(false);
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    //内容
    View contentView = createContentView(builder);
    // createContentView also fills backgroundColor, recyclerView, arrowView and contentLayout,
    // which both layout listeners and refreshItems depend on.
    popupWindow.setContentView(contentView);
    popupWindow.setFocusable(true);
    // Only the builder's cancelable flag decides whether outside touches count.
    popupWindow.setOutsideTouchable(builder.cancelable);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        popupWindow.dismiss();
      }
    });
    // Dismisses on ACTION_OUTSIDE and consumes that event; any other event returns false and goes
    // on to the content as usual.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        //这里我们检测到ACTION_OUTSIDE事件就把窗口关闭
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
          popupWindow.dismiss();
          return true;
        }
        return false;
      }
    });
  }

  private View createContentView(final PopupBuilder builder) {
    final GradientDrawable drawable = new GradientDrawable();
    // The assignment inside the call keeps the color in backgroundColor so the arrow drawable can
    // use the same fill later.
    drawable.setColor(backgroundColor = builder.backgroundColor);
    drawable.setCornerRadius(builder.arrowCornerRadius);

    recyclerView = new RecyclerView(builder.context);
    //设置内容
    int itemLines = builder.actionItems == null || builder.actionItems.isEmpty() ? 1 : builder.actionItems.size();
    GridLayoutManager gridLayoutManager = new GridLayoutManager(builder.context, itemLines);
    recyclerView.setLayoutManager(gridLayoutManager);
    actionItems.addAll(builder.actionItems);
    // Each row gets its text in the builder's text color. When showImage is true, a resource id of
    // 0 makes the icon INVISIBLE so it still takes up space; when showImage is false, GONE removes
    // the icon entirely.
    adapter = new BaseQuickAdapter<ActionItem, BaseViewHolder>(R.layout.a_room_micro_item_popmenu, actionItems) {
      @Override
      public void convert(BaseViewHolder helper, ActionItem item) {
        helper.setText(R.id.tv_pop_menu, item.getText());
        helper.setTextColor(R.id.tv_pop_menu, builder.textColor);
        final ImageView view = (ImageView) helper.getView(R.id.iv_pop_menu);
        if (builder.showImage) {
          if (item.getResId() != 0) {
            view.setImageResource(item.getResId());
            view.setVisibility(View.VISIBLE);
          } else {
            view.setVisibility(View.INVISIBLE);
          }
        } else {
          view.setVisibility(View.GONE);
        }
      }
    };
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no listener set, a click does nothing at all, not even dismissing the menu.
        if (clickListener == null) {
          return;
        }

        // The bounds check guards the lookup only; the menu still dismisses after the callback.
        if (adapter.getData() != null && adapter.getData().size() > position) {
          ActionItem item = (ActionItem) adapter.getData().get(position);
          clickListener.onItemClick(item, position);
        }
        dismiss();
      }
    });
    recyclerView.setAdapter(adapter);
    // setBackground exists from API 16; older versions use the deprecated setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= 16) {
      recyclerView.setBackground(drawable);
    } else {
      recyclerView.setBackgroundDrawable(drawable);
    }

    LinearLayout.LayoutParams recyclerViewLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
    recyclerViewLayoutParams.gravity = Gravity.CENTER;
    // The corner radius is reused as padding so the items are inset by the same amount the corners
    // are rounded.
    int px = (int) builder.arrowCornerRadius;
    recyclerView.setPadding(px, px, px, px);
    recyclerView.setLayoutParams(recyclerViewLayoutParams);

    //箭头
    arrowView = new ImageView(builder.context);
    // The arrow size comes from the builder, which build() defaults to 12 dp by 5 dp.
    LinearLayout.LayoutParams arrowViewLayoutParams = new LinearLayout.LayoutParams((int) builder.arrowWidth,
            (int) builder.arrowHeight, 0);
    arrowViewLayoutParams.gravity = Gravity.CENTER;
    arrowView.setLayoutParams(arrowViewLayoutParams);

    //总容器
    contentLayout = new LinearLayout(builder.context);
    contentLayout.setLayoutParams(
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Vertical so the arrow sits above or below the list. Arrow-first is only the starting order;
    // globalLayoutListener sets the order for each show.
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.addView(arrowView);
    contentLayout.addView(recyclerView);
    return contentLayout;
  }

  /**
   * 播放动画
   */
  private void playShowAnimation(float arrowX, float arrowY) {
    // Scales from 0.2 to 1 and fades from 0.5 to 1 over 300 ms. Example: arrowX 82 with arrow
    // width 36 gives pivotX 82 + 18 = 100. pivotY is the arrow's bottom edge for TOP and its top
    // edge otherwise, so the menu grows out of the arrow.
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.2f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.2f, 1f);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.5f, 1f);

    contentLayout.setPivotX(arrowX + arrowView.getWidth() / 2);
    if (this.gravity == Gravity.TOP) {
      contentLayout.setPivotY(arrowY + arrowView.getHeight());
    } else {
      contentLayout.setPivotY(arrowY);
    }

    animatorSet.setDuration(300);
    animatorSet.setInterpolator(new DecelerateInterpolator());
    animatorSet.play(scaleX).with(scaleY).with(alpha);
    animatorSet.start();
  }

  /**
   * Keeps the single row in step with the item count, with a minimum of 1, and then redraws the
   * list.
   */
  private void refreshItems() {
    ((GridLayoutManager) recyclerView.getLayoutManager())
            .setSpanCount(actionItems.isEmpty() ? 1 : actionItems.size());
    adapter.notifyDataSetChanged();
  }

  //--------------------------对外方法--------------------
  public void addItem(ActionItem item) {
    actionItems.add(item);
    refreshItems();
  }

  public void addItems(List<ActionItem> items) {
    actionItems.addAll(items);
    refreshItems();
  }

  public void clearItems() {
    actionItems.clear();
    refreshItems();
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  public boolean isShowing() {
    return popupWindow.isShowing();
  }

  public void setOnItemClickListener(ItemClickListener listener) {
    clickListener = listener;
  }

  public void show(final View anchorView) {
    // Does nothing if the window is already showing, so the anchor and listeners stay as they are.
    if (!isShowing()) {
      this.anchorView = anchorView;
      // Registered before the window is shown, so the first layout after showing starts the
      // placement.
      contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
      // Removed before it is added so repeated show() calls don't stack copies on the same anchor.
      anchorView.removeOnAttachStateChangeListener(attachStateListener);
      anchorView.addOnAttachStateChangeListener(attachStateListener);
      // Posting waits until the anchor's message queue runs before showing; this drop-down
      // position is provisional and is corrected by globalLayoutListener.
      anchorView.post(new Runnable() {
        @Override
        public void run() {
          popupWindow.showAsDropDown(anchorView);
        }
      });
    }
  }

  /**
   * 构造类
   */
  public static final class PopupBuilder {
    /**
     * 箭头高度
     */
    private float arrowHeight;
    /**
     * 箭头宽度
     */
    private float arrowWidth;
    /**
     * 箭头背景色(默认黑色)
     */
    private int backgroundColor = Color.BLACK;
    /**
     * Text color for every row, light gray by default.
     */
    public int textColor = Color.LTGRAY;
    /**
     * 边框色(默认灰色)
     */
    private int borderColor = Color.GRAY;
    /**
     * 点击外部是否可消失
     */
    private boolean cancelable = true;
    /**
     * 内容圆角
     */
    private float arrowCornerRadius;
    /**
     * 上下文
     */
    private Context context;
    private List<ActionItem> actionItems = new ArrayList<>();
    private int itemLines = 1;
    private boolean showImage = true;

    /**
     * 构造函数，必要参数
     *
     * @param context 上下文
     */
    public PopupBuilder(@NonNull Context context) {
      this.context = context;
    }

    public PopupBuilder addItem(ActionItem actionItem) {
      actionItems.add(actionItem);
      return this;
    }

    /**
     * Replaces rather than appends, unlike addItem.
     */
    public PopupBuilder setItems(List<ActionItem> menuItems) {
      actionItems.clear();
      actionItems.addAll(menuItems);
      return this;
    }

    public ActionPopupMenu build() {
      // A value of 0 means unset and gets a default (5 dp high, 12 dp wide), so an arrow of size 0
      // cannot be requested.
      if (arrowHeight == 0) {
        //⇐默认箭头高度
        arrowHeight = dpToPx(5f);
      }
      if (arrowWidth == 0) {
        //⇐默认箭头宽度
        arrowWidth = dpToPx(12f);
      }
      return new ActionPopupMenu(this);
    }

    /**
     * 设置箭头高度
     *
     * @param arrowHeight 高度
     */
    public PopupBuilder setArrowHeight(float arrowHeight) {
      this.arrowHeight = arrowHeight;
      return this;
    }

    public PopupBuilder setArrowHeightRes(@DimenRes int dimenResId) {
      // getDimension returns pixels, already scaled for the display.
      return setArrowHeight(context.getResources().getDimension(dimenResId));
    }

    /**
     * 设置箭头宽度
     *
     * @param arrowWidth 宽度
     */
    public PopupBuilder setArrowWidth(float arrowWidth) {
      this.arrowWidth = arrowWidth;
      return this;
    }

    public PopupBuilder setArrowWidthRes(@DimenRes int dimenResId) {
      return setArrowWidth(context.getResources().getDimension(dimenResId));
    }

    /**
     * 设置箭头背景色
     *
     * @param backgroundColor 背景色
     */
    public PopupBuilder setBackgroundColor(@ColorInt int backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    /**
     * 设置弹窗是否可取消(默认可取消)
     */
    public PopupBuilder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * 设置内容圆角
     *
     * @param arrowCornerRadius 半径
     */
    public PopupBuilder setCornerRadius(float arrowCornerRadius) {
      this.arrowCornerRadius = arrowCornerRadius;
      return this;
    }

    public PopupBuilder setCornerRadiusRes(@DimenRes int dimenResId) {
      return setCornerRadius(context.getResources().getDimension(dimenResId));
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor 颜色
     */
    public PopupBuilder setBorderColor(@ColorInt int borderColor) {
      this.borderColor = borderColor;
      return this;
    }

    public PopupBuilder setItemLines(int lins) {
      this.itemLines = lins;
      return this;
    }

    public PopupBuilder setShowImage(boolean isShowImage) {
      this.showImage = isShowImage;
      return this;
    }

    public PopupBuilder setTextColor(@ColorInt int textColor) {
      this.textColor = textColor;
      return this;
    }
  }
}
