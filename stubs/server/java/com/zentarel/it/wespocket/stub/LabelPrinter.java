/*
 * Stand-in for the label-printer PC, which can't be had here.
 * The app (ReceivingOrderActivity) opens ws://<printer ip>:9999/, sends {"type":"login","user_id":"1"} and then
 * label jobs {"ActionType":"1","Data":[{label fields}, ...]}. This WebSocket peer (org.java-websocket) on
 * 127.0.0.1 records every message it receives, keeps the labels of each job as printed, and answers nothing:
 * the app expects no reply.
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LabelPrinter extends WebSocketServer {

    public static final int DEFAULT_PORT = 9999;

    private final List<String> messages = new ArrayList<>();
    private final List<JsonObject> labels = new ArrayList<>();
    private final List<String> logins = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile boolean verbose;
    private volatile Exception failure;

    public LabelPrinter(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        setDaemon(true);
    }

    public LabelPrinter() {
        this(DEFAULT_PORT);
    }

    public static void main(String[] args) throws InterruptedException {
        LabelPrinter printer = new LabelPrinter(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        printer.verbose = true;
        printer.setDaemon(false);
        printer.startAndWait();
        System.out.println("ws://127.0.0.1:" + printer.getPort() + "/");
    }

    /** Starts listening and returns once the port is bound. */
    public LabelPrinter startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
            throw new IllegalStateException("label printer did not start", failure);
        }
        return this;
    }

    /** Every text message received, in order. */
    public synchronized List<String> messages() {
        return new ArrayList<>(messages);
    }

    /** Every label of every print job received (the Data entries), in order. */
    public synchronized List<JsonObject> labels() {
        return new ArrayList<>(labels);
    }

    /** The user ids of the login messages received. */
    public synchronized List<String> logins() {
        return new ArrayList<>(logins);
    }

    /** Waits until at least count messages have arrived (sending is asynchronous); returns whether they did. */
    public synchronized boolean awaitMessages(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (messages.size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (verbose) System.out.println("[LabelPrinter] connected " + conn.getRemoteSocketAddress());
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        if (verbose) System.out.println("[LabelPrinter] " + message);
        messages.add(message);
        try {
            JsonElement parsed = JsonParser.parseString(message);
            if (parsed.isJsonObject()) {
                JsonObject msg = parsed.getAsJsonObject();
                if (msg.has("type") && "login".equals(msg.get("type").getAsString())) {
                    logins.add(msg.has("user_id") ? msg.get("user_id").getAsString() : null);
                } else if (msg.has("Data") && msg.get("Data").isJsonArray()) {
                    for (JsonElement label : msg.getAsJsonArray("Data")) {
                        if (label.isJsonObject()) labels.add(label.getAsJsonObject());
                    }
                }
            }
        } catch (RuntimeException notJson) {
            // kept in messages as it came
        }
        notifyAll();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (verbose) System.out.println("[LabelPrinter] closed " + code + " " + reason);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
        System.err.println("[LabelPrinter] " + ex);
    }
}
