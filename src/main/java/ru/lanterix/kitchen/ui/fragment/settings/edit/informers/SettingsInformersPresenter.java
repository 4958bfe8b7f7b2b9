/*
 * Builds the informer choices for settings and keeps the highlighted row in step with the saved
 * informer address. update lists a "not chosen" entry with the default address, then one entry per
 * discovered informer. It then selects the row matching the saved address, or appends an
 * unavailable entry for a saved address that was not discovered. A tap saves address and port,
 * then calls update, so the highlight is rebuilt from preferences.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.IntStream;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ru.lanterix.kitchen.devices.informer.InformerOptions;
import ru.lanterix.kitchen.discovery.DiscoveryManager;
import ru.lanterix.kitchen.preferences.SharedPreferences;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragmentPresenter;

public class SettingsInformersPresenter extends BaseFragmentPresenter<SettingsInformersFragment> {

    protected String informerDevice;

    protected String informerNotChosen;

    protected InformersAdapter adapter;
    protected DiscoveryManager discoveryManager;
    protected SharedPreferences preferences;

    protected void setup() {
        // Saving before update lets the rebuilt list find and select the tapped address.
        adapter.setInformerChangeListener(informerItem -> {
            preferences.setInformerAddress(informerItem.getAddress());
            preferences.setInformerPort(informerItem.getPort());
            update();
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void update() {
        List<InformerItem> informerItems = new ArrayList<>();
        informerItems.add(new InformerItem(informerNotChosen, InformerOptions.DEFAULT_ADDRESS, InformerOptions.DEFAULT_PORT));
        informerItems.addAll(Stream.of(discoveryManager.getInformerDevices())
                .map(serviceInfo -> new InformerItem(informerDevice + " (" + serviceInfo.getAddress() + ")", serviceInfo.getAddress(), serviceInfo.getPort()))
                .toList());
        adapter.setInformers(informerItems);
        // Only the first match is used, so a saved default address selects the "not chosen" row at
        // index 0.
        OptionalInt selected = IntStream.range(0, informerItems.size())
                .filter(value -> informerItems.get(value).getAddress().equals(preferences.getInformerAddress()))
                .findFirst();
        // Shows the list when any informer was discovered or a non-default address is saved; with
        // only the "not chosen" entry and a default address saved, the not-found message shows.
        getView().informersIsFound(informerItems.size() > 1 || !preferences.getInformerAddress().equals(InformerOptions.DEFAULT_ADDRESS));
        if (selected.isPresent()) {
            adapter.setSelectedPosition(selected.getAsInt());
        } else if (preferences.getInformerAddress() != null) {
            // The saved informer is not among the discovered ones: show it as unavailable
            informerItems.add(new InformerItem(informerDevice + " (" + preferences.getInformerAddress() + ")", preferences.getInformerAddress(), preferences.getInformerPort(), false));
            adapter.setInformers(informerItems);
            adapter.setSelectedPosition(informerItems.size() - 1);
        }
    }
}
