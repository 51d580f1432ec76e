/*
 * Command-line tool that reads a password from the console and settings from a "schneider"
 * resource bundle, then gets an access token through ADAL4J's username-and-password flow and
 * prints it. The getAccessToken method builds the authority, runs the request on a one-thread
 * executor and blocks until it finishes.
 */
package com.talnetor.tms.helper;

import com.microsoft.aad.adal4j.AuthenticationContext;
import com.microsoft.aad.adal4j.AuthenticationResult;

import java.io.Console;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SchneiderAccessTokenHandler {

  public static void main(String[] args) throws Exception {
    System.out.println("Schneider Access Token generation utility");
    System.out.println("Make sure schneider.properties is on the path");
    System.out.println("and all required params are present in the properties file");

    // Needs an interactive console, since System.console returns null otherwise.
    Console cons = System.console();
    String password = new String(cons.readPassword("Enter password now..."));

    // The lookup finds schneider.properties on the classpath, and a missing key throws
    // MissingResourceException.
    ResourceBundle res = ResourceBundle.getBundle("schneider");

    SchneiderAccessTokenHandler handler = new SchneiderAccessTokenHandler();
    String token =
        handler.getAccessToken(res.getString("loginURL"), res.getString("tenantId"), res.getString("authURL"),
            res.getString("resource"), res.getString("clientId"), res.getString("username"), password);
    if (token == null)
      System.exit(1);
    System.out.println("Your Access Token is :" + token);
    System.exit(0);
  }

  public String getAccessToken(String loginURL, String tenantId, String authURL, String resource, String clientId,
      String username, String password) {
    AuthenticationContext authContext = null;
    AuthenticationResult authResult = null;
    ExecutorService service = null;
    Future<AuthenticationResult> future = null;

    try {
      service = Executors.newFixedThreadPool(1);
      // Parts are joined with no separators, so each part must carry its own slashes.
      String authority = loginURL + tenantId + authURL;
      // False turns off authority validation.
      authContext = new AuthenticationContext(authority, false, service);
      future = authContext.acquireToken(resource, clientId, username, password, null);
      // Blocks with no timeout until the request completes or fails.
      authResult = future.get();
      return authResult.getAccessToken();
    } catch (Exception ex) {
      ex.printStackTrace();
      if (future != null)
        future.cancel(false);
      // Any failure, including one raised through get, yields null.
      return null;
    } finally {
      // Shutting down lets the pool thread end so the program can exit.
      if (service != null)
        service.shutdown();
    }
  }
}
