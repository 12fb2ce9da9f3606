/*
 * Builds a frame listing every available city library as a radio button, plus Quit, Delete, Cancel
 * and Start buttons. Each radio button's RadioButtonListener writes its city's path and name into
 * this frame through the setters. The Start and Delete listeners are given this frame, and the
 * getters expose the last selection. Both values stay null until a setter is called.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class represents the dialog the user gets presented to select a city lib. 
 *
 */ 
public class SelectCity extends JFrame {
	
	/**
	 * Receives the city's getPathToPhotopolisXML value through RadioButtonListener.
	 */
	private File selectedCityPath = null;	// Here the path to the chosen city folder is persisted
	private String selectedCityName = null;
	
	public SelectCity() {
		setTitle("Select City");
		initComponents();
		// Runs after initComponents so the frame is sized to the components just added.
		pack();
	}
	
	private void initComponents() {
				
		JPanel dialogContentPane = new JPanel(new GridBagLayout());
		setContentPane(dialogContentPane);
		GridBagConstraints selectCityDiagCon = new GridBagConstraints();
		
		// Grouping the radio buttons lets only one city be selected at a time.
		ButtonGroup cityButtons = new ButtonGroup();
		// Zero rows with one column lets the grid grow by one row per city, so any number of
		// cities stack vertically.
		JPanel cityButtonsPanel = new JPanel(new GridLayout(0, 1));
		// get the city libs and create and add the buttons
		Iterator<CityProperties> cityIterator = LibrariesAndProperties.getAvailableCityLibs().iterator();
		while(cityIterator.hasNext()) {
			CityProperties oneCityProp = cityIterator.next();
			JRadioButton oneCityButton = new JRadioButton(oneCityProp.getCityName());
			oneCityButton.addActionListener(new RadioButtonListener(oneCityProp.getPathToPhotopolisXML(), oneCityProp.getCityName(), this));
			cityButtons.add(oneCityButton);
			cityButtonsPanel.add(oneCityButton);
		}
		
		JLabel selectCityLB = new JLabel("Select an existing city:");
		JButton startCityBtn = new JButton("Start");
		JButton deleteCityBtn = new JButton("Delete selected city");
		JButton cancelBtn = new JButton("Cancel");
		JButton quitBtn = new JButton("Quit");
		
		cancelBtn.addActionListener(new CancelSelectCityListener());
		startCityBtn.addActionListener(new LaunchCityListener(this));
		getRootPane().setDefaultButton(startCityBtn);	// sets Enter as default button
		deleteCityBtn.addActionListener(new DeleteCityListener(this));
		quitBtn.addActionListener(new QuitListener());
		
		// Adding GUI Components to the dialog
		// ******************************* ROW 1 **********************************
		selectCityDiagCon.gridx = 0;
		// The same constraints object is reused for every add; GridBagLayout keeps its own copy
		// per component, so later changes do not move earlier components.
		selectCityDiagCon.gridy = 0;
		dialogContentPane.add(selectCityLB, selectCityDiagCon);
		// additionally there are the city buttons, an arbitrary number of
		selectCityDiagCon.gridx = 0;
		selectCityDiagCon.gridy = 1;
		dialogContentPane.add(cityButtonsPanel, selectCityDiagCon);
		// ************************* ROW 3 ********************************
		selectCityDiagCon.gridx = 0;
		selectCityDiagCon.gridy = 2;
		dialogContentPane.add(quitBtn, selectCityDiagCon);
		// The four buttons share row 2 in columns 0 to 3, while the label and city list sit in
		// column 0 above them.
		selectCityDiagCon.gridx = 1;
		selectCityDiagCon.gridy = 2;
		dialogContentPane.add(deleteCityBtn, selectCityDiagCon);
		selectCityDiagCon.gridx = 2;
		selectCityDiagCon.gridy = 2;
		dialogContentPane.add(cancelBtn, selectCityDiagCon);
		selectCityDiagCon.gridx = 3;
		selectCityDiagCon.gridy = 2;
		dialogContentPane.add(startCityBtn, selectCityDiagCon);
	}	
		
	public void setSelectedCityPath(File selectedCityPath) {
		this.selectedCityPath = selectedCityPath;
	}
	
	public void setSelectedCityName(String selectedCityName) {
		this.selectedCityName = selectedCityName;
	}
	
	public String getSelectedCityName() {
		return this.selectedCityName;
	}
	
	public File getSelectedCityPath() {
		return this.selectedCityPath;
	}
	
}
