/*
 * Reorders a flat list page by page: each page of rowCount × columnCount slots is read as a
 * row-major grid and written out column by column, with nulls filling the empty slots.
 */
package app.grid.layout;

import app.util.StackTraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口数据往行优先或列优先格子里排
 */
public class GridArranger<T> {
    private static final int DEFAULT_ROW = 1;
    private static final int DEFAULT_COLUMN = 1;

    /**
     * 行数
     */
    private int rowCount = DEFAULT_ROW;


    /**
     * 列数
     */
    private int columnCount = DEFAULT_COLUMN;

    /**
     * @param column 列，相当于横向的个数
     * @param row    行，相当于竖向的个数
     */
    public GridArranger(int column, int row) {
        // Zero or negative counts are rejected so the page size used as a divisor in arrange is
        // never zero.
        if ((row <= 0 || column <= 0)) {
            throw new IllegalArgumentException("row or column must be not null");
        }
        this.rowCount = row;
        this.columnCount = column;
    }
    /**
     * 在{@code inDatas}外层包装一层结构，类似 { @row1-1 , @row1-2 },  row2-1 , row2-2 ,然后再转成一维的数组{row1-1,row2-1,row1-2,row2-2}返回
     */
    public List<T> arrange(List<T> inDatas) {
        List<T> mDatas = new ArrayList<>();

        int size = rowCount * columnCount;  //每页的格子数
        int originSize = inDatas.size();  //源size

        // Rounds up to whole pages: 3 items on a 2×2 page give 4, 5 give 8, and an empty list
        // still gives one page of nulls.
        int afterTransformSize = originSize < size ? size : (originSize % size == 0 ? originSize : (originSize / size + 1) * size);
        StackTraceLogger.logTagged("OkHttpResult", "afterTransformSize=" + afterTransformSize);
        for (int i = 0; i < afterTransformSize; i++) {
            int darkLength = i / size * size;//处于左边几空格，darkLength为这几格内元素的个数
            int column = (i - darkLength) / rowCount;
            // With 2 rows, 2 columns and items a, b, c, i = 0,1,2,3 map to indexes 0,2,1,3, giving
            // [a, c, b, null].
            int index = (i - darkLength) % rowCount * columnCount + column + darkLength;//每列放满之后才能跳到第二列
            boolean isOk = index >= 0 && index < originSize;
            if (isOk) {
                mDatas.add(inDatas.get(index));
            } else {
                mDatas.add(null);
            }
        }

        return mDatas;
    }


}
