/*
 * Binds filter list entries to one of three row layouts chosen by view type, and highlights
 * selected rows by swapping the row background. Region-group rows show a strip of overlapping
 * country flags plus the group name. Filter rows show either group flags or a single country flag
 * and name, then the language code. "All" rows get only the background. Because row holders are
 * recycled, each bind rebuilds the flag strip and resets view visibility before filling in the
 * current item.
 */
package com.obnotro.app.room.filter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.ViewUtils
import app.room.util.R
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrivex.tami.common.util.AllCountryFlag

class FilterLayoutAdapter(mContext: Context) : BaseMultiItemQuickAdapter<FilterBean, BaseViewHolder>(null) {

    companion object {
        const val TYPE_ALL = 1
        const val TYPE_NORMAL = 2
        const val TYPE_FILTER = 3
    }

    /**
     * Kept only so that addCountryFlags can create flag ImageViews.
     */
    val appContext: Context

    init {
        appContext = mContext
        addItemType(TYPE_ALL, R.layout.filter_item_all)
        addItemType(TYPE_NORMAL, R.layout.filter_item_normal)
        addItemType(TYPE_FILTER, R.layout.filter_item_filter)
    }

    /**
     * Clears the layout first because recycled rows would otherwise pile up flags from earlier
     * items; a null countryCodes list leaves the layout empty.
     */
    private fun addCountryFlags(bean: FilterGroupBean, layout: LinearLayout) {
        layout.removeAllViews()
        bean.countryCodes?.forEachIndexed { i, it ->
            val ivItem = ImageView(appContext)
            layout.addView(ivItem)
            // The cast holds because addView on a LinearLayout has just given the child
            // LinearLayout.LayoutParams.
            val layoutParams = ivItem.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ScreenUtils.dp2px(24f)
            layoutParams.height = ScreenUtils.dp2px(24f)
            // every flag after the first overlaps the previous one
            if (i != 0) {
                // For example, three codes give 24dp icons where the second and third start 8dp
                // early, so the strip is 24 + 16 + 16 = 56dp wide.
                layoutParams.marginStart = ScreenUtils.dp2px(-8f)
            }
            ivItem.setImageResource(AllCountryFlag.getFlagResId(it))
        }
    }

    override fun convert(holder: BaseViewHolder, filter: FilterBean) {
        // The background is set for every type, including TYPE_ALL, which gets no other binding.
        if (filter.isSelect) {
            holder.itemView.setBackgroundResource(R.drawable.shape_22r_7c40ff)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_white_6_radis_99)
        }
        when (holder.itemViewType) {
            TYPE_NORMAL -> {
                val container = holder.getView<LinearLayout>(R.id.container)
                // The flags and group text are bound only when groupBean is present.
                filter.groupBean?.let {
                    addCountryFlags(it, container)
                    holder.setText(R.id.tv_group, it.group)
                }
            }
            TYPE_FILTER -> {
                val container = holder.getView<LinearLayout>(R.id.container)
                val ivCountry = holder.getView<ImageView>(R.id.iv_country)
                val tvCountry = holder.getView<TextView>(R.id.tv_country)
                val tvLanguage = holder.getView<TextView>(R.id.tv_language)
                // Collects the " · " separator so that it comes before the language code only when
                // a flag part is shown.
                val sb = StringBuilder("")
                // All three views are hidden first so that a recycled row never keeps the flag or
                // country views of a previous item.
                ViewUtils.hide(container)
                ViewUtils.hide(ivCountry)
                ViewUtils.hide(tvCountry)
                // A group takes precedence, so the single country is shown only when no group is
                // set.
                if (filter.groupBean != null) {
                    ViewUtils.show(container)
                    addCountryFlags(filter.groupBean!!, container)
                    sb.append(" · ")
                } else {
                    if (!TextUtils.isEmpty(filter.countryBean?.code)) {
                        ViewUtils.show(ivCountry)
                        ViewUtils.show(tvCountry)
                        ivCountry.setImageResource(AllCountryFlag.getFlagResId(filter.countryBean?.code))
                        tvCountry.text = AllCountryFlag.getCountryName(filter.countryBean?.code)
                        sb.append(" · ")
                    }
                }
                if (filter.languageBean != null) {
                    ViewUtils.show(tvLanguage)
                    // For example, a country plus a language code "en" shows " · en", while a
                    // language with no group or country shows just "en".
                    tvLanguage.text = sb.append(filter.languageBean?.code).toString()
                } else {
                    ViewUtils.hide(tvLanguage)
                }
            }
        }
    }
}
