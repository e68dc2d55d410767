/*
 * Builds one scrolling barrage banner from a ComFloatBean. It inflates the layout, renders
 * barrageDesc as HTML with 16dp inline images into the text view, loads barrageImageUrl into the
 * icon, and wires the go button to onGoClick. A click may post a ComFloatEvent one second later.
 * It then enters the bean's room through RoomManager, using the activity reported by
 * ActivityTracker.
 */
package com.obnotro.app.room.room.float_screen

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.activity.ActivityTracker
import app.util3.ViewUtils
import app.room.util.R
import app.util.ImageLoader
import app.util.ScreenUtils
import app.util.ThreadUtils

import com.belrivex.tami.common.util.EasyImageGetter
import com.belrivex.tami.message.pojo.ComFloatBean
import com.obnotro.app.room.room.RoomManager
import com.obnotro.app.room.room.data.EventBusBean.ComFloatEvent
import com.obnotro.app.room.room.main.LiveRoomActivity

import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @SuppressLint("SetTextI18n")
    constructor(context: Context, bean: ComFloatBean) : this(context) {
        val view = LayoutInflater.from(context).inflate(R.layout.room_barrage_layout, null, false)
        // Only hides the view: inflation and binding still run, so the text below is loaded from
        // an empty string.
        if (bean.extraInfo?.barrageDesc == null) {
            ViewUtils.hide(this)
        }
        addView(view)
        val barrageGo = view.findViewById<ImageView>(R.id.barrage_go)
        val barrageImg = view.findViewById<ImageView>(R.id.barrage_image)
        val barrageText = view.findViewById<TextView>(R.id.barrage_text)
        EasyImageGetter.newInstance()
                .setPlaceHolder(R.drawable.daldelor_pic_place_holder)
                .setSize(ScreenUtils.dp2px(16f)).loadHtml(bean.extraInfo?.barrageDesc ?: "", barrageText)
        // Selected state is what lets a TextView run marquee scrolling when its layout asks for
        // it.
        barrageText.isSelected = true
        ImageLoader.loadUrlResized(barrageImg, bean.extraInfo?.barrageImageUrl ?: "")
        if (canJump(bean)) {
            ViewUtils.show(barrageGo)
            barrageGo.setOnClickListener {
                onGoClick(bean, it)
            }
        } else {
            ViewUtils.hide(barrageGo)
        }
    }

    private fun onGoClick(bean: ComFloatBean, view: View) {
        // A type of 0 posts nothing. Any other type schedules a ComFloatEvent with type and
        // gameType. That event fires even if one of the early returns below skips the room jump.
        if (bean.type != 0) {
            ThreadUtils.postDelayed({
                postFloatEvent(bean)
            }, 1000)
        }
        // With no tracked activity nothing below runs, though a delayed event already scheduled
        // still fires.
        val libActivity = ActivityTracker.getInstance().currentActivity ?: return
        // Second "_"-separated part of cname, 1 when it is missing or not a number
        val gender = try {
            // For example "x_2" gives 2, while "x" or "x_a" throws and falls back to 1.
            bean.cname.split("_".toRegex()).toTypedArray()[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }

        // Already in LiveRoomActivity on this same room, so re-entering is skipped.
        if (libActivity is LiveRoomActivity && TextUtils.equals(bean.roomId, RoomManager.getInstance().currentRoomId)) {
            return
        }
        if (TextUtils.isEmpty(bean.roomId)) {
            return
        }
        // The entry position is set to 0 before entering. needPassword counts as true only when it
        // equals 1.
        RoomManager.getInstance().setEnterFromPos(0)
        RoomManager.getInstance().enterRoomWithUser(libActivity, "", bean.roomId, gender, bean.needPassword == 1)
    }

    private fun postFloatEvent(bean: ComFloatBean) {
        EventBus.getDefault().post(ComFloatEvent(bean.type, bean.gameType))
    }

    private fun canJump(bean: ComFloatBean): Boolean {
        return true
    }

    fun release() {

    }
}
