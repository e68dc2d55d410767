package app.tami.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * A dialog whose layout (getLayoutId) is set in the constructor, so subclasses can look up
 * their views right after super().
 */
public abstract class BaseDialog2 extends Dialog {

    public BaseDialog2(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public abstract int getLayoutId();
}
