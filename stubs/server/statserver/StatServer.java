// Stand-in for the game's stats server, which can't be had here; not part of the app. It serves
// the two calls the game makes on a loopback port:
//   jsservice.php?d=DEVICE&l=LEVEL&s=SCORE  records a won level's score with today's date;
//   jsq.php?y=YEAR&m=MONTH&d=DAY            answers [{"level","reach","top"}, ...] for each level
//                                           reported on or after that date (month 1-12), reach
//                                           being the number of different devices, top the best score.
// Run on its own: java stubs/server/statserver/StatServer.java [port]   (default 8080)
package statserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StatServer {
	private static class Report {
		final String device;
		final int level;
		final int score;
		final LocalDate date;

		Report(String device, int level, int score, LocalDate date) {
			this.device = device;
			this.level = level;
			this.score = score;
			this.date = date;
		}
	}

	private final HttpServer _server;
	private final List<Report> _reports = new ArrayList<Report>();

	/** Listens on 127.0.0.1:port; port 0 takes a free one. */
	public StatServer(int port) throws IOException {
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		_server.createContext("/jsservice.php", this::report);
		_server.createContext("/jsq.php", this::query);
		_server.start();
	}

	/** The base address the game's Config.STATS_SERVER takes, with a trailing slash. */
	public String url() {
		return "http://127.0.0.1:" + _server.getAddress().getPort() + "/";
	}

	public void stop() {
		_server.stop(0);
	}

	private void report(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		try {
			Report r = new Report(q.get("d"), Integer.parseInt(q.get("l")), Integer.parseInt(q.get("s")), LocalDate.now());
			synchronized (_reports) {
				_reports.add(r);
			}
			answer(ex, 200, "ok");
		} catch (RuntimeException e) {
			answer(ex, 400, "bad report");
		}
	}

	private void query(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex);
		LocalDate since;
		try {
			since = LocalDate.of(Integer.parseInt(q.get("y")), Integer.parseInt(q.get("m")), Integer.parseInt(q.get("d")));
		} catch (RuntimeException e) {
			answer(ex, 400, "bad date");
			return;
		}
		Map<Integer, Set<String>> devices = new TreeMap<Integer, Set<String>>();
		Map<Integer, Integer> tops = new HashMap<Integer, Integer>();
		synchronized (_reports) {
			for (Report r : _reports) {
				if (r.date.isBefore(since)) {
					continue;
				}
				devices.computeIfAbsent(r.level, k -> new HashSet<String>()).add(r.device);
				tops.merge(r.level, r.score, Math::max);
			}
		}
		StringBuilder json = new StringBuilder("[");
		for (Map.Entry<Integer, Set<String>> e : devices.entrySet()) {
			if (json.length() > 1) {
				json.append(',');
			}
			json.append("{\"level\":").append(e.getKey()).append(",\"reach\":").append(e.getValue().size())
					.append(",\"top\":").append(tops.get(e.getKey())).append('}');
		}
		answer(ex, 200, json.append(']').toString());
	}

	private static Map<String, String> params(HttpExchange ex) {
		Map<String, String> ret = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query == null) {
			return ret;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				ret.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return ret;
	}

	private static void answer(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", code == 200 && body.startsWith("[") ? "application/json" : "text/plain");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		StatServer s = new StatServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stats stand-in serving at " + s.url());
	}
}
