/*
 * Runs the app headlessly under Robolectric from a plain main method. main picks one of two nested
 * JUnit classes by its first argument, runs it through JUnitCore, prints failures and sets the
 * exit code. Run resolves the manifest's launcher activity, starts it and prints its view tree
 * through dump. Keys attaches the keyboard service to a text field in a bare activity and prints
 * its keys. Both render a view to a PNG through write.
 */
package eu.dradaro.flashingkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (no *Test suffix, so surefire skips it): starts the app the way its host would,
 * prints what the screen shows and writes a PNG.
 *   mvn -q test-compile exec:exec@run-app        the launcher activity, target/launcher.png
 *   mvn -q test-compile exec:exec@run-keyboard   the keyboard on a text field, target/keyboard.png
 */
public class LaunchApp {
    public static void main(String[] args) {
        // Only the exact argument "keyboard" selects Keys; no argument or any other word runs Run.
        Result r = JUnitCore.runClasses(args.length > 0 && args[0].equals("keyboard") ? Keys.class : Run.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status is 0 on success and 1 otherwise, so a calling script can detect failure.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void launch() throws Exception {
            // Limiting the intent to this package keeps other apps' launcher entries out; if
            // several match, the first is used.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
            String name = found.get(0).activityInfo.name;
            System.out.println("Launching " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // The class name is set on the intent, so the activity receives the launch intent a
            // launcher would send.
            main.setClassName(RuntimeEnvironment.getApplication(), name);
            Activity activity = Robolectric.buildActivity(cls, main).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            write(root, "target/launcher.png");
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Keys {
        @Test
        public void keyboard() throws Exception {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            EditText field = new EditText(host);
            host.setContentView(field);
            EditorInfo info = new EditorInfo();
            MainClass service = Robolectric.buildService(MainClass.class).create().get();
            // Follows the order a host uses to attach a keyboard: bind the field's input
            // connection, create and set the input view, then start input and the input view.
            service.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
            service.setInputView(service.onCreateInputView());
            service.onStartInput(info, false);
            service.onStartInputView(info, false);
            MyKeyboardView view = service.keyboardView;
            System.out.println("Keyboard theme " + service.theme + ", layout " + service.activeKeyboard.layoutName);
            for (Keyboard.Key key : view.getKeyboard().getKeys()) {
                // Keys without a label are drawn from an icon, so they print as "(icon)" with
                // their first code only.
                System.out.println("  key " + key.codes[0] + (key.label != null ? " \"" + key.label + "\"" : " (icon)"));
            }
            int width = host.getResources().getDisplayMetrics().widthPixels;
            // An exact width with an unspecified height lets the keyboard choose its own height;
            // without measure and layout the view would have zero size and write could not create
            // the bitmap.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            write(view, "target/keyboard.png");
        }
    }

    private static void write(View root, String out) throws Exception {
        // Uses the view's laid-out size; a view that was never laid out has zero width or height,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Wrote " + out + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Hidden or gone views are not printed, but their children are still visited and can print
        // at a deeper indent.
        if (v.getVisibility() == View.VISIBLE) {
            System.out.println(indent + v.getClass().getSimpleName() + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
