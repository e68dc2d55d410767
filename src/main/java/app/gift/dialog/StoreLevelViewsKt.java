/*
 * Maps a store level number onto two badge views. Level 0 hides both, levels 1 and 2 show a static
 * image, and levels 3 and 4 show and play an SVGA animation instead. The prop and gift variants
 * share the same mapping and differ only in where the level comes from. A null argument, or a
 * level outside 0 to 4, leaves both views unchanged.
 */
package app.gift.dialog;

import android.widget.ImageView;

import app.effect.SvgaHelper;
import app.ui2.R;
import app.util3.ViewUtils;

import app.base.AppContext;

import com.opensource.svgaplayer.SVGAImageView;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.obnotro.app.room.gift.Room_GiftMap;

import org.jetbrains.annotations.Nullable;

public final class StoreLevelViewsKt {
    public static final void applyPropLevel(@Nullable SVGAImageView svgaLevel, @Nullable ImageView iv, @Nullable PropDetailBean bean) {
        // All three arguments must be non-null; otherwise the call does nothing.
        if (svgaLevel != null && iv != null && bean != null) {
            switch (bean.propertyLevel) {
                case 0:
                    ViewUtils.hide(svgaLevel);
                    ViewUtils.hide(iv);
                    break;
                case 1:
                    ViewUtils.hide(svgaLevel);
                    ViewUtils.show(iv);
                    iv.setImageResource(R.drawable.ic_store_level_b);
                    break;
                case 2:
                    ViewUtils.hide(svgaLevel);
                    ViewUtils.show(iv);
                    iv.setImageResource(R.drawable.ic_store_level_a);
                    break;
                case 3:
                    ViewUtils.show(svgaLevel);
                    ViewUtils.hide(iv);
                    // Tags the view with the level name of the animation it plays, "s" here and
                    // "ss" for level 4.
                    svgaLevel.setTag("s");
                    SvgaHelper.playByName(AppContext.getContext(), "store_s_level.svga", svgaLevel);
                    break;
                case 4:
                    ViewUtils.show(svgaLevel);
                    ViewUtils.hide(iv);
                    svgaLevel.setTag("ss");
                    // Being the last case, it needs no break.
                    SvgaHelper.playByName(AppContext.getContext(), "store_ss_level.svga", svgaLevel);
            }
        }

    }


    /**
     * Same mapping as applyPropLevel, but the level comes from giftMap.getStoreGiftLevel(); both
     * gift dialogs call this with their svga_level and iv_level views.
     */
    public static final void applyGiftLevel(@Nullable SVGAImageView svgaLevel, @Nullable ImageView iv, @Nullable Room_GiftMap giftMap) {
        if (svgaLevel != null && iv != null && giftMap != null) {
            // Example: level 2 hides the SVGA view and shows ic_store_level_a, while level 4 hides
            // the image and plays store_ss_level.svga.
            switch (giftMap.getStoreGiftLevel()) {
                case 0:
                    ViewUtils.hide(svgaLevel);
                    ViewUtils.hide(iv);
                    break;
                case 1:
                    ViewUtils.hide(svgaLevel);
                    ViewUtils.show(iv);
                    iv.setImageResource(R.drawable.ic_store_level_b);
                    break;
                case 2:
                    ViewUtils.hide(svgaLevel);
                    ViewUtils.show(iv);
                    iv.setImageResource(R.drawable.ic_store_level_a);
                    break;
                case 3:
                    ViewUtils.show(svgaLevel);
                    ViewUtils.hide(iv);
                    svgaLevel.setTag("s");
                    SvgaHelper.playByName(AppContext.getContext(), "store_s_level.svga", svgaLevel);
                    break;
                case 4:
                    ViewUtils.show(svgaLevel);
                    ViewUtils.hide(iv);
                    svgaLevel.setTag("ss");
                    SvgaHelper.playByName(AppContext.getContext(), "store_ss_level.svga", svgaLevel);
            }
        }

    }

}
