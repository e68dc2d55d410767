/*
 * Shows a room's mic seats in a grid so the user can pick one PK opponent. Seats are read from
 * RoomManager's room data when the views are built. Later, setMicroBeans and updateMembers push
 * fresh seats and PK members into the adapter, and the adapter's member check blocks anyone
 * already in the PK. Tapping a valid seat closes the dialog and reports the seat's user together
 * with the mode last given to setPkMode.
 */
package app.ui.pk;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnotro.app.room.pk.PkMicroAdapter;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.MemberBean;
import com.obnotro.app.room.room.data.MicroBean;

import app.tami.ui.BaseDialog3;
import app.room.util.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PkMicroDialog extends BaseDialog3 {
    public static final String TAG = PkMicroDialog.class.getSimpleName();

    private Context context;
    /**
     * Stays null when the room data was absent at view creation, and in that case the adapter is
     * built with null.
     */
    private CopyOnWriteArrayList<MicroBean> microBeans;
    private OnPickUserListener pickUserListener;
    private PkMicroAdapter adapter;
    private LinearLayout rootView;
    /**
     * Passed to the listener unchanged. It is 0 until setPkMode is called.
     */
    private int pkMode;

    public PkMicroDialog(@NonNull Context context) {
        super(context, false);
        this.context = context;
    }


    @Override
    public void initViews(View v) {
        // initRecyclerView also assigns rootView, which setPkMode depends on.
        super.initViews(v);

        initRecyclerView(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pk_dialog_micro_layout;
    }

    private void initRecyclerView(View v) {
        rootView = v.findViewById(R.id.root_view);
        RecyclerView recyclerView = v.findViewById(R.id.pk_micro_rv);
        // Five seats per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        if (RoomManager.getInstance().getRoomData() != null) {
            microBeans = RoomManager.getInstance().getRoomData().getMicroBeans();
        }
        adapter = new PkMicroAdapter(microBeans);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so a tap picks from the seats last set
                // through setMicroBeans.
                MicroBean microBean = (MicroBean) adapter.getData().get(position);
                // Empty seats, with no user or no user id, ignore taps.
                if (microBean == null || microBean.userInfo == null || microBean.userInfo.userId == null) {
                    return;
                }
                // Qualified with PkMicroDialog.this because the callback parameter named adapter
                // hides the field. Users already in the PK cannot be picked again.
                if (PkMicroDialog.this.adapter.isMemberOfPk(microBean)) {
                    return;
                }
                if (null != pickUserListener) {
                    // Without a listener the tap does nothing and the dialog stays open. With one,
                    // the dialog closes before the callback runs.
                    dismiss();
                    pickUserListener.onUserPicked(microBean.userInfo, pkMode);
                }
            }
        });
    }

    /**
     * rootView is assigned only in initViews, so this must be called after the view is created.
     * Mode 1 gets one background, and every other value gets the other.
     */
    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
        if (pkMode == 1) {
            rootView.setBackgroundResource(R.drawable.shape_20r_t_1359ff_082dff);
        } else {
            rootView.setBackgroundResource(R.drawable.shape_20r_t_ff00d1_ff00a9_ff00a5);
        }
    }

    /**
     * This has no effect until initViews has created the adapter.
     */
    public void setMicroBeans(List<MicroBean> microBeans) {
        if (adapter != null) {
            adapter.setNewData(microBeans);
        }
    }

    public void setPickUserListener(OnPickUserListener pickUserListener) {
        this.pickUserListener = pickUserListener;
    }

    /**
     * This is ignored until initViews has created the adapter.
     */
    public void updateMembers(List<MemberBean> members) {
        if (adapter != null) {
            adapter.setMembers(members);
        }
    }


    /**
     * Receives the picked seat's user and the current pkMode.
     */
    public interface OnPickUserListener {
        void onUserPicked(MemberBean userInfo, int pkMode);
    }
}
