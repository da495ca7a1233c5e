package com.daltenix;

import androidx.transition.a_2;

import b.a.a.a.f.b.f;
import b.a.a.a.f.b.k;
import b.a.a.a.f.b.l;
import b.a.a.a.f.b.m.b_2;

import com.talrinia.sdk.EmotionsAR;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * {@link CRSConnect} implementation connecting to the recognition service.
 */
public class CloudCRSConnect extends CRSConnect {

	/** URL to use for visual search requests. */
	public static final String RECOGNITION_URL = "https://studio.arservice.example/apiMobile/v0/recognizeImage";

	/** HTTP request timeout in milliseconds. */
	public static final int HTTP_TIMEOUT = 5000;

	/**
	 * Sent as the userEmail form field.
	 */
	public String mIdentifier;
	public String mLanguage;
	public String mTarget;
	/**
	 * Manufacturer, model and OS release, for example "Maker Model - 13".
	 */
	public String mDevice = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " - " + android.os.Build.VERSION.RELEASE;



	/**
	 * identifier is sent as userEmail, language as lang, and target as target_code.
	 */
	public CloudCRSConnect(String identifier, String language, String target) {
		mIdentifier = identifier;
		mLanguage = language;
		mTarget = target;
	}

	/**
	 * Sends the query image and request fields in one blocking POST. Passes the status code and
	 * response body to the callback. Connection or write failures are thrown as IOException.
	 */
	@Override
	public void search(SearchParams model, CRSConnect.NetworkCallback callback) throws IOException {
		k builder = new k();
		builder.a_5 = f.BROWSER_COMPATIBLE;
		builder.a("image", new b_2(model.image, "query.img"));

		builder.a("version" , a_2.b(model.sdkVersion));
		builder.a("app_id_catch", a_2.b(model.appID));
		builder.a("collectionToken", a_2.b(model.token));
		builder.a("securityToken", a_2.b(EmotionsAR.a()));
		builder.a("target_code", a_2.b(mTarget));
		builder.a("lang", a_2.b(mLanguage));
		builder.a("userEmail", a_2.b(mIdentifier));
		builder.a("device", a_2.b(mDevice));

		l entity =  builder.b();
		HttpsURLConnection connection = (HttpsURLConnection) new URL(RECOGNITION_URL).openConnection();

		// Configure connection
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(true);
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Accept", "application/json");
		connection.setRequestProperty("Cache-Control", "max-age=2, private, must-revalidate");
		// Length and type come from the built body, so the headers match what is written below.
		connection.setRequestProperty("Content-Length", Long.toString(entity.c));
		connection.setRequestProperty("Content-Type", entity.b.d());

		// Write body.
		OutputStream outputStream = connection.getOutputStream();
		// The stream is flushed and closed even if writing the body throws.
		try {
			entity.a.f(outputStream, true);
		} finally {
			outputStream.flush();
			outputStream.close();
		}


		// Execute
		connection.connect();
		
		// Get response.
		String result;
		try {
			// A 404 or 410 status makes getInputStream throw FileNotFoundException. The error body
			// is read instead, so the callback still receives it. Other error statuses still
			// propagate as IOException.
			result = a_2.f(connection.getInputStream());
		} catch (FileNotFoundException e) {
			result = a_2.f(connection.getErrorStream());
		}
		
		callback.onResult(connection.getResponseCode(), result);
	}

}
