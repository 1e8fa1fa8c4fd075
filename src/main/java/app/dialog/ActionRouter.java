/*
 * Handles three callbacks against the shared target. A colour pick is routed through a
 * ColorPickOpener to its PaintDialog. A click in an NE_GridActivity's menu list branches on the
 * item's type: no action, the item's own listener, the store screen, an ad, a multi-photo pick, or
 * stickers behind an unlock dialog. A matrix change applies a one-time zoom fit to a GridCell2's
 * image.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

import com.next.bean.GridCell2;
import com.next.bean.MenuItem;
import com.next.main.NE_GridActivity;
import com.next.main.NE_StoreActivity;

import app.ads.AdHelper;
import app.gallery.GridDeleteDialogCallback;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;

public final class ActionRouter implements ColorPickerDialog.ColorCallback, OnMatrixChangedListener,
        it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {

    public final Object target;

    @Override
    public final void onColorSelected(int color) {
        PaintDialog paintDialog;
        // target is the ColorPickOpener that built this router, so the PaintDialog is reached
        // through it. The colour goes to both the drawing view and the button swatch.
        paintDialog = ((ColorPickOpener) target).target;
        paintDialog.drawView.setPaintColor(color);
        paintDialog.colorButton.setButtonColor(color);
    }

    @Override
    public final void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
        NE_GridActivity gridActivity;
        Intent intent;
        gridActivity = (NE_GridActivity)target;
        // position indexes gridActivity.menuItems directly, so the list adapter must show that
        // same list in the same order.
        MenuItem menuItem = gridActivity.menuItems.get(position);
        // Type 9 does nothing; every other type goes to the inner switch.
        switch (menuItem.type) {
            case 9: {
                break;
            }
            default: {
                switch (menuItem.type) {
                    case 6: {
                        // Type 6 hands the click to the item's own listener.
                        menuItem.listener.onItemClicked(menuItem);
                        break;
                    }
                    case 4: {
                        intent = new Intent(gridActivity, NE_StoreActivity.class);
                        gridActivity.startActivity(intent);
                        break;
                    }
                    case 3: {
                        AdHelper.show(gridActivity);
                        break;
                    }
                    case 5: {
                        gridActivity.pickPhoto(true);
                        break;
                    }
                    default: {

                        // Any type not named above opens the sticker dialog directly when the item
                        // is unlocked, and goes through the reward dialog when it is not.
                        if (menuItem.unlocked)
                            gridActivity.showStickerDialog(menuItem);
                        else {

                            // The reward dialog is created once and reused. Its listener is
                            // replaced on every click so it refers to the item just tapped. show
                            // runs before setPhotos.
                            if (gridActivity.rewardDialog == null)
                                gridActivity.rewardDialog = new RewardUnlockDialog(gridActivity);
                            gridActivity.rewardDialog.listener = new GridDeleteDialogCallback(gridActivity, menuItem);
                            gridActivity.rewardDialog.show();
                            gridActivity.rewardDialog.setPhotos(menuItem.photos);

                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onMatrixChanged(RectF rect) {
        GridCell2 cell;
        float scale;
        cell = (GridCell2)target;
        scale = cell.getImageView().getMeasuredWidth();
        // When the view is wider than the drawn rect, scale is view width over rect width, capped
        // at 4. For example, a 1000 wide view over a 400 wide rect gives 2.5, and over a 200 wide
        // rect it gives 5, capped to 4. The height check then repeats this, and its setScale call
        // replaces the width result.
        if(scale > (rect.right - rect.left)) {
            scale = cell.getImageView().getMeasuredWidth() / (rect.right - rect.left);
            if(scale > 4) {
                scale = 4;
            }
            cell.getImageView().setScale(scale, rect.right / 2.0f, 0.0f, true);
        }
        if(cell.getImageView().getMeasuredHeight() > (rect.bottom - rect.top)) {
            scale = cell.getImageView().getMeasuredHeight() / (rect.bottom - rect.top);
            if(scale > 4) {
                scale = 4.0f;
            }
            cell.getImageView().setScale(scale, rect.right / 2.0f, 0.0f, true);
        }
        // Detaching here makes the fit run only on the first matrix change.
        cell.getImageView().setOnMatrixChangeListener(null);
    }

    public ActionRouter(Object target) {
        this.target = target;
    }
}
