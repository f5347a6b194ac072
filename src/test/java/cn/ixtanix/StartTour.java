package cn.ixtanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README: mvn test -Dtest=StartTour): runs the manifest's launcher, follows
 * the activities each screen starts, and writes each screen's text and a PNG to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    @Test
    public void tour() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        int step = 0;
        // A first launch (a person presses what the screen offers when it starts nothing by
        // itself), then a second launch, which goes straight on to the home screen.
        for (int launch = 1; launch <= 2; launch++) {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // An intent without a component (the permission request) goes to the system: the tour ends there.
            for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 6; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                save(activity, new File(dir, ++step + "-" + type.getSimpleName()));
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent == null && press(activity.getWindow().getDecorView())) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
    }

    private static void save(Activity activity, File name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder(activity.getClass().getName()).append('\n');
        collectText(root, text);
        Files.write(new File(name.getPath() + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(name.getPath() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("screen " + name.getName());
    }

    /** Clicks the first shown view that reacts to a click. */
    private static boolean press(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
