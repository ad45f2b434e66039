/*
 * Stand-in for the comic feed and image server (api.comicfeed.example), which can't be had here:
 * a small HTTP file server over a folder. A GET of /a/b answers the file <folder>/a/b (the query is
 * ignored) or 404; what is not an image is sent gzip-encoded with "Content-Encoding: gzip".
 * Run: java -cp target/classes comicfeed.ComicServer [folder] [port]
 */
package comicfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class ComicServer {
	public static final String FOLDER = "stubs/comicfeed/files";

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (!file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] body = Files.readAllBytes(file.toPath());
				String type = URLConnection.guessContentTypeFromName(file.getName());
				OutputStream out;
				if (type != null && type.startsWith("image/")) {
					exchange.getResponseHeaders().set("Content-Type", type);
					exchange.sendResponseHeaders(200, body.length);
					out = exchange.getResponseBody();
				} else {
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					exchange.getResponseHeaders().set("Content-Encoding", "gzip");
					exchange.sendResponseHeaders(200, 0);
					out = new GZIPOutputStream(exchange.getResponseBody());
				}
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : FOLDER), args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}
}
