/*
 * Binds a ConstraintLayout item with ten looked-up children, the last a constraint Group, into
 * typed fields. inflate builds the view from R.layout.layout_item_sign_day_seven and calls bind.
 * bind casts the root first and then resolves each child in order, returning a holder only when
 * all are present. Callers read and change the views through these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import app.ui.R;

public final class LayoutItemSignDaySevenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not looked up. bind assigns the cast root here.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView ivDay1Bg;
    @NonNull
    public final ImageView ivSign0;
    @NonNull
    public final ImageView ivSign21;
    @NonNull
    public final ImageView ivSign22;
    @NonNull
    public final ImageView ivSignDone;
    @NonNull
    public final TextView tvDay1;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSign21;
    @NonNull
    public final TextView tvSign22;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to whichever
     * views it references in the layout.
     */
    @NonNull
    public final Group viewGrop;

    private LayoutItemSignDaySevenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull ImageView ivDay1Bg, @NonNull ImageView ivSign0, @NonNull ImageView ivSign21, @NonNull ImageView ivSign22, @NonNull ImageView ivSignDone, @NonNull TextView tvDay1, @NonNull TextView tvPrice, @NonNull TextView tvSign21, @NonNull TextView tvSign22, @NonNull Group viewGrop) {
        this.rootView = rootView;
        this.layout = layout;
        this.ivDay1Bg = ivDay1Bg;
        this.ivSign0 = ivSign0;
        this.ivSign21 = ivSign21;
        this.ivSign22 = ivSign22;
        this.ivSignDone = ivSignDone;
        this.tvDay1 = tvDay1;
        this.tvPrice = tvPrice;
        this.tvSign21 = tvSign21;
        this.tvSign22 = tvSign22;
        this.viewGrop = viewGrop;
    }

    @NonNull
    public static LayoutItemSignDaySevenBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup. A root of the wrong type therefore throws
        // ClassCastException before any child is checked, even when children are also missing.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id = R.id.iv_day1_bg;
        ImageView ivDay1Bg = (ImageView) rootView.findViewById(id);
        if (ivDay1Bg != null) {
            id = R.id.iv_sign_0;
            ImageView ivSign0 = (ImageView) rootView.findViewById(id);
            if (ivSign0 != null) {
                // iv_sign_2_1 and iv_sign_2_2 map to ivSign21 and ivSign22, with the underscores
                // between digits dropped. The tv_sign pair below follows the same rule.
                id = R.id.iv_sign_2_1;
                ImageView ivSign21 = (ImageView) rootView.findViewById(id);
                if (ivSign21 != null) {
                    id = R.id.iv_sign_2_2;
                    ImageView ivSign22 = (ImageView) rootView.findViewById(id);
                    if (ivSign22 != null) {
                        id = R.id.iv_sign_done;
                        ImageView ivSignDone = (ImageView) rootView.findViewById(id);
                        if (ivSignDone != null) {
                            id = R.id.tv_day1;
                            TextView tvDay1 = (TextView) rootView.findViewById(id);
                            if (tvDay1 != null) {
                                id = R.id.tv_price;
                                TextView tvPrice = (TextView) rootView.findViewById(id);
                                if (tvPrice != null) {
                                    id = R.id.tv_sign_2_1;
                                    TextView tvSign21 = (TextView) rootView.findViewById(id);
                                    if (tvSign21 != null) {
                                        id = R.id.tv_sign_2_2;
                                        TextView tvSign22 = (TextView) rootView.findViewById(id);
                                        if (tvSign22 != null) {
                                            // Group is cast like the other children. If the id
                                            // exists under a different class, the cast throws
                                            // instead of reaching the null check.
                                            id = R.id.viewGrop;
                                            Group viewGrop = (Group) rootView.findViewById(id);
                                            if (viewGrop != null) {
                                                // rootView and layout are the same object, so the
                                                // two fields always refer to one view.
                                                return new LayoutItemSignDaySevenBinding((ConstraintLayout) rootView, layout, ivDay1Bg, ivSign0, ivSign21, ivSign22, ivSignDone, tvDay1, tvPrice, tvSign21, tvSign22, viewGrop);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first id whose lookup returned null. For example, if tv_price is missing,
        // tv_sign_2_1 and every later lookup are skipped, and the message names tv_price.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutItemSignDaySevenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutItemSignDaySevenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true, the addView below
        // needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_item_sign_day_seven, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Same object as layout, because bind passes the one cast root for both.
        return this.rootView;
    }
}
