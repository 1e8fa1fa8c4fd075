/*
 * Serves as the home screen that sends a picked photo to one of the app's editing screens. Each
 * tool button sets mode and checks the storage permission, then pickPhoto opens one of three
 * pickers chosen by a stored preference. onActivityResult turns the returned result into imageUri,
 * and openTargetActivity starts the screen that matches mode. Blur mode is the exception: it goes
 * straight to the blur screen with a path list. onCreate applies the saved language before
 * inflating the layout and starts the ad load. The saved-photo count is refreshed on each resume
 * when storage can be read.
 */
package com.next.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.next.bean.AdInfo;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.ads.AdHelper;
import promo.StoreLauncher;

import colors.ColorUtils;

import config.AppSettings;

import app.gallery.ActivityCallback;
import app.gallery.MultiChoiceActivity;
import app.gallery.StoragePermissions;

import app.menu.ActionMenu;
import app.menu.ActionMenuItem;

import path.PathUtils;

import app.permission.PermissionRequester;

import app.prefs.PrefsHelper;

import app.ads.Dimens;

import text.TextJoiner;

import toast.ToastUtils;

import app.dialog.BorderColorClickListener;
import app.dialog.ExitDialog;
import app.dialog.ProgressDialog;
import app.dialog.RateDialog;
import app.dialog.ColorChangeHandler;
import app.dialog.PhotoActionHandler;
import app.dialog.SettingsDialog;

import utils.DefaultValues;
import utils.EditorCallback;
import utils.FileUtils;
import utils.MenuClickHandler;
import app.util.PrefsUtils;
import util.ViewUtils;

public class NE_MainActivity extends Activity {
    /**
     * Selects where a picked photo goes: 0 item, 1 blur, 2 paint, 3 effects, 4 crop, 5 SMS. It
     * must be set before pickPhoto runs, because onActivityResult and openTargetActivity read it
     * only after the picker returns.
     */
    public int mode = 0;
    /**
     * Created on the first back press and reused for later ones.
     */
    public ExitDialog exitDialog;

    /**
     * If the permission has to be requested first, onRequestPermissionsResult with code 1 calls
     * pickPhoto once it is granted, and the mode stored here still picks the target.
     */
    public void onStartClick(View view) {
        this.mode = 0;
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        // Runtime permissions exist only from API 23; on older versions the check is skipped and
        // the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String storagePermission = StoragePermissions.getStoragePermission();
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(this, new String[]{storagePermission}, 1);
                return;
            }
        }
        pickPhoto();
    }

   
    @SuppressLint("SetTextI18n")
    public final void updateSavedCount() {
        // Counts every entry in the save folder, subfolders included, and shows that count on the
        // gallery button. With 3 files and the label "Photos", the button reads "3 Photos".
        File file = new File(AppSettings.getFolderPath(getBaseContext()));
        // Creates the folder if needed, so a first run shows 0 rather than failing to list.
        file.mkdir();
        File[] files = file.listFiles();
        Button button = findViewById(R.id.tvwPhotoSaved);
        String label = getString(R.string.gallerystr);
        // listFiles returns null when the directory cannot be read; that case is shown as 0.
        if (files == null || files.length <= 0) {
            label = "0 " +
                    label;
        } else {
            label = files.length +
                    " " +
                    label;
        }
        button.setText(label);
    }

    public void onMaketClick(View view) {
        startActivity(new Intent(this, NE_StoreActivity.class));
    }

    public void onEditorClick(View view) {
        // With no ad catalog yet, the external editor opens through a GET_CONTENT chooser with
        // request code 305 when it is installed, or its store page opens otherwise. Ads are then
        // loaded with no callback. Once a catalog exists, the button is disabled and
        // EditorCallback gets the view and the rest of the flow.
        if (AdHelper.catalog == null) {
            boolean isDebug = AppSettings.enabled;
            if (StoreLauncher.isInstalled(this, "com.atsdev.hdphotoeditor")) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(intent, "Pick photo using"), 305);
            } else {
                ToastUtils.show(this, String.format(getResources().getString(R.string.installPhotoEditor), new Object[]{"HD Photo Editor".replace("focus", "")}));
                StoreLauncher.openStore(this, "com.atsdev.hdphotoeditor");
            }
            AdHelper.load(this, null);
            // Keeps the button usable for the next tap in this branch.
            view.setEnabled(true);
            return;
        }
        view.setEnabled(false);
        AdHelper.load(this, new EditorCallback(this, view));
    }

    public void onTranformsClick(View view) {
        this.mode = 4;
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String storagePermission = StoragePermissions.getStoragePermission();
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(this, new String[]{storagePermission}, 1);
                return;
            }
        }
        pickPhoto();
    }

    public void onBlurClick(View v) {
        // Blur hands permission handling to StoragePermissions with an ActivityCallback built with
        // 3, rather than the inline check the other tool buttons use.
        this.mode = 1;
        v.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        StoragePermissions.requestStoragePermission(this, new ActivityCallback(this, 3));
    }

    public void onGalleryClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        startActivity(new Intent(this, NE_GalleryActivity.class));
    }

    public void onRecomandClick(View view) {
        startActivity(new Intent(this, NE_StoreActivity.class));
    }

    public void onRateClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        new RateDialog(this).show();
    }
    public final void loadBannerAd(){
        // Requires AdHelper.catalog to be non-null and getAds to return a non-empty list, because
        // Random.nextInt(0) throws IllegalArgumentException.
        ArrayList<AdInfo> adInfos =AdHelper.catalog.getAds(this);
        // nextInt(size) gives 0 to size-1, so with 4 ads one of indexes 0 to 3 is shown.
        AdInfo adInfo =adInfos.get(new Random().nextInt(adInfos.size()));
        LinearLayout linearLayout =findViewById(R.id.adsframes1);
        // Each view is looked up from the layout, and the block is skipped when the container is
        // absent.
        if(linearLayout !=null){
            ImageView adIcon =findViewById(R.id.imgad1);
            TextView tvTitle =findViewById(R.id.name1);
            TextView bannerDes =findViewById(R.id.bannerDes);
            ImageView adBackground =findViewById(R.id.bgimgad1);
            View bgoverlay = findViewById(R.id.bgoverlay);
            Button installButton =findViewById(R.id.btnC);
            // Nothing is made visible unless both the title and icon views exist.
            if(tvTitle !=null&& adIcon !=null){
                ViewUtils.setVisibility(linearLayout,View.VISIBLE);
                ViewUtils.setVisibility(this,R.id.tvwTitle,View.VISIBLE);
                RequestBuilder iconRequest =Glide.with(getApplicationContext()).load(adInfo.iconUrl).placeholder(R.drawable.gifticon);
                iconRequest.into(adIcon);
                if(adBackground !=null){
                    String bannerUrl;
                    int banners =0;
                    // banners flags the usable banners. 0 means none, 1 only bannerUrl, 2 only altBannerUrl
                    // and 3 both, which picks one of the two at random.
                    if(adInfo.bannerUrl !=null &&adInfo.bannerUrl.contains("http")){
                       banners =1;
                    }
                    if(adInfo.altBannerUrl !=null &&adInfo.altBannerUrl.contains("http")){
                        banners+=2;
                    }
                    // With no usable banner, the icon fills the background, and the overlay is
                    // reset to full size with zero margins.
                    if(banners==0){
                        RequestBuilder background =Glide.with(getApplicationContext()).load(adInfo.iconUrl).placeholder(R.drawable.bgads);
                        background.into(adBackground);
                        FrameLayout.LayoutParams layoutParams =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(0,0,0,0);
                        bgoverlay.setLayoutParams(layoutParams);
                    }else if( banners ==1|| banners ==3 && new Random().nextInt(2)==0){
                        bannerUrl =adInfo.bannerUrl;
                        RequestBuilder banner =Glide.with(getApplicationContext()).load(bannerUrl).placeholder(R.drawable.bgads);
                        banner.into(adBackground);
                    }else {
                        bannerUrl =adInfo.altBannerUrl;
                        RequestBuilder banner =Glide.with(getApplicationContext()).load(bannerUrl).placeholder(R.drawable.bgads);
                        banner.into(adBackground);
                    }
                    if (bgoverlay != null) {
                        bgoverlay.setVisibility(View.VISIBLE);
                    }
                }

                tvTitle.setText(adInfo.title);
                if (installButton != null) {
                    installButton.setText("INSTALL");
                    // The click goes to BorderColorClickListener, built with 2 and the ad chosen
                    // above.
                    installButton.setOnClickListener(new BorderColorClickListener(this, 2, adInfo));
                }
                if(bannerDes !=null){
                    String caption;
                    // nextInt(5) yields 0 to 4. Default shares case 0 so caption is definitely
                    // assigned for the compiler.
                    switch (new Random().nextInt(5)){
                        case 0:
                        default:
                            caption="Google play editor choice";
                            break;
                         case 1:
                            caption="Game of the year";
                             break;
                         case  2:
                             caption="Recommend for you";
                             break;
                         case 3:
                             caption="Your friends also play";
                             break;
                         case 4:
                             caption="Free for today";
                    }
                    bannerDes.setText(caption);
                }
            }
        }

    }
    @SuppressLint("NewApi")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language, which defaults to the device language, is applied to the default
        // locale and resources before setContentView, so the layout inflates with that language's
        // strings. A saved "pt" becomes Locale("pt","BR"); "fr" becomes Locale("fr").
        super.onCreate(savedInstanceState);
        DefaultValues.init(this);
        boolean isDebug = AppSettings.enabled;
        String language = Locale.getDefault().getLanguage();
        String savedLanguage = PrefsHelper.getPrefs(this).getString("KEY_LANGUAGE", language);
        Locale locale;
        if (savedLanguage.equals("pt")) {
            locale = new Locale("pt", "BR");
        } else {
            locale = new Locale(savedLanguage);
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // A fresh Configuration is used, so only the locale is set on it here.
        getResources().updateConfiguration(configuration, null);
        DefaultValues.setStatusBarColor(this, ColorUtils.getColor(getBaseContext(), R.color.menubar));
        setContentView(R.layout.activity_main);
        // Dimens.init runs before the ad load; it gets a PhotoActionHandler bound to this
        // activity.
        Dimens.init(this, new PhotoActionHandler(this));


        AdHelper.load(this, new ColorChangeHandler(3, this));//tải quảng cao
        // The progress dialog is shown right after the ad load is started.
        new ProgressDialog(this).show();
        ImageView imageView =findViewById(R.id.linestar);//chon ngau nhien imgange star  app
        if(imageView !=null){
            int starRes =0;
            // nextInt(5) gives 0 to 4, so each case sets starRes, and one of five drawables is
            // shown at random on each creation.
            switch (new Random().nextInt(5)){
                case 0:
                    starRes =R.drawable.min_heart;
                    break;
                case 1:
                    starRes =R.drawable.min_home;
                    break;
                case 2:
                    starRes =R.drawable.min_moreapp;
                    break;
                case 3:
                    starRes =R.drawable.min_review;
                    break;
                case 4:
                    starRes =R.drawable.min_setting;
                    break;
            }
           imageView.setImageResource(starRes);
        }
    }


    /**
     * Written by onActivityResult and read by openTargetActivity; holds the most recently picked
     * image.
     */
    public Uri imageUri;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        Intent intent;
        // Only RESULT_OK results are handled.
        if (resultCode != RESULT_CANCELED && resultCode == RESULT_OK) {
            String[] paths;
            if (requestCode == 170) {
                if (result == null) {
                    return;
                }
                paths = result.getStringArrayExtra("all_path");
                if (this.mode == 1) {
                    intent = new Intent(this, NE_BlurActivity.class);
                    intent.putExtra("LISTPHOTO", paths);
                    startActivity(intent);
                    return;
                }
                imageUri = Uri.parse("file://" + paths[0]);
            } else if (requestCode == 180) {
                // With a null result, imageUri keeps its previous value.
                if (result != null) {
                    imageUri = result.getData();
                }
                // Resolves the content uri to a file path, and falls back to getPathFromUri when
                // the first lookup gives null or an empty string.
                String realPath = FileUtils.getPath(this, imageUri);
                if (realPath == null || realPath.equals("")) {
                    realPath = FileUtils.getPathFromUri(this, imageUri);
                }
                if (this.mode == 1) {
                    intent = new Intent(this, NE_BlurActivity.class);
                    // The blur screen takes an array, so the single picked path fills both slots.
                    intent.putExtra("LISTPHOTO", new String[]{realPath, realPath});
                    startActivity(intent);
                    return;
                }
                imageUri = Uri.parse("file://" + realPath);
            } else if (requestCode == 190) {
                // The crop picker wrote temp.jpg in tempDir, the output file pickPhoto gave it. If
                // external storage is not mounted, the result is dropped.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(TextJoiner.join(new StringBuilder(), AppSettings.tempDir, "temp.jpg"));
                    if (this.mode == 1) {
                        intent = new Intent(this, NE_BlurActivity.class);
                        intent.putExtra("LISTPHOTO", new String[]{file.getPath(), file.getPath()});
                        startActivity(intent);
                        return;
                    }
                    imageUri = Uri.fromFile(file);
                } else {
                    return;
                }
            } else if (requestCode != 305) {
                return;
            } else {
                if (result != null) {
                    imageUri = result.getData();
                }
                try {
                    // The photo's file path goes to the external editor under the "patch" extra
                    // through its custom action. If no app handles that action, a toast is shown
                    // instead.
                    Intent editorIntent = new Intent("go.com.atsdev.hdphotoeditor");
                    String photoPath = FileUtils.getPath(this, imageUri);
                    if (photoPath == null || photoPath.equals("")) {
                        photoPath = FileUtils.getPathFromUri(this, imageUri);
                    }
                    editorIntent.putExtra("patch", photoPath);
                    startActivity(editorIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(getBaseContext(), "Activity Not Found Exception");
                    return;
                }
            }
            // Reached only for codes 170, 180 and 190 outside blur mode.
            openTargetActivity();
        }
    }

    public void onGridClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        startActivity(new Intent(this, NE_GridFrameActivity.class));
    }

    @SuppressLint("NewApi")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from the tool buttons and resumes pickPhoto with the stored mode; code 4
        // refreshes the saved count. Each request asks for a single permission, so only
        // grantResults[0] is checked. An empty result, as after a cancelled request, is ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length != 0) {
            if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPhoto();
            }
            if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateSavedCount();
            }
        }
    }

    public void onSMSClick(View view) {
        this.mode = 5;
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String storagePermission = StoragePermissions.getStoragePermission();
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(this, new String[]{storagePermission}, 1);
                return;
            }
        }
        pickPhoto();
    }


    public void onPaintClick(View view) {
        this.mode = 2;
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String storagePermission = StoragePermissions.getStoragePermission();
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(this, new String[]{storagePermission}, 1);
                return;
            }
        }
        pickPhoto();
    }

    public void onEffectClick(View view) {
        this.mode = 3;
        view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String storagePermission = StoragePermissions.getStoragePermission();
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(this, new String[]{storagePermission}, 1);
                return;
            }
        }
        pickPhoto();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back shows the exit dialog and returns true, consuming the event, so the default
        // handling does not finish the activity. Other keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (this.exitDialog == null) {
            this.exitDialog = new ExitDialog(this);
        }
        this.exitDialog.show();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Storage is checked on every resume, so the count also updates after returning from
        // screens that save photos.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            checkSelfPermission(StoragePermissions.getStoragePermission()) == PackageManager.PERMISSION_GRANTED) {
            updateSavedCount();
        }
    }

    public final void pickPhoto() {
        // The stored method defaults to 170 and doubles as the request code, so onActivityResult
        // handles each result under the same number. Any value other than 180 or 190 uses the
        // in-app multi-choice picker.
        int method = PrefsUtils.getInt(170, getBaseContext(),  "KEY_METHOD_SELECTPHOTO");
        if(method==180){
            try {
            Intent intent =new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
                Intent pickIntent=new Intent("android.intent.action.PICK",MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // A chooser over GET_CONTENT that also offers the gallery PICK intent as an extra
                // starting option.
                Intent chooser =Intent.createChooser(intent,"Select a photo");
                chooser.putExtra("android.intent.extra.INITIAL_INTENTS",new Intent[]{pickIntent});
                startActivityForResult(chooser,180);
            }catch (ActivityNotFoundException|IllegalStateException e){
               Intent intent =new Intent(this,MultiChoiceActivity.class);
               intent.setAction("at.ACTION_PICK");
               intent.putExtra("KEY_NUMBER_PHOTO",1);
               startActivityForResult(intent,170);
               PrefsUtils.putInt(170,getBaseContext(),"KEY_METHOD_SELECTPHOTO");
            }
        }else if(method ==190){
            Intent intent =new Intent("android.intent.action.PICK",MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Asks the gallery to crop and write a JPEG to temp.jpg in tempDir. The old file is
            // deleted and the folder created first, so the file read under code 190 is the new
            // crop.
            intent.putExtra("crop","true");
            String tempDir =AppSettings.tempDir;
            FileUtils.deleteFile(tempDir +"temp.jpg");
            FileUtils.createDir(tempDir);
            intent.putExtra("output",Uri.fromFile(new File(PathUtils.combine(tempDir,"temp.jpg"))));
            intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG);
            startActivityForResult(intent,190);
        }else{
            Intent intent =new Intent(this,MultiChoiceActivity.class);
            intent.setAction("at.ACTION_PICK");
            // Requests a single photo, so all_path is read by its first element.
            intent.putExtra("KEY_NUMBER_PHOTO",1);
            startActivityForResult(intent,170);
        }
    }

    public void showMenu(View view) {
        // Items appear in addItem order (setting, review, update, more apps, policy). The first
        // ActionMenuItem argument (2, 6, 5, 3, 7) does not follow that order. Clicks go to
        // MenuClickHandler with a SettingsDialogListener.
        ActionMenu popupMenu =new ActionMenu(this);
        ActionMenuItem moreAppItem =new ActionMenuItem(3,R.string.MoreApp,R.drawable.min_moreapp);
        ActionMenuItem updateItem =new ActionMenuItem(5,R.string.Update,R.drawable.min_update);
        ActionMenuItem reviewItem =new ActionMenuItem(6,R.string.Review,R.drawable.min_review);
        ActionMenuItem settingItem =new ActionMenuItem(2,R.string.Setting,R.drawable.min_setting);
        ActionMenuItem policyItem =new ActionMenuItem(7,R.string.PrivatePolicy,R.drawable.min_policy);
        popupMenu.addItem(settingItem);
        popupMenu.addItem(reviewItem);
        popupMenu.addItem(updateItem);
        popupMenu.addItem(moreAppItem);
        popupMenu.addItem(policyItem);
        popupMenu.listener=new MenuClickHandler(this,new SettingsDialogListener(this));
        popupMenu.show(view);
    }

    /**
     * Every screen started here gets imageUri as data with ACTION_SEND. Mode 5 starts the SMS
     * screen at once. A mode outside 0, 2, 3, 4 and 5, including 1, returns without starting
     * anything.
     */
    public final void openTargetActivity(){
        Intent intent=null;
        int screen =this.mode;
        if(screen !=0){
            if(screen!=2){
                if(screen!=3){
                    if(screen!=4){
                        if(screen!=5){
                            return;
                        }else {
                            intent =new Intent(this,NE_SMSActivity.class);
                            intent.setAction("android.intent.action.SEND");
                            intent.setData(imageUri);
                            startActivity(intent);
                            return;
                        }
                    }
                    else{
                        intent =new Intent(this,NE_CropActivity.class);
                        intent.setAction("android.intent.action.SEND");
                        // marks the crop screen, which gets a rebuilt file uri
                        screen =1;
                    }
                }else {
                    intent =new Intent(this,NE_EffectsActivity.class);
                    intent.setAction("android.intent.action.SEND");
                }
            }else{
                intent =new Intent(this,NE_PaintActivity.class);
                intent.setAction("android.intent.action.SEND");
            }
        }else {
            intent =new Intent(this,NE_ItemActivity.class);
            intent.setAction("android.intent.action.SEND");
        }
        Uri data;
        if(screen!=1){
            data =imageUri;

        }else {
            data =Uri.parse("file://"+imageUri.getPath());
        }
        intent.setData(data);
        startActivity(intent);
    }

    public final void proceed() {
        // Opens the picker again with the mode already stored.
        pickPhoto();
    }

    public final void onBannerShown() {
        // Called once the banner is ready; makes the banner container visible.
        ViewUtils.setVisibility(findViewById(R.id.bannerView), View.VISIBLE);
    }

    /**
     * A changed language takes effect by rebuilding the screen.
     */
    public final void onSettingsChanged() {
        recreate();
    }

    /**
     * Carries the owning activity into the settings dialog's listener interface.
     */
    public static final class SettingsDialogListener implements SettingsDialog.SettingsListener {
        public final NE_MainActivity owner;

        public SettingsDialogListener(NE_MainActivity owner) {
            this.owner = owner;
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the temp.jpg left by the crop picker when the home screen is destroyed.
        FileUtils.deleteFile(AppSettings.tempDir+"temp.jpg");
        super.onDestroy();
    }
}
