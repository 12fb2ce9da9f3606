package ca.beq.util.win32.registry;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Stand-in for the Windows registry library: a registry key kept across runs in the user's
 * java.util.prefs tree, with the key path (backslashes as slashes) as the node path.
 */
public class RegistryKey {

	private String path;

	public RegistryKey(RootKey root, String path) {
		// Root is ignored here, unlike the registry library.
		this.path = path.replace('\\', '/');
	}

	public boolean exists() {
		try {
			return Preferences.userRoot().nodeExists(path);
		} catch (BackingStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	public void create() {
		flush(Preferences.userRoot().node(path));
	}

	public boolean hasValue(String name) {
		return exists() && Preferences.userRoot().node(path).get(name, null) != null;
	}

	public RegistryValue getValue(String name) {
		return new RegistryValue(name, Preferences.userRoot().node(path).get(name, null));
	}

	public void setValue(RegistryValue value) {
		Preferences node = Preferences.userRoot().node(path);
		node.put(value.name, value.data);
		flush(node);
	}

	private static void flush(Preferences node) {
		try {
			node.flush();
		} catch (BackingStoreException e) {
			throw new IllegalStateException(e);
		}
	}

}
