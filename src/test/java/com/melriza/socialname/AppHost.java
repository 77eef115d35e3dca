package com.melriza.socialname;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host for the start (see Start): runs the app from its launcher activity and takes
 * commands on standard input, one a line: click ID-or-text, type ID text, back, wait [seconds], quit. After
 * each step it prints the texts of the screen and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private int shot;

    @Test
    public void run() throws IOException {
        AppDriver app = new AppDriver().start();
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> commands: click ID-or-text | type ID text | back | wait [seconds] | quit");
        for (String line; app.current() != null && (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "click" -> app.click(line.trim().substring(6));
                    case "type" -> app.type(words[1], words.length > 2 ? words[2] : "");
                    case "back" -> app.back();
                    case "wait" -> app.waitFor(words.length > 1 ? Long.parseLong(words[1]) * 1000 : 1000);
                    case "quit" -> {
                        return;
                    }
                    default -> {
                        System.out.println("> unknown command: " + line);
                        continue;
                    }
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("> " + e.getMessage());
            }
            show(app);
        }
    }

    private void show(AppDriver app) throws IOException {
        if (app.current() == null) {
            System.out.println("== the app has closed ==");
            return;
        }
        String name = app.current().getClass().getSimpleName();
        File png = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        app.screenshot(png);
        System.out.println("== " + name + " (" + png + ") ==");
        System.out.print(app.screenText());
        for (String toast : app.toasts()) {
            System.out.println("(toast) " + toast);
        }
        app.toasts().clear();
    }
}
