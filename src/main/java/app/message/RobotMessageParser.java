/*
 * Extracts robot metadata from the extra JSON string carried by text, voice and image messages.
 * parseRobotMessage serializes the message content with Gson and reads the extra field: it is
 * named extra for text and voice, and mExtra for images. It hands that string to parseExtra, which
 * builds a RobotMessageBean only when both msgId and angleUserId are present. Other content types,
 * and a JSONException while reading, give null, and the exception is logged.
 */
package app.message;

import app.rong.imkit.bean.ERobtBean;
import app.rong.imkit.bean.RobotMessageBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.StackTraceLogger;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotMessageParser {

    /**
     * Returns the passed bean unchanged (null from the only caller) when originExtra is null or
     * lacks a required key; otherwise a new bean replaces it. Optional keys stay null when absent.
     * For example, {"msgId":"m1","angleUserId":"u1"} gives a bean with msgId m1, angleUserId u1
     * and eRobtBeans null, because Gson returns null for a null action string.
     */
    private static RobotMessageBean parseExtra(RobotMessageBean robotMessageBean, String originExtra) throws JSONException {

        if (originExtra != null) {
            JSONObject extraJson = new JSONObject(originExtra);

            String msgId = null;
            if (extraJson.has("msgId")) {
                // org.json's getString also returns numbers in string form, so ids sent as numbers
                // are accepted.
                msgId = extraJson.getString("msgId");
            }
            String angleUserId = null;
            if (extraJson.has("angleUserId")) {
                angleUserId = extraJson.getString("angleUserId");
            }


            String robotType = null;
            if (extraJson.has("robotType")) {
                robotType = extraJson.getString("robotType");
            }

            String extendType= null;
            if (extraJson.has("extendType")) {
                extendType = extraJson.getString("extendType");
            }
            String action = null;
            if (extraJson.has("action")) {
                action = extraJson.getString("action");
            }

            String angleAppId = null;
            if (extraJson.has("angleAppId")) {
                angleAppId = extraJson.getString("angleAppId");
            }

            //必要参数
            if(msgId!=null && angleUserId!=null ){
                robotMessageBean = new RobotMessageBean();
                robotMessageBean.msgId = msgId;
                robotMessageBean.angleAppId =angleAppId;
                robotMessageBean.angleUserId = angleUserId;
                robotMessageBean.robotType = robotType;
                robotMessageBean.extendType = extendType;
                Gson gson = new Gson();
                // action must hold a JSON array of ERobtBean objects.
                robotMessageBean.eRobtBeans = gson.fromJson(action, new TypeToken<ArrayList<ERobtBean>>(){}.getType());
             }
        }
        return robotMessageBean;
    }

    public static RobotMessageBean parseRobotMessage(Message message) {

        RobotMessageBean robotMessage = null;


        if(message.getContent() instanceof TextMessage || message.getContent() instanceof VoiceMessage){
            MessageContent messageContent =  message.getContent();
            String originExtra;
            try {
                // Gson names the JSON keys after the content class's Java fields. It also leaves
                // out null fields by default, so a message without extra makes getString throw,
                // and the result stays null.
                originExtra = new JSONObject(new Gson().toJson(messageContent)).getString("extra");
                robotMessage = parseExtra(robotMessage, originExtra);
            } catch (JSONException e) {
                e.printStackTrace();
                StackTraceLogger.logTagged("RobotMsg","JSONException  " +e.getMessage());
            }
        }else if(message.getContent() instanceof ImageMessage){//处理图片
            MessageContent messageContent =  message.getContent();
            String extra;
            try {
                // Image content stores the same data under its mExtra field name.
                extra = new JSONObject(new Gson().toJson(messageContent)).getString("mExtra");
                robotMessage = parseExtra(robotMessage, extra);
            } catch (JSONException e) {
                e.printStackTrace();
                StackTraceLogger.logTagged("RobotMsg","JSONException  " +e.getMessage());
            }
        }

        return robotMessage;
    }


}
