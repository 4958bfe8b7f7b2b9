/*
 * Constants for finding and reaching the informer: network service discovery type and name,
 * default port, the address value that disables sending, credentials, and timings in milliseconds.
 */
package ru.lanterix.kitchen.devices.informer;

public interface InformerOptions {

    public static final String NSD_SERVICE_TYPE = "_http._tcp.";
    public static final String NSD_SERVICE_NAME = "qr_informer";
    public static final int DEFAULT_PORT = 8081;
    public static final String DEFAULT_ADDRESS = "default_address";
    /**
     * Delay between send passes, and before a retry after a failed pass.
     */
    public static final Integer SEND_TIMEOUT = 10000;
    public static final Integer TICKET_OLD_TIME = 1800000; //Удалять тикеты после 30 минут
    public static final String SERVER_USERNAME = "admin";
    public static final String SERVER_PASSWORD = "INFORMER_SERVER_PASSWORD";

}
