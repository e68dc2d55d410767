/*
 * Abstract base class with no members that implements ViewMarker for its subclasses.
 */
package app.ui.base;

public abstract class BasePresenter2 implements ViewMarker{


}
