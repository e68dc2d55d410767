/*
 * Binds picture items into a list. Each row shows the picture and an overlay that is visible only
 * when showBg is set and the listed user is not the signed-in user. The overlay image changes for
 * ids found in a JSON list kept in shared preferences. Tapping a picture opens
 * VideoViewPagerActivity with the whole list and the user detail, but only after setGoddessDetail
 * has been called.
 */
package app.ui.widget2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.tami.common.user.TamiSecretPicBean;
import com.belrivex.tami.tami.home.VideoViewPagerActivity;
import com.belrivex.tami.tami.mine.data.TamiGoddessDetail;

import app.activity.ActivityTracker;
import app.base.AppContext;
import app.common.SpUtils;
import app.prefs.PrefKeys;
import app.tami.ui.BaseListAdapter;
import app.tami.ui.ViewHolder;
import app.ui.R;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AnchorPicAdapter extends BaseListAdapter<TamiSecretPicBean> {
    /**
     * Set once in the constructor; together with userId it decides whether the overlay is visible.
     */
    private boolean showBg = false;
    /**
     * Stays null until setGoddessDetail is called, and while it is null taps on pictures do
     * nothing.
     */
    private TamiGoddessDetail goddessDetail;
    private String userId;

    public AnchorPicAdapter(Context context, List<TamiSecretPicBean> datas, boolean showBg, String userId) {
        super(context, R.layout.item_anchor_nomal, datas);
        this.showBg = showBg;
        this.userId = userId;
    }

    /**
     * Exposes the adapter's own backing list, which the click handler serializes in full, not just
     * the tapped item.
     */
    public List<TamiSecretPicBean> getData(){
        return data;
    }

    @Override
    public void convert(ViewHolder holder, int pos, final TamiSecretPicBean bean) {

        holder.setImageUrl(R.id.iv_head, bean.url);
        holder.getView(R.id.iv_add).setVisibility(View.GONE);
        // userId is compared with the signed-in user's id, so the overlay is hidden on the user's
        // own pictures even when showBg is true.
        if (showBg && !userId.equals(UserInfoUtils2.getUserIdString())) {
            holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_bg).setVisibility(View.GONE);
        }

        // The preference is read again on every bind, so ids added to it elsewhere show up when a
        // row is next bound.
        String hadClickVideoState2 = SpUtils.getString(AppContext.getContext(), PrefKeys.hadClickVideoState2, "");
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView)holder.getView(R.id.iv_bg);
        // The default overlay image is reloaded on every bind, which resets a recycled row that
        // earlier showed the clicked-state image.
        ImageLoader.loadFrescoResource(R.drawable.iv_head_bg_ku, simpleDraweeView);

        if (hadClickVideoState2 != null && !TextUtils.isEmpty(hadClickVideoState2)) {
            // The preference is a JSON array of id strings, for example ["12","40"]; a bean whose
            // id is "40" then gets the clicked-state image.
            List<String> arrays = new Gson().fromJson(hadClickVideoState2, new TypeToken<ArrayList<String>>(){}.getType());
            if (arrays != null) {
                if (arrays.contains(bean.id)) {     //已点击过
                    simpleDraweeView.setImageResource(R.drawable.iv_quanbai);
                }
            }
        }

        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goddessDetail != null) {
                    RuntimeState.draftText = "StatusNomalAdapter";
                    Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), VideoViewPagerActivity.class);
                    // The receiving activity gets the list and the detail as JSON strings, plus
                    // the tapped id so it can find its starting item in that list.
                    intent.putExtra("datalist", new Gson().toJson(getData()));
                    intent.putExtra("userinfo", new Gson().toJson(goddessDetail));
                    intent.putExtra("id", bean.id);
                    ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                }
            }
        });
    }

    public void setGoddessDetail(TamiGoddessDetail userinfo) {
        goddessDetail = userinfo;
    }
}
