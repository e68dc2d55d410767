/*
 * Shows a dialog telling the user they were removed from a room, filled from a KickedRoom record.
 * getLayoutId names the layout, and initViews binds the operator's name, ID, role icon, avatar and
 * reason into it. Tapping the got-it view closes the dialog, then notifies the ClickListener.
 */
package com.obnotro.app.room.room

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.tami.ui.BaseDialog
import app.util.ImageLoader
import app.room.util.R
import com.belrivex.tami.message.pojo.KickedRoom

class KickOutDialog(cotext: Context, val kitoutBean: KickedRoom, var clickListener: ClickListener) : BaseDialog(cotext) {

    /**
     * Each lookup runs on first access, so these views should only be read once the content view
     * exists.
     */
    val tv_name: TextView by lazy { findViewById<TextView>(R.id.tv_name) }
    val iv_head: ImageView by lazy { findViewById<ImageView>(R.id.iv_head) }
    val tv_id: TextView by lazy { findViewById<TextView>(R.id.tv_id) }
    val tv_gotit: TextView by lazy { findViewById<TextView>(R.id.tv_gotit) }
    val iv_state: ImageView by lazy { findViewById<ImageView>(R.id.iv_person_state) }
    val tv_reason: TextView by lazy { findViewById<TextView>(R.id.tv_reason) }

    /**
     * Dismissing first means the listener runs with the dialog already closed.
     */
    private fun onGotItClick(view: View) {
        dismiss()
        clickListener.onClick()
    }

    override fun initViews() {
        tv_gotit.setOnClickListener(this::onGotItClick)
        tv_name.setText(kitoutBean.operatorNickName)
        // With no display ID, tv_id keeps whatever text the layout gives it.
        if (kitoutBean.operatorDisplayId != null) {
            tv_id.setText("ID:" + kitoutBean.operatorDisplayId)
        }
        // No operator means the system kicked the user; identity 2 is the room master
        when (kitoutBean.operatorIdentity) {
            2 -> {
                iv_state.setImageResource(R.drawable.iv_room_out_master)
            }
            null -> {
                iv_state.setImageResource(R.drawable.iv_room_out_system)
            }
            else -> {
                // Any other identity value, such as 1, gets the generic icon.
                iv_state.setImageResource(R.drawable.iv_room_out_other)
            }
        }
        val operatorHeadImg = kitoutBean.operatorHeadImg
        if (operatorHeadImg != null) {
            ImageLoader.loadUrlResized(iv_head, operatorHeadImg)
        }
        // A null or empty reason leaves tv_reason untouched; otherwise the reason is formatted
        // into the string resource.
        if (!TextUtils.isEmpty(kitoutBean.reason)) {
            tv_reason.setText(context.getString(R.string.str_kicout_reason, kitoutBean.reason))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_kickout
    }

    interface ClickListener {
        fun onClick()
    }
}
