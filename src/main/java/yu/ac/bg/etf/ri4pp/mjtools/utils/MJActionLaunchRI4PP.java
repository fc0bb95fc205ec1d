/*
 * Builds a LaunchAction for the RI4PP home page from a title, a short text, an icon and a URL.
 */
package yu.ac.bg.etf.ri4pp.mjtools.utils;

import net.brirabex.swing.actions.LaunchAction;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;

public class MJActionLaunchRI4PP extends LaunchAction
  {
  public MJActionLaunchRI4PP()
    {
    // Uses the same cached Globe.png icon as the ETF home page action.
    super
      (
      "RI4PP Home Page",
      "course.faculty.example",
      MJResourceManager.INSTANCE.getCachedImageIcon("Globe.png"),
      "http://course.faculty.example/"
      );
    }

  }
