package stub;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;

/**
 * Stand-in for every server the app calls (the radio API, both platforms' album search, the ad
 * and app-URL server, the file hosts), reached through the JVM's http.proxyHost/http.proxyPort.
 * It answers by path, computing each answer from the request and its own data.
 */
public class StubServer implements HttpHandler {
	static final String[] ALBUMS = { "Morning news", "Music hits", "Evening news", "Bedtime story", "Classic music" };
	final Map<String, String> query = new HashMap<>();

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new StubServer());
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	int number(String... names) {
		return Integer.parseInt(query.get(names[query.containsKey(names[0]) ? 0 : 1]));
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), body = "";
		query.clear();
		for (String pair : ("" + exchange.getRequestURI().getRawQuery()).split("&"))
			query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		if (path.equals("/radio/info")) {
			body = "{\"type\":" + (number("id") % 7 == 0 ? 0 : 1) + "}";
		} else if (path.equals("/radio/update")) {
			for (int k = number("loaded") + 1; k <= Math.min(3, number("loaded") + number("count")); k++) {
				int id = number("id") * 10 + k;
				body += String.format(",{\"id\":%d,\"name\":\"Radio %d episode %d\",\"url\":\"http://media.radio.example/audio/%d.mp3\"}", id, id / 10, k, id);
			}
			body = "{\"programs\":[" + body.replaceFirst(",", "") + "]}";
		} else if (path.endsWith("search")) {
			int count = number("count", "per_page");
			for (int i = 0, left = count; i < ALBUMS.length; i++) {
				if (ALBUMS[i].toLowerCase().contains(query.get(path.equals("/search") ? "keyword" : "condition")) && left-- > 0)
					body += String.format(",{\"id\":%d,\"title\":\"%s\"}", (path.equals("/search") ? 2000 : 1000) + i, ALBUMS[i]);
			}
			body = count < 1 ? null : "{\"albums\":[" + body.replaceFirst(",", "") + "]}";
		} else if (path.equals("/ad/boot")) {
			body = "{\"err_code\":0,\"image\":\"http://app.example/ad/boot.png\"}";
		} else if (path.equals("/app/url")) {
			body = "{\"errCode\":0,\"appUrl\":\"http://app.example/apps/subfm.apk\"}";
		} else if (path.matches("/ad/.+|/apps/.+|/audio/\\d+[123]\\.mp3")) {
			body = path + new String(new char[4096]);
		} else {
			body = null;
		}
		byte[] bytes = ("" + body).getBytes("UTF-8");
		exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
