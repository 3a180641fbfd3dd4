/*
 * Starts Crash on a test server without Vault and checks that it disables itself at once: the
 * console holds only the disable message, the game map and task list stay empty, and even an op's
 * /crash gets the server's plugin-is-disabled reply.
 */
package com.syrarix.crash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

class StartWithoutVaultTest {

    @Test
    void withoutVaultThePluginDisablesItself() throws Exception {
        StandInServer server = TestServer.start(false);

        assertEquals(Collections.singletonList("Crash disabled due to no Vault dependency found!"), server.console);
        assertTrue(Crash.getGameMap().isEmpty());
        assertTrue(server.getPendingTasks().isEmpty());
        StandInPlayer steve = server.join("Steve", true);
        server.command("Steve /crash");
        assertEquals(Collections.singletonList("message: Cannot execute command 'crash' in plugin Crash - plugin is disabled."), steve.seen);
    }
}
