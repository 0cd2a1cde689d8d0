package com.weldelix.coloringdoodle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weldelix.coloringdoodle.isConfig.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared ground of the app's tests: Config's statics come back as they were after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each public Config field mapped to its value before the test; restored afterwards.
     */
    private final Map<Field, Object> config = new HashMap<>();
    private HttpServer server;

    @Before
    public void saveConfig() throws IllegalAccessException {
        // getFields returns public fields only. A test may change only those and still rely on the
        // restore.
        for (Field field : Config.class.getFields()) {
            config.put(field, field.get(null));
        }
    }

    @After
    public void restoreConfig() throws IllegalAccessException {
        // This also undoes COUNTER, which the ad code changes on every interstitial check.
        for (Map.Entry<Field, Object> entry : config.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // stop(0) does not wait for open exchanges. The next test's serve starts a new server on a
        // new port.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves body at path from a server of the test's own on 127.0.0.1; returns its URL. */
    protected String serve(String path, byte[] body) throws IOException {
        return serve(path, exchange -> {
            // HttpExchange treats a length of 0 as chunked, so an empty body is sent chunked and
            // ends at close.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Serves path with the given handler from the same server; returns its URL. */
    protected String serve(String path, HttpHandler handler) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port. One server per test; later paths are added
            // to it.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        // createContext throws if the path already has a context, so each path can be served once
        // per test. Contexts match by path prefix.
        server.createContext(path, handler);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Idles the main looper until the condition holds, for work on real background threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds, then the assert fails. Each round runs
        // main-thread work posted from background threads.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The class name of the next activity that the app started. */
    protected static String nextStarted() {
        // Each call consumes one started intent. If nothing was started, the chained call fails
        // with an NPE.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    protected static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null until a snackbar has been shown.
        return text == null ? null : text.getText().toString();
    }

    /** The titles that the grid of a MainActivity shows, in order. */
    protected static List<String> gridTitles(Activity main) {
        RecyclerView grid = main.findViewById(R.id.recMod);
        // Without a measure and layout pass the grid has no children. Only items laid out within
        // 1920 px are listed.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtJudul)).getText().toString());
        }
        return titles;
    }

    /** Taps the thumbnail of the mod at position in the grid of a MainActivity. */
    protected static void tapMod(Activity main, int position) {
        // Lays out the grid so getChildAt finds the cell.
        gridTitles(main);
        RecyclerView grid = main.findViewById(R.id.recMod);
        grid.getChildAt(position).findViewById(R.id.gambarMod).performClick();
    }

    /** Taps the navigation icon of the activity's toolbar. */
    protected static void tapNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation icon is the toolbar's ImageButton child; every ImageButton child is
            // clicked.
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }
}
