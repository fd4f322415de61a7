// Replacement for the SIM service (https://sim-service.example), which can't be had here. It answers
// POST /android/sims-checker.php?CNIC=<cnic> over HTTPS by counting, per operator, the SIMs that a data file
// (one line per SIM: CNIC,operator,number) registers against that CNIC. Its certificate for sim-service.example
// comes from a PKCS12 key store; the app reaches it through an HTTPS proxy setting pointing at <port>, where this
// program takes the proxy's CONNECT requests and tunnels them to the service.
// Run: java stubs/simservice/SimService.java <port> <data file> <key store> <password>
package simservice;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SimService {
    static final String[] OPERATORS = {"Mobilink", "Telenor", "Ufone", "Zong", "Warid"};

    /** Starts the service and its tunnel; closing the returned tunnel socket stops both. */
    public static ServerSocket start(int port, Path data, Path keyStore, String password)
            throws IOException, GeneralSecurityException {
        List<String> registrations = Files.readAllLines(data);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keyStore.toFile(), password.toCharArray()), password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/android/sims-checker.php", exchange -> {
            String reply = answer(cnic(exchange.getRequestURI().getRawQuery()), registrations);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ServerSocket tunnel = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket app = tunnel.accept();
                    try {
                        connect(app, server.getAddress());
                    } catch (IOException failed) {
                        app.close();
                    }
                }
            } catch (IOException closed) {
                server.stop(0);
            }
        }).start();
        return tunnel;
    }

    /** Reads a proxy request's head up to its empty line, answers it, then passes bytes both ways. */
    static void connect(Socket app, InetSocketAddress service) throws IOException {
        InputStream in = app.getInputStream();
        for (int tail = 0, c; tail != 0x0d0a0d0a; tail = tail << 8 | c) {
            if ((c = in.read()) < 0) {
                throw new EOFException();
            }
        }
        Socket target = new Socket(service.getAddress(), service.getPort());
        app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        pipe(app, target);
        pipe(target, app);
    }

    static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException closed) {
            }
        }).start();
    }

    static String cnic(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("CNIC=")) {
                    return URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    static String answer(String cnic, List<String> registrations) {
        if (cnic.isEmpty()) {
            return "{\"Status\":\"ERROR\",\"Message\":\"No CNIC given\"}";
        }
        int[] counts = new int[OPERATORS.length];
        int total = 0;
        for (String line : registrations) {
            String[] fields = line.split(",");
            if (fields.length == 3 && fields[0].trim().equals(cnic)) {
                total++;
                for (int i = 0; i < OPERATORS.length; i++) {
                    if (OPERATORS[i].equalsIgnoreCase(fields[1].trim())) {
                        counts[i]++;
                    }
                }
            }
        }
        if (total == 0) {
            return "{\"Status\":\"NOT_FOUND\",\"Message\":\"No SIMs registered against this CNIC\"}";
        }
        StringBuilder json = new StringBuilder("{\"Status\":\"OK\",\"Message\":\"" + total + " SIMs registered\"");
        for (int i = 0; i < OPERATORS.length; i++) {
            json.append(",\"").append(OPERATORS[i]).append("\":\"").append(counts[i]).append('"');
        }
        return json.append(",\"Total\":\"").append(total).append("\"}").toString();
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]), args[3]);
        System.out.println("SIM service through the proxy at 127.0.0.1:" + args[0]);
    }
}
