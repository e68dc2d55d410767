/*
 * Draws its text through a linear-gradient shader spanning the view's measured width, using REPEAT
 * when horizontal, or its measured height, using CLAMP when vertical. The gradient uses two or
 * three colours read from XML attributes. onDraw does not call super; it draws only the text as
 * one string, centred by its measured bounds.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import app.activity.R;

public class ColorTextView extends TextView {

	/**
	 * When constructed with null attrs these keep the Java defaults (0, 0, 0 and horizontal false)
	 * until setTextColor assigns them.
	 */
	private int startColor;
	private int centerColor;
	private int endColor;
	
	//渐变方向--水平？
	private boolean horizontal;
	
	//控件宽度
	private int measuredWidth = 0;
	
	//控件高度
	private int measuredHeight = 0;
	
	private Paint paint;
	
	private LinearGradient gradient;
	
	//文本的大小
	private Rect textBounds = new Rect();
	
	public ColorTextView(Context context) {
		this(context,null);
	}

	public ColorTextView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init(context,attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		readAttributes(context, attrs);
		
	}

	/**
	 * 读取自定义属性 
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs == null){
			return;
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
		
		startColor = typedArray.getColor(R.styleable.ColorTextView_startColor, context.getResources().getColor(R.color.color_483CED));
		// -1 means no centre colour and selects the two-colour gradient in onDraw.
		centerColor = typedArray.getColor(R.styleable.ColorTextView_centerColor, -1);
		endColor = typedArray.getColor(R.styleable.ColorTextView_endColor, context.getResources().getColor(R.color.color_483CED));
		horizontal = typedArray.getBoolean(R.styleable.ColorTextView_is_horizontal, true);
		typedArray.recycle();
	}

	/**
	 * A colour the code sets replaces the gradient, so the text draws in that one colour.
	 */
	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		startColor = color;
		// Resets to the two-colour path with equal ends, so the gradient renders as a single
		// colour.
		centerColor = -1;
		endColor = color;
	}

	@Override
	public void onDraw(Canvas canvas) {
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		
		paint = getPaint();
		String text = getText().toString();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		
		//水平渐变
		if (horizontal){
			if (centerColor != -1){
				int [] colors = {startColor,centerColor,endColor};
				// A null positions array spreads the three colours evenly across the width.
				gradient = new LinearGradient(0, 0, measuredWidth, 0, colors, null, Shader.TileMode.REPEAT);
			}else {
				gradient = new LinearGradient(0, 0, measuredWidth, 0, startColor, endColor, Shader.TileMode.REPEAT);
			}
		} else {
			//垂直渐变
			if (centerColor != -1){
				int [] colors = {startColor,centerColor,endColor};
				gradient = new LinearGradient(0, 0, 0, measuredHeight, colors, null, Shader.TileMode.CLAMP);
				
			}else {
				gradient = new LinearGradient(0, 0, 0, measuredHeight, startColor, endColor, Shader.TileMode.CLAMP);
			}
		}
		paint.setShader(gradient);
		
		// x = half the width minus half the text width; baseline y = half the height plus half the
		// text bounds height, in integer arithmetic. For a 200×40 view with 80×20 text bounds, x =
		// 60 and y = 30.
		canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight()/2 + textBounds.height()/2,paint);
	}
	
	
}
