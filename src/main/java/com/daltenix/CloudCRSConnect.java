/*
 * Sends a visual search query to the recognition service as a multipart POST and hands the status
 * code and response text to the caller's callback. The image bytes go with the SDK version, the
 * app and collection identifiers, a security token, and this connection's target, language, user
 * identifier and device description. The endpoint comes from the app's string resources.
 */
package com.daltenix;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.ByteArrayBody;

import com.talrinia.sdk.EmotionsAR;
import com.talrinia.sdk.StringIds;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import java.net.HttpURLConnection;

/**
 * {@link CRSConnect} implementation connecting to the recognition service.
 */
public class CloudCRSConnect extends CRSConnect {

	/** URL to use for visual search requests. */
	public static final String RECOGNITION_URL = "https://studio.arservice.example/apiMobile/v0/recognizeImage";

	/** HTTP request timeout in milliseconds. */
	public static final int HTTP_TIMEOUT = 5000;

	public String mIdentifier;
	public String mLanguage;
	public String mTarget;
	/**
	 * Built once per instance from the platform's manufacturer, model and OS release, joined as
	 * manufacturer, a space, model, " - ", then release.
	 */
	public String mDevice = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " - " + android.os.Build.VERSION.RELEASE;



	public CloudCRSConnect(String identifier, String language, String target) {
		mIdentifier = identifier;
		mLanguage = language;
		mTarget = target;
	}

	/**
	 * Blocks the calling thread for the whole exchange. Connection and write failures propagate as
	 * IOException, and the callback is then not called.
	 */
	@Override
	public void search(SearchParams model, CRSConnect.NetworkCallback callback) throws IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.addPart("image", new ByteArrayBody(model.image, "query.img"));

		builder.addPart("version" , HttpHelpers.textPart(model.sdkVersion));
		builder.addPart("app_id_catch", HttpHelpers.textPart(model.appID));
		builder.addPart("collectionToken", HttpHelpers.textPart(model.token));
		builder.addPart("securityToken", HttpHelpers.textPart(EmotionsAR.securityToken()));
		builder.addPart("target_code", HttpHelpers.textPart(mTarget));
		builder.addPart("lang", HttpHelpers.textPart(mLanguage));
		builder.addPart("userEmail", HttpHelpers.textPart(mIdentifier));
		builder.addPart("device", HttpHelpers.textPart(mDevice));

		HttpEntity entity =  builder.build();
		// The service is the one the setting emotionsar_recognition_url names.
		HttpURLConnection connection = (HttpURLConnection) new URL(DalteNixGenericSDK.context.getString(StringIds.emotionsar_recognition_url)).openConnection();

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
		// The length and the content type, which includes the multipart boundary, come from the
		// built entity, so these headers match the body written below.
		connection.setRequestProperty("Content-Length", Long.toString(entity.getContentLength()));
		connection.setRequestProperty("Content-Type", entity.getContentType().getValue());

		// Write body.
		OutputStream outputStream = connection.getOutputStream();
		// The finally block flushes and closes the stream even if writing the entity fails.
		try {
			entity.writeTo(outputStream);
		} finally {
			outputStream.flush();
			outputStream.close();
		}


		// Execute
		connection.connect();
		
		// Get response.
		String result;
		// getInputStream throws FileNotFoundException for some error statuses, such as 404. The
		// body is then read from the error stream, so the callback still gets the service's
		// message. Other IOExceptions reach the caller.
		try {
			result = HttpHelpers.readText(connection.getInputStream());
		} catch (FileNotFoundException e) {
			result = HttpHelpers.readText(connection.getErrorStream());
		}
		
		callback.onResult(connection.getResponseCode(), result);
	}

}
