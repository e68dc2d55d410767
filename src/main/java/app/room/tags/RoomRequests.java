/*
 * Sends room-related requests to the server. Each public method wraps its argument as the business
 * field of a new BusinessAo, gets a RoomApi service from ServiceFactory, and runs the resulting
 * call through CallExecutor with the caller's RetrofitCallback, which receives the response.
 */
package app.room.tags;

import com.belrivex.tami.common.user.BusinessAo;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.Ao.RoomAo;
import com.obnotro.app.room.room.data.Ao.TagAo;
import com.obnotro.app.room.room.data.ConfigBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api2.RoomApi;
import app.network.ApiBase;
import app.network.ServiceFactory;

import java.util.List;
import java.util.Map;

public class RoomRequests extends ApiBase {

	public static void updateRoom(RoomAo param, RetrofitCallback<Object> callback) {
		BusinessAo<RoomAo> bo = new BusinessAo<>();
		bo.business = param;
		// Sends the request through RoomApi.accessRoomCallBack; the callback is typed Object, so
		// no response shape is expected.
		CallExecutor.create(getRoomService().accessRoomCallBack(bo), callback).execute();
	}

	public static void fetchMembers(MemberAo param, RetrofitCallback<Map> callback) {
		BusinessAo<MemberAo> bo = new BusinessAo<>();
		bo.business = param;
		// Sends the request through RoomApi.checkCreateRoom; the callback receives the response as
		// an untyped Map.
		CallExecutor.create(getRoomService().checkCreateRoom(bo), callback).execute();
	}

	public static void fetchRoomStatus(RoomAo param, RetrofitCallback<Map> callback) {
		BusinessAo<RoomAo> bo = new BusinessAo<>();
		bo.business = param;
		// Sends the request through RoomApi.createRoom, with the response again delivered as a raw
		// Map.
		CallExecutor.create(getRoomService().createRoom(bo), callback).execute();
	}

	private static RoomApi getRoomService() {
		// The service is fetched from ServiceFactory on every request; this class keeps no
		// instance of it.
		return ServiceFactory.create(RoomApi.class);
	}

	public static void fetchTags(TagAo param, RetrofitCallback<List<ConfigBean>> callback) {
		BusinessAo<TagAo> bo = new BusinessAo<>();
		bo.business = param;
		// Sends the request through queryConfigList; the callback receives a list of ConfigBean.
		CallExecutor.create(getRoomService().queryConfigList(bo), callback).execute();
	}

	public static void closeRoom(RoomAo param, RetrofitCallback<Object> callback) {
		BusinessAo<RoomAo> bo = new BusinessAo<>();
		bo.business = param;
		// Sends the request through RoomApi.privateChatCallback with an Object-typed callback.
		CallExecutor.create(getRoomService().privateChatCallback(bo), callback).execute();
	}
}
