/*
 * Builds request bodies for room topic calls and sends them through RoomApi. Each method wraps a
 * TopicAo in a BusinessAo and hands the call, with the given RetrofitCallback, to
 * ApiBase.CallExecutor. operateTopic and fetchRoomTopics take the room id from RoomManager's
 * current room data. fetchTopics and fetchTopicsByTag take the room id as an argument, and every
 * method except operateTopic adds the language from ScreenUtils.getLanguage.
 */
package app.room.topic;

import com.belrivex.tami.common.user.BusinessAo;
import com.belrivex.tami.message.pojo.TopicDetailData;
import com.obnotro.app.room.room.RoomData;
import com.obnotro.app.room.room.RoomManager;
import com.obnotro.app.room.room.data.Ao.TopicAo;
import com.obnotro.app.room.room.data.TopicBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api2.RoomApi;

import app.user.UserInfoUtils2;

import app.util.ScreenUtils;

import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;

public class TopicService extends ApiBase {

    /**
     * Sends both the string and the numeric user id alongside the operation type.
     */
    public static void operateTopic(int operType, String topicId, final RetrofitCallback<Integer> callback) {
        RoomData data = RoomManager.getInstance().getRoomData();
        // Without current room data nothing is sent and the callback is never called.
        if (data != null) {
            BusinessAo ao = new BusinessAo();
            TopicAo topicAo = new TopicAo();
            topicAo.roomId = data.getRoomBean().roomId;
            topicAo.userId = UserInfoUtils2.getUserIdString();
            topicAo.uid = UserInfoUtils2.getUserId();
            topicAo.operType = operType;
            // Only these operation types carry a topic id
            if (operType == 1 || operType == 2)
                topicAo.topicId = topicId;
            ao.business = topicAo;

            // Every operation type goes to the same updateRoomTopic endpoint; the server tells
            // them apart by operType.
            ApiBase.CallExecutor.create(getTopicApi().updateRoomTopic(ao), callback).execute();
        }
    }

    public static void fetchTopics(String roomId, final RetrofitCallback<List<TopicBean>> callback) {
        BusinessAo ao = new BusinessAo();
        TopicAo topicAo = new TopicAo();
        topicAo.lang = ScreenUtils.getLanguage();
        topicAo.roomId = roomId;
        ao.business = topicAo;

        ApiBase.CallExecutor.create(getTopicApi().queryTopic(ao), callback).execute();
    }

    public static void fetchTopicsByTag(String roomId, int tag, final RetrofitCallback<List<TopicBean>> callback) {
        BusinessAo ao = new BusinessAo();
        TopicAo topicAo = new TopicAo();
        topicAo.lang = ScreenUtils.getLanguage();
        topicAo.roomId = roomId;
        // The only difference from fetchTopics is tagLevel; both use the queryTopic endpoint.
        topicAo.tagLevel = tag;
        ao.business = topicAo;

        ApiBase.CallExecutor.create(getTopicApi().queryTopic(ao), callback).execute();
    }

    /**
     * Unlike fetchTopics, this uses querySelectedTopic and the current room; it does nothing, and
     * never calls the callback, when no room data exists.
     */
    public static void fetchRoomTopics(final RetrofitCallback<List<TopicDetailData>> callback) {
        RoomData data = RoomManager.getInstance().getRoomData();
        if (data != null) {
            BusinessAo ao = new BusinessAo();
            TopicAo topicAo = new TopicAo();
            topicAo.roomId = data.getRoomBean().roomId;
            topicAo.lang = ScreenUtils.getLanguage();
            ao.business = topicAo;

            ApiBase.CallExecutor.create(getTopicApi().querySelectedTopic(ao), callback).execute();
        }
    }

    private static RoomApi getTopicApi() {
        // The service is obtained from ServiceFactory on every call instead of being kept in a
        // field.
        return ServiceFactory.create(RoomApi.class);
    }

}
