/*
 * Shows rooms in a two-column grid, loaded page by page from RoomApiClient with pull-to-refresh
 * and load-more. refreshData resets to page 1 and replaces the adapter contents, while loadMore
 * appends later pages. Both pass results through realList, which drops rooms already shown
 * (tracked in roomIds) and rooms found in the stored report lists. When a filter bean exists,
 * requests first carry its language, country and group; if that returns nothing, loadFilterData is
 * cleared and loading restarts from page 1 without those fields, with a ROOM_FILTER item placed
 * first. EventBus report events remove reported rooms from the list.
 */
package com.obnotro.app.room.home

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrivex.service.data.EventBusBaseData
import com.belrivex.service.room.RoomService
import com.belrivex.tami.common.base.LazyBaseFragment
import com.obnotro.app.room.filter.IFilterManager
import com.obnotro.app.room.room.RoomManager
import com.obnotro.app.room.room.data.Ao.MemberAo
import com.obnotro.app.room.room.data.RoomBean
import com.vidstatus.mobile.common.service.RetrofitCallback
import app.util3.LayoutTopChecker
import app.prefs.PrefKeys
import lib.app.core.common.refresh.HomeRefreshCallback
import app.tami.ui.CustomLoadMoreView
import app.user.RuntimeState
import app.user.UserInfoUtils2
import app.util.ScreenUtils
import app.service.ServiceLocator
import app.common.ClickUtils
import com.quvideo.vivashow.library.commonutils.NetworkUtils
import app.common.SpUtils
import app.base.AppContext
import app.room.util.R
import app.room.api.RoomApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Views are built in lazyInit on first display, and the fragment stays registered with EventBus
 * from onCreateView to onDestroyView.
 */
class TamiRoomLiveListFragment : LazyBaseFragment(), BaseQuickAdapter.OnItemClickListener {

	private var srf: SwipeRefreshLayout? = null
	private var rv: RecyclerView? = null
	var viewEmpty: View? = null
	private var mHomeRefreshImp: HomeRefreshCallback? = null
	/**
	 * Holds the last page requested: load-more raises it before the request, and loadMore lowers
	 * it again when that page fails.
	 */
	var pageNo = 1
	val pageSize = 20
	private var loadFilterData = false
	/**
	 * Set by onFilter while the fragment is not resumed, and used once by onResume.
	 */
	private var needRefreshData = false

	private val mAdapter: TamiRoomLiveListAdapter by lazy {
		TamiRoomLiveListAdapter()
	}

	/**
	 * Ids of every room currently listed, in display order; refreshData clears it, and a click
	 * passes it to RoomService.
	 */
	private val roomIds: MutableList<String> = mutableListOf()

	override fun getLayoutId(): Int {
		return R.layout.room_fragment_live_list
	}

	override fun lazyInit(view: View?) {
		viewEmpty = mRootView.findViewById(R.id.view_empty)
		rv = mRootView.findViewById(R.id.rv)
		srf = mRootView.findViewById(R.id.srf)
		val spacing: Int = ScreenUtils.dp2px(mContext, 3f)
		if (rv != null) {
			rv!!.layoutManager = GridLayoutManager(mContext, 2)
			// Gives every grid item the same spacing on all sides
			val itemDecoration = object : RecyclerView.ItemDecoration() {
				override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
					outRect.set(spacing, spacing, spacing, spacing)
				}
			}
			rv!!.addItemDecoration(itemDecoration)
			mAdapter.setEmptyView(R.layout.a_status_empty, rv)
			rv!!.adapter = mAdapter
			mAdapter.onItemClickListener = this
		}

		if (srf != null) {
			srf!!.setColorSchemeColors(Color.parseColor("#D35AFF"))
			srf!!.setOnRefreshListener { this.refreshData() }
		}

		mAdapter.setLoadMoreView(CustomLoadMoreView())
		// The counter goes up before the call, so after the first page the next request is for
		// page 2.
		mAdapter.setOnLoadMoreListener({
			pageNo++
			loadMore(pageNo)
		}, rv)

		if (rv != null) {
			rv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
					// Reports only changes of the top state, so scrolling away from the top sends
					// false once rather than on each scroll.
					if (isTop != LayoutTopChecker.isAtTop(rv?.layoutManager)) {
						isTop = !isTop
						mHomeRefreshImp?.onTopChanged(isTop)
					}
				}
			})
		}

		if (getActivity() != null && getActivity() is HomeRefreshCallback) {
			mHomeRefreshImp = getActivity() as HomeRefreshCallback?
		}
		refreshData()
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		EventBus.getDefault().register(this)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		EventBus.getDefault().unregister(this)
	}


	/**
	 * The query flag depends on whether RuntimeState reports the media overlay as shown. With
	 * loadFilterData the filter's fields are sent; otherwise only extra is set, which is true when
	 * a filter exists but its fields were dropped.
	 */
	private fun getMemberAo(pageNumber: Int): MemberAo {
		val ao = MemberAo()
		ao.pageNo = pageNumber
		ao.pageSize = pageSize
		ao.userId = UserInfoUtils2.getUserIdString()

		if (!RuntimeState.isMediaOverlayShown()) {
			ao.queryFlag = 8
		} else {
			ao.queryFlag = 6
		}
		val filterAo = MemberAo.FilterBeanAo()
		if (loadFilterData) {
			val bean = IFilterManager.get().getFilterBean(2)
			filterAo.lang = if (bean?.languageBean == null) null else bean.languageBean.code
			filterAo.countryCode = if (bean?.countryBean == null) null else bean.countryBean.code
			filterAo.group = if (bean?.groupBean == null) null else bean.groupBean.group
		} else {
			filterAo.extra = IFilterManager.get().getFilterBean(2) != null
		}
		ao.filter = filterAo
		return ao
	}

	private fun refreshData() {
		// Without a network, the spinner stops and the current list stays as it is.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			srf?.isRefreshing = false
			return
		}
		srf?.isRefreshing = true
		pageNo = 1
		// Whether to send filter fields is decided again on each refresh.
		loadFilterData = IFilterManager.get().getFilterBean(2) != null
		RoomApiClient.requestJoinRoomList(0, getMemberAo(pageNo), object : RetrofitCallback<CopyOnWriteArrayList<RoomBean>>() {
			override fun onFinish() {
				super.onFinish()
				srf?.isRefreshing = false
			}

			override fun onSuccess(data: CopyOnWriteArrayList<RoomBean>?) {
				// Clears roomIds first so the fresh page is not dropped as duplicates of the rows
				// it replaces.
				roomIds.clear()
				val list = realList(data)
				mAdapter.setNewData(list)
				// An empty filtered first page falls back to an unfiltered page 1 through
				// loadMore, which appends to the now-empty adapter and adds the filter item.
				if (mAdapter.getData()
						.isEmpty() && loadFilterData
				) {
					pageNo = 1
					loadFilterData = false
					loadMore(pageNo)
				}
			}
		})
	}

	private fun loadMore(pageNo: Int) {
		RoomApiClient.requestJoinRoomList(0, getMemberAo(pageNo), object : RetrofitCallback<CopyOnWriteArrayList<RoomBean>>() {
			// Set only in onSuccess, so onFinish treats every other outcome as a failed page.
			private var succeeded = false

			override fun onFinish() {
				super.onFinish()
				if (!succeeded) {
					// The page did not arrive, so the counter steps back and the footer offers a retry.
					if (this@TamiRoomLiveListFragment.pageNo == pageNo) {
						this@TamiRoomLiveListFragment.pageNo = pageNo - 1
					}
					mAdapter.loadMoreFail()
				}
			}

			override fun onSuccess(list: CopyOnWriteArrayList<RoomBean>?) {
				succeeded = true
				// A null response is handled like a page and adds nothing, because realList
				// returns an empty list for null.
				if (list == null || list.isNotEmpty()) {
					mAdapter.setEnableLoadMore(true)
					val finalList = realList(list)
					// The filter item goes first only in the unfiltered page 1, and only when that
					// page has rooms.
					if (pageNo == 1 && !loadFilterData && finalList.isNotEmpty()) {
						val bean = RoomBean()
						bean.itemType = RoomBean.ROOM_FILTER
						finalList.add(0, bean)
					}
					mAdapter.addData(finalList)
				} else {
					// An empty filtered page ends the filtered results and restarts from
					// unfiltered page 1; the rows already shown stay, and roomIds keeps their
					// rooms out of the new pages.
					if (loadFilterData) {
						loadFilterData = false
						mAdapter.setEnableLoadMore(true)
						this@TamiRoomLiveListFragment.pageNo = 1
						loadMore(this@TamiRoomLiveListFragment.pageNo)
					} else {
						mAdapter.setEnableLoadMore(false)
					}
				}
				mAdapter.loadMoreComplete()
			}
		})
	}

	override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		if (ClickUtils.isFastClick()) {
			return
		}
		// A position equal to the size still passes this check.
		if (mAdapter.data.size < position) {
			return
		}
		val bean: RoomBean = mAdapter.getData().get(position)
		if (bean.itemType == RoomBean.ROOM_FILTER) {
			return
		}
		RoomManager.getInstance().setEnterFromPos(2)
		RoomManager.getInstance().enterRoomByBean(activity, bean)
		val roomService = ServiceLocator.getService(
			RoomService::class.java
		)
		roomService.setListRoomIds(roomIds)
	}

	var isTop = true
	/**
	 * A home refresh reloads only at the top; otherwise it first scrolls back to the top.
	 */
	override fun onRefresh() {
		super.onRefresh()
		if (srf == null) return
		if (LayoutTopChecker.isAtTop(rv?.layoutManager)) {
			refreshData()
		} else {
			rv?.scrollToPosition(0)
		}
	}

	override fun onResume() {
		super.onResume()
		mHomeRefreshImp?.onTopChanged(isTop)
		if (needRefreshData) {
			refreshData()
			needRefreshData = false
		}
	}

	/**
	 * Defers the reload only if the fragment has already loaded; before that, lazyInit loads with
	 * the current filter.
	 */
	fun onFilter() {
		if (isResumed) {
			refreshData()
		} else {
			needRefreshData = isLoaded
		}
	}

	/**
	 * Keeps the response order and adds each kept id to roomIds at once, so repeats within one
	 * response are dropped too.
	 */
	private fun realList(list: List<RoomBean>?): MutableList<RoomBean> {
		val result: MutableList<RoomBean> = mutableListOf()
		list?.forEach { bean ->
			val roomId = bean.roomId
			if (!roomIds.contains(roomId)) {
				if (!isReportPerson(roomId)) {
					roomIds.add(roomId)
					result.add(bean)
				}
			}
		}
		return result
	}

	/**
	 * Both stored JSON lists are read and parsed on every call; a null parse result counts as an
	 * empty list, and roomId is checked against both.
	 */
	private fun isReportPerson(roomId: String): Boolean {
		val reportRoom = SpUtils.getString(AppContext.getContext(), PrefKeys.reportVsIdList, "")
		val reportPerson = SpUtils.getString(AppContext.getContext(), PrefKeys.reportUserIdList, "")
		val gson = Gson()
		val type = object : TypeToken<List<String?>?>() {}.type
		val reportRoomList = gson.fromJson<MutableList<String>>(reportRoom, type) ?: mutableListOf()
		val reportPersonList = gson.fromJson<MutableList<String>>(reportPerson, type) ?: mutableListOf()
		if (reportRoomList.contains(roomId) || reportPersonList.contains(roomId)) {
			return true
		}
		return false
	}

	/**
	 * Removes reported rooms from the adapter data in place and redraws everything; their ids stay
	 * in roomIds, so later pages do not bring them back.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun getPostEvent(eventBusBaseData: EventBusBaseData) {
		if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ReprotEvent)) {
			val iterator = mAdapter.getData().iterator()
			while (iterator.hasNext()) {
				val roomBean = iterator.next()
				val roomId = roomBean.roomId
				if (isReportPerson(roomId)) {
					iterator.remove()
				}
			}
			mAdapter.notifyDataSetChanged()
		}
	}
}
