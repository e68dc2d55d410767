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

/**
 * Typed references to the views of R.layout.layout_item_sign_day_seven; all eleven child views are
 * required, and bind throws if any is absent.
 */
public final class LayoutItemSignDaySevenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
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
    @NonNull
    public final Group viewGrop;

    private LayoutItemSignDaySevenBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Group group) {
        this.rootView = constraintLayout;
        this.layout = constraintLayout2;
        this.ivDay1Bg = imageView;
        this.ivSign0 = imageView2;
        this.ivSign21 = imageView3;
        this.ivSign22 = imageView4;
        this.ivSignDone = imageView5;
        this.tvDay1 = textView;
        this.tvPrice = textView2;
        this.tvSign21 = textView3;
        this.tvSign22 = textView4;
        this.viewGrop = group;
    }

    @NonNull
    public static LayoutItemSignDaySevenBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before any missing view can be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.iv_day1_bg;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.iv_sign_0;
            ImageView imageView2 = (ImageView) view.findViewById(id);
            if (imageView2 != null) {
                id = R.id.iv_sign_2_1;
                ImageView imageView3 = (ImageView) view.findViewById(id);
                if (imageView3 != null) {
                    id = R.id.iv_sign_2_2;
                    ImageView imageView4 = (ImageView) view.findViewById(id);
                    if (imageView4 != null) {
                        id = R.id.iv_sign_done;
                        ImageView imageView5 = (ImageView) view.findViewById(id);
                        if (imageView5 != null) {
                            id = R.id.tv_day1;
                            TextView textView = (TextView) view.findViewById(id);
                            if (textView != null) {
                                id = R.id.tv_price;
                                TextView textView2 = (TextView) view.findViewById(id);
                                if (textView2 != null) {
                                    id = R.id.tv_sign_2_1;
                                    TextView textView3 = (TextView) view.findViewById(id);
                                    if (textView3 != null) {
                                        id = R.id.tv_sign_2_2;
                                        TextView textView4 = (TextView) view.findViewById(id);
                                        if (textView4 != null) {
                                            // A ConstraintLayout Group controls the visibility of
                                            // the views it references, but here it is looked up
                                            // like any other child and must exist.
                                            id = R.id.viewGrop;
                                            Group group = (Group) view.findViewById(id);
                                            if (group != null) {
                                                // view and constraintLayout are the same object, so
                                                // rootView and layout always refer to one view.
                                                return new LayoutItemSignDaySevenBinding((ConstraintLayout) view, constraintLayout, imageView, imageView2, imageView3, imageView4, imageView5, textView, textView2, textView3, textView4, group);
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
        // id holds the first ID not found; for example, if only tv_price is missing, the message
        // names tv_price.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutItemSignDaySevenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutItemSignDaySevenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns this layout's root rather than the parent, which
        // bind needs.
        View view = layoutInflater.inflate(R.layout.layout_item_sign_day_seven, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
