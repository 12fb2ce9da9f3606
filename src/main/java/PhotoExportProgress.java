import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A Diplay that shows a progress bar for exporting the pictures in baseDirectory 
 * to photoPolis textures. It's instantiated within SelectImagesListener.actionPerformed.
 * 
 *
 */
public class PhotoExportProgress extends JFrame {

	private int photosExported = 0;
	private int numberOfPhotosToExport = 0;
	private JProgressBar progressBar = null;
	private String nameOfCity = null;
	
	/**
	 * 
	 * @param numberOfPhotosToExport this is needed for the size of the progress bar
	 * 		  Check SelectImagesListener if it's not clear why it can .get() the
	 * 		  to exporting photos from the UserInterface whenever instantiating this class.
	 * @param nameOfCity name of the city that a partly exported collection of pictures should be
	 * 		  deleted whenever the user clicks cancel.
	 */
	public PhotoExportProgress(int numberOfPhotosToExport, String nameOfCity) {
		
		this.numberOfPhotosToExport = numberOfPhotosToExport;
		this.nameOfCity = nameOfCity;
		
		setTitle("Exporting Pictures");

		initComponents();

		pack();
		// The fixed size set after pack overrides the packed size.
		setSize(200, 100);
		
	}

	/**
	 * Initiate the Components within the Diplay. Essentially: progress bar + Cancel Button
	 */
	public void initComponents() {
		
		JButton cancelBtn = new JButton("Cancel");
		cancelBtn.addActionListener(new CancelPhotoExportListener(nameOfCity));

		// The bar's maximum is the total count, so each setProgress call moves it one photo along.
		progressBar = new JProgressBar(0, this.numberOfPhotosToExport);

		// Create a JPanel as the ContentPane so we can define my own layout
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new GridLayout(2, 1));
		contentPane.add(progressBar);
		contentPane.add(cancelBtn);
		setContentPane(contentPane);

	} // initComponents
	
	/**
	 * Increases the progress bar "by one". 
	 */
	public void setProgress() {
		
		// Counts up without a cap; calls beyond the total are shown as a full bar by JProgressBar.
		progressBar.setValue(++photosExported);
		
	}

} // PhotoExportProgress
