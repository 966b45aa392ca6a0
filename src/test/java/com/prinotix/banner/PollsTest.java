/*
 * Tests the polls tab, built from the server's "polls" rows. The first test expands the open poll
 * and votes by tapping an answer row. It then checks the vote stored in server state and the
 * rebound row: the count goes from 0 to 1, the chosen radio is checked and every answer row is
 * disabled. The second test rebinds the first row's holder with other polls. It shows that a
 * holder expanded for one question carries neither its expanded state nor its answer rows over to
 * the next question it shows.
 */
package com.prinotix.banner;

import static com.prinotix.PreEvent.EventScreens.row;
import static com.prinotix.banner.EventTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void votesOnAnOpenPollOnce() throws Exception {
        Polls tab = EventTabs.open(new Polls(), "polls");
        server.settle();
        assertEquals(2, tab.rv.getAdapter().getItemCount());
        View closed = row(tab.rv, 1);
        // Row 1 is the closed poll: it shows the closed text and has no expand button.
        assertEquals("This poll has closed", text(closed, R.id.poll_status_text));
        assertEquals(View.GONE, closed.findViewById(R.id.poll_question_expandBtn).getVisibility());

        View open = row(tab.rv, 0);
        assertEquals("Which track do you look forward to?", text(open, R.id.poll_question));
        // Tapping the question tab expands the row and reveals its nested answers list.
        open.findViewById(R.id.poll_question_tab).performClick();
        assertEquals(View.VISIBLE, open.findViewById(R.id.poll_question_option_layout).getVisibility());
        RecyclerView answers = (RecyclerView) open.findViewById(R.id.poll_question_rv);
        View growth = row(answers, 1);
        assertEquals("Growth", text(growth, R.id.poll_checkbox));
        // The percentage field holds a vote count here, "0" before this user votes.
        assertEquals("0", text(growth, R.id.poll_percentage));

        growth.findViewById(R.id.poll_layout).performClick();
        // The vote goes out on tap, and settle lets the reply rebind the rows before they are read
        // again.
        server.settle();

        JsonObject poll = server.state().find("polls", "poll_id", "201");
        // Poll 201 starts with one vote, so the tap makes two, and the new vote is the second
        // entry in the array.
        assertEquals(2, poll.getAsJsonArray("votes").size());
        assertEquals("212", State.str(poll.getAsJsonArray("votes").get(1).getAsJsonObject(), "answer_id"));
        assertEquals("Asha Rao", State.str(poll.getAsJsonArray("votes").get(1).getAsJsonObject(), "voter_name"));
        // The answers list is looked up again from a fresh row, because the rebind can replace the
        // views found before the vote.
        answers = (RecyclerView) row(tab.rv, 0).findViewById(R.id.poll_question_rv);
        growth = row(answers, 1);
        assertEquals("1", text(growth, R.id.poll_percentage));
        assertTrue(((RadioButton) growth.findViewById(R.id.poll_checkbox)).isChecked());
        assertFalse(((RadioButton) row(answers, 0).findViewById(R.id.poll_checkbox)).isChecked());
        assertFalse(growth.findViewById(R.id.poll_layout).isEnabled());
        assertFalse(row(answers, 0).findViewById(R.id.poll_layout).isEnabled());
    }

    /** Shows the poll in the first row, as a changed list rebinds that row's holder. */
    private static View first(Polls tab, PollDatas poll) {
        // Replacing entry 0 and notifying a change at position 0 rebinds the holder already on
        // screen, so an expanded holder is reused for another poll.
        tab.pollList.set(0, poll);
        tab.rv.getAdapter().notifyItemChanged(0);
        return row(tab.rv, 0);
    }

    @Test
    public void aRecycledQuestionShowsOnlyItsOwnAnswers() throws Exception {
        // Poll 203 is open and has an empty answers array, and it is added before the tab loads so
        // that it is listed third.
        server.state().list("polls").add(State.obj("poll_id", "203", "event_id", "27564", "poll_question", "Anything to add?",
                "poll_active", "1", "poll_expiry", "08-03-2030 18:00:00", "poll_time_status", "", "answers", new JsonArray(), "votes", new JsonArray()));
        Polls tab = EventTabs.open(new Polls(), "polls");
        server.settle();
        assertEquals(3, tab.rv.getAdapter().getItemCount());
        // Removing the item animator lets a changed row be rebound in its existing holder instead
        // of being swapped for a new one during a change animation.
        tab.rv.setItemAnimator(null);
        // The three polls are kept so that each can be shown in row 0 in turn.
        PollDatas open = tab.pollList.get(0), closed = tab.pollList.get(1), empty = tab.pollList.get(2);
        View row = row(tab.rv, 0);
        row.findViewById(R.id.poll_question_tab).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.poll_question_option_layout).getVisibility());

        // The open question's expanded holder shown for the closed one: no answers, and a tap opens none.
        row = first(tab, closed);
        assertEquals("This poll has closed", text(row, R.id.poll_status_text));
        assertEquals(View.GONE, row.findViewById(R.id.poll_question_option_layout).getVisibility());
        row.findViewById(R.id.poll_question_tab).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.poll_question_option_layout).getVisibility());

        // Shown expanded for the open question without answers: no answer rows are left.
        row = first(tab, open);
        row.findViewById(R.id.poll_question_tab).performClick();
        RecyclerView answers = (RecyclerView) row(tab.rv, 0).findViewById(R.id.poll_question_rv);
        // The open poll shows two answer rows, and showing the empty poll in the same holder must
        // bring that count down to zero.
        assertEquals(2, answers.getChildCount());
        first(tab, empty);
        assertEquals(0, answers.getChildCount());
    }
}
