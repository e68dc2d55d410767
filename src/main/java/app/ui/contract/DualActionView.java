/*
 * Extends BaseView with switching between a content state and an empty state.
 */
package app.ui.contract;

public interface DualActionView extends BaseView {
    void showContent();
    void showEmpty();
}
