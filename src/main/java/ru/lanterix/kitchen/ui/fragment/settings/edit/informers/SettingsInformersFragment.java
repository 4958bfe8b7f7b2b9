/*
 * Screen that lists informers for selection and switches between that list and a not-found
 * message, while the presenter supplies the adapter and decides which one shows.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.ui.component.ItemDecoration;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragment;

public class SettingsInformersFragment extends BaseFragment<SettingsInformersPresenter> {

    protected SettingsInformersPresenter presenter;

    protected RecyclerView informersList;

    protected TextView informersNotFoundView;

    @Override
    protected SettingsInformersPresenter getPresenter() {
        return presenter;
    }

    /**
     * Must run only after informersList and informersNotFoundView are assigned, because
     * presenter.update calls back into informersIsFound on this fragment.
     */
    protected void setup() {
        informersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        informersList.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new ItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawableRes = ContextCompat.getDrawable(getActivity(), R.drawable.divider_decoration_white);
        itemDecoration.setDrawable(drawableRes);
        informersList.addItemDecoration(itemDecoration);
        informersList.setAdapter(presenter.getAdapter());

        presenter.update();
    }

    /**
     * Exactly one of the list and the not-found message is visible after each call.
     */
    public void informersIsFound(boolean found) {
        informersList.setVisibility(found ? View.VISIBLE : View.GONE);
        informersNotFoundView.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the whole list whenever a discovery change is broadcast.
     */
    protected void devicesChanges() {
        presenter.update();
    }
}
