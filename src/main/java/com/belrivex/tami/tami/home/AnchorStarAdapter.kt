/*
 * Binds a grid of anchor cards, plus a full-width "no users" tip row, from TamiRoomBean items, and
 * routes a tap on a card to a room, a profile page or a video pager. The bean's itemType picks the
 * layout, and the span lookup makes every non-card row fill the whole row. A full bind in convert
 * sets the example badge and the top-left label first. It then lets updateInRoomState override
 * them from RuntimeState.anchorStatusMap, and writes the online text only if the label is still
 * visible. Payload binds refresh just the in-room state or the online status. Both kinds of bind
 * read the shared RuntimeState session version and the VIP flag.
 */
package com.belrivex.tami.tami.home

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.belrivex.service.data.EventBusBaseData
import com.belrivex.service.room.RoomService
import com.belrivex.tami.common.bean.AnchorInRoomStatus
import com.belrivex.tami.common.widget.CamdyImageView
import com.belrivex.tami.tami.ActivityMgr
import com.belrivex.tami.tami.home.data.QueryStatusListBean
import com.belrivex.tami.tami.home.data.TamiRoomBean
import app.service.ServiceLocator
import app.activity.ActivityTracker
import app.effect.EffectRenderer
import app.user.RuntimeState
import app.user.UserInfoUtils2
import app.util.ImageLoader
import app.util.EntryRoomLimiter
import app.core.module.home.R

/**
 * 明星主播适配器
 * sessionVersion 为 2 时，根据主播所在房间状态显示 "In Party"/"In Live" 标签
 */
class AnchorStarAdapter : BaseMultiItemQuickAdapter<TamiRoomBean, BaseViewHolder>(null) {

    init {
        // 10001: 主播卡片, 10003: 筛选无结果提示
        addItemType(10001, R.layout.item_anchor_popular_list)
        addItemType(10003, R.layout.item_anchcor_filter_tips)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager

        // Only a GridLayoutManager gets the lookup; with spanCount 2, a 10001 card takes 1 column
        // and any other view type takes both.
        if (layoutManager is GridLayoutManager) {
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    return when (type) {
                        10001 -> 1
                        else -> layoutManager.spanCount // 其他所有类型占满所有列
                    }
                }
            })
        }
    }


    override fun convert(helper: BaseViewHolder, bean: TamiRoomBean?) {
        // A null bean binds nothing, so a recycled holder keeps whatever the previous item put in
        // its views.
        bean ?: return

        //没有用户
        if (bean.itemType == 10003) {
            var textView = helper.getView<TextView>(R.id.no_users)
            //只是第1项置顶展示
            if (0 != helper.adapterPosition) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
            }
            return
        }

        //示例/字样
        val iv_example_host = helper.getView<ImageView>(R.id.iv_example_host)
        //主播头像
        ImageLoader.loadRoundedUrlWithDp(
            helper.getView(R.id.iv_head_pic),
            bean.headImg,
            16
        )
        //name
        helper.setText(R.id.tv_name, bean.nickName ?: "")
        //age
        helper.setText(R.id.tv_age, "${bean.age}")

        //小头像
        val ivHeadSmall = helper.getView<ImageView>(R.id.iv_head_small)
        // Without a video URL only the cover is shown and the ring overlay ends up GONE; with one,
        // the overlay is shown and gets the ring drawable.
        if (bean.videoUrl.isNullOrEmpty()) {
            helper.getView<View>(R.id.iv_simpleview).visibility = View.INVISIBLE
            ImageLoader.loadUrlWithPlaceholder(
                ivHeadSmall, bean.cover, R.drawable.iv_head_samll_round
            )
            helper.getView<View>(R.id.iv_simpleview).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.iv_simpleview).visibility = View.VISIBLE
            ImageLoader.loadUrlWithPlaceholder(
                ivHeadSmall, bean.cover, R.drawable.iv_head_samll_round
            )
            ImageLoader.loadFrescoResource(
                R.drawable.iv_head_quan_small,
                helper.getView<SimpleDraweeView>(R.id.iv_simpleview)
            )
        }

        // 是不是se
        val ivXiaohuojian = helper.getView<SimpleDraweeView>(R.id.iv_xiaohuojian)
        // The rocket resource is loaded on every bind; only the isSuperAnchor check below decides
        // whether it and its background are seen.
        ImageLoader.loadFrescoResource(R.drawable.iv_xiaohuojian_new, ivXiaohuojian)
        val viewSEBG = helper.getView<View>(R.id.view_se_bg)
        if (bean.isSuperAnchor) {
            ivXiaohuojian.visibility = View.VISIBLE
            viewSEBG.visibility = View.VISIBLE
        } else {
            viewSEBG.visibility = View.GONE
            ivXiaohuojian.visibility = View.GONE
        }

        helper.getView<View>(R.id.ll_parent_online).visibility = View.GONE

        //收益
        val income = bean.income
        // The test is strictly greater, so exactly 1000 prints "1000"; for an integer income, 2500
        // prints "2K" because the division truncates.
        if (income > 1000) {
            helper.setText(R.id.tv_coins, "${income / 1000}K")
        } else {
            helper.setText(R.id.tv_coins, "$income")
        }


        //价格
        helper.setText(R.id.tv_link_price, bean.price + "/min")
        val feature = "Star"
        // The call button shows the free-call artwork when the bean's call strategy for the "Star"
        // feature grants a free card to this uid.
        if (bean.getFreeCardByCallStrategy(feature, bean.uid)) {
            helper.setImageResource(
                R.id.iv_call,
                R.drawable.iv_popular_bottom_right_freecall
            )
        } else {
            helper.setImageResource(
                R.id.iv_call,
                R.drawable.iv_popular_bottom_right
            )
        }

        //跳转
        val llParent = helper.getView<View>(R.id.ll_parent)
        // The listener is reset on every bind so it captures the current bean rather than one from
        // an earlier use of this holder.
        llParent.setOnClickListener { v -> onCardClick(bean, this, v) }

        //明星主播
        val tvTopLeftIcon = helper.getView<View>(R.id.ll_top_left)
        // starFlag 0 shows the top-left status label and hides the example badge, and any other
        // value does the reverse. Both visibilities must be set here, before updateInRoomState
        // reads the badge and before the online block reads the label.
        tvTopLeftIcon.visibility = if (bean.starFlag == 0) View.VISIBLE else View.GONE
        iv_example_host.visibility = if (bean.starFlag == 0) View.GONE else View.VISIBLE

        //没有会员
        if (!UserInfoUtils2.isVip()) {
            // Non-VIP users see neither the per-minute price nor the bottom-left view.
            helper.getView<View>(R.id.tv_link_price).visibility = View.GONE
            helper.getView<View>(R.id.tv_bean_bottom_left).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_link_price).visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_bean_bottom_left).visibility = View.VISIBLE
        }

        //非会员统一按在线状态显示
        if (!UserInfoUtils2.isVip()) {
            // This writes into the bean itself, so the list data keeps status 0 and a later full
            // bind shows "online" whatever the server sent.
            bean.status = 0
        }

        //更新在房间内状态
        if (RuntimeState.sessionVersion == 2) {

            EffectRenderer.loadResourceInto(
                R.drawable.icon_in_party,
                helper.getView<CamdyImageView>(R.id.iv_in_party)
            )

            // An id missing from the map yields null, which updateInRoomState treats the same as
            // an anchor not in any room.
            updateInRoomState(helper, RuntimeState.anchorStatusMap[bean.id])
        } else {
            updateInRoomState(helper, null)
        }

        //更新在线状态
        if (tvTopLeftIcon.visibility == View.VISIBLE) {
            when (bean.status) {
                0 -> {
                    helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_online))
                    helper.getView<View>(R.id.iv_dot_state)
                        .setBackgroundResource(R.drawable.online_dot)
                }

                1 -> {
                    helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_busy))
                    helper.getView<View>(R.id.iv_dot_state)
                        .setBackgroundResource(R.drawable.online_dot_busy)
                }

                2 -> {
                    helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_offline))
                    helper.getView<View>(R.id.iv_dot_state)
                        .setBackgroundResource(R.drawable.online_dot_off)
                }

                4 -> {
                    helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_live))
                    helper.getView<View>(R.id.iv_dot_state)
                        .setBackgroundResource(R.drawable.online_dot)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the call goes to the normal bind, which ends in convert.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Only the first payload is read; any further payloads in the list are ignored.
        val data = getData()[position] as TamiRoomBean
        // A payload that is not a String throws a ClassCastException at this cast.
        val payload = payloads[0] as String?

        if (payload == EventBusBaseData.ANCHOR_INROOM_STATUS_CHANGE) { //更新是否在房间内
            if (RuntimeState.sessionVersion == 2) {
                updateInRoomState(holder, RuntimeState.anchorStatusMap[data.id])
            }
        } else { //更新在线状态
            // Any payload other than the in-room constant is parsed as a status number. "1"
            // becomes busy, null becomes 2 (offline), and a non-numeric string throws
            // NumberFormatException.
            data.status = payload?.toInt() ?: 2
            if (!UserInfoUtils2.isVip()) {
                data.status = 0
            }
            // Unlike convert, this path writes the online label whether or not ll_top_left is
            // visible; updateOnlineStatus reads the status just stored on the bean.
            updateOnlineStatus(holder, data, data.status)
        }
    }


    /**
     * 在房间内状态更新
     */
    private fun updateInRoomState(helper: BaseViewHolder, status: AnchorInRoomStatus?) {
        // A null status and a password-protected room ("1") both show no In Party/In Live marker.
        // The top-left label comes back unless the example badge is visible.
        if (status == null || TextUtils.equals(status.needPassword, "1")) {
            //不显示 In Party/In Live, 非示例主播显示左上角标签
            helper.getView<View>(R.id.ll_top_left).visibility =
                if (helper.getView<View>(R.id.iv_example_host).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            helper.getView<View>(R.id.iv_call).visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_in_live).visibility = View.GONE
            helper.getView<View>(R.id.iv_in_live).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the party view's space in the layout, so the card
            // does not shift when it appears.
            helper.getView<View>(R.id.ll_in_party).visibility = View.INVISIBLE
        } else {
            // A live room shows the live text and icon; any other in-room state shows the party
            // view instead.
            if (status.isLive()) {
                helper.getView<View>(R.id.ll_in_party).visibility = View.INVISIBLE
                helper.getView<View>(R.id.tv_in_live).visibility = View.VISIBLE
                helper.getView<View>(R.id.iv_in_live).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.ll_in_party).visibility = View.VISIBLE
                helper.getView<View>(R.id.tv_in_live).visibility = View.GONE
                helper.getView<View>(R.id.iv_in_live).visibility = View.GONE
            }
            // In every open-room state the top-left label is hidden, which also stops convert from
            // writing the online text.
            helper.getView<View>(R.id.ll_top_left).visibility = View.GONE
            helper.getView<View>(R.id.iv_call).visibility = View.VISIBLE
        }
    }

    /**
     * 更新在线状态
     */
    private fun updateOnlineStatus(helper: BaseViewHolder, bean: TamiRoomBean, status: Int) {
        val feature = "Star"
        // Statuses 0 and 4 recompute the call icon from the free-card strategy. For 1 and 2 the
        // icon stays as it was, and other values change nothing.
        when (bean.status) {
            0 -> {
                helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_online))
                helper.getView<View>(R.id.iv_dot_state)
                    .setBackgroundResource(R.drawable.online_dot)
                if (bean.getFreeCardByCallStrategy(
                        feature,
                        bean.uid
                    )
                ) {
                    helper.setImageResource(
                        R.id.iv_call,
                        R.drawable.iv_popular_bottom_right_freecall
                    )
                } else {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right)
                }
            }

            1 -> {
                helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_busy))
                helper.getView<View>(R.id.iv_dot_state)
                    .setBackgroundResource(R.drawable.online_dot_busy)

            }

            4 -> {
                helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_live))
                helper.getView<View>(R.id.iv_dot_state)
                    .setBackgroundResource(R.drawable.online_dot)
                if (bean.getFreeCardByCallStrategy(feature, bean.uid)) {
                    helper.setImageResource(
                        R.id.iv_call,
                        R.drawable.iv_popular_bottom_right_freecall
                    )
                } else {
                    helper.setImageResource(R.id.iv_call, R.drawable.iv_popular_bottom_right)
                }
            }

            2 -> {
                helper.setText(R.id.tv_online, mContext.resources.getString(R.string.str_offline))
                helper.getView<View>(R.id.iv_dot_state)
                    .setBackgroundResource(R.drawable.online_dot_off)
            }
        }
    }

    /**
     * 点击卡片
     */
    private fun onCardClick(bean: TamiRoomBean, adapter: AnchorStarAdapter, v: View) {
        // Entering a room is tried only in session version 2 and only for anchors present in the
        // status map.
        if (RuntimeState.sessionVersion == 2
            && RuntimeState.anchorStatusMap.containsKey(bean.id)
        ) {
            val status = RuntimeState.anchorStatusMap[bean.id]
            // The room is entered only if the room id is non-empty, EntryRoomLimiter allows that
            // room and no password is needed. Failing any check falls through to the profile or
            // video path.
            if (status != null
                && !TextUtils.isEmpty(status.roomId)
                && EntryRoomLimiter.canEnterRoom(status.roomId)
                && !TextUtils.equals(status.needPassword, "1")
            ) {
                val roomService: RoomService = ServiceLocator.getService(RoomService::class.java)
                // The context must be an Activity or this cast throws. The last argument is always
                // false here, because needPassword "1" was excluded above.
                roomService.enterRoom(adapter.mContext as Activity, status.roomId, 1, status.needPassword == "1")
                return
            }
        }
        // Anchors without a video open the personal page, tagged with the source "Star".
        if (TextUtils.isEmpty(bean.videoUrl)) {
            ActivityMgr.startPersonal(adapter.mContext, bean.userId, false, bean.appId, "Star")
        } else {
            // The pager receives the same bean twice: as the current item and as the only entry of
            // a one-item list, both serialized to JSON with Gson. Its uid comes from vsId, not
            // from the bean's uid.
            val queryStatusListBean = QueryStatusListBean()
            queryStatusListBean.userId = bean.userId
            queryStatusListBean.uid = bean.vsId
            queryStatusListBean.headImg = bean.cover
            queryStatusListBean.appId = bean.appId

            val dateList = ArrayList<QueryStatusListBean>()
            dateList.add(queryStatusListBean)

            // The intent is built on ActivityTracker's current activity rather than the adapter's
            // context, and the same activity starts it.
            val intent =
                Intent(
                    ActivityTracker.getInstance().currentActivity,
                    VideoViewPagerActivity::class.java
                )
            intent.putExtra("nowItem", Gson().toJson(queryStatusListBean))
            intent.putExtra("list", Gson().toJson(dateList))
            ActivityTracker.getInstance().currentActivity.startActivity(intent)

            // draftText is set only on the video path, after the pager has been started.
            RuntimeState.draftText = "AnchorStarFragment"
        }
    }
}
