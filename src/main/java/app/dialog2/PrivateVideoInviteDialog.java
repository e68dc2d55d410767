package app.dialog2;

import a.b.i0;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.agora.IArgoraService;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.common.bean.InviteRoomMsg;

import app.listeners.pair.PairCallback;
import app.room.util.AppResources;
import app.service.ServiceLocator;
import app.user.UserInfoUtils2;
import core.common.util.ImageLoader;
import shared.context.AppContext;

import p.e.a.c_2;

/**
 * Invite dialog. The take button checks the user's gold against a price that is fetched
 * asynchronously.
 */
public class PrivateVideoInviteDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private InviteRoomMsg inviteMsg;
    /**
     * The price stays 0 until the callback parses one, so a take before that passes the gold
     * check.
     */
    private int minPrice;

    public interface InviteTakeListener{
        public void onTake();
    }
    public InviteTakeListener takeListener;

    public PrivateVideoInviteDialog(@i0 @c_2 Context context, InviteRoomMsg inviteMsg) {
        super(context, AppResources.StyleRes.app_custom_dialog);
        this.context = context;
        this.inviteMsg = inviteMsg;

        // Views are set up in the constructor, so the layout is inflated as soon as the dialog is
        // created.
        setContentView(AppResources.Layout2.dialog_privatevideo_invite);
        ImageView imageView = findViewById(AppResources.Id.iv_top);
        ImageLoader.loadImage(imageView,inviteMsg.avatarUrl);

        TextView name = (TextView) findViewById(AppResources.Id.tv_name);
        name.setText(inviteMsg.username);

        findViewById(AppResources.Id.tv_reject).setOnClickListener(this);
        findViewById(AppResources.Id.ll_take).setOnClickListener(this);

        TextView tvPrice =(TextView) findViewById(AppResources.Id.tv_price);

        // The price arrives in the callback's first argument. A value that cannot be parsed leaves
        // both minPrice and the price text unchanged.
        ServiceLocator.getService(IArgoraService.class).getLinkPrice(inviteMsg.senderAppId, inviteMsg.senderUserId, new PairCallback() {
            @Override
            public void onPair(String senderUserId, String senderAppId) {
                try {
                    minPrice = Integer.parseInt(senderUserId);
                    tvPrice.setText(AppContext.getContext().getString(AppResources.StringRes.str_price_min,String.valueOf(senderUserId)));
                } catch (Exception e) {

                }
            }
        });
    }

    public void setTakeListener(InviteTakeListener takeListener) {
        this.takeListener = takeListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == AppResources.Id.ll_take){
            // The dialog is dismissed first, so it closes whichever branch follows.
            dismiss();
            // When gold is below the price, the diamond dialog opens and onTake is not called.
            if (UserInfoUtils2.getUserInfo().gold < minPrice) {
                ServiceLocator.getService(TamiService.class).getDiamondDialog(context,null).show();
            } else {
                if(takeListener != null){
                    takeListener.onTake();
                }
            }

        }else if(v.getId() == AppResources.Id.tv_reject){
            dismiss();
        }
    }
}
