package com.prinotix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinotix.server.ReplacementServer;
import com.prinotix.server.State;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the replacement server (stubs/, com.prinotix.server) once, points the app at
 * it through the system property prinotix.server, resets its state to the seed before each test, and
 * runs the main looper until the server's answers have arrived.
 */
public class ServerRule extends ExternalResource {

    private static final int STEPS = 600;  // about 15 s
    private static ReplacementServer server;

    @Override
    protected void before() throws IOException {
        if (server == null) {
            server = ReplacementServer.start();  // starts from the seed
        } else {
            server.reset();
        }
        System.setProperty("prinotix.server", server.url());
    }

    public ReplacementServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    /** From now on every request fails as with no network: the app is pointed at a port where nothing listens. */
    public void offline() {
        System.setProperty("prinotix.server", "http://127.0.0.1:1");
    }

    /** From now on the server answers every request with this HTTP status (a non-2xx leaves Retrofit's body null). */
    public void failWith(int status) {
        server.failStatus = status;
    }

    /** The billing stand-in answers unpaid; this marks one payment id paid, for tests alone. */
    public void markPaid(String paymentId) {
        server.billing().paidIds.add(paymentId);
    }

    /** Runs the main looper (with short real pauses for the network) until the condition holds. */
    public void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == STEPS) {
                throw new AssertionError("condition not met in time");
            }
            step();
        }
    }

    /** Runs the main looper until no request is running or arriving and the looper is idle. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; quiet < 5 && i < STEPS; i++) {
            int before = server.requests();
            step();
            boolean idle = server.inFlight() == 0 && server.requests() == before && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** One turn: the main looper's clock 50 ms on, then a short real pause for the network. */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
