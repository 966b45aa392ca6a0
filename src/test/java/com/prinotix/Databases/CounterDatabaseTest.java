/*
 * Checks CounterDatabase on Robolectric: each updateCounters call adds a row rather than replacing
 * one, and deleteAllCounterDatas empties the table.
 */
package com.prinotix.Databases;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CounterDatabaseTest {

    @Test
    public void countersAppendAndTheLastRowHoldsCardFriendMeetingOtherUntilDeleted() {
        CounterDatabase counters = new CounterDatabase(RuntimeEnvironment.getApplication());
        // Two calls give two rows, so readers must take the last row for the current counts.
        counters.updateCounters(1, 2, 3, 4);
        counters.updateCounters(5, 6, 7, 8);

        Cursor c = counters.getAllCounterDatas();
        assertEquals(2, c.getCount());
        // Columns 1 to 4 hold the four arguments in order; here 5, 6, 7, 8.
        c.moveToLast();
        assertEquals(5, c.getInt(1));
        assertEquals(6, c.getInt(2));
        assertEquals(7, c.getInt(3));
        assertEquals(8, c.getInt(4));
        c.close();
        counters.close();

        // The same instance is used again after close, and it goes on working.
        counters.deleteAllCounterDatas();
        counters.updateCounters(0, 1, 0, 2);
        Cursor one = counters.getAllCounterDatas();
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals(1, one.getInt(2));
        assertEquals(2, one.getInt(4));
        one.close();
        counters.close();
    }
}
