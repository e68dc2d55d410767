/*
 * Hosts a search field above two tabs in a ViewPager, rooms first and users second, each backed by
 * a search fragment. performSearch sends the trimmed text to the fragment of the current page,
 * either as a room id string or, after checks, parsed to a long display id. Switching pages
 * changes the hint and calls the new page's fragment with an empty id or 0, which both fragments
 * treat as no query. Custom tab text views are restyled whenever the selection changes.
 */
package com.belrivex.tami.tami.search;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.belrivex.tami.common.base.BaseActivity;

import app.ui3.FragmentTitlePagerAdapter;
import app.ui2.R;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomUserResultActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView clearButton;
	private TextView cancelButton;
	private EditText searchEditText;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> tabTitles = new ArrayList<>();
	private SearchRoomFragment searchRoomFragment;
	private SearchUserFragment searchUserFragment;
	
	private void performSearch() {
		// Page 0 is the room search because searchRoomFragment is added to fragments first in
		// initData.
		if (viewPager.getCurrentItem() == 0) {
			String input = searchEditText.getText().toString().trim();
			searchRoomFragment.setRoomId(input);
		} else {
			String input = searchEditText.getText().toString().trim();
			// User ids shorter than 5 characters are refused before parsing. For example, "1234"
			// clears the field and shows a toast, while "12345" goes on.
			if (input.length() < 5) {
				searchEditText.setText("");
				ToastUtils.show(getString(R.string.str_please_enter_correct_user_id));
				return;
			}
			long displayId = 0;
			// Non-digit text such as "12a45", or a number beyond long range, makes parseLong
			// throw, and the catch clears the field and shows the same toast. "00000" parses to 0,
			// which SearchUserFragment treats as no query.
			try {
				displayId = Long.parseLong(input);
			} catch (Exception e) {
				searchEditText.setText("");
				ToastUtils.show(getString(R.string.str_please_enter_correct_user_id));
				return;
			}

			searchUserFragment.setDisplayId(displayId);
		}
	}
	
	/**
	 * Does nothing for tabs without text or without a custom view. Only a TextView custom view is
	 * restyled: the bold style, white and 18 sp when selected, or the medium style, white_60 and
	 * 14 sp otherwise.
	 */
	private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
		if (tab == null || tab.getText() == null) {
			return;
		}
		View customView = tab.getCustomView();
		if (customView == null) {
			return;
		}
		if (customView instanceof TextView) {
			TextView textView = (TextView) customView;
			int textStyle = selected ? R.style.MulishBoldTextView : R.style.MulishMediumTextView;
			int textColor = selected ? R.color.white : R.color.white_60;
			textView.setTextAppearance(context, textStyle);
			textView.setTextColor(getResources().getColor(textColor));
			textView.setTextSize(selected ? 18 : 14);
		}
	}
	
	/**
	 * Inflates a new tab view without a parent on each call and sets its title from tabTitles,
	 * which must already hold an entry for position.
	 */
	public View getTabView(int position) {
		View tab = LayoutInflater.from(context).inflate(R.layout.square_tab_text, null);
		if (tab instanceof TextView) {
			((TextView) tab).setText(tabTitles.get(position));
		}
		return tab;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_room_user_search_result;
	}
	
	@Override
	public void initData() {
		super.initData();
		
		int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
		// A reported height of 0 falls back to 28 dp, so the spacer view at the top still gets a
		// height.
		if (statusBarHeight == 0) {
			statusBarHeight = ScreenUtils.dp2px(this, 28);
		}
		findViewById(R.id.statusBarHeight).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
		clearButton = (ImageView) findViewById(R.id.iv_et_clean);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		searchEditText = (EditText) findViewById(R.id.et_search);
		tabLayout = (TabLayout) findViewById(R.id.search_tablayout);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key usually arrives as IME_ACTION_UNSPECIFIED, so it searches
				// just like the keyboard's search action. Returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					performSearch();
					return true;
				}
				return false;
			}
		});
		
		tabTitles.add(getString(R.string.str_room));
		tabTitles.add(getString(R.string.str_user));
		
		searchRoomFragment = new SearchRoomFragment();
		searchUserFragment = new SearchUserFragment();

		fragments.add(searchRoomFragment);
		fragments.add(searchUserFragment);
		
		// A limit of 2 covers both pages, so neither fragment's view is destroyed while the other
		// page is shown.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			// applies the selected style
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				updateTabStyle(tab, true);
			}
			
			// applies the unselected style
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				updateTabStyle(tab, false);
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			
			}
		});
		
		// The tabs are built from the adapter set just after this call, so custom views can only
		// be attached in the loop at the end of this method.
		tabLayout.setupWithViewPager(viewPager);
		FragmentTitlePagerAdapter fragmentTitlePagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(fragmentTitlePagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageSelected(int position) {
				
				// The previous query is not rerun here. The call with an empty id or 0 leaves the
				// fragment's old results on screen and only stops its spinner.
				if (position == 0) {
					
					searchEditText.setHint(getString(R.string.str_search_room_id));
					
					searchRoomFragment.setRoomId("");
					
				} else {
					
					searchEditText.setHint(getString(R.string.str_search_user_id));
					
					searchUserFragment.setDisplayId(0);
					
				}
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		});
		
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				View tabView = getTabView(i);
				tab.setCustomView(tabView);
				// Tab 0 is already selected before its custom view exists, so no selection event
				// restyles it; it is styled here directly.
				if (i == 0) {
					updateTabStyle(tab, true);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(cancelButton)) {
			finish();
		} else if (v.equals(clearButton)) {
			searchEditText.setText("");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard(searchEditText);
			}
		}, 500);
	}
}
