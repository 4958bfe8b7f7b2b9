/*
 * Publishes this device as a DNS-SD service and watches the network for informer services, keeping
 * each resolved one's host and port in a map keyed by service name. setup() must run first: it
 * fetches the NsdManager and builds both listeners, which init() then hands to register and
 * discover calls and release() hands back to stop them. Found services that pass the type and name
 * filter are resolved before they are stored. Each map change sends a local broadcast of
 * DISCOVERY_CHANGE_INTENT so other components can re-read getInformerDevices().
 */
package ru.lanterix.kitchen.discovery;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.lanterix.kitchen.application.KitchenApplication;
import ru.lanterix.kitchen.devices.informer.InformerOptions;
import ru.lanterix.kitchen.server.MainServer;
import ru.lanterix.kitchen.settings.DefaultSettings;
import ru.lanterix.kitchen.utils.Debug;
import ru.lanterix.kitchen.utils.IdentUtils;

public class DiscoveryManager {

    /**
     * Must be set before setup(), which reads the NSD system service from it; it is also the
     * context for every change broadcast.
     */
    protected KitchenApplication context;

    private NsdManager nsdManager;

    /**
     * Created once in setup(); the same listener objects must be passed to the unregister and stop
     * calls in release().
     */
    private NsdManager.RegistrationListener registrationListener;
    private NsdManager.DiscoveryListener discoveryListener;

    /**
     * Callbacks write here while getInformerDevices() reads it, so it is a concurrent map; a
     * device found again under the same name overwrites its entry.
     */
    private Map<String, ServiceInfo> services = new ConcurrentHashMap<>();

    /**
     * The broadcast goes out on every add, including a replacement of an existing name with
     * identical data.
     */
    private synchronized void addService(String serviceName, ServiceInfo serviceInfo) {
        services.put(serviceName, serviceInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(DiscoveryIntents.DISCOVERY_CHANGE_INTENT));
    }

    /**
     * Broadcasts only if an entry was actually removed, so losing a service that was filtered out
     * or never resolved sends nothing.
     */
    private synchronized void removeService(String serviceName) {
        if(services.containsKey(serviceName)) {
            services.remove(serviceName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(DiscoveryIntents.DISCOVERY_CHANGE_INTENT));
        }
    }

    protected void setup() {
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        initRegistrationListener();
        initDiscoveryListener();
    }

    private void initRegistrationListener() {
        registrationListener = new NsdManager.RegistrationListener() {
            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                Debug.printDebug(DiscoveryManager.this, "Сервис регистрации зарегистрирован");
            }

            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Debug.printDebug(DiscoveryManager.this, "Сервис регистрации не зарегистрирован: " + errorCode);
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
                Debug.printDebug(DiscoveryManager.this, "Сервис регистрации остановлен");
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Debug.printDebug(DiscoveryManager.this, "Сервис регистрации не остановлен: " + errorCode);
            }
        };
    }

    private void initDiscoveryListener() {
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Debug.printDebug(DiscoveryManager.this, "Сервис поиска не стартовал: " + errorCode);
                nsdManager.stopServiceDiscovery(this);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Debug.printDebug(DiscoveryManager.this, "Сервис поиска остановлен с ошибкой: " + errorCode);
                nsdManager.stopServiceDiscovery(this);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Debug.printDebug(DiscoveryManager.this, "Сервис поиска устройств запущен");
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Debug.printDebug(DiscoveryManager.this, "Сервис поиска устройств остановлен");
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                // Two checks: an exact type match, and a name that merely contains
                // NSD_SERVICE_NAME, so a name carrying a prefix or suffix still qualifies.
                if (serviceInfo.getServiceType().equals(InformerOptions.NSD_SERVICE_TYPE) &&
                        serviceInfo.getServiceName().contains(InformerOptions.NSD_SERVICE_NAME)) {
                    // Each match gets its own ResolveListener; a failed resolve does nothing, so
                    // that device never reaches the map.
                    nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {

                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            Debug.printDebug(DiscoveryManager.this, "Найден информер: " + serviceInfo.getHost().getHostAddress());
                            // Stored under the resolved service name with the host's address
                            // string and the advertised port.
                            addService(serviceInfo.getServiceName(),
                                    new ServiceInfo(serviceInfo.getServiceName(), serviceInfo.getHost().getHostAddress(), serviceInfo.getPort()));
                        }
                    });
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                // Removal is by name alone, without the type and name filter used when services
                // are found.
                removeService(serviceInfo.getServiceName());
            }
        };
    }

    /**
     * Needs setup() to have run, since it uses nsdManager and both listeners built there.
     */
    public void init() {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        // The advertised name is the configured base name, a dash, then the Android ID, giving
        // each device its own name.
        serviceInfo.setServiceName(DefaultSettings.NSD_SERVICE_NAME + "-" + IdentUtils.getAndroidId(context));
        serviceInfo.setServiceType(DefaultSettings.NSD_SERVICE_TYPE);
        serviceInfo.setPort(MainServer.PORT);

        // The type registered here comes from DefaultSettings, while discovery searches for the
        // InformerOptions type.
        nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
        nsdManager.discoverServices(InformerOptions.NSD_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    public void release() {
        nsdManager.unregisterService(registrationListener);
        nsdManager.stopServiceDiscovery(discoveryListener);
        // The map is swapped for a fresh empty one rather than cleared, and no change broadcast is
        // sent.
        services = new ConcurrentHashMap<>();
    }

    public List<ServiceInfo> getInformerDevices() {
        // A snapshot copy, so callers can iterate while discovery callbacks keep changing the map.
        return new ArrayList<>(services.values());
    }

}
