/*
 * Shows a two-page screen of fans and stars for the signed-in user. initData fills titleStr and
 * mFragments, finds the views and wires the back and rule buttons, then calls setupTabs, which
 * gives the ViewPager an adapter and each tab a custom text view. loadFollowCount then asks the
 * server for counts, stores them in fansNum and starNum, and refreshTabTitles appends them to the
 * tab labels. The two lists must be filled before setupTabs, because the adapter and createTabView
 * read them by position. styleTab swaps tab text between a selected and an unselected look.
 */
package com.belrivex.tami.tami.home.follow

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.belrivex.tami.common.annotation.RealType
import com.belrivex.tami.common.base.BaseActivity
import com.belrivex.tami.common.user.UserBaseAo
import com.belrivex.tami.tami.network.data.FansFollowCountBean
import com.vidstatus.mobile.common.service.RetrofitCallback
import app.annotation.RealTypeBinding
import app.ui3.FragmentTitlePagerAdapter
import app.util3.ViewUtils
import app.network.api.ApiRequests
import app.room.util.RoomNavigator
import app.ui2.R
import app.user.UserInfoUtils2
import app.util.UrlConfig

@RealTypeBinding(RealType.NO_FULLSCREEN_DARK)
class MyFansActivity : BaseActivity() {

    private var tabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    /**
     * Last counts from the server; both stay 0 until a successful response arrives.
     */
    private var fansNum: Int = 0
    private var starNum: Int = 0
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Index 0 is the fans title and index 1 the star title. This must match the order in
     * mFragments, because refreshTabTitles and createTabView index by the same positions.
     */
    private val titleStr = ArrayList<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_fans_list
    }

    private fun createTabView(position: Int): View {
        // Inflated with no parent. If the layout root is not a TextView, the as? cast leaves the
        // text unset, and later styling and count updates skip this tab.
        val view = LayoutInflater.from(context).inflate(R.layout.square_tab_text, null)
        (view as? TextView)?.text = titleStr[position]
        return view
    }

    private fun setupTabs() {
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // no-op
            }
        })

        // Tabs are built from the adapter's page titles once the adapter is assigned below; the
        // loop after that replaces each tab's view.
        tabLayout?.setupWithViewPager(mViewPager)
        val pagerAdapter = FragmentTitlePagerAdapter(supportFragmentManager, mFragments, titleStr)

        mViewPager?.adapter = pagerAdapter
        mViewPager?.currentItem = 0
        // Tab 0 is styled by hand because it may already be selected before it has a custom view,
        // and styleTab then has nothing to style.
        for (i in 0 until (tabLayout?.tabCount ?: 0)) {
            val tab = tabLayout?.getTabAt(i)
            tab?.customView = createTabView(i)
            if (i == 0) {
                styleTab(tab, true)
            }
        }
    }

    private fun styleTab(tab: TabLayout.Tab?, selected: Boolean) {
        // A tab with no text, which comes from the adapter's page title, is left unstyled even if
        // it has a TextView.
        if (tab != null && tab.text != null && tab.customView != null && tab.customView is TextView) {
            val textView = tab.customView as TextView
            if (selected) {
                textView.setTextAppearance(context, R.style.MediumTextView)
            } else {
                textView.setTextAppearance(context, R.style.RegularTextView)
            }
            textView.setTextColor(
                if (selected) ContextCompat.getColor(context, R.color.color_171A21) else ContextCompat.getColor(
                    context,
                    R.color.color_828C9D
                )
            )
            // Set after setTextAppearance so that both states end up at the same size, whatever
            // size the two styles define.
            textView.textSize = 16f
        }
    }

    /**
     * 查询 Fans / Star 数量
     */
    fun loadFollowCount() {
        val ao = UserBaseAo()
        ao.userId = UserInfoUtils2.getUserIdString()
        // Only success is handled; if the request fails, the titles keep showing no counts.
        ApiRequests.requestFansFollowCount(ao, object : RetrofitCallback<FansFollowCountBean>() {
            override fun onSuccess(data: FansFollowCountBean?) {
                data?.let {
                    // Null fields count as 0. For example, fansNum null and starNum 5 give the
                    // suffixes ·0 and ·5.
                    fansNum = it.fansNum ?: 0
                    starNum = it.starNum ?: 0

                    // 刷新 Tab 标题显示
                    refreshTabTitles()
                }
            }
        })
    }

    /**
     * 刷新 Tab 标题
     */
    fun refreshTabTitles() {
        for (i in 0 until (tabLayout?.tabCount ?: 0)) {
            val tab = tabLayout?.getTabAt(i)
            val textView = tab?.customView as? TextView
            if (textView != null) {
                // Only the first two tabs get a count. The label is rebuilt from titleStr each
                // time, so repeated refreshes do not stack suffixes: fansNum 12 gives the fans
                // title followed by ·12.
                when (i) {
                    0 -> textView.text = "${titleStr[i]}·${fansNum}"
                    1 -> textView.text = "${titleStr[i]}·${starNum}"
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        titleStr.add(getString(R.string.str_my_fans))
        titleStr.add(getString(R.string.str_my_star))

        mFragments.add(MyFriendsFansFragment())
        mFragments.add(MyFriendsStarFragment())
        // The views are looked up here, so setupTabs must run after these assignments; otherwise
        // it would see nulls and do nothing.
        tabLayout = findViewById(R.id.home_tl_topic)
        mViewPager = findViewById(R.id.view_pager)
        val backButton: ImageView = findViewById<ImageView>(R.id.iv_back)!!
        ViewUtils.setOnSingleClickListener(backButton) {
            finish()
        }

        val ruleButton: ImageView = findViewById<ImageView>(R.id.iv_rule)!!
        ViewUtils.setOnSingleClickListener(ruleButton) {
            RoomNavigator.openWebView(context, UrlConfig.getFansRuleUrl(),"NO_TITLE")
        }

        setupTabs()
        // Called after the tabs have custom views, so refreshTabTitles can find TextViews to
        // update.
        loadFollowCount()
    }

}
