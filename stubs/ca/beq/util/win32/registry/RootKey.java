package ca.beq.util.win32.registry;

/**
 * Stand-in for the Windows registry library: the root keys the program names.
 */
public enum RootKey {
	HKEY_LOCAL_MACHINE
}
