package media.live.rtc;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The video sizes a call can be encoded at; EngineConfig.getVideoDimenIndex picks one.
 */
public class VideoConstants {
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            new VideoEncoderConfiguration.VideoDimensions(960, 540),
            VideoEncoderConfiguration.VD_1280x720
    };
}
