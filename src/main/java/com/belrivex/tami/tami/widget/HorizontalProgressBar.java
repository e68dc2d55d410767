/*
 * Draws a horizontal progress bar with the percentage text placed at the current progress point.
 * The reached part runs from the left padding to just before the text, and the unreached part runs
 * from just after the text to the end of the track. Styling comes from XML attributes in the
 * constructor, and the track width is recomputed in onMeasure and onSizeChanged before onDraw uses
 * it.
 */
package com.belrivex.tami.tami.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.ui2.R;

public class HorizontalProgressBar extends ProgressBar {
   private static final int DEFAULT_TEXT_COLOR = -1;
   private static final int   DEFAULT_UNREACHED_COLOR = 1725487320;
   private static final int   DEFAULT_TEXT_SIZE       = 10;
   private static final int   DEFAULT_TEXT_OFFSET      = 10;
   private static final int   UNREACHED_BAR_HEIGHT_DP = 3;
   private static final int   REACHED_BAR_HEIGHT_DP   = 3;
   
   public Paint paint = new Paint();
   public int textColor         = DEFAULT_TEXT_COLOR;
   /**
    * Field initializers run after the ProgressBar super constructor, so getResources() is already
    * available to these conversions.
    */
   public int textSize          = spToPx(DEFAULT_TEXT_SIZE);
   /**
    * Gap in pixels around the text; the bars stop and start textOffset / 2 away from the text
    * position, using integer division.
    */
   public int textOffset        = 0;
   public int reachedBarHeight  = dpToPx(REACHED_BAR_HEIGHT_DP);
   public int reachedColor      = textColor;
   public int unreachedColor    = DEFAULT_UNREACHED_COLOR;
   public int unreachedBarHeight= dpToPx(UNREACHED_BAR_HEIGHT_DP);
   public boolean  textVisible   = true;
   
   /**
    * Horizontal space between left and right padding; onDraw maps progress onto this width.
    */
   public int progressWidth;
   public static final int TEXT_VISIBLE = 0;
   
   /**
    * With EXACTLY the parent's size is used as is; otherwise the height is the vertical padding
    * plus the taller of the two bars and the text line, capped at the spec size under AT_MOST. The
    * paint's text size is set in the constructor, so the text height here reflects the styled
    * size.
    */
   private int measureHeight(int measureSpec) {
      int result = 0;
      int mode = MeasureSpec.getMode(measureSpec);
      int size = MeasureSpec.getSize(measureSpec);
      if (mode == MeasureSpec.EXACTLY) {
          result = size;
      } else {  
          float textHeight = paint.descent() - paint.ascent();
          result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
          if (mode == MeasureSpec.AT_MOST) result = Math.min(result, size);
      }
      return result;
  }
  
   public int dpToPx(int dp) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
              getResources().getDisplayMetrics());
  }
  
  public int spToPx(int sp) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
              getResources().getDisplayMetrics());
  }
   
   private void readAttributes(AttributeSet attrs) {
      TypedArray attributes = getContext().obtainStyledAttributes(
              attrs, R.styleable.HorizontalProgressBar);
      
      textColor = attributes.getColor(
              R.styleable.HorizontalProgressBar_progress_text_color, DEFAULT_TEXT_COLOR);
      textSize = (int) attributes.getDimension(
              R.styleable.HorizontalProgressBar_progress_text_size, textSize);

      // Falls back to textColor, which has just been read, so this must stay after the text color
      // lookup.
      reachedColor = attributes.getColor(
              R.styleable.HorizontalProgressBar_progress_reached_color, textColor);
      unreachedColor = attributes.getColor(
              R.styleable.HorizontalProgressBar_progress_unreached_color, DEFAULT_UNREACHED_COLOR);
      reachedBarHeight = (int) attributes.getDimension(
              R.styleable.HorizontalProgressBar_progress_reached_bar_height, reachedBarHeight);
      unreachedBarHeight = (int) attributes.getDimension(
              R.styleable.HorizontalProgressBar_progress_unreached_bar_height, unreachedBarHeight);

      textOffset = (int) attributes.getDimension(
              R.styleable.HorizontalProgressBar_progress_text_offset, textOffset);
      
      // Any value other than TEXT_VISIBLE (0) hides the percentage text; the field is never set
      // back to true here.
      int textVisible = attributes.getInt(
              R.styleable.HorizontalProgressBar_progress_text_visibility, TEXT_VISIBLE);
      if (textVisible != TEXT_VISIBLE) {
          this.textVisible = false;
      }
      
      attributes.recycle();
      
  }
   
   public HorizontalProgressBar(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }
   
   public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
     super(context, attrs, defStyleAttr);
     readAttributes(attrs);
     // The paint is configured only after the attributes are read, so it uses the styled size and
     // color.
     paint.setTextSize(textSize);
     paint.setColor(textColor);
   }

   @Override
   public synchronized void onDraw(Canvas canvas) {
     canvas.save();
     // Origin moves to the left padding and the vertical middle, so the bars are drawn along y =
     // 0.
     canvas.translate(getPaddingLeft(), getHeight() / 2);
     
     boolean noNeedUnreached = false;
     
     // For example, progressWidth 200, progress 30 and max 100 give radio 0.3 and progressPosX 60.
     float radio = getProgress() * 1.0f / getMax();
     float progressPosX = (int)(progressWidth * radio);
     String text = getProgress() + "%";
     
     // ascent is negative, so this is minus half the text height; drawing at -textHeight centers
     // the text on the bar line.
     float textHeight = (paint.descent() + paint.ascent()) / 2; 
     
     // Clamping keeps the text inside the track, and no unreached part is drawn once it is full.
     if (progressPosX > progressWidth) {
         progressPosX = progressWidth;
         noNeedUnreached = true;
     }
     
     //draw reached bar
     float endX = progressPosX - textOffset / 2;
     if (endX > 0) {
         paint.setColor(reachedColor);
         paint.setStrokeWidth(reachedBarHeight);
         canvas.drawLine(0, 0, endX, 0, paint);
     }
     
     //draw percent text
     if (textVisible) {
         paint.setColor(textColor);
         canvas.drawText(text, progressPosX, -textHeight, paint);
     }
     
     //draw unreached bar
     if (!noNeedUnreached) {
         float start = progressPosX + textOffset / 2;
         paint.setColor(unreachedColor);
         paint.setStrokeWidth(unreachedBarHeight);
         canvas.drawLine(start, 0, progressWidth, 0, paint);
     }
     
     canvas.restore();
   }

   @Override
   public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
     // The width is always the spec size whatever the mode; only the height is computed.
     int width = MeasureSpec.getSize(widthMeasureSpec);	int height = measureHeight(heightMeasureSpec);

     setMeasuredDimension(width, height);
     progressWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
   }
   
   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
     super.onSizeChanged(w, h, oldw, oldh);
     progressWidth = w - getPaddingRight() - getPaddingLeft();
   }
   
}
