/*
 * Shows region groups in a list that uses a single row layout, where selected rows get a
 * highlighted background and others have theirs removed. A row marked isAll shows only a text
 * label. Any other row shows its group's country flags as an overlapping strip. setRegionList
 * copies the given groups into an adapter-owned list and hands that list to the base adapter.
 */
package com.obnotro.app.room.filter.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.ViewUtils
import app.room.util.R
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrivex.tami.common.util.AllCountryFlag
import com.obnotro.app.room.filter.FilterGroupBean

class SelectRegionAdapter : BaseQuickAdapter<FilterGroupBean, BaseViewHolder>(
    R.layout.region_item_normal,
    null
) {

    /**
     * The one list passed to setNewData, refilled in place on every setRegionList call.
     */
    private val dataList: MutableList<FilterGroupBean> = mutableListOf()

    /**
     * Builds the same overlapping 24dp flag strip, with a -8dp start margin after the first flag,
     * using the base adapter's mContext.
     */
    private fun addCountryFlags(bean: FilterGroupBean, layout: LinearLayout) {
        layout.removeAllViews()
        bean.countryCodes?.forEachIndexed { i, it ->
            val ivItem = ImageView(mContext)
            layout.addView(ivItem)
            val layoutParams = ivItem.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ScreenUtils.dp2px(24f)
            layoutParams.height = ScreenUtils.dp2px(24f)
            // every flag after the first overlaps the previous one
            if (i != 0) {
                layoutParams.marginStart = ScreenUtils.dp2px(-8f)
            }
            ivItem.setImageResource(AllCountryFlag.getFlagResId(it))
        }
    }

    override fun convert(holder: BaseViewHolder, filter: FilterGroupBean) {
        if (filter.isSelect) {
            holder.itemView.setBackgroundResource(R.drawable.shape_22r_7c40ff)
        } else {
            // A resource id of 0 clears the background, so a recycled row does not keep a previous
            // selection highlight.
            holder.itemView.setBackgroundResource(0)
        }
        val container = holder.getView<LinearLayout>(R.id.container)
        val tvAll = holder.getView<TextView>(R.id.all)
        // The "all" label and the flag container are toggled as a pair, so exactly one of them is
        // visible.
        if (filter.isAll) {
            ViewUtils.show(tvAll)
            ViewUtils.hide(container)
        } else {
            ViewUtils.hide(tvAll)
            ViewUtils.show(container)
            addCountryFlags(filter, container)
        }
    }

    fun setRegionList(languages: List<FilterGroupBean>) {
        // The caller's list is copied rather than kept, so later changes to it do not change the
        // adapter's data.
        dataList.clear()
        dataList.addAll(languages)
        setNewData(dataList)
    }
}
