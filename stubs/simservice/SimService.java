// Replacement for the SIM service (http://sim-service.example), which can't be had here. It answers
// POST /android/sims-checker.php?CNIC=<cnic> by counting, per operator, the SIMs that a data file
// (one line per SIM: CNIC,operator,number) registers against that CNIC.
// Run: java stubs/simservice/SimService.java <port> <data file>
package simservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class SimService {
    static final String[] OPERATORS = {"Mobilink", "Telenor", "Ufone", "Zong", "Warid"};

    public static HttpServer start(int port, Path data) throws IOException {
        List<String> registrations = Files.readAllLines(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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
        return server;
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

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("SIM service on 127.0.0.1:" + args[0]);
    }
}
