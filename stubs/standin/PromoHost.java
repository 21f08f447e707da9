// Stand-in for the promotion server that promoactivity fetches its image from (that host cannot be
// reached here): a small HTTP server on this machine that answers GET /promos/<file> with the file
// of that name in a folder (stubs/promos), and 404 when there is none. Used as the HTTP proxy, it
// takes the app's requests for the promo host.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoHost {
	private final HttpServer server;

	/** Starts on a free port of this machine's loopback address. */
	public PromoHost(final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/promos/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath().substring("/promos/".length()));
				if (!file.isFile() || !folder.equals(file.getParentFile())) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					byte[] data = Files.readAllBytes(file.toPath());
					// Not image/png: for that type URL.getContent() gives an image producer, not a stream
					exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
					exchange.sendResponseHeaders(200, data.length);
					exchange.getResponseBody().write(data);
				}
				exchange.close();
			}
		});
		server.start();
	}

	public InetSocketAddress getAddress() {
		return server.getAddress();
	}

	public void stop() {
		server.stop(0);
	}
}
