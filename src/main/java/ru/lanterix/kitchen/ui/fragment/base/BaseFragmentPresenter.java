package ru.lanterix.kitchen.ui.fragment.base;

/**
 * A presenter bound to its fragment for the fragment's life; getView() is null before and after.
 */
public abstract class BaseFragmentPresenter<V> {

    private V view;

    void bindView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
