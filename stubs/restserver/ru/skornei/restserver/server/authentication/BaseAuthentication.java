// Stand-in for the ru.skornei.restserver library (served by no registry): decides whether a request is let in.
package ru.skornei.restserver.server.authentication;

import ru.skornei.restserver.server.protocol.RequestInfo;

public interface BaseAuthentication {
    boolean authentication(RequestInfo requestInfo);
}
