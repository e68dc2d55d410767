/*
 * Wraps a PkTimePicker with confirm and cancel buttons. Confirm closes the dialog and then
 * forwards the picker's selected time string to the listener. Cancel only closes the dialog.
 */
package app.ui.pk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnotro.app.room.pk.PkTimePicker;

import app.tami.ui.BaseDialog3;
import app.room.util.R;

public class PkTimeDialog extends BaseDialog3 {
    private PkTimePicker timePicker;
    private TextView confirmView;
    private OnSelectTimeListener selectTimeListener;

    public PkTimeDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(View mContentView) {
        timePicker = mContentView.findViewById(R.id.pk_time_picker);
        confirmView = mContentView.findViewById(R.id.pk_time_pop_define);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on confirm even when there is no listener or no selection. A
                // null time is dropped silently.
                dismiss();
                // Read after dismiss through the field, which still holds the picker.
                String time = timePicker.getSelectTime();
                if (null != selectTimeListener && time != null) {
                    selectTimeListener.onTimeSelected(time);
                }
            }
        });
        mContentView.findViewById(R.id.pk_time_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pk_time_choose_layout;
    }

    /**
     * Can be set before or after initViews, because the confirm handler reads the field at click
     * time.
     */
    public void setSelectTimeListener(OnSelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }

    public interface OnSelectTimeListener {
        void onTimeSelected(String time);
    }
}
