import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Functionality for interrupting the NewCity procedure. 
 * Actionlistener attached to the 'Cancel'-Button in NameNewCity
 *
 */
class CancelNewCityListener implements ActionListener {

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		// Closing the naming dialog returns the user to the start dialog, so the new-city flow can
		// be restarted from the beginning.
		UIState.hideNameNewCityDiag();
		UIState.showStartDiag();

	}

}
