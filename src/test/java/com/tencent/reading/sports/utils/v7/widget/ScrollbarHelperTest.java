/*
 * Lays out a real 500 px vertical RecyclerView of twenty 100 px items, scrolls it, and checks
 * ScrollbarHelper's offset, range and extent against worked numbers. The sixth argument asks for
 * pixels when true and whole items when false. The layout manager, an OrientationHelper over it,
 * and the first and last visible child views all come from the same list, so the helper sees one
 * consistent layout.
 */
package com.tencent.reading.sports.utils.v7.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollbarHelperTest {

    @Test
    public void offsetRangeAndExtentOfAListScrolledPastItsFirstItem() {
        // 20 items of 100 px in a 500 px list, scrolled by 150: items 1 to 6 show, from -50 to 550.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager lm = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(lm);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // The fixed 100 px height per item is what makes twenty items add up to 2000 px.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Exact 500 by 500 specs followed by layout give the list real children; without them the
        // layout manager has no visible positions to report.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        // Item k's top moves to 100k - 150. Item 0 therefore ends at -50 and leaves the screen,
        // and item 7 would start at 550, past the 500 px bottom.
        list.scrollBy(0, 150);
        // The helper gets this state rather than the list's own. A freshly made State reports zero
        // items, so this one is made to report the adapter's 20.
        RecyclerView.State state = new RecyclerView.State() {
            @Override
            public int getItemCount() {
                return 20;
            }
        };
        // OrientationHelper is not imported, so this is the class in this test's own package.
        OrientationHelper orientation = OrientationHelper.createVerticalHelper(lm);
        View first = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
        View last = lm.findViewByPosition(lm.findLastVisibleItemPosition());
        // Checking the layout first means a changed layout fails here, not as a puzzling mismatch
        // in the helper's figures.
        assertEquals(1, lm.getPosition(first));
        assertEquals(6, lm.getPosition(last));

        // In pixels: one item (100) before the first plus the 50 scrolled into it, a whole list
        // of 2000, and a visible part of 500.
        assertEquals(150, ScrollbarHelper.computeScrollOffset(state, orientation, first, last, lm, true, false));
        // The six visible items span 600 px (-50 to 550), or 100 px each, which over 20 items
        // agrees with the 2000 expected.
        assertEquals(2000, ScrollbarHelper.computeScrollRange(state, orientation, first, last, lm, true));
        assertEquals(500, ScrollbarHelper.computeScrollExtent(state, orientation, first, last, lm, true));
        // In items: one before, 20 in all, 6 visible.
        assertEquals(1, ScrollbarHelper.computeScrollOffset(state, orientation, first, last, lm, false, false));
        assertEquals(20, ScrollbarHelper.computeScrollRange(state, orientation, first, last, lm, false));
        // Six is last minus first plus one: 6 - 1 + 1.
        assertEquals(6, ScrollbarHelper.computeScrollExtent(state, orientation, first, last, lm, false));
    }
}
