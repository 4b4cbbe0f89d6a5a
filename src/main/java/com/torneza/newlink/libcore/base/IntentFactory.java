/*
 * Implements IntentListener by building Intents on a single Context and starting them, and by
 * running each fragment operation as its own committed transaction. Methods that finish the caller
 * cast the context to Activity, so those calls need an Activity context. Several launches catch
 * the exception from startActivity, and some of them show a toast. The file-based methods return
 * quietly when the path is empty or the file is missing.
 */
package com.torneza.newlink.libcore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.callback.IntentListener;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.io.File;

public class IntentFactory implements IntentListener {
    /**
     * Used for every startActivity call; goToOthersF and upToHome also cast it to Activity.
     */
    private Context context;
    public IntentFactory(Context context) {
        this.context = context;
    }

    @Override
    public void goToCropImage(String mSourceFile, Uri outputUri, int requestCode) {
    }

    @Override
    public void goToView(String imagePath) {
        // An empty path or a missing file returns without any feedback.
        if(StringUtil.isEmpty(imagePath)){
            return;
        }
        File file = new File(imagePath);
        if(!file.exists()){
            return;
        }
        // The authority is the package name plus ".fileprovider", so package a.b gives
        // a.b.fileprovider. It must match a provider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri =  FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a non-Activity context. The read-grant flag lets
        // the viewer open the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }

    @Override
    public void goToView(String imagePath,Class<?> clz) {
        if(StringUtil.isEmpty(imagePath)){
            return;
        }
        File file = new File(imagePath);
        if(!file.exists()){
            return;
        }
        // The target activity gets the raw path in the imagePath extra, not a content Uri.
        Intent it = new Intent(context, clz);
        it.putExtra("imagePath", imagePath);
        context.startActivity(it);
    }

    @Override
    public void goToOthers(Class<?> clz) {
        goToOthers(clz,null);
    }

    @Override
    public void goToOthersF(Class<?> clz) {
        // Starts the next activity before finishing this one; a context that is not an Activity
        // throws ClassCastException here.
        goToOthers(clz);
        ((Activity)context).finish();
    }

    @Override
    public void goToOthers(Class<?> clz, Bundle bundle) {
        Intent it = new Intent(context, clz);
        if(bundle!=null){
            it.putExtras(bundle);
        }
        context.startActivity(it);
    }

    @Override
    public void goToOthersF(Class<?> clz, Bundle bundle) {
        goToOthers(clz, bundle);
        ((Activity) context).finish();
    }

    @Override
    public void goToOthersForResult(Class<?> clz,Bundle bundle,int resultCode) {
    }

    @Override
    public void backForResult(Class<?> clz,Bundle bundle,int resultCode) {
    }

    @Override
    public void upToHome(Class<?> clz,Bundle bundle) {
        Intent intent = new Intent(context, clz);
        // With CLEAR_TOP, if clz is already in the task, the activities above it are removed and
        // the intent goes to that instance. The current activity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    @Override
    public void upToHome(Class<?> clz) {
        upToHome(clz,null);
    }

    @Override
    public void homeAction() {
        // Sends the user to the launcher; the app stays in the background and is not finished.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    @Override
    public void goToWeb(String url) {
        // The catch covers a null url and a Uri that no installed app handles, and nothing is
        // shown to the user.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goToCall(String tele) {
        if(StringUtil.isEmpty(tele)){
            return;
        }
        try {
            // ACTION_CALL dials at once and needs the CALL_PHONE permission. The exception raised
            // when it is refused or unhandled is caught and shown as no_tele_service.
            Uri uri = Uri.parse("tel:" + tele);
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(context, R.string.no_tele_service);
        }
    }

    @Override
    public void goToSms(String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // No recipient is set: the messaging app opens with the trimmed text as sms_body.
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("sms_body", StringUtil.trim(content));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(context, R.string.no_sms_service);
        }

    }

    @Override
    public void goToSms(String smsTele, String content) {
        try{
            // SENDTO with an smsto: Uri addresses the given number and pre-fills the text.
            Uri uri = Uri.parse("smsto:"+ StringUtil.trim(smsTele));
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", StringUtil.trim(content));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }catch(Exception e){
            e.printStackTrace();
            ToastUtil.toast(context, R.string.no_sms_service);
        }

    }

    @Override
    public void installApp(File file) {
        // A null or missing file does nothing. The same fileprovider authority as goToView is
        // used, and the APK MIME type routes the Uri to the package installer.
        if(file != null && file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    public void goToGradingApp() {
        try {
            // Opens this app's own store page through the market scheme. When no app handles it,
            // the catch shows the literal toast message.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(context, "该设备无法提供评分服务！");
        }
    }

    /**
     * fragment操作
     */
    @Override
    public FragmentTransaction getFragmentTransaction() {
        // Returns null here. Each overload below that takes no transaction passes this value
        // straight on, so those overloads work only where this method is overridden.
        return null;
    }

    @Override
    public void addFragment(FragmentTransaction ft, int id, Fragment fragment, boolean isAddStack) {
        // Each operation commits at once, so a FragmentTransaction passed in serves only one call;
        // committing it a second time throws IllegalStateException.
        ft.add(id, fragment);
        if (isAddStack)
            ft.addToBackStack(null);
        // commitAllowingStateLoss avoids the exception after onSaveInstanceState, but the change
        // may be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void addFragment(int id, Fragment fragment, boolean isPlist) {
        addFragment(getFragmentTransaction(), id, fragment, isPlist);
    }

    @Override
    public void removeFragment(FragmentTransaction ft, Fragment fragment) {
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void removeFragment(Fragment fragment) {
        removeFragment(getFragmentTransaction(), fragment);
    }


    @Override
    public void showFragment(FragmentTransaction ft, Fragment fragment) {
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showFragment(Fragment fragment) {
        showFragment(getFragmentTransaction(), fragment);
    }


    @Override
    public void hideFragment(FragmentTransaction ft, Fragment fragment) {
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void hideFragment(Fragment fragment) {
        hideFragment(getFragmentTransaction(), fragment);
    }

    @Override
    public void attachFragment(FragmentTransaction ft, Fragment fragment) {
        ft.attach(fragment);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void attachFragment(Fragment fragment) {
        attachFragment(getFragmentTransaction(), fragment);
    }


    @Override
    public void detachFragment(FragmentTransaction ft, Fragment fragment) {
        ft.detach(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void detachFragment(Fragment fragment) {
        detachFragment(getFragmentTransaction(), fragment);
    }


    @Override
    public void replaceFragment(FragmentTransaction ft, int res, Fragment fragment, boolean isPlist) {
        // When isPlist is true, the replace goes on the back stack, so Back restores the previous
        // fragment.
        ft.replace(res, fragment);
        if (isPlist)
            ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

    }

    @Override
    public void replaceFragment(int res, Fragment fragment, boolean isPlist) {
        replaceFragment(getFragmentTransaction(), res, fragment, isPlist);

    }

    @Override
    public void goToPhoto(File fileUri) {
    }


    @Override
    public void goToGallery() {

    }

}
