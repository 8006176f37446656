/*
 * Gives the content tests view-tree helpers, and answering, which points the app's backend at a
 * throwaway local server for the length of one step. row lays a RecyclerView out at a fixed size,
 * so that the holder for a position exists, and find and texts walk a view tree depth first.
 * answering sets the app.backend system property and in finally always sets it back to the shared
 * server's URL.
 */
package com.app.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers for the content screens' tests: list rows, views by class and the texts of a view tree. */
public abstract class ScreensTest extends AppTest {

    /** The row view at adapter position pos of a laid-out list. */
    protected static View row(RecyclerView list, int pos) {
        // Measured and laid out at exactly 1080 by 20000 px, so rows down to that height are
        // bound; for a row below, findViewHolderForAdapterPosition gives null and itemView then
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The first view of class c in the tree of v. */
    protected static <V extends View> V find(View v, Class<V> c) {
        if (c.isInstance(v)) return c.cast(v);
        // Depth first, children in index order; for a view that is not a group, the loop does not
        // run at all.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), c);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of every TextView under v, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions, so steps can call post and launch
     * freely.
     */
    protected interface Step {
        void run() throws Exception;
    }

    /** Runs step while every request gets HTTP 200 with body (none when ""), or finds no server when body is null. */
    protected static void answering(String body, Step step) throws Exception {
        HttpServer other = null;
        int port;
        if (body == null) {
            // For a null body, a free loopback port is found by binding port 0 and closing the
            // socket again, so requests go to a port with nothing listening.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        } else {
            other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            other.createContext("/", ex -> {
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 sends the 200 with no body; otherwise the length is fixed to the
                // UTF-8 byte count.
                ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            other.start();
            port = other.getAddress().getPort();
        }
        // The backend moves to the local port only while the step runs.
        System.setProperty("app.backend", "http://127.0.0.1:" + port);
        try {
            step.run();
        } finally {
            // Runs even when the step throws, so later tests see the shared server again.
            System.setProperty("app.backend", server.url());
            if (other != null) other.stop(0);
        }
    }
}
