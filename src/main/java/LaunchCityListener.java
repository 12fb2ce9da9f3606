import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Helper listener class that takes care of the procedures that happen when the
 * user hits the 'Launch City' button during city selection
 * 
 */
class LaunchCityListener implements ActionListener {

	SelectCity selectDialog = null;

	/**
	 * Constructor for this helper class
	 * 
	 * @param aSelectDialog
	 *            gives access to the SelectCity dialog the button is part of.
	 *            In particular, access to the dialog's list component is
	 *            granted
	 */
	public LaunchCityListener(SelectCity aSelectDialog) {

		selectDialog = aSelectDialog;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {

		// TODO: Check conventions about File. functions used to create and
		// store paths. I think File.separator would be better than "/" or "\\"

		File pathToApp = LibrariesAndProperties.getPathToApp();
		// launch the C/C++ Application
		// if the exe PhotoPolis is not already launched
		try {

			// At most one PhotoPolis process is started; a second click while it runs does
			// nothing.
			if (!LibrariesAndProperties.isPhotoPolisRunning()) {

				// TODO: Change architecture to avoid this directly in host
				String tempPath = selectDialog.getSelectedCityPath()
						.getAbsolutePath();
				// URL-encoded spaces are turned back into real spaces, since the executable
				// receives this path as a plain file argument.
				tempPath = tempPath.replace("%20", " ");
				ProcessBuilder photopolisCall = new ProcessBuilder(pathToApp
						.getAbsolutePath(), tempPath);
				Process photoPolisProcess = photopolisCall.start();

				// The process is kept so that isPhotoPolisRunning can query its exit state later.
				LibrariesAndProperties.registerPhotoPolisProcess(photoPolisProcess);

			}
		} catch (Exception launchExcp) {

			// Any launch failure, including a missing executable or no selection, is reported to
			// the user instead of ending the UI.
			JOptionPane.showMessageDialog(selectDialog,
					"Sorry, couldn't start Photopolis :(");
			launchExcp.printStackTrace();

		}

	} // actionPerformed

} // LaunchCityListener
