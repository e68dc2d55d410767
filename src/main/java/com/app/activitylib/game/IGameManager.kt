/*
 * Keeps one shared pair of in-room game overlays, a full game view and a smaller placeholder view,
 * and moves them between activities' content frames. Activity beans fetched once into
 * gameInfoBeanList supply the parameters that showGame uses to build the views, matched by
 * category and by the subCategory in each bean's JSON paramConfig. attachToActivity stores the
 * activity's content frame as the container, and later adds go into it. detachFromActivity drops
 * that container only if it is the same frame. toggleGameView and refreshVisibility swap which of
 * the two views is visible.
 */
package com.app.activitylib.game

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.activity.api.GameRequests
import app.activity.game.params.GameParamsKt.parseGameParams
import app.base.AppContext
import app.user.RuntimeState
import app.user.UserInfoUtils2
import app.util3.ViewUtils
import app.service.ServiceLocator
import com.app.activitylib.game.view.RoomGameTempView
import com.app.activitylib.game.view.RoomGameView
import com.app.activitylib.luckybox.bean.ActivityBean
import com.belrivex.service.room.RoomService
import com.vidstatus.mobile.common.service.RetrofitCallback
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * @description 游戏控制器
 */
class IGameManager private constructor() {
    private var roomGameView: RoomGameView? = null
    private var roomGameTempView: RoomGameTempView? = null

    /**
     * Held weakly so that a destroyed activity's frame can be collected while the singleton lives
     * on.
     */
    private var mContainer: WeakReference<FrameLayout>? = null

    /**
     * Starts empty and is filled only by the success callback in fetchActivityList; while it is
     * empty, findGameParams starts a fetch.
     */
    val gameInfoBeanList: MutableList<ActivityBean> = mutableListOf()

    fun getFilteredActivities(): List<ActivityBean> {
        val filteredList = mutableListOf<ActivityBean>()
        gameInfoBeanList.forEach {
            if (it.category == 8 || it.category == 100 || it.category == 101) {
                // Clears the selection flag on the shared bean itself, so the change is also seen
                // through gameInfoBeanList.
                it.select = false
                filteredList.add(it)
            }
        }
        return filteredList
    }

    fun attachToActivity(activity: Activity) {
        val contentLayout = findContentLayout(activity)
        attachGameViews(contentLayout)
    }

    fun detachFromActivity(activity: Activity) {
        val contentLayout = findContentLayout(activity)
        detachGameViews(contentLayout)
    }

    private fun findContentLayout(activity: Activity?): FrameLayout? {
        if (activity == null) return null
        return try {
            // A content view that is not a FrameLayout makes the cast throw; the catch turns that
            // into null, and attach or detach then leave the views alone.
            activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun addViewToContainer(view: View) {
        if (getContainer() == null) {
            return
        }
        // A view already in the container is removed and re-added, which puts it last so it is
        // drawn above its siblings.
        if (view.parent == getContainer()) {
            (view.parent as ViewGroup).removeView(view)
        }
        getContainer()?.addView(view)
    }

    private fun getContainer(): FrameLayout? {
        return mContainer?.get()
    }

    private fun findGameParams(subType: Int): GameParamsBean? {
        if (gameInfoBeanList.isEmpty()) {
            // The fetch is asynchronous, so this call still returns null and the first showGame
            // after start-up shows nothing.
            fetchActivityList()
            return null
        }
        gameInfoBeanList.forEach {
            if (it.category == 100 || it.category == 8 || it.category == 101) {
                val p = it.paramConfig
                if (p != null) {
                    val jsonObject = JSONObject(p)
                    // For example, gameType 3 matches a bean whose paramConfig holds subCategory
                    // 3; a missing key reads as 0.
                    if (subType == jsonObject.optInt("subCategory")) {
                        return parseGameParams(p)
                    }
                }
            }
        }
        return null
    }

    private fun attachGameViews(contentLayout: FrameLayout?) {
        // 未登录状态不显示任何内容
        if (!UserInfoUtils2.hasUserId(AppContext.getContext())) {
            releaseGameViews()
            return
        }

        if (contentLayout == null) return
        // The container is stored even when no game view exists yet, so that showGame can add
        // views here later.
        mContainer = WeakReference(contentLayout)
        val roomView = roomGameView ?: return
        val parentView = roomView.parent
        // A view already in this frame needs no move; otherwise each view is taken from its old
        // parent first, because a view can have only one parent.
        if (parentView == contentLayout) return
        roomGameView?.parent?.let {
            (it as ViewGroup).removeView(roomGameView)
        }
        mContainer?.get()?.addView(roomGameView)


        roomGameTempView?.parent?.let {
            (it as ViewGroup).removeView(roomGameTempView)
        }
        mContainer?.get()?.addView(roomGameTempView)
    }

    private fun detachGameViews(contentLayout: FrameLayout?) {
        if (roomGameView != null && contentLayout != null && ViewCompat.isAttachedToWindow(roomGameView!!)) {
            contentLayout.removeView(roomGameView)
        }
        if (roomGameTempView != null && contentLayout != null && ViewCompat.isAttachedToWindow(roomGameTempView!!)) {
            contentLayout.removeView(roomGameTempView)
        }
        // Forgets the container only if it is the frame being detached, so leaving an older
        // activity after a newer one has attached keeps the newer container.
        if (getContainer() == contentLayout) {
            mContainer = null
        }
    }

    fun showGame(gameType: Int) {
        val tempBean = findGameParams(gameType) ?: return
        roomGameView?.let {
            val gameParamsBean = it.getGameParamsBean()
            // The same game again only brings the full view back; a different game tears down both
            // views so they are rebuilt with the new parameters.
            if (gameParamsBean != null && gameParamsBean.subCategory == tempBean.subCategory) {
                toggleGameView()
                return
            }
            releaseGameViews()
        }
        synchronized(this@IGameManager) {
            if (roomGameView == null) {
                // The views are built with the application context rather than an activity, so
                // they can move between activities' frames.
                roomGameView = RoomGameView(AppContext.getContext(), tempBean)
            }
            if (roomGameTempView == null) {
                roomGameTempView = RoomGameTempView(AppContext.getContext(), tempBean)
            }
            roomGameView?.let { addViewToContainer(it) }
            roomGameTempView?.let {
                addViewToContainer(it)
                // The placeholder's hand-up action brings the full game view back.
                it.setOnHandUpListener {
                    toggleGameView()
                }
            }
        }
    }

    fun refreshVisibility() {
        // A visible full view leaves things as they are; otherwise the placeholder is shown in
        // place of the hidden full view.
        if (roomGameView?.let { ViewUtils.isVisible(it) } == true) return
        roomGameView?.let { ViewUtils.hide(it) }
        roomGameTempView?.let { ViewUtils.show(it) }
    }

    fun getCurrentRoomId(): String {
        val roomId = ServiceLocator.getService(RoomService::class.java).curRoomId()
        return if (TextUtils.isEmpty(roomId)) {
            // With no current room id, the result depends on RuntimeState.isRoomOwner: the owner
            // gets "1" and anyone else gets "2".
            if (RuntimeState.isRoomOwner) "1" else "2"
        } else {
            roomId
        }
    }

    fun fetchActivityList() {
        // Sends the request only while the list is empty; a null result leaves the list unchanged.
        if (gameInfoBeanList.isNotEmpty()) return
        GameRequests.queryActivityCategories(object : RetrofitCallback<List<ActivityBean>>() {
            override fun onSuccess(data: List<ActivityBean>?) {
                data?.let {
                    gameInfoBeanList.clear()
                    gameInfoBeanList.addAll(it)
                }
            }
        })
    }

    /* 刷新roomId */
    fun refreshRoomId() {
        roomGameView?.setRoomId(getCurrentRoomId())
    }


    fun releaseGameViews() {
        roomGameView?.let {
            if (ViewCompat.isAttachedToWindow(it) && getContainer() != null) {
                getContainer()?.removeView(it)
            }
            // Only the full game view gets release(); the placeholder is just detached.
            it.release()
        }
        roomGameTempView?.let {
            if (ViewCompat.isAttachedToWindow(it) && getContainer() != null) {
                getContainer()?.removeView(it)
            }
        }
        roomGameView = null
        roomGameTempView = null
    }

    fun toggleGameView() {
        // Returns if the full view is already visible; otherwise shows it and hides the
        // placeholder.
        if (roomGameView != null && roomGameView!!.visibility == View.VISIBLE) {
            return
        }
        roomGameView?.let { ViewUtils.show(it) }
        roomGameTempView?.let { ViewUtils.hide(it) }
    }

    companion object {
        const val TAG: String = "IGameManager"
        val instance: IGameManager = SingletonHolder.INSTANCE
    }

    private object SingletonHolder {
        val INSTANCE = IGameManager()
    }
}
