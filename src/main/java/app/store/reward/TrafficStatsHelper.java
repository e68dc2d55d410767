/*
 * Sums received and transmitted bytes for one app uid from NetworkStatsManager, either over all
 * recorded history for a network type or over a given time range. Both methods return a
 * TrafficStats2 of totals, left at zero on API levels below what each query needs.
 */
package app.store.reward;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

public class TrafficStatsHelper {

    public static TrafficStats2 getUidNetworkStats(final Context context, final int waitUid, int type) {
        // The summary window runs from epoch 0 to now, covering all history the system keeps.
        final long END_TIME = System.currentTimeMillis();
        final long BEGIN_TIME = 0;
        final TrafficStats2 s = new TrafficStats2();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager nsm = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            try {
                NetworkStats statsByApp;
                statsByApp = nsm.querySummary(type, null, BEGIN_TIME, END_TIME);//type:ConnectivityManager.TYPE_MOBILE,ConnectivityManager.TYPE_WIFI,ConnectivityManager.TYPE_DUMMY
                        do {
                            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                            statsByApp.getNextBucket(bucket);
                            int uid = bucket.getUid();
                            // The summary mixes buckets from all uids, so only those matching
                            // waitUid are added.
                            if (uid == waitUid) {
                                s.rxBytes += bucket.getRxBytes();
                                s.txBytes += bucket.getTxBytes();
                            }
                        } while (statsByApp.hasNextBucket());
                        statsByApp.close();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return s;
    }


    public static TrafficStats2 getUidNetworkStatsInRange(final Context context, long begin, long end, int uid, int type) {
        final TrafficStats2 s = new TrafficStats2();
        s.rxBytes = 0;
        s.txBytes = 0;
        // queryDetailsForUid already filters to the uid, so every bucket between begin and end is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkStatsManager nsm = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            NetworkStats networkStats = nsm.queryDetailsForUid(type, null, begin, end, uid);
            do {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                networkStats.getNextBucket(bucket);
                s.rxBytes += bucket.getRxBytes();
                s.txBytes += bucket.getTxBytes();
            } while (networkStats.hasNextBucket());
            networkStats.close();
        }
        return s;
    }

    /**
     * Mutable pair of byte totals: rxBytes received and txBytes sent.
     */
    public static class TrafficStats2 {
        public long rxBytes;
        public long txBytes;
    }


}
