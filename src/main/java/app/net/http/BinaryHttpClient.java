/*
 * Posts a byte array to a URL and returns the response body as text. The caller's headers are
 * applied first and Content-Type is then set to binary/octet-stream, so that value replaces any
 * Content-Type the caller passed. A status of 200 yields the body lines joined together, while any
 * other status or any exception yields null.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class BinaryHttpClient {

	/**
	 * 发送二进制数据
	 *
	 * @param destUrl
	 * 请求地址
	 * @param header
	 * 请求头
	 * @param data
	 * 待发送的二进制数据
	 * @return 返回Http报文数据
	 */
	public static String postBytes(String destUrl, Map<String,String> header, byte[] data) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		// Starting from an empty string means a 200 reply with no body returns "" rather than
		// null.
		String rlt = "";
		BufferedReader br = null;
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

			// 设置数据类型
			conn.setRequestProperty("Content-Type", "binary/octet-stream");

			// 获取连接对象的输出流
			out = conn.getOutputStream();
			// 发送数据
			out.write(data);// 参数用字节表示
			out.flush();
			out.close();
			// Reading the status sends the request, so the body must be written before this call.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line;
				while ((line = br.readLine()) != null) {
					// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
					rlt += line;
				}
			} else {
				System.out.println("Http 请求失败，状态码：" + conn.getResponseCode());
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			// The finally block also runs on the null-return paths, so the reader is closed and
			// the connection dropped in every case.
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return rlt;
	}
}
