package app.fans.callbacks;

import com.belrivex.service.data.QueryFansRecordBean;

/**
 * Callback that receives one fans-record query result bean.
 */
public  interface FansRecordCallback {
    void onFansRecords(QueryFansRecordBean recordBean);
}
