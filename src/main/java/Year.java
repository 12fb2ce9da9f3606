import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * one element in the vector holding the years for which pictures exist
 * each year consists of a number of month-elements
 * for serialization purposes the year-elements are ordered
 * 
 */
public class Year implements Comparable {
	
	private int year = 0; // the year, e.g. 2009
	private Vector<Month> months;
	
	/**
	 * constructor for creating a year element
	 * @param year the year this class is associated with
	 */
	public Year(int year) {
		
		this.year = year;
		months = new Vector<Month>();
		
	} // Constructor Year
	
	/**
	 * adds another month to the list of months this year has pictures in
	 * @param oneMonth
	 */
	public void addMonth(Month oneMonth) {
		
		months.add(oneMonth);
		
	}
	
	/**
	 * serializes this year and its sorted months into the DOM document structure
	 * @param document
	 * @param currentXMLNode the root node of the tree
	 */
	public void serialize(Document document, Element currentXMLNode) {
		
		Element oneYear = document.createElement("year");
		oneYear.setAttribute("val", Integer.toString(year));
		currentXMLNode.appendChild(oneYear);
		
		// Sorts the months in place before writing, so the XML lists them in Month's order, and
		// later getMonths callers see that order too.
		Collections.sort(months);
		Iterator<Month> monthIter = months.iterator();
		while (monthIter.hasNext()) {
			monthIter.next().serialize(document, oneYear);
		}
	}
	
	/**
	 * returns list of months this year contains pictures from
	 * @return
	 */
	public Vector<Month> getMonths() {
		// Returns the vector itself, so changes made by the caller change this year's months.
		return months;
	}
	
	/**
	 * returns the year
	 * @return
	 */
	public int getYear() {
		return year;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object compareYear) {
		// Orders by year number alone, so two Year objects for the same year compare as 0. A
		// non-Year argument throws ClassCastException at the cast.
		int retVal = 0;
		if (year > ((Year)compareYear).year) retVal=1;
		if (year < ((Year)compareYear).year) retVal=-1;
		return retVal;
	}

} // class Year
