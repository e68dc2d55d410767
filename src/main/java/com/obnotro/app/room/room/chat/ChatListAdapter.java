/*
 * Turns each room chat message into a row view for a RecyclerView, choosing the row by view type.
 * The constructor maps each numeric message type to a layout. convert then switches on the
 * holder's view type and fills that layout from the item's ChatResMessage. Private helpers build
 * spanned text with inline icons and set bubble backgrounds. Child views that need taps are
 * registered through the base adapter's addOnClickListener. The 3108 branch also reads
 * RoomManager's current room data, so the same message looks different for owners or admins and
 * for other users.
 */
package com.obnotro.app.room.room.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.belrivex.tami.common.bean.PropDetailBean;
import com.belrivex.tami.common.util.EasyImageGetter;
import com.belrivex.tami.common.widget.CamdyImageView;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.KickedRoomOther;
import com.belrivex.tami.message.pojo.LuckyCoinsResult;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.ChatResMessageMultiItem;
import com.obnotro.app.room.widget.RoomChatUserInfoLayout;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AppContext;
import app.effect.EffectRenderer;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.RtlLayoutUtils;
import app.util.ScreenUtils;
import app.util.StackTraceLogger;
import app.room.util.R;
import app.room.spannable.MysteryGiftTextKt;
import app.dialog2.ClickableLinkSpan;

import java.io.File;
import java.util.List;

/**
 * Each row's layout depends only on the numeric view type registered in the constructor. Holders
 * are recycled between rows of the same type, so a view keeps any state that a branch of convert
 * leaves unset from the row it showed before.
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<ChatResMessageMultiItem, BaseViewHolder> {

    public interface OnCustomItemClickListener {
        void onItemClick(ChatResMessageMultiItem item);
    }

    /**
     * Public field that can be assigned directly or through the setter below. It stays null until
     * a listener is supplied.
     */
    public OnCustomItemClickListener customItemClickListener;

    public void setOnCustomItemClickListener(OnCustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * Three images picked by the 2510 row from its numeric content, using a 1-based index. Content
     * "2" shows the second drawable. Unparseable content, or any value outside 1..3, falls back to
     * the first.
     */
    private int[] caiquanIcons = {
            R.drawable.ic_caiquan_1,
            R.drawable.ic_caiquan_2,
            R.drawable.ic_caiquan_3,
    };

    /**
     * Several types share a layout: 0 and 1 use the chat item layout; 9000, 3107 and 103041011 use
     * the system message layout; -1 and 99999 use the tip layout. Each case in convert may only
     * look up view IDs that exist in the layout registered for its type. The tip layout is also
     * set as the default layout.
     */
    public ChatListAdapter(List<ChatResMessageMultiItem> data) {
        super(data);
        setDefaultViewTypeLayout(R.layout.fragment_room_chat_item_tip);
        addItemType(-1, R.layout.fragment_room_chat_item_tip);
        addItemType(2310, R.layout.fragment_room_chat_item_announcement);
        addItemType(1, R.layout.fragment_room_chat_item);
        addItemType(2, R.layout.fragment_room_chat_gift_item);
        addItemType(2412, R.layout.fragment_room_chat_mystery_box_msg);
        addItemType(2406, R.layout.fragment_room_chat_gift_box_item);
        addItemType(2500, R.layout.fragment_room_chat_item_luck_number);
        addItemType(2510, R.layout.fragment_room_chat_item_number_pic);
        addItemType(2308, R.layout.fragment_room_chat_item_guide_send_gift);
        addItemType(2307, R.layout.fragment_room_chat_item_guide_flow);
        addItemType(0, R.layout.fragment_room_chat_item);
        addItemType(2600, R.layout.a_view_line);
        addItemType(2555, R.layout.fragment_room_chat_item_pic);
        addItemType(3102, R.layout.fragment_room_lucky_coins);
        addItemType(8000, R.layout.fragment_room_start_game);
        addItemType(7000, R.layout.fragment_room_end_game);
        addItemType(8001, R.layout.fragment_room_start_coins);
        addItemType(9000, R.layout.fragment_room_system_msg);
        addItemType(3105, R.layout.fragment_room_chat_box_gift);
        addItemType(3107, R.layout.fragment_room_system_msg);
        addItemType(99999, R.layout.fragment_room_chat_item_tip);
        addItemType(3002005, R.layout.fragment_room_chat_item_get_bean);
        addItemType(3002007, R.layout.fragment_room_chat_item_get_bean_anchor);
        addItemType(3108, R.layout.fragment_room_system_apply_msg);
        addItemType(2327, R.layout.fragment_room_system_change_takemicmode);
        addItemType(103041011, R.layout.fragment_room_system_msg);
        addItemType(103041014, R.layout.fragment_room_system_kicked_out);
    }

    /**
     * Adds one ImageView per title detail into the RelativeLayout, each 61x12 dp, placed on a 65
     * dp stride from the start edge. Icon i starts at i*65 dp, so the third icon sits at 130 dp
     * and there is a 4 dp gap between icons. Existing children are not removed, so each call
     * appends to what is already there.
     */
    private void addHonorIcons(List<PropDetailBean> titleDetails2, RelativeLayout ll_honors) {
        for (int i = 0; i < titleDetails2.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            ll_honors.addView(imageView);
            // The cast works because addView without params asks the RelativeLayout parent for
            // default layout params, which are RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(61);
            layoutParams.height = ScreenUtils.dp2px(12);

            // In RTL the offset goes into the right margin, so the icons run leftward from the
            // start edge instead of rightward.
            if (!RtlLayoutUtils.isRtlLayout(mContext)) {
                layoutParams.setMargins(i * ScreenUtils.dp2px(65), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, i * ScreenUtils.dp2px(65), 0);
            }
            imageView.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.ALIGN_START);
            ImageLoader.loadUrlResized(imageView, titleDetails2.get(i).propUrl);
        }
    }

    /**
     * Uses the user name, or the nickname if that is null, or an empty string if both are null. It
     * then appends a space and the localized end-game text. With a null user name and nickname
     * "Bo", the result is "Bo " followed by that string.
     */
    private String getEndGameWinnerText(ChatResMessageMultiItem item) {
        ChatResMessage message = item.getChatResMessage();
        String winnerName = message.getUserName();
        if (winnerName == null) {
            String nickname = message.getNickName();
            if (nickname == null) {
                nickname = "";
            }
            winnerName = nickname;
        }
        return winnerName + " " + mContext.getString(R.string.lucky_wheel_end_game);
    }

    /**
     * Formats the start-coins string with the resolved name and the goods count, then pads it with
     * two spaces. The last space is covered by a 20 dp icon. For a 30-character text the string is
     * 32 long and the ImageSpan covers index 31, so one visible space stays before the icon.
     */
    private SpannableString buildStartCoinsMessage(ChatResMessageMultiItem item) {
        ChatResMessage message = item.getChatResMessage();
        String winnerName = message.getUserName();
        if (winnerName == null) {
            String nickname = message.getNickName();
            if (nickname == null) {
                nickname = "";
            }
            winnerName = nickname;
        }
        String text = mContext.getString(R.string.lucky_coins_start_msg, winnerName,
                String.valueOf(item.getChatResMessage().getGoodsNum()));
        SpannableString spannableString = new SpannableString(text + "  ");
        int imageIndex = spannableString.length();
        // Bounds must be set before wrapping, because ImageSpan measures and draws the drawable
        // from its bounds. Without them the icon would take no space.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.lucky_coins_red);
        drawable.setBounds(0, 0, ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, imageIndex - 1, imageIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same scheme as buildStartCoinsMessage: the name is resolved the same way, but the string
     * takes only the name argument and the wheel icon goes into the trailing slot.
     */
    private SpannableString buildStartWheelMessage(ChatResMessageMultiItem item) {
        ChatResMessage message = item.getChatResMessage();
        String winnerName = message.getUserName();
        if (winnerName == null) {
            String nickname = message.getNickName();
            if (nickname == null) {
                nickname = "";
            }
            winnerName = nickname;
        }
        String text = mContext.getString(R.string.lucky_wheel_start_game, winnerName);
        SpannableString spannableString = new SpannableString(text + "  ");
        int imageIndex = spannableString.length();
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.lucky_wheel_float);
        drawable.setBounds(0, 0, ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, imageIndex - 1, imageIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Joins the resolved name and the content with no separator, so any spacing must come from the
     * content itself. A null content appears as the literal text "null" after the name.
     */
    private String buildSystemMessageText(ChatResMessageMultiItem item) {
        ChatResMessage message = item.getChatResMessage();
        String nickName = message.getUserName();
        if (nickName == null) {
            String name = message.getNickName();
            if (name == null) {
                name = "";
            }
            nickName = name;
        }
        return nickName + item.getChatResMessage().getContent();
    }

    /**
     * Passing -1 as the id, as the picture rows do, finds no view, because findViewById returns
     * null for negative ids. In that case only the user-info header is bound.
     */
    private void setBubbleView(BaseViewHolder helper, ChatResMessageMultiItem item, @androidx.annotation.IdRes int id) {
        setBubbleViewWithDrawable(helper, item, id, null);
    }

    /**
     * Binds the header first for every caller. A non-null defaultDrawable takes priority over the
     * message's bubble URL. Otherwise an empty URL gets the rounded black fallback shape, and a
     * non-empty URL is loaded as a padded background. Both paths overwrite whatever background a
     * recycled row had.
     */
    private void setBubbleViewWithDrawable(BaseViewHolder helper, ChatResMessageMultiItem item, @androidx.annotation.IdRes int id, Drawable defaultDrawable) {
        // Every layout passed through this helper must contain room_chat_user_info, because
        // bindData is called on the result without a null check.
        RoomChatUserInfoLayout userInfoLayout = helper.getView(R.id.room_chat_user_info);
        userInfoLayout.bindData(item, helper);
        View view = helper.getView(id);
        if (view != null) {
            if (defaultDrawable != null) {
                view.setBackground(defaultDrawable);
            } else {
                String bubbleUrl = item.getChatResMessage().getBubbleUrl();
                if (TextUtils.isEmpty(bubbleUrl)) {
                    view.setBackgroundResource(R.drawable.shape_12r_black20);
                } else {
                    ImageLoader.loadBackgroundWithPadding(mContext, view, bubbleUrl);
                }
            }
        }
    }

    /**
     * Called by the base adapter on every bind, including binds into recycled holders. The switch
     * uses the holder's view type, which comes from the item's registered type, rather than a
     * field read from the message.
     */
    @Override
    public void convert(final BaseViewHolder helper, ChatResMessageMultiItem item) {
        // Read once here for the branches that reuse it; several branches call getContent again
        // themselves.
        final String content = item.getChatResMessage().getContent(); //默认内容
        switch (helper.getItemViewType()) {

            case 8001:
                helper.setText(R.id.item_start_coins_content, buildStartCoinsMessage(item));
                break;
            // Content longer than one character selects the dice label; a single character or
            // empty content selects the lucky-number label. For example, "5" shows the
            // lucky-number label with 5, and "12" shows the dice label with 12.
            case 2500:
                setBubbleView(helper, item, R.id.view_parent);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_content_number = helper.getView(R.id.tv_content_number);
                String content1 = item.getChatResMessage().getContent();

                if (!TextUtils.isEmpty(content1) && content1.length() > 1) {
                    tv_content.setText(mContext.getString(R.string.str_dice_number));
                } else {
                    tv_content.setText(mContext.getString(R.string.str_lucky_number));

                }
                // String.valueOf turns a null content into the visible text "null".
                tv_content_number.setText(String.valueOf(item.getChatResMessage().getContent()));
                break;
            // In this branch extendType carries the take-mic mode. For owners and admins, ll_1
            // shows the nickname followed by a suffix that depends on the seat type (voice seat
            // for 0, boss seat otherwise). Other users see only the nickname in ll_2.
            case 3108:
                int takeMicMode = item.getChatResMessage().getExtendType();
                // Same view as agreeView below, looked up by the same id; this reference is used
                // for the mode-11 styling.
                TextView agreebtn = helper.getView(R.id.system_msg_agree);
                if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
                    helper.setVisible(R.id.ll_1, true);
                    helper.setVisible(R.id.ll_2, false);
                    String apply = "";
                    if (item.getChatResMessage().getSeatType() == 0) {
                        apply = item.getChatResMessage().getNickName() + mContext.getResources().getString(R.string.str_apply_voice_seat);
                    } else {
                        apply = item.getChatResMessage().getNickName() + mContext.getResources().getString(R.string.str_apply_boss_seat);
                    }
                    helper.setText(R.id.system_msg_content, apply);
                } else {
                    helper.setVisible(R.id.ll_1, false);
                    helper.setVisible(R.id.ll_2, true);
                    String apply = item.getChatResMessage().getNickName();
                    helper.setText(R.id.system_msg_nickname_2, apply);

                }
                // For owners and admins, mode 11 switches the row back to the ll_2 layout with
                // nickname and content, and hides the agree button. Any other mode colours the
                // agree button by seat type and makes it visible.
                if (RoomManager.getInstance().getRoomData().isOwnerOrAdmin()) {
                    if (takeMicMode != 11) {
                        TextView agreeView = helper.getView(R.id.system_msg_agree);
                        if (item.getChatResMessage().getSeatType() == 0
                        ) {
                            agreeView.setBackgroundResource(R.drawable.button_7c40ff_bg_24);
                        } else {
                            agreeView.setBackgroundResource(R.drawable.shape_12r_ffcb4d_ff9c27);
                        }
                        agreeView.setVisibility(View.VISIBLE);
                    } else {
                        helper.setVisible(R.id.system_msg_agree, false);
                        helper.setVisible(R.id.ll_1, false);
                        helper.setVisible(R.id.ll_2, true);
                        helper.setText(R.id.system_msg_nickname_2, item.getChatResMessage().getNickName());
                        helper.setText(R.id.system_msg_content_2, item.getChatResMessage().getContent());

                    }
                } else {
                    helper.setVisible(R.id.system_msg_agree, false);
                }
                // Mode 11 clears the click listener and applies the white_50 text and 4dbdbd
                // background styling. Every other mode registers the agree button with the
                // adapter's child-click mechanism.
                if (takeMicMode == 11) {
                    agreebtn.setOnClickListener(null);
                    agreebtn.setTextColor(mContext.getResources().getColor(R.color.white_50));
                    agreebtn.setBackgroundResource(R.drawable.shape_r33_4dbdbd);
                } else {
                    helper.addOnClickListener(R.id.system_msg_agree);

                }
                break;
            // Scales the picture to a fixed 110 dp height and keeps the aspect ratio from the
            // extend extra. A 400x200 image gets a width of 400*110dp/200, which is 220 dp. A
            // non-positive height gives a 110 dp square. The width is multiplied before dividing,
            // so the ratio is not truncated to a whole number first.
            case 2555:
                setBubbleView(helper, item, -1);
                helper.addOnClickListener(R.id.msg_photo_pic);
                ChatResMessage chatResMessage = item.getChatResMessage();
                ChatResMessage.ExtendExtra extendExtra = chatResMessage.extendExtra;
                int imageWidth = extendExtra.width;
                int imageHeight = extendExtra.height;

                CamdyImageView imageView = helper.getView(R.id.msg_photo_pic);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int defaultHeight = ScreenUtils.dp2px(mContext, 110.0F);
                int realWidth = imageHeight > 0 ? imageWidth * defaultHeight / imageHeight : defaultHeight;
                layoutParams.width = realWidth;
                layoutParams.height = defaultHeight;
                imageView.setLayoutParams(layoutParams);

                // Content that does not start with "http" is treated as a local file path and
                // loaded through Glide with 6 px rounded corners. URLs are handed to
                // EffectRenderer instead.
                if (!chatResMessage.getContent().startsWith("http")) {
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6));
                    Glide.with(imageView)
                            .load(Uri.fromFile(new File(chatResMessage.getContent())))
                            .apply(requestOptions)
                            .into(imageView);
                } else {
                    EffectRenderer.setImageFromUrl(imageView, content);
                }

                break;
            case 2510:
                setBubbleView(helper, item, -1);
                CamdyImageView camdyImageView = helper.getView(R.id.msg_photo_pic);
                // Defaults to 1, so a parse failure or a null content (parseInt throws, and the
                // catch swallows it) still shows the first icon. The range check that follows
                // makes index - 1 a valid array position.
                int index = 1;
                try {
                    index = Integer.parseInt(item.getChatResMessage().getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (index < 1 || index > caiquanIcons.length) {
                    index = 1;
                }
                EffectRenderer.loadResourceInto(caiquanIcons[index - 1], camdyImageView);
                break;
            // Always passes the mystery-gift drawable, so the sender's bubble URL is never used
            // for this type. The text and its spans come from bindGiftMessage.
            case 2412:
                Drawable defaultDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_12r_luck_gift);
                setBubbleViewWithDrawable(helper, item, R.id.view_parent, defaultDrawable);
                TextView tvMysteryContent = helper.getView(R.id.tv_mystery_content);
                MysteryGiftTextKt.bindGiftMessage(tvMysteryContent, item.getChatResMessage(), mContext);
                helper.addOnClickListener(R.id.tv_mystery_content);
                break;
            case 3105:
                setBubbleView(helper, item, R.id.view_parent);
                String box_content;
                int num;
                // extendType 0 shows one treasure-box gift. Type 1 shows coins, with goodsNum as
                // both the count and the format argument. Any other value shows a named item.
                if (item.getChatResMessage().getExtendType() == 0) {
                    num = 1;
                    box_content = mContext.getString(R.string.str_a_gift_received_from_treasure_box);
                } else if (item.getChatResMessage().getExtendType() == 1) { //金币
                    num = item.getChatResMessage().getGoodsNum();
                    box_content = mContext.getString(R.string.str_got_conins_s, item.getChatResMessage().getGoodsNum());
                } else {
                    num = 1;
                    // Replacing a null name writes back into the message object itself, so after
                    // the first bind the item holds an empty string instead of null.
                    if (item.getChatResMessage().getGoodsName() == null) {
                        item.getChatResMessage().setGoodsName("");
                    }
                    box_content = mContext.getString(R.string.str_got_headgear, item.getChatResMessage().getGoodsName());

                }
                ImageView imageviewUrl = helper.getView(R.id.iv_gift_url);
                // Only type 1 uses the local coin icon; every other type loads the goods image
                // URL.
                if (item.getChatResMessage().getExtendType() != 1) {
                    ImageLoader.loadThumbnail(imageviewUrl, item.getChatResMessage().getGoodsImgUrl());
                } else {
                    imageviewUrl.setImageResource(R.drawable.dateu_coins_32);
                }
                helper.setText(R.id.tv_content, box_content);
                // In RTL the multiplier sign goes after the number, so a count of 3 renders as
                // "3x" instead of "x3".
                if (RtlLayoutUtils.isRtlLayout(mContext)) {
                    helper.setText(R.id.tv_num, num + "x");
                } else {
                    helper.setText(R.id.tv_num, "x" + num);

                }
                break;
            case 7000:
                ChatResMessage endWheel = item.getChatResMessage();
                // goodsNum is read here as the winning index. Only 1 and 2 show the divider and
                // the reward row, with the goods image and the result text (shown as empty when
                // null). Every other value hides both. Both branches set visibility, so a recycled
                // row does not carry over the previous state.
                int winIndex = endWheel.getGoodsNum();
                View line = helper.getView(R.id.item_end_game_line);
                LinearLayout reward_layout = helper.getView(R.id.item_end_game_reward_layout);
                if (winIndex == 1 || winIndex == 2) {
                    line.setVisibility(View.VISIBLE);
                    reward_layout.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlResized((ImageView) helper.getView(R.id.item_end_game_reward), endWheel.getGoodsImgUrl());
                    helper.setText(R.id.item_end_game_num, endWheel.getResult() != null ?
                            endWheel.getResult() : "");
                } else {
                    line.setVisibility(View.GONE);
                    reward_layout.setVisibility(View.GONE);
                }
                helper.setText(R.id.end_wheel_winner, getEndGameWinnerText(item));
                break;
            case 8000:
                helper.setText(R.id.start_wheel_content, buildStartWheelMessage(item));
                break;
            case -1:
                TextView tv_system_message = helper.getView(R.id.tv_system_message);
                // Empty content leaves the text view untouched, so a recycled row keeps the text
                // it showed before.
                if (!TextUtils.isEmpty(content)) {
                    tv_system_message.setText(content);
                }
                break;
            case 9000:
                helper.setText(R.id.system_msg_content, buildSystemMessageText(item));
                break;

            case 2327:
                helper.setText(R.id.system_msg_apply_micmode, item.getChatResMessage().getContent());
                break;
            case 3107:
                String scree_content = item.getChatResMessage().getContent();
                helper.setText(R.id.system_msg_content, scree_content);
                break;
            case 99999:
                // Ignores the message content and always shows the unknown-message string.
                helper.setText(R.id.tv_system_message, mContext.getString(R.string.str_chat_unKnow_msg));
                break;
            case 3002005:
                // The getBeanFromOthter field value is turned into the format argument with
                // String.valueOf. ll_goExchange is registered for child clicks.
                String str_get_bean = mContext.getString(R.string.str_get_bean, String.valueOf(item.getChatResMessage().getBeanFromOthter));
                helper.setText(R.id.tv_system_message, str_get_bean);
                helper.addOnClickListener(R.id.ll_goExchange);
                break;
            case 3002007:
                // Builds text that contains marker characters, which are later covered by image
                // spans. The first marker, before the amount, is always added. The second marker,
                // before the content, is added only when a game picture URL is set and gameType is
                // 11. The amount is the gem value when the bean value is zero, and the bean value
                // otherwise.
                String getGem = "";
                String str_you_get = mContext.getString(R.string.str_you_get);
                if (item.getChatResMessage().getBeanFromOthter == 0) {
                    getGem = str_you_get + " 钱 " + item.getChatResMessage().getGemFromOthter;
                } else {
                    getGem = str_you_get + " 钱 " + item.getChatResMessage().getBeanFromOthter;
                }
                Drawable right_drawable = null;
                Drawable left_drawable = null;
                if (TextUtils.isEmpty(item.getChatResMessage().extraGamePicUrl)) {
                    getGem = getGem + " from " + item.getChatResMessage().getContent();
                } else {
                    if (item.getChatResMessage().gameType == 11) {
                        right_drawable = mContext.getResources().getDrawable(R.drawable.icon_tp_battle);
                    }
                    if (right_drawable != null) {
                        getGem = getGem + " from 游 " + item.getChatResMessage().getContent();
                    } else {
                        getGem = getGem + " from " + item.getChatResMessage().getContent();
                    }

                }
                // The left icon depends on the gem value alone: a non-zero gem gives the diamond
                // icon, and zero gives the bean icon.
                if (item.getChatResMessage().getGemFromOthter != 0) {
                    left_drawable = mContext.getResources().getDrawable(R.drawable.icon_diamond_14_new);
                } else {
                    left_drawable = mContext.getResources().getDrawable(R.drawable.iv_beans);
                }
                // Both icons need bounds before they are wrapped; they are sized at 12 dp and 14
                // dp to sit on the text baseline.
                left_drawable.setBounds(0, 0, ScreenUtils.dp2px(mContext, 12), ScreenUtils.dp2px(mContext, 12));

                if (right_drawable != null) {
                    right_drawable.setBounds(0, 0, ScreenUtils.dp2px(mContext, 14), ScreenUtils.dp2px(mContext, 14));
                }
                ImageSpan splan = new ImageSpan(left_drawable, ImageSpan.ALIGN_BASELINE);
                ImageSpan rightSpan = new ImageSpan(right_drawable, ImageSpan.ALIGN_BASELINE);
                final SpannableString spannableString = new SpannableString(getGem);
                // indexOf finds the first occurrence of the marker. That is the one inserted right
                // after str_you_get, provided the localized string does not itself contain the
                // marker character.
                spannableString.setSpan(splan, getGem.indexOf("钱"), getGem.indexOf("钱") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (right_drawable != null) {
                    // The second marker is inserted only in the branch that also set
                    // right_drawable, so indexOf cannot return -1 here.
                    spannableString.setSpan(rightSpan, getGem.indexOf("游"), getGem.indexOf("游") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tv_system_message, spannableString);
                break;
            case 2406:
                setBubbleView(helper, item, R.id.view_parent);
                helper.setText(R.id.tv_gift_num, mContext.getString(R.string.str_send_gift_num, "" + item.getChatResMessage().getGoodsNum()));
                String sendToName = item.getChatResMessage().getReceiverNickName();
                // sendType "0" or "1" replaces the receiver nickname with the whole-room label or
                // the all-on-mic label. Any other value, including null, keeps the receiver
                // nickname.
                if ("0".equals(item.getChatResMessage().getSendType())) {
                    sendToName = mContext.getString(R.string.str_all_in_the_room);
                } else if ("1".equals(item.getChatResMessage().getSendType())) {
                    sendToName = mContext.getString(R.string.str_all_on_mic);
                }
                helper.setText(R.id.tv_sender_name, mContext.getString(R.string.str_send_gift, sendToName));
                int tvReceiverGet = R.id.tv_receiver_get;
                // The receiver line is hidden first and shown again only when totalBlindBoxNum is
                // non-empty, so a recycled row never shows stale text.
                helper.getView(tvReceiverGet).setVisibility(View.GONE);
                String totalBlindBoxNum = item.getChatResMessage().getTotalBlindBoxNum();
                if (!TextUtils.isEmpty(totalBlindBoxNum)) {
                    helper.getView(tvReceiverGet).setVisibility(View.VISIBLE);
                    helper.setText(tvReceiverGet, totalBlindBoxNum);
                }
                int seeDetailId = R.id.see_detail;
                // see_detail is set to GONE and registered for clicks. A GONE view receives no
                // touch events, so the registration has no effect while it stays hidden.
                helper.getView(seeDetailId).setVisibility(View.GONE);
                helper.addOnClickListener(seeDetailId);
                ImageLoader.loadUrlResized((ImageView) helper.getView(R.id.iv_gift), item.getChatResMessage().getGoodsImgUrl());
                break;
            case 2307:
                ImageLoader.loadGenderAvatarUrl(((ImageView) helper.getView(R.id.iv_avatar)),
                        item.getChatResMessage().getAvater(),
                        item.getChatResMessage().getGenderFlag());
                int joinMyRoomRes = R.string.str_join_my_room_2;
                // The join text is read through the application context rather than mContext.
                // tv_join is the child registered for taps.
                String ct = AppContext.getContext().getResources().getString(joinMyRoomRes);
                helper.setText(R.id.tv_nickname, item.getChatResMessage().getNickName());
                helper.setText(R.id.tv_message, ct);
                helper.addOnClickListener(R.id.tv_join);
                break;
            case 3102:
                // Content is parsed as LuckyCoinsResult JSON. When fromJson returns null, the
                // row's views are left as they were.
                LuckyCoinsResult coinsResult = JsonUtils.fromJson(item.getChatResMessage().getContent(), LuckyCoinsResult.class);
                if (coinsResult != null) {
                    List<LuckyCoinsResult.RedPacketsBean> beans = coinsResult.getRedPackets();
                    SpannableStringBuilder desc = new SpannableStringBuilder("");
                    TextView itemDesc = helper.getView(R.id.item_lucky_coins_desc);
                    TextView itemList = helper.getView(R.id.item_lucky_coins_list);
                    TextView itemDetail = helper.getView(R.id.item_lucky_coins_detail);
                    String title;
                    if (beans != null && beans.size() > 0) {
                        title = mContext.getString(R.string.lucky_result_desc,
                                coinsResult.getNickName());

                        int getSize = beans.size();
                        for (int i = 0; i < getSize; i++) {
                            // Only the first three winners are listed (i = 0, 1, 2). A list of
                            // five produces three lines, each ending with a newline.
                            if (i > 2) {
                                break;
                            }
                            LuckyCoinsResult.RedPacketsBean bean = beans.get(i);
                            SpannableString coins = new SpannableString(mContext.getString(R.string.lucky_coins_number,
                                    bean.getCoin()));
                            // The colour span covers the whole formatted coin string, so only the
                            // amount text is tinted, not the winner's name.
                            coins.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC244")), 0, coins.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            desc.append(mContext.getString(R.string.lucky_result_reward_s,
                                    bean.getNickName()))
                                    .append(" ")
                                    .append(coins)
                                    .append("\n");

                        }

                        itemDetail.setVisibility(View.VISIBLE);
                        // The underline flag is set on the TextView's paint, so it persists on the
                        // recycled view even when the detail view is later hidden.
                        itemDetail.getPaint().setUnderlineText(true); //下划线
                        itemList.setVisibility(View.VISIBLE);
                        itemList.setText(desc);
                        helper.addOnClickListener(R.id.item_lucky_coins_detail);
                    } else {
                        title = mContext.getString(R.string.lucky_result_no_one);
                        itemDetail.setVisibility(View.GONE);
                        itemList.setVisibility(View.GONE);
                    }
                    itemDesc.setText(title);
                }
                break;
            case 1:
                setBubbleView(helper, item, R.id.view_parent);

                TextView tv_content_tag = (TextView) helper.getView(R.id.tv_content);
                if (!TextUtils.isEmpty(content)) {
                    // Only the first entry of otherPeople is checked. The text "@" + user name + a
                    // trailing space is searched in content, and its first occurrence gets a
                    // ClickableLinkSpan. For content "@Bo hi" with user Bo, the span covers 0 to
                    // 4.
                    if (item.getChatResMessage().getOtherPeople() != null && item.getChatResMessage().getOtherPeople().size() > 0) {
                        SpannableString spannableStr = new SpannableString(content);
                        String _strName = "@" + item.getChatResMessage().getOtherPeople().get(0).getUserName() + " ";
                        if (content.contains(_strName)) {
                            int startIndex = content.indexOf(_strName);
                            int endIndex = startIndex + _strName.length();
                            // tv_content is registered for child clicks only when the mention is
                            // found, so rows without a match never report taps on the text.
                            helper.addOnClickListener(R.id.tv_content);
                            ClickableLinkSpan clspan = new ClickableLinkSpan(mContext, null);
                            spannableStr.setSpan(clspan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // selectStr exists only for the log line that follows and has no
                            // effect on what is displayed.
                            String selectStr = spannableStr.toString().substring(startIndex, endIndex);
                            StackTraceLogger.logTagged(BaseQuickAdapter.TAG, "convert: " + selectStr);
                        }
                        tv_content_tag.setText(spannableStr);
                    } else {
                        tv_content_tag.setText(content);
                    }
                } else {
                    tv_content_tag.setText("");
                }
                break;
            case 2310:
                // Empty content, or the literal string "null", leaves both the announcement text
                // and its click registration unset, so a recycled row keeps the previous
                // announcement.
                if (!TextUtils.isEmpty(content) && !TextUtils.equals("null", content)) {
                    helper.setText(R.id.tv_announcement, content);
                    helper.addOnClickListener(R.id.ll_announcement);
                }
                break;
            case 2:
                // Serializes the whole message with Gson on every bind, only to log it.
                StackTraceLogger.logTagged("tags", "送礼=" + new Gson().toJson(item.getChatResMessage()));
                setBubbleView(helper, item, R.id.view_parent);
                helper.setText(R.id.tv_gift_num, mContext.getString(R.string.str_send_gift_num, "" + item.getChatResMessage().getGoodsNum()));
                String sendToName2 = item.getChatResMessage().getReceiverNickName();
                if ("0".equals(item.getChatResMessage().getSendType())) {
                    sendToName2 = mContext.getString(R.string.str_all_in_the_room);
                } else if ("1".equals(item.getChatResMessage().getSendType())) {
                    sendToName2 = mContext.getString(R.string.str_all_on_mic);
                }
                helper.setText(R.id.tv_sender_name, mContext.getString(R.string.str_send_gift, sendToName2));
                int tvReceiverGift2 = R.id.tv_receiver_get;
                helper.getView(tvReceiverGift2).setVisibility(View.GONE);
                // Null totals are treated as "0", so the comparisons below see every absent value
                // as zero.
                String receivers_get_item2 = (item.getChatResMessage().getTotalReward() != null) ? item.getChatResMessage()
                        .getTotalReward() : "0";
                String receivers_get_price2 = (item.getChatResMessage().getTotalScore() != null) ? item.getChatResMessage()
                        .getTotalScore() : "0";
                String leftGetTotalCoinsString2 = (item.getChatResMessage().getTotalRebate() != null) ? item
                        .getChatResMessage().getTotalRebate() : "0";

                String str_receiver_get_2 = "";
                // The summary is chosen in priority order: reward and score both non-zero, then
                // score alone, then reward alone, then rebate alone. In the first case only the
                // reward number is passed to the string. The chosen number is wrapped in a font
                // tag and rendered through Html.fromHtml. For example, reward "0" and score "120"
                // produce the charms string with 120 highlighted.
                if (!(TextUtils.equals("0", receivers_get_item2)) && !(TextUtils.equals("0", receivers_get_price2))) {
                    str_receiver_get_2 = mContext.getString(R.string.str_receiver_get_a_total_of_1s_cions_charms_2s, "<font color=#FFD41A>" + receivers_get_item2 + "</font>");
                } else if (!(TextUtils.equals("0", receivers_get_price2))) {
                    str_receiver_get_2 = mContext.getString(R.string.str_receivers_get_charms, "<font color=#FFD41A>" + receivers_get_price2 + "</font>");
                } else if (!(TextUtils.equals("0", receivers_get_item2))) {
                    str_receiver_get_2 = mContext.getString(R.string.str_receivers_get_a_total_of_s_coins, "<font color=#FFD41A>" + receivers_get_item2 + "</font>");
                } else if (!(TextUtils.equals("0", leftGetTotalCoinsString2))) {
                    str_receiver_get_2 = mContext.getString(R.string.str_receivers_coins_reward_back, "<font color=#FFD41A>" + leftGetTotalCoinsString2 + "</font>");
                }
                if (!TextUtils.isEmpty(str_receiver_get_2)) {
                    helper.getView(tvReceiverGift2).setVisibility(View.VISIBLE);
                    helper.setText(tvReceiverGift2, Html.fromHtml(String.format(str_receiver_get_2)));
                } else {
                    helper.getView(tvReceiverGift2).setVisibility(View.GONE);
                }

                ImageLoader.loadCircleUrl((ImageView) helper.getView(R.id.iv_gift), item.getChatResMessage().getGoodsImgUrl());

                // A non-zero rebate replaces the whole content block with the rebate block, which
                // shows the rebate amount and a second gift count. Otherwise the normal block is
                // shown. Both branches set both visibilities.
                if (!TextUtils.equals("0", leftGetTotalCoinsString2)) { //显示Rebate
                    ImageLoader.loadCircleUrl((ImageView) helper.getView(R.id.iv_gift_2), item.getChatResMessage().getGoodsImgUrl());
                    helper.getView(R.id.ll_gift_content).setVisibility(View.GONE);
                    helper.getView(R.id.ll_gift_getRebate).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_winnum, leftGetTotalCoinsString2);
                    helper.setText(R.id.tv_gift_num_2, mContext.getString(R.string.str_send_gift_num_2, "" + item.getChatResMessage().getGoodsNum()));
                } else {
                    helper.getView(R.id.ll_gift_content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_gift_getRebate).setVisibility(View.GONE);
                }
                break;
            case 2308:
                // ll_guide_send_gift is the tap target; the message text is the content as is.
                helper.addOnClickListener(R.id.ll_guide_send_gift);
                helper.setText(R.id.tv_message, item.getChatResMessage().getContent());
                break;
            case 103041014:
                // Content is parsed as KickedRoomOther JSON, and its fields fill the title and the
                // operator line. A null operatorIdentity labels the operator as system, 2 labels
                // them as owner, and any other value labels them as admin.
                KickedRoomOther kickedRoomOther = JsonUtils.fromJson(content, KickedRoomOther.class);
                ImageView ivHead = helper.getView(R.id.iv_kick_out_head);
                ImageView ivHeadOpr = helper.getView(R.id.iv_kick_out_head_operator);
                TextView kick_out_title = helper.getView(R.id.tv_kicked_out_content);
                kick_out_title.setText(AppContext.getContext().getString(R.string.str_kick_out_by, kickedRoomOther.nickName));
                TextView kick_by_opt = helper.getView(R.id.tv_kick_by_operator);
                if (kickedRoomOther.operatorIdentity == null) {
                    String system =
                            AppContext.getContext().getString(R.string.str_system);
                    kick_by_opt.setText(AppContext.getContext().getString(R.string.str_kick_out_operator,
                            kickedRoomOther.operatorNickName, system));
                } else if (kickedRoomOther.operatorIdentity == 2) {
                    String s = AppContext.getContext().getString(R.string.str_owner);
                    kick_by_opt.setText(AppContext.getContext().getString(R.string.str_kick_out_operator,
                            kickedRoomOther.operatorNickName, s));
                } else {
                    String s = AppContext.getContext().getString(R.string.str_admin);
                    kick_by_opt.setText(AppContext.getContext().getString(R.string.str_kick_out_operator,
                            kickedRoomOther.operatorNickName, s));
                }
                // Avatars load only when their URLs are non-empty, so an empty URL leaves whatever
                // image the recycled view held.
                if (!TextUtils.isEmpty(kickedRoomOther.headImg)) {
                    ImageLoader.loadUrlResized(ivHead, kickedRoomOther.headImg);
                }
                if (!TextUtils.isEmpty(kickedRoomOther.operatorHeadImg)) {
                    ImageLoader.loadUrlResized(ivHeadOpr, kickedRoomOther.operatorHeadImg);
                }
                break;

            case 103041011:
                TextView system_msg_content = helper.getView(R.id.system_msg_content);
                // Plain content takes priority. Only when content is empty is htmlContent rendered
                // through EasyImageGetter, with 16 dp inline images and a placeholder. When both
                // are empty, the text view is left unchanged.
                if (!TextUtils.isEmpty(content)) {
                    system_msg_content.setText(content);
                } else {
                    if (!TextUtils.isEmpty(item.getChatResMessage().getHtmlContent())) {
                        EasyImageGetter.newInstance()
                                .setPlaceHolder(R.drawable.daldelor_pic_place_holder)
                                .setSize(ScreenUtils.dp2px(16))
                                .loadHtml(item.getChatResMessage().getHtmlContent(), system_msg_content);
                    }
                }
                break;
            // Types 0 and 2600 are registered in the constructor but have no case, so they land
            // here and show their inflated layout without any data bound.
            default:
                break;
        }
    }
}
