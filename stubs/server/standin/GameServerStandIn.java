// Stand-in for the game's server, which cannot be had: a small HTTPS server that answers
// the three Android endpoints from the text file stubs/data/game.txt. It is no part of the app;
// it only exists to run and test the app against. Start it alone, from the project root, with
//   java stubs/server/standin/GameServerStandIn.java [stubs/data/game.txt]

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads a tab-separated data file into two maps once, then answers GET queries on three exact
 * paths; every answer is plain text that starts with 1 on success or with 0 and a French error
 * text on failure.
 */
public class GameServerStandIn {

    /**
     * Bodies are sent in this charset although the data file is read as UTF-8, so a character that
     * windows-1252 cannot hold is replaced by getBytes.
     */
    private static final Charset WINDOWS_1252 = Charset.forName("windows-1252");
    /**
     * One password opens both the PKCS12 key store and the private key inside it.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** A message of the data file; only the read flag changes while the server runs. */
    private static final class Message {
        final String id, playerId, author, subject, body, date;
        /**
         * The only field written after loading; volatile makes a read mark set by one request
         * visible to requests on other threads.
         */
        volatile boolean read;

        /**
         * f is one split data line: f[0] is the kind and f[1] to f[7] are the fields; only the
         * exact text "1" marks a message read, so "0" or "yes" both give unread.
         */
        Message(String[] f) {
            id = f[1]; playerId = f[2]; author = f[3]; subject = f[4]; body = f[5]; date = f[6];
            read = "1".equals(f[7]);
        }
    }

    /**
     * Player id to fleet text; its keys also decide which players exist for checkPlayer.
     */
    private final Map<String, String> fleets = new HashMap<>();
    /**
     * Keyed by the numeric id so messagesOf lists a player's messages in number order (2 before
     * 10); a repeated id keeps the later line.
     */
    private final Map<Long, Message> messages = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/data/game.txt");
        HttpsServer server = start(dataFile);
        System.out.println("Game server stand-in listening on https://" + server.getAddress().getHostString()
                + ":" + server.getAddress().getPort() + "/ with " + dataFile);
    }

    /** Reads the data file, then serves it on 127.0.0.1:443 until {@code stop} is called. */
    public static HttpsServer start(Path dataFile) throws Exception {
        // Made absolute so both getParent calls find a folder: for stubs/data/game.txt the key
        // store is read from stubs/server.p12.
        dataFile = dataFile.toAbsolutePath();
        GameServerStandIn game = new GameServerStandIn();
        game.load(dataFile);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataFile.getParent().getParent().resolve("server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        // With no trust managers given, the default ones are used, and the server presents the key
        // from server.p12.
        tls.init(keys.getKeyManagers(), null, null);

        // Bound to loopback only, so only this machine can connect; a backlog of 0 means the
        // system default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // One context for "/" receives every path, and handle picks the endpoint by exact path.
        server.createContext("/", game::handle);
        server.start();
        return server;
    }

    private void load(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The limit of -1 keeps trailing empty fields, so "player\tA\t" still has 3 fields
            // with an empty fleet.
            String[] f = line.split("\t", -1);
            // Kinds and field counts must match exactly; any other line, or a non-numeric message
            // id, stops loading with an exception, and the server does not start.
            if (f[0].equals("player") && f.length == 3) {
                fleets.put(f[1], f[2]);
            } else if (f[0].equals("message") && f.length == 8) {
                messages.put(Long.parseLong(f[1]), new Message(f));
            } else {
                throw new IOException("Bad line in " + dataFile + ": " + line);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        // Only exact paths match; "/Android/vue.php/" or another letter case gets a 404 with no
        // body.
        Function<Map<String, String>, String> endpoint = switch (exchange.getRequestURI().getPath()) {
            case "/Android/vue.php" -> this::view;
            case "/Android/message.php" -> this::messageList;
            case "/Android/liremessage.php" -> this::readMessage;
            default -> null;
        };
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // Errors also go out with status 200; the leading 0 in the body is the only failure
        // signal.
        byte[] body = endpoint.apply(query).getBytes(WINDOWS_1252);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=windows-1252");
        // The length is the encoded byte count, not the character count.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** vue.php: {@code 1;<message count>;<fleet>} */
    private String view(Map<String, String> query) {
        String id = query.getOrDefault("iduser", "");
        String problem = checkPlayer(id);
        // For a player with fleet F and two messages the answer is "1;2;F".
        return problem != null ? "0;" + problem : "1;" + messagesOf(id).size() + ";" + fleets.get(id);
    }

    /** message.php: {@code 1|#|id||-||subject||-||date||-||read|@|...} */
    private String messageList(Map<String, String> query) {
        String id = query.getOrDefault("iduser", "");
        String problem = checkPlayer(id);
        if (problem != null) {
            return "0|#|" + problem;
        }
        StringBuilder answer = new StringBuilder("1|#|");
        for (Message m : messagesOf(id)) {
            // Every entry ends with "|@|", so the list ends with it too; message 5 titled S, dated
            // D and unread gives "5||-||S||-||D||-||0|@|", and no messages gives just "1|#|".
            answer.append(String.join("||-||", m.id, m.subject, m.date, m.read ? "1" : "0")).append("|@|");
        }
        return answer.toString();
    }

    /** liremessage.php: {@code 1|#|author||-||subject||-||body||-||date}, and the message becomes read. */
    private String readMessage(Map<String, String> query) {
        // The owner is not checked here, so any known message id is returned.
        String id = query.getOrDefault("idmessage", "");
        if (id.isEmpty()) {
            return "0|#|Identifiant de message manquant";
        }
        Message m = findMessage(id);
        if (m == null) {
            return "0|#|Message inconnu";
        }
        // Marked before answering, so the next message.php list shows it with 1.
        m.read = true;
        return "1|#|" + String.join("||-||", m.author, m.subject, m.body, m.date);
    }

    /**
     * Returns null for a known player, otherwise the error text.
     */
    private String checkPlayer(String id) {
        if (id.isEmpty()) {
            return "Identifiant manquant";
        }
        return fleets.containsKey(id) ? null : "Joueur inconnu";
    }

    private List<Message> messagesOf(String playerId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages.values()) {
            if (m.playerId.equals(playerId)) {
                list.add(m);
            }
        }
        return list;
    }

    private Message findMessage(String id) {
        try {
            // Ids are compared as numbers, so "05" finds message 5, while "abc" or a number too
            // large for a long gives null.
            return messages.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            // A name without "=" gets an empty value, only the first occurrence of a name is kept,
            // and values are trimmed after decoding, so "iduser=+A" yields "A".
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8).trim());
            }
        }
        return query;
    }
}
