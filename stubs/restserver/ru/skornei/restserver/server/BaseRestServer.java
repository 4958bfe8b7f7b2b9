// Stand-in for the ru.skornei.restserver library (served by no registry): the server, configured by @RestServer, over NanoHTTPD.
package ru.skornei.restserver.server;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import ru.skornei.restserver.RestServerManager;
import ru.skornei.restserver.annotations.RestController;
import ru.skornei.restserver.annotations.RestServer;
import ru.skornei.restserver.annotations.methods.POST;
import ru.skornei.restserver.server.authentication.BaseAuthentication;
import ru.skornei.restserver.server.converter.BaseConverter;
import ru.skornei.restserver.server.protocol.RequestInfo;

public abstract class BaseRestServer {
    private static final String MIME_JSON = "application/json";

    private final int port;
    private final BaseConverter converter;
    private final BaseAuthentication authentication;
    /** Controller instance by its path. */
    private final Map<String, Object> controllers = new HashMap<>();

    private final Object controllerLock = new Object();
    private NanoHTTPD httpd;

    protected BaseRestServer() {
        RestServer config = getClass().getAnnotation(RestServer.class);
        if (config == null) {
            throw new IllegalStateException(getClass().getName() + " has no @RestServer annotation");
        }
        port = config.port();
        converter = config.converter() == BaseConverter.class ? null : newInstance(config.converter());
        authentication = config.authentication() == BaseAuthentication.class ? null : newInstance(config.authentication());
        for (Class<?> controllerClass : config.controllers()) {
            RestController path = controllerClass.getAnnotation(RestController.class);
            if (path == null) {
                throw new IllegalStateException(controllerClass.getName() + " has no @RestController annotation");
            }
            controllers.put(path.value(), newInstance(controllerClass));
        }
    }

    /** Starts listening on the port; a server already running is left as it is. Throws if the port can't be bound. */
    public synchronized void start() throws IOException {
        if (httpd != null && httpd.isAlive()) return;
        NanoHTTPD server = new NanoHTTPD(port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        httpd = server;
    }

    public synchronized void stop() {
        if (httpd != null) {
            httpd.stop();
            httpd = null;
        }
    }

    private Response handle(IHTTPSession session) {
        byte[] body;
        try {
            body = readBody(session);
        } catch (IOException | NumberFormatException e) {
            return error(Status.BAD_REQUEST);
        }
        RequestInfo requestInfo = new RequestInfo(session.getRemoteIpAddress(), session.getHeaders(), body);
        try {
            if (authentication != null && !authentication.authentication(requestInfo)) {
                return error(Status.UNAUTHORIZED);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error(Status.UNAUTHORIZED);
        }

        Object controller = controllers.get(session.getUri());
        if (controller == null) return error(Status.NOT_FOUND);
        // Only a POST request is matched to a handler, through the first public method carrying
        // @POST; every other HTTP method gets 405 Method Not Allowed, whereas the real library
        // also routes requests to handlers marked with its other method annotations such as @GET.
        Method handler = session.getMethod() == NanoHTTPD.Method.POST ? findHandler(controller.getClass(), POST.class) : null;
        if (handler == null) return error(Status.METHOD_NOT_ALLOWED);

        Class<?>[] types = handler.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Context.class) {
                args[i] = RestServerManager.getContext();
            } else if (types[i] == RequestInfo.class) {
                args[i] = requestInfo;
            } else {
                try {
                    args[i] = converter == null ? null : converter.writeValue(body, types[i]);
                } catch (RuntimeException e) {
                    args[i] = null;
                }
                if (args[i] == null) return error(Status.BAD_REQUEST);
            }
        }

        Object result;
        try {
            // Controllers are called one at a time: they read and write the same rows
            synchronized (controllerLock) {
                result = handler.invoke(controller, args);
            }
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            return error(Status.INTERNAL_ERROR);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return error(Status.INTERNAL_ERROR);
        }
        if (handler.getReturnType() == void.class || result == null || converter == null) {
            return NanoHTTPD.newFixedLengthResponse(Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
        }
        byte[] bytes;
        try {
            bytes = converter.writeValueAsBytes(result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error(Status.INTERNAL_ERROR);
        }
        return NanoHTTPD.newFixedLengthResponse(Status.OK, MIME_JSON, new ByteArrayInputStream(bytes), bytes.length);
    }

    /** The whole body as sent, by Content-Length (parseBody would treat JSON as form data). */
    private static byte[] readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int size = length == null ? 0 : Integer.parseInt(length.trim());
        if (size < 0) throw new IOException("negative content-length");
        byte[] body = new byte[size];
        InputStream in = session.getInputStream();
        int read = 0;
        while (read < size) {
            int n = in.read(body, read, size - read);
            if (n < 0) throw new IOException("body shorter than content-length");
            read += n;
        }
        return body;
    }

    private static Method findHandler(Class<?> controllerClass, Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Method method : controllerClass.getMethods()) {
            if (method.isAnnotationPresent(annotation)) return method;
        }
        return null;
    }

    private static Response error(Status status) {
        return NanoHTTPD.newFixedLengthResponse(status, NanoHTTPD.MIME_PLAINTEXT, status.getDescription());
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + type.getName(), e);
        }
    }
}
