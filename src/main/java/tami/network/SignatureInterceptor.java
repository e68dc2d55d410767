/*
 * Signs each outgoing API request and records its timing and outcome. intercept fills in a default
 * module header and computes an upper-case MD5 sign over the method header, the module, a
 * millisecond timestamp and the body text. It then adds the signing headers and forwards the
 * request. A transport failure is reported as an analytics event and rethrown; a response is
 * timed, read without being consumed, reported to UserBehaviorTracker and logged together with the
 * request.
 */
package tami.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quvideo.xiaoying.common.FileUtils;
import com.quvideo.xiaoying.common.MD5;

import app.analytics.events.UserBehaviorTracker;
import app.user.AppConfig;
import app.util.StackTraceLogger;

import app.base.AppContext;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureInterceptor implements Interceptor {
    public SignatureInterceptor() {
    }

    /**
     * Gives the text that is signed: an empty string for a missing body, the UTF-8 body text
     * otherwise, and a fixed message if writing fails.
     */
    private String bodyToString(final RequestBody request) {

        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    //读取POST请求中的参数
    private String readRequestBody(Request request) throws IOException {
        String string = "not post";
        if ("POST".equals(request.method())) {
            RequestBody body = request.body();

            Map<String, String> map = new HashMap<>();
            // Form bodies become a JSON object of their still-encoded names and values, where a
            // repeated name keeps only its last value; any other POST body is returned as UTF-8
            // text.
            if (body instanceof FormBody) {
                for (int i = 0; i < ((FormBody) body).size(); i++) {
                    map.put(((FormBody) body).encodedName(i), ((FormBody) body).encodedValue(i));
                }
                return new Gson().toJson(map);
            } else {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                return buffer.readUtf8();
            }


        }
        return string;
    }

    private String readResponseBody(ResponseBody responseBody) {
        String result = "";
        BufferedSource source = responseBody.source();
        long contentLength = responseBody.contentLength();
        try {
            // Buffers the whole body and later reads from a clone of the buffer, so the original
            // bytes stay available to whoever reads the response after this interceptor.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = FileUtils.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(FileUtils.UTF8);
                } catch (UnsupportedCharsetException e) {
                    return "";
                }
            }
            if (!isPlainText(buffer)) {
                return "";
            }
            // An unknown length, reported as -1, is still read; only a declared length of zero is
            // skipped.
            if (contentLength != 0) {
                result = buffer.clone().readString(charset);
            }

            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The message is the fixed key names joined with their values, followed by the project name.
     * Example: content "{}", method "getUser", module "m" and timestamp "123" give
     * "content{}methodgetUsermodulemrpcTypedubbotimestamp123" plus the project name, and the MD5
     * hex of that is upper-cased. A missing method header appends the text "null".
     */
    private String buildSign(String method, String module, String timeStamp, String cnt) {

        StringBuffer message = new StringBuffer();
        message.append("content").append(cnt);
        message.append("method").append(method);
        message.append("module").append(module);
        message.append("rpcType").append("dubbo");
        message.append("timestamp").append(timeStamp);
        message.append(AppConfig.getProjectName());

        return MD5.md5(message.toString()).toUpperCase();

    }

    /**
     * Treats the body as text when up to 16 code points from its first 64 bytes contain no control
     * character other than whitespace. An empty body counts as text, and a UTF-8 sequence cut off
     * by the 64-byte prefix counts as binary.
     */
    public static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Reports the request with its response text and body under "requestNetWorkTime", reports it
     * again under a separate event when the response JSON carries a code other than 200, and then
     * writes a readable log entry.
     */
    private void logResult(HashMap headMap, Request request, Response response) {
        //获取返回的result
        String string = readResponseBody(response.body());
        headMap.put("responseResult", string);

        try {
            headMap.put("body", readRequestBody(request));
        } catch (IOException e) {
            e.printStackTrace();
        }
        UserBehaviorTracker.getInstance().trackEventDefault("requestNetWorkTime", headMap);


        JSONObject jsonObject = null;
        try {
            // A response that is not a JSON object throws here and skips the code check; a JSON
            // object without "code" skips it as well.
            jsonObject = new JSONObject(string);
            boolean hasCode = jsonObject.has("code");
            if (hasCode) {
                int code = jsonObject.getInt("code");
                if (code != 200) {
                    UserBehaviorTracker.getInstance().trackEventDefault("Tami_network_error_byself", headMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String tag = "OkHttpResult";
        String resultInfo = null;
        try {
            if (headMap.containsKey("responseResult")) {
                // The response is removed from the map because the log entry prints it on its own
                // result line.
                headMap.remove("responseResult");
            }
            resultInfo = (new StringBuffer())
                    .append("--->  url ---").append(request.url().toString()).append("\n")
                    .append("---> method --- ").append(request.headers().get("method")).append("\n")
                    .append("---> head   --- ").append(new Gson().toJson(headMap)).append("\n")
                    .append("---> body   --- ").append(readRequestBody(request)).append("\n")
                    .append("---> result --- ").append(string).append("  <----").toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        StackTraceLogger.logTagged(tag, resultInfo);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String module = request.headers().get("module");

        Request.Builder builder = request.newBuilder();

        // A missing or empty module header is replaced with a fixed default module, and that same
        // value is both sent and signed.
        if (TextUtils.isEmpty(module)) {
            module = "vivalive-voice-room";
        }
        builder.header("module", module);

        String timeStamp = String.valueOf(System.currentTimeMillis());

        // The timestamp and module signed here are the same values sent in the headers below, so
        // they must stay in step.
        String sign = buildSign(request.headers().get("method"), module, timeStamp, bodyToString(request.body()));

        builder.header("Content-Type", "application/json")
                .header("appVersion", "1")
                .header("rpcType", "dubbo")
                .header("sign", sign)
                .header("appKey", AppConfig.getProjectSlug())
                .header("timestamp", timeStamp)
                .header("packageName", "com.double.daldelor");

        long nanoTime = System.nanoTime();

        Response response = null;
        try {
            response = chain.proceed(builder.build());
        } catch (IOException e) {

            // On a transport failure, the elapsed time and the exception message are reported as a
            // network error event before the exception is rethrown to the caller.
            HashMap<String, String> infoMap = new HashMap<>();
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
            infoMap.put("appId", request.headers().get("appId"));
            infoMap.put("reason", e.getMessage());
            infoMap.put("tookMs", String.valueOf(tookMs));
            UserBehaviorTracker.getInstance().trackEvent(AppContext.getContext(), "Tami_network_error", infoMap);
            throw e;

        }
        if (response == null) {
            return response;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);

        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("appId", request.headers().get("appId"));
        infoMap.put("sign", sign);
        infoMap.put("appKey", AppConfig.getProjectSlug());
        infoMap.put("timestamp", timeStamp);
        infoMap.put("module", module);
        infoMap.put("tookMs", String.valueOf(tookMs));
        infoMap.put("method", request.headers().get("method"));
        infoMap.put("packageName", "com.double.daldelor");
        // Whole seconds by integer division: 2500 ms gives "2".
        infoMap.put("tookMs_s", String.valueOf(tookMs / 1000));
        logResult(infoMap, request, response);
        return response;
    }



}
