import java.io.File;
import java.io.IOException;

/**
 * A helper class to encapsulate and bundle data of City libraries. It's mostly
 * used to have access to the PhotoPolis.xml file that describes a single City
 * library.
 * 
 */
public class CityProperties {

	private String cityName = null;
	private File pathToPhotopolisXML = null;

	/**
	 * Constructor that instantiates a CityPropertiesObject.
	 * 
	 * @param cityName
	 *            The name of the City library.
	 * @throws IOException
	 *             Is thrown if the respectivePhotopolis.xml file doesn't exist
	 *             and an object reference for the corresponding city can't be
	 *             created. This is the case when one of the directories for a
	 *             City library is found, which lacks the Photopolis.xml file.
	 *             Could happen if the country file because of a manual reset in
	 *             the registry, that now points to directories that aren't
	 *             created by PhotoPolis. But the case needs to be caught.
	 */
	public CityProperties(String cityName) throws IOException {

		// The name must be a directory name directly under the base dir, because the XML path is
		// built from it.
		this.cityName = cityName;
		File baseDir = LibrariesAndProperties.getBaseDir();

		// Un-necessary, just to shorten the next line;
		File dirToCity = null;
		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			// On Mac OS X the path is joined with "/" by concatPath; every other system joins with
			// File.separator.
			dirToCity = LibrariesAndProperties.concatPath(baseDir, cityName);
			pathToPhotopolisXML = LibrariesAndProperties.concatPath(dirToCity,
					"Photopolis.xml");
		} else {
			dirToCity = new File(baseDir + File.separator + cityName);
			pathToPhotopolisXML = new File(dirToCity.getAbsolutePath() + File.separator
					+ "Photopolis.xml");
		}

		// A folder without Photopolis.xml is not a city library; the exception makes
		// getAvailableCityLibs skip it.
		if (!pathToPhotopolisXML.exists()) {

			throw new IOException();

		}

	} // Constructor

	/**
	 * 
	 * @return the city's name
	 */
	public String getCityName() {

		return cityName;

	}

	/**
	 * 
	 * @return the path to the Photopolis.xml file containing the city's
	 *         properties & pictures
	 */
	public File getPathToPhotopolisXML() {

		return pathToPhotopolisXML;

	}

} // CityProperties
