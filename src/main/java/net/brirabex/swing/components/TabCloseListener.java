package net.brirabex.swing.components;

  /**
   * Listener to pick up tabclosing events.
   *
   * @see net.brirabex.swing.components.JWxTabbedPane
   */
  public interface TabCloseListener {
    /**
     * Checks whether the tab with the given index can be closed.
     *
     * @param jwxTabbedPane the JWxTabbedPane, which manages the tab
     * @param tab the index of the tab, which is about to be closed
     * @return true, if the tab may be closed
     */
    public boolean canClose(JWxTabbedPane jwxTabbedPane, int tab);

    /**
     * Notifies this listener, that the given tab has been closed.
     *
     * @param jwxTabbedPane the JWxTabbedPane, which managed the tab
     * @param tab the tab
     */
    public void tabClosed(JWxTabbedPane jwxTabbedPane, int tab);
  }
