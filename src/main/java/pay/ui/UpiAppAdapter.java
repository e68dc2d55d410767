/*
 * RecyclerView adapter that shows one row per PayConfigBean, with the app name and an icon loaded
 * from the bean's URL, and reports a tapped row to the OnAppClickListener given at construction.
 * The list is kept by reference, so the owner must notify the adapter after changing it.
 */
package pay.ui;

import androidx.annotation.NonNull;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melveria.pay.response.PayConfigBean;

import app.util.ImageLoader;
import app.pay.core.R;

import java.util.List;

public class UpiAppAdapter  extends RecyclerView.Adapter<UpiAppAdapter.AppViewHolder>{

    private Context context;
    private List<PayConfigBean> apps;
    public OnAppClickListener clickListener;

    public UpiAppAdapter(Context mContext,List<PayConfigBean> mList, OnAppClickListener listener){
        this.context = mContext;
        this.apps = mList;
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // Captured by the click handler below so each row reports its own bean.
        final PayConfigBean config = apps.get(position);
        // If getAppName yields null, String.valueOf turns it into the text "null" instead of
        // passing null to setText.
        String appName = String.valueOf(config .getAppName());
        holder.name.setText(appName);
        ImageLoader.loadUrlResized(holder.icon, config.getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the listener, including a null listener, are logged and
                // swallowed so a tap cannot crash the list.
                try {
                    clickListener.onAppClick(config);
                }catch (Exception e){
                    Log.e("UpiAppAdapter", "onAppClick failed for " + config.getAppName(), e);

                }

            }
        });
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public int getItemCount() {
        // apps must not be null; an empty list simply shows no rows.
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appIcon);
            name = itemView.findViewById(R.id.appName);
        }
    }

    public interface OnAppClickListener {
        void onAppClick(PayConfigBean bean);
    }
}
