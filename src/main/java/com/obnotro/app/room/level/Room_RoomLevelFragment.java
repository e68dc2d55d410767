/*
 * Shows level data for the current user: afterInject binds the views, then sends the user id to
 * RoomServiceProxy.queryRoomLevel, and a non-null success result goes to refreshData. refreshData
 * writes grade labels, an experience fraction, the cover image, a percentage on the progress bar
 * and per-channel experience text. initView must run before initData because the callback writes
 * into the bound views.
 */
package com.obnotro.app.room.level;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.room.util.R;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

import com.belrivex.tami.common.base.BaseFragment;
import com.obnotro.app.room.room.updateinfo.RoomServiceProxy;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

public class Room_RoomLevelFragment extends BaseFragment {

    public final static String TAG = Room_RoomLevelFragment.class.getSimpleName();

    private TextView tv_cur_grade;
    private TextView tv_next_grade;
    private TextView tv_cur_exp;
    private ImageView iv_cover;
    private ProgressBar progressBar;
    private TextView tv_mic_cur_exp;
    private TextView tv_mic_next_exp;
    private ImageView iv_bonus;

    /**
     * Takes no arguments; the fragment fetches its own data using UserInfoUtils2's user id.
     */
    public static Fragment newInstance() {
        return new Room_RoomLevelFragment();
    }

    private void initData() {
        Room_RoomLevelAo ao = new Room_RoomLevelAo();
        ao.userId = UserInfoUtils2.getUserIdString();
        RoomServiceProxy.queryRoomLevel(ao, new RetrofitCallback<Room_RoomLevelBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Room_RoomLevelBean roomLevelBean) {
                if (roomLevelBean != null) {
                    refreshData(roomLevelBean);
                }
            }
        });

    }

    private void initView(View view) {
        progressBar = view.findViewById(R.id.progressView);
        tv_cur_grade = view.findViewById(R.id.room_level_cur_grade);
        tv_next_grade = view.findViewById(R.id.room_level_next_grade);
        tv_cur_exp = view.findViewById(R.id.room_level_cur_exp);
        iv_cover = view.findViewById(R.id.room_level_cover);

        tv_mic_cur_exp = view.findViewById(R.id.room_level_mic_cur_exp);
        tv_mic_next_exp = view.findViewById(R.id.room_level_gift_cur_exp);

        iv_bonus = view.findViewById(R.id.room_level_bonus_icon);
        iv_bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 刷新等级数据
     *
     * @param grade
     */
    private void refreshData(Room_RoomLevelBean grade) {
        // The network callback can arrive after the host activity is finishing or gone, and
        // writing views or calling getString is then skipped.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        tv_cur_grade.setText("Lv." + grade.getGrade());
        tv_next_grade.setText("Lv." + grade.getNextGrade());

        // Current experience is totalExp minus upgradeExp; e.g. totalExp 500 and upgradeExp 200
        // show "300/500".
        tv_cur_exp.setText(getActivity().getString(R.string.str_exp_s, (grade.getTotalExp() - grade.getUpgradeExp()) + "/" + grade.getTotalExp()));
        ImageLoader.loadUrl(iv_cover, grade.getCover());
        // Float division keeps the fraction: 300/500 gives 0.6, then 60 on the bar. With totalExp
        // 0 the result is NaN or infinite, which the int cast turns into 0 or an Integer extreme.
        float floatProgress = (grade.getTotalExp() - grade.getUpgradeExp()) / (float) grade.getTotalExp();
        int intProgress = (int) (100 * floatProgress);
        progressBar.setProgress(intProgress);

        List<Room_RoomLevelBean.ChannelBean> list = grade.getChannels();
        if (list != null) {
            for (Room_RoomLevelBean.ChannelBean e : list) {
                // Channel 0 fills tv_mic_cur_exp and channel 1 fills tv_mic_next_exp, which is
                // bound to the gift view id; other channels are ignored, and a later entry with
                // the same channel overwrites an earlier one.
                if (e.getChannel() == 0) {   // 麦上
                    // Entries with expLimit 0 are skipped and leave the view's previous text
                    // unchanged.
                    if (e.getExpLimit() != 0) {
                        String progressStr = e.getCurExp() + "/" + e.getExpLimit();
                        SpannableString spannableString1 = new SpannableString(progressStr);
                        // Only the curExp digits are coloured: for curExp 45 and limit 100,
                        // "45/100" gets the span over its first two characters.
                        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_25d4d0)), 0, String.valueOf(e.getCurExp()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_mic_cur_exp.setText(spannableString1);
                    }
                } else if (e.getChannel() == 1) {  // 送礼
                    if (e.getExpLimit() != 0) {
                        String progressStr = e.getCurExp() + "/" + e.getExpLimit();
                        SpannableString spannableString1 = new SpannableString(progressStr);
                        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_25d4d0)), 0, String.valueOf(e.getCurExp()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_mic_next_exp.setText(spannableString1);

                    }
                }
            }
        }
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        initView(view);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_level;
    }
}
