/*
 * Stand-in for the app's sticker web service (ConstantsUtil.ACTION_URL), which can't be had.
 * It answers POST /PhotoCollege/Images/list.php?action=FetchDirectory with the JSON that
 * model.WebResponse reads, {"Directory":[{"URL","Name","Count","Thumb","Main"}]}, computed from a
 * folder holding one folder a category, each with main/ and thumb/ images named 1.png to N.png,
 * and serves those images under /PhotoCollege/Images/. It listens on the loopback only.
 * Run: main [port, 80] [folder, stubs/stickers], or start(port, folder) from a test.
 */
package stickerservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StickerService {

	private static final String BASE = "/PhotoCollege/Images/";

	private final HttpServer server;

	private final File folder;

	private StickerService(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(BASE, this::handle);
		server.start();
	}

	public static StickerService start(int port, File folder) throws IOException {
		return new StickerService(port, folder);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80,
				new File(args.length > 1 ? args[1] : "stubs/stickers"));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		byte[] body = null;
		String type = "image/png";
		if (path.equals(BASE + "list.php")) {
			if ("POST".equals(exchange.getRequestMethod()) && "action=FetchDirectory".equals(query)) {
				body = list("http://" + exchange.getRequestHeaders().getFirst("Host") + BASE)
						.getBytes(StandardCharsets.UTF_8);
				type = "application/json";
			}
		} else {
			File file = new File(folder, path.substring(BASE.length()));
			if (file.isFile())
				body = Files.readAllBytes(file.toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private String list(String baseUrl) {
		File[] categories = folder.listFiles(File::isDirectory);
		Arrays.sort(categories);
		JsonArray directory = new JsonArray();
		for (File category : categories) {
			int count = 0;
			while (new File(category, "main/" + (count + 1) + ".png").isFile()
					&& new File(category, "thumb/" + (count + 1) + ".png").isFile())
				count++;
			String url = baseUrl + category.getName() + "/";
			JsonObject entry = new JsonObject();
			entry.addProperty("URL", url);
			entry.addProperty("Name", category.getName());
			entry.addProperty("Count", count);
			entry.addProperty("Thumb", url + "thumb/");
			entry.addProperty("Main", url + "main/");
			directory.add(entry);
		}
		JsonObject response = new JsonObject();
		response.add("Directory", directory);
		return response.toString();
	}
}
