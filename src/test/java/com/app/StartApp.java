package com.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (build/start.sh runs it): the app from its launcher intent to the home
 * screen, printing each screen with its visible text and saving a PNG of the last one.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        View home = startFromLauncher(a -> {
            List<String> texts = new ArrayList<>();
            visibleText(a.getWindow().getDecorView(), texts);
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    visibleText(f.getView(), texts);
                }
            }
            System.out.println("== " + a.getClass().getName() + ": " + String.join(" | ", texts));
        }).getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        home.draw(new Canvas(png));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== home screen saved to target/start.png");
    }

    private static void visibleText(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visibleText(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
