package com.teldano.dom.muztv;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Runs a test class against the stand-in server on its sample data. */
public abstract class SampleServerTest {

    @BeforeClass
    public static void startServer() throws IOException {
        Screens.startServer("stubs/server/sample/site", "stubs/server/sample/youtube.tsv");
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        Screens.stopServer();
    }
}
