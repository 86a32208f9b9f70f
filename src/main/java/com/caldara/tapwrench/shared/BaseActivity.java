/*
 * Gives every screen its module config and title from the starting intent, and serves as the
 * IFragmentInteractionListener of its fragments: one shared progress dialog, keyboard hiding,
 * toasts, failed-load reporting and Realm access. All toast overloads funnel into the one taking
 * text and a duration. createPdf writes "<prefix>.pdf" into the app's files directory.
 * openGeneratedPDF opens a file from that directory through the app's FileProvider, so it needs
 * the full name, suffix included.
 */
package com.caldara.tapwrench.shared;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.caldara.tapwrench.configs.ModuleConfig;
import com.caldara.tapwrench.util.IFragmentInteractionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.realm.Realm;

/**
 * Base of every screen: reads the module config and title from the intent, and serves the
 * fragments it hosts.
 */
public class BaseActivity extends AppCompatActivity implements IFragmentInteractionListener {

    protected ModuleConfig mModuleConfig;

    /**
     * Created by the first showProgressDialog and reused after that, so one activity never stacks
     * two dialogs.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModuleConfig = getIntent().getParcelableExtra(Constants.kConfig);
        String title = getIntent().getStringExtra(Constants.kScreenTitle);
        // An explicit screen title wins over the config's title; with neither, the activity keeps
        // its default title.
        if (title == null && mModuleConfig != null) title = mModuleConfig.getTitle();
        if (title != null) setTitle(title);
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) mProgressDialog = ProgressDialog.show(this, null, "Loading...", true);
        else mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so failure paths can call it
        // freely.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    @Override
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void finishMyActivity() {
        finish();
    }

    @Override
    public void showToastWithMessage(int messageResourceID) {
        showToastWithMessage(getString(messageResourceID));
    }

    @Override
    public void showToastWithMessage(String alertMsg) {
        showToastWithMessage(alertMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void showToastWithMessage(int messageResourceID, int showIntervalTime) {
        showToastWithMessage(getString(messageResourceID), showIntervalTime);
    }

    /**
     * The interval is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    @Override
    public void showToastWithMessage(String alertMsg, int showIntervalTime) {
        Toast.makeText(this, alertMsg, showIntervalTime).show();
    }

    @Override
    public void handleFailedFetch(String strError) {
        dismissProgressDialog();
        // Dismisses the dialog first so a failed load never leaves it spinning; a null error gets
        // a generic message.
        showToastWithMessage(strError != null ? strError : "Unable to load the data. Please try again.");
    }

    @Override
    public String getMyPackageName() {
        return getPackageName();
    }

    /**
     * Writes the bitmap as a one-page PDF named "<prefix>.pdf" in the app's files.
     */
    @Override
    public void createPdf(Bitmap bm, String file_name_prefix) {
        PdfDocument document = new PdfDocument();
        // The page has the bitmap's size and page number 1, so the image drawn at 0,0 fills it
        // exactly.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bm.getWidth(), bm.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bm, 0, 0, null);
        document.finishPage(page);
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), file_name_prefix + ".pdf"))) {
            document.writeTo(out);
        } catch (IOException e) {
            // A write failure reaches the user as a toast and also dismisses any progress dialog.
            handleFailedFetch(e.getMessage());
        } finally {
            document.close();
        }
    }

    @Override
    public void openGeneratedPDF(String pdfFileName) {
        File file = new File(getFilesDir(), pdfFileName);
        // The provider declared for the app must use the authority "<package>.fileprovider" and
        // expose the files directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Open PDF"));
    }

    @Override
    public Realm getRealmInstance() {
        // Realm instances are reference counted, so the caller must close each one returned here.
        return Realm.getDefaultInstance();
    }
}
