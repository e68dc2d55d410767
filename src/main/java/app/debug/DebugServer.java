/*
 * Serves a debug web page and a feed of logged analytics events over plain HTTP on a local port.
 * start() runs two threads: one subscribes to the event source held in EventLogRegistry and turns
 * each event into a JSON string on messageQueue, the other runs the accept loop in run(), which
 * answers one connection at a time. A request for the root path returns the web.html asset; a
 * request for any other path removes and returns the oldest queued event, so each event reaches
 * only one request. stop() clears running and closes the socket to end the loop.
 */
package app.debug;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugServer implements Runnable {
    private static final String TAG = "DebugServer";

    /**
     * Volatile so that stop(), called from another thread, sees the socket the accept thread
     * opened.
     */
    private volatile ServerSocket serverSocket;
    private Context context;
    private final int port;
    /**
     * Written by start() and stop() and read by the accept thread; volatile keeps each write
     * visible.
     */
    private volatile boolean running;
    private final AssetManager assets;

    // Logged events as JSON, waiting to be served one per request.
    private BlockingQueue messageQueue = new LinkedBlockingDeque<>();

    public DebugServer(Context context, int port) {
        this.assets = context.getResources().getAssets();
        this.context = context;
        this.port = port;
    }

    /**
     * Picks a Content-Type from the file extension; event paths such as "poll" fall through to
     * application/octet-stream.
     */
    private String getMimeType(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        } else if (file.endsWith(".html")) {
            return "text/html";
        } else if (file.endsWith(".js")) {
            return "application/javascript";
        } else if (file.endsWith(".css")) {
            return "text/css";
        } else {
            return "application/octet-stream";
        }
    }

    /**
     * Serves web.html for the root path; any other path gets the oldest queued event.
     */
    private void handleRequest(Socket s) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(s.getInputStream()));
        String req = null;
        // Skips header lines until a GET request line or a blank line; readLine returns null at
        // end of stream, which TextUtils.isEmpty also treats as empty.
        do {
            req = br.readLine();
            if (TextUtils.isEmpty(req)) {
                req = null;
                break;
            } else if (req.startsWith("GET /")) {
                // For "GET /poll HTTP/1.1", start is 5 and end is 9, giving "poll"; for "GET /
                // HTTP/1.1" both are 5, giving the empty string.
                int start = req.indexOf('/') + 1;
                int end = req.indexOf(' ', start);
                req = req.substring(start, end);
                break;
            }
        } while (req != null);
        PrintStream ps = new PrintStream(s.getOutputStream());
        byte[] res = null;
        String reqType = req;
        if (TextUtils.isEmpty(req)) {
            res = readAsset("web.html");
            reqType = "web.html";
        } else {
            // An empty queue leaves res null, so the client gets a 500 response at once instead of
            // waiting for an event.
            if (!messageQueue.isEmpty()) {
                String msg = (String) messageQueue.remove();
                res = msg.getBytes();
            }
        }
        if (null != res) {
            ps.println("HTTP/1.0 200 OK");
            ps.println("Content-Type: " + getMimeType(reqType));
            ps.println("Content-Length: " + res.length);
            ps.println();
            ps.write(res);
            ps.flush();
        } else {
            // Also reached when web.html is absent, since readAsset returns null for a missing
            // asset.
            sendError(ps, "");
        }
    }

    /**
     * Reads the whole asset in 1 KB chunks into memory; only a missing asset yields null, other
     * I/O errors propagate to the caller.
     */
    private byte[] readAsset(String path) throws IOException {
        InputStream is = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            is = assets.open(path);
            byte[] buffer = new byte[1024];
            int size = -1;
            while (-1 != (size = is.read(buffer))) {
                bos.write(buffer, 0, size);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (FileNotFoundException fnfe) {
            return null;
        } finally {
            if (null != is) {
                is.close();
            }
        }
    }

    private void sendError(PrintStream ps, String message) {
        ps.println("HTTP/1.0 500 Internal Server Error :" + message);
        ps.flush();
    }

    /**
     * The event source must already be registered in EventLogRegistry, because the first thread
     * looks it up there.
     */
    public void start() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventLogRegistry.getListener().onEventLog(new EventLogSource.EventLogListener() {

                    @Override
                    public void onEvent(String eventId, String createTime, Map<String, String> params) {
                        String id = eventId + params;
                        String message = "log:" + id;
                        JSONObject j = new JSONObject();
                        try {
                            j.put("eventId", eventId);
                            j.put("createTime", createTime);
                            JSONObject param = new JSONObject();
                            for (String key: params.keySet()) {
                                param.put(key, params.get(key));
                            }
                            j.put("params", param);

                        } catch (JSONException e) {

                        }
                        // Runs on whatever thread the source delivers events on; the blocking
                        // queue lets the accept thread take them concurrently.
                        messageQueue.add(j.toString());
                    }
                });
            }
        }).start();
        new Thread(this).start();
    }

    public void stop() {
        try {
            // Closing the socket makes a blocked accept() throw, which ends the loop in run().
            running = false;
            if (null != serverSocket) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void run() {
        ServerSocket ss = null;
        try {
            ss = new ServerSocket(port);
            serverSocket = ss;
            // Connections are handled one by one on this thread; each socket is closed after its
            // single response.
            while (running) {
                Socket s = ss.accept();
                try {
                    handleRequest(s);
                } catch (IOException e) {
                } finally {
                    s.close();
                }
            }
        } catch (IOException e) {
        } finally {
            if (null != ss) {
                try {
                    ss.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
