/*
 * Handles taps on a list of owned props and switches a prop between worn and not worn. A tap finds
 * the selected item in the adapter and passes it to the popup that each subclass supplies.
 * useProperty then sends a start or stop request, picked by the prop's current status. On success
 * it resets the statuses in the adapter, updates the wear button's text and background, shows a
 * toast and refreshes the list.
 */
package com.belrivex.tami.tami.store.mine

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import app.user.UserInfoUtils2
import app.ui2.R
import app.net.purchase.PurchaseApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quvideo.vivashow.library.commonutils.ToastUtils
import com.belrivex.tami.common.bean.PropDetailBean
import com.belrivex.tami.tami.store.Tami_StoreBaseFragment
import com.obnotro.app.room.purchase.data.Room_AccountAo
import com.vidstatus.mobile.common.service.RetrofitCallback

abstract class Tami_MineStoreBaseFragment : Tami_StoreBaseFragment() {

    /**
     * The tap position is not used. The target is the first item whose isSelected flag is set.
     * Nothing happens if the context is null, the activity is finishing, or no item is selected.
     */
    override fun clickItem(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        var context = mContext
        if (context != null) {
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }
            var propDetailBean: PropDetailBean? = null
            for(item in adapter.data){
                var propBean = item as PropDetailBean
                if(propBean.isSelected){
                    propDetailBean = propBean
                    break
                }
            }
            if(propDetailBean == null){
                return
            }
            showWearOrRemovePop(mContext, propDetailBean!!, adapter)
        }
    }

    open fun useProperty(propDetailBean: PropDetailBean, adapter: BaseQuickAdapter<*, *>?, tv_wear:TextView) {
        // One request object carries the prop's id, type and category plus the registered user's
        // id, and it is sent for either the stop or the start call.
        val delOrRecoverProperty = Room_AccountAo()
        delOrRecoverProperty.propId = propDetailBean.propId
        delOrRecoverProperty.propType = propDetailBean.propType
        delOrRecoverProperty.category = propDetailBean.category
        delOrRecoverProperty.userId =
            UserInfoUtils2.getRegisterBean(mContext).userInfo.userId
        //属性使用状态 1、使用中；0、未使用
        if (propDetailBean.status == 1) {
            //停止使用属性
            PurchaseApi.stopUseProperty(delOrRecoverProperty, object : RetrofitCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    // The list and button change only for a MineBaseAdapter. With any other
                    // adapter a successful call leaves the screen unchanged.
                    if(adapter is MineBaseAdapter){
                        val list = adapter.data
                        // After a stop, every item gets status 0, so no item in the list shows as
                        // worn.
                        for (item in list) {
                            item.status = 0
                        }
                        tv_wear.text = getText(R.string.str_wear)
                        tv_wear.setBackgroundResource(R.drawable.button_7c40ff_bg_24)
                        ToastUtils.show("${propDetailBean.propTitle} removed")

                        adapter.notifyDataSetChanged()
                    }
                }
            })
        } else {
            //开始使用属性
            PurchaseApi.startUseProperty(delOrRecoverProperty, object : RetrofitCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    if(adapter is MineBaseAdapter){
                        val list = adapter.data
                        // Every status is cleared before this prop is set to 1, so at most one
                        // item is marked in use. For example, statuses [1,0,0] after starting the
                        // third item become [0,0,1].
                        for (item in list) {
                            item.status = 0
                        }
                        propDetailBean.status = 1
                        tv_wear.text = getText(R.string.str_remove)
                        tv_wear.setBackgroundResource(R.drawable.shape_24r_435568)
                        ToastUtils.show("${propDetailBean.propTitle} wearing")
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * Subclasses build the popup. clickItem always passes a non-null selected bean.
     */
    abstract fun showWearOrRemovePop(
        mContext: Context?,
        propDetailBean: PropDetailBean?,
        adapter: BaseQuickAdapter<*, *>?
    )


}
