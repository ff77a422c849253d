// Stand-in for the sign-in SDK's GSSession (com.gigya.socialize, not served by any registry):
// the session a successful accounts.login opens; GSAPI.getSession() returns it until logout.
package com.gigya.socialize;

public class GSSession {

    private final String token;
    private final String secret;

    public GSSession(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public boolean isValid() {
        return token != null && !token.isEmpty() && secret != null && !secret.isEmpty();
    }
}
