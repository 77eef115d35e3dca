package com.melriza.socialname;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import standin.StandInServer;

/**
 * The start: runs the stand-in server on a free port of this machine, points the app at it, and runs
 * the app in Robolectric from its launcher activity (AppHost), reading commands from standard input.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Each activity gets a context (and resources) of its own, as on a phone: by default
        // Robolectric hands it the application's, where AppCompat, which under Robolectric does not
        // wrap it, would write the app's night mode, so "follow the system" would then find the
        // system at night.
        System.setProperty("robolectric.createActivityContexts", "true");
        System.out.println("Stand-in server at " + server.baseUrl());
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
