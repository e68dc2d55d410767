/*
 * Declares a serializable contract for local storage. Beside an init that takes a Context, its
 * insert, query and delete methods cover user name and avatar records, robot flags, robot link
 * counts per room id, payment result records keyed by order id, and free-call records between two
 * user ids.
 */
package com.belrivex.service.db;

import android.content.Context;

import app.model.StringTriple;
import app.service.ServiceImpl;

import java.io.Serializable;
import java.util.List;

@ServiceImpl("com.belrivex.db.api.DBServiceImp")
public interface DBService extends Serializable {
    void init(Context context);

    void insertRongUserInfo(String userId, String name, String avatar);

    StringTriple queryUserInfo(String userId);

    boolean queryRobotE(String userId);

    void insetRobotE(String userId);

    void deleteRobotE();

    boolean isRobotABBean(String userId);

    void inserRobotABBean(String userId);

    void insertRobotLinkBean(String roomId);

    void deleteRobotLinkBean();

    int queryRobotLinkBeanNum(String roomId);

    void insertPayUpiResultBean(String orderId, String resultMsg, String s, String status);

    void deletePayUpiResultBean(String orderId);

    List<String> queryPayUpiResultBean();

    /**
     * Takes the same three arguments as insertFreeCallData: two user ids and a long total
     * timestamp.
     */
    boolean canFreeCall(String fromUserId, String toUserId, long totalTimeStamp);

    void insertFreeCallData(String fromUserId, String toUserId, long totalTimeStamp);
}
