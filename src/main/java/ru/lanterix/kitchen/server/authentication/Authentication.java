/*
 * Accepts a request only when its authorization header exactly matches one fixed Basic credential
 * string.
 */
package ru.lanterix.kitchen.server.authentication;

import android.util.Base64;

import ru.skornei.restserver.server.authentication.BaseAuthentication;
import ru.skornei.restserver.server.protocol.RequestInfo;

public class Authentication implements BaseAuthentication {
    /**
     * Base64.DEFAULT output ends with a newline; trim removes it so the string can equal a header
     * value.
     */
    private String authSuccess = "Basic " + Base64.encodeToString("USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER".getBytes(), Base64.DEFAULT).trim();

    @Override
    public boolean authentication(RequestInfo requestInfo) {
        // The lookup uses the lowercase key and a case-sensitive comparison. A missing header
        // fails authentication.
        if (requestInfo.getHeaders().containsKey("authorization")) {
            String auth = requestInfo.getHeaders().get("authorization");
            if (authSuccess.equals(auth)) {
                return true;
            }
        }
        return false;
    }
}
