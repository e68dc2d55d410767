/*
 * Shows each coin chip as a tappable text row highlighted by its checked flag and reports taps to
 * a listener. The selection lives in the beans, and getSelected returns the first bean flagged as
 * checked.
 */
package app.activity.lib.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activitylib.coins.CoinsConfigBean;

import java.util.List;

/**
 * The chips lucky coins can be sent with; the checked one is the one sent.
 */
public class CoinsAdapter extends RecyclerView.Adapter<CoinsAdapter.CoinHolder> {
    private final Context context;
    private final List<CoinsConfigBean> items;
    private OnCoinClickListener listener;

    public CoinsAdapter(Context context, List<CoinsConfigBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the adapter's own list, so changes made through it change what is shown once the
     * adapter is notified.
     */
    public List<CoinsConfigBean> getItems() {
        return items;
    }

    /** The checked chip, or null. */
    public CoinsConfigBean getSelected() {
        for (CoinsConfigBean bean : items) {
            if (bean.isChecked()) {
                return bean;
            }
        }
        return null;
    }

    public void setOnCoinClickListener(OnCoinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public CoinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CoinHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinHolder holder, int position) {
        final CoinsConfigBean bean = items.get(position);
        // The chip count with an x in front, for example x5 for five chips.
        holder.textView.setText("x" + bean.getChipNum());
        holder.textView.setSelected(bean.isChecked());
        holder.textView.setAlpha(bean.isChecked() ? 1f : 0.5f);
        // A tap changes no checked flag here; the listener has to update the beans and notify the
        // adapter for the highlight to move.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean is captured at bind time, so a tap reports the bean this row was
                    // last bound to.
                    listener.onCoinClick(bean);
                }
            }
        });
    }

    public static class CoinHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        CoinHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnCoinClickListener {
        void onCoinClick(CoinsConfigBean coinsBean);
    }
}
