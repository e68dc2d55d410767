/*
 * Extends Fresco's SimpleDraweeView with helpers for rounded corners, a border and circle
 * cropping. Each helper reads the hierarchy's current RoundingParams, creating them if absent,
 * changes one property and sets them back on the hierarchy. Settings made by separate calls
 * therefore combine on one params object.
 */
package com.belrivex.tami.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class CamdyImageView extends SimpleDraweeView {
	public CamdyImageView(Context context) {
        super(context);
	}

    public CamdyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public CamdyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Applies circle or plain rounding immediately after construction.
	 */
	public CamdyImageView(Context context, boolean mustBeOval) {
		super(context);
		setOval(mustBeOval);
	}
	
	/**
	 * Uses the same radius for all four corners.
	 */
	public void setCornerRadii(float radii) {
		setCornerRadii(radii, radii, radii, radii);
	}
	
	public void setCornerRadii(float topLeft, float topRight,
							   float bottomRight, float bottomLeft) {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		RoundingParams params = hierarchy.getRoundingParams();
		if (params == null) {
			params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
		} else {
			params.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
		}
		hierarchy.setRoundingParams(params);
	}
	
	public void setBorder(int color, float borderWidth) {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		RoundingParams params = hierarchy.getRoundingParams();
		if (params == null) {
			// When no rounding exists yet, adding a border also turns on circle cropping.
			params = RoundingParams.asCircle();
		}
		params.setBorder(color, borderWidth);
		hierarchy.setRoundingParams(params);
	}
	
	public void setOval(boolean mustBeOval) {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		RoundingParams params = hierarchy.getRoundingParams();
		if (params == null) {
			params = RoundingParams.asCircle();
			// Starts from circle params and switches circle mode off, leaving non-circular params
			// with no corner radii.
			if (!mustBeOval) {
				params.setRoundAsCircle(false);
			}
		} else {
			params.setRoundAsCircle(mustBeOval);
		}
		hierarchy.setRoundingParams(params);
	}
}
