/*
 * Stand-in for the game's API server, which is not rebuilt here. It holds the coin balances given
 * when it starts and answers a POST to /coin with the form field user_id by that user's coins as a
 * plain number (0 for an id it doesn't know). PostAsyncTask finds it through the api_server_url
 * string resource.
 *
 * Start: java -cp target/classes apiserver.ApiServer 18080 player-1=120 player-2=5
 */
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
	private final HttpServer server;

	public ApiServer(int port, final Map<String, Integer> coins) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/coin", exchange -> {
			String userId = "";
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (field.startsWith("user_id=")) {
					userId = URLDecoder.decode(field.substring("user_id=".length()), StandardCharsets.UTF_8);
				}
			}
			byte[] answer = String.valueOf(coins.getOrDefault(userId, 0)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(answer);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		Map<String, Integer> coins = new HashMap<String, Integer>();
		for (int i = 1; i < args.length; i++) {
			String[] balance = args[i].split("=", 2);
			coins.put(balance[0], Integer.valueOf(balance[1]));
		}
		new ApiServer(Integer.parseInt(args[0]), coins);
		System.out.println("API server stand-in on 127.0.0.1:" + args[0] + " holding " + coins);
	}
}
