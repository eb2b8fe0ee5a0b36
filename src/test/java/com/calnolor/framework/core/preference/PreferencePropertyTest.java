/*
 * Checks PreferenceProperty, a Kotlin-style property delegate, for strings, booleans, ints, longs,
 * floats and a JSON list. roundTrip builds a property reference carrying the key name and checks
 * that an unset key yields the default. It then stores a value and reads it through a fresh
 * delegate, so the value must come from storage and not from the first instance.
 */
package com.calnolor.framework.core.preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each kind of value comes back as stored; a missing key gives the default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencePropertyTest {
	/**
	 * This Gson serializer handles List<String>; the TypeToken keeps the element type that erasure
	 * would otherwise drop.
	 */
	private static final PreferenceSerializer<List<String>> LIST = new PreferenceSerializer<List<String>>() {
		@Override public List<String> deserialize(String json) {
			return new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
		}

		@Override public String serialize(List<String> value) {
			return new Gson().toJson(value);
		}
	};

	private static <T> void roundTrip(String name, T defaultValue, T stored, PreferenceSerializer<T> serializer) {
		// Each case uses a different name, so a value stored by one case can't turn up as
		// another's.
		KProperty<?> property = new MutablePropertyReference1Impl(Object.class, name, "get" + name + "()", 0);
		PreferenceProperty<T> pref = new PreferenceProperty<>(RuntimeEnvironment.getApplication(), defaultValue, serializer);
		// This is read before any set, so the key must be absent; each name is therefore used only
		// once.
		assertEquals(defaultValue, pref.getValue(null, property));
		pref.setValue(null, property, stored);
		assertEquals(stored, new PreferenceProperty<>(RuntimeEnvironment.getApplication(), defaultValue, serializer)
				.getValue(null, property));
	}

	@Test
	public void eachKindStoredAndRead() {
		// Plain types pass no serializer; only the list passes LIST.
		roundTrip("city", "", "北京", null);
		roundTrip("autoLogin", false, true, null);
		roundTrip("ignoredVersionCode", 0, 42, null);
		roundTrip("lastCheck", 0L, 1700000000000L, null);
		roundTrip("scale", 1f, 1.5f, null);
		roundTrip("history", Collections.<String>emptyList(), Arrays.asList("a.pdf", "b.doc"), LIST);
	}
}
