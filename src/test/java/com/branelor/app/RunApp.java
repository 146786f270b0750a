package com.branelor.app;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app (not part of the suite): mvn -q test -Dtest=RunApp [-Dapp.steps=text:Menu,back]
 * (a comma inside a step is written \,)
 * After the start and each step it prints the visible texts and writes target/app/NN-step.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * The screenshots hold drawn pixels because the class runs with Robolectric's native graphics.
     */
    @Test
    public void run() throws IOException {
        String steps = System.getProperty("app.steps", "");
        try (AppDriver app = new AppDriver()) {
            show(app, 0, "start");
            int n = 1;
            // a comma written as \, stays part of its step
            for (String step : steps.split("(?<!\\\\),")) {
                step = step.replace("\\,", ",");
                if (step.trim().isEmpty()) continue;
                app.step(step.trim());
                // Characters other than letters, digits, "_" and "-" become "-", so step 1
                // "text:Menu" is saved as 01-text-Menu.png.
                show(app, n++, step.trim().replaceAll("[^A-Za-z0-9_-]", "-"));
            }
        }
    }

    private static void show(AppDriver app, int n, String name) throws IOException {
        File file = new File(String.format("target/app/%02d-%s.png", n, name));
        app.screenshot(file);
        System.out.println("[" + n + " " + name + "] " + app.texts() + " -> " + file.getAbsolutePath());
    }
}
