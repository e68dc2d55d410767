/*
 * Receives level info with its query response to fill an honor display.
 */
package app.room.dialog2;

import com.obnotro.app.room.room.data.Ao.QueryLevelInfoAo;
import com.obnotro.app.room.room.data.QueryLevelInfoBean;

public interface HonorView {
    void initHonorView(QueryLevelInfoBean levelInfo, QueryLevelInfoAo resp);
}
