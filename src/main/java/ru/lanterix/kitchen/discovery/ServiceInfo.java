package ru.lanterix.kitchen.discovery;

/**
 * A resolved network service: its name, host address and port.
 */
public class ServiceInfo {

    private final String name;
    private final String address;
    private final int port;

    public ServiceInfo(String name, String address, int port) {
        this.name = name;
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
