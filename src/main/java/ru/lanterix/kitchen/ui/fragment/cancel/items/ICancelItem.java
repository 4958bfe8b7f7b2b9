package ru.lanterix.kitchen.ui.fragment.cancel.items;

/**
 * An entry of a cancel list.
 */
public interface ICancelItem {

    int getCancelItemType();
}
