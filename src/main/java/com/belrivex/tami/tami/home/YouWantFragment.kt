/*
 * Shows a two-column grid of YouWantBean options fetched from the server and reports the one the
 * user taps. newInstance stores a style type and a preselected text in the fragment arguments.
 * afterInject reads the type to color the header and build the adapter. lazyInit then requests the
 * options, marks the one whose desc matches the stored text, and hands the list to the adapter. If
 * the adapter is still null when the response arrives, the list is dropped.
 */
package com.belrivex.tami.tami.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrivex.tami.common.base.LazyBindingFragment
import com.belrivex.tami.tami.home.data.UserSignAo
import com.belrivex.tami.tami.home.data.UserSignData
import com.belrivex.tami.tami.home.data.YouWantBean
import com.vidstatus.mobile.common.service.RetrofitCallback
import app.util.ImageLoader
import app.user.UserInfoUtils2
import app.ui2.R
import app.network.api.ApiRequests
import app.ui.binding.YouWantFragmentBinding

class YouWantFragment : LazyBindingFragment() {
    private var onSelectListener: OnSelectListener? = null
    lateinit var binding: YouWantFragmentBinding
    private var adapter: YouWantAdapter? = null
    override fun getBindingView(): View {
        binding = YouWantFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {
        /**
         * Type 2 selects white titles. Type 1 switches title color with selection, and any other
         * value leaves titles at their layout color.
         */
        fun newInstance(type: Int, userWant: String): YouWantFragment {
            val fragment = YouWantFragment()
            val bundle = Bundle()
            bundle.putInt("you_want_fragment_type", type)
            bundle.putString("you_want_fragment_text", userWant)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun afterInject(view: View?) {
        super.afterInject(view)
        var type = 1
        // A missing argument bundle or key falls back to type 1.
        if (arguments != null) type = arguments!!.getInt("you_want_fragment_type", 1)
        if (type == 2) {
            binding.title.setTextColor(Color.parseColor("#FFFFFF"))
            binding.desc.setTextColor(Color.parseColor("#99FFFFFF"))
        }
        binding.list.layoutManager = GridLayoutManager(mContext, 2)
        adapter = YouWantAdapter(type)
        binding.list.adapter = adapter
        // Notify the listener, then mark only the clicked item as selected
        adapter?.setOnItemClickListener { _, _, position ->
            val adapter = adapter ?: return@setOnItemClickListener
            // The listener receives the bean before the isSelect flags change, so it still sees
            // the previous selection state.
            if (onSelectListener != null) onSelectListener!!.onSelect(adapter.data[position] as YouWantBean)
            // Clearing every flag keeps at most one item selected. The full notifyDataSetChanged
            // redraws both the old and the new selected rows.
            for (bean in adapter!!.data) {
                (bean as YouWantBean).isSelect = false
            }
            (adapter!!.data[position] as YouWantBean).isSelect = true
            adapter!!.notifyDataSetChanged()
        }
    }

    interface OnSelectListener {
        fun onSelect(youwant: YouWantBean)
    }

    /**
     * Only one listener is kept, so a later registration replaces the earlier one.
     */
    fun registerListener(listener: OnSelectListener) {
        onSelectListener = listener
    }

    override fun lazyInit(view: View?) {
        val ao = UserSignAo()
        ao.userId = UserInfoUtils2.getUserIdString()
        ApiRequests.requestUserAiTagEnums(ao, object : RetrofitCallback<UserSignData>() {
            override fun onSuccess(response: UserSignData?) {
                if (response == null) return
                val purpose = response.purpose
                if (purpose != null) {
                    // The stored text must equal a desc exactly. Only the first match is marked,
                    // and a missing or empty text marks none.
                    val text = arguments?.getString("you_want_fragment_text", "")
                    if (text != null && text.isNotEmpty()) {
                        for (bean in purpose) {
                            if (text == bean.desc) {
                                bean.isSelect = true
                                break
                            }
                        }
                    }
                    // setNewData replaces the whole list, so a selection tapped before the
                    // response arrives is replaced by the server's beans.
                    adapter?.setNewData(purpose)
                }
            }
        })
    }

    private class YouWantAdapter(val type: Int) : BaseQuickAdapter<YouWantBean, BaseViewHolder>(R.layout.you_want_item, null) {
        /**
         * Backgrounds cycle by adapter position modulo 4, so position 5 uses the second drawable
         * of whichever array applies.
         */
        var drawables = intArrayOf(R.drawable.you_want_item_bg1, R.drawable.you_want_item_bg2, R.drawable.you_want_item_bg3, R.drawable.you_want_item_bg4)
        var drawablesSe = intArrayOf(R.drawable.you_want_item_bg_se1, R.drawable.you_want_item_bg_se2, R.drawable.you_want_item_bg_se3, R.drawable.you_want_item_bg_se4)
        override fun convert(helper: BaseViewHolder, item: YouWantBean?) {
            item ?: return
            val icon = helper.getView<ImageView>(R.id.icon)
            val bg = helper.getView<ImageView>(R.id.bg)
            val title = helper.getView<TextView>(R.id.title)
            // In type 2, titles stay white whether selected or not. In type 1, the title is white
            // when selected and dark slate otherwise.
            if (type == 2) {
                title.setTextColor(Color.WHITE)
            }
            if (item.isSelect) {
                bg.setImageResource(drawablesSe[helper.adapterPosition % 4])
                if (type == 1) {
                    title.setTextColor(Color.WHITE)
                }
            } else {
                bg.setImageResource(drawables[helper.adapterPosition % 4])
                if (type == 1) {
                    title.setTextColor(Color.parseColor("#435568"))
                }
            }
            title.text = item.desc
            ImageLoader.loadUrlResized(icon, item.url)
        }
    }
}
