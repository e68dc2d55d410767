/*
 * Extends BaseView with loading and error display and a loading flag that can be set and read.
 */
package app.ui.contract;

public interface LoadableView extends BaseView {
    void showLoading();
    void showError();
    void setLoading(boolean loading);
    void hideLoading();
    boolean isLoading();
}
