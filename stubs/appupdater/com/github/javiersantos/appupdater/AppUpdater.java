// Plain stand-in for AppUpdater (com.github.javiersantos.appupdater, an update check against a server): reports no update.
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * The update server can't be reached from here, so every check finds no newer version: with
 * showAppUpdated(true) and a dialog display, the "no update" dialog is shown.
 */
public class AppUpdater {
    private final Context context;
    private Display display = Display.DIALOG;
    private boolean showAppUpdated;
    private String titleOnUpdateNotAvailable = "";
    private String contentOnUpdateNotAvailable = "";
    private String buttonDismiss = "OK";

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setUpdateJSON(String url) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater showAppUpdated(boolean show) {
        this.showAppUpdated = show;
        return this;
    }

    /** Only shown when an update exists, which is never here. */
    public AppUpdater setTitleOnUpdateAvailable(String title) {
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        this.titleOnUpdateNotAvailable = title;
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String content) {
        this.contentOnUpdateNotAvailable = content;
        return this;
    }

    /** Only shown when an update exists, which is never here. */
    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.buttonDismiss = text;
        return this;
    }

    /** Only shown when an update exists, which is never here. */
    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    /**
     * Unlike the library, nothing is fetched: whatever setUpdateFrom and setUpdateJSON name is
     * ignored, and the app always counts as up to date.
     */
    public void start() {
        if (!showAppUpdated || display != Display.DIALOG) return;
        new AlertDialog.Builder(context)
                .setTitle(titleOnUpdateNotAvailable)
                .setMessage(contentOnUpdateNotAvailable)
                .setPositiveButton(buttonDismiss, null)
                .show();
    }
}
