/*
 * Guards a queue of popup requests and a showing flag with the instance lock. showNext removes the
 * head, shows it, and passes itself as the close callback. Each dismissal therefore shows the next
 * request, until the queue is empty and the flag clears.
 */
package app.activity.lib.priority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows queued popups one at a time, lowest sort first. enqueue only queues; flush orders the
 * queue and starts showing when nothing is showing.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    private final List<PopupRequest> queue = new ArrayList<>();
    private boolean showing;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(PopupRequest request) {
        queue.add(request);
    }

    public synchronized void flush() {
        // Collections.sort is stable, so requests with equal sort keep their enqueue order;
        // Integer.compare avoids the overflow that a subtraction could hit.
        Collections.sort(queue, new Comparator<PopupRequest>() {
            @Override
            public int compare(PopupRequest a, PopupRequest b) {
                return Integer.compare(a.sort, b.sort);
            }
        });
        // While a chain is running, flush only reorders the queue, and the chain takes the new
        // head when the current popup closes. Requests enqueued without a flush are still reached,
        // in list order.
        if (!showing) {
            showNext();
        }
    }

    private synchronized void showNext() {
        if (queue.isEmpty()) {
            showing = false;
            return;
        }
        showing = true;
        // The item must have been set on the builder, since show is called on it directly.
        queue.remove(0).item.show(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });
    }

    public static class PopupRequest {
        private final PopupItem item;
        private final int sort;

        private PopupRequest(Builder builder) {
            this.item = builder.item;
            this.sort = builder.sort;
        }

        public static class Builder {
            private PopupItem item;
            /**
             * Stays 0 when setSort is not called.
             */
            private int sort;

            public Builder setItem(PopupItem item) {
                this.item = item;
                return this;
            }

            public Builder setSort(int sort) {
                this.sort = sort;
                return this;
            }

            public PopupRequest build() {
                return new PopupRequest(this);
            }
        }
    }
}
