// Stand-in for com.aliyun.sls.android.producer.LogProducerClient (Aliyun SLS producer, not served):
// there is no log service here; it keeps the logs it is sent and reports each as sent.
package com.aliyun.sls.android.producer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> logs = new CopyOnWriteArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        logs.add(log);
        if (callback != null) {
            int bytes = log.getContent().toString().length();
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), UUID.randomUUID().toString(), "", bytes, bytes);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    /** The logs sent so far. */
    public List<Log> getLogs() {
        return logs;
    }
}
