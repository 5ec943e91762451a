/*
 * Shows an about screen that appends the installed version name to a bound label and handles three
 * taps: opening the FAQ screen, opening a rules web page, and emailing a report. The report body
 * is a semicolon-separated device summary followed by the signed-in user's email. When the report
 * path is non-empty, the file is attached through a FileProvider URI, and the send goes through a
 * chooser. ButterKnife.bind in onCreate must run before showAppVersion, because that method reads
 * the bound TextView.
 */
package me.ixnobex.ui.activities.menu.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ixnobex.AppVersion;
import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.menu.faq.FAQActivity;
import me.ixnobex.ui.activities.webview.WebViewActivity;
import me.ixnobex.utils.Logger;

/**
 * About activity
 */
public class AboutActivity extends BaseActivity{

    /**
     * Joins the fields of the report body, so it reads like ANDROID ; maker ; model ; 28 ; 9 ;
     * email ; followed by the describe_issue text.
     */
    public static final String SEPARATOR = " ; ";
    @BindView(R.id.textViewPublishDate)
    TextView textViewPublishInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_about);
        ButterKnife.bind(this);
        showAppVersion();
    }

    private void showAppVersion() {
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // Appends a space and the version to whatever text the layout gave the label. If the
            // package lookup fails, the label keeps its original text and the exception is only
            // logged.
            textViewPublishInfo.setText(textViewPublishInfo.getText().toString() + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
    }

    @OnClick(R.id.faq)
    public void gotoFaq() {
        openActivity(FAQActivity.class);
    }

    @OnClick(R.id.regulations)
    public void openRegulations() {
        openWebPage(NotiOneApp.appContext.getString(R.string.rules_address));
    }

    @OnClick(R.id.report)
    public void sendReport() {

        List<String> files = new ArrayList<>();
        // Holds a single entry, the path of the decoded report from ReportHelper. An empty path
        // means no attachment is added below.
        files.add(ReportHelper.getInstance(getApplicationContext()).getDecodedReport());

        StringBuilder subject = new StringBuilder();


        subject.append("ANDROID").append(SEPARATOR);
        subject.append(Build.MANUFACTURER).append(SEPARATOR);
        subject.append(Build.MODEL).append(SEPARATOR);
        subject.append(Build.VERSION.SDK_INT).append(SEPARATOR);
        subject.append(Build.VERSION.RELEASE).append(SEPARATOR);
        // SessionManager is initialized just before the current user is read, and that user's
        // email becomes part of the body.
        SessionManager.initialize();
        subject.append(SessionManager.getUser().getEmail()).append(SEPARATOR);
        subject.append(getString(R.string.describe_issue));

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> uris = new ArrayList<>();
        // text/xml is declared as the type of the whole send. The subject embeds the app version
        // name through the send_report_email_title format string.
        intent.setType("text/xml");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.report_email)});
        intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) subject.toString());
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.send_report_email_title), AppVersion.getInstance().getVersionName()));
        for (String file : files) {
            if (!file.isEmpty()) {
                // Turns the path into a content URI under the authority packageName +
                // .fileprovider. That authority must match the FileProvider registered for the
                // app, or getUriForFile throws.
                uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(file)));
            }
        }
        // The stream and the read-permission flag are added only when at least one file was
        // attached, so an empty report sends text alone. The flag lets the receiving mail app open
        // the content URIs.
        if (!uris.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(Intent.createChooser(intent, getString(R.string.send_report_dialog_title)));
    }

    /**
     * Starts WebViewActivity from the application context with the url in the "url" extra.
     * FLAG_ACTIVITY_NEW_TASK is required because an activity started from a non-activity context
     * needs a new task.
     */
    private void openWebPage(String url) {
        Intent webIntent = new Intent(NotiOneApp.appContext, WebViewActivity.class);
        webIntent.putExtra("url", url);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotiOneApp.appContext.startActivity(webIntent);
    }
}
