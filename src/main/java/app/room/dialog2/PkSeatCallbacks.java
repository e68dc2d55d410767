/*
 * Host callbacks from PK seat UI: seat clicks, starting and ending PK, leaving seats.
 */
package app.room.dialog2;

import com.obnotro.app.room.room.data.MicroBean;

public interface PkSeatCallbacks {

    void changeStateToInitialUI();

    void onMicroItemClick(MicroBean item);

    void startPK();

    void cpOpenQuickmatchDialog();

    void leaveSeat();

    void endPK();

    void refreshMicroBeansWhenPk();
}
