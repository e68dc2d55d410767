/*
 * Binds a list of ActivityBean items into RecyclerView rows that show a name and an icon, and
 * reports a tapped row's bean to an ActivityClickListener. The adapter keeps the list reference it
 * is given, and a null list shows zero rows. Every view holder it creates is an
 * ActivityViewHolder, and onBindViewHolder relies on that when it casts.
 */
package app.activity.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.room.R;
import app.util.ImageLoader;

import com.app.activitylib.luckybox.bean.ActivityBean;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {

    private List<ActivityBean> activities;
    private Context context;
    private ActivityClickListener clickListener;


    public ActivityListAdapter(Context context, ActivityClickListener clickListener, List<ActivityBean> activities) {
        this.context = context;
        this.activities = activities;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks onBindViewHolder for no positions when
        // no list was given.
        return activities != null ? activities.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActivityBean activity = activities.get(position);
        // A new listener is set on each bind because recycled rows are reused for other positions.
        // The closure captures this row's bean, so a tap reports the bean that was bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onActivityClick(activity);
                }
            }
        });

        // The cast holds because onCreateViewHolder only creates ActivityViewHolder instances.
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        // Text is set on every bind, with a null name written as empty, so a recycled row never
        // keeps an earlier item's name.
        viewHolder.nameView.setText(activity.getName() != null ? activity.getName() : "");
        // A URL takes precedence over the local resource. A resource id of 0 means none is set,
        // and the icon is cleared.
        if (activity.getUrl() != null) {
            ImageLoader.loadUrl(viewHolder.iconView, activity.getUrl());
        } else if (activity.getImageResource() != 0) {
            viewHolder.iconView.setImageResource(activity.getImageResource());
        } else {
            viewHolder.iconView.setImageDrawable(null);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_list_item, parent, false);
        return new ActivityViewHolder(view);
    }

    /**
     * Holds the icon and name views, which are looked up once for each inflated row.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View itemContainer;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.activity_list_item_im);
            nameView = itemView.findViewById(R.id.activity_list_item_tv);
        }
    }

    /**
     * Called when a row is tapped, with the bean bound to that row.
     */
    public interface ActivityClickListener {
        void onActivityClick(ActivityBean activity);
    }

}
