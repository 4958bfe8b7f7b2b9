/*
 * Holds the local broadcast action that announces a discovered-device change.
 */
package ru.lanterix.kitchen.discovery;

public interface DiscoveryIntents {
    public static final String DISCOVERY_CHANGE_INTENT = "ru.lanterix.kitchen.discovery.device_change";
}
