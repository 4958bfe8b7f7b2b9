/*
 * Connection kinds; CallbackEntity stores the name and defaults to HTTP.
 */
package ru.lanterix.kitchen.storage.entity;

public enum ConnectType {

    HTTP, BINARY
}
