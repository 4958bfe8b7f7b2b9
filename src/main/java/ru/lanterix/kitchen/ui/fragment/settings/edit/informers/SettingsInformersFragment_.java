/*
 * Runs SettingsInformersFragment through the fragment lifecycle. onCreate builds the presenter and
 * registers a local receiver for discovery changes, onCreateView inflates
 * fragment_settings_informers, and onViewCreated triggers onViewChanged, which looks up the two
 * views and calls setup. The receiver forwards each DISCOVERY_CHANGE_INTENT to devicesChanges and
 * is unregistered only in onDestroy, so it lives as long as the fragment, not its view.
 * onDestroyView drops the view references, which are looked up again when the view is recreated.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.discovery.DiscoveryIntents;

public final class SettingsInformersFragment_
    extends SettingsInformersFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final IntentFilter intentFilter_ = new IntentFilter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ runs, so the listener registration
        // there attaches to it; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after init_ has added the discovery action to intentFilter_, since a filter
        // without actions matches no broadcast.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(devicesChangesReceiver, intentFilter_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returns no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings_informers, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        informersList = hasViews.internalFindViewById(R.id.settings_informers_list);
        informersNotFoundView = hasViews.internalFindViewById(R.id.settings_informers_not_found);
        setup();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(devicesChangesReceiver);
        super.onDestroy();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = SettingsInformersPresenter_.getInstance_(getActivity());
        intentFilter_.addAction(DiscoveryIntents.DISCOVERY_CHANGE_INTENT);
        afterInject();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        informersList = null;
        informersNotFoundView = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsInformersFragment>
    {


        @Override
        public SettingsInformersFragment build() {
            // Builds this subclass so that the lifecycle wiring above applies, passing along the
            // arguments collected by the builder.
            SettingsInformersFragment_ fragment_ = new SettingsInformersFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * LocalBroadcastManager delivers to it on the main thread, and each broadcast triggers a full
     * presenter update.
     */
    private final BroadcastReceiver devicesChangesReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            devicesChanges();
        }
    };

}
