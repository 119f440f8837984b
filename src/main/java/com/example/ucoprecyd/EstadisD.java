/*
 * Shows one indicator's statistics for an id. onCreate reads the extras userp, id and flagb and,
 * only when userp is "ok", starts JsonReadTask. That task posts usa, id and flag to a fixed URL
 * off the UI thread and stores the raw reply in jsonResult. When it finishes, onPostExecute calls
 * ListDrawer on the UI thread, which reads the first object of the usuarios array, picks a title
 * by flag, derives a z-score and shows six formatted figures as one ListView row. The task and
 * ListDrawer share jsonResult, idc and flagc, and listView must be bound in onCreate before the
 * task ends.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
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
 * Keeps the request inputs and the reply in fields, so the background task and the UI-thread
 * rendering hand data to each other through the instance rather than through AsyncTask results.
 */
public class EstadisD extends Activity {
	private ListView listView;
	Httppostaux post;
	/**
	 * Value of the userp extra. Only the exact text "ok" triggers the request; null, from missing
	 * extras, leaves the screen empty.
	 */
	private String user;
	/**
	 * Sent as the id form field. It is null when the extras lack it.
	 */
	public String idc;
	/**
	 * Chosen indicator. It is sent as the flag form field and also compared in ListDrawer against
	 * codes such as af, pdi and ayc to pick the title.
	 */
	public String flagc;
	/**
	 * Endpoint receiving the POST. It is passed as the task's only parameter, not read inside the
	 * task.
	 */
	private String url = "http://datos.universidad.example/gestion/unidaddedatos/droidlogin/Listad2.php";
	/**
	 * Raw reply text, written by doInBackground on the worker thread and read by ListDrawer after
	 * onPostExecute. It stays null if the request throws.
	 */
	private String jsonResult;

	/**
	 * Binds the views, reads the extras and, only for userp "ok", starts the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide listview2 and textviewtitulos, which ListDrawer looks up later.
		setContentView(R.layout.main2);
		post = new Httppostaux();
		// Bound before the request starts, so ListDrawer can set the adapter when the task
		// completes.
		listView = (ListView) findViewById(R.id.listview2);
		
		// Extras may be absent; then user, idc and flagc all stay null.
		Bundle extras = getIntent().getExtras();
	       if (extras != null) {
	           user= extras.getString("userp");
	           idc= extras.getString("id");
	           flagc= extras.getString("flagb");
	       }
		// The constant comes first, so a null user just skips the request instead of throwing.
		// Without the request nothing is drawn and the list stays empty.
		if ("ok".equals(user)) {
			accessWebService();
		}

	}

	// Async Task to access the web
	public void accessWebService() {
		// A new task is made per call, because an AsyncTask instance can be executed only once.
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	/**
	 * Turns jsonResult into the screen: it parses the reply, sets the title for flagc and fills
	 * the list with one text row. It leaves the list with no rows if parsing fails or the flag
	 * matches no branch. It must run on the UI thread because it touches views.
	 */
	public void ListDrawer() {
		
		// Rows handed to the adapter; each row is a one-entry map under the key txt.
		List<Map<String, String>> datList = new ArrayList<Map<String, String>>();
		Double importe;
		Double maximo;
		Double minimo;
		Double media;
		Double desv;
		Double normal;
		String outPut="";
		String Titulos="";
		// Gives at most three decimals with no grouping, rounding half-even: 1234.5678 becomes
		// 1234.568 and 2.0 becomes 2. The decimal separator comes from the default locale, and the
		// later replace turns any dot into a comma.
		DecimalFormat formateador = new DecimalFormat("#.###");
		// A null reply is parsed as empty text, which is not a JSON object. So a failed request
		// ends in the JSONException catch below rather than a NullPointerException.
		try {

			// Extract the Array from the Json object
			JSONArray jsonMainNode = new JSONObject(jsonResult != null ? jsonResult : "")
					.getJSONArray("usuarios");
			// Each branch shows the stats of one indicator; "normal" is the z-score of the obtained value
			if 	(flagc.equals("af"))
			{
				  // The title is set before the data is read, so it still shows when the usuarios
				  // array is empty and getJSONObject(0) throws.
				  Titulos="Asignación Fija";
			    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
				 
				 txtTitutos.setText(Titulos);
				  // Only the first element is used; any further elements of usuarios are ignored.
				  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				  // optDouble yields NaN for a missing or non-numeric key. That NaN flows into the
				  // z-score and is printed by the formatter instead of raising an error.
				  importe = jsonChildNode.optDouble("importe");
				  maximo = jsonChildNode.optDouble("maximo");
				  minimo = jsonChildNode.optDouble("minimo");
				  media = jsonChildNode.optDouble("media");
				  desv = jsonChildNode.optDouble("desv");
				  // Example: importe 12, media 10 and desv 4 give (12-10)/4 = 0.5, shown as 0,5. A
				  // desv of 0 gives an infinite or NaN value rather than an exception, since this
				  // is double arithmetic.
				  normal=(importe-media)/desv;
					 
					// Six label and value pairs, separated by blank lines, form one string, so the
					// whole block fills a single list row. Each value is formatted and then its
					// dot is swapped for a comma, turning 1234.568 into 1234,568.
					outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
				  // Each branch adds exactly one row, so datList holds at most one entry.
				  datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("pdi"))
				{ 
					// Flag pdi. From here on each branch repeats the af sequence under its own
					// title, so a new indicator needs a new branch with its code and title.
					Titulos="PDI (Tiempo Completo)";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("ayc"))
				{ 
					Titulos="Áreas y Centros";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
					outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("cre"))
				{ 
					Titulos="Nº Cred. x Experimentalidad";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("mat"))
				{ 
					Titulos="Nº Matr. x Experimentalidad";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("pm"))
				{ 
					Titulos="Proyectos Mejora Docente";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("ar"))
				{ 
					Titulos="Asignaturas en red";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("ree"))
				{ 
					Titulos="Calidad Docente";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("fp"))
				{ 
					Titulos="Formación del Profesorado";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("te"))
				{ 
					Titulos="Tasa Éxito";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("aa"))
				{ 
					Titulos="Asesorías Académicas";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("ipc"))
				{ 
					Titulos="Ingresos Proyectos Contr.";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("mediaa");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("sex"))
				{ 
					Titulos="Sexenios";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
				else if (flagc.equals("ta"))
				{ 
					Titulos="Tesis Anuales";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("mediaa");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("pfc"))
				{ 
					Titulos="Dirección PFC, TFG y TFM";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("bec"))
				{ 
					Titulos="Becas";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("mediaa");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("prd"))
				{ 
					Titulos="Remisión Documentos";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("ca"))
				{ 
					Titulos="Cargos Académicos";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("pw"))
				{ 
					Titulos="Página Web";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("pcc"))
				{ 
					Titulos="Convocatorias Competitivas";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}else if (flagc.equals("cor"))
				{ 
					// Last branch. A flag matched by no branch, such as an unknown code, leaves
					// the title unchanged and datList empty, and no exception is raised.
					Titulos="Captación Otros Recursos";
				    TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
					 
					 txtTitutos.setText(Titulos);
					  JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					  importe = jsonChildNode.optDouble("importe");
					  maximo = jsonChildNode.optDouble("maximo");
					  minimo = jsonChildNode.optDouble("minimo");
					  media = jsonChildNode.optDouble("media");
					  desv = jsonChildNode.optDouble("desv");
					  normal=(importe-media)/desv;
					 
						outPut = "Valor Obtenido"+"\n"+formateador.format(importe).toString().replace('.', ',')+"\n\n"+"Valor Máximo"+"\n"+formateador.format(maximo).toString().replace('.', ',')+"\n\n"+"Valor Mínimo"+"\n"+formateador.format(minimo).toString().replace('.', ',')+"\n\n"+"Media Aritmética"+"\n"+formateador.format(media).toString().replace('.', ',')+"\n\n"+"Desviación Típica"+"\n"+formateador.format(desv).toString().replace('.', ',')+"\n\n"+"Normalización Z"+"\n"+formateador.format(normal).toString().replace('.', ',')+"\n"+"\n";
					  datList.add(createRow("txt", outPut));	
				}
			
		} catch (JSONException e) {
			// Reached for an empty or non-JSON reply, a reply without a usuarios array, or an
			// empty array. The message appends the exception text, and execution continues to the
			// adapter with whatever rows exist.
			Toast.makeText(getApplicationContext(), "Error1" + e.toString(),
					Toast.LENGTH_SHORT).show();
		}

		// Built on every path that reaches here, so a parse error shows an empty list. The key txt
		// is mapped to android.R.id.text1, which the mysimple layout must contain.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, datList,
				R.layout.mysimple, new String[] { "txt" }, new int[] { android.R.id.text1 });

		listView.setAdapter(simpleAdapter);

	}

	// Builds a single-entry map used as one row of the list adapter
	private HashMap<String, String> createRow(String key, String text) {
		HashMap<String, String> row = new HashMap<String, String>();
		// The key must match the adapter's from array, txt, or the row renders blank.
		row.put(key, text);
		return row;
	}

	// Posts the id and flag to the server and keeps the JSON answer
	private class JsonReadTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs on a worker thread and puts the reply into the jsonResult field. It always returns
		 * null, so onPostExecute cannot rely on its argument.
		 */
		@Override
		protected String doInBackground(String... params) 									{
			HttpClient httpclient = new DefaultHttpClient();
			// params[0] is the url field passed by accessWebService.
			HttpPost httppost = new HttpPost(params[0]);
			try {
				List<NameValuePair> postValues = new ArrayList<NameValuePair>(2);
				// Three form fields: a fixed usa of ok, plus the id and flag taken from the
				// extras.
				postValues.add(new BasicNameValuePair("usa", "ok"));
				postValues.add(new BasicNameValuePair("id", idc));
				postValues.add(new BasicNameValuePair("flag", flagc));
				// URL-encoded form body. No charset argument is given, so HttpClient's default
				// encoding is used for the values.
				httppost.setEntity(new UrlEncodedFormEntity(postValues));
				HttpResponse response = httpclient.execute(httppost);
				// The body is read fully inside the try, before the finally shuts down the
				// connection manager that owns the response stream.
				jsonResult = inputStreamToString(
						response.getEntity().getContent()).toString();

			}

			catch (ClientProtocolException e) {
				// Errors only go to the log. jsonResult keeps its earlier value, null on the first
				// run, so ListDrawer then reports a parse error.
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				// Runs on success and failure alike, releasing the connections of the client made
				// for this call.
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		/**
		 * Joins all lines of the stream. readLine drops line breaks, so the lines are concatenated
		 * with no separator; this does not change JSON, whose strings cannot hold raw line breaks.
		 */
		private StringBuilder inputStreamToString(InputStream is) {
			String rLine = "";
			StringBuilder answer = new StringBuilder();
			// Decoded with the platform default charset, since no charset is passed.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));

			try {
				while ((rLine = rd.readLine()) != null) {
					answer.append(rLine);
				}
			}

			catch (IOException e) {
				// A Toast must be shown from the UI thread, so the message is posted there while
				// this worker thread goes on.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Error..." + e.toString(), Toast.LENGTH_LONG).show();
					}
				});
			}
			// After a read error this holds only the text read so far, and the caller stores it as
			// the whole reply.
			return answer;
		}

		/**
		 * Runs on the UI thread after doInBackground returns.
		 */
		@Override
		protected void onPostExecute(String result) {
			// The result argument is always null, so ListDrawer reads the jsonResult field
			// instead.
			ListDrawer();
		}

	}
}
