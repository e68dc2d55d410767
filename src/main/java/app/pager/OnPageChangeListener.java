/*
 * Callback for a pager's selected page and for changes in its scroll state.
 */
package app.pager;

/**
 * 页面切换监听
 */
public interface OnPageChangeListener {

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);

}
