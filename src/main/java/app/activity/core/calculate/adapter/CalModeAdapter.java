/*
 * Lists counter durations as tappable text rows. After any tap exactly one bean is checked: the
 * tap clears every other bean's flag, redraws all rows and then tells the listener which bean was
 * picked.
 */
package app.activity.core.calculate.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.bean.CalTimeBean;

import java.util.List;

/**
 * The counter durations to pick from: minutes for mode 1, "∞" for the open-ended mode 0. The
 * first entry starts checked.
 */
public class CalModeAdapter extends RecyclerView.Adapter<CalModeAdapter.ModeHolder> {
    private final Context context;
    private final List<CalTimeBean> modes;
    private OnModeSelectListener listener;

    public CalModeAdapter(Context context, List<CalTimeBean> modes) {
        this.context = context;
        this.modes = modes;
        // The beans are the caller's own objects, so this check is also seen outside the adapter;
        // an empty list is left untouched.
        if (!modes.isEmpty()) {
            modes.get(0).setCheck(true);
        }
    }

    public void setOnModeSelectListener(OnModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @NonNull
    @Override
    public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 10 dp in pixels: at density 3.0 the padding is 30 px on each side.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new ModeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeHolder holder, int position) {
        final CalTimeBean bean = modes.get(position);
        // Integer division drops leftover seconds, so 90 seconds shows as 1min.
        holder.textView.setText(bean.getMode() == 0 ? "\u221E" : (bean.getSeconds() / 60) + "min");
        holder.textView.setSelected(bean.isCheck());
        holder.textView.setAlpha(bean.isCheck() ? 1f : 0.5f);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CalTimeBean mode : modes) {
                    // Beans are compared by identity, so only the tapped bean stays checked even
                    // when two beans hold equal values.
                    mode.setCheck(mode == bean);
                }
                // The whole list is refreshed because the previously checked row can be at any
                // position.
                notifyDataSetChanged();
                if (listener != null) {
                    // This runs after the flags change, so the listener already sees the new
                    // selection.
                    listener.onSelect(bean);
                }
            }
        });
    }

    public static class ModeHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ModeHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnModeSelectListener {
        void onSelect(CalTimeBean calModeBean);
    }
}
