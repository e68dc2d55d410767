package app.tami.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from the layout of getLayoutId, getDialogWidth wide and getHeight high;
 * subclasses find their views in initViews.
 * With outsideTouchable a tap outside closes it.
 */
public abstract class BaseDialog3 extends PopupWindow {

    protected Context mContext;
    protected Context context;
    protected View contentView;

    public BaseDialog3(Context context) {
        this(context, true);
    }

    public BaseDialog3(Context context, boolean outsideTouchable) {
        super(context);
        mContext = this.context = context;
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(getDialogWidth());
        setHeight(getHeight());
        setFocusable(true);
        setOutsideTouchable(outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews(contentView);
    }

    public abstract int getLayoutId();

    public void initViews(View contentView) {
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** A plain alert dialog (title, message, buttons). */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
