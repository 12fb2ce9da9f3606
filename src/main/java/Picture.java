import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class that represents the atomic units, pictures, of the XML a city library
 * folder consists of.
 * 
 */
public class Picture implements Runnable, Comparable {

	private static BufferedImage celluloid = null;
	// TODO: If breaking anything (e.g. compiling / window linking problems)
	// check if Strings really need initialization!
	private static String fileExtension = new String(".png");
	private File pathToPicture;
	private File outputPath;
	private String textureID;
	// exif-data
	private Calendar date = null; // exif-date
	private int dayInWeek;
	private int hour;
	private int minute;
	private Week parentThread = null;
	private int pictureInstanceId = 0;
	private static int textureSize = 0;
	private static int pictureCounter = 0;
	private int pictureID = 0;

	/**
	 * This constructor instantiates a Picture object and saves image,
	 * date-relevant variables, and some static variables.
	 * 
	 * @param pathToPicture
	 *            is the path to the original image file.
	 * @param outputPath
	 *            is the folder the texture will be saved in
	 * @param dayInWeek
	 *            the ONE weekday
	 * @param hour
	 *            the ONE hour
	 * @param minute
	 *            the ONE minute
	 * @param date
	 *            the time the picture was taken (not needed for func, but
	 *            interesting for overview, so let's keep it for debugging)
	 * @param textureSizeC
	 *            the width and height of the texture
	 */
	public Picture(File pathToPicture, File outputPath, int dayInWeek,
			int hour, int minute, Calendar date, int textureSizeC) {

		// Read the file that stores the celluloid filmstrip
		if (celluloid == null) {

			try {

				File celFile = new File("celluloid.jpg");
				// The strip image is loaded once for all pictures from the working directory; if
				// that fails it stays null, so the next Picture tries again.
				celluloid = ImageIO.read(celFile);

			} catch (Exception e) {

				System.out
						.println("The bitmap for the celluloid strip was not found. The strips will be missing.");
				e.printStackTrace();
			}
		}

		this.pathToPicture = pathToPicture;
		this.dayInWeek = dayInWeek;
		this.hour = hour;
		this.minute = minute;
		this.outputPath = outputPath;
		this.date = date;
		// The texture size is static and shared, so the last Picture built sets the size every
		// texture is drawn with.
		setTextureSize(textureSizeC);
		incNumbOfPics();
		// The counter is read after the synchronized increment but outside it, so pictures built
		// at the same time on different threads may get the same ID.
		pictureID = pictureCounter;
		// Example: the third picture built gets the texture name "3.png".
		textureID = pictureID + fileExtension;

		// TODO: Something also with a median color for icons. What about using
		// the center of mass of the image? (might help, but not directly)

	} // Constructor Picture

	private static synchronized void setTextureSize(int textureSizeC) {

		textureSize = textureSizeC;

	}

	private static synchronized void incNumbOfPics() {

		pictureCounter++;

	}

	public void run() {

		createAndSaveTexture(outputPath);

	}// run

	/**
	 * This method creates, resizes & crops the texture version of the original
	 * picture. Methods of BufferedImage and Graphics2D were found through help
	 * of the JavaDocs.
	 * 
	 * @param outputPath
	 *            folder in which the texture is to be saved
	 * @return whether the texture was created
	 */
	private boolean createAndSaveTexture(File outputPath) {

		// load an image from the given path
		BufferedImage bigPicture = null;
		try {

			bigPicture = ImageIO.read(pathToPicture);

		} catch (IOException e) {

			System.out.println("The original file: " + pathToPicture
					+ " could not be loaded. Will be discarded.");

			// Didn't throw an exception to catch it with SelectImageListener,
			// didn't want this to stop the whole procedure (exception message
			// shown to user)
			return false;
		}

		// no reader found for the file's format
		if (bigPicture == null) {
			System.out.println("The original file: " + pathToPicture
					+ " could not be loaded. Will be discarded.");
			return false;
		}

		// resize the image to be compatible with the
		// iPhones openGLES-Engine
		BufferedImage texture = new BufferedImage(textureSize, textureSize,
				BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D textureGraphics = texture.createGraphics();

		// Portrait images keep the full width and are cropped top and bottom to a 4:3 area; others
		// keep the full height and are cropped at the sides.
		if (bigPicture.getHeight() > bigPicture.getWidth()) {

			// width = 4/3 * height
			int heightInset = (bigPicture.getHeight() - 3
					* bigPicture.getWidth() / 4) / 2;

			// draw Bitmap onto the Image
			textureGraphics
					.drawImage(
							bigPicture,
							// target
							0,
							0,
							textureSize,
							textureSize,
							// source
							0,
							heightInset,
							bigPicture.getWidth(),
							bigPicture.getHeight() - heightInset, null);

		} else {

			// heigth = 0.75 * width
			int widthInset = (bigPicture.getWidth() - 4
					* bigPicture.getHeight() / 3) / 2;

			// draw Bitmap onto the Image
			textureGraphics
					.drawImage(
							bigPicture,
							// target
							0,
							0,
							textureSize,
							textureSize,
							// source
							widthInset,
							0,
							bigPicture.getWidth() - widthInset,
							bigPicture.getHeight(), null);

		} // if

		// Draw celluloid strip 15/128 the width of the texture
		int celluWidth = textureSize / 128 * 15;
		// drawImage skips a null image, so without the strip file the strips are left out.
		textureGraphics.drawImage(celluloid, 0, 0, celluWidth, textureSize,
				null);
		textureGraphics.drawImage(celluloid, textureSize - celluWidth, 0,
				celluWidth, textureSize,
				null);

		// Draw upper black bar 5/128 the height of the texture
		textureGraphics.setColor(Color.black);
		// Example: size 256 gives bars 10 pixels high.
		int blackBarHeight = textureSize / 128 * 5;
		textureGraphics.fillRect(0, 0, textureSize, blackBarHeight);

		// Draw lower black bar 5/128 the height of the texture
		textureGraphics.fillRect(0, textureSize - blackBarHeight, textureSize,
				blackBarHeight);

		// save the imaged file
		// TODO: check if same filetype on Windows and OS X
		File outputTextureFile = new File(outputPath, textureID);
		try {

			// The PNG format matches the ".png" file name built in the constructor.
			// A cancelled export has deleted the city folder; deleteCity shares this lock, so it
			// never runs while a texture is written into the folder.
			synchronized (LibrariesAndProperties.class) {
				if (!outputPath.exists()) return false;
				ImageIO.write(texture, "PNG", outputTextureFile);
			}

			// Display progress infos
			UIState.setPhotoExportProgress();
			System.out.print(".");

		} catch (IOException e) {

			System.out.println("The texture could not be written to "
					+ outputTextureFile.getAbsolutePath());
			e.printStackTrace();
			texture.flush();
			textureGraphics.dispose();
			bigPicture.flush();
			// A failed write ends the whole program, unlike a failed read, which only skips the
			// picture.
			System.exit(1);

		}

		texture.flush();
		textureGraphics.dispose();
		bigPicture.flush();

		return true;
	} // createAndSaveTexture

	/**
	 * Synchronized reading of an image.
	 * 
	 * @param pathToPicture
	 * @return
	 * @throws IOException
	 */
	private static synchronized BufferedImage readPicture(File pathToPicture)
			throws IOException {

		return ImageIO.read(pathToPicture);

	}

	/**
	 * Synchronized writing of an image as JPEG.
	 * 
	 * @param texture
	 * @param outputTextureFile
	 * @throws IOException
	 */
	private static synchronized void writePicture(BufferedImage texture,
			File outputTextureFile) throws IOException {

		ImageIO.write(texture, "JPEG", outputTextureFile);

	}

	/**
	 * This method determines the average Color of 16 sampled pixels
	 * 
	 * @param image
	 *            The picture that should be averaged over
	 * @return the red, green and blue values of the average color
	 */
	private int[] determineMedianColorValue(BufferedImage image) {

		int medianColor[] = null;

		int width = image.getWidth();
		int height = image.getHeight();

		// Smaller images get a fixed grey instead of sampling.
		if (width > 15 && height > 15) {

			// TODO: Think about whether we should use 16 or 25 points
			float cummulativeRed = 0;
			float cummulativeGreen = 0;
			float cummulativeBlue = 0;
			// Only the first four of five grid steps are sampled, giving 16 points, none on the
			// right or bottom edge.
			int xStep = width / 5;
			int yStep = height / 5;

			float red;
			float green;
			float blue;
			int color;

			for (int i = 0; i <= 3; i++) {

				for (int k = 0; k <= 3; k++) {

					// Each channel is unpacked from the packed ARGB integer; alpha is ignored.
					color = image.getRGB(xStep * i, yStep * k);
					red = (color >> 16) & 0xff;
					cummulativeRed += red;
					green = (color >> 8) & 0xff;
					cummulativeGreen += green;
					blue = color & 0xff;
					cummulativeBlue += blue;

				}

			}

			// Calculate the average of the 16 read pixels
			medianColor = new int[3];
			medianColor[0] = (int) (cummulativeRed / 16);
			medianColor[1] = (int) (cummulativeGreen / 16);
			medianColor[2] = (int) (cummulativeBlue / 16);

		} else {

			medianColor = new int[3];
			medianColor[0] = 125;
			medianColor[1] = 125;
			medianColor[2] = 125;

		}

		return medianColor;

	} // determineMedianColorValue

	/**
	 * Method that adds the description of this image to the DOM tree describing
	 * the whole city
	 * 
	 * @param document
	 *            the DOM tree
	 * @param currentXMLNode
	 *            the node of the DOM tree to receive the data about this image,
	 *            the current (hour-)node
	 */
	public void serialize(Document document, Element currentXMLNode) {

		Element onePicture = document.createElement("picture");

		Element pathToOriginalPicture = document.createElement("originalPicture");
		pathToOriginalPicture.appendChild(document
				.createTextNode(pathToPicture.getAbsolutePath()));

		Element pathToTextureElem = document.createElement("texture");
		pathToTextureElem.setAttribute("width", Integer.toString(textureSize));
		// The attribute name "heigth" is written as is, and readers of the XML must match it.
		pathToTextureElem.setAttribute("heigth", Integer.toString(textureSize));

		pathToTextureElem.appendChild(document.createTextNode(textureID));

		onePicture.appendChild(pathToOriginalPicture);
		onePicture.appendChild(pathToTextureElem);
		currentXMLNode.appendChild(onePicture);

	}

	/**
	 * Helper function for serialize: Converts the medianColor integer array to
	 * a String in the format X ,Y ,Z
	 * 
	 * @param medianColor
	 *            the int array describing the median color
	 * @return A String representation of the color
	 */
	private String medianColorToString(int[] medianColor) {

		String medianColorAsString = new String();

		for (int i = 0; i < medianColor.length; i++) {

			medianColorAsString = medianColorAsString
					.concat(Integer.toString(medianColor[i]));

			// add commata at barrier between values as specified
			if (i != 2) {

				medianColorAsString = medianColorAsString.concat(" ,");

			}

		}
		return medianColorAsString;
	}

	public int compareTo(Object comparePic) {

		// Pictures are ordered by date; a null date throws a NullPointerException.
		return date.compareTo(((Picture) comparePic).date);

	} // compareTo

} // class Picture
