package com.lanvitix.gpsally;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of Android for the app's own services (registered in robolectric.properties):
 * Robolectric only records startService and bindService. Here, as on a device, the first start or
 * bind of one of the app's services creates it (onCreate), a start hands it the intent
 * (onStartCommand, from the main looper) and a bind is answered with the binder its onBind gave.
 * Robolectric takes the binder for a bind when bindService is called, so the service is created
 * right there. It holds no app logic.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostServices extends ShadowContextImpl {
	private static final Map<String, Service> services = new HashMap<>();
	private static final Map<String, IBinder> binders = new HashMap<>();
	private static Application servicesOf;
	private static int startId;

	@Implementation
	@Override
	protected ComponentName startService(Intent intent) {
		ComponentName name = super.startService(intent);
		Service service = created(intent);
		if (service != null)
			new Handler(Looper.getMainLooper()).post(() -> service.onStartCommand(intent, 0, ++startId));
		return name;
	}

	@Implementation
	@Override
	protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		Service service = created(intent);
		if (service != null) {
			String name = intent.getComponent().getClassName();
			if (!binders.containsKey(name))
				binders.put(name, service.onBind(intent));
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binders.get(name));
		}
		return super.bindService(intent, connection, flags);
	}

	/** The app's service this intent names, created on first use; null for other apps' services. */
	@SuppressWarnings("unchecked")
	private static Service created(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		if (servicesOf != app) {
			services.clear();
			binders.clear();
			servicesOf = app;
		}
		ComponentName component = intent.getComponent();
		if (component == null || !app.getPackageName().equals(component.getPackageName()))
			return null;
		Service service = services.get(component.getClassName());
		if (service == null) {
			try {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent).get();
			} catch (ClassNotFoundException e) {
				return null;
			}
			services.put(component.getClassName(), service);
			service.onCreate();
		}
		return service;
	}
}
