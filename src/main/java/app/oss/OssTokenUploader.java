/*
 * Asks the server for an upload token. It wraps the caller's request in a BusinessAo, calls the
 * Retrofit token service, and hands the Flowable and callback to ApiBase.CallExecutor, which runs
 * the call and reports the result.
 */
package app.oss;

import com.belrivex.tami.common.user.BusinessAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.ApiBase;
import app.network.ServiceFactory;

import mahal.com.oss.DateUOssTokenAo;
import mahal.com.oss.MahalOssToken;

public class OssTokenUploader {
    public static void requestOssToken(DateUOssTokenAo business, final RetrofitCallback<MahalOssToken> callback) {
        BusinessAo<DateUOssTokenAo> businessAo = new BusinessAo<>();
        businessAo.business = business;
        // Building the Flowable does not send anything; the executor's execute() runs it and
        // reports to callback.
        ApiBase.CallExecutor.create(getTokenService().requestToken(businessAo), callback).execute();
    }

    /**
     * Looked up from ServiceFactory on each requestOssToken call.
     */
    private static OssTokenService getTokenService() {
        return ServiceFactory.create(OssTokenService.class);
    }
}
