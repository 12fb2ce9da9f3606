import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Functionality for deleting an existing city library.
 * Actionlistener attached to the 'Delete City'-Button in SelectCity
 *
 */
class DeleteCityListener implements ActionListener {

	SelectCity selectDialog = null;

	/**
	 * Constructor for this helper class
	 * 
	 * @param aSelectDialog
	 *            gives access to the SelectCity dialog the button is part of.
	 *            In particular, access to the dialog's list component is
	 *            granted
	 */
	public DeleteCityListener(SelectCity aSelectDialog) {

		selectDialog = aSelectDialog;

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		// The selected name goes straight to deleteCity, so a selection must exist when the button
		// is pressed.
		LibrariesAndProperties.deleteCity(selectDialog.getSelectedCityName());

		// hide and show the Select dialog again to refresh the displayed list
		UIState.hideSelectCityDiag();
		// Hiding and reshowing rebuilds the dialog, which reloads the list from disk without the
		// deleted city.
		UIState.showSelectCityDiag();

	} // actionPerformed

} // DeleteCityListener
