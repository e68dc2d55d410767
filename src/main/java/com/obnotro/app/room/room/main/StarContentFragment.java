/*
 * Shows one star step of a level's card list, chosen from a pair. The arguments give a pair index
 * "pos", a half selector "mypos" and the full card list as JSON. lazyInit parses the list and
 * picks one card. From that card it fills in the bonus area, the experience progress, the step
 * labels, the styling for the card's state and the step's star image. StarContentParentFragment
 * creates two of these fragments for the same pos, one with mypos 0 and one with mypos 1.
 */
package com.obnotro.app.room.room.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.tami.common.base.LazyBaseFragment;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;

import app.room.module.core.R;
import app.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class StarContentFragment extends LazyBaseFragment {
    @Override
    public void afterInject(View rootView) {
        super.afterInject(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_content;
    }

    @Override
    public void lazyInit(View rootView) {
        // pos picks a pair of cards, and mypos (0 or 1) picks the card within that pair. Both
        // values are put in the arguments by the parent fragment.
        int pos=getArguments().getInt("pos");
        int mypos=getArguments().getInt("mypos");
        String content=getArguments().getString("data");
        Gson gson = new Gson();
        // The whole list is parsed again in every fragment. The TypeToken keeps the generic
        // element type, so Gson builds Card objects rather than maps.
        List<QueryLevelInfoBean.Card> strings = gson.fromJson(content, new TypeToken<ArrayList<QueryLevelInfoBean.Card>>() {
        }.getType());
        // Two cards belong to each pos. For example, pos 2 with mypos 1 gives index 5.
        QueryLevelInfoBean.Card card=strings.get(pos*2+mypos);
        // The bottom reward area is shown only when the card carries a nonzero bonus.
        if(card.bonus==0)rootView.findViewById(R.id.parent_bottom).setVisibility(View.GONE);
        else rootView.findViewById(R.id.parent_bottom).setVisibility(View.VISIBLE);
        TextView tv_exp = rootView.findViewById(R.id.tv_exp);
        int giftExpLimit=card.giftExpLimit;
        int giftExp=card.giftExp;
        tv_exp.setText(giftExp+"/"+giftExpLimit);
        ((ProgressBar)rootView.findViewById(R.id.room_target_progressbar)).setProgress(giftExpLimit==0?0:(giftExp*100)/giftExpLimit);
        TextView tv_cometo = rootView.findViewById(R.id.tv_cometo);
        TextView tv_reward = rootView.findViewById(R.id.tv_reward);
        tv_reward.setText(card.bonus+"");
        TextView tv_2 = rootView.findViewById(R.id.tv_2);
        // mypos 0 labels the half step and mypos 1 the whole step. With pos 2, the double pos+0.5
        // prints as "2.5" and the int pos+1 prints as "3".
        if(mypos==0){
            tv_2.setText(AppContext.getContext().getString(R.string.str_star_bonus, (pos + 0.5) + ""));
            tv_cometo.setText(AppContext.getContext().getString(R.string.str_light_star, (pos+0.5)+""));
        }else{
            tv_2.setText(AppContext.getContext().getString(R.string.str_star_bonus, (pos +1) + ""));
            tv_cometo.setText(AppContext.getContext().getString(R.string.str_light_star, (pos+1)+""));
        }
        View ll_parent_done = rootView.findViewById(R.id.ll_parent_done);
        View con_star_parent = rootView.findViewById(R.id.con_star_parent);
        // State 0 shows the done marker at full opacity. State 1 hides it at full opacity. State 2
        // hides it and dims the star area to half. Any other value leaves both views as the layout
        // set them.
        switch (card.state){
            case 0:
                con_star_parent.setAlpha(1);
                ll_parent_done.setVisibility(View.VISIBLE);
                break;
            case 2:
                con_star_parent.setAlpha(0.5f);
                ll_parent_done.setVisibility(View.GONE);
                break;
            case 1:
                con_star_parent.setAlpha(1);
                ll_parent_done.setVisibility(View.GONE);
                break;
        }
        ImageView iv_cometo=rootView.findViewById(R.id.iv_cometo);
        // This is the one-based step number, pos*2+mypos+1, and cases 1 to 10 each map to one
        // drawable. For example, pos 1 with mypos 0 gives 3 and selects iv_star_new_1half. Values
        // outside 1 to 10 leave the image unchanged.
        switch (pos*2+mypos+1){
            case 1:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_half);
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_1);
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_1half);
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_2);
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_2half);
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_3);
                } catch (Exception e) {

                }
                break;
            case 7:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_3half);
                } catch (Exception e) {

                }
                break;
            case 8:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_4);
                } catch (Exception e) {

                }
                break;
            case 9:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_4half);
                } catch (Exception e) {

                }
                break;
            case 10:
                try {
                    iv_cometo.setImageResource(R.drawable.iv_star_new_5);
                } catch (Exception e) {

                }
                break;
        }
    }

}
