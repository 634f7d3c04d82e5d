/*
 * Checks that an index passed to ChannelBar.setActive before any listener exists survives until
 * the listener supplies the channels. The tab built at that index should then be the one drawn
 * selected, and getCurrentIndex should report it.
 */
package com.tencent.reading.sports.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.tencent.reading.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelBarTest {

    @Test
    public void channelChosenBeforeTheTitlesArriveIsTheSelectedOne() {
        ChannelBar bar = new ChannelBar(RuntimeEnvironment.getApplication());
        // Called while the bar has no tabs yet; this order is what the test is about.
        bar.setActive(2);
        bar.setChannelBarListener(new ChannelBar.ChannelBarListener() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public String getTitle(int position) {
                return "频道" + position;
            }

            @Override
            public boolean onTabReselected(int position) {
                return true;
            }

            @Override
            public boolean onTabClicked(int position) {
                return true;
            }
        });

        // The assertions take child i of this layout to be tab i.
        LinearLayout items = (LinearLayout) bar.findViewById(R.id.channel_list_layout);
        assertEquals(2, bar.getCurrentIndex());
        assertTrue(items.getChildAt(2).isSelected());
        // Tab 0 is checked too, so a bar that selected every tab, or kept the first one selected,
        // would fail.
        assertFalse(items.getChildAt(0).isSelected());
    }
}
