/*
 * Stand-in for the office servers, which can't be reached here: login, report upload, the
 * technicians' SAP IDs, bar-code registration and password change, at the five addresses that
 * the app names. stubs/hosts points their host names at 127.0.0.1 and this answers there on
 * port 80 and, for the two that take passwords, with TLS on port 443, using the key that the
 * build makes in target/office.p12. Its users come from users.tsv beside it; the sites, reports
 * and passwords it learns are kept while it runs. Run from the project's root after a build:
 * java stubs/office/OfficeServer.java
 */
package office;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OfficeServer {

    // The fields of one report in insert.php, each sent with the report's number after it.
    static final String[] REPORT_FIELDS = {"sap_id", "sr_date", "site_name", "site_type", "in_time", "day_count",
            "site_count", "visit_no", "type_of_visit", "inf_rodent", "inf_snake", "inf_lizard", "observation",
            "odc_check_sheet", "photo1", "photo2", "eb_meter_reading", "speed_o_meter", "material_used",
            "glue_pad_status", "pt_rodent_count", "pt_snake_count", "pt_lizard_count", "pt_other_name",
            "pt_other_count", "latitude", "longitude", "out_time"};
    static final String[] SITE_FIELDS = {"emp_code", "bar_code_no", "site_name", "sap_id", "site_type", "cmp_name"};

    // id, user_name, password, fullname, emp_code, state, country, status, sap_ids (comma separated)
    static final List<String[]> users = new ArrayList<>();
    static final List<Map<String, String>> sites = new ArrayList<>();
    public static final List<Map<String, String>> reports = new ArrayList<>();
    // While true every address answers 503, as an office server that is down.
    public static volatile boolean down;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Office server stand-in listening on ports 80 and 443");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get("stubs", "office", "users.tsv"))) {
            if (!line.startsWith("#")) {
                users.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/", OfficeServer::handle);
        server.start();
        try {
            char[] password = "office".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get("target", "office.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            secure.createContext("/", OfficeServer::handle);
            secure.start();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String address = (exchange instanceof HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
        String answer;
        synchronized (OfficeServer.class) {
            switch (down ? "" : address) {
                case "https://reports.example/service_report/login.php":
                    answer = login(form.get("username"), form.get("password"));
                    break;
                case "http://reports.example/service_report/insert.php":
                    answer = insert(form);
                    break;
                case "http://service-reports.example/reports/get_tech_sap_id.php":
                    answer = sapIds(form.get("emp_code"));
                    break;
                case "http://service-reports.example/reports/bar_code_register_two.php":
                    answer = register(form);
                    break;
                case "https://service-portal.example/ResiModel_Android/change_passwordii.php":
                    answer = changePassword(form.get("user_id"), form.get("old_pass"), form.get("new_pass"));
                    break;
                default:
                    answer = null;
            }
        }
        byte[] body = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(down ? 503 : answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String login(String userName, String password) {
        for (String[] user : users) {
            if (user[1].equals(userName) && user[2].equals(password)) {
                return "{\"result\":[{\"user_name\":" + q(user[1]) + ",\"pass_word\":" + q(user[2])
                        + ",\"fullname\":" + q(user[3]) + ",\"emp_code\":" + q(user[4]) + ",\"state_name\":" + q(user[5])
                        + ",\"country_name\":" + q(user[6]) + ",\"status\":" + q(user[7]) + "}]}";
            }
        }
        return "{\"result\":[{\"user_name\":" + q(userName) + ",\"pass_word\":\"\",\"fullname\":\"\",\"emp_code\":\"\","
                + "\"state_name\":\"\",\"country_name\":\"\",\"status\":\"false\"}]}";
    }

    static String insert(Map<String, String> form) {
        int count = Integer.parseInt(form.get("count"));
        for (int i = 0; i < count; i++) {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("tech_name", form.get("tech_name"));
            report.put("tech_id", form.get("tech_id"));
            report.put("infra_name", form.get("infra_name"));
            for (String field : REPORT_FIELDS) {
                report.put(field, form.get(field + i));
            }
            reports.add(report);
        }
        return count + " reports inserted";
    }

    static String sapIds(String empCode) {
        List<String> rows = new ArrayList<>();
        for (String[] user : users) {
            if (user[4].equals(empCode)) {
                String[] sapIds = user[8].split(",");
                for (int i = 0; i < sapIds.length; i++) {
                    rows.add("{\"id\":" + q(String.valueOf(i + 1)) + ",\"sap_id\":" + q(sapIds[i]) + "}");
                }
            }
        }
        return "{\"result\":[" + String.join(",", rows) + "]}";
    }

    static String register(Map<String, String> form) {
        for (Map<String, String> site : sites) {
            if (site.get("bar_code_no").equals(form.get("bar_code_no"))) {
                return "{\"result\":[{\"emp_code\":null}]}";
            }
        }
        Map<String, String> site = new HashMap<>();
        for (String field : SITE_FIELDS) {
            site.put(field, form.get(field));
        }
        sites.add(site);
        List<String> rows = new ArrayList<>();
        for (Map<String, String> known : sites) {
            if (known.get("emp_code").equals(form.get("emp_code"))) {
                List<String> pairs = new ArrayList<>();
                for (String field : SITE_FIELDS) {
                    pairs.add(q(field) + ":" + q(known.get(field)));
                }
                rows.add("{" + String.join(",", pairs) + "}");
            }
        }
        return "{\"result\":[" + String.join(",", rows) + "]}";
    }

    // The app names the user by the user name that it logged in with.
    static String changePassword(String userId, String oldPassword, String newPassword) {
        for (String[] user : users) {
            if (user[1].equals(userId)) {
                if (!user[2].equals(oldPassword)) {
                    return "Current password is wrong";
                }
                user[2] = newPassword;
                return "Successfully Changed";
            }
        }
        return "No such user";
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static String q(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
