/*
 * Blends two colors channel by channel at a fraction between them. Each setter recomputes the
 * cached channels, so interpolate always uses the current pair.
 */
package app.tami.ui;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class GradientColor {
    private int startColor, endColor;

    private int startRed, startBlue, startGreen;
    private int endRed, endBlue, endGreen;

    public GradientColor(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        this.computeChannels();
    }

    private void computeChannels() {
        startRed    =  Color.red(startColor);
        startBlue   =  Color.blue(startColor);
        startGreen  =  Color.green(startColor);

        endRed      =  Color.red(endColor);
        endBlue     =  Color.blue(endColor);
        endGreen    =  Color.green(endColor);
    }

    public int interpolate(float fraction) {

        // Each channel is rounded by adding 0.5 before truncation. For example, red going from 0
        // to 255 at fraction 0.5 gives (int)(0 + 127.5 + 0.5) = 128.
        int red     =  (int) (startRed + ((endRed-startRed) * fraction + 0.5));
        int green   =  (int) (startGreen + ((endGreen-startGreen) * fraction + 0.5));
        int blue    =  (int) (startBlue + ((endBlue-startBlue) * fraction + 0.5));

        // Alpha is not blended; Color.rgb returns an opaque color whatever alpha the inputs had.
        return Color.rgb(red, green, blue);
    }

    public void setEndColor(@ColorInt int color) {
        endColor = color;
        computeChannels();
    }

    public void setStartColor(@ColorInt int color) {
        startColor = color;
        computeChannels();
    }
}
