/*
 * Runs the stub server console on the compiled plugin in target/classes, with a fresh temporary
 * plugins folder per test, and checks both what was printed and the config.yml the plugin left
 * behind. Each test feeds typed lines through run, which captures standard output for the
 * assertions.
 */
package Me.CylaVex;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

// Drives the stand-in server's console on target/classes, as a user types.
public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * Output goes to the buffer only while the server runs; the finally restores System.out even
     * when the server throws, so JUnit's own output is not swallowed.
     */
    String run(BufferedReader in) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            new Server().run(new File("target/classes"), plugins.getRoot(), in);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    String run(String lines) throws Exception {
        return run(new BufferedReader(new StringReader(lines)));
    }

    Path config() {
        // The test expects the plugin's data folder to be named ChatCensor.
        return plugins.getRoot().toPath().resolve("ChatCensor/config.yml");
    }

    @Test
    public void enableWritesDefaults() throws Exception {
        // Empty input gives null at the first readLine, so the plugin is only enabled and
        // disabled; (?s) lets .* span lines.
        assertTrue(run("").matches("(?s).*Enabled!.*Disabled!.*"));
        assertEquals("BlackList: []\nReplaceSentence: Please do not swear!\n", Files.readString(config()));
    }

    @Test
    public void operatorEditsBlackList() throws Exception {
        String out = run("op al\nal: /chatcensor add Heck\nal: /chatcensor add darn\nal: /chatcensor add darn\n"
                + "bob: the HECK\nal: darn\nal: /chatcensor remove darn\nbob: darn\nal: /chatcensor remove no\n");
        // The upper-case HECK is censored, the operator's blacklisted darn passes unchanged, and
        // after the remove bob's darn passes too.
        assertTrue(out.matches("(?s).*<bob> Please do not swear!\n<al> darn\n.*<bob> darn\n.*That word is not in.*"));
        assertTrue(Files.readString(config()).startsWith("BlackList: [heck]\n"));
    }

    @Test
    public void playerWithoutPermissionIsRefused() throws Exception {
        String out = run("bob: /chatcensor add a\nbob: /chatcensor remove a\nbob: /chatcensor reload\n"
                + "bob: /chatcensor\nbob: /chatcensor what\n");
        // Three refusals give four pieces; the bare command and the unknown subcommand both print
        // the author line.
        assertEquals(4, out.split("You dont have permission").length);
        assertEquals(3, out.split("Plugin made by").length);
    }

    @Test
    public void consoleReloadsAndNamesAuthor() throws Exception {
        // The first run writes the default config that the second run starts from.
        run("");
        String out = run(new BufferedReader(new StringReader("bob: darn\nchatcensor reload\nbob: darn\nchatcensor")) {
            int read;

            public String readLine() throws IOException {
                // The second read, for "chatcensor reload", happens after the first chat line is
                // handled, so only the reload sees the new file.
                if (read++ == 1) {
                    Files.writeString(config(), "BlackList: [Darn]\nReplaceSentence: Hush\n");
                }
                return super.readLine();
            }
        });
        assertTrue(out.contains("<bob> darn\nReload Complete\n<bob> Hush\nPlugin Made by ExampleAuthor\n"));
    }
}
