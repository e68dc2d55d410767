package app.im.conversation.list;

import android.content.Context;
import android.view.View;

import app.rong.imkit.api.IRongIMServiceImp;
import app.service.ServiceLocator;

import com.belrivex.service.rongim.IRongIMService;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * The chat's message list; messages of the system account show the system picture, as in the
 * conversation list.
 */
public class ConversationMessageAdapter extends MessageListAdapter {

    public ConversationMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
        if (IRongIMServiceImp.systemId.equals(data.getSenderUserId())) {
            ((ViewHolder) v.getTag()).leftIconView.setAvatar(ServiceLocator.getService(IRongIMService.class).getSysPic(), 0);
        }
    }
}
