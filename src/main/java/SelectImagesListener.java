import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Here the call back action listener for the select images button in the name lib dialog is defined.
 *
 */

class SelectImagesListener implements ActionListener {

	JTextField nameOfCityTF = null;
	JFrame window = null;
	
	/** 
	 * The constructor.
	 * @param nameOfCityTF is the textfield where the desired city name is entered.
	 * @param window is the associated window.
	 */
	public SelectImagesListener(JTextField nameOfCityTF, JFrame window) {
		this.nameOfCityTF = nameOfCityTF;
		this.window = window;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
				
		// The import runs on its own thread, so the event thread stays free while many pictures
		// are read.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// ********************************************************************************************************************************
				// Feeding the PictureLibrary with the new pictures and triggering the serialization/construction
				// ********************************************************************************************************************************
				JFileChooser createCityChooser = new JFileChooser();
				createCityChooser.setDialogTitle("Select image folder");
				createCityChooser.setMultiSelectionEnabled(true);
				createCityChooser.setApproveButtonText("OK");

				createCityChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				createCityChooser.showOpenDialog(null); // blocks until the dialog is closed
				// If the dialog is cancelled, the array is empty, and the "no images" message
				// below is shown.
				File[] source = createCityChooser.getSelectedFiles();
				Vector<File> picFiles = new Vector<File>();
				

				// ****************************************************************************************************************************************************
				// collect all JPEG files within the selected folders
				for (int i = 0; i < source.length; i++) {
					fileHelper(picFiles, source[i]);
				}
				// ******************************************************************************************************************************************************
				if (!(picFiles.size()==0)) {
					
					// ***********************************************************************************************************************************
					// the more pictures there are, the smaller the texture size
					int textureSize = 0;
					// The texture size shrinks as the picture count grows; for example 300 files
					// gives 256, and 6000 files gives 64.
					if (picFiles.size() < 250) textureSize = 512;
					if ((picFiles.size() >= 250) && (picFiles.size() < 2000)) textureSize = 256;
					if ((picFiles.size() >= 2000) && (picFiles.size() < 5000)) textureSize = 128;
					if (picFiles.size() >= 5000) textureSize = 64;
					// ***********************************************************************************************************************************
					
					String newCityName = nameOfCityTF.getText();
					
					PictureLibrary thePictureLibrary = null;
					try {
						// An IOException here is taken to mean the name is already in use. The
						// field is cleared, and nothing has been added yet.
						thePictureLibrary = new PictureLibrary(textureSize, newCityName);
					} catch (IOException sameNameExcp) {
						
						nameOfCityTF.setText(null);	// reset the text field
						JOptionPane.showMessageDialog(createCityChooser,
							    "The name (" + newCityName + ") for your new city is already taken. Please enter a different name.",
							    "City Name",
							    JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					// ******** Making the other dialogs the program presents invisible ******
					UIState.hideNameNewCityDiag();
					UIState.hideSelectCityDiag();
					UIState.hideStartDiag();
					
					// ******** Showing the progress bar ********
					UIState.showPhotoExportProgress(picFiles.size(), newCityName);
					
					for (int i = 0; i < picFiles.size(); i++) {
						thePictureLibrary.addPicture(picFiles.elementAt(i));
					}
					
					// The static state is reset at the end of serialize, which allows the next
					// library to be created.
					thePictureLibrary.serialize(); // hier wird serialisiert
					// A cancelled export has deleted the city folder and shown the name dialog already.
					if (!LibrariesAndProperties.concatPath(LibrariesAndProperties.getBaseDir(), newCityName).exists()) return;
					
					// hides progress bar so far
					UIState.hidePhotoExportProgress();
					
					// *******************
					// show select city diag again
					UIState.hideNameNewCityDiag();
					UIState.showSelectCityDiag();
				}
				else {
					
					JOptionPane.showMessageDialog(createCityChooser,
						    "The folder you selected did not contain any images. Please select another folder.", "Folder Selection", JOptionPane.INFORMATION_MESSAGE);
				}
				
				return;
				
			}
		}).start();
		
	}

    /**
     * Checks all files within the incoming files dir. Function should iterate through file structure. It also analyzes subfolders recursively!
     */
	private void fileHelper(Vector<File> pix, File toCheck) {
		
		// Walks subfolders to any depth; every JPEG found anywhere below is added.
		if (toCheck.isDirectory()) {	// File is a folder so recursively calls fileHelper on all children
		    File[] files = toCheck.listFiles();
		    // listFiles returns null when the folder cannot be read, so it is skipped.
		    if (files == null) {	// folder could not be read
		    	return;
		    }
		    for (int i = 0; i < files.length; i++) {
		    	fileHelper(pix, files[i]); // recursive call
		    }
		    return;
		}
		
		// Check if it is a JPEG File
		if(this.isJPEG(toCheck)) {
			pix.add(toCheck);
		}
		
	}
	
	/**
     * Checks if given File is a JPEG
     */
	private boolean isJPEG(File f) {
		
		String name = f.getName().toLowerCase();
		// Decides by file extension only, ignoring case; the file content is not checked.
		if (!name.endsWith(".jpg") && !name.endsWith(".jpeg")) return false; // file is not .jpg or .jpeg
		return true; // the file is .jpg or .jpeg
		
	}
}
