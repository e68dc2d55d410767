/*
 * Builds one DAO per entity for a session from the config map DaoMaster prepared. Each DAO is
 * registered against its entity class, so class-based session calls such as insert, delete,
 * queryBuilder and loadAll find it. The class defines no getters, so callers reach the DAOs only
 * through those class-based calls. Adding an entity needs the same clone, scope, construct and
 * register steps here plus matching DaoMaster entries.
 */
package com.belrivex.db.manager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final RobotABBeanDao robotABBeanDao;
    private final RobotEBeanDao robotEBeanDao;
    private final RobotLinkBeanDao robotLinkBeanDao;
    private final RongUserInfoDao rongUserInfoDao;
    private final PayUpiResultBeanDao payUpiResultBeanDao;
    private final FreeCallBeanDao freeCallBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning leaves the master's config untouched so each session has its own identity cache;
        // a DAO missing from DaoMaster's registration makes get return null and this line throw
        // NullPointerException.
        DaoConfig robotABBeanDaoConfig = daoConfigMap.get(RobotABBeanDao.class).clone();
        // The scope type chosen by newSession sets the caching for every DAO of this session.
        robotABBeanDaoConfig.initIdentityScope(type);
        robotABBeanDao = new RobotABBeanDao(robotABBeanDaoConfig, this);
        // Maps the entity class to its DAO; without this step, session calls given RobotABBean
        // would not reach a DAO.
        registerDao(RobotABBean.class, robotABBeanDao);
        DaoConfig robotEBeanDaoConfig = daoConfigMap.get(RobotEBeanDao.class).clone();
        robotEBeanDaoConfig.initIdentityScope(type);
        robotEBeanDao = new RobotEBeanDao(robotEBeanDaoConfig, this);
        registerDao(RobotEBean.class, robotEBeanDao);
        DaoConfig robotLinkBeanDaoConfig = daoConfigMap.get(RobotLinkBeanDao.class).clone();
        robotLinkBeanDaoConfig.initIdentityScope(type);
        robotLinkBeanDao = new RobotLinkBeanDao(robotLinkBeanDaoConfig, this);
        registerDao(RobotLinkBean.class, robotLinkBeanDao);
        DaoConfig rongUserInfoDaoConfig = daoConfigMap.get(RongUserInfoDao.class).clone();
        rongUserInfoDaoConfig.initIdentityScope(type);
        rongUserInfoDao = new RongUserInfoDao(rongUserInfoDaoConfig, this);
        registerDao(RongUserInfo.class, rongUserInfoDao);
        DaoConfig payUpiResultBeanDaoConfig = daoConfigMap.get(PayUpiResultBeanDao.class).clone();
        payUpiResultBeanDaoConfig.initIdentityScope(type);
        payUpiResultBeanDao = new PayUpiResultBeanDao(payUpiResultBeanDaoConfig, this);
        registerDao(PayUpiResultBean.class, payUpiResultBeanDao);
        DaoConfig freeCallBeanDaoConfig = daoConfigMap.get(FreeCallBeanDao.class).clone();
        freeCallBeanDaoConfig.initIdentityScope(type);
        freeCallBeanDao = new FreeCallBeanDao(freeCallBeanDaoConfig, this);
        registerDao(FreeCallBean.class, freeCallBeanDao);
    }
}
