/*
 * Pins the column layout of Database's cache tables as readers index them by position, on a
 * Robolectric application.
 */
package com.prinotix.Databases;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own Database
     * object.
     */
    private final Database db = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void peopleCacheKeepsTheColumnsTheOfflineListReadsUntilCleared() {
        // No key on user_id: the same person cached twice gives two rows.
        for (int i = 0; i < 2; i++) {
            db.insert_to_cache("u1", "fb", "Acme", "Asha", "CTO", "http://p/1.png", "1", "0",
                    "female", "li.png", "d", "2 km", "li1", "http://li", "insta", "i1", "biz", "skill", "bio", "true");
        }

        // Columns do not follow the argument order: user id is at 1, company at 8, designation at
        // 14, photo at 15, name at 37. A schema change that moves a column breaks readers that use
        // these indexes.
        Cursor c = db.get_cache_peoples_nearby();
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("u1", c.getString(1));
        assertEquals("Acme", c.getString(8));
        assertEquals("CTO", c.getString(14));
        assertEquals("http://p/1.png", c.getString(15));
        assertEquals("1", c.getString(18));
        assertEquals("0", c.getString(20));
        assertEquals("female", c.getString(25));
        assertEquals("true", c.getString(32));
        assertEquals("Asha", c.getString(37));
        c.close();

        db.peopleAroundDeleteAll();
        Cursor empty = db.get_cache_peoples_nearby();
        assertEquals(0, empty.getCount());
        empty.close();
    }

    @Test
    public void eventsAreCachedAndClearedPerTab() {
        // Column n holds argument n counted from 1: the id goes to 1 and the city, the ninth
        // argument, goes to 9.
        db.insertEventDetails("27564", "Hall A", "Expo", "img", "7", "12.9", "77.6", "2020-03-15", "Bengaluru",
                "about", "INR", "100", "10%", "Hall A", "1", "http://t", "Upcoming", "0", "1", "0");
        db.insertEventDetails("27565", "Hall B", "Summit", "img2", "8", "13.0", "77.5", "2020-04-01", "Chennai",
                "about", "INR", "0", "", "Hall B", "0", "", "Past", "0", "0", "1");

        // getAllEvent filters on the seventeenth argument, so only the row inserted with
        // "Upcoming" comes back.
        Cursor upcoming = db.getAllEvent("Upcoming");
        assertEquals(1, upcoming.getCount());
        upcoming.moveToFirst();
        assertEquals("27564", upcoming.getString(1));
        assertEquals("Hall A", upcoming.getString(2));
        assertEquals("Expo", upcoming.getString(3));
        assertEquals("Bengaluru", upcoming.getString(9));
        assertEquals("1", upcoming.getString(19));
        upcoming.close();

        // Clearing one tab leaves the other tab's row, so the "Past" row is still there.
        db.clearEvents("Upcoming");
        Cursor cleared = db.getAllEvent("Upcoming");
        assertEquals(0, cleared.getCount());
        cleared.close();
        Cursor past = db.getAllEvent("Past");
        assertEquals(1, past.getCount());
        past.close();
    }

    @Test
    public void notificationCountAppendsUnlessClearedFirst() {
        // Each update adds a row, and the count is in column 0, so readers take the last row.
        db.updateNotificationCount(1);
        db.updateNotificationCount(2);
        Cursor both = db.getnotificationCount();
        assertEquals(2, both.getCount());
        both.moveToLast();
        assertEquals(2, both.getInt(0));
        both.close();

        // Clearing first leaves a single row holding the new count.
        db.clearNotificationCount();
        db.updateNotificationCount(3);
        Cursor one = db.getnotificationCount();
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals(3, one.getInt(0));
        one.close();
    }
}
