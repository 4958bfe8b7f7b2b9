/*
 * Screen of kitchen tickets in a horizontal list, with three filter buttons (all, new, processing)
 * and a settings control. It forwards user actions and broadcast events to KitchenPresenter. It
 * exposes setFilterCount, select and the animation methods so the presenter can update the
 * buttons. KitchenFragment_ fills the views, strings and presenter before show runs.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.ui.animations.NewTicketAnimation;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragment;

public class KitchenFragment extends BaseFragment<KitchenPresenter> {

    protected String showAll;

    protected String showNew;

    protected String showProcession;

    protected KitchenPresenter presenter;

    protected TextView allButton, newButton, processionButton;

    protected RecyclerView tickets;

    @Override
    protected KitchenPresenter getPresenter() {
        return presenter;
    }

    /**
     * Must run after the views are bound. Setting the ALL filter last also selects its button and
     * loads the first ticket list through the presenter.
     */
    protected void show() {
        tickets.setAdapter(presenter.getAdapter());
        tickets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tickets.setHasFixedSize(true);
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.divider_horizontal);
        horizontalDecoration.setDrawable(horizontalDivider);
        tickets.addItemDecoration(horizontalDecoration);
        presenter.setShowType(KitchenPresenter.TicketType.ALL);
    }

    /**
     * One animation object is shared, so stopAnimation cancels the same instance that
     * startAnimation began.
     */
    private NewTicketAnimation newTicketAnimation = new NewTicketAnimation();

    protected void newTicket(String number, boolean edited) {
        presenter.newTicket(number, edited);
    }

    protected void refreshHeader() {
        presenter.refreshHeader();
    }

    protected void refreshAll() {
        presenter.refresh();
    }

    /**
     * The all button shows the sum of both counts: newCount 3 and processionCount 2 label it with
     * showAll followed by 5.
     */
    public void setFilterCount(long newCount, long processionCount) {
        allButton.setText(showAll + " " + String.valueOf(newCount + processionCount));
        newButton.setText(showNew + " " + String.valueOf(newCount));
        processionButton.setText(showProcession + " " + String.valueOf(processionCount));
    }

    protected void showAll() {
        stopAnimation();
        presenter.setShowType(KitchenPresenter.TicketType.ALL);
    }

    protected void showNew() {
        stopAnimation();
        presenter.setShowType(KitchenPresenter.TicketType.NEW);
    }

    /**
     * Unlike showAll and showNew, this leaves the new-ticket animation running.
     */
    protected void showProcession() {
        presenter.setShowType(KitchenPresenter.TicketType.PROCESSING);
    }

    protected void openSettings() {
        presenter.openSettings();
    }

    /**
     * The active filter's button is dimmed to half opacity and the other two are shown at full
     * opacity.
     */
    public void select(KitchenPresenter.TicketType ticketType) {
        allButton.setAlpha(ticketType == KitchenPresenter.TicketType.ALL ? 0.5F : 1.0F);
        newButton.setAlpha(ticketType == KitchenPresenter.TicketType.NEW ? 0.5F : 1.0F);
        processionButton.setAlpha(ticketType == KitchenPresenter.TicketType.PROCESSING ? 0.5F : 1.0F);
    }

    public void startAnimation() {
        newButton.startAnimation(newTicketAnimation);
    }

    public void stopAnimation() {
        newTicketAnimation.cancel();
        newButton.setAnimation(null);
    }

}
