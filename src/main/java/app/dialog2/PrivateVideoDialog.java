/*
 * Builds a private video invite dialog in its constructor from an InviteRoomMsg. It shows the
 * sender's avatar and name, plus take and reject buttons. The minimum price is fetched
 * asynchronously through the IArgoraService link-price call, which sets minPrice and fills the
 * price label. Take compares the user's gold with minPrice and either opens the TamiService
 * diamond dialog or notifies the VideoTakeListener.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.InviteRoomMsg;

import app.listeners.pair.PairCallback;
import app.room.util.R;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import app.util.ImageLoader;
import app.base.AppContext;

import org.jetbrains.annotations.NotNull;

public class PrivateVideoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private InviteRoomMsg inviteMsg;
    /**
     * Starts at 0 and stays 0 until the price callback succeeds, so a take before then always
     * passes the balance check.
     */
    private int minPrice;

    public interface VideoTakeListener{
        public void onTake();
    }
    public VideoTakeListener takeListener;

    public PrivateVideoDialog(@NonNull @NotNull Context context,InviteRoomMsg inviteMsg) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.inviteMsg = inviteMsg;

        setContentView(R.layout.dialog_privatevideo);
        ImageView imageView = findViewById(R.id.iv_top);
        ImageLoader.loadUrl(imageView,inviteMsg.avatarUrl);

        TextView name = (TextView) findViewById(R.id.tv_name);
        name.setText(inviteMsg.username);

        findViewById(R.id.tv_reject).setOnClickListener(this);
        findViewById(R.id.ll_take).setOnClickListener(this);

        TextView tvPrice =(TextView) findViewById(R.id.tv_price);

        ServiceLocator.getService(IArgoraService.class).getLinkPrice(inviteMsg.senderAppId, inviteMsg.senderUserId, new PairCallback() {
            @Override
            public void onPair(String senderUserId, String senderAppId) {
                try {
                    // The callback's first argument, senderUserId, carries the price text. If it
                    // does not parse, the exception is swallowed, and both minPrice and the label
                    // stay unchanged.
                    minPrice = Integer.parseInt(senderUserId);
                    tvPrice.setText(AppContext.getContext().getString(R.string.str_price_min,String.valueOf(senderUserId)));
                } catch (Exception e) {

                }
            }
        });
    }

    public void setTakeListener(VideoTakeListener takeListener) {
        this.takeListener = takeListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_take){
            dismiss();
            // The dialog is dismissed first in both branches. With gold 50 and minPrice 100, the
            // diamond dialog opens and onTake is never called. With gold 100, the check passes,
            // because the comparison is strictly less than.
            if (UserInfoUtils2.getUserInfo().gold < minPrice) {
                ServiceLocator.getService(TamiService.class).getDiamondDialog(context,null).show();
            } else {
                if(takeListener != null){
                    takeListener.onTake();
                }
            }

        }else if(v.getId() == R.id.tv_reject){
            dismiss();
        }
    }
}
