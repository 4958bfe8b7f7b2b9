/*
 * Drives the kitchen screen. It loads tickets from the database on an IO thread and hands the
 * results to the fragment or the ticket adapter on the main thread. showType picks which tickets
 * refresh loads, and each refresh also recounts the header. setup connects the adapter's ticket
 * events to the callback, informer and cancel managers. newTicket answers an incoming ticket with
 * sound, new counts, animation and an informer notice.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import com.raizlabs.android.dbflow.sql.language.Select;

import ru.lanterix.kitchen.callback.CallbackManager;
import ru.lanterix.kitchen.devices.informer.InformerManager;
import ru.lanterix.kitchen.sound.TicketSoundManager;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity_Table;
import ru.lanterix.kitchen.ui.activity.cancel.CancelOrderManager;
import ru.lanterix.kitchen.ui.activity.main.MainActivity;
import ru.lanterix.kitchen.ui.activity.settings.SettingsActivity_;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragmentPresenter;
import ru.lanterix.kitchen.utils.Debug;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KitchenPresenter extends BaseFragmentPresenter<KitchenFragment> {

    public enum TicketType {
        ALL, NEW, PROCESSING
    }

    protected TicketAdapter adapter;

    protected CallbackManager callbackManager;

    protected InformerManager informerManager;

    protected TicketSoundManager ticketSoundManager;

    protected CancelOrderManager cancelOrderManager;

    protected MainActivity activity;

    protected String discardReasonsListEmptyMsg;

    /**
     * Requires adapter to be assigned already; the listener reads the manager fields only when it
     * is called.
     */
    protected void setup() {

        adapter.setTicketListener(new TicketListener() {

            @Override
            public void ticketReady(KitchenTicketEntity ticket, boolean callback) {

                // Only tickets flagged for a callback go to callbackManager, while the informer
                // hears about every ready ticket.
                if (callback) {
                    callbackManager.addTicket(ticket);
                }

                informerManager.ticketReady(ticket);

            }

            @Override
            public void ticketCancel(KitchenTicketEntity ticket) {
                // A ticket with no discard reasons is not cancelled, and the user sees
                // discardReasonsListEmptyMsg instead.
                if (ticket.getDiscardReasons().size() > 0) {
                    cancelOrderManager.cancelTicket(ticket);
                } else {
                    activity.showError(discardReasonsListEmptyMsg);
                }
            }
        });

    }

    public TicketAdapter getAdapter() {
        return adapter;
    }

    public void refreshHeader() {
        // Counts come from all tickets, read on an IO thread. They are applied on the main thread
        // only if a view is still attached, and errors go to Debug.printThrowable.
        Observable.fromCallable(() -> {
            return new TicketWrapper(new Select().from(KitchenTicketEntity.class).queryList());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ticketWrapper -> {
                    if (getView() != null) {
                        getView().setFilterCount(ticketWrapper.newCount, ticketWrapper.processionCount);
                    }
                })
                .subscribe(someData -> {

                }, Debug::printThrowable);
    }

    public void refresh() {

        refreshHeader();

        // Each branch sorts by id descending, so the highest id comes first. NEW keeps tickets not
        // yet processing, PROCESSING keeps those flagged processing, and ALL applies no filter.
        if (showType == TicketType.NEW) {
            Observable.fromCallable(() -> {
                return new Select().from(KitchenTicketEntity.class).where(KitchenTicketEntity_Table.processing.is(false)).orderBy(KitchenTicketEntity_Table.id, false).queryList();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tickets -> adapter.setTickets(tickets));
        } else if (showType == TicketType.PROCESSING) {
            Observable.fromCallable(() -> {
                return new Select().from(KitchenTicketEntity.class).where(KitchenTicketEntity_Table.processing.is(true)).orderBy(KitchenTicketEntity_Table.id, false).queryList();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tickets -> adapter.setTickets(tickets));
        } else {
            Observable.fromCallable(() -> {
                return new Select().from(KitchenTicketEntity.class).orderBy(KitchenTicketEntity_Table.id, false).queryList();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tickets -> adapter.setTickets(tickets));
        }

    }


    /**
     * Current filter, ALL until setShowType changes it; refresh and newTicket read it.
     */
    private TicketType showType = TicketType.ALL;

    public void newTicket(String number, boolean edited) {
        refreshHeader();
        ticketSoundManager.play();
        // Only edited tickets reload the list here, while every ticket updates the counts and
        // plays the sound.
        if (edited) {
            refresh();
        }

        // New tickets always animate the new button, while edited ones do so only while the
        // PROCESSING filter is shown. Example: edited true with showType NEW gives false || (true
        // && false), so there is no animation.
        if (!edited || edited && showType == TicketType.PROCESSING) {
            getView().startAnimation();
        }

        if (!edited) {
            informerManager.ticketAdded(number);
        }
    }

    /**
     * Needs an attached view, since select is called on it without a null check.
     */
    public void setShowType(TicketType showType) {
        this.showType = showType;
        getView().select(showType);
        refresh();
    }

    public void openSettings() {
        activity.changeActivity(SettingsActivity_.class);
    }

}
