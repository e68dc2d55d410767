/*
 * Builds the request objects for the lucky games and turns game results into chat events for the
 * room. The create methods read the room id from the title and the user id from the subtitle of
 * AppActivityManager's user info and fill an UpdateGameAo. The post and send methods build a
 * ChatResMessage with a fixed message type and post it on the default EventBus. applyNewGameState
 * reuses or loads player avatars and works out the current user's role and the elimination
 * position. It then stores the new bean in AppActivityManager and refreshes the LuckyViewHelper
 * view.
 */
package app.activity.lucky;

import android.text.TextUtils;

import com.app.activitylib.AppActivityManager;
import com.app.activitylib.coins.CoinsConfigBean;
import com.app.activitylib.luckybox.bean.GiftChooseBean;
import com.app.activitylib.luckybox.bean.UpdateGameAo;
import com.app.activitylib.luckybox.helper.LuckyViewHelper;
import com.belrivex.tami.message.pojo.ChatResMessage;
import com.belrivex.tami.message.pojo.LuckyCoinsInfo;
import com.belrivex.tami.message.pojo.UpdateGameInfoBean;

import app.activity.model.ActivityStatusInfo;
import app.util.ImageLoader;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuckyTaskUtils {
    public static final String TAG = "a";

    /**
     * Throwing here keeps the class static-only, even against construction through reflection.
     */
    private LuckyTaskUtils() {
        throw new RuntimeException("LuckyTaskUtils 不能被 new");
    }

    /**
     * 发送中奖信息
     *
     * @param nameBean         中奖人的数据类
     * @param giftImageUrl     中奖的礼物Url
     * @param content          中奖的描述
     * @param currentRoomId    房间号
     * @param luckWheelBoxGift 礼物数量
     */
    public static void sendRewardMessage(UpdateGameInfoBean.PlayerInfoBean nameBean, String giftImageUrl, String content, long currentRoomId, int
            luckWheelBoxGift) {
        // A null winner posts nothing; otherwise the winner's name, avatar and ids, the gift
        // image, count and description go into a type 7000 message for EventBus subscribers.
        if (nameBean != null) {
            ChatResMessage responseMessage = new ChatResMessage(1);
            responseMessage.setMsgType(7000);
            responseMessage.setRoomId(String.valueOf(currentRoomId));
            responseMessage.setUserName(nameBean.getNickname());
            responseMessage.setAvater(nameBean.getHeadImg());
            responseMessage.setGoodsImgUrl(giftImageUrl);
            responseMessage.setUserId(nameBean.getUserId());
            responseMessage.setUid(nameBean.getUid());
            responseMessage.setGoodsNum(luckWheelBoxGift);
            responseMessage.setResult(content);
            EventBus.getDefault().post(responseMessage);
        }
    }

    /**
     * 创建金币游戏待发送的Ao
     */
    public static UpdateGameAo createCoinsGameAo(int position, CoinsConfigBean coinsConfigBean) {
        ActivityStatusInfo status = AppActivityManager.getInstance().getUserInfo();
        // Without a room id the method returns a blank UpdateGameAo instead of null, so callers
        // must not assume roomId is set.
        if (status.title == null) {
            return new UpdateGameAo();
        }
        UpdateGameAo updateGameAo = new UpdateGameAo();
        updateGameAo.roomId = status.title;
        updateGameAo.userId = status.subtitle;
        updateGameAo.eventType = 3001;
        updateGameAo.category = 4;
        // The position argument is stored in maxJoin, and the chip fields keep their defaults when
        // coinsConfigBean is null.
        updateGameAo.maxJoin = position;
        if(coinsConfigBean != null){
            updateGameAo.chipId = coinsConfigBean.getChipId();
            updateGameAo.chipType = coinsConfigBean.getChipType();
        }
        return updateGameAo;
    }

    /**
     * Returns the first player whose user id equals newName, or null; TextUtils.equals treats two
     * nulls as equal, and oldPlayerInfoBeans must not be null because the loop iterates it
     * directly.
     */
    private static UpdateGameInfoBean.PlayerInfoBean findPlayerInfo(String newName
            , List<UpdateGameInfoBean.PlayerInfoBean> oldPlayerInfoBeans) {
        for (UpdateGameInfoBean.PlayerInfoBean playerInfoBean : oldPlayerInfoBeans) {
            if (TextUtils.equals(playerInfoBean.getUserId(), newName)) {
                return playerInfoBean;
            }
        }
        return null;
    }

    /**
     * 发送红包游戏的IM消息
     *
     * @param message 需要发送的消息
     */
    public static void postRedPacketMessage(LuckyCoinsInfo message) {
        if (message == null) {
            return;
        }
        ChatResMessage chatResMessage = new ChatResMessage(1);
        chatResMessage.setMsgType(8001);
        chatResMessage.setRoomId(message.roomId);
        chatResMessage.setUserId(message.userId);
        chatResMessage.setAvater(message.headImg);
        chatResMessage.setUserName(message.nickname);
        chatResMessage.setGoodsNum(message.redPacketAmount);
        chatResMessage.setUserId(message.userId);
        EventBus.getDefault().post(chatResMessage);
    }

    /**
     * 发送游戏状态变化的IM消息
     *
     * @param message 需要发送的消息
     */
    public static void postStartMessage(UpdateGameInfoBean message) {
        // Only a game whose status is 1 produces the type 8000 message; any other status or a null
        // bean posts nothing.
        if (message == null || message.getStatus() != 1) {
            return;
        }
        ChatResMessage chatResMessage = new ChatResMessage(1);
        chatResMessage.setRoomId(String.valueOf(message.getRoomId()));
        chatResMessage.setAvater(message.getHeadImg());
        chatResMessage.setUserName(message.getNickname());
        chatResMessage.setMsgType(8000);
        chatResMessage.setUserId(message.getUserId());
        EventBus.getDefault().post(chatResMessage);
    }

    /**
     * Passes a null gift, so it suits every event type except 3001, where createGameAo reads the
     * gift's chip fields.
     */
    public static UpdateGameAo createSimpleGameAo(int eventType) {
        return createGameAo(eventType, 0, null);
    }

    /**
     * 创建待发送的游戏Ao
     *
     * @param eventType       事件类型
     * @param giftChooseBean  礼物信息
     * @param shouldOwnerJoin 房主是否参与游戏
     */
    public static UpdateGameAo createGameAo(final int eventType, int shouldOwnerJoin, GiftChooseBean giftChooseBean) {
        ActivityStatusInfo status = AppActivityManager.getInstance().getUserInfo();
        if (status.title == null) {
            return new UpdateGameAo();
        }
        UpdateGameAo updateGameAo = new UpdateGameAo();
        updateGameAo.roomId = status.title;
        updateGameAo.userId = status.subtitle;
        updateGameAo.eventType = eventType;
        updateGameAo.category = 1;
        // Category 1 games always get maxJoin 9, unlike the coins game, where the caller supplies
        // it.
        updateGameAo.maxJoin = 9;
        // Only event 3001 carries chip and owner-join data. Each value is turned into a string and
        // parsed back to int, so a value whose text is not a decimal integer throws
        // NumberFormatException, and a null giftChooseBean throws NullPointerException.
        if (eventType == 3001) {
            updateGameAo.chipId = Integer.parseInt("" + giftChooseBean.getChipId());
            updateGameAo.chipType = Integer.parseInt("" + giftChooseBean.getChipType());
            updateGameAo.chipNum = Integer.parseInt("" + giftChooseBean.getChipNum());
            updateGameAo.ownerJoin = Integer.parseInt("" + shouldOwnerJoin);
        }
        return updateGameAo;
    }

    public static UpdateGameAo createGameInfoAo(long gameId) {
        ActivityStatusInfo status = AppActivityManager.getInstance().getUserInfo();
        if (status.title == null) {
            return new UpdateGameAo();
        }
        UpdateGameAo updateGameAo = new UpdateGameAo();
        updateGameAo.roomId = status.title;
        updateGameAo.userId = status.subtitle;
        updateGameAo.eventType = 3002;
        updateGameAo.gameId = gameId;
        updateGameAo.category = 4;
        return updateGameAo;
    }

    /**
     * 确定游戏状态的方法
     * 1. 加载参与者的头像，已有的头像沿用旧数据
     * 2. 设置当前用户的类型
     * 3. 计算出局顺序和当前出局位置
     * 4. 保存新的游戏数据并刷新界面
     */
    public static synchronized void applyNewGameState(final LuckyViewHelper helper, final UpdateGameInfoBean newBean) {
        // Synchronized on the class, so two results arriving together are applied one after
        // another; a null bean or a null player list leaves the stored state untouched.
        if (newBean == null) {
            return;
        }
        // Read before updateLuckyWheel replaces it at the end, so avatars are matched against the
        // previous game state.
        UpdateGameInfoBean oldInfo = AppActivityManager.getInstance().getUpdateGameInfo();

        // 创建头像
        final List<UpdateGameInfoBean.PlayerInfoBean> newPlayerInfoBeans = newBean.getPlayerInfo();
        if (newPlayerInfoBeans == null) {
            return;
        }
        if (oldInfo != null) {
            List<UpdateGameInfoBean.PlayerInfoBean> oldPlayerInfos = oldInfo.getPlayerInfo();
            for (final UpdateGameInfoBean.PlayerInfoBean player : newPlayerInfoBeans) {
                UpdateGameInfoBean.PlayerInfoBean oldPlayerBean = findPlayerInfo(player.getUserId(), oldPlayerInfos);
                // A player keeps the old bitmap when the same user id already had one. Otherwise
                // the avatar is loaded with ImageLoader.loadBitmapSync inside a Runnable given to
                // ThreadUtils.execute, which sets the bitmap on this same player object when it
                // runs.
                if (oldPlayerBean == null || oldPlayerBean.getBitmap() == null) {
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            player.setBitmap(ImageLoader.loadBitmapSync(helper.getContext(), player.getHeadImg()));
                        }
                    });
                } else {
                    player.setBitmap(oldPlayerBean.getBitmap());
                }
            }
        } else {
            for (final UpdateGameInfoBean.PlayerInfoBean infoBean : newPlayerInfoBeans) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        infoBean.setBitmap(ImageLoader.loadBitmapSync(helper.getContext(), infoBean.getHeadImg()));
                    }
                });
            }
        }

        // 设置当前用户的类型：1 自己发起，2 已参与，3 未参与
        if (!AppActivityManager.getInstance().getUserInfo().subtitle.equals(newBean.getUserId())) {
            for (UpdateGameInfoBean.PlayerInfoBean playerInfoBean : newPlayerInfoBeans) {
                if (TextUtils.equals(AppActivityManager.getInstance().getUserInfo().subtitle,
                        playerInfoBean.getUserId())) {
                    newBean.setUserType(2);
                    break;
                }
                newBean.setUserType(3);
            }
        } else {
            newBean.setUserType(1);
        }

        // 计算出局顺序
        List<UpdateGameInfoBean.GameResultBean> gameResultBeans = newBean.getGameResult();
        // Positions are computed only when there is one result per player; otherwise outList,
        // current position and delay keep whatever newBean already held.
        if (gameResultBeans != null
                && newPlayerInfoBeans.size() == gameResultBeans.size()) {
            // 保存出局顺序
            List<Integer> outList = new ArrayList<>();
            // outList records each result's index in result order, which is the order players go
            // out.
            for (int i = 0; i < gameResultBeans.size(); i++) {
                outList.add(gameResultBeans.get(i).getIndex());
            }
            newBean.setOutList(outList);
            // The first result with a positive timeGap decides. At i 0 the position is 0, and at
            // one of the last two entries it is -1. Otherwise it is i + 1, with that timeGap as
            // the delay; e.g. with 5 results and the first positive gap at i 2, the position is 3.
            // With no positive gap nothing is set.
            for (int i = 0; i < gameResultBeans.size(); i++) {
                long period = gameResultBeans.get(i).getTimeGap();
                if (period > 0) {
                    String logContent = "setNeedData: i = " + i;
                    if (i == 0) {
                        newBean.setCurrentOutPosition(0);
                        break;
                    }
                    if (i >= gameResultBeans.size() - 2) {
                        newBean.setCurrentOutPosition(-1);
                        break;
                    }
                    newBean.setCurrentOutPosition(i + 1);
                    newBean.setDelayTime(period);
                    break;
                }
            }
        }

        // 保存新的游戏数据
        AppActivityManager.getInstance().updateLuckyWheel(newBean);
        AppActivityManager.getInstance().extraInfo = newBean.getUserId();
        helper.refreshView();
    }
}
