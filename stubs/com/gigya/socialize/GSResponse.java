// Stand-in for the sign-in SDK's GSResponse (com.gigya.socialize, not served by any registry):
// the answer to one accounts.* request. Its data holds errorCode, errorMessage, errorDetails and the
// method's own fields (UID, profile, sessionInfo, isVerified, regToken, isAvailable...).
package com.gigya.socialize;

public class GSResponse {

    private final String method;
    private final GSObject data;

    public GSResponse(String method, GSObject data) {
        this.method = method;
        this.data = data;
    }

    public GSObject getData() {
        return data;
    }

    public int getErrorCode() {
        try {
            return Integer.parseInt(data.getString("errorCode"));
        } catch (GSKeyNotFoundException e) {
            return 0;
        }
    }

    public String getErrorMessage() {
        return data.getString("errorMessage", null);
    }

    public String getErrorDetails() {
        return data.getString("errorDetails", null);
    }

    public String getString(String key, String defaultValue) {
        return data.getString(key, defaultValue);
    }

    public GSObject getObject(String key, GSObject defaultValue) {
        return data.getObject(key, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return data.getBool(key, defaultValue);
    }

    @Override
    public String toString() {
        return method + " " + data.toString();
    }
}
