/*
 * Reorders a list page by page so that items filled column-first come out in row-first order,
 * padding to whole pages with null.
 */
package app.gift.util;

import java.util.ArrayList;
import java.util.List;

public class GridArranger<T> {

    private static final int DEFAULT_ROW_COUNT = 1;

    private static final int DEFAULT_COLUMN_COUNT = 1;

    private int row = DEFAULT_ROW_COUNT;

    private int column = DEFAULT_COLUMN_COUNT;

    public GridArranger(int column, int row) {
        // Zero or negative sizes are rejected because unitSize would be zero or negative, and the
        // modulo below would throw on zero.
        if (row <= 0 || column <= 0) {
            throw new IllegalArgumentException("row or column must be not null");
        }
        this.row = row;
        this.column = column;
    }

    // Transposes each page of row * column items and pads the last page with null
    public List<T> arrange(List<T> value) {
        List<T> result = new ArrayList<>();
        int unitSize = row * column;
        int valueLength = value.size();
        int allCount;
        // Output length is rounded up to whole pages: 7 items with 2 rows and 3 columns give 12
        // entries, and an empty list still gives one page of nulls.
        if (valueLength < unitSize) {
            allCount = unitSize;
        } else if (valueLength % unitSize == 0) {
            allCount = valueLength;
        } else {
            allCount = (valueLength / unitSize + 1) * unitSize;
        }

        T current;
        for (int i = 0; i < allCount; i++) {
            int startIndex = (i / unitSize) * unitSize;
            int currentIndex = i - startIndex;

            // With row 2 and column 3, page offsets 0 to 5 read source offsets 0, 3, 1, 4, 2, 5.
            int index = currentIndex / row + (currentIndex % row) * column + startIndex;
            if (index < 0 || index < 0 || index >= valueLength) {
                current = null;
            } else {
                current = value.get(index);
            }
            result.add(current);
        }

        return result;
    }
}
