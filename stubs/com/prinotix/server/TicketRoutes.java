// Part of the replacement server (see ReplacementServer): carts kept under one cookie, bookings
// with their answers, totals and coupons, payment capture checked with the billing stand-in, and the
// booking history.
package com.prinotix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.prinotix.server.State.obj;
import static com.prinotix.server.State.reply;
import static com.prinotix.server.State.str;

class TicketRoutes {

    static final String COOKIE = "cart_session";
    static final double GST = 0.18;
    static final double FEE = 0.02;
    private static final Pattern CART_COOKIE = Pattern.compile(COOKIE + "=(\\w+)");

    static void register(Map<String, ReplacementServer.Route> r, Billing billing) {
        r.put("bio/clearcart", (ex, s) -> {
            JsonObject cart = cart(s, ex);
            if (cart != null) {
                cart.add("items", new JsonObject());
            }
            return reply("1", "Cart cleared", null);
        });
        r.put("bio/addtocartnew", (ex, s) -> {
            JsonObject cart = cart(s, ex);
            if (cart == null) {
                String session = s.nextId();
                cart = obj("session", session, "booking_id", s.nextId(), "event_id", ex.f("event_id"), "items", new JsonObject());
                s.map("carts").add(session, cart);
                ex.header("Set-Cookie", COOKIE + "=" + session);
            }
            JsonObject ticket = ticket(s.event(ex.f("event_id")), ex.f("ticket_id"));
            int qty = State.parseInt(ex.f("qty"));
            if (ticket == null || qty < 0 || qty > State.parseInt(str(ticket, "max_per_person"))
                    || (qty > 0 && !str(ticket, "status").equals("in_progress"))) {
                return obj("booking_id", str(cart, "booking_id"), "status", "0", "message", "Ticket not available");
            }
            cart.addProperty("event_id", ex.f("event_id"));
            if (qty == 0) {
                cart.getAsJsonObject("items").remove(ex.f("ticket_id"));
            } else {
                cart.getAsJsonObject("items").addProperty(ex.f("ticket_id"), qty);
            }
            return obj("booking_id", str(cart, "booking_id"), "status", "1", "message", "Cart updated");
        });
        r.put("bio/saveprimarydata", (ex, s) -> {
            JsonObject cart = cart(s, ex);
            JsonObject event = cart == null ? null : s.event(str(cart, "event_id"));
            if (event == null || cart.getAsJsonObject("items").size() == 0) {
                return summary(s, obj("status", "0", "message", "Your cart is empty"), null);
            }
            JsonObject booking = s.find("bookings", "booking_id", str(cart, "booking_id"));
            if (booking == null) {
                booking = obj("booking_id", str(cart, "booking_id"), "session", str(cart, "session"), "status", "pending", "coupon", "");
                s.list("bookings").add(booking);
            }
            booking.addProperty("user_id", ex.f("user_id"));
            booking.addProperty("event_id", str(cart, "event_id"));
            booking.add("items", cart.getAsJsonObject("items").deepCopy());
            JsonObject data = ex.tree().getAsJsonObject("data");
            booking.add("answers", data == null ? new JsonObject() : data);
            booking.add("primary", primary(ex));
            return summary(s, reply("1", "Booking saved", null), booking);
        });
        r.put("bio/editprimarydata", (ex, s) -> {
            JsonObject booking = booking(s, ex);
            if (booking == null) {
                return reply("0", "No booking", null);
            }
            booking.add("primary", primary(ex));
            return reply("1", "Contact updated", booking.get("primary"));
        });
        r.put("bio/applyApiCoupon", (ex, s) -> {
            JsonObject booking = booking(s, ex);
            JsonObject coupon = s.find("coupons", "coupon_code", ex.f("coupon_code").trim().toUpperCase(Locale.US));
            if (booking == null || coupon == null) {
                ex.status(404);
                return reply("0", "Invalid coupon", null);
            }
            booking.addProperty("coupon", str(coupon, "coupon_code"));
            return summary(s, reply("1", "Coupon applied", null), booking);
        });
        r.put("bio/removeApiCoupon", (ex, s) -> {
            JsonObject booking = booking(s, ex);
            if (booking == null) {
                return summary(s, reply("0", "No booking", null), null);
            }
            booking.addProperty("coupon", "");
            return summary(s, reply("1", "Coupon removed", null), booking);
        });
        r.put("events/capture_payment", (ex, s) -> {
            JsonObject booking = s.find("bookings", "booking_id", ex.f("booking_id"));
            String payment = ex.f("payment_id");
            if (booking == null) {
                ex.status(404);
                return reply("0", "No such booking", null);
            }
            boolean free = payment.equals("free_bookingid") && totals(s, booking)[5] <= 0;
            if (!str(booking, "status").equals("confirmed")) {
                if (!free && (payment.equals("free_bookingid") || !billing.isPaid(payment))) {
                    ex.status(402);
                    return reply("0", "Payment not captured", null);
                }
                booking.addProperty("status", "confirmed");
                booking.addProperty("payment_id", payment);
                booking.addProperty("created_at", State.now("dd-MM-yyyy hh:mm a"));
                s.map("carts").remove(str(booking, "session"));
            } else if (!str(booking, "payment_id").equals(payment)) {
                ex.status(409);
                return reply("0", "Booking already paid", null);
            }
            JsonObject event = s.event(str(booking, "event_id"));
            return obj("status", "1", "event_id", str(booking, "event_id"), "booking_id", str(booking, "booking_id"),
                    "payment_id", payment, "event_name", str(event, "title"), "venue_name", str(event, "venue_name"),
                    "created_at", str(booking, "created_at"), "no_of_tickets", String.valueOf(count(booking)),
                    "email", str(booking.getAsJsonObject("primary"), "email"), "captured", "1");
        });
        r.put("bio/ticket_history", (ex, s) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.findAll("bookings", "user_id", ex.f("user_id"))) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "status").equals("confirmed")) {
                    JsonObject event = s.event(str(b, "event_id"));
                    StringBuilder cats = new StringBuilder();
                    for (Map.Entry<String, JsonElement> it : b.getAsJsonObject("items").entrySet()) {
                        cats.append(cats.length() > 0 ? ", " : "").append(str(ticket(event, it.getKey()), "category"));
                    }
                    out.add(obj("id", str(b, "booking_id"), "payment_id", str(b, "payment_id"), "ticket_title", str(event, "title"),
                            "ticket_venue", str(event, "venue_name"), "event_id", str(b, "event_id"), "ticket_cat_name", cats.toString(),
                            "no_of_ticket", String.valueOf(count(b)), "name_data", str(b.getAsJsonObject("primary"), "name"),
                            "status", "confirmed", "event_time", str(event, "start_time"), "event_date", str(event, "event_starts")));
                }
            }
            return out.size() == 0 ? reply("0", "No bookings", null) : reply("1", "Bookings", out);
        });
    }

    /** The cart named by the request's Cookie header, or null. */
    private static JsonObject cart(State s, Exchange ex) {
        Matcher m = CART_COOKIE.matcher(ex.cookie());
        return m.find() ? s.map("carts").getAsJsonObject(m.group(1)) : null;
    }

    /** The booking's contact as the request gives it (primary_name, primary_email, country_code, primary_phone). */
    private static JsonObject primary(Exchange ex) {
        return obj("name", ex.f("primary_name"), "email", ex.f("primary_email"),
                "country_code", ex.f("country_code"), "phone", State.tail(ex.f("primary_phone")));
    }

    /** The pending booking of the request's cart, or null. */
    private static JsonObject booking(State s, Exchange ex) {
        JsonObject cart = cart(s, ex);
        return cart == null ? null : s.find("bookings", "booking_id", str(cart, "booking_id"));
    }

    static JsonObject ticket(JsonObject event, String ticketId) {
        if (event != null) {
            for (JsonElement e : event.getAsJsonArray("ticket_data")) {
                if (str(e.getAsJsonObject(), "ticket_id").equals(ticketId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int count(JsonObject booking) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : booking.getAsJsonObject("items").entrySet()) {
            n += e.getValue().getAsInt();
        }
        return n;
    }

    /** ticket price, discount, gst on tickets, fees, gst on fees, grand total, fe (per-ticket fees). */
    static double[] totals(State s, JsonObject booking) {
        JsonObject event = s.event(str(booking, "event_id"));
        double price = 0;
        double fe = 0;
        for (Map.Entry<String, JsonElement> e : booking.getAsJsonObject("items").entrySet()) {
            JsonObject t = ticket(event, e.getKey());
            price += State.parseDouble(str(t, "price")) * e.getValue().getAsInt();
            fe += State.parseDouble(str(t, "fees")) * e.getValue().getAsInt();
        }
        JsonObject coupon = s.find("coupons", "coupon_code", str(booking, "coupon"));
        double discount = coupon == null ? 0
                : Math.min(price, price * State.parseDouble(str(coupon, "percent")) / 100 + State.parseDouble(str(coupon, "amount")));
        double taxable = price - discount;
        double gst = round(taxable * GST);
        double fees = round(taxable * FEE);
        double gstFees = round(fees * GST);
        return new double[]{price, round(discount), gst, fees, gstFees, round(taxable + gst + fees + gstFees + fe), fe};
    }

    /** The booking summary Review and PaymentActivity read; every member is present, also on failure. */
    private static JsonObject summary(State s, JsonObject o, JsonObject booking) {
        JsonObject event = booking == null ? null : s.event(str(booking, "event_id"));
        double[] t = booking == null ? new double[7] : totals(s, booking);
        JsonArray cart = new JsonArray();
        if (booking != null) {
            for (Map.Entry<String, JsonElement> e : booking.getAsJsonObject("items").entrySet()) {
                cart.add(obj("category_name", str(ticket(event, e.getKey()), "category"), "qty", e.getValue().getAsString()));
            }
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement e : s.list("coupons")) {
            coupons.add(State.pick(e.getAsJsonObject(), "coupon_code", "about_coupon"));
        }
        JsonObject primary = booking == null ? null : booking.getAsJsonObject("primary");
        o.addProperty("event_name", str(event, "title"));
        o.addProperty("venue", str(event, "venue_name"));
        o.addProperty("event_start_date", str(event, "event_starts"));
        o.addProperty("event_start_time", str(event, "start_time"));
        o.addProperty("no_of_tickets", String.valueOf(booking == null ? 0 : count(booking)));
        o.add("cart_data", cart);
        o.addProperty("currency", event == null ? "INR" : str(event, "currency"));
        o.addProperty("ticket_price", money(t[0]));
        o.addProperty("discount", money(t[1]));
        o.addProperty("gst_on_ticket", money(t[2]));
        o.addProperty("total_fees", money(t[3]));
        o.addProperty("gst_on_fees", money(t[4]));
        o.addProperty("fe", money(t[6]));
        o.addProperty("grand_total", money(t[5]));
        o.addProperty("pay_amount", money(t[5]));
        o.add("primary_data", obj("name", str(primary, "name"), "email", str(primary, "email"),
                "country_code", str(primary, "country_code").isEmpty() ? "91" : str(primary, "country_code"), "phone", str(primary, "phone")));
        o.addProperty("booking_id", str(booking, "booking_id"));
        o.add("coupon_codes", coupons);
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
