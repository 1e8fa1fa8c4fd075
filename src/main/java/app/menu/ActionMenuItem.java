package app.menu;

public final class ActionMenuItem {
    public final int id;
    public final int titleRes;
    public final int iconRes;
    public final String title;
    public boolean sticky;

    public ActionMenuItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.title = null;
    }

    public ActionMenuItem(int id, String title) {
        this.id = id;
        this.titleRes = -2;
        this.iconRes = 0;
        this.title = title;
    }
}
