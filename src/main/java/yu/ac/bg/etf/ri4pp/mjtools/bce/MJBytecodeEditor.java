/*
 * Startup class for the bytecode editor: main hands an instance to AppContainer.run, which drives
 * the GUIApplication hooks below. They supply the main frame, the splash image and its update
 * count, the preference groups, the help contents and a warm-up step.
 */
package yu.ac.bg.etf.ri4pp.mjtools.bce;

import java.awt.Window;

import javax.swing.ImageIcon;

import net.brirabex.swing.appcontainer.AppContainer;
import net.brirabex.swing.appcontainer.GUIApplication;
import net.brirabex.swing.help.SimpleHelp;
import net.brirabex.swing.preferences.PersistentPreferences;
import net.brirabex.swing.preferences.PlafPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.res.MJResourceManager;
import yu.ac.bg.etf.ri4pp.mjtools.utils.MJIOManager;

/**
 * MicroJava Bytecode Editor.
 */
public final class MJBytecodeEditor
    extends GUIApplication
{
    private MJBytecodeEditor(String[] args)
        throws CloneNotSupportedException
    {
        // Passes the short name, title, version text, owner text, resource manager and
        // command-line arguments to the application framework.
        super("MJBCE",
              "MicroJava Bytecode Editor",
              "1.0.0 (2008-06-02)",
              "Example Faculty (www.faculty.example)",
              MJResourceManager.INSTANCE,
              args);
    }


    protected Window createMainWindow()
    {
        return new MJBytecodeEditorFrame();
    }

    protected ImageIcon getSplashImage()
    {
        return guiResourceManager.getImageIcon("MJBCESplash.png");
    }

    protected int getSplashUpdatesCount()
    {
        return 2;
    }

    protected void addPreferenceGroups()
    {
        PersistentPreferences.addPreferenceGroup(
                MJBytecodeGeneralPreferences.INSTANCE);
        PersistentPreferences.addPreferenceGroup(
                PlafPreferences.getInstance());
    }


    protected void initHelp()
    {
        SimpleHelp.setHelp("Help",guiResourceManager.getHelpURL("MJBCEHelpTOC.xml"));
    }

    protected boolean warmUp()
    {
        // The && short-circuits, so MJIOManager.warmUp runs only if the framework's own warm-up
        // returns true, and the result is true only when both succeed.
        return super.warmUp() && MJIOManager.warmUp();
    }



    public static void main(String[] args)
        throws CloneNotSupportedException
    {
        AppContainer.run(new MJBytecodeEditor(args));
    }
}
