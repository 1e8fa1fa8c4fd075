/*
 * Routes three kinds of callbacks to the object held in target, and each method casts target to
 * the type it expects. A font choice updates a CaptionDialog. An image-edit menu option acts on a
 * MultiChoiceActivity when kind is 1, or on an NE_BlurActivity for any other kind. A matrix change
 * zooms a GridCell2's image once. The caller must pair kind and target with the callback that will
 * actually fire, or the cast throws ClassCastException.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.next.bean.GridCell2;
import com.next.main.NE_BlurActivity;

import app.gallery.MultiChoiceActivity;
import app.menu.ActionMenu;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import app.prefs.PrefsHelper;
import util.ViewUtils;

public final class ActionCallback implements FontDialog.FontSelectListener, ActionMenu.ImageEditListener, OnMatrixChangedListener {

    /**
     * Chooses the branch in onOptionSelected: 1 means target is a MultiChoiceActivity, and any
     * other value means an NE_BlurActivity. The other two callbacks never read it.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onFontSelected(Typeface font, String name) {
        CaptionDialog dialog;
        dialog = (CaptionDialog)target;
        // The typeface is stored on the dialog as well as applied to the text field, and the
        // chosen name becomes the font button's label.
        dialog.typeface = font;
        dialog.textField.setTypeface(font);
        dialog.fontButton.setText(name);
    }

    @Override
    public final void onOptionSelected(int option) {
        MultiChoiceActivity activity;
        NE_BlurActivity blurActivity;
        SharedPreferences.Editor editor;
        Bitmap flipped;

        switch (kind) {
            case 1:
                activity = (MultiChoiceActivity)target;
                // Only options 2 to 5 change the column count. Any other option leaves the grid
                // unchanged but still reaches the animation and the preference write below.
                switch (option) {
                    default:
                        break;
                    case 5:
                        activity.gridView.setNumColumns(5);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        activity.gridView.setNumColumns(4);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        activity.gridView.setNumColumns(3);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        activity.gridView.setNumColumns(2);
                        activity.adapter.notifyDataSetChanged();
                        break;
                }
                activity.animateGrid();
                editor = PrefsHelper.getPrefs(activity.getBaseContext()).edit();
                // The raw option is stored, so a value outside 2 to 5 is also saved under
                // ColumnPhoto.
                editor.putInt("ColumnPhoto", option);
                editor.apply();
                break;
            default:
                blurActivity = (NE_BlurActivity)target;
                // Option 7 opens the photo picker with false, 5 rotates, and 3 and 4 flip the
                // selected panel's image. Any other option falls through and does nothing.
                switch (option) {
                    case 7:
                        blurActivity.pickPhoto(false);
                        break;
                    case 5:
                        View imageView = blurActivity.selectedPanel.getImageView();
                        // Each press adds 45 degrees to the view's current rotation, so 90 becomes
                        // 135. The same angle goes to setRotationTo, which keeps the image view's
                        // own rotation state in step with the view.
                        float rotation = imageView.getRotation() + 45.0F;
                        imageView.setRotation(rotation);
                        blurActivity.selectedPanel.getImageView().setRotationTo(rotation);
                        break;
                    case 4:
                    case 3:
                        Bitmap bitmap;
                        try {
                            // A BitmapDrawable supplies its bitmap directly. Any other drawable is
                            // drawn into a new ARGB_8888 bitmap of its intrinsic size.
                            if (blurActivity.selectedPanel.getImageView().getDrawable() instanceof BitmapDrawable) {
                                bitmap = ((BitmapDrawable)blurActivity.selectedPanel.getImageView().getDrawable()).getBitmap();
                            } else {
                                Drawable drawable = blurActivity.selectedPanel.getImageView().getDrawable();
                                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.draw(canvas);
                            }
                            // Option 4 maps to flip mode 1 and option 3 to mode 2. The image is
                            // replaced only when flipBitmap returns a bitmap.
                            int flipMode = option == 4 ? 1 : 2;
                            flipped = ViewUtils.flipBitmap(bitmap, flipMode);
                            if (flipped != null)
                                blurActivity.selectedPanel.getImageView().setImageBitmap(flipped);
                        } catch (Exception e) {
                        }

                        // Both flip options mark the edit unsaved, even when the flip threw and
                        // the exception was swallowed above.
                        blurActivity.setSaved(false);
                }

                return;
        }
    }

    @Override
    public final void onMatrixChanged(RectF rectF) {
        GridCell2 cell;
        float scale;
        cell = (GridCell2)target;
        // Same zoom rule as ActionRouter.onMatrixChanged: view size over rect size, capped at 4. For
        // example, a height of 800 over a rect 400 high gives 2.
        scale = cell.getImageView().getMeasuredWidth();
        // The width check runs first. When the height check also applies, its setScale call
        // replaces the width scale. Both calls pivot at half the rect's right edge and y 0, with
        // animation on.
        if (scale > (rectF.right - rectF.left)) {
            scale = cell.getImageView().getMeasuredWidth() / (rectF.right - rectF.left);
            if (scale > 4.0f) {
                scale = 4.0f;
            }
            cell.getImageView().setScale(scale, rectF.right / 2.0f, 0.0f, true);
        }
        if (cell.getImageView().getMeasuredHeight() > rectF.bottom - rectF.top) {
            scale = cell.getImageView().getMeasuredHeight() / (rectF.bottom - rectF.top);

            if (scale > 4.0f) {
                scale = 4.0f;
            }
            cell.getImageView().setScale(scale, rectF.right / 2.0f, 0.0f, true);
        }
        // The listener removes itself after the first matrix change, so the fit is applied only
        // once.
        cell.getImageView().setOnMatrixChangeListener(null);
    }

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
