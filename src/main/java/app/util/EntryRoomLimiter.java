package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrivex.tami.common.bean.EntryRoomLimitBean;
import com.belrivex.tami.common.bean.RoleAEntryRoomConfigBean;

import app.base.AppContext;
import app.common.SpUtils;

import app.prefs.PrefKeys;
import app.user.RoleConfigManager;
import app.user.RuntimeState;
import app.user.UserInfoUtils2;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 房间进入限制器
 */
@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\0 \u00042\u00020\u0001:\u0001\u0004B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0005"}, d2 = {"Ld/z/c/c/s/v;", "", "<init>", "()V", "a", "common_release"}, k = 1, mv = {1, 5, 1})
public final class EntryRoomLimiter {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /** For Kotlin callers, which reach the companion's members through the class. */
    public static boolean canEnterRoom(String roomId) {
        return Companion.canEnterRoom(roomId);
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\"\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\b\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u000f\u0010\u0010J\u0017\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002¢\u0006\u0004\b\u0005\u0010\u0006J\u001f\u0010\n\u001a\u00020\t2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\b\u001a\u00020\u0007¢\u0006\u0004\b\n\u0010\u000bJ\r\u0010\f\u001a\u00020\u0007¢\u0006\u0004\b\f\u0010\rJ\r\u0010\u000e\u001a\u00020\u0007¢\u0006\u0004\b\u000e\u0010\r¨\u0006\u0011"}, d2 = {"d/z/c/c/s/v$a", "", "", "roomId", "", "a", "(Ljava/lang/String;)Z", "", "stayTime", "Lh/u1;", "d", "(Ljava/lang/String;I)V", "c", "()I", "b", "<init>", "()V", "common_release"}, k = 1, mv = {1, 5, 1})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean canEnterRoom(@Nullable String str) {
            if (!RuntimeState.isMediaOverlayShown() || !UserInfoUtils2.getUserInfo().isRoleA()) {
                return true;
            }
            RoleConfigManager roleConfigManager = RoleConfigManager.INSTANCE;
            RoleAEntryRoomConfigBean AEntryRoom = roleConfigManager.getRoleAEntryRoomConfig();
            if (AEntryRoom == null) {
                return true;
            }

            if (UserInfoUtils2.getRegisterBean(AppContext.getContext()).userInfo.level >= AEntryRoom.getRichLevel()) {
                return true;
            }

            String jSONString = SpUtils.getString(AppContext.getContext(), Intrinsics.stringPlus(UserInfoUtils2.getUserInfo().userId, PrefKeys.restrictedAccessRoom), "");
            if (TextUtils.isEmpty(jSONString)) {
                return true;
            }
            EntryRoomLimitBean entryRoomLimitBean = (EntryRoomLimitBean) new Gson().fromJson(jSONString, EntryRoomLimitBean.class);

            boolean isSameDay = DateUtils.isSameDay(entryRoomLimitBean.getToady(), System.currentTimeMillis());
            if (!isSameDay) {
                return true;
            }
            if (entryRoomLimitBean.getRoomList().contains(str)) {
                return false;
            }
            return entryRoomLimitBean.canEnterRoom();
        }

        public final int getRechargeCount() {
            RoleAEntryRoomConfigBean AEntryRoom = RoleConfigManager.INSTANCE.getRoleAEntryRoomConfig();
            return AEntryRoom == null ? 0 : AEntryRoom.getRechargeCount();
        }

        public final int c() {
            String jSONString = SpUtils.getString(AppContext.getContext(), Intrinsics.stringPlus(UserInfoUtils2.getUserInfo().userId, PrefKeys.restrictedAccessRoom), "");
            EntryRoomLimitBean entryRoomLimitBean = TextUtils.isEmpty(jSONString) ? new EntryRoomLimitBean() : (EntryRoomLimitBean)new Gson().fromJson(jSONString, EntryRoomLimitBean.class);
            boolean isSameDay = DateUtils.isSameDay(entryRoomLimitBean.getToady(), System.currentTimeMillis());
			if (!isSameDay){
				return 0;
			}
            return entryRoomLimitBean.getStayTime();
        }

        public final void d(@Nullable String str, int i) {
            if (!UserInfoUtils2.getUserInfo().isRoleA()) {
                return;
            }
            RoleConfigManager roleConfigManager = RoleConfigManager.INSTANCE;
            RoleAEntryRoomConfigBean AEntryRoom = roleConfigManager.getRoleAEntryRoomConfig();

            String string = SpUtils.getString(AppContext.getContext(), Intrinsics.stringPlus(UserInfoUtils2.getUserInfo().userId, PrefKeys.restrictedAccessRoom), "");
            EntryRoomLimitBean entryRoomLimitBean = TextUtils.isEmpty(string) ? new EntryRoomLimitBean() : (EntryRoomLimitBean) new Gson().fromJson(string, EntryRoomLimitBean.class);
            boolean isSameDay = DateUtils.isSameDay(entryRoomLimitBean.getToady(), System.currentTimeMillis());

			if (!isSameDay) {
                entryRoomLimitBean = new EntryRoomLimitBean();
            }
            entryRoomLimitBean.setStayTime(entryRoomLimitBean.getStayTime() + i);
            entryRoomLimitBean.setToady(System.currentTimeMillis());
            if (!entryRoomLimitBean.getRoomList().contains(str)) {
                entryRoomLimitBean.getRoomList().add(str);
            }
            entryRoomLimitBean.setEnterRoom(
					entryRoomLimitBean.getStayTime() < (AEntryRoom == null ? 0 : AEntryRoom.getStayTime())
                            && entryRoomLimitBean.getRoomList().size() < (AEntryRoom == null ? 0 : AEntryRoom.getRoomCounts()));
            SpUtils.putString(AppContext.getContext(), Intrinsics.stringPlus(UserInfoUtils2.getUserInfo().userId, PrefKeys.restrictedAccessRoom), new Gson().toJson(entryRoomLimitBean));
        }
    }
}
