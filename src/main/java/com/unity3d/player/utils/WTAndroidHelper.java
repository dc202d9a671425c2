/*
 * Bridges a Unity game to Android features: toasts, a two-button dialog, clipboard copy and read,
 * the app's version and package name, and the device's Android ID. Each instance method reads the
 * activity stored by init, so init must run before any of them is called. Results go back to Unity
 * in two ways: as return values, or as messages sent to the "GameMgr" object. The dialog buttons
 * and the clipboard copy use messages.
 */
package com.unity3d.player.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class WTAndroidHelper {
    private Activity _currentActivity;

    public void init(Activity activity) {
        _currentActivity = activity;
    }

    /**
     * Joins the bundle's entries into one string, adding "&" only before the second and later
     * entries. For example, a single entry success="true" becomes "success=true". Keys and values
     * are inserted as given, with no escaping.
     */
    private static void sendMessageToUnity3D(String methodName, Bundle bundle) {
        StringBuilder params = new StringBuilder();

        for (String key : bundle.keySet()) {
            if (params.length() == 0) {
                params.append(String.format("%s=%s", key, bundle.get(key)));
            } else {
                params.append(String.format("&%s=%s", key, bundle.get(key)));
            }
        }

        UnityPlayer.UnitySendMessage("GameMgr", methodName, params.toString());
    }
    public void showToast(String msg) {
        Toast.makeText(_currentActivity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Each button sends its own parameter string to GameMgr.SDKCallBack, so Unity can tell the
     * user's choice apart only by sureParam versus cancelParam.
     */
    public void showNormalDialog(final String title, final String content, final String sureText, final String sureParam,
                                 final String cancelText, final String cancelParam) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(_currentActivity);
        normalDialog.setTitle(title);
        normalDialog.setMessage(content);
        normalDialog.setPositiveButton(sureText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage("GameMgr", "SDKCallBack", sureParam);
                    }
                });
        normalDialog.setNegativeButton(cancelText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        UnityPlayer.UnitySendMessage("GameMgr", "SDKCallBack", cancelParam);
                    }
                });
        AlertDialog dialog = normalDialog.show();
        // Turning off cancel means back-press and outside touches no longer close the dialog, so
        // the user has to close it with one of the two buttons and its callback.
        dialog.setCancelable(false);
    }
    public void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) _currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("data", text);
        cm.setPrimaryClip(clipData);

        // Reports success without any check once setPrimaryClip returns; Unity receives
        // "success=true" on HandleCopyToClipboardMsg.
        Bundle bundle = new Bundle();
        bundle.putString("success", String.valueOf(true));
        sendMessageToUnity3D("HandleCopyToClipboardMsg", bundle);
    }

    /**
     * Returns "" when there is no clip, when the clip has no items, or when its first item has no
     * text. Only the first item is ever read.
     */
    public String getClipContent() {
        ClipboardManager cm = (ClipboardManager) _currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        if (!cm.hasPrimaryClip()) {
            return "";
        }

        ClipData clipData = cm.getPrimaryClip();
        if (clipData.getItemCount() == 0) {
            return "";
        }

        ClipData.Item item = clipData.getItemAt(0);
        if (item.getText() == null) {
            return "";
        }
        return item.getText().toString();
    }

    public int getAppVersionCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = _currentActivity.getPackageManager()
                    .getPackageInfo(_currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to 0 when the package lookup throws, so callers cannot tell a failed lookup
        // from a real version code of 0.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public String getAppVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = _currentActivity.getPackageManager()
                    .getPackageInfo(_currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" only when the lookup failed; otherwise returns versionName as PackageInfo
        // gives it.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public String getAppPackageName() {
        return _currentActivity.getPackageName();
    }

    public String getUUID() {
        // Reads the Settings.Secure ANDROID_ID string through the activity's content resolver.
        return Settings.Secure.getString(_currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
