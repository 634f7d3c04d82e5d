/*
 * Writes an ItemForSports to a Parcel and reads it back through CREATOR, checking that the read
 * object keeps its subclass and its id. It then hands the object to a JumpingItem, whose
 * jumpToTarget must start the host's special web view page with the jump parameters' url and
 * title.
 */
package com.tencent.reading.sports.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.data.JumpingItem.ItemForSports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpingItemTest {

    @Test
    public void aParcelledSportsItemComesBackWholeAndOpensItsPage() {
        ItemForSports item = new ItemForSports();
        item.id = "N1";
        item.sportsType = "1";
        item.param = new JumpingItem.JumpParams();
        item.param.title = "赛事专题";
        item.param.url = "http://example.com/topic";
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        Item read = ItemForSports.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // CREATOR is typed to return Item, so this checks that the subclass comes back, not a
        // plain Item.
        assertTrue(read instanceof ItemForSports);

        JumpingItem jumping = new JumpingItem();
        jumping.newsItem = (ItemForSports) read;
        Application app = RuntimeEnvironment.getApplication();
        // jumpToTarget returns true here, and the intent it started is then taken from the shadow
        // application.
        assertTrue(jumping.jumpToTarget(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Joins the four values into one string, so a single failure shows all of them.
        assertEquals("N1 host.intent.SPECIAL_WEBVIEW_DETAIL http://example.com/topic 赛事专题", read.id + " "
                + intent.getAction() + " " + intent.getStringExtra("url") + " " + intent.getStringExtra("title"));
    }
}
