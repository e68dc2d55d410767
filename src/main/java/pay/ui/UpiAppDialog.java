/*
 * Bottom sheet that lists UPI payment apps and reports the one the user taps. The constructor
 * builds the whole dialog: it reads the upi_app JSON from the app config through TamiService,
 * parses it into PayConfigBean entries with Gson, and wires an UpiAppAdapter whose clicks forward
 * the chosen bean to UpiAppSelectListener and then close the dialog. Back presses and outside taps
 * do not close it; only the cancel button or a selection does.
 */
package pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivex.service.tami.TamiService;
import com.melveria.pay.response.PayConfigBean;

import app.service.ServiceLocator;
import app.pay.core.R;

import java.util.ArrayList;
import java.util.List;

public class UpiAppDialog  extends Dialog {

    public UpiAppSelectListener listener;
    private RecyclerView recyclerView;


    public UpiAppDialog(final Activity context, UpiAppSelectListener mListener) {
        super(context, R.style.ActionSheetDialogStyle);

        listener = mListener;
        //设置Dialog的内容view
        View view = View.inflate(getContext(), R.layout.layout_app_list, null);
        setContentView(view);
        Window window = getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT width together make the sheet span
        // the screen edge to edge at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //这里设置显示窗口
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setCancelable(false);

        recyclerView = view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.cancelPayment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TamiService service = ServiceLocator.getService(TamiService.class);
        String appJson = service.getAppConfigByKey("upi_app");
        // Gson returns null when appJson is null, which the check below covers.
        List<PayConfigBean> apps = new Gson().fromJson(appJson, new TypeToken<ArrayList<PayConfigBean>>() {}.getType());
        // With no configured apps no adapter is set, so the list stays empty and only the cancel
        // button closes the dialog.
        if (apps != null && apps.size() > 0) {
            UpiAppAdapter upiAppAdapter = new UpiAppAdapter(context, apps,new UpiAppAdapter.OnAppClickListener(){

                @Override
                public void onAppClick(PayConfigBean bean) {
                    // The listener runs before dismiss; if it throws, the adapter's handler logs
                    // the exception, dismiss is skipped and the dialog stays open.
                    listener.onSelect(bean);
                    dismiss();
                }
            });
            recyclerView.setAdapter(upiAppAdapter);
        }

    }

    public interface UpiAppSelectListener {
        void onSelect(PayConfigBean configBean);
    }
}
