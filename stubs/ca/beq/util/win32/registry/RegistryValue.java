package ca.beq.util.win32.registry;

/**
 * Stand-in for the Windows registry library: a named value of a key.
 */
public class RegistryValue {

	String name;
	String data;

	public RegistryValue(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public Object getData() {
		return data;
	}

}
