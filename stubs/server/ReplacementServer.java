/* Stand-in for the app's own backend (rest.api.example/app/v1/) and for Qiniu's upload host, which
 * can't be had: a small working replacement on this machine with its state in memory. It speaks the
 * app's protocol: JsonPoster's multipart POST (or a urlencoded form) to /app/v1/<path>, the login
 * headers uin and token, and the reply {errCode, msg, data} with 0 for success. With no SMS gateway
 * the verification codes are printed to System.out. Files posted to /upload (as the Qiniu stand-in
 * com.qiniu.io.IO sends them) are served back by GET at /files/<key>.
 * Point the app at it with -Dniuren.server.url=<getBaseUrl()> and -Dniuren.upload.url=<getUploadUrl()>;
 * it also serves the user agreement page (-Dniuren.agreement.url=<getAgreementUrl()>).
 * Later issues add their endpoints in addEndpoints(). */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ReplacementServer {
	/** Path part of SimUtils' production base URL. */
	public static final String API_PREFIX = "/app/v1/";
	public static final String UPLOAD_PATH = "/upload";
	public static final String FILES_PREFIX = "/files/";
	/** The user agreement page that AgreementActivity shows. */
	public static final String AGREEMENT_PATH = "/about-agreement.html";

	public static final int OK = 0;
	/** No or wrong uin/token headers. ApiResult takes no code from the reply for this, so one is chosen here. */
	public static final int LOGIN_REQUIRED = 111;
	public static final int BAD_PARAM = 1001;
	public static final int WRONG_CODE = 1002;
	public static final int ALREADY_REGISTERED = 1003;
	public static final int NOT_REGISTERED = 1004;
	public static final int UNKNOWN_API = 1005;

	/** Length of the code: VerifyCodePage has four code boxes. */
	static final int CODE_LENGTH = 4;

	/** One endpoint: gets the request (its user set when it needs login) and returns the reply's data. */
	public interface Endpoint {
		JSONObject handle(Request request) throws JSONException;
	}

	/** A refusal: the reply carries this errCode and msg. */
	public static class ApiException extends RuntimeException {
		final int errCode;

		public ApiException(int errCode, String msg) {
			super(msg);
			this.errCode = errCode;
		}
	}

	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		/** The logged-in user, for endpoints that need login. */
		public Account user;

		public String param(String name) {
			return params.get(name);
		}

		public String required(String name) {
			String value = params.get(name);
			if (value == null || value.length() == 0) {
				throw new ApiException(BAD_PARAM, "missing parameter " + name);
			}
			return value;
		}

		public long longParam(String name, long fallback) {
			String value = params.get(name);
			try {
				return value == null || value.length() == 0 ? fallback : Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				throw new ApiException(BAD_PARAM, "bad number in " + name);
			}
		}
	}

	/** One user's server-side state. */
	public static class Account {
		public final long uin;
		public final String mobile;
		public String token;
		// basicInfo
		public String nickname = "";
		public String picUrl = "";
		public int sex;
		public int provCode;
		public int cityCode;
		public long contactPrice;
		public long lineupPrice;
		public String birthday = "";
		public String sign = "";
		// settings: 1 = off; searchable and lineup-searchable on, works visible to industry,
		// company and friends (2|4|8), new messages with sound and vibration (2|4)
		public int canSearch = 2;
		public int canLineupSearch = 2;
		public int canArticleSearch = 14;
		public int newMsgAlert = 6;
		// careerInfo; certType is the proType of updateProInfo (1 student, 2 work, 3 freelance), 0 none
		public int certType;
		public long categoryId;
		public String categoryName = "";
		public long companyId;
		public String company = "";
		public int workage;
		public String title = "";
		public long schoolId;
		public String school = "";
		public String func = "";
		// levelInfo; energy in hundredths (100 = a full bar)
		public int level = 1;
		public long experience;
		public long nextLevelExp = 100;
		public int energy = 100;
		// updateClientInfo
		public final Map<String, String> clientInfo = new ConcurrentHashMap<String, String>();

		Account(long uin, String mobile) {
			this.uin = uin;
			this.mobile = mobile;
		}
	}

	/** An upload allowed by a token handed out earlier. */
	static class UploadGrant {
		final String key;
		final Account owner;
		final boolean headPic;

		UploadGrant(String key, Account owner, boolean headPic) {
			this.key = key;
			this.owner = owner;
			this.headPic = headPic;
		}
	}

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Boolean> needsLogin = new HashMap<String, Boolean>();

	// state; every request runs under the server's lock
	/** Uins are never reused in one JVM: the Ledger and other stores keyed by uin are shared by all servers.
	 * 10000 is the platform (WalletEndpoints.SYSTEM_UIN). */
	private static final AtomicLong nextUin = new AtomicLong(10001);
	long nextFile = 1;
	private final Map<String, Account> byMobile = new HashMap<String, Account>();
	final Map<Long, Account> byUin = new HashMap<Long, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, UploadGrant> grants = new HashMap<String, UploadGrant>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Messages waiting for each receiver uin, oldest first, as syncMessage sends them. */
	final Map<Long, List<JSONObject>> inbox = new HashMap<Long, List<JSONObject>>();

	/** Binds 127.0.0.1:port (0 = any free port); start() begins serving. */
	public ReplacementServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		addEndpoints();
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The value for the system property niuren.server.url. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + API_PREFIX;
	}

	/** The value for the system property niuren.upload.url. */
	public String getUploadUrl() {
		return "http://127.0.0.1:" + getPort() + UPLOAD_PATH;
	}

	/** The value for the system property niuren.agreement.url. */
	public String getAgreementUrl() {
		return "http://127.0.0.1:" + getPort() + AGREEMENT_PATH;
	}

	String fileUrl(String key) {
		return "http://127.0.0.1:" + getPort() + FILES_PREFIX + key;
	}

	/** The code last sent to this mobile and not used yet, or null. */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** Serves content at the returned URL, as an upload would. */
	synchronized String putFile(String key, byte[] content) {
		files.put(key, content);
		return fileUrl(key);
	}

	/** What getMyAllInfo answers for this mobile's user, or null when it is not registered. */
	public synchronized JSONObject myAllInfo(String mobile) throws JSONException {
		Account user = byMobile.get(mobile);
		return user == null ? null : allInfo(user);
	}

	protected void endpoint(String path, boolean login, Endpoint handler) {
		endpoints.put(path, handler);
		needsLogin.put(path, login);
	}

	private void addEndpoints() {
		endpoint("user/getCode", false, req -> {
			String mobile = mobile(req);
			String code = String.format("%0" + CODE_LENGTH + "d", random.nextInt((int) Math.pow(10, CODE_LENGTH)));
			codes.put(mobile, code);
			System.out.println("SMS code for " + mobile + ": " + code);
			return new JSONObject().put("mobile", mobile).put("isRegistered", byMobile.containsKey(mobile));
		});
		endpoint("user/register", false, req -> {
			String mobile = mobile(req);
			if (byMobile.containsKey(mobile)) {
				throw new ApiException(ALREADY_REGISTERED, "mobile already registered");
			}
			checkCode(mobile, req.param("code"));
			Account user = new Account(nextUin.getAndIncrement(), mobile);
			byMobile.put(mobile, user);
			byUin.put(user.uin, user);
			return loggedIn(user);
		});
		endpoint("user/login", false, req -> {
			String mobile = mobile(req);
			Account user = byMobile.get(mobile);
			if (user == null) {
				throw new ApiException(NOT_REGISTERED, "mobile not registered");
			}
			checkCode(mobile, req.param("code"));
			return loggedIn(user);
		});
		endpoint("user/info/getUploadHeadPicToken", true, req -> {
			String key = "head_" + req.user.uin + "_" + (nextFile++) + ".jpg";
			String token = UUID.randomUUID().toString().replace("-", "");
			grants.put(token, new UploadGrant(key, req.user, true));
			return new JSONObject().put("picUrls", new JSONArray().put(fileUrl(key)))
					.put("uploadTokens", new JSONArray().put(token)).put("keys", new JSONArray().put(key));
		});
		endpoint("user/info/updateUserBasicInfo", true, req -> {
			Account user = req.user;
			if (req.longParam("sex", 1) < 1 || req.longParam("sex", 1) > 2
					|| !(req.param("birthday") == null || req.param("birthday").matches("\\d{4}-\\d{2}-\\d{2}"))) {
				throw new ApiException(BAD_PARAM, "sex is 1 or 2, birthday yyyy-MM-dd");
			}
			if (req.param("nickname") != null) {
				user.nickname = req.param("nickname");
			}
			user.sex = (int) req.longParam("sex", user.sex);
			user.cityCode = (int) req.longParam("city", user.cityCode);
			// city codes are the national ones: the province's is the city's with its last four digits 0
			user.provCode = user.cityCode / 10000 * 10000;
			if (req.param("birthday") != null) {
				user.birthday = req.param("birthday");
			}
			return new JSONObject();
		});
		endpoint("user/info/updateProInfo", true, req -> {
			Account user = req.user;
			int proType = (int) req.longParam("proType", 0);
			if (proType < 1 || proType > 3) {
				throw new ApiException(BAD_PARAM, "proType must be 1, 2 or 3");
			}
			user.certType = proType;
			user.categoryId = req.longParam("categoryId", user.categoryId);
			if (req.param("categoryName") != null) {
				user.categoryName = req.param("categoryName");
			}
			if (proType == 1) {
				user.school = req.required("schoolName");
			} else if (proType == 2) {
				user.company = req.required("companyName");
				user.workage = (int) req.longParam("workage", user.workage);
				user.title = req.param("title") == null ? "" : req.param("title");
			} else {
				user.func = req.required("func");
			}
			return new JSONObject();
		});
		endpoint("user/info/getMyAllInfo", true, req -> allInfo(req.user));
		endpoint("message/syncMessage", true, req -> {
			List<JSONObject> waiting = inbox(req.user.uin);
			int step = (int) req.longParam("step", 0);
			int count = step > 0 ? Math.min(step, waiting.size()) : waiting.size();
			JSONArray messages = new JSONArray();
			for (int i = 0; i < count; i++) {
				messages.put(waiting.get(i));
			}
			return new JSONObject().put("messages", messages);
		});
		endpoint("user/updateClientInfo", true, req -> {
			req.user.clientInfo.putAll(req.params);
			return new JSONObject();
		});
		WalletEndpoints.register(this);
		ShareEndpoints.register(this);
		FindEndpoints.register(this);
		MyEndpoints.register(this);
		HomeEndpoints.register(this);
	}

	/** For the endpoint files and tests: the user with this uin, or null. */
	public synchronized Account account(long uin) {
		return byUin.get(uin);
	}

	Account accountByMobile(String mobile) {
		return byMobile.get(mobile);
	}

	java.util.Collection<Account> accounts() {
		return byUin.values();
	}

	/** Hands out an upload token for one file named after prefix; returns {url, token, key}. */
	String[] grantUpload(String prefix, Account owner) {
		String key = prefix + "_" + owner.uin + "_" + (nextFile++) + ".jpg";
		String token = UUID.randomUUID().toString().replace("-", "");
		grants.put(token, new UploadGrant(key, owner, false));
		return new String[] { fileUrl(key), token, key };
	}

	List<JSONObject> inbox(long uin) {
		List<JSONObject> list = inbox.get(uin);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			inbox.put(uin, list);
		}
		return list;
	}

	private static String mobile(Request req) {
		String mobile = req.param("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new ApiException(BAD_PARAM, "mobile must be 11 digits starting with 1");
		}
		return mobile;
	}

	/** A code is good once: the right one is used up, a wrong one is refused. */
	private void checkCode(String mobile, String code) {
		String expected = codes.get(mobile);
		if (expected == null || !expected.equals(code)) {
			throw new ApiException(WRONG_CODE, "wrong verification code");
		}
		codes.remove(mobile);
	}

	private JSONObject loggedIn(Account user) throws JSONException {
		user.token = UUID.randomUUID().toString().replace("-", "");
		return new JSONObject().put("uin", user.uin).put("token", user.token).put("mobile", user.mobile);
	}

	private static JSONObject allInfo(Account u) throws JSONException {
		JSONObject data = new JSONObject();
		data.put("isSetPwd", Ledger.hasPassword(u.uin));
		data.put("basicInfo", new JSONObject().put("mobile", u.mobile).put("nickname", u.nickname)
				.put("picUrl", u.picUrl).put("sex", u.sex).put("provCode", u.provCode).put("cityCode", u.cityCode)
				.put("contactPrice", u.contactPrice).put("lineupPrice", u.lineupPrice)
				.put("birthday", u.birthday).put("sign", u.sign));
		data.put("settings", new JSONObject().put("canSearch", u.canSearch).put("canLineupSearch", u.canLineupSearch)
				.put("canArticleSearch", u.canArticleSearch).put("newMsgAlert", u.newMsgAlert));
		data.put("careerInfo", new JSONObject().put("certType", u.certType).put("categoryId", u.categoryId)
				.put("categoryName", u.categoryName).put("companyId", u.companyId).put("company", u.company)
				.put("workage", u.workage).put("title", u.title).put("schoolId", u.schoolId)
				.put("school", u.school).put("func", u.func));
		data.put("accountInfo", new JSONObject().put("account", Ledger.balance(u.uin) + WalletEndpoints.frozen(u.uin))
				.put("freeze", WalletEndpoints.frozen(u.uin)));
		data.put("levelInfo", new JSONObject().put("level", u.level).put("experience", u.experience)
				.put("nextLevelExp", u.nextLevelExp).put("rate", (double) u.experience / u.nextLevelExp)
				.put("energy", u.energy));
		return data;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith(FILES_PREFIX) && "GET".equals(exchange.getRequestMethod())) {
				byte[] file;
				synchronized (this) {
					file = files.get(path.substring(FILES_PREFIX.length()));
				}
				if (file == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
				}
				return;
			}
			if (path.equals(AGREEMENT_PATH)) {
				send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h3>牛人用户协议</h3>"
						+ "<p>使用本服务即表示同意遵守本协议。</p></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Request req = parse(exchange);
			if (path.equals(UPLOAD_PATH)) {
				upload(exchange, req);
				return;
			}
			JSONObject reply;
			synchronized (this) {
				reply = call(path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : path, exchange, req);
			}
			send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject call(String name, HttpExchange exchange, Request req) throws JSONException {
		JSONObject reply = new JSONObject();
		try {
			Endpoint endpoint = endpoints.get(name);
			if (endpoint == null) {
				System.out.println("ReplacementServer: no endpoint " + name);
				throw new ApiException(UNKNOWN_API, "unknown api " + name);
			}
			if (needsLogin.get(name)) {
				Account user = null;
				try {
					user = byUin.get(Long.parseLong(exchange.getRequestHeaders().getFirst("uin")));
				} catch (NumberFormatException e) {
					// no or bad uin header: not logged in
				}
				if (user == null || user.token == null
						|| !user.token.equals(exchange.getRequestHeaders().getFirst("token"))) {
					throw new ApiException(LOGIN_REQUIRED, "login required");
				}
				req.user = user;
			}
			JSONObject data = endpoint.handle(req);
			reply.put("errCode", OK).put("msg", "ok").put("data", data == null ? new JSONObject() : data);
		} catch (ApiException e) {
			reply.put("errCode", e.errCode).put("msg", e.getMessage());
		}
		return reply;
	}

	/** The Qiniu stand-in's upload: fields token, key, file; answers {key, hash, url}. */
	private void upload(HttpExchange exchange, Request req) throws IOException, JSONException {
		JSONObject reply;
		int status = 200;
		synchronized (this) {
			UploadGrant grant = grants.get(req.param("token"));
			byte[] file = req.files.get("file");
			String key = req.param("key");
			if (grant == null || file == null || (key != null && !key.equals(grant.key))) {
				status = 401;
				reply = new JSONObject().put("error", grant == null ? "bad token" : file == null ? "no file" : "key mismatch");
			} else {
				grants.remove(req.param("token"));
				files.put(grant.key, file);
				if (grant.headPic) {
					grant.owner.picUrl = fileUrl(grant.key);
				}
				// The hash is the hex MD5 of the file, unlike Qiniu's upload host, whose hash is
				// its own etag of the content, so the two values never match for the same file.
				reply = new JSONObject().put("key", grant.key).put("hash", md5(file)).put("url", fileUrl(grant.key));
			}
		}
		send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the form fields. A body that starts with "--" is multipart whatever its Content-Type
	 * says (JsonPoster can lose that header); its boundary is the first line.
	 */
	static Request parse(HttpExchange exchange) throws IOException {
		Request req = new Request();
		byte[] body = exchange.getRequestBody().readAllBytes();
		// ISO-8859-1 keeps one char per byte, so indexes into text are indexes into body
		String text = new String(body, StandardCharsets.ISO_8859_1);
		if (text.startsWith("--")) {
			int lineEnd = text.indexOf("\r\n");
			String delimiter = "\r\n" + (lineEnd < 0 ? text : text.substring(0, lineEnd));
			int pos = lineEnd;
			while (pos >= 0 && text.startsWith("\r\n", pos)) {
				int headEnd = text.indexOf("\r\n\r\n", pos + 2);
				int next = text.indexOf(delimiter, headEnd < 0 ? pos : headEnd + 4);
				if (headEnd < 0 || next < 0) {
					break;
				}
				String head = text.substring(pos + 2, headEnd);
				String name = attribute(head, "name");
				if (name != null) {
					byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
					if (attribute(head, "filename") != null) {
						req.files.put(name, content);
					} else {
						req.params.put(name, new String(content, StandardCharsets.UTF_8));
					}
				}
				pos = next + delimiter.length();
			}
		} else if (text.length() > 0) {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return req;
	}

	private static String attribute(String head, String name) {
		int at = head.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = head.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 3;
		int end = head.indexOf('"', start);
		return end < 0 ? null : head.substring(start, end);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** java server.ReplacementServer [port]; the port defaults to 8090, the Qiniu stand-in's default. */
	public static void main(String[] args) throws IOException {
		ReplacementServer server = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		server.start();
		System.out.println("ReplacementServer running: -Dniuren.server.url=" + server.getBaseUrl()
				+ " -Dniuren.upload.url=" + server.getUploadUrl() + " -Dniuren.agreement.url=" + server.getAgreementUrl());
	}
}
