/**
 * This class represents the state of the UI. Classes should access it through this class.
 *
 */ 
public class UIState {

	private static StartUI startDiag = null;	// the Diag 
	private static SelectCity selectCityDiag = null;	// the Diag for selecting city and launching it
	private static NameNewCity nameNewCityDiag = null;	// the Diag for naming a new city
	private static PhotoExportProgress progressBar = null;	// the progress bar frame showing different stages and the progress..
	
	/**
	 * This method shows the start diag
	 */
	public static synchronized void showStartDiag() {		// synchronized to ensure that only one thread can enter the block at a time.
		
		if (startDiag == null) {	// initializing start diag
			startDiag = new StartUI();
		}
		
		// All windows open at the same position.
		startDiag.setLocation(30, 30); // setting the location
		startDiag.setVisible(true);	// otherwise show the Dialog anew
		
	}
	
	/**
	 * This method shows the select city dialog
	 */
	public static synchronized void showSelectCityDiag() {
		
		// the dialog is always created anew so the list of cities is up to date
		if (selectCityDiag == null) {	// if selectCityDiag has not been initialized
			// Disposed and rebuilt on every call, so the list of cities is current.
			selectCityDiag = new SelectCity();
		}
		else {
			selectCityDiag.setVisible(false);
			selectCityDiag.dispose();
			selectCityDiag = null;
			selectCityDiag = new SelectCity();
		}
		
		selectCityDiag.setLocation(30, 30);
		selectCityDiag.setVisible(true);
	}
	
	/**
	 * This method shows the NameNewCity dialog
	 */
	public static synchronized void showNameNewCityDiag() {
		
		if(nameNewCityDiag == null) {
			nameNewCityDiag = new NameNewCity();
		}
		
		nameNewCityDiag.setLocation(30, 30);
		nameNewCityDiag.setVisible(true);
		
	}
	
	/**
	 * This method shows the progress bar. If there is no progress bar yet a new one is initialized. Otherwise the old one is disposed and replaced by a new one.
	 */
	public static synchronized void showPhotoExportProgress(int numberOfPhotosToExport, String nameOfCity) {
		
		// A new bar is made each time, because its total is fixed at construction.
		if (progressBar == null) {
		    progressBar = new PhotoExportProgress(numberOfPhotosToExport, nameOfCity);
		}
		else {
			progressBar.setVisible(false);
			progressBar.dispose();
			progressBar = null;	// remove the old stuff
			progressBar = new PhotoExportProgress(numberOfPhotosToExport, nameOfCity);
		}
		
		progressBar.setLocation(30, 30);
		progressBar.setVisible(true);	
		
	}
	
	/**
	 * Must only be called after showPhotoExportProgress, since progressBar is null until then.
	 */
	public static synchronized void setPhotoExportProgress() {
		progressBar.setProgress();
	}
	
	public static synchronized void hidePhotoExportProgress() {
		if (progressBar != null) progressBar.setVisible(false);
	}
	
	public static synchronized void hideNameNewCityDiag() {
		if (nameNewCityDiag != null) nameNewCityDiag.setVisible(false);
	}
	
	public static synchronized void hideSelectCityDiag() {
		if (selectCityDiag != null) selectCityDiag.setVisible(false);
	}
	
	public static synchronized void hideStartDiag() {
		if (startDiag != null) startDiag.setVisible(false);
	}
	
}
