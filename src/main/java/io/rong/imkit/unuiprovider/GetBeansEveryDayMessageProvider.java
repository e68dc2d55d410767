/*
 * Reacts to a daily-reward message by handing its work to the main thread. There it parses the
 * extra JSON into a CongratulationBean, asks TamiService to refresh account details, and shows a
 * dialog built from the bean's dailyRecGold value.
 */
package io.rong.imkit.unuiprovider;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import app.service.ServiceLocator;
import com.belrivex.service.tami.TamiService;

import io.rong.imkit.bean.CongratulationBean;
import io.rong.imkit.custommessage.GetBeansEveryDayMessage;

public class GetBeansEveryDayMessageProvider extends UnUIProvider<GetBeansEveryDayMessage> {

    /**
     * Bound to the main looper, so the posted work and the dialog run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    void getData(GetBeansEveryDayMessage messageContent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                CongratulationBean forLianM =
                        gson.fromJson(messageContent.getExtra(), CongratulationBean.class);
                // Gson returns null for a null or empty extra, so in that case nothing is
                // refreshed or shown.
                if (forLianM != null) {
                    ServiceLocator.getService(TamiService.class).getAccountDetial(false);
                    ServiceLocator.getService(TamiService.class)
                            .showTodayDiamondsDialog(forLianM.dailyRecGold);
                }
            }
        });
    }
}
