/*
 * Wraps an SlsTokenAo in a BusinessAo, posts it through UploadService and runs the resulting
 * Flowable with CallExecutor, so the SlsToken reply is delivered to the given callback.
 */
package app.tracking;

import com.synoza.tracking.SlsToken;
import com.synoza.tracking.SlsTokenAo;
import com.belrivex.tami.common.user.BusinessAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.selterel.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import app.network.ApiBase;
import app.network.ServiceFactory;

import io.reactivex.Flowable;

public class SlsTokenUploader extends ApiBase {
  public static final String TAG = "i";

  public static void upload(SlsTokenAo ossTokenAo, final RetrofitCallback<SlsToken> callback) {
    UploadService uploadApi = createUploadApi();
    // The token request goes in the business field of the posted body.
    BusinessAo<SlsTokenAo> businessAo = new BusinessAo<>();
    businessAo.business = ossTokenAo;
    Flowable<MiddleBaseDataWrapper<SlsToken>> call = uploadApi.uploadToken(businessAo);
    CallExecutor.create(call, callback).execute();
  }

  /**
   * A new UploadService is created on every upload call.
   */
  private static UploadService createUploadApi() {
    return ServiceFactory.create(UploadService.class);
  }
}
