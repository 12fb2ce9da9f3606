import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RegistryValue;
import ca.beq.util.win32.registry.RootKey;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
*<p>
* Main Menu Window for Photopolis.
* </p>
*/
public class StartUI extends JFrame {
	
	/**
    * Default constructor.
    */
	public StartUI() {
		setTitle("Start Photopolis");
		initComponents();
		pack();
		setSize(250, 200);
		
		// The registry is used only on systems whose name does not start with "mac os x".
		if (! System.getProperty("os.name").toLowerCase().startsWith("mac os x")) { // execute only if it isn't a MAC
			
			// check and create "link" to city libraries folder
			RegistryKey photoPolisKey = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, "Software\\PhotoPolis");
			// Asks for the folder only when the key or its "cityDirectory" value is missing, so
			// normally just on the first run.
			if (!photoPolisKey.exists() || ! photoPolisKey.hasValue("cityDirectory") ) {
			
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Please choose the your city folder. All cities will be stored in there.");
				fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				fileChooser.setMultiSelectionEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fileChooser.showDialog(this, "Take!"); 
				
				if (fileChooser.getSelectedFile() == null) {
					// Without a city folder there is nowhere to store cities, so the program ends.
					System.exit(1);	// If the user doesn't set a directory quit Photopolis
				}
				
				photoPolisKey.create();
				photoPolisKey.setValue(new RegistryValue("cityDirectory", fileChooser.getSelectedFile().getAbsolutePath()) );
			}
		}
		
	}

	/**
	 * Starts the program with the main menu.
	 */
	public static void main(String[] args) {
		UIState.showStartDiag();
	}

	/**
    * This method initializes the GUI components of this dialog.
    */
   public void initComponents() {

	   // Closing the start window ends the program.
	   this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
       
		JButton selectCity = new JButton();
		selectCity.setText("Select City & Start");
		selectCity.addActionListener(new SelectCityListener());
		
		JButton createNewCity = new JButton();
		createNewCity.setText("Create new City");
		createNewCity.addActionListener(new CreateNewCityListener());
		
		JPanel mainMenuPane = new JPanel();
		mainMenuPane.setLayout(new GridLayout(2, 1));
		mainMenuPane.add(createNewCity);
		mainMenuPane.add(selectCity);
		setContentPane(mainMenuPane);
		
	}
   
}
