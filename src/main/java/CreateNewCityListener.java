import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Functionality for creating a new city library. Show 'Name please'-Dialog.
 * Actionlistener attached to the 'CreateNewCity'-Button in StartDiag
 * 
 */
class CreateNewCityListener implements ActionListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {

		// This only opens the naming dialog; the folder is created later, after a name is entered.
		UIState.showNameNewCityDiag();

	}

} // CreateNewCityListener
