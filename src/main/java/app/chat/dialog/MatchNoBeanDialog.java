/*
 * Offers the products that IPayService provides in a two-column grid, highlights the one at
 * selectedIndex, and shows the user's gold balance. Tapping a product's background changes
 * selectedIndex and redraws the grid. The charge button dismisses the dialog, opens the pay dialog
 * for the selected product on the current tracked activity, then notifies the BuyListener. The
 * close button dismisses and notifies the CloseListener. show() does nothing while the product
 * list is null or empty, and it swallows any exception it meets while opening and animating.
 */
package app.chat.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityTracker;
import app.common.ClickUtils;
import app.service.ServiceLocator;
import app.tami.ui.BaseListAdapter;
import app.tami.ui.ViewHolder;
import app.config.R;
import app.user.UserInfoUtils2;

import com.belrivex.service.pay.IPayService;
import com.belrivex.service.pay.LiveProductItem;

import java.util.List;

public class MatchNoBeanDialog extends Dialog implements View.OnClickListener {

    private View dialogContainer;
    private View contentView;

    private CloseListener closeListener;
    private BuyListener buyListener;
    private boolean dismissing;
    /**
     * Loaded once in initViews. The adapter, the charge button and show() all read this same list.
     */
    public List<LiveProductItem> productItems;
    /**
     * An index into productItems. It starts at 0, adapter taps change it, and the charge button
     * reads it.
     */
    public int selectedIndex=0;


    public MatchNoBeanDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchnobean, null, false);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setCancelable(false);
        dialogContainer = contentView.findViewById(R.id.ll_dialog);
        findViewById(R.id.iv_go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against buying from an empty list, where get(selectedIndex) would throw.
                if(productItems.size()==0){
                    return;
                }
                // Starts the animated close first, then opens the pay dialog on the current
                // tracked activity rather than on this dialog's context.
                MatchNoBeanDialog.this.dismiss();
                LiveProductItem item = productItems.get(selectedIndex);
                ServiceLocator.getService(IPayService.class).showPayDialog(ActivityTracker.getInstance().getCurrentActivity(),item,11,"","",null,0);
                // The BuyListener runs after the pay dialog call returns.
                if (buyListener != null) {
                    buyListener.onClick();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CloseListener is notified after the exit animation starts.
                MatchNoBeanDialog.this.dismiss();
                if (closeListener != null) {
                    closeListener.onClick();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A span count of 2 lays out the products two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        productItems = ServiceLocator.getService(IPayService.class).getProductItemsBeans();
                // On a null or empty list this returns before the adapter and the gold text are
                // set, and show() later refuses to open.
                if(productItems==null||productItems.size()==0){
                    return;
                }
        // The adapter gets the same list instance, so its positions are the indices that
        // selectedIndex refers to.
        recyclerView.setAdapter(new ProductAdapter(getContext(),productItems));
        ((TextView) findViewById(R.id.tv_diamonds_num)).setText(String.valueOf(UserInfoUtils2.getGold()));

    }

    /**
     * Plays the 200 ms shrink-and-fade, and the window closes only when the fade ends. The
     * dismissing flag blocks a second call until then.
     */
    public void animateDismiss(final Runnable finishAction) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // super.dismiss() is used because this class's dismiss() would start the animation
                // again.
                MatchNoBeanDialog.super.dismiss();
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


    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick rejects are dropped. Nothing else happens here.
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try{
        // The product check comes first, so a dialog without products never reaches the activity
        // checks.
        if (productItems ==null|| productItems.size()==0){
        return;
        }
        if (isShowing()) {
            return;
        }

        // The dialog's context is a theme wrapper; the activity is its base.
        Context owner = ((ContextWrapper) getContext()).getBaseContext();
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            if (activity.isFinishing()) {
                return;
            }
        }
        // Activity.isDestroyed exists only from API 17, so this check runs only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (owner instanceof Activity)) {
            Activity activity = (Activity) owner;
            if (activity.isDestroyed()) {
                return;
            }
        }
        super.show();
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        } catch (Exception e){
        }
    }

    public interface BuyListener {
        public void onClick();
    }

    public interface CloseListener {
        public void onClick();
    }

    /**
     * These constructors skip initViews, so productItems stays null and show() returns without
     * opening.
     */
    public MatchNoBeanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MatchNoBeanDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * An inner class, so its taps write the enclosing dialog's selectedIndex.
     */
    public class ProductAdapter extends BaseListAdapter<LiveProductItem> {

        public ProductAdapter(Context context,List<LiveProductItem> mData) {
            super(context, R.layout.layout_item_chatpay, mData);
        }

        @Override
        public void convert(ViewHolder holder, final int position, LiveProductItem item) {
            // The count is turned into text by concatenating it with an empty string.
            holder.setText(R.id.tv_bean_num,""+item.getItemCount());
            // The price label joins the title and the price with no separator.
            holder.setText(R.id.tv_price,item.getTitle()+item.getPrice());
            // Only the row whose position equals selectedIndex gets the highlighted background.
            // All other rows get the white one.
            if (selectedIndex==position){
                holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg);
            }else {
                holder.getView(R.id.view_bg).setBackgroundResource(R.drawable.shape_buy_helper_bg_white);
            }
            holder.getView(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with row 0 selected, tapping row 1 sets selectedIndex to 1.
                    // Redrawing the whole grid moves the highlight, so row 0 turns white.
                    selectedIndex=position;
                    ProductAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
