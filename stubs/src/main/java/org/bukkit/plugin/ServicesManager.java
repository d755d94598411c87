// Stand-in for Bukkit's ServicesManager: one provider a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider) {
		// Replaces any earlier provider, while Bukkit keeps several ranked by priority.
		providers.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		if (providers.containsKey(service) == false) {
			return null;
		}
		return new RegisteredServiceProvider<>(service.cast(providers.get(service)));
	}
}
