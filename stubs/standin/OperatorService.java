/*
 * Serves the app's form-encoded commands on a local HttpServer bound to a free port, so start()
 * must run before url(), and stop() ends the server. Each exchange goes through handle, which
 * reads and parses the body and passes the map to answer; answer's results are encoded by form().
 * answer is synchronized because the login, uuid and secondary-number maps it changes are plain
 * HashMaps shared across requests.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the operator's service behind the preference preference_wct_url (and the second
 * address, preference_wct_url2). The real service commands a telephone network; this one only
 * answers the app's requests on 127.0.0.1, from what they carry and from what it has learnt
 * (logins, uuids, secondary numbers), kept in memory. It places no calls and receives no SMS.
 *
 * Wire format: a POST whose body is form-encoded (k=v&k=v, UTF-8) with "cmd"; the answer is
 * form-encoded too, except "version", answered as "force;versionCode". GET /package serves the
 * update package.
 */
public class OperatorService {

	/** the version the service offers: force level and version code */
	public volatile int force = 2;
	public volatile int versionCode = 1;
	public volatile String versionName = "1.1";
	public volatile String description = "1.1版本：修复已知问题。";
	public volatile byte[] packageBytes = "not a package".getBytes(StandardCharsets.UTF_8);
	/** phones the service knows but that never registered */
	public final Set<String> unregistered = Collections.synchronizedSet(new HashSet<String>());
	/** what the service received: calls and suggestions, each as its decoded form */
	public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final Map<String, String> loggedIn = new HashMap<>(); // phone -> access number
	private final Map<String, String> uuids = new HashMap<>(); // phone -> uuid
	private final Map<String, String> vids = new HashMap<>(); // phone -> secondary number
	private int nextVid = 1;
	private HttpServer server;

	public OperatorService start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** the address the app's preference points at */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Mbb/MsgIo/MsgLogic";
	}

	private void handle(HttpExchange ex) {
		try {
			byte[] out;
			if (ex.getRequestURI().getPath().endsWith("/package")) {
				out = packageBytes;
			} else {
				out = answer(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)))
						.getBytes(StandardCharsets.UTF_8);
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	synchronized String answer(Map<String, String> req) {
		String phone = req.getOrDefault("phone", "");
		switch (req.getOrDefault("cmd", "")) {
		case "version":
			return force + ";" + versionCode;
		case "update":
			return form("status", "1", "versionName", versionName, "desc", description, "url",
					url().replace("/Mbb/MsgIo/MsgLogic", "/package"));
		case "login":
			if (!phone.matches("1\\d{10}")) {
				return form("status", "0", "message", "号码" + phone + "不是有效的手机号码！");
			}
			// the area follows the number's segment: telecom segments belong to the first area
			boolean first = phone.matches("1(33|53|73|77|80|81|89|99)\\d{8}");
			String access = first ? "1259023" : "1259093";
			loggedIn.put(phone, access);
			uuids.remove(phone);
			return form("status", "1", "message", "", "accessNo", access, "callIn", access + "1", "msgOut", access + "2",
					"msgIn", access + "3", "vidOut", access + "4", "vidIn", access + "5", "areaName", first ? "重庆" : "甘肃",
					"areaCode", first ? "COQ_T" : "GAS_T");
		case "validate": {
			String uuid = req.getOrDefault("uuid", "");
			if (!loggedIn.containsKey(phone) || uuid.isEmpty()) {
				return form("status", "0", "message", "");
			}
			if (unregistered.contains(phone)) {
				return form("status", "1", "userType", "0", "telno", phone);
			}
			if (uuids.containsKey(phone) && !uuids.get(phone).equals(uuid)) {
				return form("status", "0", "message", "验证码不符！");
			}
			uuids.put(phone, uuid);
			if (!vids.containsKey(phone)) {
				vids.put(phone, newVid());
			}
			return form("status", "1", "telno", phone, "userType", "1", "vid", vids.get(phone), "regTime",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
		case "getvid": {
			String telno = req.getOrDefault("telno", "");
			if (!req.getOrDefault("uuid", "").equals(uuids.get(telno))) {
				return form("state", "0", "message", "号码未验证！");
			}
			vids.put(telno, newVid());
			return form("state", "1", "message", vids.get(telno));
		}
		case "call":
			calls.add(req);
			if (!uuids.containsValue(req.getOrDefault("userId", ""))) {
				return form("status", "0", "message", "用户未验证，呼叫被拒绝！");
			}
			if (req.getOrDefault("clientNo", "").isEmpty()) {
				return form("status", "0", "message", "被叫号码为空！");
			}
			return form("status", "1", "message", "呼叫已受理");
		case "suggest":
			if (req.getOrDefault("content", "").trim().isEmpty()) {
				return form("status", "0", "message", "意见内容为空！");
			}
			suggestions.add(req);
			return form("status", "1");
		default:
			return form("status", "0", "message", "未知请求");
		}
	}

	private String newVid() {
		return String.format("1700000%04d", nextVid++);
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	static Map<String, String> parse(String body) throws Exception {
		Map<String, String> map = new HashMap<>();
		for (String pair : body.trim().split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return map;
	}

	static String form(String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			sb.append(i > 0 ? "&" : "").append(kv[i]).append('=')
					.append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
