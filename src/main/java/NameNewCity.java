import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog asks the user for the name for his new City.
 * 
 * 
 */
public class NameNewCity extends JFrame {

	public NameNewCity() {

		setTitle("Name of new City");

		initComponents();

		pack();

	} // Constructor NameNewCity

	private void initComponents() {

		// Create a JPanel as the ContentPane
		// The only reason to do this is to have an easy way to change the
		// layout manager
		JPanel contentPane = new JPanel(new GridBagLayout());
		// Swapping in a GridBagLayout panel lets the label, field and buttons sit in a two by two
		// grid.
		setContentPane(contentPane);

		final JTextField nameOfCityTF = new JTextField("", 25);
		JLabel nameOfCityLB = new JLabel("Name of City: ");

		final JButton selectFilesForCityBtn = new JButton(
				"-> Select Images & Start");
		JButton cancelBtn = new JButton("Cancel");

		// disable the start button on start-up,
		// because no name has been entered
		selectFilesForCityBtn.setEnabled(false);

		// With this as the default button, Enter triggers it as long as it is enabled.
		getRootPane().setDefaultButton(selectFilesForCityBtn);

		// Add Listener
		nameOfCityTF.addKeyListener(new TextChangeListener(
				selectFilesForCityBtn, nameOfCityTF));
		selectFilesForCityBtn.addActionListener(new SelectImagesListener(
				nameOfCityTF, this));
		cancelBtn.addActionListener(new CancelNewCityListener());

		// Set Layout
		GridBagConstraints layoutConstraints = new GridBagConstraints();

		// Row 0 holds the label and the text field; row 1 holds Cancel and the start button.
		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 0;
		contentPane.add(nameOfCityLB, layoutConstraints);
		layoutConstraints.gridx = 1;
		layoutConstraints.gridy = 0;
		contentPane.add(nameOfCityTF, layoutConstraints);

		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 1;
		contentPane.add(cancelBtn, layoutConstraints);
		layoutConstraints.gridx = 1;
		layoutConstraints.gridy = 1;
		contentPane.add(selectFilesForCityBtn, layoutConstraints);

	}

} // NameNewCity
