package com.example.localapponline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.localapponline.network.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * The tests' host part: one stand-in server for the whole run, with api.root pointing at it, and
 * a bounded wait that runs the main looper until no request is in flight and the condition holds.
 * Replies that the app is still waiting for could otherwise land after the check and change what
 * it saw.
 */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    public static synchronized void start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.root", "http://127.0.0.1:" + server.port() + "/");
        }
        // The app sends some requests twice at once (a Spinner reports one selection twice), and
        // how their replies cross is left to chance; here they run one at a time, in order.
        ApiClient.getClient(RuntimeEnvironment.getApplication());
        dispatcher().setMaxRequests(1);
    }

    /** Runs body with the app pointed at a loopback server that answers every call with status 500. */
    public static void failing(Runnable body) {
        HttpServer down;
        try {
            down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        down.start();
        String root = System.getProperty("api.root");
        System.setProperty("api.root", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        try {
            body.run();
        } finally {
            System.setProperty("api.root", root);
            start();
            down.stop(0);
        }
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            boolean quiet = inFlight() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && inFlight() == 0 && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls of the app's client that are queued or running; a reply is posted before its call ends. */
    private static int inFlight() {
        Dispatcher dispatcher = dispatcher();
        return dispatcher == null ? 0 : dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    private static Dispatcher dispatcher() {
        try {
            Field field = ApiClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? null : ((OkHttpClient) retrofit.callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
