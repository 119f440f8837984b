/*
 * Sends the form parameters as a URL-encoded POST body to the given URL, reads the whole reply as
 * UTF-8 text and parses it as a JSON array. getserverdata calls httppostconnect and turns a failed
 * connection, a failed read or a reply that is not a JSON array into null, so callers only need to
 * check for null.
 */
package com.example.ucopresupuestoN;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

// Envia los parametros por POST y devuelve la respuesta del servidor como JSONArray
public class Httppostaux {

	// null cuando no hay respuesta o no es un array JSON
	public JSONArray getserverdata(ArrayList<NameValuePair> parameters, String urlwebserver) {
		String result = httppostconnect(parameters, urlwebserver);
		if (result == null) {
			return null;
		}
		try {
			return new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String httppostconnect(ArrayList<NameValuePair> parameters, String urlwebserver) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(urlwebserver);
			httppost.setEntity(new UrlEncodedFormEntity(parameters));
			HttpResponse response = httpclient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine drops the line breaks, so a reply spread over several lines is joined into
			// one string before it is parsed.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			is.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on success and on failure, so the client created for this call is always shut
			// down and no connection is kept between calls.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
