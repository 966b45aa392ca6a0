/*
 * Tests the agenda tab of an event's details screen against the ServerRule server. It covers the
 * date strip and session list, filtering by location and by favourites, the session and speaker
 * dialogs, and favouriting with its reminder alarm, the AgendaFav list and server failures. Each
 * test starts from the page openAgenda builds. filter() opens the dialog from the floating button
 * and clicks either the favourites entry or every location row showing the name. Some tests edit
 * event 27564 in the server state and rebuild the section, and one recreates the activity while
 * the dialog is open.
 */
package com.prinotix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prinotix.PreEvent.EventPages;
import com.prinotix.PreEvent.EventScreens;
import com.prinotix.PreEvent.PreEventDetails;
import com.prinotix.PreEvent.PreEventTabs;
import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.fragments.AgendaFilterDialog;
import com.prinotix.fragments.AgendaViewDialog;
import com.prinotix.network_manager.entities.get_single_event_new.AgendaDatum;
import com.prinotix.server.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentaTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Reassigned by tests that rebuild the page, so filter() and session() act on the latest one.
     */
    private Agenta agenda;
    private RecyclerView dates, sessions;

    @Before
    public void openAgenda() {
        // The rule has already reset the server when this runs, so every test begins with the seed
        // event.
        EventScreens.signIn();
        PreEventDetails details = EventPages.details(server, "agenda");
        agenda = EventPages.page(details, Agenta.class);
        dates = (RecyclerView) agenda.getView().findViewById(R.id.agenda_dateRv);
        sessions = (RecyclerView) agenda.getView().findViewById(R.id.agenta_listView);
    }

    private void filter(String name) {
        agenda.getView().findViewById(R.id.agenda_fab).performClick();
        // The dialog appears through a fragment transaction, so the test waits for it rather than
        // reading it at once.
        server.until(() -> EventScreens.dialog(agenda) instanceof AgendaFilterDialog);
        // Taken from the root view of the favourites entry, so both that entry and the location
        // list can be found from it.
        View dialog = EventScreens.dialog(agenda).getDialog().findViewById(R.id.click_fav_agenda).getRootView();
        // The name favAgenda selects the favourites entry; any other name is matched against the
        // location rows.
        if (name.equals("favAgenda")) {
            dialog.findViewById(R.id.click_fav_agenda).performClick();
        } else {
            RecyclerView locations = (RecyclerView) dialog.findViewById(R.id.agenda_filter_rv);
            // Every row showing the name is clicked, so duplicate labels are each clicked and a
            // name with no match clicks nothing.
            for (int i = 0; i < locations.getAdapter().getItemCount(); i++) {
                if (EventScreens.shows(EventScreens.row(locations, i), name)) {
                    EventScreens.row(locations, i).performClick();
                }
            }
        }
        // Lets the filter's posted work finish before rows are counted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private String session(int position) {
        // The text compared is the session title, though it is read from the agenta_speakername
        // view.
        return ((TextView) EventScreens.row(sessions, position).findViewById(R.id.agenta_speakername)).getText().toString();
    }

    @Test
    public void agendaByDateFilteredWithSessionAndSpeakerDialogs() {
        // The seed has two days: the first shows two sessions and the second one.
        assertEquals(2, dates.getAdapter().getItemCount());
        assertEquals(2, sessions.getAdapter().getItemCount());
        EventScreens.row(dates, 1).performClick();
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertEquals("Panel: pricing", session(0));
        // Filtering by Hall B goes back to the first day, where only one session is in that hall.
        filter("Hall B");
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertEquals("Research that ships", session(0));
        // A session row opens AgendaViewDialog with its description, and that dialog's first
        // speaker row opens SpeakerDialog.
        EventScreens.row(sessions, 0).findViewById(R.id.agenda_dialog_click).performClick();
        server.until(() -> EventScreens.dialog(agenda) instanceof AgendaViewDialog);
        View view = EventScreens.dialog(agenda).getDialog().findViewById(R.id.agenda_dialog_rv);
        assertTrue(EventScreens.shows(view.getRootView(), "Turning interviews into roadmaps."));
        EventScreens.row((RecyclerView) view, 0).findViewById(R.id.agendaspeakerclick).performClick();
        server.until(() -> EventScreens.dialog(agenda) instanceof SpeakerDialog);
        assertTrue(EventScreens.shows(EventScreens.dialog(agenda).getDialog().findViewById(R.id.speaker_dialog_name).getRootView(), "Founder, Tailspin Travel"));
    }

    @Test
    public void favouriteWithReminderThenListAndRemove() {
        // Favouriting the first day's second session stores it on the server and schedules one
        // reminder alarm.
        EventScreens.row(sessions, 1).findViewById(R.id.agenda_fav).performClick();
        server.until(() -> server.state().list("favs").size() == 1);
        assertEquals("Research that ships", server.state().list("favs").get(0).getAsJsonObject().get("name").getAsString());
        AlarmManager alarms = (AlarmManager) agenda.getContext().getSystemService(Context.ALARM_SERVICE);
        server.until(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);
        filter("favAgenda");
        assertEquals(1, sessions.getAdapter().getItemCount());

        // AgendaFav loads favourites from the server, so its list is awaited before use.
        AgendaFav fav = Robolectric.buildActivity(AgendaFav.class).setup().get();
        RecyclerView list = (RecyclerView) fav.findViewById(R.id.favagenda_rv);
        server.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(EventScreens.shows(EventScreens.row(list, 0), "Research that ships"));
        // Deleting the row removes the favourite on the server and from the list.
        EventScreens.row(list, 0).findViewById(R.id.fav_delete).performClick();
        server.until(() -> server.state().list("favs").size() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void unfavouriteRemovesItAndItsReminder() {
        EventScreens.row(sessions, 0).findViewById(R.id.agenda_fav).performClick();
        server.until(() -> server.state().list("favs").size() == 1);
        AlarmManager alarms = (AlarmManager) agenda.getContext().getSystemService(Context.ALARM_SERVICE);
        server.until(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);
        // A second click on the same button unfavourites, removing both the server entry and its
        // alarm.
        EventScreens.row(sessions, 0).findViewById(R.id.agenda_fav).performClick();
        server.until(() -> server.state().list("favs").size() == 0);
        server.until(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void favouritesUnderAServerError() {
        EventScreens.row(sessions, 1).findViewById(R.id.agenda_fav).performClick();
        server.until(() -> server.state().list("favs").size() == 1);
        // Ensures no favourite request is still in flight when AgendaFav loads.
        server.settle();
        AgendaFav fav = Robolectric.buildActivity(AgendaFav.class).setup().get();
        RecyclerView list = (RecyclerView) fav.findViewById(R.id.favagenda_rv);
        server.until(() -> list.getAdapter().getItemCount() == 1);

        // From here every request gets 500 with a null body; the delete and the two toggles must
        // not crash.
        server.failWith(500);
        EventScreens.row(list, 0).findViewById(R.id.fav_delete).performClick();
        server.settle();
        EventScreens.row(sessions, 1).findViewById(R.id.agenda_fav).performClick();
        server.settle();
        EventScreens.row(sessions, 0).findViewById(R.id.agenda_fav).performClick();
        server.settle();
        // The fresh list is empty because its load failed, and the server still holds the one
        // favourite.
        AgendaFav again = Robolectric.buildActivity(AgendaFav.class).setup().get();
        server.settle();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.favagenda_rv)).getAdapter().getItemCount());
        assertEquals(1, server.state().list("favs").size());
    }

    @Test
    public void aFilterGoesBackToTheFirstDayAndFavouritesTheShownSession() {
        EventScreens.row(dates, 1).performClick();
        filter("Hall B");
        EventScreens.row(sessions, 0).findViewById(R.id.agenda_fav).performClick();
        // The filter shows one session, yet favouriting changes the first day's second item in the
        // cached event data, leaving the first day's first item and the second day's only item
        // unchanged.
        List<AgendaDatum> day = PreEventTabs.getSingleEventNew.getMessage().getTabData().get(Agenta.TAB_POSITION).getData().get(0).getData();
        assertEquals("0", day.get(0).getIsFav());
        assertEquals("1", day.get(1).getIsFav());
        assertEquals("0", PreEventTabs.getSingleEventNew.getMessage().getTabData().get(Agenta.TAB_POSITION).getData().get(1).getData().get(0).getIsFav());
        server.until(() -> server.state().list("favs").size() == 1);
    }

    @Test
    public void anAgendaWithNoDatesShowsNoSessions() throws Exception {
        // Empties the agenda tab's data in the server state, so the rebuilt section below loads an
        // event with no dates.
        for (JsonElement tab : server.state().event("27564").getAsJsonArray("tab_data")) {
            if (State.str(tab.getAsJsonObject(), "type").equals("agenda")) {
                tab.getAsJsonObject().add("data", new JsonArray());
            }
        }
        agenda = EventScreens.section(new Agenta(), "agenda");
        dates = (RecyclerView) agenda.getView().findViewById(R.id.agenda_dateRv);
        sessions = (RecyclerView) agenda.getView().findViewById(R.id.agenta_listView);
        // With no dates, neither filter fails and the list stays empty.
        assertEquals(0, dates.getAdapter().getItemCount());
        assertEquals(0, sessions.getAdapter().getItemCount());
        filter("Hall B");
        assertEquals(0, sessions.getAdapter().getItemCount());
        filter("favAgenda");
        assertEquals(0, sessions.getAdapter().getItemCount());
    }

    @Test
    public void aSessionWithNoLocationUnderALocationFilter() throws Exception {
        for (JsonElement tab : server.state().event("27564").getAsJsonArray("tab_data")) {
            if (State.str(tab.getAsJsonObject(), "type").equals("agenda")) {
                // Removes location from the first day's first session, which the Hall B filter
                // below then leaves out.
                tab.getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().remove("location");
            }
        }
        agenda = EventScreens.section(new Agenta(), "agenda");
        sessions = (RecyclerView) agenda.getView().findViewById(R.id.agenta_listView);
        filter("Hall B");
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertEquals("Research that ships", session(0));
    }

    @Test
    public void aFilterChosenAfterTheScreenIsMadeAgain() {
        // A second details screen is built from the same intent, so the recreate below acts on a
        // controller the test holds.
        ActivityController<PreEventDetails> screen = Robolectric.buildActivity(PreEventDetails.class, agenda.getActivity().getIntent()).setup();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        agenda = EventPages.page(screen.get(), Agenta.class);
        agenda.getView().findViewById(R.id.agenda_fab).performClick();
        server.until(() -> EventScreens.dialog(agenda) instanceof AgendaFilterDialog);
        // Recreating keeps the filter dialog open as restored by the fragment manager, while the
        // new page's list is back at two sessions.
        screen.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        agenda = EventPages.page(screen.get(), Agenta.class);
        sessions = (RecyclerView) agenda.getView().findViewById(R.id.agenta_listView);
        assertEquals(2, sessions.getAdapter().getItemCount());
        // Choosing favourites in the restored dialog must filter the new page's list down to none.
        EventScreens.dialog(agenda).getDialog().findViewById(R.id.click_fav_agenda).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, sessions.getAdapter().getItemCount());
    }
}
