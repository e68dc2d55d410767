/*
 * Store tab for entrance effects: binds effect items into list cells and, for the selected item,
 * opens a purchase or preview dialog. All dialogs inflate one preview layout through
 * addEffectContentBuySuccess, which starts an SVGA loading spinner. An .svga effect then plays and
 * hides the spinner through a callback. An .mp4 effect is preloaded and handed to
 * EntranceEffectRunnable, which hides the spinner and starts the video. The success flag changes
 * only the preview's size: a tall, screen-scaled box for preview and purchase, and a 120dp square
 * after buying.
 */
package com.belrivex.tami.tami.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.obnotro.app.room.gift.Room_GiftMap;

import app.base.AppContext;
import app.main.modules.store.R;
import app.effect.SvgaHelper;
import app.gift.dialog.GiftPreviewDialog;
import app.gift.dialog.GiftPurchaseDialog;
import app.gift.dialog.StoreLevelViewsKt;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

/**
 * Entrance 坐骑界面
 */
public class Tami_StoreEntranceFragment extends Tami_StoreBaseFragment {

  /**
   * Presets the arguments: store flag true, category 6 and the entry title from the app context.
   */
  public static Fragment newInstance() {
    Fragment f = new Tami_StoreEntranceFragment();

    Bundle args = new Bundle();
    args.putBoolean("store_is_store", true);
    args.putInt("store_category", 6);
    args.putString("store_title",
        AppContext.getContext().getString(R.string.str_entry));
    f.setArguments(args);

    return f;
  }

  @Override public int getStoreItemId() {
    return R.layout.tami_product_item;
  }

  @Override public void setItemData(BaseViewHolder helper, Object item) {
    if (item instanceof Room_GiftMap) {
      Room_GiftMap data = (Room_GiftMap) item;

      ImageView mImageGift = helper.getView(R.id.iv_pic);
      TextView mTextName = helper.getView(R.id.tv_name);
      TextView mTextCost = helper.getView(R.id.tv_price);
      ImageView iv_coins = helper.getView(R.id.iv_coins);
      StoreLevelViewsKt.applyGiftLevel(helper.getView(R.id.svga_level),
          helper.getView(R.id.iv_level), data);
      helper.getView(R.id.rl_body)
          .setSelected(data.getStoreGiftLevel() == 4);
      // Shows the default store icon until the picture loads.
      ImageLoader.loadUrlWithPlaceholder(mImageGift, data.goodsDto.url,
          R.drawable.icon_store_item_default);

      mTextName.setText(String.valueOf(data.goodsDto.title));
      // Only extendType 8 shows a number, paired with the bean icon; a price of 0 shows the free
      // string instead.
      if (data.goodsDto.extendType != 8) {
        mTextCost.setTextSize(12);
        mTextCost.setTextColor(
            ContextCompat.getColor(AppContext.getContext(), R.color.color_bdbdbd));
        mTextCost.setText(R.string.str_event_limited);
        iv_coins.setImageResource(R.drawable.ic_event_limit);
      } else {
        iv_coins.setImageResource(R.drawable.iv_common_bean);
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
   * The last selected item wins, and nothing happens when none is selected. Only the purchase path
   * checks for a missing context or a finishing Activity.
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

    if (extendType == 8) {
      if (mContext == null) return;
      if (mContext instanceof Activity) {
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) return;
      }
      EntrancePurchaseDialog dialog =
          new EntrancePurchaseDialog(mContext, giftMap);
      dialog.show();
    } else {
      EntrancePreviewDialog dialog =
          new EntrancePreviewDialog(mContext, giftMap);
      dialog.show();
    }
  }

  /**
   * Preview and purchase dialogs both use the large, non-success layout.
   */
  private static void addEffectContent(Context context,
      FrameLayout effectLayout, Room_GiftMap giftMap) {
    addEffectContentBuySuccess(context, effectLayout, giftMap, false);
  }

  public static class EntrancePreviewDialog extends GiftPreviewDialog {
    public EntrancePreviewDialog(Context context,
        Room_GiftMap giftMap) {
      super(context, giftMap);
    }

    /**
     * A null container is skipped, so no effect is shown.
     */
    @Override public void fillContent(FrameLayout contentLayout) {
      if (contentLayout != null) {
        addEffectContent(context, contentLayout, giftMap);
      }
    }

    @Override public String getDialogTitle() {
      return context.getString(R.string.str_entry);
    }
  }

  public static class EntrancePurchaseDialog
      extends Tami_PurchaseBaseDialog {

    public EntrancePurchaseDialog(Context context, Room_GiftMap giftMap) {
      super(context, giftMap, 11);
    }

    @Override public void attachContent(FrameLayout contentLayout) {
      if (contentLayout != null) {
        addEffectContent(context, contentLayout, giftMap);
      }
    }

    @Override public void onOrderSuccess(Context context,
        Room_GiftMap giftMap, int selectPosition) {
      // The option position chosen in the purchase dialog picks which details entry is shown as
      // the duration.
      EntranceSuccessDialog successDialog =
          new EntranceSuccessDialog(this.context, giftMap, selectPosition);
      successDialog.show();
    }
  }

  public static class EntranceSuccessDialog extends GiftPurchaseDialog {
    public EntranceSuccessDialog(Context mContext,
        Room_GiftMap giftMap, int position) {
      super(mContext, giftMap, position);
    }

    /**
     * Draws the compact 120dp preview, then fills dayText when present. For example, a chosen
     * entry with charm 7 gives "x7 " followed by the days string.
     */
    @Override public void fillContent(FrameLayout successFrame) {
      if (successFrame != null) {
        addEffectContentBuySuccess(context, successFrame, giftMap, true);
        if (dayText != null) {
          dayText.setText(
              "x" + giftMap.goodsDto.details.get(position).charm
                  + " " + getContext().getString(R.string.str_days));
        }
      }
    }
  }

  private static void addEffectContentBuySuccess(Context context,
      FrameLayout effectLayout, Room_GiftMap giftMap, boolean isSuccess) {
    // Existing children are cleared only when the item has an effect to play.
    if (giftMap != null && !TextUtils.isEmpty(giftMap.goodsDto.effect)) {
      effectLayout.removeAllViews();
    }

    // The view is inflated without a parent, so the layout params set below decide its size in the
    // container.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.entrance_effect_preview_layout, null);

    SVGAImageView ivPicSvga = view.findViewById(R.id.iv_pic_svga);
    final SVGAImageView loadingView = view.findViewById(R.id.effect_loading);
    final AnimView animView = view.findViewById(R.id.iv_mp4);

    if (!isSuccess) {
      // The height follows a 300:532 ratio of the screen width minus 60dp. On a 1080px screen at
      // 3x density, maxWidth is 1080 - 180 = 900 and maxHeight is 900 * 532 / 300 = 1596.
      // Multiplying first keeps integer division from dropping precision early.
      int maxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(60);
      int maxHeight = maxWidth * 532 / 300;
      FrameLayout.LayoutParams lp =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              maxHeight);
      lp.setMarginStart(ScreenUtils.dp2px(30));
      lp.setMarginEnd(ScreenUtils.dp2px(30));
      lp.bottomMargin = ScreenUtils.dp2px(10);
      lp.gravity = Gravity.CENTER;
      view.setLayoutParams(lp);
    } else {
      // After a purchase, the preview is a fixed 120dp square with the same margins and centering.
      FrameLayout.LayoutParams lp =
          new FrameLayout.LayoutParams(ScreenUtils.dp2px(120),
              ScreenUtils.dp2px(120));
      lp.setMarginStart(ScreenUtils.dp2px(30));
      lp.setMarginEnd(ScreenUtils.dp2px(30));
      lp.bottomMargin = ScreenUtils.dp2px(10);
      lp.gravity = Gravity.CENTER;
      view.setLayoutParams(lp);
    }

    effectLayout.addView(view);

    // The spinner starts only when an effect exists, and the file's ending picks the player.
    if (giftMap != null && !TextUtils.isEmpty(giftMap.goodsDto.effect)) {
      loadingView.setVisibility(View.VISIBLE);
      SvgaHelper.playByName(AppContext.getContext(), "loading.svga", loadingView);

      if (giftMap.goodsDto.effect.endsWith("svga")) {

        // The runnable passed here only stops and hides the spinner; the effect itself is drawn in
        // ivPicSvga.
        SvgaHelper.playEffectAndNotify(context, giftMap.goodsDto.effect,
            ivPicSvga, new Runnable() {

              @Override public void run() {
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
              }
            });
      } else if (giftMap.goodsDto.effect.endsWith("mp4")) {
        // For video, the spinner stays until EntranceEffectRunnable runs, which hides it and
        // starts the AnimView.
        SvgaHelper.preloadEffect(context, giftMap.goodsDto.effect,
            new EntranceEffectRunnable(loadingView, animView,
                giftMap));
      }
    }
  }
}
