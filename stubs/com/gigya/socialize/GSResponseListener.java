// Stand-in for the sign-in SDK's GSResponseListener (com.gigya.socialize, not served by any registry):
// receives the answer to GSAPI.sendRequest.
package com.gigya.socialize;

public interface GSResponseListener {

    void onGSResponse(String method, GSResponse response, Object context);
}
