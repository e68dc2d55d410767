/*
 * Builds a party screen that shows a banner carousel, three rank rows that open a web page, and a
 * tabbed pager of room list fragments. After the base class injects the view, initView looks up
 * the views, wires the create-room button and sends the rank and banner requests, and setViewPage
 * then builds the tabs. addItemTab fills roomListFragments, titleList, iconList and drawableList
 * together, so one index means the same tab in each list. getTabView and getPartyFragment read
 * these lists by pager position, so setViewPage must have run first.
 */
package com.obnotro.app.room.home

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.belrivex.tami.common.base.BaseFragment
import com.belrivex.tami.common.base.LazyBaseFragment
import com.belrivex.tami.common.user.RegisterBean
import com.belrivex.tami.common.widget.RtlViewPager
import com.obnotro.app.room.home.data.Room_BannerAo
import com.obnotro.app.room.home.data.Room_BannerInfo
import com.obnotro.app.room.room.data.SummaryRankBean
import com.obnotro.app.room.room.rank.RoomRankAo
import com.obnotro.app.room.widget.banner.LoopViewPager
import com.vidstatus.mobile.common.service.RetrofitCallback
import app.base.AppContext
import app.room.util.R
import app.room.util.RoomNavigator
import app.room.api.RoomApiClient
import app.room.service.RoomConnectionManager
import app.room.create.CreateRoomKt
import app.ui3.FragmentTitlePagerAdapter
import app.config.ConfigManager
import app.util3.ViewUtils
import app.user.UserInfoUtils2
import app.util.ScreenUtils

class Room_PartyFragment1 : BaseFragment() {

    lateinit var vp: RtlViewPager
    /**
     * The pager adapter is built over this list, so a page's position is its index here and in
     * titleList.
     */
    val roomListFragments: MutableList<Fragment> = ArrayList()

    private val titleList  = ArrayList<String>()
    private val iconList  =ArrayList<Int>()
    private val drawableList =ArrayList<Int>()
    private lateinit var tabLayout: TabLayout
    private lateinit var llGoParty: LinearLayout

    /**
     * Index of the tab shown first. It stays 0 unless an entry in the tab config is flagged.
     */
    var selectIndex = 0

    private lateinit var lin_rich_user: LinearLayout
    private lateinit var lin_charm_girl: LinearLayout
    private lateinit var lin_top_room: LinearLayout

    private lateinit var mBannerView: LoopViewPager
    private lateinit var dotLayout: LinearLayout
    private lateinit var bannerLayout: View

    /**
     * Returns the list fragment currently shown in the pager.
     */
    fun getPartyFragment(): LazyBaseFragment {
        // Needs at least one tab, because an empty list has no item at the current index.
        return roomListFragments[vp.currentItem] as LazyBaseFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_party1
    }



    override fun afterInject(view: View) {
        super.afterInject(view)
        // This call must come first: setViewPage uses vp and tabLayout, which are lateinit and
        // only assigned in initView.
        initView(view)
        setViewPage()

    }


    private fun initView(view: View) {
        bannerLayout = view.findViewById<View>(R.id.banner_layout)
        tabLayout=view.findViewById(R.id.tl)
        llGoParty =view.findViewById(R.id.ll_go_party);
        vp =view.findViewById(R.id.vp);

        ViewUtils.setOnSingleClickListener(llGoParty) {
            CreateRoomKt.openCreateRoom(activity)
        }

        // initRankList also assigns mBannerView and dotLayout, so it runs before requestBanner,
        // whose callback uses both.
        initRankList(view);
        requestBanner()
    }

    private fun requestBanner() {
        val deviceId = RoomConnectionManager.getInstance().deviceId
        val ao = Room_BannerAo()
        ao.userId = UserInfoUtils2.getUserIdString()
        ao.lang = ScreenUtils.getLanguage()
        ao.modelCode = 6
        ao.device = deviceId
        ao.version = "10010"
        ao.appType = 2
        RoomApiClient.requestBannerList(ao, object : RetrofitCallback<List<Room_BannerInfo>?>(){
            override fun onSuccess(bannerInfos: List<Room_BannerInfo>?) {
                // A null or empty result hides the whole banner area instead of showing an empty
                // carousel.
                if (bannerInfos == null || bannerInfos.isEmpty()) {
                    ViewUtils.hide(bannerLayout)
                    return
                }
                ViewUtils.show(bannerLayout)
                // The third argument is true only for two or more banners. For example, one banner
                // passes false and gets no dot indicator.
                mBannerView.setData(bannerInfos, true,
                    bannerInfos.size > 1, "daldelor_roomevent_click")
                if (bannerInfos.size > 1) {
                    mBannerView.setDotIndicator(R.drawable.app_banner_dot_focus_2,
                        R.drawable.app_banner_dot_2, dotLayout)
                }
            }
        })
    }

    private fun initRankList(view: View) {
        lin_rich_user = view.findViewById<LinearLayout>(R.id.ll_rich_user)
        lin_charm_girl = view.findViewById<LinearLayout>(R.id.ll_charm_girl)
        lin_top_room = view.findViewById<LinearLayout>(R.id.ll_top_room)
        mBannerView = view.findViewById<LoopViewPager>(R.id.lvp_banner)
        dotLayout = view.findViewById<LinearLayout>(R.id.ll_pager_dot_layout)
        summaryRankList()
    }

    private fun summaryRankList() {
        val ao = RoomRankAo()
        ao.userId = UserInfoUtils2.getUserIdString()
        RoomApiClient.requestSummaryRank(ao, object : RetrofitCallback<SummaryRankBean>() {
            override fun onSuccess(data: SummaryRankBean?) {
                // The response fields are not read. A non-null result only turns on clicks for the
                // three rows, with rank numbers 0, 1 and 2.
                if (data != null) {
                    fillRichUser(lin_rich_user, 0);
                    fillRichUser(lin_charm_girl, 1);
                    fillRichUser(lin_top_room, 2);
                }
            }
        })
    }

    /**
     * Converted from dp the first time it is read.
     */
    private val padding8 by lazy {
        ScreenUtils.dp2px(8f)
    }
    private val padding26 by lazy {
        ScreenUtils.dp2px(26f)
    }


    private fun fillRichUser(v: LinearLayout?, rankNo: Int) {
        // A null row is skipped, so no click listener is set.
        if (v != null) {
            ViewUtils.setOnSingleClickListener(v) {  clickRank(rankNo) };
        }
    }

    private fun clickRank(rankNo: Int) {
        val rich_charm_rank: String? = ConfigManager.getConfigValue("rich_charm_rank")
        // With no URL in the config, a click on a rank row does nothing.
        if (TextUtils.isEmpty(rich_charm_rank)) {
            return
        }
        val item: RegisterBean =
            UserInfoUtils2.getRegisterBean(AppContext.getContext())
        // Adds the stored user's ids, token, language and app id, plus the rank number, as query
        // parameters. For example, the charm row sends rankNo=1.
        val replacedUrl = rich_charm_rank + "?userId=" + item.userInfo.userId + "&uid=" + item.userInfo.id + "&token=" + item.token + "&lang=" + item.userInfo.lang + "&appId=" + item.userInfo.appId + "&rankNo=" + rankNo
        RoomNavigator.openWebView(activity, replacedUrl, "NO_TITLE")


    }

    private fun setViewPage(){
        // All four lists are cleared together so they stay aligned, and a second call does not
        // append duplicate tabs.
        roomListFragments.clear()
        titleList.clear()
        iconList.clear()
        drawableList.clear()

        val tab_list = ConfigManager.getConfigValue("party_tab_list_config")

        // A null or empty config falls back to all four tabs in a fixed order, and selectIndex
        // keeps its current value.
        if (tab_list != null && !TextUtils.equals("", tab_list)) {
            // Each entry is "<tab title>_<1 if the tab is selected first>"
            val list: List<String> = tab_list.split(",")
            for (i in list.indices) {
                // An entry must contain an underscore, because the second part of the split is
                // read without a check. Titles are matched against the localized strings. If
                // str_chat and str_game read Chat and Game, then "Chat_0,Game_1" gives two tabs
                // with selectIndex 1.
                val tab_item = list[i].split("_")[0]
                if (list[i].split("_")[1] == "1") {
                    // If several entries are flagged, the last one wins. The index counts tabs
                    // added before this entry.
                    selectIndex = roomListFragments.size
                }
                if (tab_item == getString(R.string.str_hot)) {
                    addItemTab(getString(R.string.str_hot))
                }
                if (tab_item == getString(R.string.str_chat)) {
                    addItemTab(getString(R.string.str_chat))
                }
                if (tab_item == getString(R.string.str_cp)) {
                    addItemTab(getString(R.string.str_cp))
                }
                if (tab_item == getString(R.string.str_game)) {
                    addItemTab(getString(R.string.str_game))
                }
            }
        } else {
            addItemTab(getString(R.string.str_hot))
            addItemTab(getString(R.string.str_chat))
            addItemTab(getString(R.string.str_cp))
            addItemTab(getString(R.string.str_game))
        }

        // Selecting or unselecting a tab only restyles its text. Reselecting does nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        // The tabs are created from the adapter's titles once the adapter is assigned, so custom
        // views are attached only after vp.adapter is set.
        tabLayout.setupWithViewPager(vp)

        val adapter = FragmentTitlePagerAdapter(childFragmentManager, roomListFragments, titleList)

        vp.adapter = adapter
        vp.currentItem = selectIndex
        // Keeps one page on each side of the current page alive.
        vp.offscreenPageLimit = 1;
        for (i in 0 until tabLayout.tabCount) {
            val tabAt: TabLayout.Tab? = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i))
                if (i == selectIndex) {
                    // The first tab is selected before its custom view exists, so the listener
                    // could not style it. It is styled here instead.
                    updateTabTextView(tabAt, true)
                }
            }
        }
    }


    private fun updateTabTextView(tab: TabLayout.Tab?, isSelected: Boolean) {
        // The text comes from the adapter title, so a tab without a title is left unstyled.
        if (tab == null || tab.text == null) {
            return
        }
        // Selection events that arrive before setViewPage attaches the custom views return here.
        val tabView = tab.customView ?:return

        val tagText = tabView.findViewById<TextView>(R.id.tag_text)
        tagText.setTextAppearance(mContext,
            if (isSelected) {R.style.MulishBoldTextView}else {R.style.MulishMediumTextView})
        // The colour is set after the text appearance so that it overrides any colour the style
        // sets.
        tagText.setTextColor(
            if (isSelected) {resources.getColor(R.color.white)
            } else { resources.getColor(R.color.white_60)}
        )
    }


    private fun addItemTab(targetItem: String) {
            // Only the four known titles add a tab, and any other title is ignored. Hot passes 5
            // and no label. The others pass 0 with a label.
            if (TextUtils.equals(targetItem, mContext.getString(R.string.str_hot))) {
                roomListFragments.add(Room_VoiceRoomListFragment.newInstance(5, null))
                titleList.add(getString(R.string.str_hot))
                iconList.add(R.drawable.home_room_tag_hot)
                drawableList.add(R.drawable.shape_g_tag_hot)
            } else if (TextUtils.equals(
                    targetItem,
                    mContext.getString(R.string.str_chat)
                )
            ) {
                roomListFragments.add(Room_VoiceRoomListFragment.newInstance(
                    0,
                    "Chat"
                ))
                titleList.add(mContext.getString(R.string.str_chat))
                iconList.add(R.drawable.home_room_tag_chat)
                drawableList.add(R.drawable.shape_g_tag_chat)
            } else if (TextUtils.equals(
                    targetItem,
                    mContext.getString(R.string.str_cp)
                )
            ) {
                roomListFragments.add(Room_VoiceRoomListFragment.newInstance(
                    0,
                    "CP"
                ))
                titleList.add(mContext.getString(R.string.str_cp))
                iconList.add(R.drawable.home_room_tag_cp)
                drawableList.add(R.drawable.shape_g_tag_cp)
            } else if (TextUtils.equals(
                    targetItem,
                    mContext.getString(R.string.str_game)
                )
            ) {

                roomListFragments.add(Room_VoiceRoomListFragment.newInstance(
                    0,
                    "Game"
                ))
                titleList.add(mContext.getString(R.string.str_game))
                iconList.add(R.drawable.home_room_tag_game)
                drawableList.add(R.drawable.shape_g_tag_game)
            }
        }

    fun getTabView(position: Int): View? {
        // Inflated with no parent, so layout parameters from the layout's root are not applied.
        // The title is taken from titleList at the tab's index.
        val mView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.square_tab_text_india, null)
        val tag_text = mView.findViewById<TextView>(R.id.tag_text)
        tag_text.text = titleList[position]
        return mView
    }


    fun onFilter() {
        // Forwards the filter to every list fragment, including pages that are not on screen.
        roomListFragments.forEach {
            if (it is Room_VoiceRoomListFragment) {
                it.onFilter()
            }
        }
    }


}
