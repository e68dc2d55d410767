/*
 * Fills a profile block of four relation counters and makes them clickable. bindRelationCounts
 * looks up the count texts and row containers inside the given view and installs the click
 * handlers. It then requests counts for otherUserId and appId and writes them in when they arrive.
 * Friends, following and followers rows call onRelationTypeClick with 0, 1 and 2, which stores the
 * type and posts GoFollowListEvent; the fans row opens MyFansActivity. When enableClick is false,
 * the handlers are still installed but do nothing.
 */
package com.belrivex.tami.tami.home.follow

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belrivex.tami.common.bean.GoFollowListEvent
import com.belrivex.tami.common.user.UserBaseAo
import com.belrivex.tami.tami.network.data.FansFollowCountBean
import com.vidstatus.mobile.common.service.RetrofitCallback
import app.util3.ViewUtils
import app.core.listeners.RankCallBack
import app.network.api.ApiRequests
import app.ui2.R
import app.user.RoleConfigManager
import org.greenrobot.eventbus.EventBus

/**
 * —— 点击关系类型 ——
 */
fun onRelationTypeClick(relationType: Int) {
    // The type is stored before the event is posted, so a subscriber that reads it while handling
    // the event gets the new value.
    RoleConfigManager.setRelationType(relationType)
    EventBus.getDefault().post(GoFollowListEvent())
}

fun bindRelationCounts(
    otherUserId: String,
    appId: String,
    view: View?,
    context: Context,
    enableClick: Boolean,
    rankCallBack: RankCallBack?
) {
    // A null view or a missing id gives null references. Those rows get no handler and those
    // counts are skipped, but the request is still sent.
    val tvFriends = view?.findViewById<TextView>(R.id.tv_friends)
    val tvFollowing = view?.findViewById<TextView>(R.id.tv_following)
    val tvFollowers = view?.findViewById<TextView>(R.id.tv_follower)
    val tvFans = view?.findViewById<TextView>(R.id.tv_fans)

    val llFriends = view?.findViewById<LinearLayout>(R.id.ll_friends)
    val llFollowing = view?.findViewById<LinearLayout>(R.id.ll_following)
    val llFollowers = view?.findViewById<LinearLayout>(R.id.ll_followers)
    val llFans2 = view?.findViewById<LinearLayout>(R.id.ll_fans)

    // friends
    if (llFriends != null) ViewUtils.setOnSingleClickListener(llFriends) {
        if (enableClick) onRelationTypeClick(0)
    }

    // following
    if (llFollowing != null) ViewUtils.setOnSingleClickListener(llFollowing) {
        if (enableClick) onRelationTypeClick(1)
    }

    // followers
    if (llFollowers != null) ViewUtils.setOnSingleClickListener(llFollowers) {
        if (enableClick) onRelationTypeClick(2)
    }

    // fans
    if (llFans2 != null) ViewUtils.setOnSingleClickListener(llFans2) {
        if (enableClick) {
            val intent = Intent(context, MyFansActivity::class.java)
            context.startActivity(intent)
        }
    }

    // 请求数据
    val ao = UserBaseAo().apply {
        this.userId = otherUserId
        this.appId = appId
    }

    ApiRequests.requestFansFollowCount(ao, object : RetrofitCallback<FansFollowCountBean>() {
        override fun onSuccess(data: FansFollowCountBean?) {
            data?.let {
                // Missing counts are shown as "0".
                tvFriends?.text = (it.friendsNum ?: 0).toString()
                tvFollowers?.text = (it.followersNum ?: 0).toString()
                tvFollowing?.text = (it.followingNum ?: 0).toString()
                tvFans?.text = (it.fansNum ?: 0).toString()

                // 回调给外部的等级信息
                rankCallBack?.onRanksLoaded(it.richRank, it.charmRank)
            }
        }
    })
}
