/*
 * Declares the navigation contract screens program against. It covers starting activities plain,
 * with a Bundle or for a result; web, call and SMS intents; app install; camera and gallery
 * pickers; and fragment add, remove, show, hide, attach, detach and replace. Implementations
 * decide how each call maps to the platform.
 */
package com.torneza.newlink.libcore.callback;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

/**
 * Navigation and fragment-transaction actions of a screen.
 */
public interface IntentListener {
    void goToCropImage(String mSourceFile, Uri outputUri, int requestCode);
    void goToView(String imagePath);
    void goToView(String imagePath,Class<?> clz);
    void goToOthers(Class<?> clz);
    void goToOthersF(Class<?> clz);
    void goToOthers(Class<?> clz, Bundle bundle);
    void goToOthersF(Class<?> clz, Bundle bundle);
    /**
     * The third parameter is named resultCode here; FragmentIntentFactory passes it to
     * startActivityForResult as the request code.
     */
    void goToOthersForResult(Class<?> clz,Bundle bundle,int resultCode);
    void backForResult(Class<?> clz,Bundle bundle,int resultCode);
    void upToHome(Class<?> clz,Bundle bundle);
    void upToHome(Class<?> clz);
    void homeAction();
    void goToWeb(String url);
    void goToCall(String tele);
    void goToSms(String content);
    void goToSms(String smsTele, String content);
    void installApp(File file);
    void goToGradingApp();
    FragmentTransaction getFragmentTransaction();
    /**
     * Each fragment action has two forms: one takes a FragmentTransaction the caller supplies, for
     * example from getFragmentTransaction, and the other takes none.
     */
    void addFragment(FragmentTransaction ft, int id, Fragment fragment, boolean isAddStack);
    void addFragment(int id, Fragment fragment, boolean isPlist);
    void removeFragment(FragmentTransaction ft, Fragment fragment);
    void removeFragment(Fragment fragment);
    void showFragment(FragmentTransaction ft, Fragment fragment);
    void showFragment(Fragment fragment);
    void hideFragment(FragmentTransaction ft, Fragment fragment);
    void hideFragment(Fragment fragment);
    void attachFragment(FragmentTransaction ft, Fragment fragment);
    void attachFragment(Fragment fragment);
    void detachFragment(FragmentTransaction ft, Fragment fragment);
    void detachFragment(Fragment fragment);
    void replaceFragment(FragmentTransaction ft, int res, Fragment fragment, boolean isPlist);
    void replaceFragment(int res, Fragment fragment, boolean isPlist);
    void goToPhoto(File fileUri);
    void goToGallery();
}
