/*
 * Renders an invitation message in a conversation as a bubble with join and reject buttons, and
 * sends the user's answer to the server. newView inflates the layout once per recycled row and
 * stores a view holder in the view's tag; bindView reads that holder back, picks the bubble side
 * and wires the buttons from the message's JSON extra. Either button builds a ReplyUserHostAo from
 * the parsed extra and the current user id and sends it through VivaliveRequests.reply. A
 * successful reject shows a toast, while a successful join passes the invitation's guildUid to
 * TamiService.
 */
package app.rong.imkit.provider;

import app.rong.imkit.config.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rong.imkit.bean.ReplyUserHostAo;
import app.rong.imkit.bean.UserHostInvitationMessageBean;
import app.rong.imkit.custommessage.UserHostInvitationMessage;

import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.service.tami.TamiService;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import app.base.AppContext;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.service.ServiceLocator;

import app.rong.imkit.api2.VivaliveRequests;

@ProviderTag(centerInHorizontal = false, messageContent = UserHostInvitationMessage.class, showPortrait = true)
public class UserHostInvitationItemProvider extends IContainerItemProvider.MessageProvider<UserHostInvitationMessage> {

    /**
     * Relies on newView having run for this view: the holder is read from the tag set there, so a
     * view from anywhere else would fail the cast or give null.
     */
    @Override
    public void bindView(View v, int position, UserHostInvitationMessage content, final UIMessage data) {
        UserHostInvitationViewHolder holder = (UserHostInvitationViewHolder) v.getTag();

        v.getContext().getResources();

        // Messages the local user sent get the right-hand bubble and received ones the left-hand
        // bubble, matching the usual chat layout.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // The extra string is the only source of the invitation data, so the buttons stay inert
        // whenever it is missing or malformed.
        bindInvitationButtons(data, holder, content.getExtra());
    }

    @Override
    public Spannable getContentSummary(UserHostInvitationMessage data) {
        // In the conversation list every invitation is summarised with the same system string
        // rather than any text from the message.
        return new SpannableString(AppContext.getContext().getString(R.string.rc_system));
    }

    @Override
    public void onItemClick(View view, int position, UserHostInvitationMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // A null parent inflates the layout without attaching it, leaving the list container to
        // add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_userhostinvitation_message, null);
        UserHostInvitationViewHolder holder = new UserHostInvitationViewHolder();
        holder.rootView = view.findViewById(R.id.rootView);
        holder.joinButton = (TextView) view.findViewById(R.id.tv_join);
        holder.rejectButton = (TextView) view.findViewById(R.id.tv_reject);

        // Storing the holder in the tag lets bindView reuse the looked-up child views on every
        // rebind instead of searching the tree again.
        view.setTag(holder);
        return view;
    }

    /**
     * Clears both listeners, then returns without setting new ones when extra does not parse or has
     * an empty guildUserId.
     */
    private void bindInvitationButtons(final UIMessage data, UserHostInvitationViewHolder holder, final String extra) {
        // Rows are recycled, so clearing first stops a reused view keeping the previous message's
        // listeners when this message's extra turns out to be unusable.
        holder.rejectButton.setOnClickListener(null);
        holder.joinButton.setOnClickListener(null);
        UserHostInvitationMessageBean bean = JsonUtils.fromJson(extra, UserHostInvitationMessageBean.class);
        if (bean == null) {
            return;
        }

        if (TextUtils.isEmpty(bean.guildUserId)) {
            return;
        }

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra is parsed again at click time; the same null and empty-guildUserId
                // checks guard the request even though binding already checked them.
                UserHostInvitationMessageBean bean = JsonUtils.fromJson(extra, UserHostInvitationMessageBean.class);
                if (bean == null) {
                    return;
                }

                if (TextUtils.isEmpty(bean.guildUserId)) {
                    return;
                }

                ReplyUserHostAo ao = new ReplyUserHostAo();
                ao.guildUserId = bean.guildUserId;
                ao.userId = UserInfoUtils2.getUserIdString();
                // Type 2 sends a reject. The join handler sends the same request with type 1.
                ao.type = 2;
                ao.guildAppId = bean.guildAppId;
                ao.inviteId = bean.inviteId;

                // Errors show the server's message text as a toast; nothing is retried and the
                // buttons stay active for another tap.
                VivaliveRequests.reply(ao, new RetrofitCallback<Object>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        ToastUtils.show(R.string.rc_rejectsuccess);
                    }
                });
            }
        });

        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserHostInvitationMessageBean bean = JsonUtils.fromJson(extra, UserHostInvitationMessageBean.class);
                if (bean == null) {
                    return;
                }

                if (TextUtils.isEmpty(bean.guildUserId)) {
                    return;
                }

                ReplyUserHostAo ao = new ReplyUserHostAo();
                ao.guildUserId = bean.guildUserId;
                ao.userId = UserInfoUtils2.getUserIdString();
                ao.type = 1;
                ao.guildAppId = bean.guildAppId;
                ao.inviteId = bean.inviteId;

                VivaliveRequests.reply(ao, new RetrofitCallback<Object>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        // Uses guildUid from the invitation, a different field from the
                        // guildUserId sent in the request, to tell the host service the join went
                        // through.
                        joinUserAnchor(bean.guildUid);
                    }
                });
            }
        });
    }

    private void joinUserAnchor(String id) {
        // The service is looked up on every call instead of being held, so no reference outlives
        // the provider.
        ServiceLocator.getService(TamiService.class).joinUserAnchorSuccess(id);
    }

    /**
     * Filled in newView and kept in the row's tag; each field points into that row's inflated
     * layout.
     */
    public class UserHostInvitationViewHolder {
        public View rootView;
        public TextView joinButton;
        public TextView rejectButton;
    }
}
