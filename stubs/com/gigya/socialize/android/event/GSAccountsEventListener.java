// Stand-in for the sign-in SDK's GSAccountsEventListener (com.gigya.socialize.android.event, not served by
// any registry): the accounts event listener the app registers with GSAPI; the app overrides nothing.
package com.gigya.socialize.android.event;

public interface GSAccountsEventListener {
}
