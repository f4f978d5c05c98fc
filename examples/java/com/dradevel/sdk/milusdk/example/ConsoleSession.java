/*
 * Drives the app from standard input. main stores the start activity's class name in the
 * milu.start system property, then runs the run test through JUnit so that Robolectric sets up the
 * Android environment. It prints any failure traces and exits with 0 on success or 1 otherwise.
 * run reads that property back, builds a Device on it, and for each input line passes one action
 * to the Device and then prints the screen again.
 */
package com.dradevel.sdk.milusdk.example;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start: a console that runs the app under Robolectric with the backend stand-in, reads one
 * action a line and prints the screen after each. Actions: tap ID [N], type ID TEXT, item ID N,
 * scroll ID, back, wait SECONDS, push FILE, screen, shot FILE.png, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleSession {

    public static void main(String[] args) {
        // With no argument the start is MainActivity. The property carries the choice across the
        // JUnit call, since run receives no arguments of its own.
        System.setProperty("milu.start", args.length > 0 ? args[0] : "com.dradevel.sdk.milusdk.ui.activity.MainActivity");
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(ConsoleSession.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Class.forName throws if the named class cannot be loaded, which fails the test before
        // any screen is printed.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("milu.start")));
        Device device = new Device(start);
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // The limit of 3 keeps the rest of the line whole as the third word, so "type name
            // hello world" types "hello world". A blank line gives words[0] equal to "", which the
            // switch below treats as a no-op.
            String[] words = line.trim().split("\\s+", 3);
            // A bad action (a missing word, an unparsable number, no such view) only prints the
            // exception, and the loop reads the next line.
            try {
                switch (words[0]) {
                    case "tap":
                        device.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                        break;
                    case "type":
                        device.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "item":
                        device.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "scroll":
                        device.scroll(words[1]);
                        break;
                    case "back":
                        device.back();
                        break;
                    case "wait":
                        device.waitSeconds(Double.parseDouble(words[1]));
                        break;
                    case "push":
                        System.out.println("pushed " + device.push(new File(words[1])));
                        break;
                    case "shot":
                        device.shot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    case "quit":
                        device.close();
                        return;
                    case "screen":
                    case "":
                        break;
                    default:
                        System.out.println("unknown action: " + words[0]);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // The screen is printed after every line, including unknown, failed, blank and
            // "screen" lines, so each input gets a fresh view.
            System.out.print(device.screen());
        }
        // Reached at the end of input; it stops the backend just as quit does.
        device.close();
    }
}
