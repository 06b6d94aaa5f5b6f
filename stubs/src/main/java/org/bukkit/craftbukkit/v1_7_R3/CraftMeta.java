// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.potion.PotionEffect;

// an item's meta: a copy of the item's own, so that nothing changes on the item before setItemMeta
public class CraftMeta extends CraftProxy {
	public CraftMeta(Map<String, Object> from) {
		super(null, new LinkedHashMap<>());
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof List) value = new ArrayList<>((List<?>)value);
			if (value instanceof Map) value = new LinkedHashMap<>((Map<?, ?>)value);
			properties.put(entry.getKey(), value);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "addCustomEffect":
			List<PotionEffect> effects = (List<PotionEffect>)properties.computeIfAbsent("CustomEffects", key -> new ArrayList<>());
			PotionEffect effect = (PotionEffect)args[0];
			boolean present = effects.stream().anyMatch(old -> old.getType() == effect.getType());
			if (present && !(Boolean)args[1]) return false;
			// A replaced effect moves to the end, and an identical one still gives true, unlike
			// CraftBukkit, which keeps its place and gives false for an identical effect.
			effects.removeIf(old -> old.getType() == effect.getType());
			return effects.add(effect);
		case "addStoredEnchant":
			((Map<Object, Object>)properties.computeIfAbsent("StoredEnchants", key -> new LinkedHashMap<>())).put(args[0], args[1]);
			return true;
		case "removeStoredEnchant":
			return properties.containsKey("StoredEnchants") && ((Map<?, ?>)properties.get("StoredEnchants")).remove(args[0]) != null;
		}
		return super.invoke(proxy, method, args);
	}
}
