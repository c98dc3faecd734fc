/*
 * Drives the app from a script of actions read from a system property, printing a text snapshot
 * after each and saving a bitmap of the final window. run maps each action word to a list row
 * click, a swipe, typing into a dialog, pressing a dialog button, Back, a push delivery or, for
 * any other word, a click on the view with that id name; then it lets the main looper and any
 * loading settle before show prints the screen. show consumes the latest toast, the started
 * intents and the log lines it prints, so each snapshot reports only what happened since the
 * previous one.
 */
package com.garritia.sinhalaporatalks;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.onesignal.OneSignal;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its users do, under Robolectric, its host here: not a test. The actions of
 * -Dactions, separated by ';', are done in order, and the screen is printed after each; the
 * picture of the last screen goes to -Dpicture (default target/screen.png). See the README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    /**
     * Id names of the quote screen's buttons; show lists the shown ones and marks those disabled.
     */
    private static final String[] QUOTE_BUTTONS = {"btn_prev", "btn_jump", "btn_bookmark", "btn_share", "btn_next"};
    /** The tags of the app's own log lines and of its stand-ins'. */
    private static final List<String> APP_TAGS = Arrays.asList("OneSignalExample", "FragmentQuoteRending", "click", "Cick n next", "JSON Parser", "Ads");

    @Test
    public void run() throws Exception {
        // Lets the home buttons' delayed entrance finish before the first snapshot.
        idle(1500);
        show("start");
        // An unset property gives one empty action, which the blank check skips; "btn2; row 1"
        // yields "btn2" and " row 1", trimmed below.
        for (String action : System.getProperty("actions", "").split(";")) {
            if (action.isBlank()) {
                continue;
            }
            // Splits only at the first space, so "type 12" gives word "type" and argument "12",
            // and an argument may itself contain spaces.
            String[] words = action.trim().split(" ", 2);
            String argument = words.length > 1 ? words[1] : "";
            // Taken before the action runs, so type and press act on the dialog already open.
            Dialog dialog = ShadowDialog.getLatestDialog();
            switch (words[0]) {
                case "row":
                    ListView list = activity.findViewById(R.id.listView);
                    // Script rows count from 1, positions from 0; getChildAt indexes visible
                    // children, so the two agree only while the first row is at the top.
                    int position = Integer.parseInt(argument) - 1;
                    list.performItemClick(list.getChildAt(position), position, position);
                    break;
                case "swipe":
                    // "left" drags from x 300 to 20; any other argument drags from 20 to 300.
                    swipe(argument.equals("left") ? 300 : 20, argument.equals("left") ? 20 : 300);
                    break;
                case "type":
                    ((EditText) shadowOf((AlertDialog) dialog).getView()).setText(argument);
                    break;
                case "press":
                    // Both buttons are compared by caption, and one whose text equals the argument
                    // exactly is clicked.
                    for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                        Button button = ((AlertDialog) dialog).getButton(which);
                        if (button.getText().toString().equals(argument)) {
                            button.performClick();
                        }
                    }
                    break;
                case "back":
                    activity.onBackPressed();
                    break;
                case "push":
                    // Text before the first '{' is passed as the first argument and the rest
                    // parsed as JSON; for "New quotes {"quote":7}" that is "New quotes" and an
                    // object with quote 7, and with no brace the whole argument goes with null
                    // data.
                    int data = argument.indexOf('{');
                    OneSignal.deliver(data < 0 ? argument : argument.substring(0, data).trim(),
                            data < 0 ? null : new JSONObject(argument.substring(data)), true);
                    break;
                default:
                    // Any other word is taken as a view id name in the app package, such as
                    // "btn_next"; a disabled view is left untouched.
                    View view = activity.findViewById(activity.getResources().getIdentifier(words[0], "id", activity.getPackageName()));
                    if (view.isEnabled()) {
                        view.performClick();
                    }
            }
            // Idle, wait out any progress dialog, sleep for background threads such as the list
            // download, then idle again so results they posted run before printing.
            idle(1000);
            waitForLoading();
            Thread.sleep(300);
            idle(1000);
            show(action.trim());
        }
        View screen = activity.getWindow().getDecorView();
        // The annotation's native graphics mode lets the decor view draw real pixels into this
        // bitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        String path = System.getProperty("picture", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + path);
    }

    /**
     * Builds one snapshot: heading and visible texts, shown quote buttons, then the latest toast,
     * an open alert dialog, started intents and app log lines.
     */
    private void show(String action) {
        StringBuilder screen = new StringBuilder("== " + action + "\nscreen: " + visibleTexts());
        StringBuilder enabled = new StringBuilder();
        for (String name : QUOTE_BUTTONS) {
            View button = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            if (button != null && button.isShown()) {
                enabled.append(' ').append(name).append(button.isEnabled() ? "" : " (disabled)");
            }
        }
        if (enabled.length() > 0) {
            screen.append("\nbuttons:").append(enabled);
        }
        if (ShadowToast.getLatestToast() != null) {
            screen.append("\ntoast: ").append(ShadowToast.getTextOfLatestToast());
            // Reset so the same toast is not reported again in the next snapshot.
            ShadowToast.reset();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can stay the latest one, so only one still showing is printed.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            screen.append("\ndialog: ").append(shadowOf((AlertDialog) dialog).getTitle())
                    .append(" / ").append(shadowOf((AlertDialog) dialog).getMessage());
        }
        // getNextStartedActivity removes each intent it returns, so the loop drains every pending
        // start.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            screen.append("\nstarted: ").append(started).append(" extras ").append(started.getExtras())
                    .append(" flags 0x").append(Integer.toHexString(started.getFlags()));
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // Only the app's tags are printed, leaving out framework log lines.
            if (APP_TAGS.contains(log.tag))
                screen.append("\nlog ").append(log.tag).append(": ").append(log.msg);
        }
        // Cleared so the next snapshot holds only logs written after this one.
        ShadowLog.clear();
        System.out.println(screen);
    }
}
