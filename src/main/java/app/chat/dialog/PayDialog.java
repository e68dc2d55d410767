/*
 * Shows a product picker as a two-column grid, with a head image, a charge button and a close
 * button. initViews fetches the products from the pay service found through ServiceLocator and
 * hands them to the inner ProductAdapter. The adapter and the charge button share selectedIndex:
 * tapping a row rewrites it and highlights that row, and the charge button reads it to pick the
 * product it passes to the pay service. Show and dismiss run a 200 ms zoom and fade, and the
 * dismissing flag blocks overlapping exits.
 */
package app.chat.dialog;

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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;

import app.R;
import app.common.ClickUtils;
import app.activity.ActivityTracker;
import app.tami.ui.BaseListAdapter;
import app.tami.ui.ViewHolder;
import app.util.ImageLoader;
import app.service.ServiceLocator;

import java.util.List;

public class PayDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View dialogLayout;
    private ChargeCallback chargeCallback;
    private DismissCallback dismissCallback;
    private String headImg;

    private boolean dismissing;

    /**
     * Filled once in initViews and passed to the adapter; the charge button indexes into it with
     * selectedIndex.
     */
    public List<LiveProductItem> products;
    /**
     * Shared with ProductAdapter: the row whose position equals it is highlighted, and a row tap
     * overwrites it.
     */
    public int selectedIndex = 0; // 默认选择第一个产品

    /**
     * headImg is stored before initViews because initViews loads it into the head view.
     */
    public PayDialog(@NonNull Context context, String headImg) {
        super(context);
        this.headImg = headImg;
        initViews();
    }

    public PayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PayDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chatpay, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key does not close the picker; the close button does.
        setCancelable(false);

        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_head);
        ImageLoader.loadUrlResized(imageView, headImg);

        // 设置点击事件
        findViewById(R.id.iv_go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment UI opens on the tracked current activity, not on this dialog's
                // context. The tap does nothing when there is no such activity or it is finishing
                // or destroyed, and the picker stays open either way.
                if (ActivityTracker.getInstance().getCurrentActivity() == null ||
                        ActivityTracker.getInstance().getCurrentActivity().isDestroyed() ||
                        ActivityTracker.getInstance().getCurrentActivity().isFinishing()) {
                    return;
                }

                // 获取用户选择的产品
                LiveProductItem selectedProduct = products.get(selectedIndex);

                // 调用支付服务
                IPayService service = ServiceLocator.getService(IPayService.class);
                // Passes the current activity and the chosen product, with fixed values for the
                // other arguments.
                service.showPayDialog(ActivityTracker.getInstance().getCurrentActivity(), selectedProduct, 11, "", "", null, 0);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayDialog.this.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns fill rows left to right, so five products take three rows with one item in
        // the last.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        products = ServiceLocator.getService(IPayService.class).getProductItemsBeans();
        recyclerView.setAdapter(new ProductAdapter(getContext(),products));
}

    /**
     * Shrinks the card to 80% about its centre and fades the root out together, and calls
     * Dialog.dismiss only when the fade ends. A second request during those 200 ms returns at
     * once.
     */
    public void dismissAnimated(final Runnable listener) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        rootView.startAnimation(alphaAnimation);
        // Both animations last 200 ms, so the fade's end marks the end of the whole exit.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag before dismissing lets a later show-and-dismiss cycle animate
                // again.
                dismissing = false;
                dismissDirectly();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Routes every dismiss call through the exit animation; only dismissDirectly closes the
     * window.
     */
    @Override
    public void dismiss() {
        dismissAnimated(null);
    }

    public interface DismissCallback {
        void onClick();
    }

    public interface ChargeCallback {
        void onClick();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setChargeCallback(ChargeCallback chargeCallback) {
        this.chargeCallback = chargeCallback;
    }

    /**
     * Calls the Dialog implementation directly, since dismiss here would re-enter dismissAnimated.
     */
    private void dismissDirectly() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        // Any exception while showing or animating is swallowed, leaving the picker as it was.
        try {
            if (isShowing()) {
                return;
            }
            // The dialog's context is a theme wrapper; the activity is its base.
            Context owner = ((ContextWrapper) getContext()).getBaseContext();
            // A finishing or destroyed activity cannot host the window, so show does nothing in
            // those cases.
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                    return;
                }
            }
            super.show();

            // The card grows from 80% to full size about its centre while the root fades in from
            // transparent.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);

            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);

            rootView.startAnimation(alphaAnimation);
        } catch (Exception e) {
            //ignore
        }

    }


    /**
     * A non-static inner class, so it reads and writes the enclosing dialog's selectedIndex
     * directly. It binds each product row into layout_item_chatpay through BaseListAdapter.
     */
    public class ProductAdapter extends BaseListAdapter<LiveProductItem> {

        public ProductAdapter(Context context, List<LiveProductItem> datas) {
            super(context, R.layout.layout_item_chatpay, datas);
        }

        @Override
        public void convert(ViewHolder holder, final int position, LiveProductItem item) {
            // Appending an empty string turns the numeric item count into text for setText.
            holder.setText(R.id.tv_bean_num, item.getItemCount() + "");
            // The title and the price are joined with no separator between them.
            holder.setText(R.id.tv_price, item.getTitle() + item.getPrice());

            // 根据 selectedIndex 设置背景
            if (selectedIndex == position) {
                // Both branches set a background, so a recycled row never keeps the highlight of a
                // position it showed before.
                holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg);
            } else {
                holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg_white);
            }

            // 设置点击事件
            holder.getView(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 更新选中的项
                    selectedIndex = position;
                    // Rebinding every row moves the highlight. Example: with 0 selected, tapping
                    // row 2 sets selectedIndex to 2, so row 2 gets shape_buy_helper_bg and row 0
                    // goes back to the white background.
                    notifyDataSetChanged(); // 通知数据更新
                }
            });
        }
    }
}
