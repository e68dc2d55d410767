/*
 * Forwards an IM2020Message to EventBus as a message2020 event, with the extra parsed into a
 * Msg2020Bean and turned into the event map by JsonUtils. Each call posts one event, with nothing
 * checked beforehand.
 */
package app.im.handler;

import app.rong.imkit.bean.Msg2020Bean;
import app.rong.imkit.custommessage.IM2020Message;

import app.util.JsonUtils;

import com.belrivex.service.data.EventBusBaseData;

import org.greenrobot.eventbus.EventBus;

public class Msg2020MessageHandler extends MessageHandler<IM2020Message> {
    @Override
    public void handle(IM2020Message messageContent) {
        Msg2020Bean bean2020 = JsonUtils.fromJson(messageContent.getExtra(), Msg2020Bean.class);
        EventBusBaseData baseData = new EventBusBaseData();
        baseData.KEY = EventBusBaseData.message2020;
        baseData.map = JsonUtils.toMap(bean2020);
        EventBus.getDefault().post(baseData);
    }
}
