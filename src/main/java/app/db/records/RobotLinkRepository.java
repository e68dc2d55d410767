/*
 * Counts occurrences per uid in a greenDAO table: the first call for a uid inserts a row with
 * count 1, and each later call adds one.
 */
package app.db.records;

import android.content.Context;

import com.belrivex.db.manager.RobotLinkBean;
import com.belrivex.db.manager.RobotLinkBeanDao;

import java.util.List;

public class RobotLinkRepository {
    private static final String TAG = RobotLinkRepository.class.getSimpleName();;
    private DatabaseHelper database = DatabaseHelper.getInstance();

    public RobotLinkRepository(Context context)
    {
        database.init(context);
    }


    /**
     * Removes all rows one by one, which resets every uid's count to the 0 that getNumByUid
     * reports for unknown uids.
     */
    public void deleteAll(){
        List<RobotLinkBean> objectList = database.getDaoSession().queryBuilder(RobotLinkBean.class).list();

        for (RobotLinkBean o: objectList)
            database.getDaoSession().delete(o);
    }

    /**
     * Example: three calls with the same uid leave a single row with num 3; with duplicate rows,
     * only the first is incremented.
     */
    public void increaseCount(String uid){
        List<RobotLinkBean> list =  database.getDaoSession().queryBuilder(RobotLinkBean.class).where(RobotLinkBeanDao.Properties.uid.eq(uid)).list();
        if (list.size() > 0){ //存在: 次数加一
            RobotLinkBean oldta = list.get(0);
            oldta.setNum(oldta.getNum() + 1);
            oldta.setUid(uid);
            database.getDaoSession().update(oldta);
        }else {   // 不存在: 新增。
            RobotLinkBean ta = new RobotLinkBean();
            ta.setNum(1);
            ta.setUid(uid);
            database.getDaoSession().insert(ta);
        }
    }

    /**
     * Returns the stored count, or 0 for a uid never seen, which equals the count before the first
     * increaseCount.
     */
    public int getNumByUid(String uid){
        List<RobotLinkBean> list =  database.getDaoSession().queryBuilder(RobotLinkBean.class).where(RobotLinkBeanDao.Properties.uid.eq(uid)).list();
        if (list.size() > 0){ //存在
            RobotLinkBean ta = list.get(0);
            return ta.getNum();
        }
        return 0;
    }

}
