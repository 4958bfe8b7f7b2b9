/*
 * Broadcast action names asking the kitchen screen to reload its header counts or everything.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

public interface KitchenIntents {

    String REFRESH_HEADER_INTENT = "ru.lanterix.kitchen.ui.fragment.kitchen.refresh_header";

    String REFRESH_ALL_INTENT = "ru.lanterix.kitchen.ui.fragment.kitchen.refresh_all";

}
