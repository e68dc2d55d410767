/*
 * Runs the right-to-left pager under an Arabic default locale with the app's RTL support flag set,
 * so its layout direction resolves right to left. Each test builds a pager in a plain activity
 * through pager, which sets the adapter and drains the main looper so the pages are laid out. The
 * tests then check that item numbers, page-change callbacks and key moves stay logical. Pages is a
 * text adapter that records the primary page and answers POSITION_NONE, so a data change rebuilds
 * every page.
 */
package com.belrivex.tami.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** In a right-to-left language the pager keeps callers on logical pages: page 0 sits on the right. */
@RunWith(RobolectricTestRunner.class)
public class RtlViewPagerTest {
    /**
     * The default locale from before the test, put back afterwards so later tests in the same JVM
     * do not run in Arabic.
     */
    private Locale locale;

    @Before
    public void rightToLeft() {
        locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        // Android resolves a right-to-left layout direction only when the application declares RTL
        // support, so the locale alone would leave the pager left to right.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void aPageAddedToTheAdapterCanBeShown() {
        Pages pages = new Pages("a", "b");
        RtlViewPager pager = pager(pages);
        // Growing the list and notifying tells the pager of a third page; with POSITION_NONE every
        // existing page is rebuilt too.
        pages.names.add("c");
        pages.notifyDataSetChanged();

        pager.setCurrentItem(2);
        // The page switch completes on the main looper; idling runs it, so setPrimaryItem has been
        // called for page 2 before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", pages.primary.getText().toString());
    }

    @Test
    public void aRemovedListenerIsNoLongerCalled() {
        RtlViewPager pager = pager(new Pages("a", "b", "c"));
        List<Integer> selected = new ArrayList<>();
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        };
        pager.addOnPageChangeListener(listener);
        // Adding and then removing the same object must leave nothing registered; a listener still
        // attached would record 1 at the next selection.
        pager.removeOnPageChangeListener(listener);

        pager.setCurrentItem(1);
        assertEquals(new ArrayList<Integer>(), selected);
    }

    @Test
    public void draggingTowardsTheNextPageReportsTheCurrentPageAndTheShareMoved() {
        RtlViewPager pager = pager(new Pages("a", "b", "c"));
        List<Object[]> scrolled = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrolled.add(new Object[]{position, positionOffset});
            }
        });

        // page 0 is the rightmost page, so the next page comes in from the left: the finger moves right
        pager.beginFakeDrag();
        // Drags a quarter of the width to the right, for example 270 px on a 1080 px wide pager,
        // so the last callback must report page 0 with an offset of 0.25, within 0.01.
        pager.fakeDragBy(pager.getWidth() / 4f);
        Object[] last = scrolled.get(scrolled.size() - 1);
        assertEquals(0, last[0]);
        assertEquals(0.25f, (float) last[1], 0.01f);
    }

    @Test
    public void theArrowKeyMovesToTheNeighbouringPage() {
        Pages pages = new Pages("a", "b", "c", "d");
        RtlViewPager pager = pager(pages);

        // the next page sits on the left
        pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // The key-started scroll ends through the main looper, so it is idled before the current
        // item and primary page are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b", pages.primary.getText().toString());
    }

    /**
     * The pager is the activity's whole content, so it gets the window's size; idling after
     * setAdapter lays it out and instantiates the first pages before the test acts.
     */
    private static RtlViewPager pager(PagerAdapter adapter) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RtlViewPager pager = new RtlViewPager(screen);
        screen.setContentView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** One text page per name; changed pages are rebuilt. */
    private static class Pages extends PagerAdapter {
        final List<String> names;
        TextView primary;

        Pages(String... names) {
            this.names = new ArrayList<>(Arrays.asList(names));
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the TextView itself, so a view belongs to an object only when
            // both are the same instance.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(names.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Records the page the pager currently shows, whose text the tests read.
            primary = (TextView) object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and re-instantiate each page after
            // notifyDataSetChanged, so added names get pages and positions are worked out again.
            return POSITION_NONE;
        }
    }
}
