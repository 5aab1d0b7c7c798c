/*
 * Sends the email typed in the contact dialog to the contact_payment_failed endpoint and passes
 * the outcome back through the dialog's handler. It builds a GET URL from the base URL given by
 * LanguageTags.getBaseUrl, the reporter's common query parameters and the email. The call runs
 * synchronously through the Firebase performance wrapper. A reply whose body parses as JSON counts
 * as success whatever its HTTP status; a missing body, an I/O error or invalid JSON counts as
 * failure.
 */
package m.b.e.listeners;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.trial.server.VpnReporter;
import app.trial.server.VpnReporter.ContactPaymentResult;
import lib.common.core.Logger;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.ContactPaymentFailedDialog;

public final class ReportContactPaymentTask implements Runnable {
    public final ContactPaymentFailedDialog fragment;

    public ReportContactPaymentTask(final ContactPaymentFailedDialog contactPaymentFailedDialog) {
        fragment = contactPaymentFailedDialog;
    }

    @Override
    public final void run() {
        VpnReporter.getInstance();
        Context context = fragment.getContext();
        String email = fragment.emailEditText.getText().toString();
        Logger log = VpnReporter.LOG;
        log.debug("==> reportContactPaymentFailed, email: " + (email != null ? email : "unknown"));
        // The base URL plus path must form a valid absolute URL, since the builder is taken
        // straight from the parse result.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(net.api.host.config.LanguageTags.getBaseUrl(context) + "/contact_payment_failed").newBuilder();
        VpnReporter.addCommonParams(context, urlBuilder);
        urlBuilder.addQueryParameter("email", email == null ? "unknown" : email);
        HttpUrl url = urlBuilder.build();
        // A new client is made for each report, and execute blocks until the reply arrives, which
        // is why this runs on its own thread.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Call call = client.newCall(requestBuilder.build());
        ContactPaymentResult result;
        try {
            ResponseBody body = FirebasePerfOkHttpClient.execute(call).body();
            if (body != null) {
                String bodyString = body.string();
                log.debug("bodyString: " + bodyString);
                // The parsed JSON is kept in the result, but success does not depend on its
                // contents.
                result = new ContactPaymentResult(true, new JSONObject(bodyString), null);
            } else {
                log.warn("response body is null!");
                result = new ContactPaymentResult(false, null, null);
            }
        } catch (IOException | JSONException ex) {
            VpnReporter.LOG.error("Fail to reportContactPaymentFailed", ex);
            result = new ContactPaymentResult(false, null, null);
        }
        // Posting moves the toast and finish work onto the handler's thread, away from this worker
        // thread.
        fragment.handler.post(new ContactResultTask(fragment, result));
    }
}
