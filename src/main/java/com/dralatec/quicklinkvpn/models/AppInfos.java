/*
 * Mutable bean with a getter and setter per field and no checks, so any field may be null until it
 * is set.
 */
package com.dralatec.quicklinkvpn.models;

import android.graphics.drawable.Drawable;

/**
 * One installed app on the proxy-apps screen: label, package name, icon and whether it is chosen.
 */
public class AppInfos {
    private String name;
    private String pkgName;
    private Drawable icon;
    /**
     * False until set, so a new instance starts unchosen.
     */
    private boolean achoose;

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isAchoose() {
        return achoose;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAchoose(boolean achoose) {
        this.achoose = achoose;
    }
}
