/*
 * Shows the daily diamond dialog when a GetBeansEveryDayMessage carries an extra that parses as a
 * CongratulationBean, after asking TamiService to refresh account details.
 */
package app.im.handler;

import android.os.Handler;
import android.os.Looper;

import app.rong.imkit.bean.CongratulationBean;
import app.rong.imkit.custommessage.GetBeansEveryDayMessage;

import app.service.ServiceLocator;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrivex.service.tami.TamiService;

public class DailyRewardMessageHandler extends MessageHandler<GetBeansEveryDayMessage> {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handle(final GetBeansEveryDayMessage messageContent) {
        // All work, parsing included, is posted to the main looper, so the dialog is shown on the
        // UI thread whatever thread handle runs on.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                Gson gson = new Gson();
                CongratulationBean bean;
                try {
                    bean = gson.fromJson(messageContent.getExtra(), CongratulationBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // A malformed or null extra ends the run silently, with no refresh and no dialog.
                if (bean == null) {
                    return;
                }
                ServiceLocator.getService(
                        TamiService.class).getAccountDetial(false);
                ServiceLocator.getService(TamiService.class).showTodayDiamondsDialog(bean.dailyRecGold);
            }
        });
    }
}
