// Stand-in for the sign-in SDK's GSAPI (com.gigya.socialize.android, not served by any registry): a plain
// sign-in service with its accounts kept in memory for the life of the process (nothing is seeded).
// sendRequest answers the accounts.* methods from those accounts and delivers the GSResponse to the
// listener on the main looper, as the SDK does:
//  - accounts.isAvailableLoginID {loginID}: isAvailable is false once an account has it as e-mail or username.
//  - accounts.initRegistration: a new regToken.
//  - accounts.register {username, email, password, regToken, finalizeRegistration}: a new unverified
//    account (errorCode 0 when finalizeRegistration is true, else 206001 until finalizeRegistration);
//    a taken e-mail/username fails with 400003, an unknown or used regToken with 400006.
//  - accounts.finalizeRegistration {regToken}: completes the account registered with that token.
//  - accounts.login {loginID, password}: UID, isVerified, isRegistered, profile{email, username} and
//    sessionInfo{sessionToken, sessionSecret}, and opens the session; an unknown loginID or a wrong
//    password fails with 403042, an account not finalized with 206001.
//  - accounts.resetPassword {loginID}: an unknown loginID fails with 403047.
//  - accounts.setAccountInfo {UID, isVerified}: marks the account's e-mail verified or not (what the
//    verification e-mail's link does; the app never sends it).
// Other methods fail with 400096.
// initialize and setAccountsEventListener keep nothing: the stand-in needs no API key and sends no
// account events.
package com.gigya.socialize.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.GSSession;
import com.gigya.socialize.android.event.GSAccountsEventListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GSAPI {

    private static final GSAPI INSTANCE = new GSAPI();

    private static final class Account {
        String uid;
        String username;
        String email;
        String password;
        boolean registered;
        boolean verified;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** regToken -> UID of the account registered with it, or "" while unused. */
    private final Map<String, String> regTokens = new HashMap<>();

    private GSSession session;

    public static GSAPI getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String apiKey) {
    }

    public void setAccountsEventListener(GSAccountsEventListener listener) {
    }

    public synchronized GSSession getSession() {
        return session;
    }

    public synchronized void logout() {
        session = null;
    }

    public void sendRequest(final String method, GSObject params, final GSResponseListener listener, final Object context) {
        final GSResponse response = new GSResponse(method, answer(method, params));
        new Handler(Looper.getMainLooper()).post(() -> listener.onGSResponse(method, response, context));
    }

    private synchronized GSObject answer(String method, GSObject params) {
        switch (method) {
            case "accounts.isAvailableLoginID": {
                String loginID = params.getString("loginID", null);
                if (loginID == null) return error(400002, "Missing required parameter", "loginID");
                GSObject data = ok();
                data.put("isAvailable", find(loginID) == null);
                return data;
            }
            case "accounts.initRegistration": {
                String regToken = UUID.randomUUID().toString().replace("-", "");
                regTokens.put(regToken, "");
                GSObject data = ok();
                data.put("regToken", regToken);
                return data;
            }
            case "accounts.register": {
                String regToken = params.getString("regToken", null);
                String email = params.getString("email", null);
                String username = params.getString("username", null);
                String password = params.getString("password", null);
                if (regToken == null || !"".equals(regTokens.get(regToken))) {
                    return error(400006, "Invalid parameter value", "Invalid regToken");
                }
                if (email == null) return error(400002, "Missing required parameter", "email");
                if (password == null) return error(400002, "Missing required parameter", "password");
                if (find(email) != null) return error(400003, "Unique identifier exists", "email already exists");
                if (username != null && find(username) != null) {
                    return error(400003, "Unique identifier exists", "username already exists");
                }
                Account account = new Account();
                account.uid = UUID.randomUUID().toString().replace("-", "");
                account.email = email;
                account.username = username;
                account.password = password;
                account.registered = params.getBool("finalizeRegistration", false);
                accounts.put(account.uid, account);
                if (account.registered) {
                    regTokens.remove(regToken);
                    return accountData(ok(), account);
                }
                regTokens.put(regToken, account.uid);
                GSObject data = accountData(error(206001, "Account Pending Registration", null), account);
                data.put("regToken", regToken);
                return data;
            }
            case "accounts.finalizeRegistration": {
                String regToken = params.getString("regToken", null);
                Account account = regToken == null ? null : accounts.get(regTokens.get(regToken));
                if (account == null) return error(400006, "Invalid parameter value", "Invalid regToken");
                regTokens.remove(regToken);
                account.registered = true;
                return accountData(ok(), account);
            }
            case "accounts.login": {
                String loginID = params.getString("loginID", null);
                String password = params.getString("password", null);
                Account account = loginID == null ? null : find(loginID);
                if (account == null || !account.password.equals(password)) {
                    return error(403042, "Invalid LoginID", "invalid loginID or password");
                }
                if (!account.registered) return accountData(error(206001, "Account Pending Registration", null), account);
                GSObject sessionInfo = new GSObject();
                sessionInfo.put("sessionToken", UUID.randomUUID().toString().replace("-", ""));
                sessionInfo.put("sessionSecret", UUID.randomUUID().toString().replace("-", ""));
                session = new GSSession(sessionInfo.getString("sessionToken", null), sessionInfo.getString("sessionSecret", null));
                GSObject data = accountData(ok(), account);
                data.put("sessionInfo", sessionInfo);
                return data;
            }
            case "accounts.resetPassword": {
                String loginID = params.getString("loginID", null);
                Account account = loginID == null ? null : find(loginID);
                if (account == null) return error(403047, "Login identifier does not exist", "No account with this login identifier");
                GSObject data = ok();
                data.put("UID", account.uid);
                return data;
            }
            case "accounts.setAccountInfo": {
                Account account = accounts.get(params.getString("UID", ""));
                if (account == null) return error(403005, "Unauthorized user", "Unknown UID");
                account.verified = params.getBool("isVerified", account.verified);
                return ok();
            }
            default:
                return error(400096, "Not supported", method);
        }
    }

    /** The account whose e-mail or username is loginID, ignoring case. */
    private Account find(String loginID) {
        for (Account account : accounts.values()) {
            if (loginID.equalsIgnoreCase(account.email) || loginID.equalsIgnoreCase(account.username)) return account;
        }
        return null;
    }

    private static GSObject accountData(GSObject data, Account account) {
        data.put("UID", account.uid);
        data.put("isRegistered", account.registered);
        data.put("isVerified", account.verified);
        data.put("isActive", true);
        GSObject profile = new GSObject();
        profile.put("email", account.email);
        if (account.username != null) profile.put("username", account.username);
        data.put("profile", profile);
        return data;
    }

    private static GSObject ok() {
        GSObject data = new GSObject();
        data.put("errorCode", 0);
        data.put("statusCode", 200);
        return data;
    }

    private static GSObject error(int errorCode, String message, String details) {
        GSObject data = new GSObject();
        data.put("errorCode", errorCode);
        data.put("statusCode", errorCode / 1000);
        data.put("errorMessage", message);
        if (details != null) data.put("errorDetails", details);
        return data;
    }
}
