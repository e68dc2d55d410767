/*
 * Fetches one user's contribution and charisma totals, identified by user id and app id, and
 * writes them in formatted form into two UserLevelOrCharmBigView widgets. The views change only
 * when the reply is non-null.
 */
package com.obnotro.app.room.room.member;

import com.belrivex.tami.common.bean.CommonAo;
import com.belrivex.tami.common.widget.UserLevelOrCharmBigView;
import com.obnotro.app.room.room.data.UserContributionCharisma;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.rank.RoomRankApi;
import app.util.NumberUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PersonalRequestHHelperKt {
   public static final void loadContributionAndCharm(@NotNull UserLevelOrCharmBigView tvContributor, @NotNull UserLevelOrCharmBigView tvCharmer, @NotNull String targetUserId, @NotNull String targetAppId) {
      CommonAo commonAo = new CommonAo();
      commonAo.userId = targetUserId;
      commonAo.appId = targetAppId;
      RoomRankApi.queryUserContributionCharisma(commonAo, new RetrofitCallback<UserContributionCharisma>() {
         @Override
         public void onSuccess(@Nullable UserContributionCharisma t) {
            if (t != null) {
               // A null count is shown as the formatted form of 0. Any other count is unboxed to
               // long before NumberUtils.format.
               tvContributor.setContributor(NumberUtils.format(t.getContribution() == null ? 0L : (long)t.getContribution()));
               tvCharmer.setCharmer(NumberUtils.format(t.getCharisma() == null ? 0L : (long)t.getCharisma()));
            }

         }
      });
   }
}
