/*
 * Builds one multipart ticket request per call and sends it synchronously with a fresh
 * OkHttpClient. The instance fields fix the account, key and product for every ticket, while the
 * static baseUrl, once set, redirects every instance at once.
 */
package vendor.sdk.common;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.common.core.Logger;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Creates Freshdesk tickets: a multipart POST to {base URL}/api/v2/tickets with the fields and
 * attachments, Basic auth with the API key. HTTP 201 means the ticket was created.
 */
public class FreshdeskClient {
    public static final Logger LOG = Logger.create("FreshdeskClient");
    /**
     * The server to send to; null means the account's own Freshdesk host.
     */
    public static String baseUrl;

    public final String account;
    public final String apiKey;
    public final String productId;

    public FreshdeskClient(String account, String apiKey, String productId) {
        this.account = account;
        this.apiKey = apiKey;
        this.productId = productId;
    }

    public String getBaseUrl() {
        // With no override the account name becomes the subdomain of the Freshdesk host; no
        // trailing slash is added, so the path appended later supplies its own.
        return baseUrl != null ? baseUrl : "https://" + account + ".freshdesk.com";
    }

    /**
     * Blocking; call off the main thread. Email or phone may be null.
     */
    public boolean sendFeedback(String subject, String description, String email, String phone, String name,
                                List<File> attachments) {
        // A null description is sent as an empty field; status and priority are the same fixed
        // codes on every ticket, and optional fields below are left out entirely when null.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("subject", subject)
                .addFormDataPart("description", description == null ? "" : description)
                .addFormDataPart("status", "2")
                .addFormDataPart("priority", "1");
        if (email != null) {
            body.addFormDataPart("email", email);
        }
        if (phone != null) {
            body.addFormDataPart("phone", phone);
        }
        if (name != null) {
            body.addFormDataPart("name", name);
        }
        if (productId != null) {
            body.addFormDataPart("product_id", productId);
        }
        if (attachments != null) {
            for (File file : attachments) {
                // All files share the repeated field name; each is read from disk when the body is
                // written and sent under its own file name.
                body.addFormDataPart("attachments[]", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        Request request = new Request.Builder()
                .url(getBaseUrl() + "/api/v2/tickets")
                .header("Authorization", Credentials.basic(apiKey, "X"))
                .post(body.build())
                .build();
        // The 60 second call timeout bounds the whole exchange, upload included.
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(request).execute()) {
            LOG.info("Create ticket response code: " + response.code());
            // Any other status, such as 400 or 401, returns false without throwing; the try block
            // closes the response.
            return response.code() == 201;
        } catch (IOException e) {
            LOG.error("Fail to create ticket", e);
            return false;
        }
    }
}
