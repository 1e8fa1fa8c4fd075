package app.gallery;

import android.graphics.drawable.Drawable;

import app.util.ViewUtils;

/**
 * Shows previewView after b and hides it after a. The progress indicator is hidden either way.
 */
public final class EditorUpdateCallback implements j3.f_2<Drawable> {
    public final EditorPhotoLoadCallback owner;

    @Override
    public final void b(Drawable drawable) {
        ViewUtils.setVisibility(owner.owner.activity.previewView, 0);
        owner.owner.activity.hideProgress();
    }

    public EditorUpdateCallback(EditorPhotoLoadCallback editorPhotoLoadCallback) {
        this.owner = editorPhotoLoadCallback;
    }

    @Override
    public final void a() {
        ViewUtils.setVisibility(owner.owner.activity.previewView, 8);
        owner.owner.activity.hideProgress();
    }
}
