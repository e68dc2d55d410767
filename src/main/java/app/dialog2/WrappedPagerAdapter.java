/*
 * Wraps another PagerAdapter and forwards every page operation to it, but keeps its own observer
 * list for anyone registered on the wrapper. Delegate changes reach those observers only after
 * registerDelegateObserver, which listens on the delegate and re-broadcasts onChanged and
 * onInvalidated. notifyDataSetChanged on the wrapper goes to the delegate, so an update travels
 * from the delegate to the wrapper and then to its observers.
 */
package app.dialog2;

import androidx.annotation.NonNull;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class WrappedPagerAdapter extends PagerAdapter {
    /**
     * Observers registered on the wrapper are held here, not in the base class's observer list.
     */
    private final DataSetObservable observable = new DataSetObservable();
    @NonNull
    private final PagerAdapter delegate;

    public WrappedPagerAdapter(@NonNull PagerAdapter adapter) {
        this.delegate = adapter;
    }

    @NonNull
    public PagerAdapter getDelegate() {
        return delegate;
    }


    /**
     * Each call adds another observer to the delegate, so two calls make every change notify
     * twice. With no call, the wrapper's observers never hear about delegate changes.
     */
    public void registerDelegateObserver() {
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Runs the base PagerAdapter notification for the wrapper itself before telling
                // the observers in the private list.
                WrappedPagerAdapter.super.notifyDataSetChanged();
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                // Invalidation skips the base call and reaches only the private list.
                observable.notifyInvalidated();
            }
        });

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }


    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }


    @Override
    public void notifyDataSetChanged() {
        // Notifies nothing directly; the change comes back through the delegate's observers,
        // including the one added by registerDelegateObserver.
        delegate.notifyDataSetChanged();
    }


    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The registration never reaches the delegate, which is why delegate notifications need
        // registerDelegateObserver.
        observable.registerObserver(observer);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        delegate.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {

        return delegate.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

}
