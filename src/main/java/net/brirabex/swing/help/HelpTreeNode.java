package net.brirabex.swing.help;

/**
 * SimpleHelpTreeNode
 */
final class HelpTreeNode{

    private String name;
    private String target;
    private boolean directory;

    /**
	 * @param name entry name
	 * @param target entry target
	 */
	public HelpTreeNode(final String name, final String target){
    	this(name,target,false);
    }

    /**
	 * @param name entry name
	 * @param target entry target
	 * @param isDirectory whether the entry is a directory entry
	 */
	public HelpTreeNode(	final String name, final String target,
    						final boolean isDirectory){
    	// A null name or target becomes an empty string, so the getters never return null and
    	// callers compare them without checks.
    	if( name == null ){
    		this.name = "";
    	}else{
    		this.name = name;
    	}
    	if(target == null){
    		this.target = "";
    	}else{
    		this.target = target;
    	}
    	// HelpHandler sets this only for tocitem entries.
    	this.directory = isDirectory;
    }

    /**
     * @return the HelpTOCEntry-name as String.
     */
    public String getName(){
        return name;
    }
    /**
     * @return the HelpTOCEntry-target as String.
     */
    public String getTarget(){
        return target;
    }
    /**
     * @return <b>true</b> if HelpTOCEntry is a directory entry as state
     * of ExplorerTree. A terminal HelpTOCEntry is described with <b>false</b>.
     */
    public boolean isDirectory(){
        return directory;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString(){
        // The tree shows this text as the node's label.
        return name;
    }
}
