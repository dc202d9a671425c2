/*
 * Unit tests for WTAndroidHelper against a Robolectric activity, with System.out captured to read
 * what the helper sends through UnityPlayer.UnitySendMessage, which prints one
 * "object.method(message)" line per message. JUnit builds a fresh instance per test, so each test
 * gets its own activity, helper and capture buffer. The instance initializer inits the helper and
 * redirects output, and restoreOut puts the original stream back after each test.
 */
package com.unity3d.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WTAndroidHelperTest {
    /**
     * Saved before the initializer redirects output, so that restoreOut can put it back.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
    private final WTAndroidHelper helper = new WTAndroidHelper();

    {
        // Instance initializers run after the field initializers above in order, so the activity
        // already exists here.
        helper.init(activity);
        // Autoflush makes each println reach the buffer at once, so assertions see every message.
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    /**
     * Idles the main looper after the click so the callback's message is in the buffer before the
     * caller asserts.
     */
    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showToastShowsTheMessageLong() {
        helper.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void normalDialogSendsEachButtonsParamAndCannotBeCancelled() {
        helper.showNormalDialog("Quit?", "Leave the game?", "Yes", "quit", "No", "stay");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit?", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave the game?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog is not cancelable, so a back press must leave it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Negative on the first dialog, then positive on a second, so the expected output has
        // "stay" before "quit".
        click(AlertDialog.BUTTON_NEGATIVE);
        helper.showNormalDialog("Quit?", "Leave the game?", "Yes", "quit", "No", "stay");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("GameMgr.SDKCallBack(stay)\nGameMgr.SDKCallBack(quit)\n", unity.toString());
    }

    @Test
    public void copyToClipboardPutsTextAndReportsSuccess() {
        helper.copyToClipboard("abc");
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("GameMgr.HandleCopyToClipboardMsg(success=true)\n", unity.toString());
    }

    @Test
    public void getClipContentReadsTheFirstItemsTextOrEmpty() {
        // With no primary clip at all, the expected result is an empty string.
        assertEquals("", helper.getClipContent());
        clipboard.setPrimaryClip(ClipData.newPlainText("data", "xyz"));
        assertEquals("xyz", helper.getClipContent());
        // An intent-only clip item carries no text, so the result falls back to an empty string.
        clipboard.setPrimaryClip(ClipData.newIntent("data", new Intent("act")));
        assertEquals("", helper.getClipContent());
    }

    @Test
    public void appIdentityComesFromTheManifest() {
        assertEquals(107, helper.getAppVersionCode());
        assertEquals("1.107.0", helper.getAppVersionName());
        assertEquals("com.obvivik.gp", helper.getAppPackageName());
    }

    @Test
    public void getUUIDReturnsTheAndroidId() {
        // Stores the id in Robolectric's secure settings for this activity's content resolver,
        // which getUUID is expected to return unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", helper.getUUID());
    }
}
