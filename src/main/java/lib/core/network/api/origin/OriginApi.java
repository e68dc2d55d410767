package lib.core.network.api.origin;

import com.google.gson.internal.LinkedTreeMap;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts a parameter map to any backend URL; the answer's data stays untyped JSON.
 */
public interface OriginApi {

    @POST
    Flowable<MiddleBaseDataWrapper<Object>> callJson(@Url String url, @Body Map<String, Object> params);

    @POST
    Flowable<MiddleBaseDataWrapper<LinkedTreeMap>> callMap(@Url String url, @Body Map<String, Object> params);
}
