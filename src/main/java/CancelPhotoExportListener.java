import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This Actionlistener is responsible for canceling the export of pictures to
 * textures. It deletes the city-folder again an brings the user back to the
 * 'name new city dialog'.
 * 
 */
class CancelPhotoExportListener implements ActionListener {

	private String nameOfCity = null;

	/**
	 * 
	 * @param nameOfCity
	 *            needed for deleting the city later
	 */
	public CancelPhotoExportListener(String nameOfCity) {

		this.nameOfCity = nameOfCity;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {

		// The partly filled city folder is removed before the dialogs change, so a cancelled
		// export never leaves an incomplete library to be listed later.
		LibrariesAndProperties.deleteCity(nameOfCity);

		UIState.hidePhotoExportProgress();
		UIState.hideSelectCityDiag();
		UIState.hideStartDiag();
		// Every other dialog is hidden first, so only the naming dialog stays visible whichever
		// dialog the cancel came from.
		UIState.showNameNewCityDiag();

	} // actionPerformed

}
