/*
 * Declares a serializable service contract for live calls: setting up with an app id, starting a
 * live session from several entry points, creating a video SurfaceView, leaving and destroying the
 * channel, and fetching link prices and user data through callbacks. The From string constants are
 * interface fields, and several start and check methods take a String from parameter.
 */
package com.belrivex.service.agora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.SurfaceView;

import com.belrivex.service.data.EventBusBaseData;

import app.listeners.pair.PairCallback;
import app.listeners.pair.QuadCallback;
import app.service.ServiceImpl;

import java.io.Serializable;

@ServiceImpl("io.agora.openlive.service.IArgoraServiceImp")
public interface IArgoraService extends Serializable {
    void init(Context context, String appid);

    void startLiveFromLianMaiInRoom(Context context, String name, EventBusBaseData data, String from, String userId);

    void startLiveFromRobot(Context context, String name, String userId, String avatar, boolean isfake, String country, String roomId, String from, boolean speakerOn, boolean agoraFace);

    void startLiveFromLianMai(Context context, String name, String userId, String avatar, String coutry, String roomId);

    SurfaceView creatSurfaceView();

    void leaveChannel();

    void destroy();

    void getLinkPrice(String userId, String id, PairCallback pairCallback);

    void getUserInfo(String userId, QuadCallback quadCallback);

    void getUserId(String userId, PairCallback pairCallback);

    void refuseLink(String userId, String token);

    void goLiveActivity(Activity context, String userid, String roomid);

    /**
     * Interface fields are implicitly public static final, so these values are compile-time
     * constants shared by every implementation; the field name FROMCPRoomCALL differs in case from
     * its value FromCpRoomCall.
     */
    String FromRandomMatch = "FromRandomMatch";
    String FromTamiStyle = "FromTamiStyle";
    String FromRobotCall = "FromRobotCall";
    String FromLianMai = "FromLianMai";
    String FROMCPRoomCALL = "FromCpRoomCall";
    String FromMySelfCall = "FromMySelfCall";
    String FromRandomFinishActivity = "FromRandomFinishActivity";

    /**
     * Overload of the six-argument startLiveFromLianMai that adds a from parameter; the two differ
     * only by that last String.
     */
    void startLiveFromLianMai(Context context, String name, String userId, String avatar, String coutry, String roomId, String from);

    void CheckBeforeLianMai(Activity context, String address, String from, DialogInterface.OnDismissListener onDismissListener);

    void goLiveActivityInRoom(Activity context, String roomId, String address, EventBusBaseData mEventBusBaseData);

    Dialog getMatchNoBeanDialog(Activity context);
}
