package app.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view a guide overlay shows beside its highlighted target: the view, its offsets from the
 * target, the grid span it takes and its height.
 */
public interface GuideComponent {

    View createView(LayoutInflater layoutInflater);

    int getXOffset();

    int getYOffset();

    int getSpanSize();

    int getHeight();
}
