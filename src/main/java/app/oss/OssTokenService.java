/*
 * Retrofit interface with one POST to the service root that sends a token request wrapped in
 * BusinessAo and emits the wrapped token response as a Flowable.
 */
package app.oss;

import com.belrivex.tami.common.user.BusinessAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import mahal.com.oss.DateUOssTokenAo;
import mahal.com.oss.MahalOssToken;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OssTokenService {
    /**
     * Every call carries these fixed headers, because the path is only "/".
     */
    @Headers({"appId:v.ms.upload", "method:upload", "module:vivalive-ms"})
    @POST("/")
    Flowable<MiddleBaseDataWrapper<MahalOssToken>> requestToken(@Body BusinessAo<DateUOssTokenAo> business);
}
