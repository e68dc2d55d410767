/*
 * A subclass of ApiBase.CallExecutor that adds no behaviour; its protected constructor passes the
 * flowable and callback straight to the base.
 */
package app.network;

import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.Flowable;

/**
 * Runs a call as ApiBase.CallExecutor does.
 */
public class CallHelper {

    public static class CallExecutor<T> extends ApiBase.CallExecutor<T> {

        protected CallExecutor(Flowable<? extends MiddleBaseDataWrapper<? extends T>> flowable, RetrofitCallback<T> callback) {
            super(flowable, callback);
        }
    }
}
