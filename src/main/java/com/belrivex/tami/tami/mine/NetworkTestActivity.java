/*
 * Runs a network diagnostic screen. On setup it writes device and network details into a shared
 * report builder, starts background pings to four hosts, looks up the IP address off the main
 * thread, and fires five timed room-list requests. When the user taps run, the progress view
 * plays. Its completion callback then appends the IP, the recorded request timings and any ping
 * outputs that have arrived, shows the report, and relabels the button to copy. A later tap copies
 * the shown text to the clipboard. The ping map is locked on itself because background ping tasks
 * write to it while the report and the finish event read it.
 */
package com.belrivex.tami.tami.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivex.tami.common.base.BaseActivity;
import com.obnotro.app.room.room.data.Ao.MemberAo;
import com.obnotro.app.room.room.data.RoomBean;
import com.obnotro.app.room.widget.NetTestProgressView;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.room.api.RoomApiClient;
import app.ui2.R;
import app.user.AppConfig;
import app.user.UserInfoUtils2;
import app.analytics.events.UserBehaviorTracker;
import app.util.PhoneInfoUtils;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import com.quvideo.vivashow.library.commonutils.NetworkUtils;

import app.base.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkTestActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = NetworkTestActivity.class.getSimpleName();
    private NetTestProgressView progressView;
    private TextView resultView;
    //运行还是复制
    private TextView runOrCopyButton;
    //返回
    private ImageView backButton;
    //关闭
    private ImageView stopButton;
    /**
     * Accumulates the report text. Device info is written at setup, and the IP, timings and ping
     * outputs are appended in the progress completion callback, which is the only place the text
     * is shown.
     */
    public StringBuilder reportBuilder = new StringBuilder();
    /**
     * Maps each pinged host to its raw ping output. Background tasks write it and the report and
     * finish event read it, each under a lock on this map.
     */
    private HashMap<String, String> pingResults = new HashMap<>();
    /**
     * Filled by a background lookup started in setupTests. Each reader gets whatever value the
     * field holds at that moment.
     */
    private String ipAddress = "";
    /**
     * Elapsed milliseconds of each timed room-list request, added in the order the requests
     * finish.
     */
    private List<Long> latencies = new ArrayList<>();


    @Override
    public void initData() {
        super.initData();
        // Falls back to 28 dp when the reported status bar height is zero, so the top spacer view
        // still has a height.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.dp2px(this, 28);
        }
        // The spacer's params are cast to LinearLayout params, so its parent in the layout must be
        // a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.statusBarHeight).getLayoutParams();
        params.height = statusBarHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.statusBarHeight).setLayoutParams(params);

        backButton = findViewById(R.id.network_test_back);
        stopButton = findViewById(R.id.network_test_stop);
        progressView = findViewById(R.id.network_test_testing);
        resultView = findViewById(R.id.network_test_result);
        // Lets the result text scroll when the report is longer than the view.
        resultView.setMovementMethod(new ScrollingMovementMethod());
        runOrCopyButton = findViewById(R.id.network_test_run_or_copy);
        // Starts all measurements as soon as the screen is set up, before the user taps run, so
        // results can build up while the progress animation plays.
        setupTests();
    }


    /**
     * Copies whatever text the result view currently shows. On any exception it only prints the
     * stack trace and shows no toast.
     */
    private void copyResult() {

        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", resultView.getText().toString()));
            Toast.makeText(context, "copy success!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTests() {
        backButton.setOnClickListener(this);
        runOrCopyButton.setOnClickListener(this);
        // Device info is appended first so it heads the report, ahead of the results added later.
        appendDeviceInfo();
        pingHosts();

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ipAddress = NetworkUtils.getIpAddress();
            }
        });
        // Issues five independent requests, each recording its own timing when it finishes. The
        // list can therefore hold fewer than five entries if some have not returned by report
        // time.
        for (int i = 0; i < 5; i++) {
            measureLatency();
        }
    }

    private void appendDeviceInfo() {
        String timeZone = NetworkUtils.getTimeZoneId();
        String userId = NetworkUtils.getUserId();
        String phoneMessage = NetworkUtils.getDeviceModel();
        String appName = NetworkUtils.getChannelName();
        String networkState = NetworkUtils.getNetworkType();
        String androidVersion = NetworkUtils.getOsVersion();
        String dns = NetworkUtils.getDnsServers2();

        // ipAddress is read here before setupTests starts its lookup, so this line carries the
        // field's initial value. The report appends the address again once the progress finishes.
        reportBuilder.append("timeZone : ").append(timeZone).append("\n")
                .append("userId : ").append(userId).append("\n")
                .append("phoneMessage : ").append(phoneMessage).append("\n")
                .append("appName : ").append(appName).append("\n")
                .append("networkState : ").append(networkState).append("\n")
                .append("androidVersion : ").append(androidVersion).append("\n")
                .append("ipAddress : ").append(ipAddress).append("\n")
                .append("dns : ").append(dns).append("\n")
                .append("country : ").append(PhoneInfoUtils.getCountryCode()).append("\n")
                .append("domain : ").append(AppConfig.getStaticHost()).append("\n");
    }

    /**
     * Sends the finish event with net_speed set to the raw ping output for the API host, but only
     * if that ping has stored a result. Otherwise the event map is empty.
     */
    private void reportFinished() {
        final HashMap<String, String> eventMap = new HashMap<>();
        if (pingResults != null) {
            synchronized (pingResults) {
                if (pingResults.containsKey(AppConfig.getApiHost())) {
                    eventMap.put("net_speed", pingResults.get(AppConfig.getApiHost()));
                }
            }
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "daldelor_set_networktest_finished", eventMap);
    }

    // Times one room list request and records how long it took
    private synchronized void measureLatency() {
        MemberAo memberAo = new MemberAo();
        // Requests the first page of ten rooms; only the elapsed time is used and onSuccess
        // ignores the returned list.
        memberAo.pageNo = 1;
        memberAo.pageSize = 10;
        memberAo.userId = UserInfoUtils2.getUserIdString();
        final long start = System.currentTimeMillis();
        RoomApiClient.requestJoinRoomList(0, memberAo, new RetrofitCallback<CopyOnWriteArrayList<RoomBean>>() {
            @Override
            public void onSuccess(CopyOnWriteArrayList<RoomBean> data) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                final long end = System.currentTimeMillis();
                // Each finished request adds one entry. For example, a start at 1000 ms and an end
                // at 1250 ms records 250.
                latencies.add(end - start);
            }

        });
    }

    private void pingHosts() {
        List<String> hosts = new ArrayList<>();
        hosts.add("www.changiairport.com");
        hosts.add("www.jobsdb.com");
        hosts.add("jobscentral.com.sg");
        hosts.add(AppConfig.getApiHost());
        // Each host is pinged on its own async task. The raw output string is stored per host, and
        // a host that already has a result keeps it.
        for (final String host : hosts) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String output = NetworkUtils.pingOutput(host, 5);
                    synchronized (pingResults) {
                        if (!pingResults.containsKey(host)) {
                            pingResults.put(host, output);
                        }
                    }
                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.network_test_back) {
            finish();
        } else if (id == R.id.network_test_run_or_copy) {
            // The button text decides the mode. While it shows the run label, a tap starts the
            // test; once the report is shown it shows the copy label, so later taps copy.
            if (runOrCopyButton.getText().toString().equals(getString(R.string.str_run_test))) {
                stopButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                // This runnable is the progress view's completion callback, and the report is
                // assembled only inside it.
                progressView.startProgress(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setVisibility(View.VISIBLE);
                        // Keeps at most the first five timings; subList returns a view over the
                        // original list rather than a new list.
                        if (latencies.size() > 5) {
                            latencies = latencies.subList(0, 5);
                        }
                        reportBuilder.append("ipAddress : ").append(ipAddress).append("\n");
                        // Timings print through List.toString, for example [120, 98, 143, 110,
                        // 105].
                        reportBuilder.append("popularList:").append(latencies.toString()).append("\n");
                        try {
                            // Hosts whose ping has not finished are missing. Entries are appended
                            // with no separator between them. Ping tasks are held off while this
                            // loop iterates.
                            synchronized (pingResults) {
                                Set<String> set = pingResults.keySet();
                                for (String key : set) {
                                    reportBuilder.append(key).append(" : ").append(pingResults.get(key));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        resultView.setText(reportBuilder.toString());
                        runOrCopyButton.setText(getString(R.string.str_copy_results));
                        // The analytics event is sent after the text is shown, using the ping
                        // results as they stand at this moment.
                        reportFinished();
                    }
                });

            } else {
                copyResult();
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_network_test;
    }


}
