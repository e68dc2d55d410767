/*
 * Store tab for chat bubbles: binds bubble items into list cells and, for the selected item, opens
 * a buy or preview dialog. Items with extendType 8 show a diamond price and open
 * BubblePurchaseDialog, which shows BubbleSuccessDialog after an order succeeds. Every other item
 * shows an event-limited label and opens BubblePreviewDialog. All three dialogs draw one sample
 * through addBubbleContent: a one-line greeting on the bubble's nine-patch background, or a
 * default bubble drawable when the item has none.
 */
package com.belrivex.tami.tami.store;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivex.tami.tami.utils.UserInfoUtils;
import com.obnotro.app.room.gift.Room_GiftMap;

import app.base.AppContext;
import app.main.modules.store.R;
import app.gift.dialog.GiftPreviewDialog;
import app.gift.dialog.GiftPurchaseDialog;
import app.gift.dialog.StoreLevelViewsKt;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

public class Tami_StoreBubbleFragment extends Tami_StoreBaseFragment {

  /**
   * Presets the arguments: store flag true, category 9 and the chat-bubble title. The title is
   * looked up through the app context, since the fragment has no context of its own yet.
   */
  public static Fragment newInstance() {
    Fragment f = new Tami_StoreBubbleFragment();

    Bundle args = new Bundle();
    args.putBoolean("store_is_store", true);
    args.putInt("store_category", 9);
    args.putString("store_title",
        AppContext.getContext().getString(R.string.str_chat_bubble));
    f.setArguments(args);

    return f;
  }

  /**
   * Items that are not a Room_GiftMap leave the cell untouched.
   */
  @Override public void setItemData(BaseViewHolder helper, Object item) {
    if (item instanceof Room_GiftMap) {
      Room_GiftMap data = (Room_GiftMap) item;

      ImageView mImageGift = helper.getView(R.id.iv_pic);
      TextView mTextName = helper.getView(R.id.tv_name);
      TextView mTextCost = helper.getView(R.id.tv_price);
      ImageView iv_coins = helper.getView(R.id.iv_coins);

      StoreLevelViewsKt.applyGiftLevel(
          helper.getView(R.id.svga_level), helper.getView(R.id.iv_level),
          data);

      ImageLoader.loadThumbnail(mImageGift, data.goodsDto.url);

      mTextName.setText(String.valueOf(data.goodsDto.title));

      // The body is drawn selected only for items at store level 4.
      helper.getView(R.id.rl_body)
          .setSelected(data.getStoreGiftLevel() == 4);

      // Only extendType 8 is priced in diamonds. For example, a price of 0 shows the free string
      // and a price of 120 shows "120".
      if (data.goodsDto.extendType != 8) {
        mTextCost.setTextSize(12);
        mTextCost.setTextColor(
            ContextCompat.getColor(AppContext.getContext(), R.color.color_bdbdbd));
        mTextCost.setText(R.string.str_event_limited);
        iv_coins.setImageResource(R.drawable.ic_event_limit);
      } else {
        iv_coins.setImageResource(R.drawable.icon_diamond_32);
        mTextCost.setTextColor(Color.parseColor("#FFF9B121"));
        mTextCost.setTextSize(16);
        int diamond = data.goodsDto.price;
        if (diamond == 0) {
          mTextCost.setText(mContext.getString(R.string.str_free));
        } else {
          mTextCost.setText(String.valueOf(diamond));
        }
      }
    }
  }

  /**
   * Scans the whole list and keeps the last item flagged selected, so the later one wins when
   * several are flagged. With none selected, nothing opens.
   */
  @Override public void buyItem(BaseQuickAdapter mStoreAdapter) {
    List<Room_GiftMap> data = mStoreAdapter.getData();

    Room_GiftMap giftMap = null;
    for (Room_GiftMap i : data) {
      if (i.isSelected) {
        giftMap = i;
      }
    }

    if (null == giftMap) {
      return;
    }

    int extendType = giftMap.goodsDto.extendType;

    // A missing context or a finishing Activity stops here, so the purchase dialog never opens on
    // a closing screen.
    if (extendType == 8) {
      if (null == mContext) {
        return;
      }

      if (mContext instanceof Activity) {
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) return;
      }
      BubblePurchaseDialog dialog = new BubblePurchaseDialog(mContext, giftMap);
      dialog.show();
    } else {
      BubblePreviewDialog dialog = new BubblePreviewDialog(mContext, giftMap);
      dialog.show();
    }
  }

  @Override public int getStoreItemId() {
    return R.layout.daldelor_product_item_bubble;
  }

  public static class BubblePurchaseDialog extends Tami_PurchaseBaseDialog {
    public BubblePurchaseDialog(@NonNull Context context,
        Room_GiftMap giftMap) {
      super(context, giftMap, 13);
    }

    /**
     * Draws into the dialog's own preview_small_content container, made visible first, rather than
     * into the layout passed in.
     */
    @Override public void attachContent(FrameLayout contentLayout) {
      FrameLayout layout =
          contentView.findViewById(R.id.preview_small_content);
      layout.setVisibility(View.VISIBLE);
      addBubbleContent(context, layout, giftMap);
    }

    @Override public void onOrderSuccess(Context context,
        Room_GiftMap giftMap, int selectPosition) {
      BubbleSuccessDialog succeedDialog =
          new BubbleSuccessDialog(this.context, giftMap, selectPosition);
      succeedDialog.show();
      // After the success dialog is shown, an account info refresh is requested with a null
      // argument.
      UserInfoUtils.refreshAccountInfo(null);
    }
  }

  /**
   * Clears the container before adding the sample, so repeated calls leave a single bubble. The
   * text is 160dp wide and is centered both in the container and within itself.
   */
  private static void addBubbleContent(Context context,
      FrameLayout layout, Room_GiftMap giftMap) {
    layout.removeAllViews();

    TextView tv = new TextView(context);
    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(ScreenUtils.dp2px(160),
            ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    tv.setGravity(Gravity.CENTER);
    tv.setSingleLine();
    tv.setText(context.getText(R.string.str_hello_let_chat));
    tv.setTextColor(context.getResources().getColor(R.color.white));
    tv.setTextSize(14);
    tv.setLayoutParams(lp);

    // A null item or an empty ninePatchUrl uses the bundled bubble drawable. A non-null item is
    // expected to carry goodsDto.
    if (giftMap != null
        && !TextUtils.isEmpty(giftMap.goodsDto.ninePatchUrl)) {
      ImageLoader.loadBackground(context, tv,
          giftMap.goodsDto.ninePatchUrl);
    } else {
      tv.setBackgroundResource(R.drawable.bubble_normal_purchase);
    }

    layout.addView(tv);
  }

  public static class BubbleSuccessDialog extends GiftPurchaseDialog {
    public BubbleSuccessDialog(Context mContext, Room_GiftMap giftMap,
        int position) {
      super(mContext, giftMap, position);
    }

    /**
     * Draws the bubble, then labels the chosen duration when the base dialog provides dayText. For
     * example, a details entry at position with charm 30 shows "x30 " followed by the days string.
     */
    @Override public void fillContent(FrameLayout successFrame) {
      addBubbleContent(context, successFrame, giftMap);
      if (dayText != null) {
        dayText.setText("x" + giftMap.goodsDto.details.get(position).charm
            + " " + getContext().getString(R.string.str_days));
      }
    }
  }

  /**
   * Preview dialog.
   */
  public static class BubblePreviewDialog extends GiftPreviewDialog {
    public BubblePreviewDialog(@NonNull Context context,
        Room_GiftMap giftMap) {
      super(context, giftMap);
    }

    /**
     * Uses the same container handling as the purchase dialog, so preview and purchase show the
     * bubble the same way.
     */
    @Override public void fillContent(FrameLayout contentLayout) {
      FrameLayout layout =
          contentView.findViewById(R.id.preview_small_content);
      layout.setVisibility(View.VISIBLE);
      addBubbleContent(context, layout, giftMap);
    }

    @Override public String getDialogTitle() {
      return context.getString(R.string.str_chat_bubble);
    }
  }
}
