/*
 * Keeps message ids in a greenDAO table, so callers can record a message once and later test
 * whether it was seen; query exceptions are swallowed, not rethrown.
 */
package app.db.records;

import android.content.Context;

import com.belrivex.db.manager.RobotEBean;
import com.belrivex.db.manager.RobotEBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RobotEventRepository {
    private static final String TAG = RobotEventRepository.class.getSimpleName();;
    private DatabaseHelper database = DatabaseHelper.getInstance();

    public RobotEventRepository(Context context)
    {
        database.init(context);
    }


    /**
     * Loads every row and deletes them one by one through the shared session.
     */
    public void deleteAll(){
        List<RobotEBean> objectList = database.getDaoSession().queryBuilder(RobotEBean.class).list();

        for (RobotEBean o: objectList)
            database.getDaoSession().delete(o);
    }

    public void upsertMsgId(String msgId){
        QueryBuilder<RobotEBean> queryBuilder = database.getDaoSession().queryBuilder(RobotEBean.class);
        List<RobotEBean> list =  null;
        // A failing query leaves list null, which makes this method do nothing and makes hasMsgId
        // report false.
        try {
            list = queryBuilder.where(RobotEBeanDao.Properties.msgId.eq(msgId)).list();
        }catch (Exception e){

        }
        if (list == null) return;

        // A match is rewritten with the same id, so the table changes only for a new id; with
        // duplicates, only the first row is updated.
        if (list.size() > 0){ //存在: 更新
            RobotEBean oldta = list.get(0);
            oldta.setMsgId(msgId);
            database.getDaoSession().update(oldta);
        }else {   // 不存在: 新增。
            RobotEBean ta = new RobotEBean();
            ta.setMsgId(msgId);

            database.getDaoSession().insert(ta);
        }
    }

    public boolean hasMsgId(String msgId){
        QueryBuilder<RobotEBean> queryBuilder = database.getDaoSession().queryBuilder(RobotEBean.class);
        List<RobotEBean> list =  null;
        try {
            list = queryBuilder.where(RobotEBeanDao.Properties.msgId.eq(msgId)).list();
        }catch (Exception e){

        }
        // A failed query counts as absent, so a caller sees the id as new.
        if (list == null) return false;

        if (list.size() > 0){ // 存在
            return true;
        }else{   // 不存在
            return false;
        }
    }

}
