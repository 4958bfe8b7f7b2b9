// Stand-in for the ru.skornei.restserver library (served by no registry): what is known about a request.
package ru.skornei.restserver.server.protocol;

import java.util.Map;

public class RequestInfo {
    private final String remoteIpAddress;
    private final Map<String, String> headers;

    /** Header names are lower-case, as NanoHTTPD gives them; the body is read by the server itself. */
    public RequestInfo(String remoteIpAddress, Map<String, String> headers, byte[] body) {
        this.remoteIpAddress = remoteIpAddress;
        this.headers = headers;
    }

    public String getRemoteIpAddress() {
        return remoteIpAddress;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
