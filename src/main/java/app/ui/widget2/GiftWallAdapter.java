package app.ui.widget2;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnotro.app.room.gift.Room_GiftBean;

import app.base.AppContext;
import app.ui.R;
import app.util.ImageLoader;
import app.util.RtlLayoutUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\b\u0002\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u000f\u0012\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\r", d2 = {"Ld/z/c/e/n/e;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/obnotro/app/room/gift/Room_GiftBean;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "holder", "item", "Lh/u1;", "c", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/obnotro/app/room/gift/Room_GiftBean;)V", "", "layoutResId", "<init>", "(I)V", "tamihome_release"}, k = 1, mv = {1, 5, 1})
public final class GiftWallAdapter extends BaseQuickAdapter<Room_GiftBean, BaseViewHolder> {
    public GiftWallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull Room_GiftBean room_GiftBean) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(room_GiftBean, "item");
        holder.setIsRecyclable(false);

        ImageView imageView = (ImageView) holder.getView(R.id.gift_wall_item_img);
        TextView giftCount = (TextView) holder.getView(R.id.gift_wall_item_num);

        if(RtlLayoutUtils.isRtlLayout(AppContext.getContext())){
            giftCount.setText(room_GiftBean.giftNum + "x");
        }else{
            giftCount.setText("x" + room_GiftBean.giftNum);
        }

        String url = room_GiftBean.url;
        if (url != null) {
            ImageLoader.loadThumbnail(imageView, url);
        } else {
            imageView.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_282828));
        }

    }
}
