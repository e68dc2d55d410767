// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase, not served): gives this install
// an id and a push token, both kept until deleteInstanceId.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        }
        return id;
    }

    /**
     * Never returns null here, unlike Firebase, which returns null until a token has been fetched
     * from its server.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId();
        final String token = getToken();
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }
}
