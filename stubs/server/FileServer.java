/*
 * Stand-in for the app's download server and update server: serves the files of a
 * folder over HTTP on 127.0.0.1, with their real Content-Length, and 404 for a
 * missing file. www/ beside it holds what the start command serves: a stand-in game
 * zip (MCPE/0.13.1.zip) and the update file.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class FileServer {

	/** Serves root on a free port of 127.0.0.1; the address is http://127.0.0.1:PORT. */
	public static HttpServer start(final File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(file.toPath(), out);
				out.close();
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
