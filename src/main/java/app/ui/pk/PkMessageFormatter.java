/*
 * Builds the localized system-chat text for a PK from a PkInfoMessage: the result text when a PK
 * ends and the announcement when one is created. buildResultMessage reads only the first two
 * users, uses the first user's state to decide who won, and then orders the format arguments so
 * the winner always comes first. When the loser carries a nonzero lose reason, it hands off to
 * buildLoseReasonMessage for the explained variant. The channel picks between the vote and coin
 * string families, and the result methods return null when no string fits.
 */
package app.ui.pk;

import com.belrivex.tami.message.pojo.PkInfoMessage;

import app.base.AppContext;
import app.room.util.R;

import java.util.List;

public class PkMessageFormatter {
    /**
     * Returns null for a null list or a list with one entry, for a state other than 1, 2 or 3, and
     * for a channel other than 0 or 1. Entries after index 1 are ignored.
     */
    public static String buildResultMessage(PkInfoMessage message) {
        //0:票数  1：金币
        int channel = message.getChannel();
        List<PkInfoMessage.UsersBean> users = message.getUsers();
        // Checking for size <= 1 keeps the get(1) call below from going out of range.
        if (users == null || users.size() <= 1) {
            return null;
        }
        PkInfoMessage.UsersBean user0 = users.get(0);
        PkInfoMessage.UsersBean user1 = users.get(1);
        //user0的状态 1:胜 2:负 3:平局
        switch (user0.getState()) {
            // The first user won. For example, if A has 30 and B has 10, the arguments are A, A,
            // "30", B, "10".
            case 1: {
                String nickName0 = user0.getNickname();
                int gift0 = user0.getPoll();
                String nickName1 = user1.getNickname();
                int gift1 = user1.getPoll();
                // A nonzero lose reason on the losing side overrides the plain result text for
                // either channel.
                if (user1.getLoseReason() != 0) {
                    return buildLoseReasonMessage(user1, user0, channel);
                }
                if (channel == 0) {
                    return AppContext.getContext()
                            .getString(R.string.str_system_end_vote, nickName0, nickName0, String.valueOf(gift0), nickName1, String.valueOf(gift1));
                } else if (channel == 1) {
                    return AppContext.getContext()
                            .getString(R.string.str_system_end_coins, nickName0, nickName0, String.valueOf(gift0), nickName1, String.valueOf(gift1));
                }
                // Any other channel falls through to the final return null.
                break;
            }
            // The first user lost. The arguments match the winning case with the two users
            // swapped, so the winner's name and poll still lead.
            case 2: {
                String nickName0 = user0.getNickname();
                int gift0 = user0.getPoll();
                String nickName1 = user1.getNickname();
                int gift1 = user1.getPoll();
                if (user0.getLoseReason() != 0) {
                    return buildLoseReasonMessage(user0, user1, channel);
                }
                if (channel == 0) {
                    return AppContext.getContext()
                            .getString(R.string.str_system_end_vote, nickName1, nickName1, String.valueOf(gift1), nickName0, String.valueOf(gift0));
                } else if (channel == 1) {
                    return AppContext.getContext()
                            .getString(R.string.str_system_end_coins, nickName1, nickName1, String.valueOf(gift1), nickName0, String.valueOf(gift0));
                }
                break;
            }
            // A draw has no lose-reason branch and passes each name once, in list order.
            case 3: {
                String nickName0 = user0.getNickname();
                int gift0 = user0.getPoll();
                String nickName1 = user1.getNickname();
                int gift1 = user1.getPoll();
                if (channel == 0) {
                    return AppContext.getContext()
                            .getString(R.string.str_system_end_vote_draw, nickName0, String.valueOf(gift0), nickName1, String.valueOf(gift1));
                } else if (channel == 1) {
                    return AppContext.getContext()
                            .getString(R.string.str_system_end_coins_draw, nickName0, String.valueOf(gift0), nickName1, String.valueOf(gift1));
                }
                break;
            }
        }
        return null;
    }

    /**
     * The argument order is the loser, the winner twice, the winner's poll, then the loser and the
     * loser's poll. It must match the placeholders of the exp strings, and any channel other than
     * 0 or 1 yields null.
     */
    private static String buildLoseReasonMessage(PkInfoMessage.UsersBean loser, PkInfoMessage.UsersBean winner, int channel) {
        String winnerName = winner.getNickname();
        int winnerGift = winner.getPoll();
        String loserName = loser.getNickname();
        int loserGift = loser.getPoll();
        if (channel == 0) {
            return AppContext.getContext()
                    .getString(R.string.str_system_end_vote_exp, loserName, winnerName, winnerName, String.valueOf(winnerGift), loserName, String.valueOf(loserGift));
        } else if (channel == 1) {
            return AppContext.getContext()
                    .getString(R.string.str_system_end_coins_exp, loserName, winnerName, winnerName, String.valueOf(winnerGift), loserName, String.valueOf(loserGift));
        }
        return null;
    }

    /**
     * Unlike the result text, any channel other than 0 or 1 uses the third string instead of null.
     * A null creator nickname is sent as an empty string.
     */
    public static String buildCreateMessage(PkInfoMessage message) {
        int channel = message.getChannel();
        if (channel == 0) {
            return AppContext.getContext()
                    .getString(R.string.str_system_crete_vote, message.getCreatorNickname() != null ? message.getCreatorNickname() : "");
        } else if (channel == 1) {
            return AppContext.getContext()
                    .getString(R.string.str_system_crete_conis, message.getCreatorNickname() != null ? message.getCreatorNickname() : "");
        } else {
            return AppContext.getContext()
                    .getString(R.string.str_system_crete_win, message.getCreatorNickname() != null ? message.getCreatorNickname() : "");
        }
    }
}
