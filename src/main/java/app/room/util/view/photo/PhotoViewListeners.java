package app.room.util.view.photo;

import android.view.View;

/**
 * Listeners of the photo viewers.
 */
public class PhotoViewListeners {

    /**
     * A single tap on the photo; x and y are the tap's place in the view as fractions (0..1).
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
