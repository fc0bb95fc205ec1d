package net.brirabex.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import net.brirabex.natives.ExternalLauncher;
import net.brirabex.swing.components.text.JWxEditorPane;
import net.brirabex.swing.resources.BuiltInResources;

/**
 * Simple HTML browser implementation based on a JEditorPane.  For implementations that require
 * additional features, follow the example of this implementation and add other features
 * for your specific implementation.
 *
 * @see JWxEditorPane
 */
public class JWxHtmlBrowser extends JComponent {
  
  /**
   * Base name of the bundle read through BuiltInResources in loadDefaults.
   */
  public static final String RESOURCES = "JWxHtmlBrowserResources";

  public static final String RK_MESSAGE_FAILED = "JWxHtmlBrowser.messageFailed";
  public static final String RK_MESSAGE_FAILED_FILE_START = "JWxHtmlBrowser.messageFailedFileStart";
  public static final String RK_MESSAGE_FAILED_FILE_END = "JWxHtmlBrowser.messageFailedFileEnd";
  public static final String RK_LABEL_BACK = "JWxHtmlBrowser.back";
  public static final String RK_LABEL_GO_BACK = "JWxHtmlBrowser.goBack";
  public static final String RK_LABEL_FORWARD = "JWxHtmlBrowser.forward";
  public static final String RK_LABEL_GO_FORWARD = "JWxHtmlBrowser.goForward";
  public static final String RK_LABEL_HOME = "JWxHtmlBrowser.home";
  public static final String RK_LABEL_GO_HOME = "JWxHtmlBrowser.goHome";
  public static final String RK_LABEL_RELOAD = "JWxHtmlBrowser.reload";
  public static final String RK_LABEL_DO_REALOD = "JWxHtmlBrowser.doReload";

  /**
   * Shown by goHome when the home URL is null.
   */
  public static final String EMPTY_PAGE = "<HTML></HTML>";

  /** The JEditorPane implementation that supports standard HTML */
  JWxEditorPane htmlBrowser;
  /** Back navigation history */
  LinkedList backHistory;
  /** Forward navigation history */
  LinkedList forwardHistory;
  /**
   * Link of the page on display. It is null until the first successful file or jar load, and
   * reload clears it for the moment before it navigates.
   */
  HyperlinkEvent heCurrent;
  /**
   * Never null once a public constructor has run, but its URL may be null.
   */
  HyperlinkEvent heHome;
  /** Message to display if navigation fails */
  String messageFailed;
  String messageFailedFileStart;
  String messageFailedFileEnd;
  String labelBack;
  String labelGoBack;
  String labelForward;
  String labelGoForward;
  String labelHome;
  String labelGoHome;
  String labelReload;
  String labelDoReload;

  /** Action that handles the back navigation */
  Action actionBack;
  Action actionForward;
  Action actionReload;
  Action actionHome;

  /**
   * Kept so addHyperlinkListener can re-register it after caller listeners.
   */
  HyperlinkListener hyperlinkListener;
  /** Bool flag to block the hyperlink listener when hyperlinks are being programmatically fired */
  boolean blocListener;
  /** Block user navigation if waiting for something to finish */
  boolean blockNavigation;

  /**
   * Created on the first block() and reused after that.
   */
  ExternalWaiter externalWaiter;

  /**
   * Empty constructor
   */
  protected JWxHtmlBrowser() {
    // This constructor creates no actions and loads no labels. Callers must run createActions
    // before any navigation, because history updates touch actionBack and actionForward.
    htmlBrowser = new JWxEditorPane(false);
    htmlBrowser.setLineWrap(true);

    backHistory = new LinkedList();
    forwardHistory = new LinkedList();

    hyperlinkListener = createHyperLinkListener();
    htmlBrowser.addHyperlinkListener(hyperlinkListener);

    setPreferredSize(new Dimension(250, 250));

    setLayout(new BorderLayout());
    add(new JScrollPane(htmlBrowser), BorderLayout.CENTER);
  }

  /**
   * Constructor that sets the initial home URL for the browser.
   *
   * @param url The initial URL to display
   */
  public JWxHtmlBrowser(URL url) {
    this();
    // Labels must be loaded before createActions, because the action constructors read them.
    loadDefaults();
    createActions();

    // Built even for a null URL so that goHome and getHome always have an event to read.
    heHome = new HyperlinkEvent(
      this,
      HyperlinkEvent.EventType.ACTIVATED,
      url
    );

    // false: the first page is not put into the back history.
    if (url != null) navigate(heHome, false);
  }

  /**
   * Constructs a new browser and displays the specified URL, passing in all
   * localized messages.
   *
   * @param url The initial URL to display
   * @param messageFailed Message to display for failed urls
   * @param labelBack Title of Back action
   * @param labelForward Title of Forward action
   */
  public JWxHtmlBrowser(URL url, String messageFailed, String messageFailedFileStart, String labelBack, String labelGoBack, String labelForward, String labelGoForward, String labelHome, String labelGoHome, String labelReload, String labelDoReload) {
    this();

    this.messageFailed = messageFailed;
    this.messageFailedFileStart = messageFailedFileStart;
    this.messageFailedFileEnd = "";
    this.labelBack = labelBack;
    this.labelGoBack = labelGoBack;
    this.labelForward = labelForward;
    this.labelGoForward = labelGoForward;
    this.labelHome = labelHome;
    this.labelGoHome = labelGoHome;
    this.labelReload = labelReload;
    this.labelDoReload = labelDoReload;

    // Runs after the labels are assigned, because the actions copy them at construction.
    createActions();

    heHome = new HyperlinkEvent(
      this,
      HyperlinkEvent.EventType.ACTIVATED,
      url
    );

    if (url != null) navigate(heHome, false);
  }

  /**
   * Attempts to navigate the browser to the specified location.
   *
   * @param url The url to navigate to
   * @return true if the navigation was successful
   */
  public boolean navigate(URL url) {
    HyperlinkEvent he = new HyperlinkEvent(
      this,
      HyperlinkEvent.EventType.ACTIVATED,
      url
    );
    // true: a programmatic navigation is recorded in the history like a clicked link.
    return navigate(he, true);
  }

  /**
   * Attempts to navigate the browser to the specified location.
   *
   * @param url The url to navigate to
   * @return true if the navigation was successful
   */
  public boolean navigate(String url) {
    if (url != null) {
      URL urlTmp = null;
      try {
        urlTmp = new URL(url);
      } catch (MalformedURLException mue) {
        // A malformed string shows only the generic message, with no URL.
        navigateError((URL)null);
        return false;
      }
      HyperlinkEvent he = new HyperlinkEvent(
        this,
        HyperlinkEvent.EventType.ACTIVATED,
        urlTmp
      );
      return navigate(he, true);
    } else {
      navigateError((URL)null);
      return false;
    }
  }

  /**
   * Displays the failed message in the browser to indicate that the specified URL
   * could not be navigated to
   *
   * @param url The failed URL
   */
  public void navigateError(URL url) {
    htmlBrowser.setContentType("text/html");
    // The text is messageFailed + messageFailedFileStart + URL + messageFailedFileEnd. For
    // "Failed" + " to open " + "file:/a.html" + "." the pane shows "Failed to open file:/a.html.".
    // A null URL drops the middle two parts.
    StringBuffer htmlMessage = new StringBuffer(messageFailed);
    if (url != null) {
      htmlMessage.append(messageFailedFileStart).append(url.toExternalForm());
    }
    htmlMessage.append(messageFailedFileEnd);
    htmlBrowser.setText(htmlMessage.toString());
  }

  /**
   * Displays the failed message in the browser to indicate that the specified URL
   * could not be navigated to
   *
   * @param url The failed URL
   */
  public void navigateError(String url) {
    URL u = null;
    try {
      u = new URL(url);
    } catch (MalformedURLException mue) {}
    navigateError(u);
  }

  /**
   * Displays the failed message in the browser to indicate that the specified URL
   * could not be navigated to
   */
  public void navigateError() {
    navigateError((URL)null);
  }

  /**
   * Attempts to navigate back
   */
  public void goBack() {
    if (!blockNavigation) {
      if (!backHistory.isEmpty()) {
        // backHistory keeps the most recent page at its tail, and forwardHistory keeps the next
        // page at its head. false below stops navigate from pushing history a second time.
        HyperlinkEvent hePrevious = heCurrent;
        HyperlinkEvent he = (HyperlinkEvent)backHistory.removeLast();
  
        if (!navigate(he, false)) {
          // A page that fails to load stays in the history; an empty (null) entry is dropped.
          if (he != null) backHistory.addLast(he);
          else if (backHistory.isEmpty()) actionBack.setEnabled(false);
          return;
        }
        forwardHistory.addFirst(hePrevious);
  
        if (backHistory.isEmpty()) actionBack.setEnabled(false);
        if (!actionForward.isEnabled()) actionForward.setEnabled(true);
      }
    }
  }

  /**
   * Attempts to navigate forward
   */
  public void goForward() {
    if (!blockNavigation) {
      if (!forwardHistory.isEmpty()) {
        HyperlinkEvent hePrevious = heCurrent;
        HyperlinkEvent he = (HyperlinkEvent)forwardHistory.removeFirst();

        if (!navigate(he, false)) {
          forwardHistory.addFirst(he);
          return;
        }
        backHistory.addLast(hePrevious);

        if (!actionBack.isEnabled()) actionBack.setEnabled(true);
        if (forwardHistory.isEmpty()) actionForward.setEnabled(false);
      }
    }
  }

  /**
   * Attempts to navigate to the home location, or shows an empty page if there is none
   */
  public void goHome() {
    if (!blockNavigation) {
      // Shows an empty page without changing heCurrent or the history.
      if (heHome.getURL() == null) {
        htmlBrowser.setContentType("text/html");
        htmlBrowser.setText(EMPTY_PAGE);
      } else {
        // true: going home is recorded in the history.
        navigate(heHome, true);
      }
    }
  }

  /**
   * Attempts to reload the current page
   */
  public void reload() {
    if (!blockNavigation && (heCurrent != null) && (heCurrent.getURL() != null)) {
      // JEditorPane.setPage skips reloading when the document's stream description matches the
      // URL. Clearing it forces a fresh load.
      htmlBrowser.getDocument().putProperty(Document.StreamDescriptionProperty, null);
      HyperlinkEvent he = heCurrent;
      // Cleared so that navigate's same-location check does not treat the reload as a no-op.
      heCurrent = null;
      // false: a reload adds nothing to the history.
      if (!navigate(he, false)) heCurrent = he;
    }
  }

  /**
   * Allows the home URL for the browser to be changed
   *
   * @param home The home URL
   */
  public void setHome(URL home) {
    if (!blockNavigation) {
      heHome = new HyperlinkEvent(
        this,
        HyperlinkEvent.EventType.ACTIVATED,
        home
      );

      // Reset history navigation
      backHistory.clear();
      actionBack.setEnabled(false);
      forwardHistory.clear();
      actionForward.setEnabled(false);

      // false: the new home starts with empty history in both directions.
      navigate(heHome, false);
    }
  }

  /**
   * @return The URL used as the "home" location in the browser
   */
  public URL getHome() {
    return heHome.getURL();
  }

  /**
   * @return The Back action
   */
  public Action getBackAction() {
    return actionBack;
  }

  /**
   * @return The Forward action
   */
  public Action getForwardAction() {
    return actionForward;
  }

  /**
   * @return The Reload action
   */
  public Action getReloadAction() {
    return actionReload;
  }

  /**
   * @return The Home action
   */
  public Action getHomeAction() {
    return actionHome;
  }

  /**
   * @param hll Adds this listener to the list of those which will receive notifications
   */
  public void addHyperlinkListener(HyperlinkListener hll) {
    // Make sure we're always last in the list
    htmlBrowser.removeHyperlinkListener(hyperlinkListener);
    htmlBrowser.addHyperlinkListener(hll);
    htmlBrowser.addHyperlinkListener(hyperlinkListener);
  }

  /**
   * @param hll Removes this listener from the list of which will receive notifications
   */
  public void removeHyperlinkListener(HyperlinkListener hll) {
    htmlBrowser.removeHyperlinkListener(hll);
  }

  /**
   * Retrieves the background of the html browser pane
   */
  public Color getBackground() {
    // Colours and font are read from the inner pane, so they can differ from what super holds if
    // the pane was changed directly.
    return htmlBrowser.getBackground();
  }

  /**
   * Sets the background for the surrounding panel AND for the html browser pane
   */
  public void setBackground(Color background) {
    super.setBackground(background);
    htmlBrowser.setBackground(background);
  }

  /**
   * Retrieves the foreground of the html browser pane
   */
  public Color getForeground() {
    return htmlBrowser.getForeground();
  }

  /**
   * Sets the foreground for the html browser pane
   */
  public void setForeground(Color foreground) {
    super.setForeground(foreground);
    htmlBrowser.setForeground(foreground);
  }

  /**
   * Retrieves the font being used by the html browser pane
   */
  public Font getFont() {
    return htmlBrowser.getFont();
  }

  /**
   * Sets the font to be used by the html browser pane
   */
  public void setFont(Font font) {
    super.setFont(font);
    htmlBrowser.setFont(font);
  }

  /**
   * Prints the pane
   */
  public void print(Graphics g) {
    // Prints only the HTML pane, without the scroll pane around it.
    htmlBrowser.print(g);
  }

  /**
   * Loads the default values for the browser
   */
  protected void loadDefaults() {
    // ResourceBundle.getString throws MissingResourceException when a key is absent.
    ResourceBundle b = BuiltInResources.INSTANCE.getResourceBundle(RESOURCES);
    messageFailed = b.getString(RK_MESSAGE_FAILED);
    messageFailedFileStart = b.getString(RK_MESSAGE_FAILED_FILE_START);
    messageFailedFileEnd = b.getString(RK_MESSAGE_FAILED_FILE_END);
    labelBack = b.getString(RK_LABEL_BACK);
    labelGoBack = b.getString(RK_LABEL_GO_BACK);
    labelForward = b.getString(RK_LABEL_FORWARD);
    labelGoForward = b.getString(RK_LABEL_GO_FORWARD);
    labelHome = b.getString(RK_LABEL_HOME);
    labelGoHome = b.getString(RK_LABEL_GO_HOME);
    labelReload = b.getString(RK_LABEL_RELOAD);
    labelDoReload = b.getString(RK_LABEL_DO_REALOD);
  }

  /**
   * Creates the actions
   */
  protected void createActions() {
    actionBack = new BackAction();
    actionForward = new ForwardAction();
    actionHome = new HomeAction();
    actionReload = new ReloadAction();
  }

  /**
   * Creates the hyperlink listener used to navigate
   *
   * @return The hyperlink listener
   */
  protected HyperlinkListener createHyperLinkListener() {
    return new NavigateHyperlinkListener();
  }

  /**
   * Navigates using the specified HyperLink event.  If addToHistory is true, add
   * the current browser location to the back history, and clear out the
   * forward history.
   *
   * @param he The HyperLink event
   * @param addToHistory True if this navigation should be part of the history
   * @return true if the navigation was successful
   */
  protected boolean navigate(HyperlinkEvent he, boolean addToHistory) {
    boolean result;

    // A blocked navigation or a null event returns false.
    if (!blockNavigation && (he != null)) {
      // If we're navigating to the same location, consider that a success
      // and don't do anything
      if ((heCurrent == null) || (heCurrent.getURL() == null) || (he.getURL() == null) || (!heCurrent.getURL().equals(he.getURL()))) {
        result = false;
  
        String protocol = (he.getURL() == null) ? "file" : (he.getURL().getProtocol());
        // file and jar load into the pane. http, mailto and ftp go through navigateExternal. Any
        // other protocol is opened externally.
        if ("file".equalsIgnoreCase(protocol)) {
          result = navigateFile(he, heCurrent, addToHistory);
        } else if ("jar".equalsIgnoreCase(protocol)) {
          result = navigateFile(he, heCurrent, addToHistory);
        } else if ("http".equalsIgnoreCase(protocol)) {
          result = navigateHTTP(he, heCurrent, addToHistory);
        } else if ("mailto".equalsIgnoreCase(protocol)) {
          result = navigateMailTo(he, heCurrent, addToHistory);
        } else if ("ftp".equalsIgnoreCase(protocol)) {
          result = navigateFTP(he, heCurrent, addToHistory);
        } else {
          // Try external URL
          ExternalLauncher.openURL(he.getURL());
          // Counted as success whatever openURL returns, and nothing is added to the history.
          return true;
        }
      } else {
        // The same URL as the current page counts as success and leaves the history unchanged.
        return true;
      }
    } else {
      result = false;
    }

    return result;
  }

  /**
   * Navigates to a file:/// location
   *
   * @param target The file to view
   * @param targetPrevious Previous location for use with history management
   * @param addToHistory True if this navigation should be part of the history
   * @return True if the file could be opened properly and navigation was successful
   */
  protected boolean navigateFile(HyperlinkEvent target, HyperlinkEvent targetPrevious, boolean addToHistory) {
    // Frame events are handled inside the current document. success stays false for them, so
    // heCurrent and the history are not updated.
    boolean success = false;

    // Block listener so we don't get into a loop
    blocListener = true;
    try {
      if (target instanceof HTMLFrameHyperlinkEvent) {
        ((HTMLDocument)htmlBrowser.getDocument()).processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent)target);
      } else {
        if (target.getURL() == null) {
          // Display an error to the user that the page could not be found
          displayNavigationFailed(target);
        } else {
          htmlBrowser.setPage(target.getURL());
          success = true;
        }
      }
    } catch (IOException ioe) {
      displayNavigationFailed(target);
    }

    if (success) {
      // heCurrent changes only on success, so a failed load leaves the previous page as the
      // reference for history and reload.
      heCurrent = target;

      // Add to history
      if (addToHistory) {
        backHistory.addLast(targetPrevious);

        // A new navigation starts a new branch, so any forward history is dropped.
        if (!forwardHistory.isEmpty()) forwardHistory.clear();

        if (!actionBack.isEnabled()) actionBack.setEnabled(true);
        if (actionForward.isEnabled()) actionForward.setEnabled(false);
      }
    }

    // Notify the listeners of the html browser about the navigation
    htmlBrowser.fireHyperlinkUpdate(target);

    // Must stay after fireHyperlinkUpdate, so that the event fired above is ignored by this
    // class's own listener but still reaches other listeners.
    blocListener = false;

    return success;
  }

  /**
   * Navigates to a jar:/// location
   *
   * @param target The file to view
   * @param targetPrevious Previous location for use with history management
   * @param addToHistory True if this navigation should be part of the history
   * @return True if the jar could be opened properly and the file viewed successfully
   */
  protected boolean navigateJAR(HyperlinkEvent target, HyperlinkEvent targetPrevious, boolean addToHistory) {
    return navigateFile(target, targetPrevious, addToHistory);
  }


  /**
   * Navigates to a http:/// location
   *
   * @param target The new URL location
   * @param targetPrevious Previous location, unused
   * @param addToHistory Unused
   * @return True if the URL could be opened properly
   */
  protected boolean navigateHTTP(HyperlinkEvent target, HyperlinkEvent targetPrevious, boolean addToHistory) {
    return navigateExternal(target);
  }

  /**
   * Navigates to a mailto:// location
   *
   * @param target The new URL location
   * @param currentLocation Previous location, unused
   * @param addToHistory Unused
   * @return True if the URL could be opened properly
   */
  protected boolean navigateMailTo(HyperlinkEvent target, HyperlinkEvent currentLocation, boolean addToHistory) {
    return navigateExternal(target);
  }

  /**
   * Navigates to a ftp:// location
   *
   * @param target The new URL location
   * @param currentLocation Previous location, unused
   * @param addToHistory Unused
   * @return True if the URL could be opened properly
   */
  protected boolean navigateFTP(HyperlinkEvent target, HyperlinkEvent currentLocation, boolean addToHistory) {
    return navigateExternal(target);
  }

  /**
   * Navigates to an external URL.  This does not keep a history.
   *
   * @param target The URL location
   * @return True if the URL could be opened properly
   */
  protected boolean navigateExternal(HyperlinkEvent target) {
    boolean success;

    // Blocks further navigation while the external program starts. ExternalWaiter releases the
    // block later.
    block();
    success = ExternalLauncher.openURL(target.getURL());

    if (!success) {
      // Release immediately if there's an error
      release();

      // Display an error to the user that the page could not be found
      if (ExternalLauncher.AVAILABLE) displayNavigationFailed(target);
    }

    return success;
  }

  /**
   * Blocks user navigation, sets the cursor, etc
   */
  protected void block() {
    if (!blockNavigation) {
      // The wait cursor is shown only on the first block. A second call while already blocked does
      // nothing.
      htmlBrowser.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      blockNavigation = true;

      if (externalWaiter == null) externalWaiter = new ExternalWaiter();
      // The waiter sleeps for 1000 ms on its own thread, then releases the block on the event
      // dispatch thread.
      new Thread(externalWaiter).start();
    }
  }

  /**
   * Release event block
   */
  protected void release() {
    if (blockNavigation) {
      blockNavigation = false;

      // The cursor is reset only if it is still the wait cursor, so a cursor set by someone else
      // in the meantime is kept.
      if (htmlBrowser.getCursor().getType() == Cursor.WAIT_CURSOR) htmlBrowser.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Displays to the user the failure to navigate to the specified page
   *
   * @param he The link that caused the failure, or null if the default message should be displayed
   */
  protected void displayNavigationFailed(HyperlinkEvent he) {
    // Display an error to the user that the page could not be found
    if (he == null) {
      navigateError((URL)null);
    } else {
      navigateError(he.getURL());
    }
  }

  /**
   * Wrapper class for the hyperlink listener
   */
  protected class NavigateHyperlinkListener implements HyperlinkListener {
    /**
     * Navigates to the location of an activated hyperlink
     *
     * @param he The HyperLink event
     */
    public void hyperlinkUpdate(HyperlinkEvent he) {
      // ENTERED and EXITED events are ignored. Events re-fired by navigateFile are skipped while
      // blocListener is set.
      if (!blocListener && he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        navigate(he, true);
      }
    }
  }

  protected class BackAction extends AbstractAction {
    public BackAction() {
      putValue(Action.NAME, labelBack);
      // Starts disabled; it is enabled once there is history to move through.
      setEnabled(false);
      putValue(Action.SHORT_DESCRIPTION, labelGoBack);
    }

    public void actionPerformed(ActionEvent ae) {
      goBack();
    }
  }

  protected class ForwardAction extends AbstractAction {
    public ForwardAction() {
      putValue(Action.NAME, labelForward);
      setEnabled(false);
      putValue(Action.SHORT_DESCRIPTION, labelGoForward);
    }

    public void actionPerformed(ActionEvent ae) {
      goForward();
    }
  }

  protected class HomeAction extends AbstractAction {
    public HomeAction() {
      putValue(Action.NAME, labelHome);
      putValue(Action.SHORT_DESCRIPTION, labelGoHome);
    }

    public void actionPerformed(ActionEvent ae) {
      goHome();
    }
  }

  protected class ReloadAction extends AbstractAction {
    public ReloadAction() {
      putValue(Action.NAME, labelReload);
      putValue(Action.SHORT_DESCRIPTION, labelDoReload);
    }

    public void actionPerformed(ActionEvent ae) {
      reload();
    }
  }

  /**
   * Runnable that releases the navigation block after waiting for a certain amount of time.
   */
  protected class ExternalWaiter implements Runnable {
    public void run() {
      try {
        // An interrupt only cuts the wait short; release still runs.
        Thread.sleep(1000);
      } catch (InterruptedException ie) {}

      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          release();
        }
      });
    }
  }
}
