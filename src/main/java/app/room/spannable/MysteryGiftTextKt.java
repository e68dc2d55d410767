/*
 * Builds styled chat text for mystery gift messages and sets it on a TextView. Each bind method
 * chains SpanUtilsKt.addSpan calls, starting from plain text and adding GlideImageSpan images
 * loaded from gift URLs at 24 dp, or CenterImageSpan drawables at 14 dp, with " xN" counts between
 * them. bindGiftMessage and bindGiftAnnouncement share the same receiver and reward logic, and the
 * announcement also puts the sender's name in front. bindMysteryGiftDetail lists one user's
 * rewards, and bindMysteryGiftTips adds an icon and a tip string after a fixed resource text. The
 * methods keep no state.
 */
package app.room.spannable;

import android.content.Context;
import android.widget.TextView;

import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.GiftMessage;
import com.obnotro.freecall.common.util.drake.spannable.span.CenterImageSpan;
import com.obnotro.freecall.common.util.drake.spannable.span.GlideImageSpan;

import app.common.spannable.SpanUtilsKt;
import app.room.R;
import app.util.ScreenUtils;

import java.util.List;

import whh.gift.bean.MysteryGiftDetail;
import whh.gift.bean.MysteryGiftRewards;

public final class MysteryGiftTextKt {
    
    /**
     * 神秘礼物消息文本
     * type “ 0 房间里全部 ”, type “ 1 麦上全部”
     *
     * @param tv
     * @param chatResMessage
     * @param context
     */
    public static final void bindGiftMessage(@org.jetbrains.annotations.NotNull()
                               android.widget.TextView tv, @org.jetbrains.annotations.NotNull()
                               com.belrivex.tami.message.pojo.ChatResMessage chatResMessage, @org.jetbrains.annotations.Nullable()
                               android.content.Context context) {
        // A null context leaves tv untouched; context is only used to read string resources, while
        // the image spans take tv itself.
        if (context != null) {
            String receiverNickName = chatResMessage.getReceiverNickName();
            // A missing receiver name becomes an empty string, so the padded text below reads "  "
            // rather than " null ".
            if (receiverNickName == null) {
                receiverNickName = "";
            }
            // Group sends override the receiver name: sendType "0" and "1" map to resource
            // strings, and any other value, null included, keeps the receiver's own name.
            if ("0".equals(chatResMessage.getSendType())) {
                receiverNickName = context.getString(R.string.str_all_in_the_room);
            } else if ("1".equals(chatResMessage.getSendType())) {
                receiverNickName = context.getString(R.string.str_all_on_mic);
            }
            String sends = context.getString(R.string.str_sends);
            // The text starts with the sends string, followed by the receiver name padded with one
            // space on each side.
            CharSequence sequence = SpanUtilsKt.addSpan(sends, " " + receiverNickName + " ");
            String goodsImgUrl = chatResMessage.getGoodsImgUrl();
            // Chains the sent gift's image span at 24 dp, its count as " xN" (goodsNum 3 gives "
            // x3"), and then " and win " ahead of the rewards.
            CharSequence giftSequence = SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(
                    sequence, "image",
                    new GlideImageSpan(tv, goodsImgUrl).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                    " x" + chatResMessage.getGoodsNum()), " and win ");
            // A null reward list skips the loop entirely, so no reward spans are added.
            List<GiftMessage.MysteryGiftRewards> mysteryGiftRewards = chatResMessage.mMysteryGiftRewards;
            if (mysteryGiftRewards != null) {
                for (GiftMessage.MysteryGiftRewards rewards : mysteryGiftRewards) {
                    // The last-item test uses indexOf, which returns the first equal element's
                    // position; with three rewards, indices 0 and 1 get " xN," and index 2 gets "
                    // xN".
                    if (chatResMessage.mMysteryGiftRewards.indexOf(rewards)
                            != chatResMessage.mMysteryGiftRewards.size() - 1) {
                        String goodsUrl = rewards.goodsUrl;
                        SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(giftSequence, "image",
                                new GlideImageSpan(tv, goodsUrl).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                                " x" + rewards.goodsNum + ",");
                        // Skips the last-item branch below, so only one of the two addSpan chains
                        // runs for each reward.
                        continue;
                    }
                    // Final reward: same image span and count, but without the trailing comma.
                    String goodsUrl = rewards.goodsUrl;
                    SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(giftSequence, "image",
                            new GlideImageSpan(tv, goodsUrl).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                            " x" + rewards.goodsNum);
                }
            }
            // Only group sends ("0" or "1") get a trailing space and the detail icon drawable at
            // 14 dp, centered; messages to a single receiver end after the rewards.
            if ("0".equals(chatResMessage.getSendType()) || "1".equals(chatResMessage.getSendType())) {
                CharSequence detailSequence = SpanUtilsKt.addSpan(giftSequence, " ");
                Context viewContext = tv.getContext();
                SpanUtilsKt.addSpan(detailSequence, "image",
                        new CenterImageSpan(viewContext, R.drawable.ic_go_mystery_detail).setDrawableSize(ScreenUtils.dp2px(14)).setAlign(CenterImageSpan.Align.CENTER));
            }
            // giftSequence is the sequence passed through the reward and detail steps, and it is
            // the one shown.
            tv.setText(giftSequence);
        }
    }
    
    /**
     * 房间里神秘礼物详情通知横幅公告
     *
     * @param tv
     * @param item
     * @param context
     */
    public static final void bindMysteryGiftDetail(@org.jetbrains.annotations.NotNull()
                               android.widget.TextView tv, @org.jetbrains.annotations.NotNull()
                               whh.gift.bean.MysteryGiftDetail item, @org.jetbrains.annotations.Nullable()
                               android.content.Context context) {
        // A null context leaves tv untouched.
        if (context != null) {
            String nickname = item.getNickname();
            // The text starts with the nickname, or an empty string when it is null, followed by "
            // got ".
            CharSequence sequence = SpanUtilsKt.addSpan(nickname == null ? "" : nickname, " got ");
            List<MysteryGiftRewards> rewards = item.getRewards();
            if (rewards != null) {
                for (MysteryGiftRewards reward : rewards) {
                    // Every reward except the last ends with a comma; for two rewards, the first
                    // gets " xN," and the second " xN". indexOf matches the first equal element.
                    if (rewards.indexOf(reward) != rewards.size() - 1) {
                        String url = reward.getUrl();
                        // Here a null URL is replaced with an empty string before it reaches
                        // GlideImageSpan, whereas the gift message methods pass goodsUrl as it is.
                        if (url == null) {
                            url = "";
                        }
                        SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(sequence, "image",
                                new GlideImageSpan(tv, url).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                                " x" + reward.getNum() + ",");
                        continue;
                    }
                    String url = reward.getUrl();
                    if (url == null) {
                        url = "";
                    }
                    SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(sequence, "image",
                            new GlideImageSpan(tv, url).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                            " x" + reward.getNum());
                }
            }
            // sequence is the sequence passed to addSpan in the reward loop.
            tv.setText(sequence);
        }
    }
    
    public static final void bindMysteryGiftTips(@org.jetbrains.annotations.NotNull()
                               android.widget.TextView tv, @org.jetbrains.annotations.Nullable()
                               java.lang.String tips) {
        // This method takes no context parameter and reads it from tv, so it has no null-context
        // early exit. The icon is aligned to the bottom rather than the center, and a null tips
        // string becomes empty.
        String tipsText = tv.getContext().getString(R.string.str_send_mystery_gift_tips);
        Context context = tv.getContext();
        tv.setText(SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(tipsText, "image",
                new CenterImageSpan(context, R.drawable.live_gift_small_coins_new).setDrawableSize(ScreenUtils.dp2px(14)).setAlign(CenterImageSpan.Align.BOTTOM)),
                tips == null ? "" : tips));
    }
    
    /**
     * 房间横幅公告
     *
     * @param tv
     * @param chatResMessage
     * @param context
     */
    public static final void bindGiftAnnouncement(@org.jetbrains.annotations.NotNull()
                               android.widget.TextView tv, @org.jetbrains.annotations.NotNull()
                               com.belrivex.tami.message.pojo.ChatResMessage chatResMessage, @org.jetbrains.annotations.Nullable()
                               android.content.Context context) {
        // With a non-null context, this builds the same receiver, gift and reward text as
        // bindGiftMessage, puts the sender in front, and leaves out the detail icon.
        if (context != null) {
            String receiverNickName = chatResMessage.getReceiverNickName();
            if (receiverNickName == null) {
                receiverNickName = "";
            }
            if ("0".equals(chatResMessage.getSendType())) {
                receiverNickName = context.getString(R.string.str_all_in_the_room);
            } else if ("1".equals(chatResMessage.getSendType())) {
                receiverNickName = context.getString(R.string.str_all_on_mic);
            }
            String userName = chatResMessage.getUserName();
            // The sender name falls back from userName to nickName, then to an empty string if
            // both are null.
            if (userName == null) {
                userName = chatResMessage.getNickName();
            }
            CharSequence sequence = SpanUtilsKt.addSpan(userName == null ? "" : userName, " ");
            String sends = context.getString(R.string.str_sends);
            // The head reads sender + " " + sends string + " receiver ", with the receiver
            // resolved from sendType as above.
            CharSequence receiverSequence = SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(sequence, sends),
                    " " + receiverNickName + " ");
            String goodsImgUrl = chatResMessage.getGoodsImgUrl();
            CharSequence giftSequence = SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(
                    receiverSequence, "image",
                    new GlideImageSpan(tv, goodsImgUrl).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                    " x" + chatResMessage.getGoodsNum()), " and win ");
            List<GiftMessage.MysteryGiftRewards> mysteryGiftRewards = chatResMessage.mMysteryGiftRewards;
            if (mysteryGiftRewards != null) {
                for (GiftMessage.MysteryGiftRewards rewards : mysteryGiftRewards) {
                    // The same comma rule applies as in bindGiftMessage: every reward but the one
                    // at the last index gets " xN,".
                    if (chatResMessage.mMysteryGiftRewards.indexOf(rewards)
                            != chatResMessage.mMysteryGiftRewards.size() - 1) {
                        String goodsUrl = rewards.goodsUrl;
                        SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(giftSequence, "image",
                                new GlideImageSpan(tv, goodsUrl).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                                " x" + rewards.goodsNum + ",");
                        continue;
                    }
                    String goodsUrl = rewards.goodsUrl;
                    SpanUtilsKt.addSpan(SpanUtilsKt.addSpan(giftSequence, "image",
                            new GlideImageSpan(tv, goodsUrl).setAlign(GlideImageSpan.Align.CENTER).setDrawableSize(ScreenUtils.dp2px(24))),
                            " x" + rewards.goodsNum);
                }
            }
            // giftSequence is the sequence passed through the reward loop.
            tv.setText(giftSequence);
        }
    }
}
