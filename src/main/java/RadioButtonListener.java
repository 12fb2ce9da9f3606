import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Here is the listener for the radio buttons representing the available cities. It passes the chosen city lib path and name to the City Selection JFrame.
 *
 */
class RadioButtonListener implements ActionListener {
	
	File selectedCityPath = null;
	String selectedCityName = null;
	SelectCity selectDialog = null;
	
	/**
	 * The constructor
	 * @param selectedCityPath the path of the city represented by the button
	 * @param selectedCityName the name of the city represented by the button
	 * @param selectDialog the dialog which receives the selection
	 */
	public RadioButtonListener(File selectedCityPath, String selectedCityName, SelectCity selectDialog) {
		// The path given is the city's Photopolis XML file, as passed in by SelectCity.
		this.selectedCityPath = selectedCityPath;
		this.selectedCityName =  selectedCityName;
		this.selectDialog = selectDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Only records the choice in the dialog. Nothing is started until a button reads it back.
		selectDialog.setSelectedCityPath(selectedCityPath);
		selectDialog.setSelectedCityName(selectedCityName);
		
	}
	
}
