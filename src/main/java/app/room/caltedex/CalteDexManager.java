/*
 * A process-wide FIFO that shows float beans one at a time. enqueue appends items and shows the
 * head only if the queue was empty beforehand. Each item's callback removes the head and shows the
 * next, so an item stays in the queue while it is on screen. Both steps lock the manager instance.
 */
package app.room.caltedex;

import com.belrivex.tami.message.pojo.ComFloatBean;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CalteDexManager {
    public static final String TAG = "i";
    private int maxCount = 30;
    private BlockingQueue<CalteDexItem> queue = new LinkedBlockingQueue<>();

    private static final class SingletonHolder {
        private static CalteDexManager instance = new CalteDexManager();

        private SingletonHolder() {
        }

        public static CalteDexManager getInstance() {
            return instance;
        }
    }


    private CalteDexManager() {

    }

    public static CalteDexManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private synchronized void showItem(final CalteDexItem item) {

        if (item == null || item.shown) {
            return;
        }

        item.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (CalteDexManager.this) {
                        item.shown = false;
                        // poll removes the item just shown, which is still the head because
                        // enqueue only appends. peek then reads the next item without removing it,
                        // and a null ends the chain until the next enqueue.
                        queue.poll();
                        CalteDexItem next = queue.peek();
                        showItem(next);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public synchronized void enqueue(List<ComFloatBean> floatBeans) {
        try {
            // Recorded before adding: if items were already queued, a chain is running and will
            // reach the new ones itself.
            boolean empty = queue.size() == 0;
            if (floatBeans != null && floatBeans.size() > 0) {
                Iterator<ComFloatBean> iterator = floatBeans.iterator();

                while (iterator.hasNext()) {
                    ComFloatBean floatBean = iterator.next();
                    // Items beyond 150 queued are dropped. For example, with 148 queued, a batch
                    // of 5 adds only 2.
                    if (queue.size() < 150) {
                        queue.put(new CalteDexItem(floatBean));
                    }
                }
            }

            if (empty) {
                CalteDexItem first = queue.peek();
                if (first != null) {
                    showItem(first);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }



}
