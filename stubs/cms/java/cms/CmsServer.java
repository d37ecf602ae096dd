// Stand-in for the conference CMS: a small HTTP server on localhost serving the release index, the three
// databases (built at start with Debian's sqlite3 from src/main/sql/<name>.sql plus stubs/cms/data/<name>.sql),
// placeholder images and documents, and the app's POST endpoints, whose requests it records.
// Paths are relative to the project root (run from there). Port: system property cms.port, default 8765.
package cms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CmsServer {

	/** The release the index announces (its first &lt;integer&gt;). */
	public static volatile int release = 1;
	/** When true, /db/* answers 500, so the app's database download fails. */
	public static volatile boolean failDownloads = false;

	private static final List<String> DATABASES = Arrays.asList("MHL_Content.sqlite", "content.sqlite",
			"conferenceInfo.sqlite");
	private static final List<String> POST_PATHS = Arrays.asList("/register", "/feedback", "/vote", "/notes",
			"/reward", "/postcard", "/chatRegister", "/question");
	private static final File PLACEHOLDER = new File("stubs/cms/files/placeholder.png");
	private static final File SAMPLE_PDF = new File("stubs/cms/files/sample.pdf");

	private static final List<String> postPaths = new ArrayList<String>();
	private static final List<Map<String, String>> postFields = new ArrayList<Map<String, String>>();

	private static HttpServer server;
	private static ExecutorService executor;
	private static File dbDir;

	public static void setRelease(int newRelease) {
		release = newRelease;
	}

	public static void setFailDownloads(boolean fail) {
		failDownloads = fail;
	}

	/** Builds the databases and starts listening with no posts recorded; does nothing if already started. */
	public static synchronized void start() throws IOException, InterruptedException {
		if (server != null) {
			return;
		}
		clearPosts();
		dbDir = Files.createTempDirectory("cms-db").toFile();
		try {
			for (String name : DATABASES) {
				buildDatabase(name, dbDir);
			}
		} catch (IOException e) {
			deleteDatabases();
			throw e;
		}
		int port = Integer.getInteger("cms.port", 8765);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", CmsServer::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	/** Stops the server, frees the port and deletes the built databases. */
	public static synchronized void stop() {
		if (server == null) {
			return;
		}
		server.stop(0);
		executor.shutdownNow();
		server = null;
		deleteDatabases();
	}

	private static void deleteDatabases() {
		for (File f : dbDir.listFiles()) {
			f.delete();
		}
		dbDir.delete();
	}

	/** The form fields of each POST recorded on that path (e.g. "/vote"), oldest first. */
	public static synchronized List<Map<String, String>> posts(String path) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (int i = 0; i < postPaths.size(); i++) {
			if (postPaths.get(i).equals(path)) {
				result.add(postFields.get(i));
			}
		}
		return result;
	}

	public static synchronized void clearPosts() {
		postPaths.clear();
		postFields.clear();
	}

	private static synchronized void record(String path, Map<String, String> fields) {
		postPaths.add(path);
		postFields.add(fields);
	}

	// The schema (required for the database to be served) and the sample data, run through sqlite3.
	public static void buildDatabase(String name, File dir) throws IOException, InterruptedException {
		String base = name.substring(0, name.length() - ".sqlite".length());
		File schema = new File("src/main/sql/" + base + ".sql");
		File data = new File("stubs/cms/data/" + base + ".sql");
		if (!schema.exists()) {
			System.err.println("CmsServer: no " + schema + "; /db/" + name + " not served");
			return;
		}
		File db = new File(dir, name);
		List<String> command = new ArrayList<String>(Arrays.asList("sqlite3", "-bail", db.getPath(),
				".read '" + schema.getAbsolutePath() + "'"));
		if (data.exists()) {
			command.add(".read '" + data.getAbsolutePath() + "'");
		}
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		p.getOutputStream().close();
		String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException("sqlite3 failed on " + name + ": " + output);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (path.equals("/index.xml") && (method.equals("GET") || method.equals("POST"))) {
				String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<dict>\n"
						+ "\t<key>release</key>\n\t<integer>" + release + "</integer>\n</dict>\n</plist>\n";
				send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/db/") && method.equals("GET")) {
				File db = new File(dbDir, path.substring("/db/".length()));
				if (!DATABASES.contains(db.getName()) || !db.exists()) {
					send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				} else if (failDownloads) {
					send(ex, 500, "text/plain", "Download failed".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/octet-stream", Files.readAllBytes(db.toPath()));
				}
			} else if (path.startsWith("/images/") && path.length() > "/images/".length() && method.equals("GET")) {
				send(ex, 200, "image/png", Files.readAllBytes(PLACEHOLDER.toPath()));
			} else if (path.startsWith("/docs/") && path.length() > "/docs/".length() && method.equals("GET")) {
				send(ex, 200, "application/pdf", Files.readAllBytes(SAMPLE_PDF.toPath()));
			} else if (POST_PATHS.contains(path) && method.equals("POST")) {
				record(path, formFields(ex));
				send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	// application/x-www-form-urlencoded body; charset from Content-Type, else ISO-8859-1 (HttpClient's default).
	private static Map<String, String> formFields(HttpExchange ex) throws IOException {
		Charset charset = StandardCharsets.ISO_8859_1;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("charset=")) {
			charset = Charset.forName(type.substring(type.indexOf("charset=") + 8).split(";")[0].trim());
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(body);
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : body.toString(charset).split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
		}
		return fields;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Manual run from the project root: mvn test-compile, then java -cp target/test-classes cms.CmsServer [release]. */
	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			release = Integer.parseInt(args[0]);
		}
		start();
		System.out.println("CMS stand-in on http://localhost:" + Integer.getInteger("cms.port", 8765) + "/ (release "
				+ release + "); Ctrl-C stops it");
		Runtime.getRuntime().addShutdownHook(new Thread(CmsServer::stop));
	}
}
