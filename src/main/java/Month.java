import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * one element in the arraylist holding the months for which pictures exists
 * each month consits of a number of weeks-elements
 * for serialization purposes the month-elements are ordered (time needed once per session)
 * 
 */
public class Month implements Comparable {
	
	private int month = 0; // index of that month
	private Vector<Week> weeks;
	
	/**
	 * constructor for creating a month element
	 * @param month the month this class is associated with
	 */
	public Month(int month) {
				
		this.month = month;
		weeks = new Vector<Week>();

	} // Constructor Month
	
	
	/**
	 * adds another week to the list of weeks this month has pictures in
	 * @param oneWeek
	 */
	public void addWeek(Week oneWeek) {
		
		weeks.add(oneWeek);
		
	}
	
	
	/**
	 * serializes this month into the DOM document structure
	 * @param document
	 * @param currentXMLNode corresponds to the date node of the ALL-element of the tree
	 */
	public void serialize(Document document, Element currentXMLNode) {
		
		Element oneMonth = document.createElement("month");
		// The month index is written as written, with no change of base, into the "val" attribute.
		oneMonth.setAttribute("val", Integer.toString(month));
		currentXMLNode.appendChild(oneMonth);
		
		// sort the weeks, picture ordering (of the month) is not required
		Collections.sort(weeks);
		Iterator<Week> weekIter = weeks.iterator();
		while (weekIter.hasNext()) {			
			Week oneWeek = weekIter.next();
			oneWeek.serialize(document,oneMonth);
		}		
	}

	
	/**
	 * returns list of weeks this month contains pictures fromn
	 * @return
	 */
	public Vector<Week> getWeeks() {
		// Returns the live list, so callers that add to it change what serialize writes.
		return weeks;
	}
	
	/**
	 * returns the month
	 * @return
	 */
	public int getMonth() {
		return month;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object compareMonth) {
		// Orders months by index alone; equal indexes compare as 0, so sorting keeps months with
		// the same index next to each other.
		int retVal = 0;
		// Casting assumes the other object is a Month; any other type throws ClassCastException.
		if (month == ((Month)compareMonth).month) retVal=0;
		if (month  > ((Month)compareMonth).month) retVal=1;
		if (month  < ((Month)compareMonth).month) retVal=-1;
		return retVal;
	}

} // class Month
