/*
 * Implements DBService over two routes. IM user info and the robot marks go through repository
 * objects built in init. UPI results and free-call records use the shared DatabaseHelper session
 * directly. Every repository-backed method dereferences a field that stays null until init runs,
 * so calling it earlier throws NullPointerException.
 */
package com.belrivex.db.api;

import android.content.Context;

import com.belrivex.db.manager.FreeCallBean;
import com.belrivex.db.manager.FreeCallBeanDao;
import com.belrivex.db.manager.PayUpiResultBean;
import com.belrivex.db.manager.PayUpiResultBeanDao;
import com.belrivex.db.manager.RongUserInfo;
import com.belrivex.service.db.DBService;

import app.db.records.DatabaseHelper;
import app.db.records.RobotAbRepository;
import app.db.records.RobotEventRepository;
import app.db.records.RobotLinkRepository;
import app.db.records.RongUserInfoRepository;
import app.model.StringTriple;

import java.util.ArrayList;
import java.util.List;

/**
 * DB_SERVICE: the local greenDAO store of IM user info, robot message/link marks, pending UPI
 * pay results and free-call records. init must run first (AppInitializer.init2).
 */
public class DBServiceImp implements DBService {
    private RongUserInfoRepository rongUserInfoRepository;
    private RobotEventRepository robotEventRepository;
    private RobotAbRepository robotAbRepository;
    private RobotLinkRepository robotLinkRepository;

    @Override
    public void init(Context context) {
        rongUserInfoRepository = new RongUserInfoRepository(context);
        robotEventRepository = new RobotEventRepository(context);
        robotAbRepository = new RobotAbRepository(context);
        robotLinkRepository = new RobotLinkRepository(context);
    }

    @Override
    public void insertRongUserInfo(String userId, String headImg, String name) {
        rongUserInfoRepository.saveUserInfo(userId, headImg, name);
    }

    /**
     * first is the nickname, second the vsId and third the avatar URL; null when unknown.
     */
    @Override
    public StringTriple queryUserInfo(String userId) {
        RongUserInfo userInfo = rongUserInfoRepository.getUserInfo(userId);
        if (userInfo == null) {
            return null;
        }
        StringTriple stringTriple = new StringTriple();
        stringTriple.first = userInfo.getNickName();
        stringTriple.second = userInfo.getVsId();
        stringTriple.third = userInfo.getHeadImg();
        return stringTriple;
    }

    @Override
    public boolean queryRobotE(String userId) {
        return robotEventRepository.hasMsgId(userId);
    }

    @Override
    public void insetRobotE(String userId) {
        robotEventRepository.upsertMsgId(userId);
    }

    @Override
    public void deleteRobotE() {
        robotEventRepository.deleteAll();
    }

    @Override
    public boolean isRobotABBean(String userId) {
        return robotAbRepository.hasUid(userId);
    }

    @Override
    public void inserRobotABBean(String userId) {
        robotAbRepository.upsertUid(userId);
    }

    @Override
    public void insertRobotLinkBean(String roomId) {
        robotLinkRepository.increaseCount(roomId);
    }

    @Override
    public void deleteRobotLinkBean() {
        robotLinkRepository.deleteAll();
    }

    @Override
    public int queryRobotLinkBeanNum(String roomId) {
        return robotLinkRepository.getNumByUid(roomId);
    }

    @Override
    public void insertPayUpiResultBean(String orderId, String resultMsg, String s, String status) {
        // A null id lets greenDAO assign the autoincrement key on insert. By the constructor's
        // order, s is stored in the appName column and status in status.
        PayUpiResultBean bean = new PayUpiResultBean(null, orderId, resultMsg, s, status);
        DatabaseHelper.getInstance().getDaoSession().insert(bean);
    }

    @Override
    public void deletePayUpiResultBean(String orderId) {
        // Matches every row with this orderId, so duplicates from repeated inserts for one order
        // are all removed; no match deletes nothing.
        List<PayUpiResultBean> list = DatabaseHelper.getInstance().getDaoSession().queryBuilder(PayUpiResultBean.class)
                .where(PayUpiResultBeanDao.Properties.OrderId.eq(orderId)).list();
        for (PayUpiResultBean o : list) {
            DatabaseHelper.getInstance().getDaoSession().delete(o);
        }
    }

    /**
     * The stored result messages (PayUpiBean JSON) still waiting to be reported.
     */
    @Override
    public List<String> queryPayUpiResultBean() {
        List<String> results = new ArrayList<>();
        // An empty table gives an empty list, not null; a row with a null resultMsg adds a null
        // entry.
        for (PayUpiResultBean o : DatabaseHelper.getInstance().getDaoSession().loadAll(PayUpiResultBean.class)) {
            results.add(o.getResultMsg());
        }
        return results;
    }

    /**
     * True when the pair has no free call recorded at or after totalTimeStamp.
     */
    @Override
    public boolean canFreeCall(String fromUserId, String toUserId, long totalTimeStamp) {
        // The check is directional: rows for A to B do not block B to A. Example: a stored row (A,
        // B, 1000) with totalTimeStamp 900 counts 1 and returns false; with 1100 that row is
        // older, the count is 0 and the result is true.
        return DatabaseHelper.getInstance().getDaoSession().queryBuilder(FreeCallBean.class)
                .where(FreeCallBeanDao.Properties.FromUserId.eq(fromUserId),
                        FreeCallBeanDao.Properties.ToUserId.eq(toUserId),
                        FreeCallBeanDao.Properties.TimeStamp.ge(totalTimeStamp)).count() == 0;
    }

    @Override
    public void insertFreeCallData(String fromUserId, String toUserId, long totalTimeStamp) {
        // Appends a new row on each call with no uniqueness check; canFreeCall needs only one
        // matching row to return false.
        DatabaseHelper.getInstance().getDaoSession().insert(new FreeCallBean(null, fromUserId, toUserId, totalTimeStamp));
    }
}
