/*
 * Shows one budget indicator's figures for a given id and flag. onCreate reads the userp, id and
 * flag extras, and only when userp is "ok" starts JsonReadTask. That task POSTs usa, id and flag
 * as form fields and stores the response body in jsonResult. When the task finishes on the UI
 * thread, ListDrawer parses that body, picks a branch by the flag value, sets the title TextView
 * and puts one formatted multi-line text row into the ListView through a SimpleAdapter. The
 * options menu opens three other screens, forwarding the flag as flagb and, for two of them, the
 * id and the "ok" marker.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import java.util.Map;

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

/**
 * Activity for the indicator detail list; values move from the launching Intent's extras into the
 * network request and then into the rendering branch, so the extras must be read in onCreate
 * before accessWebService runs.
 */
public class Lista2 extends Activity {
	private ListView listView;
	/**
	 * Raw response body, written by the background task and read later by ListDrawer on the UI
	 * thread; stays null if the request fails before a body is read.
	 */
	private String jsonResult;
	/**
	 * Endpoint that receives the POST; it is handed to the task as its only parameter.
	 */
	private String url ="http://www.campus.example/gestion/unidaddedatos/droidlogin/Lista2.php";
	/**
	 * Copy of the userp extra; only the exact value "ok" triggers the request.
	 */
	private String user;
	/**
	 * Indicator code from the flag extra: it is sent to the server, selects the ListDrawer branch
	 * and is forwarded to the menu screens under the key flagb.
	 */
	public String flagc;
	/**
	 * Id from the id extra, sent as the id form field and forwarded to the chart and statistics
	 * screens.
	 */
	public String idc;
	Httppostaux post;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		post=new Httppostaux();
		// Assigned here so that ListDrawer, which runs later after the task finishes, can set its
		// adapter.
		listView = (ListView) findViewById(R.id.listview2);
		// getExtras returns null when the Intent carries no extras; then user, idc and flagc stay
		// null and the request below is skipped.
		Bundle extras = getIntent().getExtras(); 
		if (extras != null) {
			user= extras.getString("userp");
			idc= extras.getString("id");
			flagc= extras.getString("flag");
		} 
		// Comparing from the literal side keeps a null user from throwing; when it does not match,
		// the ListView never gets an adapter and the screen shows only the layout.
		if ("ok".equals(user)){
			accessWebService();
		}

	}
	/**
	 * Inflates R.menu.main; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * The three known items each start another activity and return true; any other id goes to the
	 * superclass, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret=true;
		switch (item.getItemId()) {
		case R.id.menu_save:
			// Definiciones receives only the flag, under the key flagb.
			Intent i = new Intent(this,Definiciones.class);
			i.putExtra("flagb",flagc);
			startActivity(i);
			break;
		case R.id.menu_grafico:
			Intent j = new Intent(this, GraficoC.class);
			j.putExtra("flagb",flagc);
			// The chart screen gets userp "ok" plus the id and the flag (as flagb), the values
			// this screen itself was launched with.
			j.putExtra("userp", "ok");
			j.putExtra("id",idc);
			startActivity(j);
			break;
		case R.id.menu_estad:
			// Same extras as the chart case, sent to the statistics screen.
			Intent k = new Intent(this, EstadisC.class);
			k.putExtra("flagb",flagc);
			k.putExtra("userp", "ok");
			k.putExtra("id", idc);
			startActivity(k);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	// call AsynTask to perform network operation on separate thread
	public void accessWebService() {
		// A new task on each call, since an AsyncTask instance can execute only once; the URL
		// arrives as params[0].
		JsonReadTask task = new JsonReadTask();
		task.execute(new String[] { url });
	}
	// Async Task to access the web
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		/**
		 * Runs off the UI thread and always returns null; the body reaches the UI only through the
		 * jsonResult field, which onPostExecute relies on instead of its argument.
		 */
		@Override
		protected String doInBackground(String... params) {
			// A fresh client per request; its connection manager is shut down in the finally block
			// whether the call succeeded or threw.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {
				// Form fields: usa is always "ok", while id and flag carry idc and flagc; they are
				// URL-encoded into the request body.
				List<NameValuePair> postValues = new ArrayList<NameValuePair>(2);
				postValues.add(new BasicNameValuePair("usa", "ok"));
				postValues.add(new BasicNameValuePair("id", idc));
				postValues.add(new BasicNameValuePair("flag", flagc));
				httppost.setEntity(new UrlEncodedFormEntity(postValues));
				// Blocking call; on ClientProtocolException or IOException the stack trace is
				// printed and jsonResult keeps its previous value, which is null on the first run.
				HttpResponse response = httpclient.execute(httppost);
				jsonResult = inputStreamToString(
						response.getEntity().getContent()).toString();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs after the body has been fully read into jsonResult above, so shutting down
				// does not cut the read short.
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		/**
		 * Reads the stream line by line and joins the lines without separators, because readLine
		 * strips line endings; for a JSON body this only drops whitespace between tokens, so the
		 * text still parses.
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
				// This method runs on the worker thread, so the Toast is posted to the UI thread;
				// whatever text was read before the failure is still returned.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),"Error..." + e.toString(), Toast.LENGTH_LONG)
						.show();
					}
				});
			}
			return answer;
		}

		/**
		 * Runs on the UI thread after doInBackground; result is always null here, which is why
		 * ListDrawer reads jsonResult instead.
		 */
		@Override
		protected void onPostExecute(String result) {
			ListDrawer();
		}
	}// end async task
	/**
	 * Parses jsonResult, takes the usuarios array, and in the branch whose code equals flagc sets
	 * the title, reads element 0 and appends one row. A flag matching no branch adds no row and
	 * leaves the title unchanged. On JSONException a Toast is shown and the adapter is still set,
	 * so the list ends up empty.
	 */
	public void ListDrawer() {
		List<Map<String, String>> datList = new ArrayList<Map<String, String>>();
		// Pattern #.## prints at most two decimals and no grouping, so 1234.567 becomes 1234.57;
		// the decimal symbol comes from the default locale, and the replace calls below turn a dot
		// into a comma, giving 1234,57.
		DecimalFormat formateador = new DecimalFormat("#.##");
		try {
			// A null body is parsed as an empty string, which org.json rejects with a
			// JSONException, so a failed request ends in the catch block.
			JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
			// getJSONArray throws if usuarios is missing or not an array; each branch reads only
			// the first element, and getJSONObject(0) throws on an empty array.
			JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
			// Chain of equals tests on flagc, so at most one branch runs. In every branch, missing
			// numeric keys read through optDouble give NaN and through optInt give 0.
			if(flagc.equals("gdv")){
				String Titulos="Gestión Dirección Variable";
				// Each branch sets its title before reading any data, so if a later read throws,
				// the title has already changed while the list stays empty.
				TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
				txtTitutos.setText(Titulos);
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				Double total=jsonChildNode.optDouble("total");
				int est=jsonChildNode.optInt("estudiantes");
				Double por=jsonChildNode.optDouble("porcentaje");
				// porcentaje arrives as a fraction: 0.125 times 100 is 12.5, shown as 12,5%.
				por=por*100;
				Double imp=jsonChildNode.optDouble("importe");
				// Four label/value pairs separated by blank lines; est is an int and is
				// concatenated directly without the formatter.
				String outPut = "Número de Estudiantes" + "\n" +
						est + "\n\n" + "Importe Concedido"+ "\n"+ formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
						formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
						formateador.format(total).toString().replace('.', ',')+"€";
				datList.add(createRow("txt", outPut));
			}else{
				// gdf shows the same block as gdv minus the student count.
				if(flagc.equals("gdf")){
					String Titulos="Gestión Dirección Fijo";
					TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
					txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					Double total=jsonChildNode.optDouble("total");
					Double por=jsonChildNode.optDouble("porcentaje");
					por=por*100;
					Double imp=jsonChildNode.optDouble("importe");
					String outPut = "Importe Concedido" + "\n" +
							formateador.format(imp).toString().replace('.', ',')+"€"+ "\n\n" + "Porcentaje Concedido"+"\n" +
							formateador.format(por).toString().replace('.', ',')+"%"+ "\n\n" + "Importe Total del Indicador" +
							"\n" + formateador.format(total).toString().replace('.', ',')+"€";
					datList.add(createRow("txt", outPut));
				}else{
					// ocbc shows enrolled credits formatted with two decimals like the amounts,
					// but without a currency sign.
					if(flagc.equals("ocbc")){
						String Titulos="Créditos Matr.(Otros Centros)";
						TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
						txtTitutos.setText(Titulos);
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
						Double total=jsonChildNode.optDouble("total");
						Double creditos=jsonChildNode.optDouble("creditos");
						Double por=jsonChildNode.optDouble("porcentaje");
						por=por*100;
						Double imp=jsonChildNode.optDouble("importe");
						String outPut = "Créditos Matriculados"+ "\n" +
								formateador.format(creditos).toString().replace('.', ',')+ "\n\n" + "Importe Concedido" + "\n" +
								formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+ "\n" +
								formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
								formateador.format(total).toString().replace('.', ',')+"€";
						datList.add(createRow("txt", outPut));
					}else{
						// ocbe reads the same fields and builds the same text as gdv.
						if(flagc.equals("ocbe")){
							String Titulos="Alumnos Matr.(Otros Centros)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);
							JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
							Double total=jsonChildNode.optDouble("total");
							int est=jsonChildNode.optInt("estudiantes");
							Double por=jsonChildNode.optDouble("porcentaje");
							por=por*100;

							Double imp=jsonChildNode.optDouble("importe");
							String outPut = "Número de Estudiantes" + "\n" +
									est + "\n\n" + "Importe Concedido"+ "\n"+ formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
									formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
									formateador.format(total).toString().replace('.', ',')+"€";
							datList.add(createRow("txt", outPut));
						}else{
							// ocbp shows the profesorado value as a decimal number without a unit.
							if(flagc.equals("ocbp")){
								String Titulos="Profesorado(Otros Centros)";
								TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
								txtTitutos.setText(Titulos);
								JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
								Double total=jsonChildNode.optDouble("total");
								Double profesor=jsonChildNode.optDouble("profesorado");
								Double por=jsonChildNode.optDouble("porcentaje");
								por=por*100;
								Double imp=jsonChildNode.optDouble("importe");
								String outPut = "Profesorado"+"\n" +
										formateador.format(profesor).toString().replace('.', ',')+"\n\n" + "Importe Concedido" + "\n"+
										formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
										formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" +
										"\n" + formateador.format(total).toString().replace('.', ',')+"€";
								datList.add(createRow("txt", outPut));
							}else{
								// rbc reads the same fields and builds the same text as ocbc.
								if(flagc.equals("rbc")){
									String Titulos="Créditos Matr.(Rabanales)";
									TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
									txtTitutos.setText(Titulos);
									JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
									Double total=jsonChildNode.optDouble("total");
									Double creditos=jsonChildNode.optDouble("creditos");
									Double por=jsonChildNode.optDouble("porcentaje");
									por=por*100;
									Double imp=jsonChildNode.optDouble("importe");
									String outPut = "Créditos Matriculados"+"\n" + 
											formateador.format(creditos).toString().replace('.', ',')+"\n\n" + "Importe Concedido"+"\n" +
											formateador.format(imp).toString().replace('.', ',')+"€"+ "\n\n" + "Porcentaje Concedido"+"\n" +
											formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" +
											"\n" + formateador.format(total).toString().replace('.', ',')+"€";
									datList.add(createRow("txt", outPut));
								}else{
									// rbe reads the same fields and builds the same text as gdv
									// and ocbe.
									if(flagc.equals("rbe")){
										String Titulos="Alumnos Matr.(Rabanales)";
										TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
										txtTitutos.setText(Titulos);
										JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
										Double total=jsonChildNode.optDouble("total");
										int est=jsonChildNode.optInt("estudiantes");
										Double por=jsonChildNode.optDouble("porcentaje");
										por=por*100;
										Double imp=jsonChildNode.optDouble("importe");
										String outPut = "Número de Estudiantes" + "\n" + 
												est + "\n\n" + "Importe Concedido"+"\n"+ formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
												formateador.format(por).toString().replace('.', ',')+"%"+ "\n\n" + "Importe Total del Indicador" +
												"\n" + formateador.format(total).toString().replace('.', ',')+"€";
										datList.add(createRow("txt", outPut));
									}else{
										// rbp reads the same fields and builds the same text as
										// ocbp.
										if(flagc.equals("rbp")){
											String Titulos="Profesorado(Rabanales)";
											TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
											txtTitutos.setText(Titulos);
											JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
											Double total=jsonChildNode.optDouble("total");
											Double profesor=jsonChildNode.optDouble("profesorado");
											Double por=jsonChildNode.optDouble("porcentaje");
											por=por*100;
											Double imp=jsonChildNode.optDouble("importe");
											String outPut = "Profesorado"+"\n" + formateador.format(profesor).toString().replace('.', ',')+"\n\n" + "Importe Concedido"+"\n" +
													formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
													formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador"+"\n" +
													formateador.format(total).toString().replace('.', ',')+"€";
											datList.add(createRow("txt", outPut));
										}else{
											// mv adds two surface values, sc and sfa, formatted
											// without a unit, before the amount, percentage and
											// total.
											if(flagc.equals("mv")){
												String Titulos="Mantenimiento Variable";
												TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
												txtTitutos.setText(Titulos);
												JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
												Double total=jsonChildNode.optDouble("total");
												Double sc=jsonChildNode.optDouble("sc");
												Double sfa=jsonChildNode.optDouble("sfa");
												Double por=jsonChildNode.optDouble("porcentaje");
												por=por*100;
												Double imp=jsonChildNode.optDouble("importe");
												String outPut = "Superficie Construida" + "\n" +
														formateador.format(sc).toString().replace('.', ',')+"\n\n" + "Superficie en Función de Antigüedad del Centro"+"\n" +
														formateador.format(sfa).toString().replace('.', ',')+"\n\n" + "Importe Concedido"+"\n" + 
														formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
														formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" +
														"\n" + formateador.format(total).toString().replace('.', ',')+"€";
												datList.add(createRow("txt", outPut));
											}else{
												// mf reads the same fields and builds the same text
												// as gdf.
												if(flagc.equals("mf")){
													String Titulos="Mantenimiento fijo";
													TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
													txtTitutos.setText(Titulos);
													JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
													Double total=jsonChildNode.optDouble("total");
													Double por=jsonChildNode.optDouble("porcentaje");
													por=por*100;
													Double imp=jsonChildNode.optDouble("importe");
													String outPut = "Importe Concedido" + "\n" +
															formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
															formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" +
															"\n" + formateador.format(total).toString().replace('.', ',')+"€";
													datList.add(createRow("txt", outPut));
												}else{
													// In cp and every branch after it, the percentage is
													// derived from importe and total instead of being
													// read from porcentaje.
													if(flagc.equals("cp")){
														String Titulos="Cumplimiento de plazos";
														TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
														txtTitutos.setText(Titulos);
														JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
														Double total=jsonChildNode.optDouble("total");
														// Each of the five indicators counts as met only
														// when it is exactly 1; 0, a missing key (which
														// optInt reads as 0) or any other number prints NO
														// cumple.
														int paoe=jsonChildNode.optInt("paoe");
														int hor=jsonChildNode.optInt("horario");
														int calt=jsonChildNode.optInt("calendario");
														int ofer=jsonChildNode.optInt("oferta");
														int remis=jsonChildNode.optInt("remision");
														Double imp=jsonChildNode.optDouble("importe");
														// Ratio as a percentage: importe 300 and total 1200
														// give 25, shown as 25%. A total of 0 gives Infinity
														// or NaN in double arithmetic rather than an
														// exception.
														Double por=(imp/total)*100;
														String tpaoe;
														if(paoe==1)tpaoe="SI cumple"; else tpaoe="NO cumple";
														String thor;
														if(hor==1)thor="SI cumple"; else thor="NO cumple";
														String tcalt;
														if(calt==1)tcalt="SI cumple"; else tcalt="NO cumple";
														String tofer;
														if(ofer==1)tofer="SI cumple"; else tofer="NO cumple";
														String tremis;
														if(remis==1)tremis="SI cumple"; else tremis="NO cumple";
														// Five yes/no lines come first, then the amount,
														// percentage and total block shared with the other
														// branches.
														String outPut = "PAOE" + "\n" +
																tpaoe+"\n\n" + "Horario de Clases"+"\n" +
																thor+"\n\n" + "Calendario Exámenes"+"\n" + 
																tcalt+"\n\n" + "Oferta Opt. y LE"+"\n" +
																tofer+"\n\n" + "Remisión de Facturas"+"\n" + 
																tremis+"\n\n" + "Importe Concedido"+"\n" + 
																formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																formateador.format(total).toString().replace('.', ',')+"€";
														datList.add(createRow("txt", outPut));
													}else{
														if(flagc.equals("pw")){
															String Titulos="Página Web";
															TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
															txtTitutos.setText(Titulos);
															JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
															Double total=jsonChildNode.optDouble("total");
															// puntos is printed against a fixed maximum of 12
															// written into the text.
															int puntos=jsonChildNode.optInt("puntos");
															Double imp=jsonChildNode.optDouble("importe");
															Double por=(imp/total)*100;
															String outPut = "Puntos Obtenidos" + "\n" +
																	puntos+" de un total de 12"+"\n\n" + "Importe Concedido"+"\n" +
																	formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" + 
																	formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																	formateador.format(total).toString().replace('.', ',')+"€";
															datList.add(createRow("txt", outPut));
														}else{
															if(flagc.equals("sgc")){
																String Titulos="Sistema Garantía Calidad";
																TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																txtTitutos.setText(Titulos);
																JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																Double total=jsonChildNode.optDouble("total");
																int puntos=jsonChildNode.optInt("puntos");
																int actas=jsonChildNode.optInt("actas");
																// The year shown is one below ano; with ano 100 the
																// label reads Actas Web 99.
																int ano=jsonChildNode.optInt("ano")-1;
																Double imp=jsonChildNode.optDouble("importe");
																Double por=(imp/total)*100;
																String outPut = "Actas Web "+ano+" de Títulos del Centro"+"\n" +
																		actas+"\n\n" + "Puntos Obtenidos"+"\n" +
																		puntos+" de un total de 2"+"\n\n" + "Importe Concedido"+"\n" +
																		formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" + 
																		formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																		formateador.format(total).toString().replace('.', ',')+"€";
																datList.add(createRow("txt", outPut));
															}else{
																if(flagc.equals("ae")){
																	String Titulos="Actividad Extracurriculares";
																	TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																	txtTitutos.setText(Titulos);
																	JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																	Double total=jsonChildNode.optDouble("total");
																	int puntos=jsonChildNode.optInt("puntos");
																	int actividades=jsonChildNode.optInt("actividades");
																	// The course range covers the two years before ano;
																	// with ano 100 it reads 98-99.
																	int ano2=jsonChildNode.optInt("ano")-2;
																	int ano1=jsonChildNode.optInt("ano")-1;
																	Double imp=jsonChildNode.optDouble("importe");
																	Double por=(imp/total)*100;
																	String outPut = "Nº Actividades Extracurril. "+ano2+"-"+ano1 + "\n" +
																			actividades+"\n\n" + "Puntos Obtenidos"+"\n" +
																			puntos+" de un total de 4"+"\n\n" + "Importe Concedido"+"\n" +
																			formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																			formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																			formateador.format(total).toString().replace('.', ',')+"€";
																	datList.add(createRow("txt", outPut));
																}else{
																	if(flagc.equals("pee")){
																		String Titulos="Prácticas Externas";
																		TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																		txtTitutos.setText(Titulos);
																		JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																		Double total=jsonChildNode.optDouble("total");
																		int puntos=jsonChildNode.optInt("puntos");
																		int estcur=jsonChildNode.optInt("estcur");
																		// estpra is read as text so that the value "0" can
																		// be replaced by a label; any other value is shown
																		// unchanged.
																		String estpra=jsonChildNode.optString("estpra");
																		int ano2=jsonChildNode.optInt("ano")-2;
																		int ano1=jsonChildNode.optInt("ano")-1;
																		if(estpra.equals("0"))estpra="Prácticas Obligatorias";
																		Double imp=jsonChildNode.optDouble("importe");
																		Double por=(imp/total)*100;
																		String outPut = "Estudiantes Centro Curso "+ano2+"-"+ano1 + "\n" +
																				estcur+"\n\n" + "Estudiantes Práct. Curso "+ano2+"-"+ano1 + "\n" +
																				estpra+"\n\n" + "Puntos Obtenidos"+"\n" +
																				puntos+" de un total de 2"+"\n\n" + "Importe Concedido"+"\n" +
																				formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																				formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																				formateador.format(total).toString().replace('.', ',')+"€";
																		datList.add(createRow("txt", outPut));
																	}else{
																		if(flagc.equals("pca")){
																			String Titulos="Captación Alumnos";
																			TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																			txtTitutos.setText(Titulos);
																			JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																			Double total=jsonChildNode.optDouble("total");
																			int titulos=jsonChildNode.optInt("titulos");
																			// clausus and valcla are shown as raw integers, and
																			// programa is read as text and shown unchanged.
																			int clausus=jsonChildNode.optInt("clausus");
																			int valcla=jsonChildNode.optInt("valcla");
																			String programa=jsonChildNode.optString("programa");
																			int valpro=jsonChildNode.optInt("valpro");
																			Double imp=jsonChildNode.optDouble("importe");
																			Double por=(imp/total)*100;
																			String outPut = "Número de Titulaciones"+"\n" +
																					titulos+"\n\n" + "Se cubre clausus o +65 alum."+"\n" +
																					clausus+"\n\n" + "Valor clausus o +65 alum."+"\n" +
																					valcla+"\n\n" + "Programa Captación alum."+"\n" +
																					programa+"\n\n" + "Valor Programa Capt. alum."+"\n" +
																					valpro+"\n\n" + "Importe Concedido"+"\n" +
																					formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																					formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																					formateador.format(total).toString().replace('.', ',')+"€";
																			datList.add(createRow("txt", outPut));
																		}else{
																			if(flagc.equals("aa")){
																				String Titulos="Asesorías Académicas";
																				TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																				txtTitutos.setText(Titulos);
																				JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																				int aa=jsonChildNode.optInt("aa");
																				int eni=jsonChildNode.optInt("eni");
																				int ape=jsonChildNode.optInt("ape");
																				Double total=jsonChildNode.optDouble("total");
																				// Unlike ae and pee, this range ends at ano itself;
																				// with ano 100 it reads 99-100.
																				int ano2=jsonChildNode.optInt("ano");
																				int ano1=jsonChildNode.optInt("ano")-1;
																				Double imp=jsonChildNode.optDouble("importe");
																				Double por=(imp/total)*100;
																				String outPut = "Nº Asesores Curso "+ano1+"-"+ano2+"\n" +
																						aa+"\n\n" + "Nº Alumnos Nuevo Ingr. "+ano1+"-"+ano2+"\n" +
																						eni+"\n\n" + "Nº Alumnos por Asesor "+ano1+"-"+ano2+"\n" +
																						ape+"\n\n" + "Importe Concedido"+"\n" +
																						formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																						formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																						formateador.format(total).toString().replace('.', ',')+"€";
																				datList.add(createRow("txt", outPut));
																			}else{
																				if(flagc.equals("pe")){
																					String Titulos="Plan Estratégico";
																					TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																					txtTitutos.setText(Titulos);
																					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																					String implicacion=jsonChildNode.optString("implicacion");
																					// Only the exact text "1" counts as met; any other
																					// value prints NO cumple.
																					if(implicacion.equals("1"))implicacion="SI cumple";else implicacion="NO cumple";
																					Double total=jsonChildNode.optDouble("total");
																					Double imp=jsonChildNode.optDouble("importe");
																					Double por=(imp/total)*100;
																					String outPut = "Implicación del Plan Estratégico"+"\n" +
																							implicacion+"\n\n" + "Importe Concedido"+"\n" +
																							formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																							formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																							formateador.format(total).toString().replace('.', ',')+"€";
																					datList.add(createRow("txt", outPut));
																				}else{
																					if(flagc.equals("me")){
																						String Titulos="Movilidad Estudiantes";
																						TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
																						txtTitutos.setText(Titulos);
																						JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
																						int alumnos=jsonChildNode.optInt("alumnos");
																						int movilidad=jsonChildNode.optInt("movilidad");
																						// The cast forces floating-point division: 3 of 40
																						// students gives 0.075, times 100 is 7.5, where int
																						// division would give 0. Zero alumnos gives NaN or
																						// Infinity instead of an exception.
																						Double por1=(movilidad/(double)alumnos)*100;
																						int puntos=jsonChildNode.optInt("puntos");
																						// Range is the two years before ano, older year
																						// first; with ano 100 it reads 98-99.
																						int ano2=jsonChildNode.optInt("ano")-1;
																						int ano1=jsonChildNode.optInt("ano")-2;
																						Double total=jsonChildNode.optDouble("total");
																						Double imp=jsonChildNode.optDouble("importe");
																						Double por=(imp/total)*100;
																						// The mobility percentage is formatted without the
																						// replace call, so it keeps the default locale's
																						// decimal symbol while the other figures use a
																						// comma.
																						String outPut = "Alum. Matr. 3º o + Curso "+ano1+"-"+ano2+"\n" +
																								alumnos+"\n\n" + "Movilidad Estud. Curso "+ano1+"-"+ano2+"\n" +
																								movilidad+"\n\n" + "Porcentaje"+"\n" + formateador.format(por1).toString()+"%"+
																								"\n\n" + "Puntos"+"\n" + puntos+ "\n\n"+
																								"Importe Concedido"+"\n" +
																								formateador.format(imp).toString().replace('.', ',')+"€"+"\n\n" + "Porcentaje Concedido"+"\n" +
																								formateador.format(por).toString().replace('.', ',')+"%"+"\n\n" + "Importe Total del Indicador" + "\n" +
																								formateador.format(total).toString().replace('.', ',')+"€";
																						datList.add(createRow("txt", outPut));
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// Covers any parse failure, including an absent body, a missing usuarios array or an
			// empty one; since each branch adds its row only as its last step, the list has no
			// rows here.
			Toast.makeText(getApplicationContext(), "Error1" + e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		// Binds the txt key of each row map to the text1 view inside R.layout.mysimple, so
		// createRow must be called with the key txt.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, datList,
				R.layout.mysimple,
				new String[] { "txt" },
				new int[] { android.R.id.text1 });
		// Set even after an error, replacing any earlier adapter so the list reflects the latest
		// parse.
		listView.setAdapter(simpleAdapter);

	}
	/**
	 * Wraps one text in a single-entry map, the row shape SimpleAdapter reads through the key
	 * given in its from array.
	 */
	private HashMap<String, String> createRow(String key, String text) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put(key, text);
		return row;
	}



}
