package ru.lanterix.kitchen.settings;

public interface DefaultSettings {

    String NSD_SERVICE_NAME = "qr_kitchen";
    String NSD_SERVICE_TYPE = "_http._tcp.";

    /**
     * Path inside the app's assets, opened through AssetManager rather than the file system.
     */
    String NEW_TICKET_SOUND_NAME = "sound/newTicket.mp3"; //Raw assets

    String SERVER_USERNAME = "admin"; //Пользователь сервера
    String SERVER_PASSWORD = "<server-password>"; //Пароль сервера

    //таймауты
    Integer START_SERVER_TIMEOUT = 5_000; //мс
    Integer EXIT_TIMEOUT = 1_000; //мс
    Integer SEND_TIMEOUT = 10_000; //мс
    /**
     * 30 * 60 * 1_000 = 1_800_000 ms.
     */
    Integer OLD_TIME = 30 * 60 * 1_000; //30 минут в мс
    Integer NETWORK_CONNECT_TIMEOUT = 20_000; //мс
    /**
     * These Integer fields are not compile-time constants, so a field must stay below the one it
     * copies; a later field would be read as null here.
     */
    Integer NETWORK_READ_TIMEOUT = DefaultSettings.NETWORK_CONNECT_TIMEOUT; //мс
    Integer SOCKET_READ_TIMEOUT = DefaultSettings.START_SERVER_TIMEOUT; //мс
    /**
     * Chained through SOCKET_READ_TIMEOUT, this ends up equal to START_SERVER_TIMEOUT, 5_000 ms.
     */
    Integer SOCKET_CONNECT_TIMEOUT = DefaultSettings.SOCKET_READ_TIMEOUT; //мс
}
