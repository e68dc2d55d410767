package media.live.rtc.manager;

import android.content.Context;

import com.belrivex.service.agora.IArgoraService;

import app.service.ServiceLocator;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.rtc.RtcEngine;

/**
 * The local camera preview of the call engine.
 */
public class PreviewManager {
    private static final PreviewManager INSTANCE = new PreviewManager();

    public static PreviewManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Stops the preview and takes the local view off the engine.
     */
    public void release() {
        RtcEngine engine = ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).rtcEngine();
        if (engine != null) {
            engine.stopPreview();
            engine.setupLocalVideo(null);
        }
    }
}
