package daldelor.badge.call.impl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;

/**
 * The profile page's badge row: more and larger icons than the member popup's.
 */
public class BadgeBigMemberInfoLayout extends BadgeMemberInfoLayout {

    public BadgeBigMemberInfoLayout(Context context) {
        this(context, null);
    }

    public BadgeBigMemberInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int maxIcons() {
        return 5;
    }

    @Override
    protected int iconSize() {
        return ScreenUtils.dp2px(28);
    }
}
