package app.util3;

import android.widget.TextView;

import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u001a*\u0010\u0006\u001a\u00020\u0003*\u00020\u00002\u0017\u0010\u0005\u001a\u0013\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001\u00a2\u0006\u0002\b\u0004\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", d2 = {
        "Landroid/widget/TextView;", "Lkotlin/Function1;", "Ld/z/c/c/g/b;", "Lh/Unit;", "Lh/q;", "watcher", "a", "(Landroid/widget/TextView;Lh/m2/u/l;)V",
        "common_release"}, k = 2, mv = {1, 5, 1})
public final class TextViewExtKt {
    public static final void addTextWatcher(@org.jetbrains.annotations.NotNull final TextView textView, @org.jetbrains.annotations.NotNull final Function1<? super SimpleTextWatcher, Unit> watcher) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(watcher, "watcher");
        final SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher();
        watcher.invoke(simpleTextWatcher);
        textView.addTextChangedListener(simpleTextWatcher);
    }
}
