/*
 * Shows a horizontal strip of filter chips backed by a FilterLayoutAdapter, plus an icon that
 * opens AnchorFilterDialog. On construction it reads a filter mode from XML attributes, sets the
 * icon from IFilterManager's current filter, hides itself and asks the manager to load the chip
 * list. The view is shown only when a non-empty list arrives. Tapping a chip saves it in the
 * manager, moves the selection to it and notifies filterListener. The dialog path rebuilds the
 * selection by bean type instead, and both paths end by refreshing the icon.
 */
package com.obnotro.app.room.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.ViewUtils
import com.obnotro.room.res.R

class FilterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val filterIcon: ImageView

    val filterAdapter: FilterLayoutAdapter = FilterLayoutAdapter(context)
    var filterListener: FilterListener? = null

    init {
        val layoutInflater = LayoutInflater.from(getContext())
        val layout = layoutInflater.inflate(R.layout.filter_view_layout, this, true)
        recyclerView = layout.findViewById<RecyclerView>(R.id.rv)
        filterIcon = layout.findViewById(R.id.filter)
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.Filter_layout_mode)
        // Falls back to mode 1 when the attribute is absent; the same mode is passed to every
        // IFilterManager call and to the dialog.
        val mode = ta.getInt(R.styleable.Filter_layout_mode_filter_mode, 1)
        ta.recycle()
        setCurrentFilterIconState(IFilterManager.getInstance().getCurrentFilter(mode))
        val layoutManager = CenterLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = filterAdapter
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            val selectedBean = filterAdapter.data[position] ?: return@setOnItemClickListener
            IFilterManager.getInstance().resetFilter(mode)
            IFilterManager.getInstance()
                .saveFilter(mode, selectedBean)
            // Selection is exclusive: every chip is cleared before the tapped one is marked, and
            // its nested group, country, language and price beans are flagged too.
            for (datum in filterAdapter.data) {
                datum.isSelect = false
            }
            selectedBean.isSelect = true
            selectedBean.groupBean?.isSelect = true
            selectedBean.countryBean?.isSelect = true
            selectedBean.languageBean?.isSelect = true
            selectedBean.callPriceBean?.isSelect = true
            filterAdapter.notifyDataSetChanged()
            if (filterListener != null)
                filterListener?.onFilterSelected(selectedBean)

            setCurrentFilterIconState(selectedBean)
        }
        ViewUtils.setOnSingleClickListener(filterIcon) {
            // The dialog opens only when the manager returns an anchor filter for this mode;
            // otherwise the click is ignored.
            val bean = IFilterManager.getInstance().getAnchorFilter(mode)
                ?: return@setOnSingleClickListener
            val filterDialog = AnchorFilterDialog(context,bean, mode)
            filterDialog.filterSelectClick = (object :AnchorFilterDialog.FilterSelectListener{
                override fun onFilterSelected(isReset: Boolean, bean: FilterBean) {
                    // An empty list returns early, which also keeps the data[0] access below in
                    // range.
                    if (filterAdapter.data.size < 1) return
                    if (isReset) {
                        // A reset drops the custom (type 3) entry
                        val iterator = filterAdapter.data.iterator()
                        while (iterator.hasNext()) {
                            val filterBean = iterator.next()
                            if (filterBean.type == 3) {
                                iterator.remove()
                            }
                        }
                    }
                    for (datum in filterAdapter.data) {
                        datum.isSelect = false
                    }
                    // Type 2 chips match when their countryCodes print the same, so separate
                    // instances with equal codes still match. Every match is selected, and
                    // position keeps the index of the last one.
                    if (bean.type==2){
                        var position = -1
                        var index = 0
                        for (filterBean in filterAdapter.data) {
                            if (filterBean.type == 2) {
                                if (filterBean.groupBean?.countryCodes.toString() == bean.groupBean?.countryCodes.toString()) {
                                    filterBean.isSelect = true
                                    position = index
                                }
                            }
                            index++
                        }
                        filterAdapter.notifyDataSetChanged()

                        // Posted to the view's queue so the scroll runs after this callback
                        // returns; -1 means no type 2 chip matched and no scroll happens.
                        recyclerView.post {
                            if (position!=-1){
                                recyclerView.smoothScrollToPosition(position)
                            }
                        }

                        if (filterListener != null) {
                            // The listener receives the dialog's bean, not the matching chip from
                            // the list.
                            filterListener!!.onFilterSelected(bean)
                        }

                    }else if (bean.type!=3){

                        // Any type other than 2 or 3 selects the first chip and reports that chip
                        // rather than the dialog's bean. For example, a type 1 result selects and
                        // reports data[0].
                        filterAdapter.data[0].isSelect =true

                        filterAdapter.notifyDataSetChanged()

                        if (filterListener != null) {
                            filterListener!!.onFilterSelected(filterAdapter.data[0])
                        }
                        recyclerView.smoothScrollToPosition(0)
                    }else{

                        // A custom result replaces any existing type 3 chip with a fresh copy
                        // inserted at index 1, so at most one custom chip sits right after the
                        // first entry.
                        val iterator = filterAdapter.data.iterator()
                        while (iterator.hasNext()) {
                            val filterBean = iterator.next()
                            if (filterBean.type == 3) {
                                iterator.remove()
                            }
                        }

                        val filterBean = FilterBean()
                        filterBean.groupBean = bean.groupBean
                        filterBean.countryBean = bean.countryBean
                        filterBean.languageBean = bean.languageBean
                        filterBean.callPriceBean = bean.callPriceBean
                        filterBean.isSelect = true
                        filterBean.type = bean.type
                        filterAdapter.data.add(1, filterBean)
                        filterAdapter.notifyDataSetChanged()
                        if (filterListener != null) {
                            filterListener!!.onFilterSelected(filterBean)
                        }
                        recyclerView.smoothScrollToPosition(1)
                    }
                    setCurrentFilterIconState(bean)
                }
            })
            filterDialog.show()

        }
        // The view stays hidden until a non-empty list is loaded; an empty or null list leaves it
        // hidden.
        ViewUtils.hide(this)
        IFilterManager.getInstance().loadFilterList(mode, object : IFilterManager.FilterListCallback{
            override fun onFilterListLoaded(list: List<FilterBean>) {
                if (!list.isNullOrEmpty()) {
                    ViewUtils.show(this@FilterLayout)
                    var position = -1
                    filterAdapter.setNewData(list)
                    // Takes the index of the last chip flagged selected in the loaded list; it
                    // stays -1 when none is flagged, and then no scroll is made.
                    list.forEachIndexed { index, filterBean ->
                        if (filterBean.isSelect)
                            position = index
                    }

                    recyclerView.post {
                        if (position!=-1){
                            recyclerView.smoothScrollToPosition(position)
                        }
                    }
                }

            }

        })

    }

    /**
     * Uses the selected icon when the bean has any of its four nested beans; a null bean, or one
     * with none of them, gets the unselected icon.
     */
    private fun setCurrentFilterIconState(defaultFilterBean: FilterBean?) {
        if (defaultFilterBean?.countryBean == null && defaultFilterBean?.groupBean == null &&
            defaultFilterBean?.languageBean == null && defaultFilterBean?.callPriceBean == null
        ) {
            filterIcon.setImageResource(R.drawable.filter_unselelct_icon)
        } else {
            filterIcon.setImageResource(R.drawable.filter_selelct_icon)
        }
    }

    interface FilterListener {
        fun onFilterSelected(bean: FilterBean)
    }

    fun setVisibleState(visible: Boolean) {
        // Visibility needs both the caller's request and a non-empty adapter, so a true value
        // still gives GONE while no chips are loaded.
        ViewUtils.setVisibleOrGone(this, visible && filterAdapter.data.size > 0)
    }


}
