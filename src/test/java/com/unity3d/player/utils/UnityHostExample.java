/*
 * Drives a WTAndroidHelper inside a Robolectric activity from a script given as system properties,
 * and prints what each step produced. Each ";"-separated call is split on "|". A "tap" presses a
 * button of the showing dialog. Any other name is matched by reflection to a public helper method
 * with that many parameters, which is invoked with the string arguments. After each step it prints
 * the latest toast text and the title, message and button labels of any dialog still showing.
 */
package com.unity3d.player.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game's part: -Dcalls="name|arg|arg;name" calls the helper's methods as the game's scripts
 * would, "tap|positive" or "tap|negative" presses a button of the open dialog, and -DandroidId sets the device id.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WTAndroidHelper helper = new WTAndroidHelper();
        helper.init(activity);
        if (System.getProperty("androidId") != null) {
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
                    System.getProperty("androidId"));
        }
        // With no "calls" property the split yields one empty call, which matches no method and
        // prints the "no such call" line.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The -1 limit keeps trailing empty strings, so "showToast|" passes one empty argument
            // instead of none.
            String[] parts = call.split("\\|", -1);
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
            // Read before the step so that a tap targets the dialog opened by an earlier call.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("> " + call);
            // A tap with no dialog showing falls through to the method lookup, which is why the
            // message at the lookup failure covers both cases.
            if (parts[0].equals("tap") && dialog != null && dialog.isShowing()) {
                // Any argument other than "positive" presses the negative button.
                dialog.getButton(args[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                        .performClick();
                // Idling the main looper runs the work the click posted before anything is
                // printed.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // Matches only by name and parameter count and takes the first hit; arguments are
                // always Strings, so a method with other parameter types makes invoke throw.
                Method method = Arrays.stream(WTAndroidHelper.class.getMethods())
                        .filter(m -> m.getName().equals(parts[0]) && m.getParameterCount() == args.length)
                        .findFirst().orElse(null);
                if (method == null) {
                    System.out.println("no such call, or no dialog open to tap");
                    continue;
                }
                Object value = method.invoke(helper, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("returns: " + value);
                }
            }
            // The latest toast is never cleared here, so once shown its text is printed after
            // every later step.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Read again because the step may have opened a new dialog or dismissed the old one.
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / "
                        + ((TextView) dialog.findViewById(android.R.id.message)).getText() + " ["
                        + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                        + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            }
        }
    }
}
