import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Here is the action listener for the "Select city" button executed. This is the action listener class.
 *
 */
class SelectCityListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// UIState rebuilds the dialog on every call, so newly created cities appear in it.
		UIState.showSelectCityDiag();
		
	}
	
}
