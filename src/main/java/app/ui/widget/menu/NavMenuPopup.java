/*
 * Builds and shows a dropdown popup listing menuItems as text rows, one inflated view per item,
 * optionally separated by thin lines. showMenu builds a vertical LinearLayout and PopupWindow only
 * when needsRebuild is set or no popup exists yet, measuring every row and recording the widest in
 * builtMaxWidth; otherwise it reuses the last popup. The popup is then placed under the anchor and
 * shifted left by that width, with the shift chosen by showInLeft and layout direction. Each row
 * carries its index as a tag, so the shared itemClickHandler from PopupMenuBase can map a tap back
 * to its MenuItem.
 */
package app.ui.widget.menu;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quvideo.xiaoying.common.Utils;

import app.base.AppContext;
import app.room.util.R;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;

public class NavMenuPopup extends PopupMenuBase {
    public static final String TAG = "VivaShowNavMenu";
    private int horizontalOffset;
    private int verticalOffset;

    @Override
    public void resetItems() {
        // Replaces the list with a fresh one rather than clearing it; this also runs from the base
        // constructor, before this class's own field initializers.
        menuItems = new ArrayList<>();
    }

    public boolean showDividers = true;
    public float menuTextSize = 0;

    public boolean showInLeft = false;
    private PopupWindow.OnDismissListener pendingDismissListener;
    private int builtMaxWidth;

    @Override
    public void showMenu(View anchor) {
        // An open popup is left as it is, so calling again while it is showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Width of the widest item; a reused popup takes the value from the last build
        int maxWidth = 0;
        if (needsRebuild || popupWindow == null) {

            final LinearLayout vMenu = new LinearLayout(anchor.getContext());
            vMenu.setOrientation(LinearLayout.VERTICAL);
            vMenu.setVerticalScrollBarEnabled(true);
            vMenu.setOnClickListener(itemClickHandler);
            // Rows are measured with an unspecified width so each reports its natural width, which
            // feeds maxWidth.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);

            for (int i = 0; i < menuItems.size(); i++) {

                // Lines go before every row but the first, so n items get n-1 separators.
                if (showDividers && i != 0) {
                    View newLine = new View(vMenu.getContext());
                    newLine.setBackgroundColor(Color.parseColor("#3395949C"));
                    vMenu.addView(newLine, ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.dpToPixel(AppContext.getContext(), 0.5f));
                }

                View menuChild = createItemView(i, vMenu);

                menuChild.measure(w, h);

                int childWidth = menuChild.getMeasuredWidth();

                // Ties also assign, which gives the same result; for rows 120, 300 and 200px wide,
                // maxWidth ends at 300.
                if (maxWidth <= childWidth) {
                    maxWidth = childWidth;
                }

                ViewGroup.LayoutParams lp = menuChild.getLayoutParams();
                LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams) lp;
                // The cast holds because createItemView inflates with vMenu as parent, so the row
                // already has LinearLayout params.
                mLp.topMargin = ScreenUtils.dp2px(AppContext.getContext(), 9);
                mLp.bottomMargin = ScreenUtils.dp2px(AppContext.getContext(), 9);
                vMenu.addView(menuChild, mLp);
            }
            builtMaxWidth = maxWidth;

            int screenWidth = AppContext.getContext().getResources().getDisplayMetrics().widthPixels;

            horizontalOffset = ScreenUtils.dp2px(AppContext.getContext(), 6);

            verticalOffset = ScreenUtils.dp2px(AppContext.getContext(), 6);

            vMenu.setBackgroundResource(R.drawable.app_nav_pop_bg);

            if (showInLeft) {
                popupWindow = new PopupWindow(vMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(vMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
            // A listener set before the first build is only stored, so it is attached here to each
            // newly built popup.
            if (pendingDismissListener != null) {
                popupWindow.setOnDismissListener(pendingDismissListener);
            }
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // Together with the background drawable, this lets touches outside the popup dismiss
            // it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
        }

        if (popupWindow.getContentView() == null) {
            return;
        }
        if (popupWindow.getContentView().getContext() == null) {
            return;
        }
        // On reuse the local maxWidth is still zero, so the width stored by the last build is used
        // instead.
        maxWidth = builtMaxWidth;

        // Example: maxWidth 300px at 3x density gives x offsets of -150 (left), -336 (RTL, minus
        // 12dp) and -282 (LTR, plus 6dp). A reused popup keeps the maxWidth of its last build.
        if (showInLeft) {
            popupWindow.showAsDropDown(anchor, -maxWidth / 2, 0);
        } else if (RtlLayoutUtils.isRtlLayout(anchor.getContext())) {
            popupWindow.showAsDropDown(anchor, -maxWidth - ScreenUtils.dp2px(AppContext.getContext(), 12), 0);

        } else {
            popupWindow.showAsDropDown(anchor, -maxWidth + horizontalOffset, 0);
        }
    }

    /**
     * 清空菜单数据
     */
    public void clearItems() {
        // Empties the current list in place; unlike resetItems, it keeps the same list object.
        if (menuItems != null) {
            menuItems.clear();
        }
    }

    public void dismissMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public int getItemLayoutId() {
        return R.layout.vivashow_base_nav_menu_item;
    }

    public View createItemView(int position, ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        // The position tag is what itemClickHandler reads to find the MenuItem for a tap.
        root.setTag(position);
        root.setOnClickListener(itemClickHandler);

        MenuItem data = menuItems.get(position);

        TextView tvName = (TextView) root.findViewById(R.id.tv_title);
        tvName.setText(data.name);

        // Zero means keep the size from the item layout; any other value is applied in sp.
        if (menuTextSize != 0) {
            tvName.setTextSize(menuTextSize);
        }

        return root;
    }

    public boolean isMenuShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * The listener is also kept and attached whenever showMenu builds a new popup.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        pendingDismissListener = listener;
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    public void setMenuTextSize(float textSize) {
        this.menuTextSize = textSize;
    }

    public void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
    }

    public void setShowInLeft(boolean showInLeft) {
        this.showInLeft = showInLeft;
    }

    // This menu ignores alpha changes.
    @Override
    public void setAlpha(int alpha) {
    }
}
