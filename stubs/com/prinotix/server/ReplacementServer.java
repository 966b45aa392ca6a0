// Replacement for the app's server, which cannot be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver, in memory, seeded from stubs/server-seed.json. It routes on the path
// whatever the host (/dev/api/bio/<name>, /dev/api/userbio/<name>, /events/capture_payment), serves
// uploaded files and placeholder images, draws the QR codes of the chart service (/chart), and
// computes every answer from its state and the request.
package com.prinotix.server;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ReplacementServer {

    /** One endpoint: reads the request, changes the state, returns a JsonElement, a String or PNG bytes. */
    public interface Route {
        Object handle(Exchange ex, State s) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final State state = new State();
    private final Billing billing = new Billing();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer http;
    private String url;
    /** When not 0, every request is answered with this HTTP status, as by a failing server (tests set it). */
    public volatile int failStatus;

    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer();
        SignInRoutes.register(server.routes);
        ProfileRoutes.register(server.routes);
        EventRoutes.register(server.routes);
        FeedRoutes.register(server.routes);
        PeopleRoutes.register(server.routes);
        ChatMeetingRoutes.register(server.routes);
        TicketRoutes.register(server.routes, server.billing);
        server.routes.put("/chart", (ex, s) -> qrChart(ex.f("chl"), ex.f("chs")));  // the chart service, on its own host
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        server.url = "http://127.0.0.1:" + server.http.getAddress().getPort();
        server.reset();
        return server;
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data; payments marked paid are forgotten. */
    public void reset() {
        synchronized (state) {
            state.load(url);
            billing.paidIds.clear();
            failStatus = 0;
        }
    }

    public State state() {
        return state;
    }

    public Billing billing() {
        return billing;
    }

    /** Requests being answered now, and all requests so far: for tests that wait for answers. */
    public int inFlight() {
        return inFlight.get();
    }

    public int requests() {
        return requests.get();
    }

    /** The chart service's QR code (cht=qr): a PNG of chl, chs ("300x300") pixels wide and high. */
    static byte[] qrChart(String chl, String chs) throws IOException {
        String[] size = chs.split("x");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(chl, BarcodeFormat.QR_CODE, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private void serve(com.sun.net.httpserver.HttpExchange he) throws IOException {
        inFlight.incrementAndGet();
        requests.incrementAndGet();
        try {
            Exchange ex = new Exchange(he);
            String path = he.getRequestURI().getPath();
            String name = path.replaceFirst("^/dev/api/", "").replaceFirst("^/events/", "events/").replaceFirst("/$", "");
            Route route = routes.get(name);
            Object answer;
            synchronized (state) {
                if (failStatus != 0) {
                    ex.status(failStatus);
                    answer = State.obj("status", "0", "message", "server error " + failStatus);
                } else if (route != null) {
                    answer = route.handle(ex, state);
                } else {
                    byte[] file = state.file(path);
                    if (file != null) {
                        ex.send(200, state.fileType(path), file);
                        return;
                    }
                    ex.status(404);
                    answer = State.obj("status", "0", "message", "no such endpoint: " + path);
                }
            }
            if (answer instanceof byte[]) {
                ex.send(ex.status(), "image/png", (byte[]) answer);
            } else if (answer instanceof JsonElement) {
                ex.send(ex.status(), "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
            } else {
                ex.send(ex.status(), "text/plain; charset=utf-8", String.valueOf(answer).getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] b = ("{\"status\":\"0\",\"message\":\"" + e + "\"}").getBytes("UTF-8");
            he.sendResponseHeaders(500, b.length);
            he.getResponseBody().write(b);
        } finally {
            he.close();
            inFlight.decrementAndGet();
        }
    }
}
