/*
 * Builds a LaunchAction for the ETF home page from a title, a short text, an icon and a URL.
 */
package yu.ac.bg.etf.ri4pp.mjtools.utils;

import net.brirabex.swing.actions.LaunchAction;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;

public class MJActionLaunchETF extends LaunchAction
  {
  public MJActionLaunchETF()
    {
    // The icon comes from the resource manager singleton's image cache.
    super
      (
      "ETF Home Page",
      "www.faculty.example",
      MJResourceManager.INSTANCE.getCachedImageIcon("Globe.png"),
      "http://www.faculty.example/"
      );
    }

  }
