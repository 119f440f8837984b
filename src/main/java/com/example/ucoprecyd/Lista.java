/*
 * Fetches budget totals for an id and type and shows them: the 30% and 70% results as list rows
 * and the 100% result as a header. onCreate reads the extras and, when "userp" is "ok", starts
 * JsonReadTask. The task posts id and tipo, stores the reply in jsonResult, and calls ListDrawer
 * on the UI thread. ListDrawer parses the reply and fills the views. Tapping a row opens Lista1
 * with a percentage flag, and the chart button opens Grafico with the same id and type.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ucopresupuestoN.Httppostaux;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lista extends Activity {

	/**
	 * jsonResult is filled by the background task and parsed in ListDrawer. It stays null when the
	 * request throws.
	 */
	private String user, jsonResult;
	Httppostaux post;
	ImageButton btnGrafico;
	/**
	 * MiFlag is recomputed on each row click before being passed to Lista1.
	 */
	public String idc,tipo,MiFlag;

	private String url = "http://www.presupuesto.example/gestion/unidaddedatos/droidlogin/Lista.php";
	/**
	 * A single drawable id, stored as a string in each row's "flag" column so the adapter can show
	 * it as the row image.
	 */
	int[] flags = new int[] { R.drawable.flecha };

	/** Called when the activity is first created. */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		post = new Httppostaux();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			user = extras.getString("userp");
			idc= extras.getString("id");
			tipo= extras.getString("tipo");
		}

		// Only "ok" starts the download. Otherwise no layout is set, since setContentView runs
		// only in ListDrawer.
		if(user.equals("ok"))accessWebService();
	}

	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	// build hash set for list view
	public void ListDrawer() {

		List<HashMap<String, String>> datList = new ArrayList<HashMap<String, String>>();

		setContentView(R.layout.main);
		// "#.##" keeps at most two decimals. In a locale that uses a period, 1234.567 becomes
		// "1234.57", and the replace below turns it into "1234,57€".
		DecimalFormat formateador = new DecimalFormat("#.##");


		try {
			// A null result becomes "", which throws a JSONException and leads to the error toast.
			JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
			JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");

			String Titulos = "Resultados Totales";

			TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
			txtTitutos.setText(Titulos);

			// Only the first entry of "usuarios" is read. It holds all three totals.
			JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);

			Double treinta = jsonChildNode.optDouble("treinta");
			Double setenta = jsonChildNode.optDouble("setenta");
			Double cien = jsonChildNode.optDouble("cien");

			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("txt", "Resultados del 30%");
			hm.put("cur", formateador.format(treinta).toString().replace('.', ',') + "\u20ac");
			hm.put("flag", Integer.toString(flags[0]));
			datList.add(hm);

			HashMap<String, String> hm1 = new HashMap<String, String>();
			hm1.put("txt", "Resultados del 70%");
			hm1.put("cur", formateador.format(setenta).toString().replace('.', ',') + "\u20ac");
			hm1.put("flag", Integer.toString(flags[0]));
			datList.add(hm1);
			
			String outPutToast="Resultados del Presupuesto de la Institución Modelo";
			Toast.makeText(this, outPutToast, Toast.LENGTH_LONG).show();
			// The 100% total goes into the header text view on a second line instead of into the
			// list.
			String outPutf="Resultados del 100%\n"+formateador.format(cien).toString().replace('.', ',') + "\u20ac";
			TextView txtTitle = (TextView) findViewById(R.id.textviewtitulo);
			txtTitle.setText(outPutf);

			btnGrafico = (ImageButton) findViewById(R.id.Grafico);
			// The button listener is attached only when parsing gets this far without a
			// JSONException.
			btnGrafico.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lanzarGrafico(null);
				}
			});

		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), "Error" + e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		// The adapter is built outside the try, so after a parse error the list still appears with
		// whatever rows were added, possibly none.
		String[] from = { "txt", "cur", "flag" };
		int[] to = { R.id.txt, R.id.cur, R.id.flag };

		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), datList,
				R.layout.listview_layout, from, to);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int posicion,
					long id) {
				ListAdapter la = (ListAdapter) parent.getAdapter();
				String sSubCadena = ((HashMap<String, String>) la.getItem(posicion)).get("txt");

				// Maps the row text back to a percentage. Any text other than the two row labels
				// falls through to "100".
				if(sSubCadena.equals("Resultados del 30%")) MiFlag = "30";
				else if(sSubCadena.equals("Resultados del 70%")) MiFlag = "70";
				else MiFlag = "100";

				Intent i = new Intent(Lista.this, Lista1.class);
				i.putExtra("userp", "ok");
				i.putExtra("id", idc);
				i.putExtra("flag", MiFlag);
				startActivity(i);
			}
		});

	}

	/**
	 * The view argument is not read, which lets the click listener pass null.
	 */
	public void lanzarGrafico(View view) {
		Intent i = new Intent(this, Grafico.class);
		i.putExtra("userp", "ok");
		i.putExtra("id", idc);
		i.putExtra("tipo", tipo);
		startActivity(i);
	}

	// async task that downloads the totals and then fills the list

	private class JsonReadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {

				List<NameValuePair> postValues = new ArrayList<NameValuePair>(3);

				postValues.add(new BasicNameValuePair("usa", "ok"));
				postValues.add(new BasicNameValuePair("id", idc));
				postValues.add(new BasicNameValuePair("tipo", tipo));

				httppost.setEntity(new UrlEncodedFormEntity(postValues));
				HttpResponse response = httpclient.execute(httppost);
				// The body is fully read before the finally block shuts down the connection
				// manager. On an exception jsonResult keeps its previous value.
				jsonResult = inputStreamToString(
						response.getEntity().getContent()).toString();
			}

			catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		/**
		 * Joins lines without separators. A read error is reported on the UI thread, and the
		 * partial text is returned.
		 */
		private StringBuilder inputStreamToString(InputStream is) {
			String rLine = "";
			StringBuilder answer = new StringBuilder();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));

			try {
				while ((rLine = rd.readLine()) != null) {
					answer.append(rLine);
				}
			} catch (IOException e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "Error..." + e.toString(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread once jsonResult has been set, so ListDrawer may build views.
			ListDrawer();
		}

	} // end async task

}
