import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Collects the pictures of a new city, sorts them into years, months and weeks
 * and writes the resulting Photopolis XML file.
 */
public class PictureLibrary {
	

	/**
	 * All state is static, so every PictureLibrary shares one set of years, pictures and counters;
	 * only one library may be filled at a time.
	 */
	private static File outputPath = null;							// the city lib. path
	private static Vector<Year> years = null;						// the years
	private static Vector<Picture> pictures = null;					// the pictures
	/**
	 * Starts at 1 and the constructor raises it to 2, so the check in the constructor passes once
	 * and then stops any second construction until reset() sets it back to 1.
	 */
	private static int numberOfInstances = 1;						// the number of instances of this class - if a second one is created the program exits
	private static int numberOfPictureWithMetadataErrs = 0;			// the number of pictures in the lib with exif metadata cannot be extracted
	private static int textureSize = 0;
	
	/**
	*The constructor.
	*/
	public PictureLibrary(int textureSizeC, String newCityName) throws IOException {
		
		// A second library while one is still open would overwrite the shared static state, so the
		// whole program exits instead.
		if (numberOfInstances > 1) { 
			System.out.println("A second instance of the picture library was tried to be initialized. Forbidden.");
			System.exit(1);
		}
		
		textureSize = textureSizeC;
		// Callers treat an IOException from here as "city name already taken".
		outputPath = LibrariesAndProperties.getFileForNewCityLib(newCityName); // assembling the path to the new city lib
		outputPath.mkdir();
		
		years = new Vector<Year>();
		pictures = new Vector<Picture>();
		
		// The count is raised only after the setup has succeeded, so a failed path lookup leaves
		// construction allowed.
		numberOfInstances++;
				
	}
	
	/**
	 * Prints the given node, its following siblings and its children recursively.
	 * @param node
	 */
	private void expandNode(Node node) {
		System.out.println("Schl\u0178\u00a7el: " + node.getNodeName()
	            + " Wert: " + node.getNodeValue());
	    
	    // Two separate cursors, because each loop below moves its own copy along the tree.
	    Node nodeCpy1 = node;
	    Node nodeCpy2 = node;
		    
		    // Each call prints the node and then every sibling after it, so a parent only has to
		    // start the walk at its first child.
		    while ((nodeCpy1 = nodeCpy1.getNextSibling()) != null) { // geh durch alle geschwister eines bestimmten knotens
		    	expandNode(nodeCpy1);
		    }
		    
		    // Follows the first-child chain downwards; the siblings at each level are reached by
		    // the sibling loop of the recursive call.
		    while ((nodeCpy2 = nodeCpy2.getFirstChild()) != null) {	// geh durch alle children eines bestimmten knotens
		    	expandNode(nodeCpy2);
	    }
	}
	
	/**
	 * Reads out the EXIF metadata for a given picture and adds the picture to the library
	 * @param pathToPicture is the path to the picture which should be added. 
	 */
	public void addPicture(File pathToPicture) {
		
		Date datePicTaken = null;
		
		try {
			
			// Any failure, such as a file that is not a readable JPEG or has no EXIF directory, is
			// counted, and the picture is still added using its file date.
			Metadata metadata = JpegMetadataReader.readMetadata(pathToPicture);
			Directory exifDir = metadata.getDirectory(ExifDirectory.class);
			datePicTaken = exifDir.getDate(ExifDirectory.TAG_DATETIME);
	
		}
		catch (Exception e1) {
			numberOfPictureWithMetadataErrs++;
		}
		
		// check if the picture contains the date when the picture was taken
		if ( datePicTaken == null) {
				
			// DateTime was not found, so use last modified date instead
			datePicTaken = new Date(pathToPicture.lastModified());
		}
			
		// end of metadata extraction
		
		Calendar datePicTakenC = Calendar.getInstance();
		datePicTakenC.setTime(datePicTaken);
		
		int year = datePicTakenC.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so it is converted to 1..12; for example March is 2 and
		// becomes 3.
		int month = datePicTakenC.get(Calendar.MONTH);
		month = monthToMonthAsInt(month);
		// WEEK_OF_MONTH can reach 5 or 6, depending on the month and the locale's first day of the
		// week. Those weeks are merged into week 4, so week values always stay between 1 and 4.
		// Where the locale wants several days in the first week, the days before it are week 0;
		// they are merged into week 1.
		int week = datePicTakenC.get(Calendar.WEEK_OF_MONTH);
		if (week > 4) week = 4; // if weeks greater then 4 (also 5 can have!) are found 4 is set
		if (week < 1) week = 1;
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; below, it is remapped so that Monday=1 and
		// Sunday=7.
		int day = datePicTakenC.get(Calendar.DAY_OF_WEEK);
		int hour = datePicTakenC.get(Calendar.HOUR_OF_DAY);
		int minute = datePicTakenC.get(Calendar.MINUTE);
		day = dayToDayAsInt(day);
		
		// ****************************************************************************************
		// check if the year (also the picture is associated to) is contained in the Vector of years 
		Year curYear = null;
		// Years are kept in the order their first picture arrives, and are sorted only in
		// serialize(). Each year value appears at most once.
		if (! years.isEmpty()) {
			boolean yearContained = false;
			Iterator<Year> yearIter = years.iterator();
			while(yearIter.hasNext()) {
				curYear = yearIter.next();
				if (curYear.getYear() == year) {
					// the year is contained
					yearContained = true;
					break;
				}
			}
			
			if (! yearContained) {
				// there are already years, but not the one we are presently looking for
				Year newYear = new Year(year);
				years.add(newYear);
				curYear = newYear;
			}
		}
		else {
			// there are no years at all
			Year newYear = new Year(year);
			years.add(newYear);
			curYear = newYear;
		}
		//******************************************************************************************
		
		// ******************************************************************************************************
		// check if the month (also the picture is associated to) is contained in the Vector of months of the year 
		
		Month curMonth = null;
		// Same find-or-create step as for years; each month appears at most once in a year.
		if (! curYear.getMonths().isEmpty()) {
			boolean monthContained = false;
			Iterator<Month> monthIter = curYear.getMonths().iterator();
			while(monthIter.hasNext()) {
				curMonth = monthIter.next();
				if (curMonth.getMonth() == month) {
					// the month is contained
					monthContained = true;
					break;
				}
			}
			
			if (! monthContained) {
				// there are already months, but not the one we are presently looking for
				Month newMonth = new Month(month);
				curYear.addMonth(newMonth);
				curMonth = newMonth;
			}
		}
		else {
			// there are no months at all
			Month newMonth = new Month(month);
			curYear.addMonth(newMonth);
			curMonth = newMonth;
		}
		//********************************************************************************************************
		
		//*****************************************************************************************************
		// check if the week (also the picture is associated to) is contained in the Vector of weeks of the month 
		
		Week curWeek = null;
		// Same find-or-create step; each week appears at most once in a month.
		if (! curMonth.getWeeks().isEmpty()) {
			boolean weekContained = false;
			Iterator<Week> weekIter = curMonth.getWeeks().iterator();
			while(weekIter.hasNext()) {
				curWeek = weekIter.next();
				if (curWeek.getWeek() == week) {
					// the week is contained
					weekContained = true;
					break;
				}
			}
			
			if (! weekContained) {
				// there are already weeks, but not the one we are presently looking for
				Week newWeek = new Week(week);
				curMonth.addWeek(newWeek);
				curWeek = newWeek;
			}
		}
		else {
			// there are no weeks at all
			Week newWeek = new Week(week);
			curMonth.addWeek(newWeek);
			curWeek = newWeek;
		}
		//******************************************************************************************************
		
		Picture newPic = new Picture(pathToPicture, outputPath, day, hour, minute, datePicTakenC, textureSize);
		
		// Pictures beyond 250 in one week are dropped silently. They are not written to the XML
		// and are not processed, so fewer pictures than files selected can come out.
		if (curWeek.getNumberOfPicturesInWeek() < 250) {	// at most 250 pictures per week
			curWeek.addPicture(newPic);
			pictures.add(newPic);	// also adding the picture to the total picture vector
		}

	}
	
	/**
	 * Maps Calendar's 0-based month to 1..12. Any value outside 0..11 gives 1.
	 */
	private int monthToMonthAsInt(int monthConstant) {
		int monthAsInt = 1;
		
		switch (monthConstant) {
			case 0: monthAsInt = 1;
					break;
			case 1: monthAsInt = 2;
					break;
			case 2: monthAsInt = 3;
					break;
			case 3: monthAsInt = 4;
					break;
			case 4: monthAsInt = 5;
					break;
			case 5: monthAsInt = 6;
					break;
			case 6: monthAsInt = 7;
					break;
			case 7: monthAsInt = 8;
					break;
			case 8: monthAsInt = 9;
					break;
			case 9: monthAsInt = 10;
					break;
			case 10: monthAsInt = 11;
					break;
			case 11: monthAsInt = 12;
					break;	
		}
		
		return monthAsInt;
	}
	
	/**
	 * Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, for example 2 (Monday) becomes
	 * 1. Any other value gives 1.
	 */
	private int dayToDayAsInt(int dayConstant) {
		int dayAsInt = 1;
		
		switch (dayConstant) {
			case 1: dayAsInt = 7;
					break;
			case 2: dayAsInt = 1;
					break;
			case 3: dayAsInt = 2;
					break;
			case 4: dayAsInt = 3;
					break;
			case 5: dayAsInt = 4;
					break;
			case 6: dayAsInt = 5;
					break;
			case 7: dayAsInt = 6;
					break;
							
		}
		
		return dayAsInt;
	}
	
	/**
	 * The order matters. The XML is written from the collected tree first, then every picture is
	 * processed, and the static state is reset last, so a new library can be built afterwards.
	 */
	public synchronized void serialize() {
		    
		// Pictures without metadata were still added, using their file date, so this is only a
		// notice.
		if (numberOfPictureWithMetadataErrs > 0) {
			System.out.println(); System.out.println("For " + numberOfPictureWithMetadataErrs + " pictures no metadata could be extracted. No worries those pictures are also added to Photopolis.");
		}

		// ************************************ Writing the output .xml file ****************************
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    
	    try {
	      DocumentBuilder builder = factory.newDocumentBuilder();
	      org.w3c.dom.Document document = builder.newDocument();
	      
	      Element root = document.createElement("Photopolis");
	      document.appendChild(root);
	      
	      // Year must be Comparable. Months and weeks are sorted inside their own serialize
	      // methods.
	      Collections.sort(years);
	      // **************************************** Iterate through years **************************
	      Iterator<Year> yearIter = years.iterator();
	      while(yearIter.hasNext()) {
	    	  Year oneYear = yearIter.next();
	    	  oneYear.serialize(document, root);
	      }

	      writeXMLtoFile(document, new File(outputPath, "Photopolis.xml").toString());
	      

	    } catch (ParserConfigurationException pce) {
	      // If the XML cannot be built, no file is written, but the pictures below are still
	      // processed.
	      pce.printStackTrace();
	    }
		// ************************************************************************************************
	    
	    // ************************ processing all pictures *********************************************
	    Iterator<Picture> pictureIter = pictures.iterator();
	    while (pictureIter.hasNext() && outputPath.exists()) {	// a cancelled export has deleted the city folder
	    	Picture onePicture = pictureIter.next();
	    	// The pictures are processed one after another in the calling thread, so serialize()
	    	// returns only when all are done.
	    	onePicture.run();	// runs in the current thread
	    }
	    // ********************************************************************************************
	    
	    this.reset();
	}	
	
	/**
	 * The pictures vector is not cleared here; the next constructor replaces it.
	 */
	public void reset() {
		numberOfInstances = 1;
		years = null;
		textureSize = 0;
		outputPath = null;
		numberOfPictureWithMetadataErrs = 0;
	}
	
	private void writeXMLtoFile(org.w3c.dom.Document document, String outputXMLFile) {
		
		try {
			// XML Serialization
			DOMSource source = new DOMSource(document);
			// The encoding is set explicitly, so the file is UTF-8 whatever the platform default
			// is.
			java.io.Writer wrt = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputXMLFile), "UTF8"));
			StreamResult result = new StreamResult(wrt);
			
			TransformerFactory transFactory = TransformerFactory.newInstance();
			// A transformer without a stylesheet copies the DOM to the output unchanged.
			Transformer transformer = transFactory.newTransformer();
			
			transformer.transform(source, result);
			wrt.close();	// writes out the buffer and frees the file
			
		} catch(Exception e) {
			// Write errors are only printed; the caller carries on processing the pictures.
			System.out.println("During the writing of the Photopolis XML file the following error occured:");
			System.out.println(e.getMessage());
		}
		
	}
	
}
