package com.syrarix.crash;

import java.io.File;

import standin.StandInServer;

final class TestServer {

    static final File PLUGINS = new File("target/test-plugins");

    // Starts the plugin from target/classes as the stand-in server starts a plugin jar, on the
    // shipped config.yml. Crash keeps its state in statics, so one a JVM.
    static StandInServer start(boolean vault) throws Exception {
        new File(PLUGINS, "Crash/config.yml").delete();
        StandInServer server = new StandInServer(PLUGINS, vault);
        server.load(new File("target/classes"));
        return server;
    }
}
