package savedstate;

import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u0013\u0010\u0002\u001a\u0004\u0018\u00010\u0001*\u00020\0\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004",
        d2 = {"Landroid/view/View;", "La/z/c;", "a", "(Landroid/view/View;)La/z/c;", "savedstate-ktx_release"},
        k = 2,
        mv = {1, 4, 1}
)
public final class ViewTreeSavedStateKt {
    @Nullable
    public static final SavedStateOwner findViewTreeSavedStateRegistryOwner(@NotNull View $this$findViewTreeSavedStateRegistryOwner) {
        Intrinsics.checkNotNullParameter($this$findViewTreeSavedStateRegistryOwner, "$this$findViewTreeSavedStateRegistryOwner");
        return ViewTreeOwners.get($this$findViewTreeSavedStateRegistryOwner);
    }
}
