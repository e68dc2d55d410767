/*
 * Shows a small "report" drop-down under an anchor view. Tapping it asks TamiService, obtained
 * from ServiceLocator, to open the report screen for the given user, then dismisses the popup.
 */
package ui.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.belrivex.service.tami.TamiService;

import app.base.AppContext;
import app.service.ServiceLocator;
import app.ui2.R;
import app.util.ScreenUtils;

public class ReportPopup {

    public static void show(View view, final String userId, final String userName) {

        View v = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.layout_report_popwindow, null);

        v.measure(0, 0);

        // The window is a fixed 90dp by 48dp. The final true makes it focusable, so it takes key
        // and touch focus while shown.
        PopupWindow window = new PopupWindow(v, ScreenUtils.dp2px(AppContext.getContext(), 90),
                ScreenUtils.dp2px(AppContext.getContext(), 48), true);
        // A background drawable is set so the window can be dismissed by touches outside it.
        window.setBackgroundDrawable(new ColorDrawable());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is looked up at tap time, not when the popup is created.
                TamiService service = ServiceLocator.getService(TamiService.class);
                service.goReportActivity(userId, userName);
                window.dismiss();
            }
        });
        // x = width − 90dp puts the popup's right edge at the anchor's right edge. For example, at
        // 2x density 90dp is 180px; with a 100px-wide anchor, x = −80, so the popup spans from −80
        // to 100 relative to the anchor's left edge. It sits 8dp below the anchor.
        window.showAsDropDown(view, - ScreenUtils.dp2px(AppContext.getContext(), 90) + view.getWidth(), ScreenUtils.dp2px(AppContext.getContext(), 8));
    }

}
