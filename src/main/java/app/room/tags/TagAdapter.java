/*
 * Shows room type tags as checkable text items and tracks one selected tag. getView inflates each
 * item and checks the one at selectedPosition, recording its typeId. The click listener, used by
 * TagCloudLayout, moves the selection, redraws the list, hides the keyboard and posts the clicked
 * position to the shared LiveData.
 */
package app.room.tags;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.room.util.R;

import com.obnotro.app.room.room.create.ChatRoomTypeBean;
import com.obnotro.app.room.room.create.TagCloudLayout;

import app.common.ViewClickHelper;

import java.util.List;

/**
 * 房间标签列表显示
 */
public class TagAdapter extends BaseAdapter {
	private List<ChatRoomTypeBean> tags;
	private Context context;
	/**
	 * Defaults to 0, so the first tag is shown checked unless setDefaultItem sets another
	 * position.
	 */
	private int selectedPosition;
	private int selectedTypeId;
	/**
	 * Receives every clicked position through postValue, which delivers it to observers on the
	 * main thread.
	 */
	private MutableLiveData<Integer> positionLiveData;

	public TagAdapter(Context context, List<ChatRoomTypeBean> tags, MutableLiveData<Integer> positionLiveData) {
		this.context = context;
		this.tags = tags;
		this.positionLiveData = positionLiveData;
	}

	public TagCloudLayout.ItemClickListener getTagClickListener() {
		return tagClickListener;
	}

	public int getSelectedTypeId() {
		return selectedTypeId;
	}

	public TagCloudLayout.ItemClickListener tagClickListener = new TagCloudLayout.ItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// Both views here come from fresh getView calls, not the items on screen; their
			// checked state only decides whether the selection moves.
			CheckedTextView tvPre = (CheckedTextView) getView(selectedPosition, null, null);
			if (tvPre.isChecked()) {
				tvPre.toggle();
			}

			// Example: with selectedPosition 2, clicking 5 builds an unchecked view, so toggle
			// checks it and 5 becomes selected. Clicking 2 builds an already checked view, so
			// toggle unchecks it and the selection stays at 2.
			CheckedTextView tv = (CheckedTextView) getView(position, null, null);
			tv.toggle();
			if (tv.isChecked()) {
				selectedPosition = position;
				selectedTypeId = tags.get(position).typeId;
			}

			notifyDataSetChanged();
			ViewClickHelper.hideSoftInput(tv);
			// Posted even when the selection did not change.
			positionLiveData.postValue(position);
		}
	};

	@Override
	public int getCount() {
		return tags == null || tags.isEmpty() ? 0 : tags.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new item view is inflated on every call.
		convertView = LayoutInflater.from(context).inflate(R.layout.daldelor_room_tag_item, null);
		ChatRoomTypeBean item = tags.get(position);
		CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.tv_room_tag);
		tv.setText(item.type);

		// indexOf returns the first equal item, so a later duplicate is never shown as selected.
		if (tags.indexOf(item) == selectedPosition) {
			// A side effect of drawing: getSelectedTypeId reflects the default selection only
			// after that item has been drawn.
			selectedTypeId = item.typeId;
			tv.setChecked(true);
		}

		return convertView;
	}

	/**
	 * 默认选中
	 */
	public void setDefaultItem(int selectedPosition) {
		// Does not refresh the list; it takes effect on the next getView call.
		this.selectedPosition = selectedPosition;
	}

	public void setTags(List<ChatRoomTypeBean> tags) {
		this.tags = tags;
		notifyDataSetChanged();
	}
}
