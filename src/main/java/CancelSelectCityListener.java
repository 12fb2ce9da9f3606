import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Functionality for interrupting the Select procedure. 
 * Actionlistener attached to the 'Cancel'-Button in SelectCity
 *
 */
class CancelSelectCityListener implements ActionListener {

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Cancelling a selection only swaps back to the start dialog; no library is touched.
		UIState.hideSelectCityDiag();
		UIState.showStartDiag();

	} // actionPerformed

}
