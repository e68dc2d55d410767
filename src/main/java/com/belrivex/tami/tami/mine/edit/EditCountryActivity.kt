/*
 * Lets the user pick a country from a flag list and saves it as their profile country. The
 * activity inflates its binding, fills a quick adapter with the country list, and turns on the
 * dimmed Save button once a row is tapped. A letter side bar scrolls the list to the first country
 * with that letter and shows the letter briefly. Saving sends the edited profile to the user API;
 * on success it updates the stored register bean, posts an event and closes.
 */
package com.belrivex.tami.tami.mine.edit

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.base.AppContext
import app.analytics.events.UserBehaviorTracker
import app.tami.core.common.ui.decoration.SectionDecoration
import app.user.UserInfoUtils2
import com.quvideo.vivashow.library.commonutils.ToastUtils
import app.util3.ViewUtils
import app.ui2.R
import app.ui.binding.CountryEditBinding
import app.ui.binding.LayoutTopBinding
import app.push.model.EventCarrier
import app.service.api.TamiUserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrivex.tami.common.base.BaseBindingActivity
import com.belrivex.tami.common.util.AllCountryFlag
import com.belrivex.tami.common.widget.LetterView
import com.belrivex.tami.tami.mine.data.UserEditAo
import com.obnotro.app.room.widget.WrapContentLinearLayoutManager
import com.vidstatus.mobile.common.service.RetrofitCallback
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class EditCountryActivity : BaseBindingActivity() {

    lateinit var binding: CountryEditBinding
    lateinit var content: LayoutTopBinding
    private val countryListAdapter = CountryListAdapter()
    val allCountryBeanList = AllCountryFlag.getCountryFlagList()
    /**
     * Kept as a field so scrollToLetter can call scrollToPositionWithOffset on the same manager
     * the list uses.
     */
    val layoutManager = WrapContentLinearLayoutManager(this)
    /**
     * Reads binding only when it runs, after getBindingView has set it.
     */
    private val hideLetterRunnable = Runnable { ViewUtils.hide(binding.letterText) }
    /**
     * initData reads binding and content, which are lateinit, so this must run first or those
     * reads throw.
     */
    override fun getBindingView(): View {
            binding = CountryEditBinding.inflate(layoutInflater)
            content = binding.topBar
            return binding.root
        }

        override fun initData() {
            super.initData()
            // Save stays at 40% alpha and disabled until a row is tapped.
            content.tvSave.alpha = 0.4f
            content.tvSave.isEnabled = false
            content.tvSave.setTextColor(Color.parseColor("#7C40FF"))
            content.tvCenter.text = getString(R.string.str_countries_regions)


            binding.countryList.layoutManager = layoutManager
            binding.countryList.adapter = countryListAdapter
            countryListAdapter.setNewData(allCountryBeanList)
            // A tap clears every flag and marks only the tapped row; the full refresh is needed
            // because the row selected before may be anywhere in the list.
            countryListAdapter.setOnItemClickListener { _, _, position ->
                countryListAdapter.data.forEach {
                    it.isSelect = false
                }
                countryListAdapter.data[position].isSelect = true
                countryListAdapter.notifyDataSetChanged()
                content.tvSave.alpha = 1f
                content.tvSave.isEnabled = true
            }
            // Section headers show the first letter of the country at each position
            val decoration = SectionDecoration(context) {
                // Positions outside the list, such as -1, get no header letter.
                if (allCountryBeanList.size > it && it > -1) allCountryBeanList[it].firstChar else null
            }
            binding.countryList.addItemDecoration(decoration)

            ViewUtils.setOnSingleClickListener(content.ivBack) {
                finish()
            }
            ViewUtils.setOnSingleClickListener(content.tvSave) {
                // Saves the first selected country; with none selected nothing is sent.
                for (bean in countryListAdapter.data) {
                    if (bean.isSelect) {
                        updateUserCountry(bean.countryCode)
                        break
                    }
                }
            }
            binding.letterView.setListener(object : LetterView.LetterListener {
                override fun onLetterChanged(letter: String?) {
                    // Cancels a pending hide so the letter stays shown while the finger moves.
                    binding.letterText.removeCallbacks(hideLetterRunnable)
                    scrollToLetter(letter)
                }

                override fun onRelease() {
                    binding.letterText.removeCallbacks(hideLetterRunnable)
                    // The letter hides 1000 ms after release unless another letter arrives first.
                    binding.letterText.postDelayed(hideLetterRunnable, 1000)
                }
            })
        }

        /**
         * Scans from the top and scrolls so the first country whose firstChar equals the letter
         * sits at offset 0; if none matches, the letter is shown but the list does not move.
         */
        private fun scrollToLetter(letter: String?) {
            if (letter.isNullOrEmpty()){
                return
            }

            ViewUtils.show(binding.letterText)
            binding.letterText.text = letter
            val size = allCountryBeanList.size
            for (i in 0 until size) {
                if (allCountryBeanList[i].firstChar == letter){
                    layoutManager.scrollToPositionWithOffset(i, 0)
                    return
                }
            }
        }

        /**
         * 修改用户国家代码
         */
        private fun updateUserCountry(countryCode: String) {
            // Copies the current profile fields so the update sends them unchanged and only
            // countryCode is new.
            val registerBean = UserInfoUtils2.getRegisterBean(context)
            val userInfo = registerBean.userInfo

            val userEditAo = UserEditAo()
            userEditAo.headImg = userInfo.headImg
            userEditAo.nickname = userInfo.nickname
            userEditAo.sex = userInfo.sex
            userEditAo.userId = userInfo.userId
            userEditAo.extendInfo = userInfo.extendInfo
            userEditAo.countryCode = countryCode

            val params: MutableMap<String, String> = HashMap()
            params["countryCode"] = countryCode
            // Tracked before the request, so it is logged whether or not the update succeeds.
            UserBehaviorTracker.getInstance().trackEventDefault("Tami_language_click", params)
            TamiUserApi.updateUser(userEditAo, object : RetrofitCallback<Any>() {
                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    // On error only a toast is shown; the activity stays open so Save can be
                    // pressed again.
                    ToastUtils.show(errorMessage)
                }

                override fun onSuccess(data: Any?) {
                    // Reads the register bean again at success time, sets the new code and saves
                    // it, so the stored profile matches the server.
                    val registerBean = UserInfoUtils2.getRegisterBean(AppContext.getContext())
                    val userInfo = registerBean.userInfo
                    userInfo.countryCode = countryCode
                    UserInfoUtils2.saveRegisterBean(AppContext.getContext(), registerBean)
                    EventBus.getDefault().post(EventCarrier.of(0))
                    finish()
                }
            })
        }
    class CountryListAdapter :
        BaseQuickAdapter<AllCountryFlag.CountryFlagBean, BaseViewHolder>(R.layout.edit_country_item, null) {
        override fun convert(helper: BaseViewHolder, item: AllCountryFlag.CountryFlagBean?) {
            // A null item leaves the row unbound.
            item ?: return
            helper.getView<ImageView>(R.id.country_flag).setImageResource(item.drawableId)
            helper.setText(R.id.tv_country,item.country)
            // The check mark follows isSelect, which the click listener updates.
            helper.setVisible(R.id.select_flag, item.isSelect)
        }
    }
}
