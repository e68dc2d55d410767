/*
 * Builds the whole popup in its constructor: it inflates the menu layout, fills a vertical
 * RecyclerView with the caller's list, and measures the content. The selection flags live in the
 * caller's own beans, so a pick rewrites them in that list, and a later popup built from it shows
 * the new choice.
 */
package app.gift.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivex.tami.tami.store.data.StorePopMenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.ui2.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * The store's filter list: one row per entry, the selected one marked. Picking a row marks it,
 * closes the popup and hands its index to onSelect.
 */
public class StorePopupMenu extends PopupWindow {

    public StorePopupMenu(Context context, final List<StorePopMenuBean> items, final Function1<Integer, Unit> onSelect) {
        // Passing true makes the popup focusable, so it takes touches and the back key closes it.
        super(LayoutInflater.from(context).inflate(R.layout.store_menu_pop, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, even a transparent one, is what lets the outside-touchable setting dismiss
        // the popup on a tap outside.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        RecyclerView rv = getContentView().findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<StorePopMenuBean, BaseViewHolder> adapter = new BaseQuickAdapter<StorePopMenuBean, BaseViewHolder>(R.layout.store_item_fliter_menu, items) {
            @Override
            protected void convert(BaseViewHolder helper, StorePopMenuBean item) {
                helper.setText(R.id.tv, item.title);
                // INVISIBLE rather than GONE keeps the mark's space, so every title starts at the
                // same place.
                helper.getView(R.id.iv).setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one flag ends true: picking position 2 of four rows leaves false, false,
                // true, false.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = i == position;
                }
                dismiss();
                onSelect.invoke(position);
            }
        });
        rv.setAdapter(adapter);
        // Measured now, so the caller can place the popup from the content size before showing it.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }
}
