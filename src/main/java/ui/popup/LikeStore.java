/*
 * Keeps the set of liked anchor IDs in shared preferences under the key "saveLike", as one JSON
 * array string. Each call re-reads and re-parses that string. No state is cached in memory.
 */
package ui.popup;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.base.AppContext;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeStore {

	/**
	 * An empty or absent preference means nothing is liked. A stored JSON "null" parses to null
	 * and also yields false.
	 */
	public static boolean isLiked(String anchorId) {
		String saves = SpUtils.getString(AppContext.getContext(), "saveLike", "");
		if (TextUtils.isEmpty(saves)) {
			return false;
		} else {
			Gson gson = new Gson();
			// Gson.fromJson throws if the stored string is not valid JSON.
			List <String> list = gson.fromJson(saves, List.class);
			if (list == null ) {
				return false;
			} else {
				return list.contains(anchorId);
			}
		}
	}

	public static void saveLike(String anchorId) {
		// Checking first keeps the stored list free of duplicates. For example, with ["a"] stored,
		// saveLike("a") changes nothing, while saveLike("b") stores ["a","b"].
		if (!isLiked(anchorId)) {
			String saves = SpUtils.getString(AppContext.getContext(), "saveLike", "");
			List <String> list;
			if (TextUtils.isEmpty(saves)) {
				list = new ArrayList<>();
			} else {
				Gson g = new Gson();
				list = g.fromJson(saves, List.class);
				if (list == null) {
					list = new ArrayList<>();
				}
			}
			list.add(anchorId);
			// The whole list is serialised and written back, replacing the previous value.
			SpUtils.putString(AppContext.getContext(), "saveLike", new Gson().toJson(list));
		}
	}

}
