package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Rong IM SDK's base of its list and chat fragments: a fragment set up by a
 * "rong://" uri, once its view exists.
 */
public class UriFragment extends Fragment {
    private Uri mUri;

    public void setUri(Uri uri) {
        mUri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    protected void initFragment(Uri uri) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUri != null) {
            initFragment(mUri);
        }
    }

    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
