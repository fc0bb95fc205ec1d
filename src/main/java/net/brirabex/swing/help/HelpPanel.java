/*
 * Shows a help window made of a table-of-contents tree and an HTML browser, held as one static
 * instance. init parses the TOC document through HelpHandler into the static toctree, derives
 * tochome as the TOC URL up to its last slash, and only then builds the panel, whose constructor
 * reads both. Page URLs are tochome plus a relative path: selecting a tree node navigates the
 * browser, an activated hyperlink selects the matching tree node, and setTopic finds a node by
 * name. getInstance and setTopic need a successful init first.
 */
package net.brirabex.swing.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.brirabex.swing.components.JWxButton;
import net.brirabex.swing.components.JWxHtmlBrowser;
import net.brirabex.swing.components.JWxSeparator;
import net.brirabex.swing.components.JWxToolBar;
import net.brirabex.swing.plaf.LookAndFeelChangeListener;
import net.brirabex.swing.plaf.LookAndFeelManager;
import net.brirabex.swing.resources.BuiltInResources;
import net.brirabex.swing.tooltips.ToolTipManager;
import net.brirabex.xml.simple.XMLLoadingException;
import net.brirabex.xml.simple.sax.Parser;

/**
 * SimpleHelpPanel
 */
final class HelpPanel extends JPanel implements LookAndFeelChangeListener, TreeSelectionListener, HyperlinkListener {

	private static final int	HELP_WIDTH       = 450;
	private static final int	HELP_HEIGHT      = 460;
	private static final int	DIVIDER_LOCATION = 150;

	private static final Dimension	DIMENSIONS = new Dimension(HELP_WIDTH, HELP_HEIGHT);

	/**
	 * Set by init; stays null after a failed init, which makes getInstance throw and setTopic
	 * return false.
	 */
	private static HelpPanel			instance;
	private static URL					tocurl;
	/**
	 * Last activated link URL, kept so repeated activations of the same link are ignored.
	 */
	private static URL					currenturl;
	/**
	 * TOC URL without its last slash and file name; every page URL is this plus a slash plus a
	 * relative path.
	 */
	private static String				tochome;
	private static DefaultMutableTreeNode	toctree;

	private final JTree		jtTOC;
	private final JWxHtmlBrowser	htmlBrowser;

	/**
	 * Builds the toolbar, the TOC tree and the HTML browser.
	 */
	private HelpPanel()
	{
		super(new BorderLayout());

		final JWxToolBar toolbar  = new JWxToolBar(SwingConstants.HORIZONTAL);
		toolbar.setFloatable(false);

		final JWxButton back    = new JWxButton();
		final JWxButton forward = new JWxButton();
		final JWxButton reload  = new JWxButton();
		final JWxButton home    = new JWxButton();

		setSize(DIMENSIONS);
		setMinimumSize(DIMENSIONS);
		setPreferredSize(DIMENSIONS);

		final StringBuffer buf = new StringBuffer(tochome);
		buf.append('/');
		buf.append(((HelpTreeNode)toctree.getUserObject()).getTarget());
		URL homeurl = null;
		try {
			homeurl = new URL(buf.toString());
		} catch (MalformedURLException e) {
			/* swallow */
		}
		htmlBrowser = new JWxHtmlBrowser(homeurl);
		htmlBrowser.addHyperlinkListener(this);

		jtTOC = new JTree(toctree);
		jtTOC.setBorder( new EmptyBorder(1, 1, 1, 1));
		jtTOC.putClientProperty("JTree.lineStyle", "None");

		final HelpTreeCellRenderer renderer = new HelpTreeCellRenderer();
		jtTOC.setCellRenderer(renderer);
		jtTOC.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		jtTOC.addTreeSelectionListener (this);
		jtTOC.setShowsRootHandles(false);

		back.setAction(htmlBrowser.getBackAction());
		// setAction takes text and icon from the action, so the icon is set and the text cleared
		// afterwards to get icon-only buttons.
		back.setIcon(BuiltInResources.INSTANCE.getImageIcon("BackArrow.png"));
		back.setText("");

		forward.setAction(htmlBrowser.getForwardAction());
		forward.setIcon(BuiltInResources.INSTANCE.getImageIcon("ForwardArrow.png"));
		forward.setText("");

		reload.setAction(htmlBrowser.getReloadAction());
		reload.setIcon(BuiltInResources.INSTANCE.getImageIcon("Refresh.png"));
		reload.setText("");

		home.setAction(htmlBrowser.getHomeAction());
		home.setIcon(BuiltInResources.INSTANCE.getImageIcon("Home.png"));
		home.setText("");

		toolbar.add(back);

		Dimension separator = new Dimension(6, 20);
		toolbar.add(JWxSeparator.createFlat(separator));
		toolbar.add(forward);
		toolbar.add(JWxSeparator.createFlat(separator));
		toolbar.add(reload);
		toolbar.add(JWxSeparator.createFlat(separator));
		toolbar.add(home);

		toolbar.add(JWxSeparator.createFlat(new Dimension(32767, 20)));

		JPanel pnlToolbar = new JPanel(new BorderLayout());
		pnlToolbar.add(toolbar, BorderLayout.NORTH);
		pnlToolbar.add(new JWxSeparator(new Dimension(200, 5), new Insets(0, 0, 0, 0), JWxSeparator.TOP, false), BorderLayout.CENTER);
		this.add(pnlToolbar, BorderLayout.NORTH);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(jtTOC), htmlBrowser);
		splitPane.setDividerSize(8);
		splitPane.setOneTouchExpandable(false);
		splitPane.setContinuousLayout(true);
		splitPane.setDividerLocation(DIVIDER_LOCATION);
		// Gives 10 percent of any extra width to the tree and the rest to the browser.
		splitPane.setResizeWeight(0.1);

		JPanel pnlSplitPane = new JPanel(new BorderLayout());
		pnlSplitPane.setBorder(new EmptyBorder(1, 1, 1, 1));
		pnlSplitPane.add(splitPane);
		this.add(pnlSplitPane);

		LookAndFeelManager.addLnFListener(this);
		ToolTipManager.registerContainer(this);
	}

	/**
	 * @see net.brirabex.swing.plaf.LookAndFeelChangeListener#lookAndFeelChanged(javax.swing.LookAndFeel, javax.swing.LookAndFeel)
	 */
	public void lookAndFeelChanged(final LookAndFeel old, final LookAndFeel lnf) {
		// Refreshes the whole panel for the new look and feel, then matches the tree background to
		// the browser's so both panes look alike.
		SwingUtilities.updateComponentTreeUI(this);
		jtTOC.updateUI();
		jtTOC.setBackground(htmlBrowser.getBackground());
	}

	/**
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged (final TreeSelectionEvent event){
		Object[]	path;
		Object		o;
		String		target;

		// The path runs from the root at index 0 to the selected node at the end.
		path = event.getPath().getPath();

		// Ziel aus dem letzten Knoten holen
		o = ((DefaultMutableTreeNode)path[path.length-1]).getUserObject();
		target = ((HelpTreeNode)o).getTarget();
		// A node with an empty target leaves the browser where it is.
		if((target != null) && (target.length() > 0)){
			StringBuffer buf = new StringBuffer(tochome);
			buf.append('/');

			// Directory levels between the root and the selected node add their names as folders,
			// e.g. root, Basics, topic a.html gives tochome/Basics/a.html; the root's own name is
			// skipped.
			for(int i = 1; i < (path.length - 1); i++){
				buf.append(((HelpTreeNode)((DefaultMutableTreeNode)path[i]).getUserObject()).getName());
				buf.append('/');
			}
			buf.append(target);

			// Malformed URLs and navigation failures are dropped without notice.
			try{
				htmlBrowser.navigate(new URL(buf.toString()));
			}catch (Throwable t){}
		}
	}

	/**
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
			final URL cur = e.getURL();
			// Only a URL different from the last handled one is processed.
			if((cur != null) && !cur.equals(currenturl)){
				currenturl = cur;
				String s1 = currenturl.toExternalForm();
				if((tochome != null) && (tochome.length()  < s1.length())){
					selectTOCTreeNode(s1.substring(tochome.length()+1));
				}
			}
		}
	}

	/**
	 * @param tocurl location of the help TOC document
	 */
	static void init(URL tocurl) {
		if (tocurl == null) {
			throw new IllegalArgumentException("Simple Help Support: Null Help TOC");
		}
		// Order matters: createTOCTree reads tocurl, and the constructor reads tochome and
		// toctree, so all three are set before new HelpPanel().
		HelpPanel.tocurl = tocurl;
		createTOCTree();

		tochome = HelpPanel.tocurl.toExternalForm();
		int l = tochome.lastIndexOf('/');
		// With a slash only at index 0 or none at all, the whole URL stays as tochome.
		if (l > 0) {
			tochome = tochome.substring(0, l);
		}

		// createTOCTree leaves toctree null after any parse or I/O failure.
		if (toctree == null) {
			instance = null;
			throw new ExceptionInInitializerError("SimpleHelp Support: Initialization failed.");
		}
		instance = new HelpPanel();
	}

	/**
	 * @return the initialized help panel
	 */
	static HelpPanel getInstance() {
		if (instance == null) {
			throw new IllegalStateException("SimpleHelp Support: There is no valid HelpTOC");
		}
		return instance;
	}

	/**
	 * @param topic name of the topic to show
	 * @return the help panel, or <b>null</b> if the topic could not be shown
	 */
	static HelpPanel getInstance(final String topic) {
		if (instance == null) {
			throw new IllegalStateException("SimpleHelp Support: There is no valid HelpTOC");
		}
		// Returns null rather than the panel when no node matches the topic or navigation fails.
		if (setTopic(topic)) {
			return instance;
		}
		return null;
	}

	/**
	 * @param topic name of the topic to show
	 * @return <b>true</b>, if the topic was found and navigated to
	 */
	static boolean setTopic(final String topic) {
		try {
			if (instance == null) {
				return false;
			}
			Enumeration					en;
			HelpTreeNode				t;
			DefaultMutableTreeNode	node = null;
			// depthFirstEnumeration visits children before their parents and ends with the root,
			// so the first node in that order whose name matches, ignoring case, wins.
			en = toctree.depthFirstEnumeration();

			while (en.hasMoreElements()) {
				t = (HelpTreeNode)((DefaultMutableTreeNode)en.nextElement()).getUserObject();
				if (t.getName().equalsIgnoreCase(topic)) {
					StringBuffer buffer = new StringBuffer(tochome);
					buffer.append('/');
					// Only the target is appended to tochome here, without the directory names
					// that valueChanged inserts.
					buffer.append(t.getTarget());

					return instance.htmlBrowser.navigate(new URL(buffer.toString()));
				}
			}
			return false;
		}catch(Throwable t){
			return false;
		}
	}

	/**
	 * Reads the TOC document into {@link #toctree}; leaves it <b>null</b> on failure.
	 */
	private static void createTOCTree(){
		InputStream	in = null;

		try{
			in = tocurl.openStream();
			// A fresh root is assigned before parsing and HelpHandler fills it in place; on any
			// failure it is replaced by null.
			toctree = new DefaultMutableTreeNode();
			Parser.parse(new InputStreamReader(in), new HelpHandler(toctree));
		}catch(XMLLoadingException xle){
			System.out.println("SimpleHelp Support: Could not create HelpTOC.");
			toctree = null;
		}catch(Throwable t){
			System.out.println("SimpleHelp Support: Initialization error.");
			toctree = null;
		}finally{
			// The stream is closed whether or not parsing succeeded.
			if(in != null){
				try{
					in.close();
				}catch(IOException ioe){
					//ignore
				}
			}
		}
	}

	/**
	 * @param entry path of the page relative to the TOC home
	 */
	private void selectTOCTreeNode(final String entry) {
		// t2 is the node whose children are searched for the next segment and t is the path to it,
		// both starting at the root.
		DefaultMutableTreeNode t1 = HelpPanel.toctree;
		DefaultMutableTreeNode t2 = t1;

		TreePath t = new TreePath(t1);

		int s = 0;
		int e = 0;
		int l = 0;

		l = entry.length();
		HelpTreeNode hr;

		while (s < l){
			if (s < 0) {
				break;
			}
			// Segments before a slash are matched against node names, the final segment against
			// node targets, mirroring how valueChanged builds URLs; e.g. Basics/a.html descends
			// into the child named Basics, then selects its child with target a.html.
			e = entry.indexOf('/', s);
			if (e < 0) {
				String key = entry.substring(s);
				int last = t2.getChildCount();
				for (int j = 0; j < last; j++) {
					t1 = (DefaultMutableTreeNode)t2.getChildAt(j);
					hr = (HelpTreeNode)t1.getUserObject();
					if (hr.getTarget().equals(key)) {
						t = t.pathByAddingChild(t1);
						// Changing the selection calls valueChanged on this panel, which navigates
						// to the URL built from the selected node.
						jtTOC.setSelectionPath(t);
						return;
					}
				}
				// No child has that target, so the deepest matched directory is selected.
				jtTOC.setSelectionPath(t);
				return;
			}

			String key = entry.substring(s, e);
			int last = t2.getChildCount();
			for (int j = 0; j < last; j++) {
				t1 = (DefaultMutableTreeNode)t2.getChildAt(j);
				hr = (HelpTreeNode)t1.getUserObject();
				// An unmatched segment leaves t2 and t unchanged, so the next segment is searched
				// at the same level.
				if (hr.getName().equals(key)) {
					t = t.pathByAddingChild(t1);
					t2 = t1;
					break;
				}
			}
			s = e+1;
			t.pathByAddingChild(t2);
		}

		// Reached when entry ends with a slash, or is empty, which selects only the root.
		jtTOC.setSelectionPath(t);
	}
}
