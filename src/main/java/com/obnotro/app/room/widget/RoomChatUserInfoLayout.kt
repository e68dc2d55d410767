/*
 * Shows the sender header of a room chat row: avatar, name, rank, identity, new-user or new-charge
 * icon, level, fans badge and a row of badge images. Child views are looked up once in init.
 * bindData is then called for each message from a BaseViewHolder adapter, so it resets visibility
 * on every call and a reused layout does not keep the previous sender's state. Badge ImageViews
 * are created per message and recorded in badgeViewList, which lets clearBadges remove exactly
 * those from rootFlex before renderBadges adds the next set. Tapping a badge opens the badge
 * screen for the sender through IBadgeService.
 */
package com.obnotro.app.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.util3.ViewUtils
import app.room.util.R
import app.service.ServiceLocator
import app.util.ImageLoader
import app.util.RtlLayoutUtils
import app.util.ScreenUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.belrivex.tami.common.bean.PropDetailBean
import com.belrivex.tami.common.widget.FansBadgeView
import com.belrivex.tami.common.widget.UserLevelView
import com.belrivex.tami.message.pojo.ChatResMessage
import com.obnotro.app.room.room.RoomManager
import com.obnotro.app.room.room.data.ChatResMessageMultiItem
import com.obnotro.app.room.room.rank.RoomRankView
import com.obnotro.service.badge.IBadgeService

@SuppressLint("ViewConstructor")
class RoomChatUserInfoLayout @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {
    /**
     * Badge views added to rootFlex for the current message, removed on the next bind
     */
    private val badgeViewList = mutableListOf<ImageView>()
    private val rootFlex: FlexboxLayout
    private val userAvatar: ImageView
    private val userLevel: UserLevelView
    private val userFans: FansBadgeView
    private val userOwner: RoomUserIdentificationLayout
    private val userName: TextView
    private val userNew: ImageView
    private val userNewCharge: ImageView
    private val roomRankView: RoomRankView

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.room_chat_user_info_layout, null, false)
        addView(view)
        rootFlex = view.findViewById(R.id.root_flex)
        userAvatar = view.findViewById(R.id.user_chat_avatar)
        userLevel = view.findViewById(R.id.user_level)
        userFans = view.findViewById(R.id.user_fans_level)
        userOwner = view.findViewById(R.id.user_owner)
        userName = view.findViewById(R.id.user_name)
        userNew = view.findViewById(R.id.user_new_icon)
        userNewCharge = view.findViewById(R.id.user_new_charge)
        roomRankView = view.findViewById(R.id.room_rank_view)
    }

    private fun renderBadges(message: ChatResMessage) {
        clearBadges()
        // A null badge list leaves the row empty, because the old badges were already cleared
        // above.
        message.badges?.apply {
            forEach {
                val badgeImg = ImageView(mContext)
                badgeImg.tag = "BadgeTag"
                ImageLoader.loadUrlResized(badgeImg, it.imgUrl)
                rootFlex.addView(badgeImg)
                // The cast holds because adding the view to a FlexboxLayout gives it
                // FlexboxLayout.LayoutParams. That is why the size is set after addView.
                val layoutParams = badgeImg.layoutParams as FlexboxLayout.LayoutParams
                layoutParams.width = ScreenUtils.dp2px(18f)
                layoutParams.height = ScreenUtils.dp2px(18f)
                badgeImg.layoutParams = layoutParams
                // The listener captures the message bound at this call, so each badge opens the
                // sender it was rendered for.
                badgeImg.setOnClickListener { v ->
                    onBadgeClick(message, this@RoomChatUserInfoLayout, v)
                }
                badgeViewList.add(badgeImg)
            }
        }
    }

    private fun onBadgeClick(chatResMessage: ChatResMessage, layout: RoomChatUserInfoLayout, it: View?) {
        // senderUserId is preferred and userId is the fallback. If the id or senderAppId is still
        // null, nothing opens.
        var userId = chatResMessage.senderUserId
        if (userId == null) {
            userId = chatResMessage.userId
        }
        val userAppId = chatResMessage.senderAppId
        if (userId == null || userAppId == null) {
            return
        }
        ServiceLocator.getService(IBadgeService::class.java).openBadgeActivity(layout.mContext, userId, userAppId)
    }

    /**
     * Each honor image is 61x12dp and offset by 65dp times its index from the leading edge,
     * leaving a 4dp gap; index 2 gets a 130dp margin. In RTL the offset goes in the right margin
     * instead. Any Throwable stops the loop silently, keeping the images already added.
     */
    private fun renderHonors(honors: List<PropDetailBean>, layout: RelativeLayout) {
        try {
            layout.removeAllViews()
            for (i in 0 until honors.size) {
                val badgeImg = ImageView(mContext)
                layout.addView(badgeImg)
                val layoutParams = badgeImg.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = ScreenUtils.dp2px(61f)
                layoutParams.height = ScreenUtils.dp2px(12f)
                if (!RtlLayoutUtils.isRtlLayout(mContext))
                    layoutParams.setMargins(ScreenUtils.dp2px(65f) * i, 0, 0, 0)
                else
                    layoutParams.setMargins(0, 0, ScreenUtils.dp2px(65f) * i, 0)
                badgeImg.layoutParams = layoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_START)
                ImageLoader.loadUrlResized(badgeImg, honors[i].propUrl)
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * A failed removal is ignored, and the list is cleared either way so stale views are never
     * removed twice.
     */
    private fun clearBadges() {
        badgeViewList.forEach {
            try {
                rootFlex.removeView(it)
            } catch (e: Throwable) {

            }
        }
        badgeViewList.clear()
    }

    fun bindData(chatResMessageMultiItem: ChatResMessageMultiItem, helper: BaseViewHolder) {
        val chatResMessage = chatResMessageMultiItem.chatResMessage
        // A null message binds nothing, so the views keep whatever the previous bind set.
        if (chatResMessage != null) {
            // These registrations route avatar click and long click to the adapter's child
            // listeners.
            helper.addOnClickListener(R.id.user_chat_avatar)
            helper.addOnLongClickListener(R.id.user_chat_avatar)
            ImageLoader.loadCircleUrl(userAvatar, chatResMessage.avater)
            // Falls back from userName to nickName, then to an empty string.
            userName.text = chatResMessage.userName ?: chatResMessage.nickName ?: ""
            roomRankView.setRoomRank(RoomManager.getInstance().roomData.getRankDataByUserId(chatResMessage.userId))
            userOwner.setIdentification(chatResMessage.identification)
            // newCharge takes precedence: when both flags are true only the charge icon shows.
            ViewUtils.setVisibleOrGone(userNewCharge, chatResMessage.newCharge)
            ViewUtils.setVisibleOrGone(userNew, !chatResMessage.newCharge && chatResMessage.newUser)
            // Both are hidden first so that each branch only needs to show what applies.
            ViewUtils.hide(userFans)
            ViewUtils.hide(userLevel)
            // Anchors show the charm level only when it is above 0 and never show the fans badge.
            // Other users show their grade when above 0 and always show the fans badge.
            if (chatResMessage.anchor) {
                if (chatResMessage.charmLevel > 0) {
                    ViewUtils.show(userLevel)
                    userLevel.setCharmLevel(chatResMessage.charmLevel)
                }
            } else {
                if (chatResMessage.userGrade > 0) {
                    ViewUtils.show(userLevel)
                    userLevel.setUserLevel(chatResMessage.userGrade)
                }
                ViewUtils.show(userFans)
                userFans.setFansLevel(chatResMessage.fansLevel, chatResMessage.fansTitle)
            }

            renderBadges(chatResMessage)
        }
    }

    fun release() {
    }
}
