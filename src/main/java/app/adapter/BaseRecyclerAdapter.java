/*
 * Base RecyclerView adapter that inflates one layout for every row and leaves filling each row to
 * the subclass's convert. Binding stores the row position on the holder, then passes the item at
 * that position to convert.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public List<T> data;
    public Context context;
    private int layoutRes;

    public BaseRecyclerAdapter(List<T> data, Context context, int layoutRes) {
        this.data = data;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Stored before convert so that listeners set up in convert can read the bound position
        // later.
        holder.setItemPosition(position);
        convert(holder, data.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
