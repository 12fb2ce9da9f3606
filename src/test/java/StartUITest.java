/*
 * Checks a first start with no stored city folder: the program asks for one with a chooser, stores
 * its path and shows the start menu, and a later start asks nothing.
 */
import static org.junit.Assert.assertEquals;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RootKey;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.JButton;

import org.junit.Test;

public class StartUITest {

	@Test(timeout = 60000)
	public void firstStartAsksForTheCityFolderAndKeepsItForLaterStarts() throws Exception {
		// RegistryKey keeps its values under this preferences node, so removing it clears the
		// stored folder.
		Preferences.userRoot().node("Software/PhotoPolis").removeNode();
		File folder = Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), "cities").toFile();

		// main blocks on the chooser, so it runs on its own thread.
		new Thread(() -> StartUI.main(new String[0])).start();
		Gui.choose(folder);

		StartUI menu = Gui.await(StartUI.class);
		assertEquals(Arrays.asList("Create new City", "Select City & Start"), Gui.texts(menu, JButton.class));
		assertEquals(folder.getAbsolutePath(), new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, "Software\\PhotoPolis").getValue("cityDirectory").getData());
		assertEquals(folder.getAbsoluteFile(), LibrariesAndProperties.getBaseDir());
		// a later start asks nothing: a chooser would block here until the timeout
		new StartUI();
	}

}
