package app.tracking;

import com.synoza.tracking.SlsHelper;
import com.synoza.tracking.SlsTokenAo;

import app.user.AppConfig;
import app.user.UserInfoUtils2;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = { 1, 0, 3 }, d1 = { "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007" }, d2 = { "Ld/s/a/e;", "Ld/s/a/h;", "Lcom/synoza/tracking/SlsTokenAo;", "a", "()Lcom/synoza/tracking/SlsTokenAo;", "<init>", "()V", "lib_tracking_release" }, k = 1, mv = { 1, 5, 1 })
public final class SlsTokenProvider implements TokenSupplier
{
    @Override
    @NotNull
    public SlsTokenAo createTokenAo() {
        final SlsTokenAo slsTokenAo = new SlsTokenAo();
        final String value = String.valueOf(System.currentTimeMillis());
        final String buildRequestSign = SlsHelper.buildRequestSign(AppConfig.getDeviceCode(), "api/rest/oss/base/upload", value);
        slsTokenAo.timestamp = value;
        slsTokenAo.sign = buildRequestSign;
        slsTokenAo.appId = AppConfig.getCurrentAppId();
        slsTokenAo.productId = AppConfig.getGiftProductId();
        slsTokenAo.fileName = AppConfig.getCurrentAppId() + "_" + UserInfoUtils2.getUserIdString() + "_" + value + ".log";
        slsTokenAo.privatelyStore = "false";
        slsTokenAo.appKey = AppConfig.getDeviceCode();
        return slsTokenAo;
    }
}
