/*
 * Drives the new-city flow through the Swing windows: the name dialog, the folder chooser, and the
 * export that writes a city folder with Photopolis.xml and textures. Tests either click through
 * the dialogs with the Gui helpers or call UIState and PictureLibrary directly, then check the
 * folder and parse its XML, which outline reduces to a short string of years, months and weeks.
 * All tests share one city folder and one image folder made once per class, so each test uses its
 * own city name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewCityTest {

	/**
	 * Text of the start button; tests also find and click the button by this text.
	 */
	private static final String START = "-> Select Images & Start";
	private static File cities;
	private static File images;

	@BeforeClass
	public static void setUp() throws Exception {
		// The city folder is registered before any program window reads it.
		cities = Gui.cityFolder();
		images = Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), "images").toFile();
	}

	/** Shows the name dialog and types the name into its emptied field. */
	private static NameNewCity nameDialog(String name) throws Exception {
		UIState.showNameNewCityDiag();
		NameNewCity dialog = Gui.await(NameNewCity.class);
		JTextField field = Gui.all(dialog, JTextField.class).get(0);
		// The field is cleared on the event thread first so the typed name is its whole text,
		// whatever the dialog held before.
		SwingUtilities.invokeAndWait(() -> field.setText(""));
		for (char c : name.toCharArray()) type(field, c);
		return dialog;
	}

	/** Types one key into the field as the keyboard does: pressed, typed, released. */
	private static void type(JTextField field, char c) throws Exception {
		// '\b' becomes the backspace key so the field's delete action runs; any other character
		// gets its own key code.
		int code = c == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(c);
		// invokeAndWait lets the field and the start button update before the caller asserts.
		SwingUtilities.invokeAndWait(() -> {
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
			// A KEY_TYPED event must carry VK_UNDEFINED; this is the event that inserts the
			// character.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c));
		});
	}

	@Test
	public void startButtonFollowsTheNameAndCancelGoesBackToTheMenu() throws Exception {
		NameNewCity dialog = nameDialog("");
		JTextField field = Gui.all(dialog, JTextField.class).get(0);
		// The second button in component order is the start button, as the next line checks.
		JButton start = Gui.all(dialog, JButton.class).get(1);
		assertEquals(START, start.getText());
		assertFalse(start.isEnabled());

		type(field, 'R');
		assertEquals("R", field.getText());
		assertTrue(start.isEnabled());

		type(field, '\b');
		assertEquals("", field.getText());
		assertFalse(start.isEnabled());

		Gui.click(dialog, "Cancel");
		// Cancel should bring back the start menu and hide the name dialog.
		Gui.await(StartUI.class);
		assertFalse(dialog.isShowing());
	}

	/** The root element of the city's XML file. */
	private static Element cityXML(String city) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(cities, city + "/Photopolis.xml")).getDocumentElement();
	}

	/** The years, months and weeks of the city's XML, e.g. "2009(3(2(p) 4(p)))". */
	private static String outline(Node node) {
		String outline = "";
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// Each child is cast to Element, so the XML must hold no text or whitespace between
			// tags.
			Element child = (Element) children.item(i);
			if (!outline.isEmpty()) outline += " ";
			// A picture becomes "p", any other element its val attribute with its own children in
			// brackets, e.g. year 2009 holding month 3 with weeks 2 and 4 gives "2009(3(2(p)
			// 4(p)))".
			outline += child.getTagName().equals("picture") ? "p" : child.getAttribute("val") + "(" + outline(child) + ")";
		}
		return outline;
	}

	@Test
	public void buildsACityFromTwoFoldersByExifOrFileDate() throws Exception {
		File first = new File(images, "first");
		Gui.jpeg(new File(first, "late.JPG"), 40, 30, "2009:03:30 12:00:00");	// week 5, folded into 4
		Gui.jpeg(new File(first, "deeper/mid.jpeg"), 30, 40, "2009:03:10 12:00:00");	// week 2
		Gui.jpeg(new File(first, "january.jpg"), 40, 30, "2009:01:13 12:00:00");	// week 3
		File second = new File(images, "second");
		File noExif = Gui.jpeg(new File(second, "noexif.jpg"), 40, 30, null);
		Calendar june = Calendar.getInstance();
		// This picture has no EXIF date, so its modification time dates it.
		june.set(2008, Calendar.JUNE, 10, 12, 0);	// week 2
		noExif.setLastModified(june.getTimeInMillis());
		// A text file in a chosen folder is no picture and must be skipped.
		Files.write(new File(second, "notes.txt").toPath(), "no picture".getBytes());

		Gui.click(nameDialog("Rome"), START);
		// Both folders are chosen at once in the one chooser.
		Gui.choose(first, second);

		SelectCity select = Gui.await(SelectCity.class);
		assertTrue(Gui.texts(select, JRadioButton.class).contains("Rome"));
		File rome = new File(cities, "Rome");
		Element root = cityXML("Rome");
		// Years, months and weeks come out ascending, and the picture in a subfolder and the
		// upper-case .JPG file are both counted.
		assertEquals("2008(6(2(p))) 2009(1(3(p)) 3(2(p) 4(p)))", outline(root));
		NodeList textures = root.getElementsByTagName("texture");
		for (int i = 0; i < textures.getLength(); i++) {
			File texture = new File(rome, textures.item(i).getTextContent());
			// Every texture named in the XML lies in the city folder and must be 512 pixels wide,
			// whatever the source size.
			assertEquals(512, javax.imageio.ImageIO.read(texture).getWidth());
		}
		// The XML file plus one texture for each of the four pictures.
		assertEquals(5, rome.list().length);
		// the XML file is closed once written
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// /proc/self/fd holds one link per open descriptor of this process; the canonical path
			// resolves the link, so a still-open XML file would match.
			assertFalse(fd.getCanonicalPath().endsWith("Rome/Photopolis.xml"));
		}
	}

	@Test
	public void aTakenNameLeavesTheCityAndBringsBackTheNameDialog() throws Exception {
		// A city folder holding Photopolis.xml makes its name taken.
		File taken = new File(cities, "Taken");
		taken.mkdir();
		Files.write(new File(taken, "Photopolis.xml").toPath(), "<Photopolis/>".getBytes());
		Gui.jpeg(new File(images, "one/a.jpg"), 40, 30, null);

		NameNewCity dialog = nameDialog("Taken");
		Gui.click(dialog, START);
		Gui.choose(new File(images, "one"));

		assertTrue(Gui.closeMessage().contains("(Taken) for your new city is already taken"));
		// closeMessage disposes the message dialog; settle then lets the events that follow run
		// before the checks.
		Gui.settle();
		// The existing city keeps its only file and its content, the name dialog stays open and no
		// export progress window appears.
		assertEquals(Arrays.asList("Photopolis.xml"), Arrays.asList(taken.list()));
		assertEquals("<Photopolis/>", new String(Files.readAllBytes(new File(taken, "Photopolis.xml").toPath())));
		assertTrue(dialog.isShowing());
		assertNull(Gui.showing(PhotoExportProgress.class));
	}

	@Test(timeout = 120000)
	public void cancelDeletesTheCityAndTheNextCityCanBeMade() throws Exception {
		File big = Gui.jpeg(new File(images, "big.jpg"), 2000, 1500, null);
		// The progress window is shown first because its Cancel button is what stops the export.
		UIState.showPhotoExportProgress(100, "Long");
		PictureLibrary library = new PictureLibrary(64, "Long");
		for (int i = 0; i < 100; i++) library.addPicture(big);
		// The export runs on its own thread so the test can press Cancel while it is still
		// writing.
		Thread export = new Thread(library::serialize);
		export.start();

		File city = new File(cities, "Long");
		while (city.list().length < 3) Thread.sleep(10);	// the XML file and two textures
		// Cancel comes mid-export, once two of a hundred textures exist.
		Gui.click(Gui.await(PhotoExportProgress.class), "Cancel");
		export.join();
		// Cancelling removes the half-written city and goes back to the name dialog.
		assertFalse(city.exists());
		Gui.await(NameNewCity.class);

		PictureLibrary next = new PictureLibrary(64, "Next");
		next.addPicture(big);
		next.serialize();
		// A later export still runs to the end: its XML file and one texture.
		assertEquals(2, new File(cities, "Next").list().length);
	}

	@Test
	public void daysBeforeTheFirstFullWeekGoIntoWeekOne() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);	// a first week needs four days
		try {
			File picture = Gui.jpeg(new File(images, "newyear.jpg"), 40, 30, "2011:01:01 12:00:00");	// a Saturday
			UIState.showPhotoExportProgress(1, "Bonn");
			PictureLibrary library = new PictureLibrary(64, "Bonn");
			library.addPicture(picture);
			library.serialize();
		} finally {
			// Restored in finally so the other tests keep the default locale.
			Locale.setDefault(locale);
		}
		// Under the German week rules 1 January 2011, a Saturday, lies before the first week with
		// four days, yet it must land in 2011, January, week 1.
		assertEquals("2011(1(1(p)))", outline(cityXML("Bonn")));
	}

	@Test
	public void aWeekTakesAtMost250Pictures() throws Exception {
		File picture = Gui.jpeg(new File(images, "same.jpg"), 40, 30, "2010:05:12 12:00:00");
		UIState.showPhotoExportProgress(251, "Crowded");
		PictureLibrary library = new PictureLibrary(64, "Crowded");
		// All 251 copies share one date and so one week.
		for (int i = 0; i < 251; i++) library.addPicture(picture);
		library.serialize();
		// The 251st picture is left out of the XML.
		assertEquals(250, cityXML("Crowded").getElementsByTagName("picture").getLength());
	}

}
