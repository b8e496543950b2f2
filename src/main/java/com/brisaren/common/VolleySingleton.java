/*
 * Holds one Volley RequestQueue for the whole process, created on the first getInstance call and
 * shared after that. Requests go through addToRequestQueue, or callers can take the queue itself.
 */
package com.brisaren.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The application's one Volley request queue, over HttpURLConnection (Volley.newRequestQueue also
 * links the Apache HTTP client that Android dropped).
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    /**
     * Only the first caller's context is used, and only to find the cache directory. The queue
     * caches replies on disk under "volley" and sends requests through HurlStack.
     */
    private VolleySingleton(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // A RequestQueue built by hand does not send anything until it is started.
        requestQueue.start();
    }

    /**
     * The method is synchronized so that two threads calling it at once cannot each build and
     * start a queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
