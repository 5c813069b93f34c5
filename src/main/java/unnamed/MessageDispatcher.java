/*
 * Static publish-subscribe registry. It maps an integer type to a list of Handlers and fans each
 * dispatched what/obj pair out to every Handler under that type.
 */
package unnamed;

import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;

public class MessageDispatcher {

    private static SparseArray<ArrayList<Handler>> handlers = new SparseArray<>();

    public static void register(int type, Handler handler) {
        ArrayList<Handler> h = handlers.get(type);
        if (h == null) {
            h = new ArrayList<>();
            h.add(handler);
            handlers.put(type, h);
        } else {
            // Duplicates are skipped, so a handler registered twice under one type still gets each
            // message once.
            if (!h.contains(handler)) {
                h.add(handler);
            }
        }
    }

    public static void unregister(int type, Handler handler) {
        ArrayList<Handler> h = handlers.get(type);
        if (h != null) {
            h.remove(handler);
        }
    }

    public static void dispatch(int type, int what) {
        dispatch(type, what, null);
    }

    public static void dispatch(int type, int what, Object obj) {
        ArrayList<Handler> h = handlers.get(type);
        // A type with no subscribers is simply ignored.
        if (h == null) {
            return;
        }
        for (Handler handler : h) {
            // Each handler gets its own Message from obtainMessage, because one Message instance
            // cannot be queued twice. Delivery is asynchronous, on each handler's looper.
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
