package com.belrivex.tami.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height follows the drawable's aspect ratio for the width it is given.
 */
public class ResizableImageView extends AppCompatImageView {
  public ResizableImageView(Context context) {
    super(context);
  }

  public ResizableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Get the drawable
    Drawable d = getDrawable();

    // Example: width 300 with a 200x100 drawable gives 300 * 100 / 200 = 150; ceil rounds any
    // fraction up, so the height is never short by a pixel.
    if (d != null) {
      // Width comes from the measure spec
      int width = MeasureSpec.getSize(widthMeasureSpec);
      // Get the height that will conserve the ratio
      int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
      // Set the Measured dimensions
      setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

}
