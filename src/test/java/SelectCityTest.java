/*
 * Checks the city selection dialog against a city folder rebuilt before each test: it lists only
 * folders holding Photopolis.xml, copes with a missing city folder, deletes a city with its folder
 * and launches the viewer for the chosen city.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JRadioButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SelectCityTest {

	private static File cities;
	private static File athensXML;

	@BeforeClass
	public static void setUpClass() throws Exception {
		cities = Gui.cityFolder();
	}

	/** Athens is a city, Berlin a folder without the city XML file, notes.txt a plain file. */
	@Before
	public void setUp() throws Exception {
		// Clearing first keeps cities left by earlier tests out of the list.
		for (File old : cities.listFiles()) LibrariesAndProperties.deleteDir(old);
		File athens = new File(cities, "Athens");
		new File(athens, "textures").mkdirs();
		athensXML = new File(athens, "Photopolis.xml");
		Files.write(athensXML.toPath(), "<Photopolis><picture/></Photopolis>".getBytes());
		Files.write(new File(athens, "textures/1.png").toPath(), new byte[1]);
		new File(cities, "Berlin").mkdir();
		Files.write(new File(cities, "notes.txt").toPath(), new byte[1]);
	}

	private static SelectCity showSelectDialog() throws Exception {
		UIState.showSelectCityDiag();
		// The dialog may be shown through the event queue, so pending events are handled before
		// looking for it.
		Gui.settle();
		return Gui.showing(SelectCity.class);
	}

	@Test
	public void listsTheFoldersThatHoldTheCityXMLFile() throws Exception {
		assertEquals(Arrays.asList("Athens"), Gui.texts(showSelectDialog(), JRadioButton.class));
	}

	@Test
	public void aCityFolderThatIsGoneGivesAnEmptyList() throws Exception {
		File away = new File(cities.getPath() + ".away");
		assertTrue(cities.renameTo(away));
		try {
			assertEquals(Collections.emptyList(), Gui.texts(showSelectDialog(), JRadioButton.class));
		} finally {
			// Renamed back in finally so the following tests find their folder.
			away.renameTo(cities);
		}
	}

	@Test
	public void deletesTheSelectedCityWithItsFolder() throws Exception {
		SelectCity dialog = showSelectDialog();
		Gui.click(dialog, "Athens");
		Gui.click(dialog, "Delete selected city");
		Gui.settle();

		// Only the chosen city's folder goes, and the list is redrawn without it.
		assertFalse(new File(cities, "Athens").exists());
		assertTrue(new File(cities, "Berlin").exists());
		assertEquals(Collections.emptyList(), Gui.texts(Gui.showing(SelectCity.class), JRadioButton.class));
	}

	@Test(timeout = 60000)
	public void launchesTheSelectedCityInTheViewerOnceAtATime() throws Exception {
		File log = new File("target/viewer.log");
		// Deleting the log leaves only lines from this test to count.
		log.delete();
		SelectCity dialog = showSelectDialog();
		Gui.click(dialog, "Start");
		// Start with no city chosen shows this error.
		assertEquals("Sorry, couldn't start Photopolis :(", Gui.closeMessage());

		Gui.click(dialog, "Athens");
		Gui.click(dialog, "Start");
		// A second Start while the viewer still runs must not launch it again.
		Gui.click(dialog, "Start");
		Gui.settle();
		while (LibrariesAndProperties.isPhotoPolisRunning()) Thread.sleep(100);
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(1, lines.size());
		// One line whose first field is the absolute path of the Athens XML file.
		assertTrue(lines.get(0).startsWith(athensXML.getAbsolutePath() + " "));
	}

}
