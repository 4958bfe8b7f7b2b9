package ru.lanterix.kitchen.ui.fragment.base;

import androidx.fragment.app.Fragment;

/**
 * A fragment with its presenter: the `_` subclass injects the presenter and calls afterInject().
 */
public abstract class BaseFragment<P extends BaseFragmentPresenter> extends Fragment {

    protected abstract P getPresenter();

    @SuppressWarnings("unchecked")
    protected void afterInject() {
        getPresenter().bindView(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDestroy() {
        getPresenter().bindView(null);
        super.onDestroy();
    }
}
