/*
 * Contract for binding one item of any type into a BaseViewHolder.
 */
package app.gift.dialog;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemBinder {

    void bindItem(BaseViewHolder holder, Object item);

}
