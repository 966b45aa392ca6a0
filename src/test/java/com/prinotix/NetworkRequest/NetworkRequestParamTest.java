/*
 * Checks the request maps NetworkRequestParam builds for registration, sign-in, profile update,
 * cards, meetings and contacts. Each test calls a builder with fixed inputs and asserts on keys
 * and values only, never on order. Together they pin down three rules: which inputs are left out,
 * which are sent as the text "null", and which server key each argument lands under.
 */
package com.prinotix.NetworkRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestParamTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh builder.
     */
    private final NetworkRequestParam param = new NetworkRequestParam();

    @Test
    @SuppressWarnings("unchecked")
    public void registrationLeavesOutNullEmptyAndNullTextFields() {
        // Every optional field is given null, "" or the text "null"; each of the three is dropped,
        // so only the number, "Asha" and "Acme" survive.
        HashMap<String, String> map = param.getRegisterApiParam("9876543210", "n", null, "", "null",
                "Asha", null, "", "null", null, "", "Acme", "null");
        assertEquals("9876543210", map.get("username"));
        assertEquals("Asha", map.get("cimy_uef_wp_FIRSTNAME"));
        assertEquals("Acme", map.get("cimy_uef_COMPANY"));
        assertTrue(map.containsKey("nonce"));
        for (String key : new String[]{"display_name", "user_pass", "email", "cimy_uef_wp_LASTNAME",
                "cimy_uef_PHONE", "cimy_uef_PHOTO", "cimy_uef_FBID", "cimy_uef_LINKEDIN", "cimy_uef_DESIGNATION"}) {
            assertFalse(key, map.containsKey(key));
        }
        // Four entries: username, first name, company and the nonce the builder always adds; any
        // other key would mean a dropped value came back.
        assertEquals(4, map.size());
    }

    @Test
    public void signInSendsTheChosenCountryCode() {
        // The country code passes through unchanged as its own key, apart from the number.
        HashMap<String, String> otp = param.getOTPNew("91", "9876543210");
        assertEquals("91", otp.get("country_code"));
        assertEquals("9876543210", otp.get("username"));

        HashMap<String, String> login = param.getLoginInfoNew("91", "9876543210", "1234");
        assertEquals("91", login.get("country_code"));
        assertEquals("9876543210", login.get("username"));
        assertEquals("1234", login.get("otp"));
    }

    @Test
    public void profileUpdateSendsMissingPhotoFieldsAsNullText() {
        // The photo fields given null come back as the text "null". Designation, also given null,
        // is kept as a key with a real null value, so these two null rules differ.
        HashMap<String, String> map = param.updateProfile_Basic_withoutPhoto("7", "Asha", "Rao", null, "Acme",
                null, null, null, null);
        assertEquals("null", map.get("photo_priority"));
        assertEquals("null", map.get("linkedin_photo_url"));
        assertEquals("null", map.get("google_photo"));
        assertEquals("null", map.get("fbid"));
        assertTrue(map.containsKey("designation"));
        assertNull(map.get("designation"));
    }

    @Test
    public void cardAndMeetingRequestsUseTheServersKeys() {
        // The owner goes under my_id, not user_id.
        HashMap<String, String> card = param.saveCard("7", "12");
        assertEquals("7", card.get("my_id"));
        assertEquals("12", card.get("card_id"));
        assertFalse(card.containsKey("user_id"));

        assertEquals("5", param.deleteMeeting("5").get("id"));

        // The argument order is user, friend, date, meeting and event; the assertions show which
        // key each one lands under.
        HashMap<String, String> moved = param.reScheduleMeeting("7", "8", "2024-05-01 10:00", "5", "27564");
        assertEquals("5", moved.get("meeting_id"));
        assertEquals("2024-05-01 10:00", moved.get("meeting_date"));
        assertEquals("8", moved.get("friend_id"));
        assertEquals("27564", moved.get("event_id"));
    }

    @Test
    public void contactsKeepNameEmailAndPhone() {
        HashMap<String, String> contacts = param.sendContacts("7", 2, new String[]{"Asha", "Ravi"},
                new String[]{"asha@mail.example", "ravi@mail.example"}, new String[]{"919876543210", "919000000001"});
        // Two contacts give six values from the arrays; the remaining two entries are not checked
        // by key.
        assertEquals(8, contacts.size());
        assertTrue(contacts.values().containsAll(Arrays.asList("Asha", "asha@mail.example", "919876543210",
                "Ravi", "ravi@mail.example", "919000000001")));

        HashMap<String, String> details = param.sendContactDetails("7", "Asha", "asha@mail.example", "919876543210");
        // Three contact values plus two further entries.
        assertEquals(5, details.size());
        assertTrue(details.values().containsAll(Arrays.asList("Asha", "asha@mail.example", "919876543210")));
    }
}
