/*
 * Sends form-encoded POST bodies to the server and converts between key-value pairs and the
 * k=v&k=v text that both sides use. request never throws: any failure, including a non-200 status,
 * gives "", so callers test for zero length. encode and parse are the pair that the request
 * encoders and response parsers rely on.
 */
package cq.Cysaren.Dual.data.net.protocol;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 与服务的HTTP通信。请求和应答都是表单编码的键值对（k=v&k=v，UTF-8）
 */
public class HttpClient {

	/**
	 * POST请求
	 *
	 * @return 应答内容，失败时为空串
	 */
	public static String request(String url, String body) {
		// Uses a default of 30000 ms, applied to both connecting and reading.
		return request(url, body, 30000);
	}

	public static String request(String url, String body, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is handled like a network failure, and its body is not
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			// Reads in 1024-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			// The whole reply is buffered and decoded as UTF-8 in one step, so a multi-byte
			// character split across two chunks still decodes intact.
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, including the early returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 键值对编码为k=v&k=v
	 */
	public static String encode(String... keyValues) {
		StringBuilder sb = new StringBuilder();
		try {
			// Walks the arguments in pairs, so an odd trailing key is dropped: encode("a","1","b")
			// gives "a=1". A null value becomes empty, so encode("k", null) gives "k=". Only
			// values are URL-encoded; keys are appended as they are.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
				sb.append(i > 0 ? "&" : "").append(keyValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 解析k=v&k=v，缺少的键取值为空串
	 */
	public static HashMap<String, String> parse(String text) {
		// get is overridden so that a missing key returns "" instead of null. This lets parsers
		// call equals or length on any field without a null check. containsKey still reports a key
		// as absent.
		HashMap<String, String> map = new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				String value = super.get(key);
				return value == null ? "" : value;
			}
		};
		try {
			// A null text throws inside the try, is caught, and yields an empty map.
			for (String pair : text.trim().split("&")) {
				int i = pair.indexOf('=');
				// Pairs without '=' or with an empty key are ignored. Only the first '=' splits a
				// pair, so "a=b=c" maps a to "b=c". A decoding error stops the loop and keeps the
				// pairs read so far.
				if (i > 0) {
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
