package com.garratia.lib.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HttpURLConnection的简单封装：POST到initURL设置的地址，参数作为请求头发送
 */
public class HttpConnectWrapper {
	private static final int TIMEOUT = 20 * 1000;

	/**
	 * initURL is called on the class, and several tasks post at once on their own threads, so
	 * each thread keeps the URL it set.
	 */
	private static final ThreadLocal<String> sURL = new ThreadLocal<String>();

	private volatile HttpURLConnection mConnection;
	private volatile boolean isDisconnected;

	public HttpConnectWrapper(Context context) {
	}

	public static void initURL(String url) {
		sURL.set(url);
	}

	/**
	 * Posts body (may be null) to the URL set by initURL on this thread; the entries of headers
	 * are sent as request headers.
	 */
	public InputStream httpPost(String body, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(sURL.get()).openConnection();
		mConnection = conn;
		if (isDisconnected) {
			conn.disconnect();
			throw new IOException("disconnected");
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		OutputStream os = conn.getOutputStream();
		if (body != null) {
			os.write(body.getBytes("UTF-8"));
		}
		os.close();
		return conn.getInputStream();
	}

	public String getContentEncoding() {
		HttpURLConnection conn = mConnection;
		return conn == null ? null : conn.getContentEncoding();
	}

	public void disconnect() {
		isDisconnected = true;
		HttpURLConnection conn = mConnection;
		if (conn != null) {
			conn.disconnect();
		}
	}
}
