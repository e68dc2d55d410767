/*
 * Contract for paging a RecyclerView by columns, with refresh, jumping to an item and forwarding
 * page events. It is itself a page listener.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页滚动view
 */
public interface RecyclerPager extends OnPageChangeListener {
  void setRecyclerView(RecyclerView recyclerView);

  void setRecyclerView(RecyclerView recyclerView,int pageColumn);

  void refresh();

  void setPageColumn(int pageColumn);

  void setCurrentItem(int position);

  void setOnPageChangeListener(OnPageChangeListener onPageChangeListener);



}
