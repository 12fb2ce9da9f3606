import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Week represents a week of a month. It has one attribute week which represents the intValue of the week [at most 4]. It does also have a vector with pictures for the specific week.
 * 
 *
 */
public class Week implements Comparable {
	
	/**
	 * Values are 1..4, since PictureLibrary folds any later week into 4.
	 */
	private int week;			//the week [at most 4]
	private Vector<Picture> picturesInWeek;			// the vector containing the pictures for the respective week
	
	/**
	 * The constructor of week. 
	 * @param week is the week of the month 
	 */
	public Week(int week) {
		
		this.week = week;
		
		picturesInWeek = new Vector<Picture>();
		
	}
	
	/**
	 * Adds a picture to a week if a picture needs to be added to a week method is called
	 * @param pic the picture which has to be added to week
	 */
	public void addPicture(Picture pic) {
		
		picturesInWeek.add(pic);
		
	}
	
	/**
	 * Returns the number of pictures of the respective week
	 */
	public int getNumberOfPicturesInWeek() {
		
		return picturesInWeek.size();
		
	}
	
	/**
	 * Method to serialize Week. Creates a "week" element with the attribute "val", appends it to the given node
	 * and serializes the sorted pictures of the week into it.
	 */
	public void serialize(Document document, Element currentXMLNode) {
		
		Element oneWeek = document.createElement("week");
		oneWeek.setAttribute("val", Integer.toString(week));
			
		currentXMLNode.appendChild(oneWeek);
		
		// Sorts the stored vector in place, so Picture must be Comparable.
		Collections.sort(picturesInWeek);
		
		//  ******* adding the pictures to the XML component of the week ********
		Iterator<Picture> pictureIter = picturesInWeek.iterator();
		while(pictureIter.hasNext()) {
			
			Picture onePicture = pictureIter.next();
			onePicture.serialize(document, oneWeek);
			
		}
		
	}

	/**
	 * @return the week
	 */
	public int getWeek() {
		return week;
	}
	
	/**
	 * Method to compare Weeks.
	 */
	public int compareTo(Object compareWeek) {
		
		int retVal = 0;
		
		// Orders weeks ascending by number. Passing anything that is not a Week throws
		// ClassCastException.
		if (this.week == ((Week) compareWeek).week) retVal = 0;
		if (this.week > ((Week) compareWeek).week) retVal = 1;
		if (this.week < ((Week) compareWeek).week) retVal = -1;
		
		return retVal;
		
	}
	
}
