/*
 * View contract for setup, data loading and resume and pause callbacks.
 */
package app.ui.contract;

public interface BaseView {
    void initView();
    void loadData();
    void onResume();
    void onPause();
}
