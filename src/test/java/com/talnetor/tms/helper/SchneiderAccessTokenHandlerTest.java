/*
 * Checks that SchneiderAccessTokenHandler returns a token for the right password and null for a
 * wrong one, via a sign-in service on localhost:8443.
 */
package com.talnetor.tms.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SchneiderAccessTokenHandlerTest {

  static {
    // Set before any TLS connection so that the localhost certificate is trusted.
    System.setProperty("javax.net.ssl.trustStore", "target/login.jks");
  }

  String token(String password) {
    return new SchneiderAccessTokenHandler().getAccessToken("https://localhost:8443/", "contoso", "/",
        "https://api.test/", "client", "alice@contoso.test", password);
  }

  @Test
  public void returnsTheTokenForTheRightPassword() {
    assertEquals("contoso:alice@contoso.test:https://api.test/:client", token("secret"));
  }

  @Test
  public void returnsNullForAWrongPassword() {
    assertNull(token("wrong"));
  }
}
