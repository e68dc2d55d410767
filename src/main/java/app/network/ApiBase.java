/*
 * Runs Retrofit calls that reply with a MiddleBaseDataWrapper and sends each outcome to a
 * RetrofitCallback. execute subscribes on the io scheduler and observes on the main thread, so
 * onReply, onFailure and the callback methods they call all run on the main thread. onReply splits
 * replies by code and onFailure splits thrown errors by connectivity. Every path with a non-null
 * callback ends in onFinish.
 */
package app.network;

import com.selterel.vivalite.retrofit.entity.base.DataWrapper;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import api.client.ApiClient;
import app.base.AppContext;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the request classes. A CallExecutor runs one Retrofit call off the main thread and
 * reports its reply on the main thread to a RetrofitCallback.
 */
public class ApiBase {

    /** Reply code of a successful call. */
    public static final int CODE_SUCCESS = 200;

    public interface ApiListener {
        void onError(int code, String message);

        void onMessage(String message);
    }

    /** The app-wide listener set in ApiConfig: told the code of every failed reply. */
    public interface Callback extends ApiListener {
    }

    public static class CallExecutor<T> {

        private final Flowable<? extends MiddleBaseDataWrapper<? extends T>> flowable;
        private final RetrofitCallback<T> callback;

        protected CallExecutor(Flowable<? extends MiddleBaseDataWrapper<? extends T>> flowable, RetrofitCallback<T> callback) {
            this.flowable = flowable;
            this.callback = callback;
        }

        /**
         * A static factory over the protected constructor. A null callback is accepted, and the
         * call then runs with its outcome ignored.
         */
        public static <T> CallExecutor<T> create(Flowable<? extends MiddleBaseDataWrapper<? extends T>> flowable, RetrofitCallback<T> callback) {
            return new CallExecutor<>(flowable, callback);
        }

        public void execute() {
            flowable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReply, this::onFailure);
        }

        private void onReply(MiddleBaseDataWrapper<? extends T> wrapper) {
            if (callback == null) {
                return;
            }
            // A 200 reply that is a DataWrapper goes whole to onSuccess(DataWrapper). Any other
            // 200 reply passes only its data, so a plain wrapper with code 200 and data x calls
            // onSuccess(x).
            if (wrapper.code == CODE_SUCCESS && wrapper instanceof DataWrapper) {
                callback.onSuccess((DataWrapper<T>) wrapper);
            } else if (wrapper.code == CODE_SUCCESS) {
                callback.onSuccess(wrapper.data);
            } else {
                // For any other code, such as 500, the app-wide callback from ApiClient's config
                // is told first when both exist, and then this call's callback.
                if (ApiClient.getConfig() != null && ApiClient.getConfig().getCallback() != null) {
                    ApiClient.getConfig().getCallback().onError(wrapper.code, wrapper.message);
                }
                callback.onError(wrapper.code, wrapper.message);
            }
            callback.onFinish();
        }

        private void onFailure(Throwable e) {
            if (callback == null) {
                return;
            }
            // Connectivity is checked when the error arrives: with no connection, onNoNetWork is
            // called instead of onException and the throwable is dropped.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                callback.onNoNetWork();
            } else {
                callback.onException(e);
            }
            callback.onFinish();
        }
    }
}
