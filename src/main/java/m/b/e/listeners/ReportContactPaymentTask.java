package m.b.e.listeners;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.trial.server.VpnReporter;
import app.trial.server.VpnReporter.ContactPaymentResult;
import e.o.a.g_2;
import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.ContactPaymentFailedDialog;

public final class ReportContactPaymentTask implements Runnable {
    public final ContactPaymentFailedDialog fragment;

    public ReportContactPaymentTask(final ContactPaymentFailedDialog contactPaymentFailedDialog) {
        fragment = contactPaymentFailedDialog;
    }

    /**
     * Blocking network I/O, so this must run off the main thread. The result always goes back
     * through fragment.handler.
     */
    @Override
    public final void run() {
        VpnReporter.getInstance();
        Context context = fragment.getContext();
        // toString() never yields null, so an empty field is sent as an empty email, not
        // "unknown".
        String email = fragment.emailEditText.getText().toString();
        g_2 log = VpnReporter.LOG;
        log.c("==> reportContactPaymentFailed, email: " + (email != null ? email : "unknown"));
        j.t.a urlBuilder = j.t.l(i.a.a.a.d_2.h(context) + "/contact_payment_failed").k();
        VpnReporter.addCommonParams(context, urlBuilder);
        urlBuilder.a("email", email == null ? "unknown" : email);
        j.t url = urlBuilder.b();
        j.x client = new j.x();
        j.a0.a requestBuilder = new j.a0.a();
        requestBuilder.f(url);
        j.d_2 call = client.a(requestBuilder.b());
        ContactPaymentResult result;
        try {
            // Success means any body that parses as JSON; the HTTP status code is not checked.
            j.f0 body = FirebasePerfOkHttpClient.execute(call).g;
            if (body != null) {
                String bodyString = body.string();
                log.c("bodyString: " + bodyString);
                result = new ContactPaymentResult(true, new JSONObject(bodyString), null);
            } else {
                log.d("response body is null!");
                result = new ContactPaymentResult(false, null, null);
            }
        } catch (IOException | JSONException ex) {
            VpnReporter.LOG.e("Fail to reportContactPaymentFailed", ex);
            result = new ContactPaymentResult(false, null, null);
        }
        fragment.handler.post(new ContactResultTask(fragment, result));
    }
}
