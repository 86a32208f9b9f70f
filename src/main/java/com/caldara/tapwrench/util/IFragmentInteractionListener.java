/*
 * Callbacks a fragment uses to ask its host for shared services: progress dialogs, toast messages,
 * keyboard hiding, finishing the activity, reporting a failed fetch, creating and opening PDFs
 * from a Bitmap, and getting a Realm instance.
 */
package com.caldara.tapwrench.util;

import android.graphics.Bitmap;

import io.realm.Realm;

public interface IFragmentInteractionListener {
    void showProgressDialog();

    void dismissProgressDialog();

    void hideSoftKeyboard();

    void finishMyActivity();

    void showToastWithMessage(int messageResourceID);

    void showToastWithMessage(String alertMsg);

    void showToastWithMessage(int messageResourceID, int showIntervalTime);

    void showToastWithMessage(String alertMsg, int showIntervalTime);

    void handleFailedFetch(String strError);

    String getMyPackageName();

    void createPdf(Bitmap bm, String file_name_prefix);

    void openGeneratedPDF(String pdfFileName);

    Realm getRealmInstance();
}
