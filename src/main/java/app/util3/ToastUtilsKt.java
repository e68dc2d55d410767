package app.util3;

import android.widget.Toast;

import app.base.AppContext;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u0017\u0010\u0003\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005", d2 = {
        "", "content", "Lh/u1;", "a", "(Ljava/lang/String;)V", "common_release"}, k = 2, mv = {1, 5, 1})
public final class ToastUtilsKt {
    public static final void showToast(@org.jetbrains.annotations.Nullable final String text) {
        if (text != null) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
