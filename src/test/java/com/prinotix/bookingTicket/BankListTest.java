/*
 * Checks that a freshly built BankList screen starts with an empty bank list.
 */
package com.prinotix.bookingTicket;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.prinotix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankListTest {
    @Test
    public void startsWithAnEmptyBankList() {
        BankList screen = Robolectric.buildActivity(BankList.class).setup().get();
        // getCount() of 0 needs an adapter to be set even when there are no banks, because a
        // missing adapter would throw here.
        assertEquals(0, ((ListView) screen.findViewById(R.id.bank_list_lv)).getAdapter().getCount());
    }
}
