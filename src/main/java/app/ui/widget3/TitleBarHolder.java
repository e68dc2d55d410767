/*
 * Looks up a title bar's back button, title text and save button in an Activity's layout, and
 * offers setters for them.
 */
package app.ui.widget3;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.R;

public class TitleBarHolder {

    public Activity activity;

    public ImageView backButton;
    public TextView titleText;
    public TextView saveButton;


    /**
     * Views are found once, here, so the activity must already have set a content view containing
     * iv_back, tv_center and tv_save; otherwise the fields are null and the setters throw.
     */
    public TitleBarHolder(Activity activity) {
        this.activity = activity;

        backButton = activity.findViewById(R.id.iv_back);
        titleText = activity.findViewById(R.id.tv_center);
        saveButton = activity.findViewById(R.id.tv_save);
    }

    public void setBackClickListener(View.OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    public void setTitle(String titleStr) {
        titleText.setText(titleStr);
    }

    public void hideSaveButton(){
        saveButton.setVisibility(View.GONE);
    }
}
