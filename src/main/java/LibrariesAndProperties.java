import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RegistryValue;
import ca.beq.util.win32.registry.RootKey;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * A helper class that funnels access to the properties of applicable City
 * libraries (= map things), paths and files. On Windows it reads the location
 * of the "Cities-Country" from the registry.
 * 
 * 
 */
public class LibrariesAndProperties {

	private static File baseDir = null;
	private static Process photoPolisProcess = null;

	static {
		/*
		 * Determines the folder where the Cities are stored. On Mac OS X it
		 * lies in Application Support and is created if missing, otherwise
		 * it is read from the registry.
		 */
		
		// TODO: Check File.separator
		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			String homeDir = System.getProperty("user.home");
			// baseDir stays null on Windows when the registry value is missing.
			baseDir = new File(homeDir
					+ "/Library/Application Support/Photopolis/");
			if (!baseDir.exists()) {
				// mkdir creates only the last folder, so Application Support must already exist.
				baseDir.mkdir();
			}
		} else {
			// TODO: Make Sure the new Registry key works (set a Windows machine)
			// Open the Registry entries for PhotoPolis
			RegistryKey photoPolisKey = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE,
					"Software\\PhotoPolis");

			if (photoPolisKey.hasValue("cityDirectory")) {

				RegistryValue v = photoPolisKey.getValue("cityDirectory");
				System.out.println((String) v.getData());
				// The registry value is taken as the full path of the folder that holds the
				// cities.
				baseDir = new File((String) v.getData());
			
			} else {

				System.out.println("DAMN! value cityDirectory not found!");

				// TODO: No Directory found -> Think about user rights!
			}
		}
	}

	/**
	 * Method that returns the properties and the paths to the .xml files of all
	 * City libraries that are applicable to the user
	 * 
	 * @return a vector that contains references to CityProperties objects for
	 *         each City library. In particular, the vector lists which city
	 *         libs are usable
	 */
	public static Vector<CityProperties> getAvailableCityLibs() {

		// Without a readable base dir (no registry value, or the folder is gone) the list is empty.
		File[] cityLibs = (baseDir == null) ? null : baseDir.listFiles();
		if (cityLibs == null) cityLibs = new File[0];
		Vector<CityProperties> cities = new Vector<CityProperties>(
				cityLibs.length);
		CityProperties singleCity = null;

		for (int i = 0; i < cityLibs.length; i++) {

			boolean addCity = true;
			// Plain files in the base dir are ignored; only directories that contain
			// Photopolis.xml are kept.
			if (cityLibs[i].isDirectory()) {

				try {

					// The constructor throws when Photopolis.xml is missing, which clears addCity
					// for that folder.
					singleCity = new CityProperties(cityLibs[i].getName());

				} catch (IOException e) {

					addCity = false;

				}

				if (addCity) {

					cities.add(singleCity);

				}

			}

		}
		System.out.println(cities.size() + "");
		return cities;

	} // getAvailableCityLibs

	/**
	 * A method that checks if the name of a new city library is already taken
	 * by an already existing one, and if not returns the File object for that
	 * new library directory. TODO: Check if the newCityName is a valid
	 * filename! How can a method answer the question if the Java FileSystem
	 * accepts the string as filename?
	 * 
	 * @param newCityName
	 *                  should be the name of the new city library
	 * @return           the File for the new city library if not already
	 *            taken
	 * @throws IOException
	 *             if there's already a city library with newCityName
	 */
	public static File getFileForNewCityLib(String newCityName)
			throws IOException {

		File newCityLibFile = null;
		
		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			newCityLibFile = concatPath(baseDir, newCityName);
		} else {
			newCityLibFile = new File(baseDir + File.separator + newCityName);
			// TODO Check what .exists() does on a filename with illegal chars
		}

		// An existing file or folder with that name counts as taken, so a new city never
		// overwrites an old one.
		if (newCityLibFile.exists()) {
			throw new IOException();
		}

		return newCityLibFile;

	} // getFileForNewCityLib

	/**
	 * Method that deletes all directories & files in the city library that're
	 * called cityName. It is called from DeleteCityListener
	 * 
	 * @param cityName
	 *            the city which library is to be deleted
	 */
	public static synchronized void deleteCity(String cityName) {

		// Deletes the whole folder tree of the city; an empty name would point at baseDir itself.
		File cityFile = concatPath(baseDir, cityName);
		// debugging
		System.out.println("deleting city: " + cityFile.getAbsolutePath());
		deleteDir(cityFile);

	}

	/**
	 * Method that can delete city-folders that are not empty.
	 * 
	 * @param dir
	 *            the directory of the city that shall be deleted
	 * @return whether deletion was successful or not
	 */
	public static boolean deleteDir(File dir) {

		// all files underneath this node are deleted
		if (dir.isDirectory()) {
			// list() returns null on an I/O error, which would make the loop throw.
			String[] children = dir.list();
			for (int i = 0; i < children.length; ++i) {
				boolean success = deleteDir(new File(dir, children[i]));
				// The first failure stops the walk, which may leave part of the tree deleted.
				if (!success) {
					// the de-letion failed
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * A method to achieve proper concatenation between a File object and a
	 * String. Important, to get filenames right.
	 * 
	 * @param path
	 *            the path to the present folder
	 * @param file
	 *            the new file that shall be added. TODO: Perhaps adapt this
	 *            method to storing information about the separator to use. So
	 *            far we should be ok, since the separator to Java-Filesystem
	 *            always is "/". On Windows machines it seems they both work,
	 *            but on Unix it's "/" only. Need to check on a Windows machine
	 *            though
	 * @return the File for the concatenated path
	 */
	public static File concatPath(File path, String file) {

		File newFile = null;
		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			// Example: "/Users/x/Photopolis" plus "Paris" gives "/Users/x/Photopolis/Paris".
			newFile = new File(path.getAbsolutePath() + "/" + file);
		} else {
			// Windows
			newFile = new File(path.getAbsolutePath() + File.separator + file);
		}

		return newFile;

	} // concatPath

	/**
	 * Given to make sure everybody uses the same filesystem location, for
	 * accessing the baseDir (country/city library)
	 * 
	 * @return the File representation of the baseDir path
	 */
	public static File getBaseDir() {

		return baseDir;

	} // getBaseDir

	/**
	 * Determines the path to the PhotoPolis executable. On Mac OS X it lies in
	 * Application Support, otherwise it is derived from the location of this
	 * class.
	 * 
	 * @return the File of the PhotoPolis executable
	 */
	public static File getPathToApp() {
		
		File pathToApp = null;
		
		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			String homeDir = System.getProperty("user.home");
			pathToApp = new File(
					homeDir
							+ "/Library/Application Support/Photopolis/Photopolis");
			return pathToApp;
		}

		Class c = LibrariesAndProperties.class;
		// The class file is located through its resource URL; for a plain folder layout the
		// executable sits two levels above it.
		File f = new File(c.getResource(c.getName() + ".class").getPath());
		
		// debugging
		System.out.println("f.getPath(): " + f.getPath());
		System.out.println("f.getPArentFile().getPath: "
				+ f.getParentFile().getPath());
		System.out.println("f.getParentFile().getParentFile().getPath:\n "
				+ f.getParentFile().getParentFile().getPath());

		String exePath = f.getParentFile().getParentFile().getPath()
				+ File.separator + "PhotoPolis.exe";
		// Undoes the URL encoding of spaces so that File finds the real folder.
		exePath = exePath.replaceAll("%20", " ");
		// drop a leading "file:" (from a jar's URL) and, on Windows, the backslash after it
		exePath = exePath.replaceFirst("^file:\\\\?", "");
		
		// debugging
		System.out.println("exePath: " + exePath);
		
		File ret = new File(exePath);

		// debugging
		System.out.println(ret.getAbsolutePath());
		
		return ret;

	}

	/**
	 * Returns the folder where the textures of the application are stored. On
	 * Mac OS X this is the Application Support folder, otherwise the folder
	 * containing this class.
	 * 
	 * @return the folder of the application's textures
	 */
	public static File getPathToAppTextures() {

		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			String homeDir = System.getProperty("user.home");
			return new File(homeDir
					+ "/Library/Application Support/Photopolis");
		}

		Class c = LibrariesAndProperties.class;
		// Returns the folder holding the class file (for a jar, the jar's folder), without the
		// URL encoding of spaces and the "file:" prefix, as getPathToApp does.
		File f = new File(c.getResource(c.getName() + ".class").getPath());
		return new File(f.getParentFile().getPath().replaceAll("%20", " ")
				.replaceFirst("^file:\\\\?", "").replaceFirst("[^/\\\\]*!$", ""));

	}

	/**
	 * Checks if PhotoPolis is already running, e.g. if a reference exist for
	 * the Process launching it. Querying the exitValue of a process that has
	 * not yet terminated throws an IllegalThreadStateException.
	 * 
	 * @return whether the registered PhotoPolis process is still running
	 */
	public static boolean isPhotoPolisRunning() {

		if (photoPolisProcess == null) {
			return false;
		}

		try {
			// exitValue throws while the process is still running, which is how a live process is
			// detected.
			photoPolisProcess.exitValue();
		} catch (IllegalThreadStateException processExcp) {
			return true;
		}

		// Reached only once the process has finished, so a new launch is allowed.
		return false;
	}

	/**
	 * Is called whenever a city is launched, to make sure there's attention
	 * paid to closing processes.
	 */
	public static void registerPhotoPolisProcess(Process photoPolisProcessC) {

		// Replaces any earlier process reference; only the latest launch is tracked.
		photoPolisProcess = photoPolisProcessC;

	}

}
