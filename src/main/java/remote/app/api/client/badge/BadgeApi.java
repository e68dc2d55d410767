/*
 * Wraps a badge query in a BusinessAo and sends it through BadgeService, delivering the answer to
 * the caller's callback.
 */
package remote.app.api.client.badge;

import com.belrivex.tami.common.user.BusinessAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import daldelor.badge.call.impl.BadgeAo;
import daldelor.badge.call.impl.UserBadgeWallBean;

/**
 * Badge requests. Callers go through Companion, as the badge module's Kotlin callers did.
 */
public class BadgeApi extends ApiBase {
    /**
     * One shared Companion instance exposes the calls as instance methods.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void queryUserBadgeWall(BadgeAo ao, RetrofitCallback<UserBadgeWallBean> callback) {
            BusinessAo<BadgeAo> wrapperAo = new BusinessAo<>();
            // The service expects the request nested under the business field of the wrapper.
            wrapperAo.business = ao;
            // The Flowable from the service is handed with the callback to CallExecutor and
            // executed.
            CallExecutor.create(ServiceFactory.create(BadgeService.class).queryUserBadgeWall(wrapperAo), callback).execute();
        }
    }
}
