/*
 * Turns a JSON game configuration into a GameParamsBean and builds the query string that game
 * pages receive. parseGameParams returns null for a config that is null, empty, yields null from
 * JsonUtils.fromJson or has no game URL. appendCommonParams adds the current app, user, room,
 * token, device and language values to a URL.
 */
package app.activity.game.params;

import com.app.activitylib.game.GameParamsBean;
import com.app.activitylib.game.IGameManager;

import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.util.JsonUtils;
import app.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameParamsKt {

    @Nullable
    public static GameParamsBean parseGameParams(@Nullable String paramsConfig) {
        if (paramsConfig == null || paramsConfig.length() == 0) {
            return null;
        }
        GameParamsBean paramsBean = JsonUtils.fromJson(paramsConfig, GameParamsBean.class);
        if (paramsBean == null) {
            return null;
        }
        // A bean without a game URL counts as no config, so a non-null result always has a
        // non-null getGameUrl().
        if (paramsBean.getGameUrl() == null) {
            return null;
        }
        return paramsBean;
    }

    /**
     * 添加游戏接口的通用参数
     */
    @NotNull
    public static StringBuilder appendCommonParams(@NotNull String url) {
        StringBuilder builder = new StringBuilder(url);
        // A "?" is added when the URL has none yet, else an "&" unless the URL already ends in
        // "?" or "&".
        builder.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?")
                .append("appId=")
                .append(AppConfig.getCurrentAppId())
                .append("&userId=")
                .append(UserInfoUtils2.getUserIdString())
                .append("&uid=")
                .append(UserInfoUtils2.getUserId())
                .append("&roomId=")
                .append(IGameManager.Companion.getInstance().getCurrentRoomId())
                .append("&token=")
                .append(UserInfoUtils2.getToken())
                .append("&version=")
                .append(AppConfig.getDeviceCode())
                .append("&lang=")
                .append(ScreenUtils.getLanguage());
        // A builder is returned rather than a String so a caller can append more parameters after
        // lang; for the url "game?a=1" the result starts "game?a=1&appId=" followed by the app id.
        return builder;
    }
}
