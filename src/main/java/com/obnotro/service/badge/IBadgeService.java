package com.obnotro.service.badge;

import android.content.Context;

import app.service.ServiceImpl;

/**
 * 勋章服务: the user's badge wall and the "badge earned" popup.
 */
@ServiceImpl("daldelor.badge.call.impl.BadgeServiceImpl")
public interface IBadgeService {
    void initUserBadgeInfo();

    void openBadgeActivity(Context context, String targetUserId, String targetAppId);

    void showBadgeReward(String info);
}
