package com.melriza.socialname;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host for the start (see Start): runs the app from its launcher activity and takes
 * commands on standard input, one a line: click ID-or-text, longclick ID-or-text, type ID text,
 * paste ID, swipe ID [down|left|right], back, allow, deny, pick ID [N], camera, install PACKAGE, wait [seconds],
 * launch, quit (an ID may be outer/inner or inner@text). After each step it prints the texts of the
 * top screen and its popups, the toasts, the intents handed to other apps and a text copied, and
 * writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private int shot;
    private int colors;
    private String copied;

    @Test
    public void run() throws IOException {
        AppDriver app = new AppDriver().start();
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> commands: click ID-or-text | longclick ID-or-text | type ID text | paste ID | swipe ID [down|left|right] | back"
                + " | allow | deny | pick ID [N] | camera | install PACKAGE | wait [seconds] | launch | quit");
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            String rest = line.trim().substring(words[0].length()).trim();
            if (app.current() == null && !words[0].matches("launch|wait|quit")) {
                System.out.println("> the app has closed: launch opens it again");
                continue;
            }
            try {
                switch (words[0]) {
                    case "click" -> app.click(rest);
                    case "longclick" -> app.longClick(rest);
                    case "type" -> app.type(words[1], words.length > 2 ? words[2] : "");
                    case "paste" -> app.paste(words[1]);
                    case "swipe" -> app.swipe(words[1], words.length > 2 ? words[2] : "up");
                    case "back" -> app.back();
                    case "allow", "deny" -> app.answerPermission(words[0].equals("allow"));
                    case "pick" -> {
                        String[] pictures = new String[words.length > 2 ? Integer.parseInt(words[2]) : 1];
                        for (int i = 0; i < pictures.length; i++) {
                            pictures[i] = AppDriver.picture("picked" + (colors + 1) + ".jpg", nextColor());
                        }
                        app.pick(words[1], pictures);
                    }
                    case "camera" -> app.camera(nextColor());
                    case "install" -> app.install(words[1]);
                    case "wait" -> app.waitFor(words.length > 1 ? Long.parseLong(words[1]) * 1000 : 1000);
                    case "launch" -> app.launch();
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

    /** A colour unlike the ones given before, for a picture of the album or the camera; it is printed. */
    private int nextColor() {
        int color = Color.HSVToColor(new float[]{(colors++ * 137) % 360, 1, 1});
        System.out.println(String.format("> a picture of #%06X", color & 0xFFFFFF));
        return color;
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
        for (String intent : app.intents()) {
            System.out.println("(intent) " + intent);
        }
        app.intents().clear();
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String now = clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
        if (now != null && !now.equals(copied)) {
            System.out.println("(copied) " + now);
        }
        copied = now;
    }
}
