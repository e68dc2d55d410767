/*
 * Shows the end-of-PK result for the current room, using the entry in the PK message that matches
 * the current room id. It sets that room's cover, a win, lose or draw badge with the coin change,
 * punishment details on a loss, and up to three supporter avatars. It then closes itself after a
 * delay. Each lazy view property looks itself up in the dialog's layout once, on first use.
 */
package com.obnotro.app.room.rook_pk

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.room.util.R
import app.tami.ui.BaseDialog
import app.util.ImageLoader
import com.belrivex.tami.common.widget.RadiusImageView
import com.belrivex.tami.message.pojo.RoomPkInfoMsg
import com.obnotro.app.room.rook_pk.ui.PkPunishResultView
import com.obnotro.app.room.room.RoomManager
import java.util.Timer
import java.util.TimerTask

/**
 * info carries the PK outcome, and only the part picked by the current room id is displayed.
 */
class PkEndDialog(context: Context, private val info: RoomPkInfoMsg) : BaseDialog(context) {

    private val ivState: ImageView by lazy {
        findViewById(R.id.pk_end_state)
    }

    private val ivCover: RadiusImageView by lazy {
        findViewById(R.id.pk_end_my_avatar)
    }

    private val ivSupport1: ImageView by lazy {
        findViewById(R.id.pk_end_support1)
    }

    private val ivSupport2: ImageView by lazy {
        findViewById(R.id.pk_end_support2)
    }

    private val ivSupport3: ImageView by lazy {
        findViewById(R.id.pk_end_support3)
    }

    private val llLayout: LinearLayout by lazy {
        findViewById(R.id.pk_end_win_layout)
    }

    private val tvWinNum: TextView by lazy {
        findViewById(R.id.pk_end_win_num)
    }

    private val resultView: PkPunishResultView by lazy {
        findViewById(R.id.punish_result_view)
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_pk_end
    }

    override fun initViews() {
        val selfRoomBean = info.getSelfRoomBean(RoomManager.getInstance().currentRoomId)
        // INVISIBLE hides the win layout but keeps its space in the layout.
        llLayout.visibility = View.INVISIBLE
        ImageLoader.loadUrlResized(ivCover, selfRoomBean?.cover)
        // If no entry matches, state is null and the draw branch runs.
        val state = selfRoomBean?.state
        // 1 = won, 2 = lost, anything else = draw
        when (state) {
            1 -> {
                ivState.setImageResource(R.drawable.room_pk_end_win)
                // With winCoins 50 this shows "+50" here and "-50" on a loss.
                tvWinNum.text = "+${info.winCoins}"
            }

            2 -> {
                ivState.setImageResource(R.drawable.room_pk_end_lose)
                tvWinNum.text = "-${info.winCoins}"
                // Punishment details are filled only on a loss. In the other cases resultView is
                // left as the layout defines it.
                resultView.setPunishInfo(info.pkPunishList, info.pkPunishOption)
            }

            else -> {
                ivState.setImageResource(R.drawable.room_pk_end_draw)
                tvWinNum.text = "+0"
            }
        }
        // If selfRoomBean or its records are null, initViews stops here, so the 5000 ms
        // auto-dismiss below is never scheduled.
        val records = selfRoomBean?.records ?: return
        // Records past index 2 are skipped. With fewer than three records, the unused support
        // images are left untouched.
        for (i in records.indices) {
            when (i) {
                0 -> {
                    ImageLoader.loadCircleUrl(ivSupport1, records[i].headImg)
                }

                1 -> {
                    ImageLoader.loadCircleUrl(ivSupport2, records[i].headImg)
                }

                2 -> {
                    ImageLoader.loadCircleUrl(ivSupport3, records[i].headImg)
                }
            }
        }
        // A one-shot timer that dismisses the dialog 5000 ms after initViews reaches this point.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                dismiss()
            }
        }, 5000)
    }

}
