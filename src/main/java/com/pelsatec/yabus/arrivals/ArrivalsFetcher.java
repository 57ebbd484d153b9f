/*
 * Posts the client id, pass key and a stop id to the arrivals endpoint and turns the JSON response
 * into an array of arrival objects. The base URL can be overridden with a system property. The
 * response's "arrives" value is an array when there are several arrivals and a bare object when
 * there is one, and both come back as a JSONArray. Any failure is printed and yields an empty
 * array.
 */
package com.pelsatec.yabus.arrivals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrivalsFetcher {
	private String clientId;
	private String passKey;
	private String baseUrl;
	private JSONArray arrivals;
	private boolean useLocalServer = false; // For debugging
	private boolean fetchEnabled = true;
	

	public ArrivalsFetcher() {
		clientId = "CLIENT_ID_PLACEHOLDER";
		passKey = "PASS_KEY_PLACEHOLDER";
		baseUrl = System.getProperty("yabus.arrivals.url", "https://openbus.emtmadrid.es:9443/emt-proxy-server/last/");
		arrivals = new JSONArray();
		useLocalServer = false;
	}
	
	public JSONArray getArrivals(int routeId) {
		// Reset on every call, so a failed request returns an empty array rather than the previous
		// result.
		arrivals = new JSONArray();
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String currentDateAndTime = sdf.format(new Date());
		
		String url = baseUrl + "geo/GetArriveStop.php";
		// The routeId argument is sent as the idStop form field.
		String urlPost = String.format("idClient=%s&passKey=%s&idStop=%s", clientId, passKey, routeId);
		if (useLocalServer) url = "http://192.168.0.17/temp.tmp";
		
		try {
			PostRequest request = new PostRequest(url, urlPost);
			String httpResponseText = null;
			httpResponseText = request.getResponse("UTF-8");
			
			JSONObject jsonResult = new JSONObject(httpResponseText);
			// A single arrival comes back as an object instead of an array
			if ("org.json.JSONObject".equals(jsonResult.get("arrives").getClass().getName()))  {
				JSONObject jsonObj = jsonResult.getJSONObject("arrives");
				arrivals.put(jsonObj);
			} else {
				// Replaces the fresh array with the parsed one from the response.
				arrivals = jsonResult.getJSONArray("arrives");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrivals;
	}
	
}
