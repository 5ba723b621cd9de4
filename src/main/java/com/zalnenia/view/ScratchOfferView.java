/*
 * Collects the parameters for a scratcher offer request and passes them to a ScratcherModule. The
 * object also holds the most recent response pair. The last-constructed object is reachable
 * through a static field. loadScratcher stores its eight arguments in fields, and loadOffer then
 * reads those fields to build the request.
 */
package com.zalnenia.view;

import android.content.Context;
import android.util.Pair;

import com.zalnenia.model.NetworkData;
import com.zalnenia.model.ScratcherData;
import com.zalnenia.network.ScratcherModule;

import java.io.Serializable;

public class ScratchOfferView {
	private Context context;
	private Pair<NetworkData, ScratcherData> response;

	private String adNetworkName;
	private String contentRating;
	private String appCategory;
	private int publisherID;
	private String affSub;
	private String affSub2;
	private String affSub3;
	private String affSub4;

	/**
	 * Overwritten by every constructor call, so getInstance returns the newest object, or null
	 * before any has been built.
	 */
	public static ScratchOfferView scratchOfferObj;

	public ScratchOfferView(Context cxt) {
		context = cxt;
		scratchOfferObj = this;
	}

	public static ScratchOfferView getInstance() {

		return scratchOfferObj;
	}

	public void loadScratcher(String adNetworkName, String contentRating,
			String appCategory, int publisherID, String affSub,
			String affSub2, String affSub3, String affSub4) {
		this.adNetworkName = adNetworkName;
		this.contentRating = contentRating;
		this.appCategory = appCategory;
		this.publisherID = publisherID;
		this.affSub = affSub;
		this.affSub2 = affSub2;
		this.affSub3 = affSub3;
		this.affSub4 = affSub4;
		// loadOffer reads the fields set just above, so they must be assigned before this call.
		loadOffer(ScratcherView.getInstance());

	}

	public void loadOffer(ScratcherView scratcherView) {
		// A fresh module is built from the stored context on every call, and the last request
		// argument is passed as null.
		ScratcherModule<ScratcherData> sModule = new ScratcherModule<ScratcherData>(
				context);
		sModule.loadScratcher(adNetworkName, contentRating,appCategory,
				publisherID, affSub, affSub2,
				affSub3, affSub4,null);
		

	}

	
	public void setResponse(Pair<NetworkData, ScratcherData> response) {
		this.response = response;
	}

	/**
	 * Returns null until setResponse has been called.
	 */
	public Pair<NetworkData, ScratcherData> getResponse() {
		return response;
	}
	
	 interface IActivityCallback extends Serializable {
	        void onCreated();
	    }

}
