/*
 * Passes every PagerAdapter call straight through to a wrapped adapter, with positions unchanged,
 * while keeping its own observer list. Observers registered on the wrapper are stored in
 * observable, not on the wrapped adapter, so they hear of changes only after
 * registerWrappedObserver links the two. notifyDataSetChanged on the wrapper goes to the wrapped
 * adapter, whose change then comes back through that link.
 */
package app.ui.widget4;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class PagerAdapterWrapper extends PagerAdapter {
    /**
     * Holds the observers registered on the wrapper; it is filled only through
     * registerDataSetObserver and fired only by the observer that registerWrappedObserver
     * installs.
     */
    private final DataSetObservable observable = new DataSetObservable();
    @NonNull
    private final PagerAdapter wrappedAdapter;

    public PagerAdapterWrapper(@NonNull PagerAdapter adapter) {

        wrappedAdapter = adapter;
    }

    @NonNull
    public PagerAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * Each call adds another observer to the wrapped adapter, so calling it twice makes every
     * change notify twice.
     */
    public void registerWrappedObserver() {

        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {

                // The base PagerAdapter notify is used because this class's own
                // notifyDataSetChanged forwards to the wrapped adapter, which would call back here
                // without end.
                PagerAdapterWrapper.super.notifyDataSetChanged();

                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {

                // Invalidation reaches only the wrapper's own observers; the base notify is not
                // run for it.
                observable.notifyInvalidated();
            }
        });
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        wrappedAdapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public int getCount() {

        return wrappedAdapter.getCount();
    }

    @Override
    public int getItemPosition(Object object) {

        return wrappedAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return wrappedAdapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {

        return wrappedAdapter.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {

        // Forwarded instead of handled here: the wrapper's observers fire only when the wrapped
        // adapter reports back through registerWrappedObserver.
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

        observable.registerObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

        wrappedAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {

        return wrappedAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        wrappedAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {

        wrappedAdapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        observable.unregisterObserver(observer);
    }
}
