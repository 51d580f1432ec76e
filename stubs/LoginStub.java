// Stand-in for the Azure AD sign-in service: answers adal4j's password flow on https://localhost:8443
// for the users given as arguments. Run: java stubs/LoginStub.java user=password
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.SSLContext;

public class LoginStub {

  public static void main(String[] args) throws Exception {
    HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 8443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
    // Managed: adal4j then posts the password to the token endpoint, /<tenant>/oauth2/token.
    server.createContext("/common/userrealm/", ex -> answer(ex, 200, "{\"account_type\":\"Managed\"}"));
    server.createContext("/", ex -> {
      Map<String, String> form = new HashMap<>();
      for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
        String[] kv = pair.split("=", 2);
        form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
      }
      String user = form.get("username");
      if (List.of(args).contains(user + "=" + form.get("password"))) {
        String token = ex.getRequestURI().getPath().split("/")[1] + ":" + user + ":" + form.get("resource") + ":"
            + form.get("client_id");
        // Azure AD returns a signed JWT with expires_in and more fields, but this stub returns
        // only the tenant, user, resource and client id joined by colons.
        answer(ex, 200, "{\"token_type\":\"Bearer\",\"access_token\":\"" + token + "\"}");
      } else {
        answer(ex, 400, "{\"error\":\"invalid_grant\"}");
      }
    });
    server.start();
  }

  static void answer(HttpExchange ex, int status, String json) throws java.io.IOException {
    byte[] body = json.getBytes("UTF-8");
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(status, body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }
}
