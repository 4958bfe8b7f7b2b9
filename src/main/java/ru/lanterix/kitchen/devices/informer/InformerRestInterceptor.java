/*
 * Rejects any informer response whose status is not exactly 200 OK by closing it and throwing a
 * NetworkException that carries the status. Callers therefore only ever receive successful
 * responses.
 */
package ru.lanterix.kitchen.devices.informer;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import ru.lanterix.kitchen.exceptions.NetworkException;

public class InformerRestInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {

        ClientHttpResponse response = execution.execute(request, body);

        // Other success codes, such as 201 or 204, are treated as failures too.
        if (response.getStatusCode() != HttpStatus.OK) {
            NetworkException exception = new NetworkException(response.getStatusCode());
            // The status is read before closing, so the connection is released while the exception
            // still reports the code.
            response.close();
            throw exception;
        }

        return response;
    }
}
