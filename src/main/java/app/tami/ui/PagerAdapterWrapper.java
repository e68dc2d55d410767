/*
 * A PagerAdapter that forwards every page operation to a wrapped adapter but keeps its own list of
 * data-set observers. Observers registered on the wrapper live in a private DataSetObservable and
 * hear nothing from the wrapped adapter until observeWrapped() subscribes to it and passes on each
 * change or invalidation. notifyDataSetChanged on the wrapper goes to the wrapped adapter, so it
 * reaches the wrapper's observers only through that subscription.
 */
package app.tami.ui;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class PagerAdapterWrapper extends PagerAdapter {
    // observers registered on this wrapper are kept here instead of in the superclass
    private final DataSetObservable observable = new DataSetObservable();
    @NonNull
    private final PagerAdapter wrapped;

    public PagerAdapterWrapper(@NonNull PagerAdapter adapter) {
        this.wrapped = adapter;
    }

    @NonNull
    public PagerAdapter getWrappedAdapter() {
        return wrapped;
    }

    /**
     * Call it once: each call adds another observer to the wrapped adapter, so a second call makes
     * every change be passed on twice.
     */
    public void observeWrapped() {
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The base PagerAdapter notification reaches the pager observer held by the base
                // class; observable then covers observers registered through
                // registerDataSetObserver.
                PagerAdapterWrapper.super.notifyDataSetChanged();
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                // Invalidation goes only to observers registered on the wrapper.
                observable.notifyInvalidated();
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Whether a page is kept, moved or dropped after a change is decided entirely by the
        // wrapped adapter.
        return wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrapped.instantiateItem(container,position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Wrapper observers learn of this only after observeWrapped() has subscribed.
        wrapped.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are stored in the wrapper's own observable, not in the wrapped adapter or the
        // base class.
        observable.registerObserver(observer);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        wrapped.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup view, int pos, Object object) {
        wrapped.setPrimaryItem(view, pos, object);
    }

    @Override
    public void startUpdate(ViewGroup view) {
        wrapped.startUpdate(view);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
