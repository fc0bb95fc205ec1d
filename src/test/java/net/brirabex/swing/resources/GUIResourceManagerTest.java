package net.brirabex.swing.resources;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class GUIResourceManagerTest {

	@Test
	void aHelpOrAboutFileIsLookedUpInItsOwnFolderAfterADataFileOfTheSameName() {
		// Data in images/, help and about in the home folder, which has no Copy.png.
		GUIResourceManager manager = new GUIResourceManager("images", null) {};
		assertNotNull(manager.getResource("Copy.png"));
		assertNull(manager.getHelpURL("Copy.png"));
		assertNull(manager.getAboutURL("Copy.png"));
	}
}
