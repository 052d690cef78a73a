/*
 * Stand-in for the two outside services that IpCheck asks, which no machine here reaches:
 * api.ipify.org answers the caller's address over HTTPS, and ip-api.com looks an address up in
 * stubs/ip-ranges.csv over HTTP. Both are served on 127.0.0.1, ports 443 and 80 (which need root);
 * stubs/hosts points the two names here, and stubs/ipservices.p12 is both this server's key store
 * and the client's trust store (the javax.net.ssl.trustStore properties name it to both).
 */
package ipservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class IpServices {

    private IpServices() {
    }

    public static void main(String[] args) throws Exception {
        ipify();
        ipApi(Paths.get(args.length > 0 ? args[0] : "stubs/ip-ranges.csv"));
        System.out.println("api.ipify.org on 127.0.0.1:443 and ip-api.com on 127.0.0.1:80");
    }

    /** Starts api.ipify.org's part: every path answers the caller's address. */
    public static HttpsServer ipify() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> answer(exchange,
                "{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}"));
        server.start();
        return server;
    }

    /**
     * Starts ip-api.com's part: /json/ADDRESS answers the table's row for the address. The table
     * has one row a range: network/prefix,city,country,regionName,lat,lon,isp.
     */
    public static HttpServer ipApi(Path table) throws IOException {
        final List<String[]> ranges = new ArrayList<>();
        for (String line : Files.readAllLines(table)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                ranges.add(line.split(",", 7));
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/json/", exchange -> {
            String query = exchange.getRequestURI().getPath().substring("/json/".length());
            long address = parse(query);
            for (String[] range : ranges) {
                String[] network = range[0].split("/");
                long mask = (0xFFFFFFFFL << (32 - Integer.parseInt(network[1]))) & 0xFFFFFFFFL;
                // An address in no row of the table gets "reserved range", whereas ip-api.com
                // answers any public address, and its answer carries more fields than these.
                if (address >= 0 && (address & mask) == (parse(network[0]) & mask)) {
                    answer(exchange, "{\"status\":\"success\",\"city\":" + quote(range[1])
                            + ",\"country\":" + quote(range[2]) + ",\"regionName\":" + quote(range[3])
                            + ",\"lat\":" + Double.parseDouble(range[4]) + ",\"lon\":" + Double.parseDouble(range[5])
                            + ",\"isp\":" + quote(range[6]) + ",\"query\":" + quote(query) + "}");
                    return;
                }
            }
            answer(exchange, "{\"status\":\"fail\",\"message\":"
                    + quote(address < 0 ? "invalid query" : "reserved range") + ",\"query\":" + quote(query) + "}");
        });
        server.start();
        return server;
    }

    /** A dotted IPv4 address as a number, or -1 for anything else. */
    private static long parse(String address) {
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return -1;
            }
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
