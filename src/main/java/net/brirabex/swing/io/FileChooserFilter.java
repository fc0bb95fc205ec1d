package net.brirabex.swing.io;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

import net.brirabex.io.FileUtils;
import net.brirabex.util.SimpleStringMap;
import net.brirabex.util.StringIterator;

/**
 * Simple file filter for {@link javax.swing.JFileChooser}.
 * 
 */
public class FileChooserFilter extends FileFilter {
	
	/**
	 * Used as a set of lower-cased extensions; each value equals its key.
	 */
	private final SimpleStringMap filters = new SimpleStringMap(3);
	
	private String description;
	private String fullDescription;
	private boolean useExtensionsInDescription;
	
	/**
	 * Constructs a general filter for JFileChooser.
	 */
	public FileChooserFilter() {
	}
	
	/**
	 * Constructs a filter for JFileChooser
	 * 
	 * @param extension file extension (without dot).
	 */
	public FileChooserFilter(String extension) {
		this(extension, null);
	}
	
	/**
	 * Constructs a filter for JFileChooser
	 * 
	 * @param extension file extension (without dot).
	 * @param description Description.
	 */
	public FileChooserFilter(String extension, String description) {
		this();
		if (extension != null) {
			// Lower-casing makes extensions that differ only in case collapse into one entry.
			extension = extension.toLowerCase(Locale.getDefault());			
			filters.put(extension, extension);
		}
		if (description != null) {
			this.description = description;
			useExtensionsInDescription = true;
		}
	}
	
	/**
	 * Constructs a filter for JFileChooser
	 * 
	 * @param extensions an array of file extensions (without dots)
	 */
	public FileChooserFilter(String[] extensions) {
		this(extensions, null);
	}
	
	/**
	 * Constructs a filter for JFileChooser
	 * 
	 * @param extensions an array of file extensions (without dots)
	 * @param description Description.
	 */
	public FileChooserFilter(String[] extensions, String description) {
		this();
		// A null array throws; null entries are skipped.
		for (int i = 0; i < extensions.length; i++) {
			String extension = extensions[i];
			if (extension != null) {
				extension = extension.toLowerCase(Locale.getDefault());
				filters.put(extension, extension);
			}
		}
		if (description != null) {
			this.description = description;
			useExtensionsInDescription = true;
		}
	}
	
	/**
	 * Adds a filetype 'dot' extension to filter against.
	 * 
	 * @param extension file extension (without dot).
	 */
	public void addExtension(String extension) {
		if (extension != null) {
			extension = extension.toLowerCase(Locale.getDefault());
			filters.put(extension, extension);
			// Drops the cached description so getDescription rebuilds it.
			if (fullDescription != null) {
				fullDescription = null;
			}
		}
	}
	
	/**
	 * Sets the human readable description of this filter.
	 * 
	 * @param description Description.
	 */
	public void setDescription(String description) {
		this.description = description;
		// A non-null description switches the extension list on; null falls back to the list
		// alone.
		useExtensionsInDescription = (description != null) ? true : false;
		if (fullDescription != null) {
			fullDescription = null;
		}
	}
	
	/**
	 * Sets whether the extension list (".foo, .bar") should be
	 * used in the description.
	 * 
	 * @param flag Flag.
	 */
	public void setExtensionListInDescription(boolean flag) {
		useExtensionsInDescription = flag;
		if (fullDescription != null) {
			fullDescription = null;
		}
	}
	
	/**
	 * Returns whether the extension list (".foo, .bar") is used in the description.
	 * 
	 * @return Flag.
	 */
	public boolean isExtensionListInDescription() {
		return useExtensionsInDescription;
	}
	
	/**
	 * Accept the 'dot' file extension.
	 * 
	 * @param file File.
	 * 
	 * @return Boolean flag.
	 */
	public boolean accept(File file) {
		// Directories are always accepted so the user can still browse into them.
		return file != null && (file.isDirectory() 
				|| filters.containsKey(FileUtils.getFileExtension(file))); 
	}

	/**
	 * Returns the human readable description of this filter.
	 * 
	 * @return Description.
	 */
	public String getDescription() {
		if (fullDescription == null) {
			// Example: "Images" with jpg and png gives "Images (*.jpg, *.png)"; with no
			// description, "(*.jpg, *.png)". Order follows the map's key iteration.
			if (description == null || useExtensionsInDescription == true) {
				StringBuffer buffer = new StringBuffer();
				if (description == null) {
					buffer.append('(');					
				}
				else {
					buffer.append(description);
					buffer.append(" (");
				}	
				StringIterator iterator = filters.keys();
				if (iterator.hasNextString()) {
					buffer.append("*.");
					buffer.append(iterator.nextString());
					while (iterator.hasNextString()) {
						buffer.append(", *.");
						buffer.append(iterator.nextString());
					}
				}
				buffer.append(')'); 
				fullDescription = buffer.toString();
		    }
			else {
				fullDescription = description;
			}
		}
		return fullDescription;
	}
}
