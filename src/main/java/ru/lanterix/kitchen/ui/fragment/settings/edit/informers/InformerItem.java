/*
 * Immutable value for one row of the informer settings list; its fields are set only in a
 * constructor.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

/**
 * A row of the informer list; an informer that was not discovered is unavailable.
 */
public class InformerItem {

    private final String name;
    private final String address;
    private final Integer port;
    private final boolean available;

    /**
     * available defaults to true; the four-argument form is how an undiscovered informer is
     * listed.
     */
    public InformerItem(String name, String address, Integer port) {
        this(name, address, port, true);
    }

    public InformerItem(String name, String address, Integer port, boolean available) {
        this.name = name;
        this.address = address;
        this.port = port;
        this.available = available;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Integer getPort() {
        return port;
    }

    public boolean isAvailable() {
        return available;
    }
}
