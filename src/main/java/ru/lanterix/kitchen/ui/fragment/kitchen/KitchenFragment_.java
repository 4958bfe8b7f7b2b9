/*
 * Binds KitchenFragment to its layout, resources and presenter, and connects three activity
 * broadcasts to it. onCreate fills the strings and presenter and registers the receivers, which
 * stay registered until onDestroy. onCreateView keeps the root view; onViewCreated then looks up
 * the buttons and list through internalFindViewById, attaches click handlers and calls show;
 * onDestroyView drops the view references. A new-ticket broadcast carries the number and edited
 * flag into newTicket, while the two refresh broadcasts call refreshHeader or refreshAll.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.server.ServerIntents;

public final class KitchenFragment_ extends KitchenFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ must land on this fragment's own notifier, so that
        // notifier is swapped in for the duration and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered on the activity here and unregistered in onDestroy, so the receivers cover
        // the whole fragment lifetime, not only the time a view exists.
        getActivity().registerReceiver(newTicketReceiver, newTicketIntentFilter);
        getActivity().registerReceiver(refreshHeaderReceiver, refreshHeaderIntentFilter);
        getActivity().registerReceiver(refreshAllReceiver, refreshAllIntentFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply the view; fragment_main_kitchen is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_kitchen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be released; onViewChanged fills them again
        // when a new view is created.
        contentView_ = null;
        allButton = null;
        newButton = null;
        processionButton = null;
        tickets = null;
    }

    /**
     * Runs before super.onCreate, so the strings, presenter and filter actions exist before the
     * base class runs. Each fragment creation obtains a new presenter instance.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showAll = resources_.getString(R.string.show_all);
        showNew = resources_.getString(R.string.show_new);
        showProcession = resources_.getString(R.string.show_procession);
        presenter = KitchenPresenter_.getInstance_(getActivity());
        newTicketIntentFilter.addAction(ServerIntents.NEW_TICKET_INTENT);
        refreshHeaderIntentFilter.addAction(KitchenIntents.REFRESH_HEADER_INTENT);
        refreshAllIntentFilter.addAction(KitchenIntents.REFRESH_ALL_INTENT);
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls show, so show runs after
        // the new view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null, and a click handler is attached only to a view that was
        // found.
        allButton = hasViews.internalFindViewById(R.id.all_button);
        newButton = hasViews.internalFindViewById(R.id.new_button);
        processionButton = hasViews.internalFindViewById(R.id.procession_button);
        tickets = hasViews.internalFindViewById(R.id.tickets);
        View view_app_settings = hasViews.internalFindViewById(R.id.app_settings);
        if (allButton!= null) {
            allButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitchenFragment_.this.showAll();
                }
            });
        }
        if (newButton!= null) {
            newButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitchenFragment_.this.showNew();
                }
            });
        }
        if (processionButton!= null) {
            processionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitchenFragment_.this.showProcession();
                }
            });
        }
        if (view_app_settings!= null) {
            view_app_settings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KitchenFragment_.this.openSettings();
                }
            });
        }
        show();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(newTicketReceiver);
        getActivity().unregisterReceiver(refreshHeaderReceiver);
        getActivity().unregisterReceiver(refreshAllReceiver);
        super.onDestroy();
    }

    private final IntentFilter newTicketIntentFilter = new IntentFilter();
    private final BroadcastReceiver newTicketReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras are replaced by an empty Bundle, which gives a null number and edited
            // false.
            final Bundle extras_ = ((intent.getExtras()!= null)?intent.getExtras():new Bundle());
            final String number = extras_.getString(ServerIntents.TICKET_NUMBER);
            final boolean edited = extras_.getBoolean(ServerIntents.TICKET_EDITED);
            KitchenFragment_.this.newTicket(number, edited);
        }
    };
    private final IntentFilter refreshHeaderIntentFilter = new IntentFilter();
    private final BroadcastReceiver refreshHeaderReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            KitchenFragment_.this.refreshHeader();
        }
    };
    private final IntentFilter refreshAllIntentFilter = new IntentFilter();
    private final BroadcastReceiver refreshAllReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            KitchenFragment_.this.refreshAll();
        }
    };

    /**
     * Builds a KitchenFragment_ carrying the arguments collected by the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<KitchenFragment_ .FragmentBuilder_, KitchenFragment>
    {


        @Override
        public KitchenFragment build() {
            KitchenFragment_ fragment_ = new KitchenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
