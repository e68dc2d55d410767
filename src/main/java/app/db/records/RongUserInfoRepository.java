/*
 * Caches a user's avatar and nickname by id in a greenDAO table, writing only the first profile
 * seen for an id and reading it back.
 */
package app.db.records;

import android.content.Context;

import com.belrivex.db.manager.RongUserInfo;
import com.belrivex.db.manager.RongUserInfoDao;

import java.util.List;

public class RongUserInfoRepository {
    private static final String TAG = RongUserInfoRepository.class.getSimpleName();;
    private DatabaseHelper database = DatabaseHelper.getInstance();

    public RongUserInfoRepository(Context context)
    {
        database.init(context);
    }



    /**
     * Insert-only: if a row for vsId exists, the new avatar and nickname are ignored, so stored
     * details never change after the first save.
     */
    public void saveUserInfo(String vsId,String headImg,String nickName){
        List<RongUserInfo> list =  database.getDaoSession().queryBuilder(RongUserInfo.class).where(RongUserInfoDao.Properties.VsId.eq(vsId)).list();
        if (list.size() <= 0){   // 不存在: 新增。
            RongUserInfo ta = new RongUserInfo();
            ta.setVsId(vsId);
            ta.setHeadImg(headImg);
            ta.setNickName(nickName);
            database.getDaoSession().insert(ta);
        }
    }

    /**
     * Returns the first matching row, or null when the id was never saved.
     */
    public RongUserInfo getUserInfo(String vsId){
        List<RongUserInfo> list =  database.getDaoSession().queryBuilder(RongUserInfo.class).where(RongUserInfoDao.Properties.VsId.eq(vsId)).list();
        if (list.size() > 0){ //存在
            RongUserInfo ta = list.get(0);
            return ta;
        }
        return null;
    }

}
