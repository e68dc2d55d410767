/*
 * Shows a filter dialog in which the user picks region groups, countries, languages and, only when
 * mode is 1, a call price. Each choice is a horizontally wrapping flexbox RecyclerView fed from
 * anchorFilterBean. Taps change the select flags on the bound beans and refresh the adapters.
 * Region and country taps both go through IFilterManager.clearAreaSelect(mode) and refresh each
 * other's list, so one area choice shows across both. The reset and filter buttons update
 * IFilterManager for the mode, dismiss, then report that mode's filter through filterSelectClick.
 */
package com.obnotro.app.room.filter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tami.ui.BaseDialog
import app.util3.ViewUtils
import base.res.app.main.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.obnotro.app.room.filter.adapter.SelectCallPriceAdapter
import com.obnotro.app.room.filter.adapter.SelectCountryAdapter
import com.obnotro.app.room.filter.adapter.SelectLangAdapter
import com.obnotro.app.room.filter.adapter.SelectRegionAdapter

/**
 * 筛选
 */
class AnchorFilterDialog(context: Context, val anchorFilterBean: AnchorFilterBean, val mode: Int) : BaseDialog(context) {

    /**
     * Adapters are fields rather than locals so the region and country click handlers can refresh
     * each other's list.
     */
    val selectLangAdapter = SelectLangAdapter()
    val selectCountryAdapter = SelectCountryAdapter()
    val selectCallPriceAdapter = SelectCallPriceAdapter()
    val regionAdapter = SelectRegionAdapter()
    /**
     * isReset is true from the reset button and false from the filter button; filterBean is the
     * manager's call-mode filter when mode is 1, otherwise its other-mode filter.
     */
    interface FilterSelectListener {
        fun onFilterSelected(isReset:Boolean,filterBean: FilterBean)
    }
    /**
     * If left null, reset and filter still update IFilterManager and dismiss, but nothing is
     * notified.
     */
    var filterSelectClick:FilterSelectListener? = null
    private fun initCallPriceView() {
        val rvCallPrice = findViewById<RecyclerView>(R.id.rv_call_price)
        val callPriceTv = findViewById<TextView>(R.id.call_price)
        //仅 mode 为 1 时显示通话价格
        if (mode != 1) {
            // The title and list are hidden and the method returns before any layout manager or
            // adapter is attached, so selectCallPriceAdapter gets no data outside mode 1.
            ViewUtils.hide(rvCallPrice)
            ViewUtils.hide(callPriceTv)
            return
        }
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        //方向 主轴为水平方向，起点在左端
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        rvCallPrice.layoutManager = flexboxLayoutManager
        rvCallPrice.adapter = selectCallPriceAdapter
        selectCallPriceAdapter.setNewData(anchorFilterBean.callPrices)
        // Single choice: every flag is cleared, then the tapped one is set, so after any tap
        // exactly one price is selected; the full refresh redraws all chips because several flags
        // changed.
        selectCallPriceAdapter.setOnItemClickListener { _, _, position ->
            for (item in selectCallPriceAdapter.data) {
                item.select = false
            }
            val selectData = selectCallPriceAdapter.data[position]
            selectData.select = true
            selectCallPriceAdapter.notifyDataSetChanged()
        }
    }

    private fun initClickListeners() {
        val ivClose = findViewById<View>(R.id.iv_close)
        ViewUtils.setOnSingleClickListener(ivClose) {
            this.dismiss()
        }
        val reset = findViewById<View>(R.id.tv_reset)
        ViewUtils.setOnSingleClickListener(reset) {
            // The manager is reset before the callback reads the filter, so the listener receives
            // the post-reset state.
            IFilterManager.getInstance().reset(mode)
            this.dismiss()
            //保存成功 回调
            filterSelectClick?.onFilterSelected(true,if (mode == 1){
                IFilterManager.getInstance().getCallModeFilter()
            }else{
                IFilterManager.getInstance().getOtherModeFilter()
            })
        }
        val filter = findViewById<View>(R.id.tv_filter)
        ViewUtils.setOnSingleClickListener(filter) {
            // Same order as reset: save first, then read the saved filter for the callback.
            IFilterManager.getInstance().save(mode)
            this.dismiss()
            //保存成功 回调
            filterSelectClick?.onFilterSelected(false,if (mode == 1){
                IFilterManager.getInstance().getCallModeFilter()
            }else{
                IFilterManager.getInstance().getOtherModeFilter()
            })
        }
    }

    private fun initCountryView() {
        // With null countries the list gets no adapter and no tap handling.
        if (anchorFilterBean.countries==null) return
        val rvCountry = findViewById<RecyclerView>(R.id.rv_country)
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        //方向 主轴为水平方向，起点在左端
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        rvCountry.layoutManager = flexboxLayoutManager
        rvCountry.adapter = selectCountryAdapter
        selectCountryAdapter.updateCountries(anchorFilterBean.countries, false)
        selectCountryAdapter.setOnItemClickListener { _, _, position ->
            val countryBean = selectCountryAdapter.data[position] as FilterCountryBean
            // Type 3 and type 2 items only rebuild the list, with true and false respectively, and
            // return without selecting anything; any other type counts as a concrete country.
            if (countryBean.getCountryType() == 3) {
                selectCountryAdapter.updateCountries(anchorFilterBean.countries, true)
                return@setOnItemClickListener
            } else if (countryBean.getCountryType() == 2) {
                selectCountryAdapter.updateCountries(anchorFilterBean.countries, false)
                return@setOnItemClickListener
            }
            //选择了 具体国家时
            IFilterManager.getInstance().clearAreaSelect(mode)
            countryBean.setSelect(true)
            selectCountryAdapter.notifyDataSetChanged()
            regionAdapter.notifyDataSetChanged() //同步区域选中情况
        }
    }

    private fun initLanguageView() {
        // With null languages the list gets no adapter and no tap handling.
        if (anchorFilterBean.languages==null) return
        val rvLanguage = findViewById<RecyclerView>(R.id.rv_lang)
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        //方向 主轴为水平方向，起点在左端
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        rvLanguage.layoutManager = flexboxLayoutManager
        rvLanguage.adapter = selectLangAdapter
        selectLangAdapter.updateLanguages(anchorFilterBean.languages, false)
        selectLangAdapter.setOnItemClickListener { _, _, position ->
            val languageBean = selectLangAdapter.data[position] as FilterLanguageBean
            // Type 3 and type 2 items rebuild the list as for countries; any other type is a
            // concrete language.
            if (languageBean.getLanguageType() == 3) {
                selectLangAdapter.updateLanguages(anchorFilterBean.languages, true)
                return@setOnItemClickListener
            } else if (languageBean.getLanguageType() == 2) {
                selectLangAdapter.updateLanguages(anchorFilterBean.languages, false)
                return@setOnItemClickListener
            }
            //选择了 具体语言时
            IFilterManager.getInstance().clearLanguageSelect(mode)
            languageBean.setSelect(true)
            selectLangAdapter.notifyDataSetChanged()
        }
    }

    private fun initRegionView() {
        // With null groups the region list is never bound, yet country taps still call
        // regionAdapter.notifyDataSetChanged on the empty adapter.
        if (anchorFilterBean.groups==null) return
        val rvRegion = findViewById<RecyclerView>(R.id.rv_region)
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        //方向 主轴为水平方向，起点在左端
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        rvRegion.layoutManager = flexboxLayoutManager
        rvRegion.adapter = regionAdapter
        regionAdapter.setRegionList(anchorFilterBean.groups)
        regionAdapter.setOnItemClickListener { _, _, position ->
            //选择了 具体区域时
            IFilterManager.getInstance().clearAreaSelect(mode)
            val regionBean = regionAdapter.data[position]
            regionBean.isSelect = true
            regionAdapter.notifyDataSetChanged()
            selectCountryAdapter.notifyDataSetChanged() //同步国家选中情况
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_anchor_filter
    }

    /**
     * The lists are set up before the button listeners; initCallPriceView hides its views itself
     * when mode is not 1.
     */
    override fun initViews() {
        initRegionView()
        initCountryView()
        initLanguageView()
        initCallPriceView()
        initClickListeners()
    }


}
