/*
 * Collects device, app and caller details into request parameters off the main thread, then POSTs
 * them to a host built from the network name. A JSON reply that holds both a network and an offer
 * opens ScratcherView. loadScratcher starts a RequestTask: doInBackground builds the
 * RequestParams, and onPostExecute sends them through ScratcherWS on the UI thread. The parsed
 * pair is handed over through the ScratchOfferView singleton before the activity starts. Network
 * failures and parse errors show nothing.
 */
package com.zalnenia.network;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalnenia.model.NetworkData;
import com.zalnenia.model.ScratcherData;
import com.zalnenia.utils.ApplicationConstants;
import com.zalnenia.utils.Utility;
import com.zalnenia.view.ScratchOfferView;
import com.zalnenia.view.ScratcherView;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScartcherModule calling the API from the remote server.
 */
public class ScratcherModule<T> {

	/** Used for context of the installed apk package **/
	private Context cxt;	
	/**
	 * Each task's doInBackground overwrites this with the advertising ID before it is sent as
	 * google_aid. The field is shared by every task of one module.
	 */
	private String adId = "";

	/**
	 * Scratcher module sdk default contructor
	 */
	public ScratcherModule(Context cxt) {
		// Used for reading device info and for starting the offer activity.
		this.cxt = cxt;
	}

	/**
	 * loadScratcher() api which we can user for calling the service.
	 */
	public void loadScratcher(String networkName, String contentRating, String adCategory, int publisherId, String aff_sub, String aff_sub2, String aff_sub3, String aff_sub4, IOfferLoadCallBack<T> scratchercallBack) {
		// Each call builds a fresh task because an AsyncTask instance can execute only once.
		RequestTask task = new RequestTask(networkName, contentRating, adCategory, publisherId, aff_sub, aff_sub2, aff_sub3, aff_sub4, scratchercallBack);
		task.execute();
	}

	/**
	 * The Object result type lets the RequestParams built in the background step reach
	 * onPostExecute.
	 */
	class RequestTask extends AsyncTask<Void, Void, Object> {
		String networkName = "";
		String contentRating = "";
		String adCategory = "";
		int publisherId;
		String aff_sub = "", aff_sub2 = "", aff_sub3 = "", aff_sub4 = "";
		IOfferLoadCallBack<T> scratchercallBack;

		public RequestTask(String networkName, String contentRating, String adCategory, int publisherID, String aff_sub, String aff_sub2, String aff_sub3, String aff_sub4, IOfferLoadCallBack<T> scratchercallBack) {
			this.networkName = networkName;
			this.contentRating = contentRating;
			this.adCategory = adCategory;
			this.publisherId = publisherID;
			this.aff_sub = aff_sub;
			this.aff_sub2 = aff_sub2;
			this.aff_sub3 = aff_sub3;
			this.aff_sub4 = aff_sub4;
			this.scratchercallBack = scratchercallBack;
		}

		@Override
		protected Object doInBackground(Void... paramsValues) {
			// Device values are gathered on the worker thread. Any key absent from the map yields
			// null from get.
			HashMap<String, String> paramValues = Utility.getInfo(cxt);
			adId = Utility.getAdId(cxt);
			RequestParams params = new RequestParams();
			params.put("network_name", networkName);
			params.put("publisher_id", publisherId);
			params.put("from", ApplicationConstants.PRM_FROM_SDK);
			params.put("device_os", ApplicationConstants.PRM_OS_SYSYTEM);
			params.put("device_os_version", paramValues.get(ApplicationConstants.PRM_VERSION));
			params.put("content_rating", contentRating);
			params.put("mobile_ip", paramValues.get(ApplicationConstants.PRM_MOBILE_IP));
			params.put("user_country", paramValues.get(ApplicationConstants.PRM_COUNTRY));
			params.put("source", paramValues.get(ApplicationConstants.PRM_APP_PACKAGE));
			params.put("app_category", adCategory);
			params.put("is_tablet", paramValues.get(ApplicationConstants.PRM_IS_TABLET));
			params.put("google_aid", adId);
			params.put("device_brand", paramValues.get(ApplicationConstants.PRM_BRAND));
			params.put("device_model", paramValues.get(ApplicationConstants.PRM_MODEL));
			params.put("carrier", paramValues.get(ApplicationConstants.PRM_CARRIER));
			params.put("aff_sub", aff_sub);
			params.put("aff_sub2", aff_sub2);
			params.put("aff_sub3", aff_sub3);
			params.put("aff_sub4", aff_sub4);
			return params;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Post request to the server
			final RequestParams requestParams = (RequestParams) result;
			// The network name becomes the first label of the host name, so each network name is
			// sent to its own host.
			String baseUrl = "https://"+networkName+".sdktraffic.com/api/scratcher";
			ScratcherWS.post(baseUrl, requestParams, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						Pair<NetworkData, ScratcherData> maiData = parseOfferResponse(response);
						// The view opens only when both the Network and the Offers arrays were
						// non-empty. Otherwise the reply is dropped.
						if (maiData.first != null && maiData.second != null) {
							ScratchOfferView.getInstance().setResponse(maiData);
							Intent intent = new Intent(cxt, ScratcherView.class);
							cxt.startActivity(intent);
						}
					} catch (JSONException e) {
						// A missing Network, Offers, tracking_url or impression_pixel_url field
						// ends up here, and nothing is shown.
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
				}
			});
			super.onPostExecute(result);
		}
	}

	/**
	 * parsing response of the offers data from the json object
	 * @param jsonValue
	 * @throws JSONException
	 */
	private Pair<NetworkData, ScratcherData> parseOfferResponse(JSONObject jsonValue) throws JSONException {
		// getJSONArray throws if the key is absent, so a reply without Network aborts the whole
		// parse.
		JSONArray jsonNetwrokData = jsonValue.getJSONArray("Network");
		NetworkData networkData = null;
		if (jsonNetwrokData != null && jsonNetwrokData.length() > 0) {
			networkData = new NetworkData();
			// Every element writes into the same object, so only the last entry's values remain.
			// For example, two networks leave only the second one's name.
			for (int value = 0; value < jsonNetwrokData.length(); value++) {
				JSONObject jsonNewobj = jsonNetwrokData.getJSONObject(value);
				networkData.setNetworkName(jsonNewobj.optString("name"));
				networkData.setWebsiteName(jsonNewobj.optString("website_url"));
				networkData.setNetworkUrl(jsonNewobj.optString("logo_url"));
			}
		}

		JSONArray jsonNetworkOffer = jsonValue.getJSONArray("Offers");
		ScratcherData offerData = null;
		if (jsonNetworkOffer != null && jsonNetworkOffer.length() > 0) {
			offerData = new ScratcherData();
			// As with networks, only the last offer survives. optString tolerates missing keys,
			// but getString throws when tracking_url or impression_pixel_url is absent.
			for (int value = 0; value < jsonNetworkOffer.length(); value++) {
				JSONObject jsonNewobj = jsonNetworkOffer.getJSONObject(value);
				offerData.setImgUrl(jsonNewobj.optString("creative_thumbnail"));
				offerData.setOfferDes(jsonNewobj.optString("creative_text"));
				offerData.setTrackingUrl(jsonNewobj.getString("tracking_url"));
				offerData.setPixelUrl(jsonNewobj.getString("impression_pixel_url"));
			}
		}

		// Either half of the pair is null when its array was empty.
		return new Pair<NetworkData, ScratcherData>(networkData, offerData);
	}
}
