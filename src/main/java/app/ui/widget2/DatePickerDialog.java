/*
 * A popup date picker whose confirm and cancel buttons both close it with an animation. setDate
 * reads a day/month/year string into the picker, and confirming formats the picked date back the
 * same way. Dates after the current moment cannot be picked. setDate only works after
 * onContentViewCreated has found the picker.
 */
package app.ui.widget2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrivex.tami.tami.widget.BasePopView;
import com.belrivex.tami.tami.widget.datepicker.CustomDatePicker;

import app.common.ClickUtils;
import app.ui.R;

public class DatePickerDialog extends BasePopView implements View.OnClickListener{
    private TextView confirmView, cancelView;

    private CustomDatePicker datePicker;

    public DatePickerDialog(Context context) {
        super(context);
    }

    @Override
    public void onContentViewCreated(View contentView){
        confirmView = contentView.findViewById(R.id.tv_define);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        datePicker = contentView.findViewById(R.id.date_picker);

        // The upper limit is the current time, taken once when the view is created.
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    @Override
    public int getLayoutId(){
        return R.layout.popview_date_picker;
    }

    /**
     * Expects exactly "dd/MM/yyyy": for "15/10/1991" the fixed substrings give day 15, month 10
     * and year 1991. Input that is malformed, or is "5/3/1991" without padding, is dropped
     * silently and the picker keeps its previous date.
     */
    public void setDate(String date){
        if(TextUtils.isEmpty(date)){
            date = "15/10/1991";
        }

        if(datePicker != null){
            try {
                int year = Integer.valueOf(date.substring(6, 10));
                int month = Integer.valueOf(date.substring(3, 5));
                int day = Integer.valueOf(date.substring(0, 2));
                datePicker.setDate(year, month, day);
            }catch (Exception ex){

            }
        }
    }

    private OnDateSelectedListener listener;

    public void setOnDateSelectedListener(OnDateSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastClick()) {        //防暴击
            return;
        }
        // The fast-click check runs before the base handler, so a repeated tap is ignored
        // entirely.
        super.onClick(v);

        if (v.equals(confirmView)) {
            if (listener != null) {
                // day/month/year
                String date = String.format("%02d", datePicker.getDay()) + "/" + String.format("%02d", datePicker.getMonth()) + "/" + datePicker.getYear();
                listener.onDateSelected(date);
            }
            dismissWithAnimation(true);
        } else if (v.equals(cancelView)) {
            dismissWithAnimation(true);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

}
