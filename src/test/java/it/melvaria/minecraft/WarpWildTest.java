/*
 * Runs the plugin on the stub server and checks the chat lines it prints. Each test calls start,
 * which enables the plugin in a temporary plugins folder, rewrites its config, sends standard
 * output to a buffer and reloads from the console. A leading slash types a command as Steve, no
 * slash as the console, and the After method restores standard output.
 */
package it.melvaria.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.World;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WarpWildTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final PrintStream standardOutput = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    // enables the plugin, then reloads a config that pins the spot at x = z = 7
    private void start(int ground, String cooldown) throws Exception {
        server = new Server(new World(ground));
        server.enable(plugins.getRoot());
        Path config = plugins.getRoot().toPath().resolve("WarpWild/config.yml");
        // Enabling must already have written the default config, or the rewrite below would hit a
        // missing file.
        assertTrue(Files.readString(config).contains("wild-tp-message"));
        Files.writeString(config, "block-range-min: 7\nblock-range-max: 7\ncooldown-seconds: " + cooldown + "\n"
                + "not-a-player-message: '&cno'\ncooldown-message: '&ewait %SECS%'\nwild-tp-message: '&ago'\nwild-tp-error: '&4none'");
        // Capture begins only after enabling, so the reload reply is the first captured line.
        System.setOut(new PrintStream(output, true, UTF_8));
        server.type("wild reload");
    }

    @After
    public void restoreStandardOutput() {
        System.setOut(standardOutput);
    }

    @Test
    public void wildTeleportsOntoTheGroundThenWaitsForTheCooldown() throws Exception {
        start(64, "2");
        server.type("/wild");
        server.type("/wild");
        // Forty ticks pass between the second and third /wild, and the expected output shows the
        // cooldown of 2 over by then.
        for (int tick = 0; tick < 40; tick++) {
            server.getScheduler().tick();
        }
        server.type("/wild");
        // With ground at 64 the expected landing is y = 66, at the pinned x = z = 7.
        String teleport = "Steve teleported to Location[world=World[ground=64], x=7.0, y=66.0, z=7.0]\n[Steve] \u00a7ago\n";
        assertEquals("[CONSOLE] Nolvex WildWarp reloaded config.\n" + teleport + "[Steve] \u00a7ewait 2\n" + teleport,
                output.toString(UTF_8));
    }

    @Test
    public void wildOnTheConsoleIsForPlayersOnly() throws Exception {
        start(64, "2");
        server.type("wild");
        assertTrue(output.toString(UTF_8).endsWith("[CONSOLE] \u00a7cno\n"));
    }

    @Test
    public void reloadIsCompletedOnlyForThoseWithThePermission() throws Exception {
        start(64, "2");
        server.type("wild re\t");
        server.type("/wild \t");
        // The console may complete "re" to reload, but Steve, lacking the permission in the stub,
        // gets an empty list.
        assertTrue(output.toString(UTF_8).endsWith("[CONSOLE] [reload]\n[Steve] []\n"));
    }

    @Test
    public void noGroundOrACooldownThatIsNoIntegerGivesNoTeleport() throws Exception {
        start(0, "2");
        server.type("/wild");
        assertTrue(output.toString(UTF_8).endsWith("[Steve] \u00a74none\n"));
        // A second start replaces the server but writes to the same buffer, so the check below
        // covers both runs.
        start(64, "soon");
        assertFalse(server.type("/wild"));
        assertFalse(output.toString(UTF_8).contains("teleported"));
    }
}
