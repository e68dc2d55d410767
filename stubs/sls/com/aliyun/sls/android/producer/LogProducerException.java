// Stand-in for com.aliyun.sls.android.producer.LogProducerException (Aliyun SLS producer, not served).
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
