/*
 * Lets the user pick one language from three grids of languages and saves that choice to the
 * user's profile. The three adapters share one selection: a tap in any grid clears every bean's
 * isSelect flag, marks the tapped bean, keeps it in curLanguageBean and enables the save button.
 * Saving sends an UserEditAo built from the stored profile with multiLang set to the bean's title;
 * only after the server call succeeds is the local profile updated, an event posted and the screen
 * closed. initData reads the lateinit binding and content, so getBindingView must have run first.
 */
package com.belrivex.tami.tami.mine.edit

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrivex.tami.common.base.BaseBindingActivity
import com.belrivex.tami.common.bean.LanguageBean
import com.belrivex.tami.tami.mine.data.UserEditAo

import com.quvideo.vivashow.library.commonutils.ToastUtils
import app.util3.ViewUtils
import app.user.AppConfig
import app.user.UserInfoUtils2
import app.util.PhoneInfoUtils
import app.analytics.events.UserBehaviorTracker
import app.ui2.R
import app.ui.binding.EditLanguageBinding
import app.ui.binding.LayoutTopBinding
import app.push.model.EventCarrier
import app.service.api.TamiUserApi
import app.base.AppContext
import org.greenrobot.eventbus.EventBus

import com.vidstatus.mobile.common.service.RetrofitCallback

class EditLanguageActivity : BaseBindingActivity() {

    lateinit var binding: EditLanguageBinding
    lateinit var content: LayoutTopBinding
    /**
     * Set only by a grid click and null until then, so tapping save before any pick does nothing.
     */
    private var curLanguageBean : LanguageBean? = null

    /**
     * The selection state lives in the isSelect flags of these beans, not inside the adapters.
     */
    private val adapter1 = LanguageAdapter(PhoneInfoUtils.getIndianLanguages())
    private val adapter2 = LanguageAdapter(PhoneInfoUtils.getMiddleEastLanguages())
    private val adapter3 = LanguageAdapter(PhoneInfoUtils.getWesternLanguages())

    class LanguageAdapter(data: List<LanguageBean>): BaseQuickAdapter<LanguageBean, BaseViewHolder>(
        R.layout.activity_language_item,data){

        // A null bean is drawn in the unselected style with empty title and description.
        override fun convert(hold: BaseViewHolder, bean: LanguageBean?) {

            if (bean!=null && bean.isSelect){
                hold.itemView.setBackgroundResource(R.drawable.shape_10r_s_1_7c40ff_10_7c40ff)
                hold.setTextColor(R.id.title, Color.parseColor("#7C40FF"))
                hold.setTextColor(R.id.desc, Color.parseColor("#7C40FF"))
            }else{
                hold.itemView.setBackgroundResource(R.drawable.shape_10r_f14f8)
                hold.setTextColor(R.id.title, Color.parseColor("#131B23"))
                hold.setTextColor(R.id.desc, Color.parseColor("#435568"))
            }

            hold.setText(R.id.title,bean?.title?:"")
            hold.setText(R.id.desc,bean?.desc?:"")

        }

    }

    override fun getBindingView(): View {
        binding = EditLanguageBinding.inflate(layoutInflater)
        content = binding.top
        return binding.root
    }

    override fun initData() {
        super.initData()

        // A missing extra reads as false and all three grids stay visible. When it is true, the
        // primary app id keeps only rv1 and the secondary app id keeps only rv2. Any other app id
        // still shows all three.
        intent?.getBooleanExtra("juadge_cur_appId",false)?.let {
            if (it){

                if (AppConfig.isPrimaryAppId()){

                    ViewUtils.hide(binding.rv2)
                    ViewUtils.hide(binding.rv3)
                    ViewUtils.hide(binding.line1)
                    ViewUtils.hide(binding.line2)

                }else if (AppConfig.isSecondaryAppId()){

                    ViewUtils.hide(binding.rv1)
                    ViewUtils.hide(binding.rv3)
                    ViewUtils.hide(binding.line1)
                    ViewUtils.hide(binding.line2)

                }

            }
        }

        binding.rv1.layoutManager = GridLayoutManager(context,2)
        binding.rv1.adapter = adapter1
        // Flags are cleared in all three lists and all three adapters are refreshed, because the
        // earlier choice may sit in another grid. This keeps at most one language selected across
        // the screen. The rv2 and rv3 listeners repeat the same steps for their own lists.
        adapter1.setOnItemClickListener { adapter, view, position ->

            for (bean in adapter1.data) {
                bean.isSelect = false
            }

            for (bean in adapter2.data) {
                bean.isSelect = false
            }

            for (bean in adapter3.data) {
                bean.isSelect = false
            }

            curLanguageBean = adapter1.data[position]
            adapter1.data[position].isSelect = true

            adapter1.notifyDataSetChanged()
            adapter2.notifyDataSetChanged()
            adapter3.notifyDataSetChanged()

            // A language now exists, so save becomes active.
            content.tvSave.alpha = 1f
            content.tvSave.isClickable = true

        }

        binding.rv2.layoutManager = GridLayoutManager(context,2)
        binding.rv2.adapter = adapter2
        adapter2.setOnItemClickListener { adapter, view, position ->

            for (bean in adapter1.data) {
                bean.isSelect = false
            }

            for (bean in adapter2.data) {
                bean.isSelect = false
            }

            for (bean in adapter3.data) {
                bean.isSelect = false
            }
            curLanguageBean = adapter2.data[position]
            adapter2.data[position].isSelect = true

            adapter1.notifyDataSetChanged()
            adapter2.notifyDataSetChanged()
            adapter3.notifyDataSetChanged()

            content.tvSave.alpha = 1f
            content.tvSave.isClickable = true
        }

        binding.rv3.layoutManager = GridLayoutManager(context,2)
        binding.rv3.adapter = adapter3
        adapter3.setOnItemClickListener { adapter, view, position ->
            for (bean in adapter1.data) {
                bean.isSelect = false
            }

            for (bean in adapter2.data) {
                bean.isSelect = false
            }

            for (bean in adapter3.data) {
                bean.isSelect = false
            }

            curLanguageBean = adapter3.data[position]
            adapter3.data[position].isSelect = true

            adapter1.notifyDataSetChanged()
            adapter2.notifyDataSetChanged()
            adapter3.notifyDataSetChanged()

            content.tvSave.alpha = 1f
            content.tvSave.isClickable = true
        }

        content.tvCenter.text = getString(R.string.str_language)
        content.tvSave.setTextColor(Color.parseColor("#7C40FF"))
        // Save starts dimmed and unclickable until the first pick.
        content.tvSave.alpha = 0.4f
        content.tvSave.isClickable = false

        ViewUtils.setOnSingleClickListener(content.ivBack) { finish() }
        ViewUtils.setOnSingleClickListener(content.tvSave) {
            curLanguageBean?.let {
                // The bean's title is the value sent as the user's language.
                updateUserLanguage(it.title)
            }
        }

    }

    private fun updateUserLanguage(lang : String){

        // The other profile fields are copied from the stored register bean so the update carries
        // them unchanged and only multiLang takes a new value.
        val regBean = UserInfoUtils2.getRegisterBean(context)
        val info = regBean.userInfo

        val vo = UserEditAo()
        vo.headImg = info.headImg
        vo.nickname = info.nickname
        vo.sex = info.sex
        vo.userId = info.userId
        vo.extendInfo = info.extendInfo
        vo.multiLang = lang

        val params = HashMap<String,String>()
        // The analytics event records the chosen title under the key "type".
        params["type"] = lang
        UserBehaviorTracker.getInstance().trackEventDefault("Tami_language_click", params)

        TamiUserApi.updateUser(vo, object : RetrofitCallback<Any>() {

            override fun onError(errorCode: Int, errorMessage: String) {
                super.onError(errorCode, errorMessage)
                // On failure the message is shown, the screen stays open and the stored profile
                // keeps its old language.
                ToastUtils.show(errorMessage)
            }

            override fun onSuccess(result: Any?) {
                // The profile is read again through the application context, and the new language
                // is written locally only once the server has accepted it.
                val regBean2 = UserInfoUtils2.getRegisterBean(AppContext.getContext())
                val info2 = regBean2.userInfo
                info2.multiLang = lang
                UserInfoUtils2.saveRegisterBean(AppContext.getContext(),regBean2)

                // Posts EventCarrier with code 0 so other listeners can react to the change, then
                // closes the screen.
                EventBus.getDefault().post(EventCarrier.of(0))
                finish()
            }

        })

    }

}
