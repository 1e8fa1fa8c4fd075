/*
 * Describes one menu entry and its lock state. Every constructor chains to the (iconRes, type,
 * title) one, which turns a null title into an empty string and copies it into key. The unlock
 * flag lives in preferences under the title plus "sticker", so two items with the same title share
 * one flag.
 */
package com.next.bean;

import android.content.Context;

import java.util.ArrayList;

import app.util.PrefsUtils;

/**
 * One entry of a tool menu or picker category. type 9 is an icon-only spacer, 6 calls the listener,
 * 5 picks a photo, 4 opens the store, 3 shows ads; other types open their list, or the reward
 * dialog while locked.
 */
public class MenuItem {
    public int type;
    public int iconRes;
    public String title;
    public String key;
    /** The item's one list; its element type follows type (NE_Photo, String URL or PhotoOption). */
    public ArrayList photos;
    public ItemLoadedListener listener;
    public boolean unlocked = true;
    /** -111 means no background colour. */
    public int backgroundColor = -111;

    public MenuItem(int iconRes) {
        this(iconRes, 9, "");
    }

    public MenuItem(int iconRes, int type, String title) {
        this.iconRes = iconRes;
        this.type = type;
        // Normalising here means key and the preference name never contain "null" when no title is
        // given.
        this.title = title == null ? "" : title;
        this.key = this.title;
    }

    public MenuItem(String title, int iconRes, ArrayList list, int type) {
        this(iconRes, type, title);
        this.photos = list;
    }

    public MenuItem(String title, int iconRes, ArrayList list, int type, ItemLoadedListener listener) {
        this(title, iconRes, list, type);
        this.listener = listener;
    }

    public MenuItem(String title, int iconRes, ArrayList list, ItemLoadedListener listener, int type) {
        // Same as the constructor above, with the listener and type arguments swapped.
        this(title, iconRes, list, type, listener);
    }

    public MenuItem(String title, int iconRes, ItemLoadedListener listener) {
        // List-less items default to type 6, so a click calls the listener.
        this(title, iconRes, null, 6, listener);
    }

    /** Items that are not free stay locked until unlock() stored their title + "sticker" flag. */
    public MenuItem(String title, int iconRes, ItemLoadedListener listener, Context context, boolean free) {
        this(title, iconRes, listener);
        // For example, the title Love reads the flag Lovesticker, which defaults to false.
        this.unlocked = free || PrefsUtils.getBoolean(context, this.title + "sticker", false);
    }

    public MenuItem(String title, ArrayList list) {
        // A titled list with no icon defaults to type 2.
        this(title, 0, list, 2);
    }

    public void unlock(Context context) {
        // The flag is set in memory first, then stored, so items built later with the same title
        // start unlocked.
        this.unlocked = true;
        PrefsUtils.putBoolean(context, this.title + "sticker", true);
    }

    public interface ItemLoadedListener {
        void onItemClicked(MenuItem item);
    }
}
