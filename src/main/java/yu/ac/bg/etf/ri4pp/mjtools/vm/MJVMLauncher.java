package yu.ac.bg.etf.ri4pp.mjtools.vm;

import java.io.File;
import java.io.IOException;

import net.brirabex.swing.appcontainer.AppContainer;
import net.brirabex.swing.appcontainer.Application;
import net.brirabex.swing.preferences.ApplicationPreferences;

import yu.ac.bg.etf.ri4pp.mjtools.vm.gui.MJVMConsoleLauncher;

/**
 * Pokretac Microjava virtual masine.
 */
public final class MJVMLauncher extends Application {

    /**
     * Konstruktor objekta za pokretanje aplikacije.
     * @param args Argumenti programa.
     */
    private MJVMLauncher(final String[] args) throws CloneNotSupportedException {
        super("MJVM", "MicroJava Virtual Machine", "1.0.0 (2008-06-02)", "Example Org (www.org.example)", args);
    }

    /**
     * Pokrece izvrsavanje iz komandne linije.
     */
    @Override
    public void exec() {
        final File file;
        // Help and version are checked first, so they take precedence over a file name given with
        // them.
        if (ApplicationPreferences.contains("help") || ApplicationPreferences.contains("h")) {
            printUsage();
        } else if (ApplicationPreferences.contains("version")) {
            printInfo();
        } else if (!(file = new File(args[0])).exists() || !file.canRead()) {
            System.err.println("Invalid option or file name");
        } else {
            // ucitavanje datoteke sa kodom i njeno interpretiranje
            final MJVM mjvm = new MJVM(new MJVMStandardInputOutput());
            try {
                mjvm.load(file);
                mjvm.run();
                // The machine is waited for before control falls through to shutdown.
                mjvm.waitFor();
            } catch (final IOException e) {
                System.err.println(e.getMessage());
            } catch (final Throwable t) {
                System.err.print("Unexpected error: ");
                t.printStackTrace();
            }
        }
        // Reached on every branch, including errors, since the catch blocks do not return.
        shutdown();
    }

    /**
     * Ispisuje instrukcije o radu sa programom.
     */
    private void printUsage() {
        System.out.println("Usage: mjvm [options] < file>");
        System.out.println("Options: ");
        System.out.println("  --help, -h  Display this information");
        System.out.println("  --version   Print program version and exit");
        System.out.println("  --gui       Start GUI");
        System.out.println("File: ");
        System.out.println("    MicroJava bytecode file");
    }

    /**
     * Odlucuje izmedju koriscenja konzole i GUI-a.
     * @param args Argumenti linije za izvrsavanje programa.
     * @throws CloneNotSupportedException Ako pravljenje aplikacije ne uspe.
     */
    public static void main(final String[] args) throws CloneNotSupportedException {
        // --gui is recognised only as the first argument. No arguments at all also start
        // MJVMConsoleLauncher.
        if (args.length != 0 && !"--gui".equals(args[0])) {
            AppContainer.run(new MJVMLauncher(args));
        } else {
            AppContainer.run(new MJVMConsoleLauncher(args));
        }
    }
}
