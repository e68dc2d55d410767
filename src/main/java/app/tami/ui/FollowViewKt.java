/*
 * Switches a follow button between its not-followed and followed looks; view must contain the
 * iv_follow icon and the tv_follow label.
 */
package app.tami.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

import app.base.AppContext;
import app.main.common.core.R;
import app.util3.ViewUtils;

public final class FollowViewKt {

    public static final void setFollowState(boolean isLike, @NotNull View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_follow);
        TextView textView = (TextView) view.findViewById(R.id.tv_follow);
        // When not followed, the button gets the first background, follow text, white label and
        // the add icon. When followed, it gets the second background, following text and
        // color_afb9c3 label, and the icon is hidden, so the icon image is set only when it is
        // visible.
        if (!isLike) {
            view.setBackgroundResource(R.drawable.shape_14r_ff326f);
            textView.setText(AppContext.getContext().getString(R.string.str_follow));
            ViewUtils.show(imageView);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
            imageView.setImageResource(R.drawable.ic_follow_add);
        } else {
            view.setBackgroundResource(R.drawable.shape_20r_f4f6f9);
            textView.setText(AppContext.getContext().getString(R.string.str_following));
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_afb9c3));
            ViewUtils.hide(imageView);
        }
    }

}
