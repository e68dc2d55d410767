/*
 * Declares the Retrofit POST that sends a wrapped SlsTokenAo and returns the SlsToken reply as a
 * Flowable.
 */
package app.tracking;

import com.synoza.tracking.SlsToken;
import com.synoza.tracking.SlsTokenAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UploadService {
  /**
   * The path is only the root, so the three fixed headers are sent with every call.
   */
  @POST("/")
  @Headers({
    "appId:v.ms.upload",
    "method:upload",
    "module:vivalive-ms",
  })
  Flowable<MiddleBaseDataWrapper<SlsToken>> uploadToken(@Body BusinessAo<SlsTokenAo> tokenAOBusinessAo);
}
