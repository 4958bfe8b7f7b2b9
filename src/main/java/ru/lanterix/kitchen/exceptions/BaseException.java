/*
 * Unchecked base exception with optional message.
 */
package ru.lanterix.kitchen.exceptions;

public class BaseException extends RuntimeException {

    public BaseException() {

    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
