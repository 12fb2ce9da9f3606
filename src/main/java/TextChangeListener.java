import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * TextChangeListener waits for KeyEvents in the "nameOfCityTF" on the dialog. If any of them occurs the button is enabled/disabled. The button is stored to an JButton object. So the button can be changed.
 *
 */

class TextChangeListener implements KeyListener {

	JButton selectFilesForCityBtn = null;
	JTextField nameOfCityTF = null;
	
	/**
	 * The constructor
	 * @param selectFilesForCityBtn
	 * @param nameOfCityTF
	 */
	public TextChangeListener(JButton selectFilesForCityBtn, JTextField nameOfCityTF) {
		
		this.selectFilesForCityBtn = selectFilesForCityBtn;
		this.nameOfCityTF = nameOfCityTF;
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// nothing to do
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Re-checks the field after every key, once the field holds the typed character.
		enableButtonQ();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// nothing to do
	}
	
	/**
	 * Checks if key pressed event causes the select images button to be active
	 */
	private void enableButtonQ() {
		
		// Only an empty field disables the button; a name made only of spaces still enables it.
		if (nameOfCityTF.getText().equals("")) {
	    	selectFilesForCityBtn.setEnabled(false);
	    }
	    else {
	    	selectFilesForCityBtn.setEnabled(true);
	    }
		
	}
	
}
