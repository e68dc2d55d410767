/*
 * Reserves and paints section headers in a RecyclerView, and both passes rely on startsSection.
 * getItemOffsets pushes each row that starts a section down by headerHeight, and onDraw paints the
 * strip and the section name into that gap above the row. Sizes are given in dp and scaled by the
 * screen density.
 */
package app.tami.core.common.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Section headers for a list: above the first row of each section (where the name given by
 * sectionOf changes) a strip with the section's name. Rows whose section is null get none.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private final Function1<Integer, String> sectionOf;
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionDecoration(Context context, Function1<Integer, String> sectionOf) {
        this.sectionOf = sectionOf;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 28 dp and 16 dp to pixels, dropping any fraction; at density 2.75 the header is
        // 77 px high and the padding 44 px.
        headerHeight = (int) (28 * density);
        textPadding = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#F1F4F8"));
        textPaint.setColor(Color.parseColor("#435568"));
        textPaint.setTextSize(14 * density);
    }

    private boolean startsSection(int position) {
        String section = sectionOf.invoke(position);
        // A null name and an empty name both mean no header.
        if (TextUtils.isEmpty(section)) {
            return false;
        }
        // Position 0 never reads position -1. Any other row starts a section when its name differs
        // from the previous row's; for example, names A, A, B give headers at rows 0 and 2. A
        // named row that follows an unnamed row also gets a header.
        return position == 0 || !section.equals(sectionOf.invoke(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row without an adapter position gets no offset.
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !startsSection(position)) {
                continue;
            }
            int bottom = child.getTop();
            c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the text vertically in the strip. With headerHeight 56, bottom 200, ascent
            // -22 and descent 6, the middle of the strip is 172 and the baseline is 172 + 8 = 180.
            float baseline = bottom - headerHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            c.drawText(sectionOf.invoke(position), parent.getPaddingLeft() + textPadding, baseline, textPaint);
        }
    }
}
