/*
 * Posts a text body to a URL and returns the reply either as one string (postText) or as a map
 * tagged by content type (postForMap). Both methods open a connection, apply the caller's headers,
 * write the text and check for status 200. In their finally blocks, release closes the reader and
 * disconnects. postForMap reads audio/mpeg replies as raw bytes through readStream and reads all
 * other replies as joined text lines. Non-200 statuses and exceptions produce null.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * POST方式文本数据请求
 *
 */
public class TextHttpClient {

	/**
	 * 发送文本数据
	 * @param destUrl		请求地址
	 * @param header		请求头
	 * @param textString
	 * 请求内容
	 * @return 返回Http报文数据
	 */
	public static String postText(String destUrl, Map<String,String> header, String textString) {
		String rlt = "";

		HttpURLConnection conn = null;
		BufferedReader reader = null;

		try {
			URL url = new URL(destUrl);
			conn = (HttpURLConnection) url.openConnection();

			// 设置请求头
			for (String key : header.keySet()) {
				conn.setRequestProperty(key, header.get(key));
			}

			// 发送POST请求必须设置为true
			conn.setDoOutput(true);
			conn.setDoInput(true);

			// PrintWriter encodes with the platform default charset, and no Content-Type is set
			// here, so any type comes only from the caller's headers.
			PrintWriter out = new PrintWriter(conn.getOutputStream());
			out.print(textString);
			// PrintWriter buffers internally, so without this flush some of the text could still
			// be unsent when the status is read.
			out.flush();

			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					rlt += line;
				}
			} else {
				System.out.println("Http 请求失败，状态码：" + conn.getResponseCode());
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			release(reader, conn);
		}
		return rlt;
	}

	/**
	 * 发送文本数据
	 * @param destUrl		请求地址
	 * @param header		请求头
	 * @param textString
	 * 请求内容
	 * @return 返回Http报文数据
	 */
	public static Map<String, Object> postForMap(String destUrl, Map<String,String> header, String textString) {
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		// Keys used are "Content-Type" and "body", plus "sid" for audio replies; "body" holds a
		// byte[] for audio and a String otherwise.
		Map<String,Object> result = new HashMap<>();
		try {
			URL url = new URL(destUrl);

			conn = (HttpURLConnection) url.openConnection();
			// 设置请求头
			for (String key : header.keySet()) {
				conn.setRequestProperty(key, header.get(key));
			}

			// 发送POST请求必须设置为true
			conn.setDoOutput(true);
			conn.setDoInput(true);

			PrintWriter out = new PrintWriter(conn.getOutputStream());
			out.print(textString);
			out.flush();

			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {

				String Content_Type = conn.getHeaderField("Content-Type");
				// Only an exact match counts. A missing header gives null, which is never equal,
				// and a value with parameters such as "audio/mpeg; x" also falls to the text
				// branch.
				if ("audio/mpeg".equals(Content_Type)) {
					byte[] body;
					try (InputStream in = conn.getInputStream()) {
						// try-with-resources closes this stream, and reader stays null, so release
						// only disconnects.
						body = readStream(in);
					}
					result.put("Content-Type","audio/mpeg");
					// getHeaderField returns null when the reply has no sid header, so the map can
					// hold a null sid.
					result.put("sid",conn.getHeaderField("sid"));
					result.put("body", body);
					return result;
				} else {
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					String rlt = "";
					while ((line = reader.readLine()) != null) {
						rlt += line;
					}
					// Every non-audio reply is labelled text/plain, whatever its real header says.
					result.put("Content-Type","text/plain");
					result.put("body", rlt);
					return result;
				}
			} else {
				reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
				// Only the first line of the error body is logged.
				System.out.println("Http 请求失败，状态码：" + conn.getResponseCode() + "，错误信息：" + reader.readLine());
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			release(reader, conn);
		}
	}

	/**
	 * Each argument may be null, so this works from whatever point the try block reached. Close
	 * errors are ignored.
	 */
	private static void release(BufferedReader reader, HttpURLConnection conn) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1. The stream is left open, so the caller
	 * must close it.
	 */
	private static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		byte[] data = bout.toByteArray();
		return data;
	}
}
