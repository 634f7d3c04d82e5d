/*
 * Builds a LoadingStateView from an attribute set whose emtpy_drawable_src names a drawable,
 * switches it to the empty state, and checks which resource its empty image shows.
 */
package com.tencent.reading.sports.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.tencent.reading.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingStateViewTest {

    @Test
    public void emptyStateShowsTheImageGivenInTheLayout() {
        LoadingStateView view = new LoadingStateView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.emtpy_drawable_src, "@drawable/defaultteam").build());
        view.showEmptyView();

        ImageView empty = (ImageView) view.findViewById(R.id.empty_imgview);
        // Drawable objects have no value equality, so the shadow's record of the source resource
        // id is compared instead.
        assertEquals(R.drawable.defaultteam, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }
}
