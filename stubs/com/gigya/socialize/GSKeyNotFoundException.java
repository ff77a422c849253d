// Stand-in for the sign-in SDK's GSKeyNotFoundException (com.gigya.socialize, not served by any registry):
// thrown by GSObject's reads when the key is absent.
package com.gigya.socialize;

public class GSKeyNotFoundException extends Exception {

    public GSKeyNotFoundException(String key) {
        super("GSObject does not contain a value for key " + key);
    }
}
