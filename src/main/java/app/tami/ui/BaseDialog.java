package app.tami.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * A centred dialog with the layout of getLayoutId on a transparent window, getWidth wide.
 * Subclasses find their views in initViews.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    private boolean bottom;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /** With bottom the dialog sits at the bottom of the screen. */
    public BaseDialog(@NonNull Context context, boolean bottom) {
        this(context);
        this.bottom = bottom;
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (bottom) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        initViews();
    }
}
