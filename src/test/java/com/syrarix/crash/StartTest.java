/*
 * Starts Crash with Vault on a fresh test server and checks what loading leaves behind: config.yml
 * written to the plugin folder, the load message first on the console, a countdown expiry between
 * 14,000 and 15,000 in the game map, and /crash opening the menu.
 */
package com.syrarix.crash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

class StartTest {

    @Test
    void startWritesTheConfigBeginsTheCountdownAndRegistersCrash() throws Exception {
        StandInServer server = TestServer.start(true);

        assertTrue(new File(TestServer.PLUGINS, "Crash/config.yml").isFile());
        assertTrue(server.console.get(0).startsWith("\u00a7bCrash Gambling Loaded. "));
        long left = Crash.getGameMap().getExpectedExpiration("initializeGame");
        assertTrue(left > 14000 && left <= 15000, "countdown " + left);
        StandInPlayer steve = server.join("Steve", false);
        server.command("Steve /crash");
        assertEquals("opened: \u00a78Crash", steve.seen.get(0));
    }
}
