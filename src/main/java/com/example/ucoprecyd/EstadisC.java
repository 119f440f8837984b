/*
 * Fetches statistics for one indicator from a web service and shows them as a single text row,
 * with a heading picked by a code that comes with the launching intent. onCreate reads a user
 * flag, an id and the indicator code from the intent extras, and starts JsonReadTask only when the
 * flag is "ok". The task posts the id and code on a background thread and stores the raw response
 * body in the jsonResult field. When the task finishes, onPostExecute runs on the UI thread and
 * calls ListDrawer. ListDrawer parses that field, sets the heading, computes a z-score from the
 * first returned record and fills the list. The jsonResult field is the only hand-off between the
 * request and the drawing step, so ListDrawer depends on the task having written it first.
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
 * Keeps the request parameters in fields so the inner task and the drawing method can both read
 * them without passing arguments.
 */
public class EstadisC extends Activity{
	
		/**
		 * Gets exactly one adapter per ListDrawer run; until then the list shows nothing.
		 */
		private ListView listView;
		/**
		 * Written by JsonReadTask on a background thread and read by ListDrawer on the UI thread.
		 * It stays null when the request fails before a body is read.
		 */
		private String jsonResult;
		/**
		 * The only endpoint used; accessWebService passes it as the task's sole parameter.
		 */
		private String url = "http://www.university.example/gestion/unidaddedatos/droidlogin/Lista2.php";
		/**
		 * Holds the "userp" extra; the request is made only when it equals "ok".
		 */
		private String user;
		/**
		 * Holds the "id" extra, sent unchanged as the "id" form field.
		 */
		public String idc;
		/**
		 * Holds the "flagb" extra. It is sent as the "flag" form field and also selects both the
		 * heading and the computation branch in ListDrawer.
		 */
		public String flagc;
		Httppostaux post;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout has to be set before the findViewById calls here and in ListDrawer, or
			// those lookups find no views.
			setContentView(R.layout.main2);
			post = new Httppostaux();
			// Looked up once here and reused by ListDrawer when it sets the adapter.
			listView = (ListView) findViewById(R.id.listview2);
			Bundle extras = getIntent().getExtras();
			// With no extras, user, idc and flagc all stay null, so the check below skips the
			// request.
			if(extras !=null)
			{
				// The keys read here ("userp", "id", "flagb") must match the ones the launching
				// code puts in the intent.
				user = extras.getString("userp");
				idc=extras.getString("id");
				flagc=extras.getString("flagb");
				
			}
			// Calling equals on the literal keeps a null user from throwing. Any value other than
			// "ok" leaves the screen with an empty list and makes no network call.
			if ("ok".equals(user)){
				accessWebService();
				
			}
			
		}
		
		
		
		// Async Task to access the web
		public void accessWebService() {
		// A fresh task object is needed on each call because an AsyncTask instance can be executed
		// only once.
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
		}
		
		/**
		 * Expects a JSON object whose "usuarios" array holds at least one object with numeric
		 * "importe", "maximo", "minimo", "media" and "desv"; only index 0 is read. The output is
		 * at most one row, because exactly one branch of the second chain can match.
		 */
		public void ListDrawer() {
			
			// Each map is one list row, keyed by "txt" to match the adapter's from array below.
			List<Map<String, String>> datList = new ArrayList<Map<String, String>>();
			// The pattern keeps up to two fraction digits and drops trailing zeros. For example,
			// 3.14159 becomes "3.14", 2.0 becomes "2", and 1234.5 becomes "1234.5" because the
			// pattern has no grouping. The decimal separator follows the default locale, so the
			// later replace turns a period into a comma and leaves a comma as it is.
			DecimalFormat formateador = new DecimalFormat("#.##");
		
			// Sin respuesta del servidor no hay nada que mostrar, salvo el error
			if (jsonResult == null) {
				// Reached when the request failed before a body was stored. The method returns
				// before setting an adapter, so the list keeps whatever it already showed.
				Toast.makeText(getApplicationContext(),"Error1: sin respuesta del servidor", Toast.LENGTH_SHORT).show();
				return;
			}
				
			// Any JSON failure lands in the catch below, such as a body that is not an object, a
			// missing "usuarios" key or an empty array. Execution then continues to the adapter
			// with whatever rows were gathered.
			try {
					JSONObject jsonResponse = new JSONObject(jsonResult);
					JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
				
						// Maps each known code to its heading. An unlisted code leaves the heading
						// as the layout defines it, and the second chain adds no row either, so
						// the list ends up empty. The heading is set before any record is read, so
						// it stays even if reading index 0 throws.
						if (flagc.equals("gdv")) {
							String Titulos="Gestión Dirección Variable";
							// Each branch looks up the same title view again; the layout set in
							// onCreate must contain it.
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("gdf")){
							String Titulos="Gestión Dirección Fijo";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("ocbc")){
							String Titulos="Créditos Matr.(Otros Centros)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("ocbe")){
							String Titulos="Alumnos Matr.(Otros Centros)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("ocbp")){
							String Titulos="Profesorado(Otros Centros)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("rbc")){
							String Titulos="Créditos Matr.(Rabanales)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);
						}
						else if (flagc.equals("rbe")){
							String Titulos="Alumnos Matr.(Rabanales)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("rbp")){
							String Titulos="Profesorado(Rabanales)";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("mv")){
							String Titulos="Mantenimiento Variable";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("mf")){
							String Titulos="Mantenimiento fijo";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("cp")){
							String Titulos="Cumplimiento de plazos";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("pw")){
							String Titulos="Página Web";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("sgc")){
							String Titulos="Sistema Garantía Calidad";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("ae")){
							String Titulos="Actividad Extracurriculares";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("pee")){
							String Titulos="Prácticas Externas";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("pca")){
							String Titulos="Captación Alumnos";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("aa")){
							String Titulos="Asesorías Académicas";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("pe")){
							String Titulos="Plan Estratégico";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
						else if (flagc.equals("me")){
							String Titulos="Movilidad Estudiantes";
							TextView txtTitutos=(TextView)findViewById(R.id.textviewtitulos);
							txtTitutos.setText(Titulos);}
					

							
					// Every branch below performs the same read, compute and format steps; only
					// the selecting code differs. A change to the output text or the calculation
					// must therefore be repeated in each branch.
					if (flagc.equals("gdv")) {
					 // Throws JSONException when the array is empty, which the catch reports as a
					 // toast.
					 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					 Double importe1;
				     // optDouble returns NaN instead of throwing when a key is missing or not
				     // numeric. A partial record therefore still produces a row, with NaN entries
				     // and a NaN z-score.
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     // Z-score of the obtained value against the mean and standard deviation. For
				     // example, importe 8, media 5 and desv 2 give (8 - 5) / 2 = 1.5, shown as
				     // "1,5". Because this is double arithmetic, desv 0 gives Infinity, or NaN
				     // when importe equals media, rather than an exception. DecimalFormat prints
				     // those as its infinity or NaN symbol.
				     normal1=(importe1-media1)/desv1;
				     // Builds one string of six labelled values, in the order obtained, maximum,
				     // minimum, mean, deviation and z-score. Each label and number sits on its own
				     // line, followed by a blank line, so the list shows a single tall row. The
				     // replace is applied to each formatted number separately, so the labels are
				     // never altered.
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     // The row is added only after every read and computation has succeeded, so a
				     // failure above adds nothing.
				     datList.add(createRow("txt", outPut));

					 		 }
					else if (flagc.equals("gdf")) {
					// Identical steps to the "gdv" branch; only the code that selects it differs.
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					 }
					else if (flagc.equals("ocbc")) {
					// Same read, z-score and formatting as the first branch, for the "ocbc" code.
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("ocbe")) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
					Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("ocbp")) {
						 // Same computation as above; the heading for this code was already set by
						 // the first chain.
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("rbc")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("rbe")) {
						 // Repeats the first branch's steps for "rbe", again reading only the
						 // record at index 0.
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("rbp")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("mv")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("mf")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("cp")) {
						 // Same calculation for "cp"; a zero "desv" in the record shows an
						 // infinity or NaN symbol here too.
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("pw")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("sgc")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("ae")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("pee")) {
						 // Same steps for "pee"; missing keys still give NaN rather than an error.
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("pca")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("aa")) {
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("pe")) {
						 // Same calculation for "pe"; only the record at index 0 is used, even if
						 // the array holds more.
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
					else if (flagc.equals("me")) {
						 // Last listed code; any code after this one in the first chain would also
						 // need a branch here to get a row.
						 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				     Double importe1;
				     importe1 = jsonChildNode.optDouble("importe");
				     Double maximo1;
				     maximo1 = jsonChildNode.optDouble("maximo");
				     Double minimo1;
				     minimo1 = jsonChildNode.optDouble("minimo");
				     Double media1;
				     media1 = jsonChildNode.optDouble("media");
				     Double desv1;
				     desv1 = jsonChildNode.optDouble("desv");
				     Double normal1;
				     normal1=(importe1-media1)/desv1;
				     String outPut = "Valor Obtenido"+'\n'+formateador.format(importe1).toString().replace('.', ',')+'\n'+'\n'+"Valor Máximo"+'\n'+formateador.format(maximo1).toString().replace('.', ',')+"\n"+"\n"+"Valor Mínimo"+'\n'+formateador.format(minimo1).toString().replace('.', ',')+"\n"+"\n"+"Media Aritmética"+'\n'+formateador.format(media1).toString().replace('.', ',')+"\n"+'\n'+"Desviación Típica"+'\n'+formateador.format(desv1).toString().replace('.', ',')+"\n"+'\n'+"Normalización Z"+'\n'+formateador.format(normal1).toString().replace('.', ',')+"\n"+"\n";
				     datList.add(createRow("txt", outPut));
					}
			}
			catch (JSONException e) {
				// Shows the parser's message. The method then still reaches the adapter code,
				// which displays an empty list because the row is added only after every read
				// succeeds.
				Toast.makeText(getApplicationContext(),"Error1"+e.toString(), Toast.LENGTH_SHORT).show();
			}
				 
				 // Binds each map's "txt" value to the text1 view inside the mysimple layout. The
				 // from and to arrays must stay the same length and in matching order.
				 SimpleAdapter simpleAdapter = new SimpleAdapter(this, datList,R.layout.mysimple,
				 new String[] { "txt",  },
				 new int[] { android.R.id.text1 });
				 // Replaces any earlier adapter, so the list reflects only the latest parse.
				 listView.setAdapter(simpleAdapter);
			}
		
			
			
			/**
			 * Wraps one text in a single-entry map, the row shape SimpleAdapter expects from
			 * datList.
			 */
			private HashMap<String, String> createRow(String key, String text) {
			 HashMap<String, String> row = new HashMap<String, String>();
			 row.put(key, text);
			 return row;
			}
			
			/**
			 * Performs the POST away from the UI thread. Its String result is not used to carry
			 * data, because the body travels through the jsonResult field.
			 */
			private class JsonReadTask extends AsyncTask<String, Void, String> {
			 
				/**
				 * Runs on a background thread, so it must not touch views directly.
				 */
				@Override
			 protected String doInBackground(String... params) {
				 //Creamos la petición HttpPost hacia la URL recibida
				 HttpClient httpclient = new DefaultHttpClient();
				 // Only params[0] is read, which is the url passed by accessWebService.
				 HttpPost httppost = new HttpPost(params[0]);
				 
				 try {
					 // Recopilamos los valores que se envían por POST
					 List<NameValuePair> postValues = new ArrayList<NameValuePair>(2);
					 
					
					 // Sends three form fields: "usa" is always "ok", while "id" and "flag" carry
					 // the values read from the intent extras in onCreate.
					 postValues.add(new BasicNameValuePair("usa", "ok"));
					 postValues.add(new BasicNameValuePair("id", idc));
					 postValues.add(new BasicNameValuePair("flag", flagc));
					 						 
					 // Codificación del formulario
					 httppost.setEntity(new UrlEncodedFormEntity(postValues));
					//Ejecutamos la petición
					 HttpResponse response = httpclient.execute(httppost);
					 // The whole body is read here, before the finally block shuts down the
					 // connection manager, because the content has to be consumed while the
					 // connection is still open.
					 jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
					
					
					 } catch (ClientProtocolException e) {
						 // On a protocol or I/O failure only the stack trace is printed.
						 // jsonResult keeps its earlier value, null on the first run, and
						 // ListDrawer then shows its no-response toast.
						 e.printStackTrace();
					 } catch (IOException e) {
						 e.printStackTrace();
					 } finally {
						 // Releases the client's connections whether or not the request succeeded.
						 httpclient.getConnectionManager().shutdown();
					 }
					 // Always returns null; onPostExecute ignores its argument.
					 return null;
				 }
			
				
				
				/**
				 * Collects the stream into one builder. readLine drops line terminators and the
				 * lines are appended with no separator, so a multi-line body comes back joined.
				 * JSON still parses this way unless a line break sits inside a string value. Bytes
				 * are decoded with the platform default charset.
				 */
				private StringBuilder inputStreamToString(InputStream is) {
				  String rLine = "";
				  StringBuilder answer = new StringBuilder();
				  BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			 
					 try {
							  // The loop ends at end of stream, when readLine returns null.
							  while ((rLine = rd.readLine()) != null) {
							  answer.append(rLine);
							  }
							 }
						 catch (IOException e) {
							 // This method runs on the background thread, so the toast is posted
							 // to the UI thread. The text read before the failure is still
							 // returned.
							 runOnUiThread(new Runnable() {
								 public void run() {
									 Toast.makeText(getApplicationContext(),"Error..." + e.toString(), Toast.LENGTH_LONG).show();	
								 }
							 });
						 }
							 // May be partial after a read error; the caller stores it as
							 // jsonResult anyway, and ListDrawer will then likely report a JSON
							 // error.
							 return answer;
					 }
			 
			 
				 /**
				  * Runs on the UI thread after doInBackground has returned, which is what lets
				  * ListDrawer update views and read the field the task has already written.
				  */
				 @Override
				 protected void onPostExecute(String result) {
					 
				 // Draws from the jsonResult field set by doInBackground, not from result, which
				 // is always null.
				 ListDrawer();
				 }
			 }
			
	
}
