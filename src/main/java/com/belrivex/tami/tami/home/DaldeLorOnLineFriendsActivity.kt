/*
 * Shows the current user's online friends and lets them open a friend's room or profile. initData
 * binds the swipe-to-refresh layout and the recycler view to one lazily created adapter, wires the
 * back and find buttons, then calls loadFriends once. loadFriends fetches the list for the current
 * user ID and puts it into the adapter, and each pull-to-refresh calls it again. Tapping a row
 * goes through onItemClick, which either enters the friend's room or opens their personal page.
 */
package com.belrivex.tami.tami.home

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quvideo.vivashow.library.commonutils.ToastUtils
import com.belrivex.service.room.RoomService
import com.belrivex.tami.common.base.BaseActivity
import com.belrivex.tami.common.user.UserBaseAo
import com.belrivex.tami.tami.ActivityMgr
import com.belrivex.tami.tami.helper.HomeHelper
import com.belrivex.tami.tami.network.data.FindsFriendBean
import com.vidstatus.mobile.common.service.RetrofitCallback

import app.network.api.ApiRequests
import app.service.ServiceLocator
import app.ui2.R
import app.user.UserInfoUtils2
import app.common.ClickUtils
class DaldeLorOnLineFriendsActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {
    private var srf: SwipeRefreshLayout? = null
    private var rv: RecyclerView? = null
    var pageNo = 1

    /**
     * Created on first use in initData, so every reload fills the same adapter instance.
     */
    private val mAdapter by lazy { DaldeLorOnlineFriendsAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_firends
    }

    override fun initData() {
        super.initData()

        srf = findViewById(R.id.srf)
        rv = findViewById(R.id.rv)
        rv?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter

            mAdapter.onItemClickListener = this
        }

        srf?.let {
            it.setColorSchemeColors(Color.parseColor("#D35AFF"))
            it.setOnRefreshListener { loadFriends() }
        }

        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_find)!!.setOnClickListener {
            HomeHelper.joinRoom(this, "0")
        }

        loadFriends()
    }

    private fun loadFriends() {
        val ao = UserBaseAo()
        ao.userId = UserInfoUtils2.getUserIdString()
        ApiRequests.requestOnlineFriends(ao,
            object : RetrofitCallback<List<FindsFriendBean>>() {
                override fun onSuccess(res: List<FindsFriendBean>?) {
                    // A null or empty response leaves the rows already on screen in place instead
                    // of clearing them.
                    if (!res.isNullOrEmpty()) {
                        mAdapter.setNewData(res)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    ToastUtils.show(msg ?: "")
                }

                override fun onFinish() {
                    super.onFinish()
                    // Turns off the spinner that a pull-to-refresh started.
                    srf?.isRefreshing = false
                }
            }
        )
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps that fall inside the fast-click window are dropped, so one burst of taps opens only
        // one screen.
        if (ClickUtils.isFastClick()) return

        val item: FindsFriendBean = mAdapter.data[position]
        // Only a positive roomId counts as a live room, so a null or 0 roomId opens the profile
        // page instead. The password flag is true only when needPassword is exactly "1".
        if (item.roomId != null && item.roomId!! > 0) {
            val roomService = ServiceLocator.getService(RoomService::class.java)
            roomService.enterRoom(
                context as Activity, item.roomId.toString(),
                item.streamType, item.needPassword == "1"
            )
        } else {
            ActivityMgr.startPersonal(context, item.userId, false, item.appId, "OnLineFriends")
        }
    }
}
