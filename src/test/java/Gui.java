import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RegistryValue;
import ca.beq.util.win32.registry.RootKey;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: a city folder set in the registry stand-in, test pictures, and finding and
 * driving the program's windows as a user would.
 */
class Gui {

	/** A new city folder under target/, set as the program's city folder before the program reads it. */
	static File cityFolder() throws IOException {
		// createTempDirectory needs target/ to exist already. The random suffix gives each caller
		// its own folder.
		File folder = Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), "cities").toFile();
		// Software\PhotoPolis and cityDirectory must be the key and value that hold the program's
		// city folder.
		RegistryKey key = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, "Software\\PhotoPolis");
		key.create();
		key.setValue(new RegistryValue("cityDirectory", folder.getAbsolutePath()));
		return folder;
	}

	/** Writes a black JPEG; with an EXIF date such as "2009:03:30 12:00:00" when one is given. */
	static File jpeg(File file, int width, int height, String exifDate) throws IOException {
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		byte[] bytes = jpg.toByteArray();
		// The SOI marker and the APP0 marker take bytes 0 to 3, and bytes 4 and 5 hold APP0's
		// big-endian length, which counts those two bytes. For example, a length of 16 puts the
		// split at 20.
		int afterApp0 = 4 + ((bytes[4] & 0xff) << 8 | bytes[5] & 0xff);
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.write(bytes, 0, afterApp0);
			if (exifDate != null) {
				// APP1 "Exif" segment: a big-endian TIFF header and one IFD entry, DateTime (0x0132),
				// 20 ASCII characters at offset 26
				out.writeShort(0xFFE1);
				// 54 = 2 length bytes + 6 for "Exif\0\0" + 46 TIFF bytes. The 46 are an 8-byte
				// header, a 2-byte count, a 12-byte entry, a 4-byte next-IFD offset and 20 date
				// bytes.
				out.writeShort(2 + 6 + 46);
				out.writeBytes("Exif\0\0MM");
				out.writeShort(42);
				// The first IFD starts right after the 8-byte header.
				out.writeInt(8);
				out.writeShort(1);
				out.writeShort(0x0132);
				// Type 2 is ASCII, and the count of 20 includes the closing NUL.
				out.writeShort(2);
				out.writeInt(20);
				out.writeInt(26);
				// 0 means there is no next IFD.
				out.writeInt(0);
				// The date must have exactly 19 characters, or the count of 20 and the segment
				// length go wrong.
				out.writeBytes(exifDate + "\0");
			}
			// The rest of the encoded image follows unchanged, so the new APP1 segment sits
			// between APP0 and it.
			out.write(bytes, afterApp0, bytes.length - afterApp0);
		}
		return file;
	}

	/** The components of the type within root, root included. */
	static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) found.addAll(all(child, type));
		}
		return found;
	}

	/** The texts of the buttons of the type within root. */
	static List<String> texts(Component root, Class<? extends AbstractButton> type) {
		List<String> texts = new ArrayList<String>();
		for (AbstractButton button : all(root, type)) texts.add(button.getText());
		return texts;
	}

	/** The first component of the type in a showing window, or null. */
	static <T> T showing(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && !all(window, type).isEmpty()) return all(window, type).get(0);
		}
		return null;
	}

	/** Waits up to 20 seconds for a component of the type in a showing window. */
	static <T> T await(Class<T> type) throws InterruptedException {
		// 400 tries of 50 ms each give the 20 seconds.
		for (int i = 0; i < 400; i++) {
			T found = showing(type);
			if (found != null) return found;
			Thread.sleep(50);
		}
		throw new AssertionError("no window shows a " + type.getSimpleName());
	}

	/** Clicks the button with the text within root, on the event thread, without waiting. */
	static void click(Component root, String text) {
		for (AbstractButton button : all(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				// invokeLater keeps a modal dialog opened by the click from blocking the test
				// thread.
				SwingUtilities.invokeLater(button::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Waits for the events queued so far to be handled. */
	static void settle() throws Exception {
		// Returns once the events queued before it are handled. Events those handlers queue may
		// still be pending.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Waits for the folder chooser and chooses the folders in it. */
	static void choose(File... folders) throws Exception {
		JFileChooser chooser = await(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFiles(folders);
			chooser.approveSelection();
		});
	}

	/** Waits for a message dialog, closes it and returns its message. */
	static String closeMessage() throws Exception {
		JOptionPane pane = await(JOptionPane.class);
		// Disposes the window instead of pressing a button. The message is read after that.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return String.valueOf(pane.getMessage());
	}

}
