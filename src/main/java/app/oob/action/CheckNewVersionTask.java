package app.oob.action;

import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.IOException;

import app.versioning.ApplicationService;
import app.common.TraceFactory;
import app.net2.ReturnCode;
import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

/**
 * Tells the page whether the Play Store lists a higher version than the installed one.
 */
public final class CheckNewVersionTask implements Runnable {

    public final CallbackContext callbackContext;

    @Override
    public final void run() {
        CallbackContext callbackContext = this.callbackContext;
        try {
            String packageName = ApplicationService.context.getPackageName();
            // Stays "0" if the page cannot be read or has no "Current Version" label. In that case
            // the comparison below is always false.
            String marketVersion = "0";
            try {
                // lecture de la version publiée sur la fiche Play Store
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en");
                // Timeout of 30000 ms, i.e. 30 seconds.
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                for (Element item : Collector.collect(new Evaluator.ContainsOwnText("Current Version"), document)) {
                    item.siblingElements();
                    // When there are several siblings, the last one wins.
                    for (Element sibling : item.siblingElements())
                        marketVersion = sibling.text();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            PackageInfo finalInfo = ApplicationService.context.getPackageManager().getPackageInfo(packageName, 0);
            // Compared part by part as numbers, so store "2.10" over installed "2.9" gives true and
            // a missing part counts as 0. A part that is not a number throws
            // NumberFormatException, which the outer catch turns into a technical error.
            String[] market = marketVersion.split("\\.");
            String[] installed = finalInfo.versionName.split("\\.");
            Boolean newVersionAvailable = false;
            for (int i = 0; i < Math.max(market.length, installed.length); i++) {
                int marketPart = i < market.length ? Integer.parseInt(market[i]) : 0;
                int installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
                if (marketPart != installedPart) {
                    newVersionAvailable = marketPart > installedPart;
                    break;
                }
            }
            JSONObject result = new JSONObject();
            result.put("newVersionAvailable", newVersionAvailable);
            result.put("os", "android");
            callbackContext.success(TraceFactory.withReturnCode(result, ReturnCode.SUCCESS.toString()).toString().replaceAll("\"", "\\\""));
        } catch (Exception e) {
            Log.e("MobileSiteCall", "CallMobileSite.newVersionAvailableOnStore : " + e);
            try {
                callbackContext.error(TraceFactory.technicalError().toString().replaceAll("\"", "\\\""));
            } catch (JSONException je) {
                Log.e("MobileSiteCall", "CallMobileSite.newVersionAvailableOnStore-e1: " + je);
            }
        }
    }

    public CheckNewVersionTask(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }
}
