// Stand-in for the app's account server. Sign-in is not rebuilt: it serves one signed-in user,
// seeded from a JSON profile file (profile.json beside this file). GET /user -> the profile;
// POST /user/edit {"type":t,"value":v} -> {"code":1} or {"code":0} when it refuses the value;
// GET /head.png -> the stored head image.
package profileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class ProfileServer {

    /** The profile field of each edit type; 4 (head) and 8 (password) are handled apart. */
    private static final String[] FIELDS = {"birthday", "province", "gender", "nickName", "head",
            "studentNumber", "studentName", "phone"};

    private final HttpServer server;
    private final JSONObject profile;
    private byte[] head;

    /** Listens on the host and port of url, e.g. the app's server_url. */
    public ProfileServer(String url, File profileFile) throws IOException, JSONException {
        // One request at a time: the default executor runs each exchange on the dispatcher thread.
        profile = new JSONObject(new String(Files.readAllBytes(profileFile.toPath()), StandardCharsets.UTF_8));
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            try {
                if (path.equals("/user")) {
                    JSONObject user = new JSONObject(profile.toString());
                    user.remove("password");
                    send(ex, 200, user.toString().getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/user/edit")) {
                    JSONObject request = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    send(ex, 200, edit(request).toString().getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/head.png") && head != null) {
                    send(ex, 200, head);
                } else {
                    send(ex, 404, new byte[0]);
                }
            } catch (JSONException e) {
                send(ex, 400, new byte[0]);
            }
        });
        server.start();
    }

    private JSONObject edit(JSONObject request) throws JSONException {
        int type = request.getInt("type");
        JSONObject answer = new JSONObject().put("code", 0);
        if (type == 8) {
            JSONArray value = request.getJSONArray("value");
            if (!value.getString(0).equals(profile.optString("password"))) return answer;
            profile.put("password", value.getString(1));
        } else if (type == 4) {
            head = Base64.getDecoder().decode(request.getString("value"));
            profile.put("head", "head.png");
            answer.put("head", "head.png");
        } else {
            Object value = request.get("value");
            if ((type == 3 || type == 5 || type == 6) && value.toString().trim().isEmpty()) return answer;
            profile.put(FIELDS[type], value);
        }
        return answer.put("code", 1);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public void stop() {
        server.stop(0);
    }
}
