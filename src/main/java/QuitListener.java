import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the quit button.
 *
 */
class QuitListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Ends the whole program, whatever windows are open.
		System.exit(0);
		
	}
	
}
