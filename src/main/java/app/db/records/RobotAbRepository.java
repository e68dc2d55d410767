/*
 * Stores uid strings in a greenDAO table through the shared DatabaseHelper session, with
 * clear-all, insert-if-absent and presence checks.
 */
package app.db.records;

import android.content.Context;

import com.belrivex.db.manager.RobotABBean;
import com.belrivex.db.manager.RobotABBeanDao;

import java.util.List;

public class RobotAbRepository {
    private static final String TAG = RobotAbRepository.class.getSimpleName();;
    private DatabaseHelper database = DatabaseHelper.getInstance();

    public RobotAbRepository(Context context)
    {
        // Every construction passes its context to the shared helper's init before any query below
        // uses the helper's session.
        database.init(context);
    }


    /**
     * Loads every row and deletes them one at a time, so the cost grows with the row count.
     */
    public void deleteAll(){
        List<RobotABBean> objectList = database.getDaoSession().queryBuilder(RobotABBean.class).list();

        for (RobotABBean o: objectList)
            database.getDaoSession().delete(o);
    }

    public void upsertUid(String uid){
        List<RobotABBean> list =  database.getDaoSession().queryBuilder(RobotABBean.class).where(RobotABBeanDao.Properties.uid.eq(uid)).list();
        // An existing row is rewritten with the same uid, so only a missing uid changes the table;
        // when there are duplicates, only the first match is touched.
        if (list.size() > 0){ //存在: 更新
            RobotABBean oldta = list.get(0);
            oldta.setUid(uid);
            database.getDaoSession().update(oldta);
        }else {   // 不存在: 新增。
            RobotABBean ta = new RobotABBean();
            ta.setUid(uid);

            database.getDaoSession().insert(ta);
        }
    }

    /**
     * True when at least one row holds this uid.
     */
    public boolean hasUid(String uid){
        List<RobotABBean> list =  database.getDaoSession().queryBuilder(RobotABBean.class).where(RobotABBeanDao.Properties.uid.eq(uid)).list();
        if (list.size() > 0){ // 已存在
            return true;
        }
        return false;
    }

}
