// Plain stand-in for AppUpdater (com.github.javiersantos.appupdater, an update check against a server): reports no update.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
