/*
 * Unchecked exception that carries the HTTP status of a failed network call.
 */
package ru.lanterix.kitchen.exceptions;

import org.springframework.http.HttpStatus;

public class NetworkException extends BaseException {

    private HttpStatus status;

    public NetworkException(HttpStatus status) {
        this.status = status;
    }

    public HttpStatus getStatus() {
        return status;
    }
}
