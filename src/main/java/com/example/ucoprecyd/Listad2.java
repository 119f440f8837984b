/*
 * Shows a one-row list with the breakdown of one indicator, chosen by a flag passed in the
 * launching Intent. onCreate reads the extras and starts JsonReadTask only when "userp" equals
 * "ok". The task posts id and flag as a form to the fixed URL on a background thread and stores
 * the reply text in jsonResult. When the task finishes, onPostExecute calls ListDrawer on the UI
 * thread, which parses jsonResult, picks the branch matching flagc, sets the heading and fills the
 * ListView through a SimpleAdapter. jsonResult, idc and flagc are the state these steps share, and
 * the options menu forwards flagc and idc to three other activities.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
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
 * State lives in instance fields, so a recreated instance (for example after a configuration
 * change) starts with jsonResult null and fetches again from onCreate if the gate passes.
 */
public class Listad2 extends Activity {

	Httppostaux post;
	private ListView listView;
	/**
	 * Raw response body, written by JsonReadTask.doInBackground and read by ListDrawer. It stays
	 * null when the request throws, and ListDrawer then parses an empty string and fails with a
	 * JSONException.
	 */
	private String jsonResult;
	/**
	 * Endpoint for the form POST; accessWebService passes it as the task's only parameter, read
	 * back as params[0].
	 */
	private String url = "http://www.budget-app.example/gestion/unidaddedatos/droidlogin/Listad2.php";
	/**
	 * Gate value from the extra "userp". Only the exact string "ok" triggers the fetch; null, as
	 * when there are no extras, compares false through "ok".equals without throwing.
	 */
	private String user;
	/**
	 * Values of the extras "id" and "flag". flagc both selects the ListDrawer branch and is sent
	 * to the server, and both values are forwarded by the menu. Both stay null when the Intent
	 * carries no extras.
	 */
	public String idc, flagc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls, otherwise listview2 and later
		// textviewtitulos resolve to null.
		setContentView(R.layout.main2);
		post = new Httppostaux();
		listView = (ListView) findViewById(R.id.listview2);
	
		
		// getExtras returns null when nothing was attached, so in that case user, idc and flagc
		// keep their default null.
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
		    user= extras.getString("userp");
		    idc = extras.getString("id");
		    flagc = extras.getString("flag"); 
		}


		// Without this call no adapter is ever set and the list stays empty.
		if("ok".equals(user)){      
			accessWebService();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}    


	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    // ret starts true, so the three handled items report the event as consumed; only unknown
	    // ids take the superclass result.
	    boolean ret = true;

	    switch (item.getItemId()) {
	    case R.id.menu_save:
	    	// The definitions screen gets only the flag, under the key "flagb" rather than "flag".
	    	Intent i = new Intent(Listad2.this, Definicionesd.class);
	    	i.putExtra("flagb", flagc);
	    	startActivity(i);
	    	break;
	    case R.id.menu_grafico:
	    	// The chart and statistics screens get the flag as "flagb", a fixed "userp" of "ok"
	    	// and the id, so they can repeat the same gated request.
	    	Intent j = new Intent(Listad2.this, GraficoD.class);
	    	j.putExtra("flagb", flagc);
		    j.putExtra("userp", "ok");
		    j.putExtra("id", idc);
		    startActivity(j);
		    
	    	break;
	    case R.id.menu_estad:
	    	Intent k = new Intent(Listad2.this, EstadisD.class);
	    	k.putExtra("flagb", flagc);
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
	
    
	// Async Task to access the web
	public void accessWebService() {
		// A new task is created on each call, because an AsyncTask instance can be executed only
		// once.
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	// build the list entries for the list view    
	public void ListDrawer() {
		// At most one row is ever added, because each branch builds a single multi-line string. An
		// unmatched flag or a parse error leaves the list empty, and the adapter is still attached
		// below.
		List<Map<String, String>> datList = new ArrayList<Map<String, String>>();
	    // The pattern "#.##" prints at most two decimals and drops trailing zeros, e.g. 1234.567
	    // gives "1234.57" and 25.0 gives "25". Symbols come from the default locale, so the later
	    // replace('.', ',') changes output only where that separator is a dot.
	    DecimalFormat formateador = new DecimalFormat("#.##");

	   

		try {
			// A null jsonResult is turned into "", which JSONObject rejects with a JSONException.
			// A reply that is not an object, or one lacking the "usuarios" array, fails the same
			// way, and each case ends in the catch below.
			JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
			JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
				// Each branch sets the heading, reads element 0 of the array (an empty array
				// throws a JSONException) and joins label and value pairs separated by blank
				// lines. optDouble yields NaN and optInt yields 0 for absent keys, so missing
				// fields show as NaN text or 0 instead of failing.
				if (flagc.equals("af")) {
					String Titulos="Asignación Fija";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int pun = jsonChildNode.optInt("puntos");
					// porcentaje is multiplied by 100 before display, e.g. 0.256 becomes 25.6 and
					// prints as "25,6%".
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					// Each double passes through format and then replace, e.g. imp 1500.5 gives
					// "1500.5", then "1500,5", then the euro sign. pun is an int and is
					// concatenated unformatted.
					String outPut = "Puntos Concedidos" + "\n" + pun + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nPorcentaje Concedido" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("pdi")) {

					String Titulos="PDI (Tiempo Completo)";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					Double pdi = jsonChildNode.optDouble("pdi");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "PDI Departamento" + "\n" + formateador.format(pdi).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nPorcentaje Concedido" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
					
				}
				else if (flagc.equals("ayc")) {

					String Titulos="Áreas y Centros";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					// optInt truncates a fractional value in the reply, e.g. 2.7 is shown as 2.
					int ac = jsonChildNode.optInt("ayc");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Áreas y Centros" + "\n" + ac + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nPorcentaje Concedido" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}    
				
				else if (flagc.equals("cre")) {

					String Titulos="Nº Cred. x Experimentalidad";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					// ne1 to ne6 and npe1 to npe6 are paired per level in the text. This branch
					// and the "mat" branch read the same keys and differ only in heading and
					// labels.
					Double ne1 = jsonChildNode.optDouble("ne1");
					Double npe1 = jsonChildNode.optDouble("npe1");
					Double ne2 = jsonChildNode.optDouble("ne2");
					Double npe2 = jsonChildNode.optDouble("npe2");
					Double ne3 = jsonChildNode.optDouble("ne3");
					Double npe3 = jsonChildNode.optDouble("npe3");
					Double ne4 = jsonChildNode.optDouble("ne4");
					Double npe4 = jsonChildNode.optDouble("npe4");
					Double ne5 = jsonChildNode.optDouble("ne5");
					Double npe5 = jsonChildNode.optDouble("npe5");
					Double ne6 = jsonChildNode.optDouble("ne6");
					Double npe6 = jsonChildNode.optDouble("npe6");
					Double ntot = jsonChildNode.optDouble("ntot");
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Nº Créd. Matr. Exp.1" + "\n" + formateador.format(ne1).toString().replace('.', ',') + "\n\nNº Créd. Matr. Ponderados Exp.1" + "\n" + formateador.format(npe1).toString().replace('.', ',') + "\n\nNº Créd. Matr. Exp.2" + "\n" + formateador.format(ne2).toString().replace('.', ',') + "\n\nNº Créd. Matr. Ponderados Exp.2" + "\n" + formateador.format(npe2).toString().replace('.', ',') + "\n\nNº Créd. Matr. Exp.3" + "\n" + formateador.format(ne3).toString().replace('.', ',') + "\n\nNº Créd. Matr. Ponderados Exp.3" + "\n" + formateador.format(npe3).toString().replace('.', ',') + "\n\nNº Créd. Matr. Exp.4" + "\n" + formateador.format(ne4).toString().replace('.', ',') + "\n\nNº Créd. Matr. Ponderados Exp.4" + "\n" + formateador.format(npe4).toString().replace('.', ',') + "\n\nNº Créd. Matr. Exp.5" + "\n" + formateador.format(ne5).toString().replace('.', ',') + "\n\nNº Créd. Matr. Ponderados Exp.5" + "\n" + formateador.format(npe5).toString().replace('.', ',') + "\n\nNº Créd. Matr. Exp.6" + "\n" + formateador.format(ne6).toString().replace('.', ',') + "\n\nNº Créd. Matr. Ponderados Exp.6" + "\n" + formateador.format(npe6).toString().replace('.', ',') + "\n\nTotal Créd. Ponderados" + "\n" + formateador.format(ntot).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
					
				}
				
				else if (flagc.equals("mat")) {

					String Titulos="Nº Matr. x Experimentalidad";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					Double ne1 = jsonChildNode.optDouble("ne1");
					Double npe1 = jsonChildNode.optDouble("npe1");
					Double ne2 = jsonChildNode.optDouble("ne2");
					Double npe2 = jsonChildNode.optDouble("npe2");
					Double ne3 = jsonChildNode.optDouble("ne3");
					Double npe3 = jsonChildNode.optDouble("npe3");
					Double ne4 = jsonChildNode.optDouble("ne4");
					Double npe4 = jsonChildNode.optDouble("npe4");
					Double ne5 = jsonChildNode.optDouble("ne5");
					Double npe5 = jsonChildNode.optDouble("npe5");
					Double ne6 = jsonChildNode.optDouble("ne6");
					Double npe6 = jsonChildNode.optDouble("npe6");
					Double ntot = jsonChildNode.optDouble("ntot");
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Nº Alum. Matr. Exp.1" + "\n" + formateador.format(ne1).toString().replace('.', ',') + "\n\nNº Alum. Matr. Ponderados Exp.1" + "\n" + formateador.format(npe1).toString().replace('.', ',') + "\n\nNº Alum. Matr. Exp.2" + "\n" + formateador.format(ne2).toString().replace('.', ',') + "\n\nNº Alum. Matr. Ponderados Exp.2" + "\n" + formateador.format(npe2).toString().replace('.', ',') + "\n\nNº Alum. Matr. Exp.3" + "\n" + formateador.format(ne3).toString().replace('.', ',') + "\n\nNº Alum. Matr. Ponderados Exp.3" + "\n" + formateador.format(npe3).toString().replace('.', ',') + "\n\nNº Alum. Matr. Exp.4" + "\n" + formateador.format(ne4).toString().replace('.', ',') + "\n\nNº Alum. Matr. Ponderados Exp.4" + "\n" + formateador.format(npe4).toString().replace('.', ',') + "\n\nNº Alum. Matr. Exp.5" + "\n" + formateador.format(ne5).toString().replace('.', ',') + "\n\nNº Alum. Matr. Ponderados Exp.5" + "\n" + formateador.format(npe5).toString().replace('.', ',') + "\n\nNº Alum. Matr. Exp.6" + "\n" + formateador.format(ne6).toString().replace('.', ',') + "\n\nNº Alum. Matr. Ponderados Exp.6" + "\n" + formateador.format(npe6).toString().replace('.', ',') + "\n\nTotal Alum. Ponderados" + "\n" + formateador.format(ntot).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
					
				}
				
				
				else if (flagc.equals("pm")) {
					String Titulos="Proyectos Mejora Docente";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int pdip = jsonChildNode.optInt("pdip");
					int ano = jsonChildNode.optInt("ano");
					int pdid = jsonChildNode.optInt("pdid");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					// Years are derived from ano: with ano = N the course reads (N-2)/(N-1). A
					// missing ano reads as 0 and gives negative years.
					String outPut = "Nº PDI Participante en Proyectos. Curso " + (ano-2) + "/" + (ano-1) + "\n" + pdip + "\n\nNº PDI por Dpto.  Dic " + (ano-2) + " y Sep " + (ano-1) + "\n" + pdid + "\n\nPorcentaje PDI en Proyectos" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				
				else if (flagc.equals("ar")) {

					String Titulos="Asignaturas en red";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int asi = jsonChildNode.optInt("asi");
					int ano = jsonChildNode.optInt("ano");
					int asir = jsonChildNode.optInt("asir");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					// Points come from the key "punto" here, not "puntos" as in the other
					// branches.
					int puntos = jsonChildNode.optInt("punto");
					Double imp = jsonChildNode.optDouble("importe");
					// The first period label uses (ano-1)/ano and the second uses (ano-2)/(ano-1),
					// so the two periods differ by one year.
					String outPut = "Nº Asig. Impartidas Curso " + (ano-1) + "/" + ano + " 1º cuatrimestre y " + (ano-2) + "/" + (ano-1) + " anuales y 2º cuatrimestre" + "\n" + asi + "\n\nAsignaturas Virtualizadas (Aula Virtual)" + "\n" + asir + "\n\nPorcentaje Asignaturas en red" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nPuntos por Asignaturas en red" + "\n" + puntos + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}

				else if (flagc.equals("ree")) {

					String Titulos="Calidad Docente";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					int puntos = jsonChildNode.optInt("puntos");
					Double valor = jsonChildNode.optDouble("valor");
					Double imp = jsonChildNode.optDouble("importe");
					Double impree = jsonChildNode.optDouble("importeree");
					Double impcd = jsonChildNode.optDouble("importecd");
					int puntoscd = jsonChildNode.optInt("cd");
					// impree and impcd are printed without the euro sign, unlike imp and total.
					String outPut = "Valor Resultados Encuestas Estudiantes (Curso " + (ano-2) + "/" + (ano-1) + ")" + "\n" + formateador.format(valor).toString().replace('.', ',') + "\n\nPuntos Finales Encuestas" + "\n" + puntos + "\n\nImporte Concedido Encuestas" + "\n" + formateador.format(impree).toString().replace('.', ',') + "\n\nPuntos Cumplimiento Docente" + "\n" + puntoscd + "\n\nImporte Cumplimiento Docente" + "\n" + formateador.format(impcd).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}

				else if (flagc.equals("fp")) {

					String Titulos="Formación del Profesorado";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					Double puntos = jsonChildNode.optDouble("puntos");
					Double valor = jsonChildNode.optDouble("valor");
					Double imp = jsonChildNode.optDouble("importe");
					// The course here is (ano-1)/ano, one year later than in the "ree" and "te"
					// branches.
					String outPut = "Importe Matrícula Profesorado Cursos de Formación (Curso " + (ano-1) + "/" + ano + ")" + "\n" + formateador.format(valor).toString().replace('.', ',') + "\n\nPuntos Finales" + "\n" + formateador.format(puntos).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				
				else if (flagc.equals("te")) {

					String Titulos="Tasa Éxito";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					int puntos = jsonChildNode.optInt("puntos");
					Double valor = jsonChildNode.optDouble("valor");
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Tasa de éxito (Curso " + (ano-2) + "/" + (ano-1) + ")" + "\n" + formateador.format(valor).toString().replace('.', ',') + "\n\nPuntos Finales" + "\n" + puntos + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("aa")) {

					String Titulos="Asesorías Académicas";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int pdip = jsonChildNode.optInt("pdip");
					int ano = jsonChildNode.optInt("ano");
					int pdid = jsonChildNode.optInt("pdid");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					// Same keys as the "pm" branch, but the years shift by one: the course is
					// (ano-1)/ano and the staff count is for December of ano-1.
					String outPut = "Nº PDI Asesores Académicos. Curso " + (ano-1) + "/" + ano + "\n" + pdip + "\n\nNº PDI por Dpto.  Dic " + (ano-1) + "\n" + pdid + "\n\nPorcentaje PDI Asesores" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("ipc")) {

					String Titulos="Ingresos Proyectos Contr.";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					Double a4 = jsonChildNode.optDouble("a4");
					Double a3 = jsonChildNode.optDouble("a3");
					Double a2 = jsonChildNode.optDouble("a2");
					Double media = jsonChildNode.optDouble("media");
					Double puntos = jsonChildNode.optDouble("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					// Key a4 is labelled year ano-4, a3 is ano-3 and a2 is ano-2. media is
					// appended with Double's own toString, so it keeps a dot and all its digits,
					// e.g. 1234.5678 prints as "1234.5678".
					String outPut = "Importe Ingreso Año " + (ano-4) + "\n" + formateador.format(a4).toString().replace('.', ',') + "\n\nImporte Ingreso Año " + (ano-3) + "\n" + formateador.format(a3).toString().replace('.', ',') + "\n\nImporte Ingreso Año " + (ano-2) + "\n" + formateador.format(a2).toString().replace('.', ',') + "\n\nImporte Media Aritmét." + "\n" + media + "\n\nPuntos Finales " + "\n" + formateador.format(puntos).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("sex")) {

					String Titulos="Sexenios";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int sexcon = jsonChildNode.optInt("sexcon");
					int sexpos = jsonChildNode.optInt("sexpos");
					int puntos = jsonChildNode.optInt("puntos");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Nº Sexenios Concedidos (últimos 12 años)" + "\n" + sexcon + "\n\nNº Sexenios Posibles (últimos 12 años)" + "\n" + sexpos + "\n\nPorcentaje Sexenios" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nPuntos Finales" + "\n" + puntos + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("ta")) {

					String Titulos="Tesis Anuales";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					// In this branch a4 is labelled year ano-3, a3 is ano-2 and a2 is ano-1, one
					// year later than the same keys in the "ipc" branch.
					Double a4 = jsonChildNode.optDouble("a4");
					Double a3 = jsonChildNode.optDouble("a3");
					Double a2 = jsonChildNode.optDouble("a2");
					Double pa4 = jsonChildNode.optDouble("pa4");
					Double pa3 = jsonChildNode.optDouble("pa3");
					Double pa2 = jsonChildNode.optDouble("pa2");
					Double media = jsonChildNode.optDouble("media");
					int puntos = jsonChildNode.optInt("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					// The per-year values are computed here rather than read, as a4/pa4, a3/pa3
					// and a2/pa2, e.g. 6 over 30 gives 0.2 and prints as "0,2". A zero or missing
					// divisor gives Infinity or NaN, which DecimalFormat renders with its own
					// symbols.
					String outPut = "Nº Tesis Defendidas Año " + (ano-3) + "\n" + formateador.format(a4).toString().replace('.', ',') + "\n\nNº PDI Investigador Año " + (ano-3) + "\n" + formateador.format(pa4).toString().replace('.', ',') + "\n\nValor Año " + (ano-3) + "\n" + formateador.format(a4/pa4).toString().replace('.', ',') + "\n\nNº Tesis Defendidas Año " + (ano-2) + "\n" + formateador.format(a3).toString().replace('.', ',') + "\n\nNº PDI Investigador Año " + (ano-2) + "\n" + formateador.format(pa3).toString().replace('.', ',') + "\n\nValor Año " + (ano-2) + "\n" + formateador.format(a3/pa3).toString().replace('.', ',') + "\n\nNº Tesis Defendidas Año " + (ano-1) + "\n" + formateador.format(a2).toString().replace('.', ',') + "\n\nNº PDI Investigador Año " + (ano-1) + "\n" + formateador.format(pa2).toString().replace('.', ',') + "\n\nValor Año " + (ano-1) + "\n" + formateador.format(a2/pa2).toString().replace('.', ',') +  "\n\nMedia Aritmét. (3 años)" + "\n" + formateador.format(media).toString().replace('.', ',') + "\n\nPuntos Finales " + "\n" + puntos + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("pfc")) {

					String Titulos="Dirección PFC, TFG y TFM";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					int pdi = jsonChildNode.optInt("pdi");
					Double pfc = jsonChildNode.optDouble("pfc");
					Double tfg = jsonChildNode.optDouble("tfg");
					Double tfm = jsonChildNode.optDouble("tfm");
					// The Double sum makes this a floating-point division by the int pdi, e.g.
					// (3+5+4)/24 = 0.5, printed as "0,5" with no % sign. pdi of 0 gives Infinity,
					// or NaN when the sum is also 0.
					Double por = (pfc+tfg+tfm)/pdi;
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Nº de direcciones de PFC" + "\n" + formateador.format(pfc).toString().replace('.', ',') + "\n\nNº de direcciones de TFG" + "\n" + formateador.format(tfg).toString().replace('.', ',') + "\n\nNº de direcciones de TFM" + "\n" + formateador.format(tfm).toString().replace('.', ',') + "\n\nNº de PDI por Dpto Dic-" + (ano-1) + "\n" + pdi + "\n\nPorcentaje Total" + "\n" + formateador.format(por).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("bec")) {

					String Titulos="Becas";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					int a3 = jsonChildNode.optInt("a3");
					int a2 = jsonChildNode.optInt("a2");
					int a1 = jsonChildNode.optInt("a1");
					Double media = jsonChildNode.optDouble("media");
					int puntos = jsonChildNode.optInt("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					// a1 to a3 are ints printed as they are, and media is appended unformatted, as
					// in the "ipc" branch.
					String outPut = "Activos a fecha 31-12-" + (ano-3) + "\n" + a3 + "\n\nActivos a fecha 31-12-" + (ano-2) + "\n" + a2 + "\n\nActivos a fecha 31-12-" + (ano-1) + "\n" + a1  +  "\n\nMedia Aritmét. (3 años)" + "\n" + media + "\n\nPuntos Finales " + "\n" + puntos + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				
				else if (flagc.equals("prd")) {

					String Titulos="Remisión Documentos";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					// Each of the five checks maps a value of exactly 1 to "20%" and anything
					// else, including a missing key read as 0, to "0%". The text shows both, e.g.
					// "1 (20%)" or "0 (0%)". The total shown below comes from porcentaje, not from
					// these labels.
					int opt = jsonChildNode.optInt("opt");
					String topt;
					if (opt == 1) {
						topt="20%"; }
					else
						topt="0%";
					int pdd = jsonChildNode.optInt("pdd");
					String tpdd;
					if (pdd == 1) {
						tpdd="20%"; }
					else
						tpdd="0%";
					int remi = jsonChildNode.optInt("remi");
					String tremi;
					if (remi == 1) {
						tremi="20%"; }
					else
						tremi="0%";
					int actas = jsonChildNode.optInt("actas");
					String tactas;
					if (actas == 1) {
						tactas="20%"; }
					else
						tactas="0%";
					int guias = jsonChildNode.optInt("guias");
					String tguias;
					if (guias ==1) {
						tguias="20%"; }
					else
						tguias="0%";
					int ano = jsonChildNode.optInt("ano");
					int puntos = jsonChildNode.optInt("puntos");
					Double por = jsonChildNode.optDouble("porcentaje")*100;
					Double imp = jsonChildNode.optDouble("importe");
					// The course for opt is ano/(ano+1), one year ahead of the other four checks.
					String outPut = "Oferta Opt. y L.E. Curso " + ano + "/" + (ano+1) + "\n" + opt + " (" + topt + ")" + "\n\nPDD. Curso " + (ano-1) + "/" + (ano) + "\n" + pdd + " (" + tpdd + ")" + "\n\nRemisión Facturas. Año " + (ano-1) + "\n" + remi + " (" + tremi + ")" + "\n\nEntrega de Actas. Curso " + (ano-2) + "/" + (ano-1) + "\n" + actas + " (" + tactas + ")" + "\n\nGuías NO Cerradas. Curso " + (ano-1) + "/" + (ano) + "\n" + guias + " (" + tguias + ")" + "\n\nPorcentaje Total" + "\n" + formateador.format(por).toString().replace('.', ',') + "%" + "\n\nPuntos Finales" + "\n" + puntos + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("ca")) {

					String Titulos="Cargos Académicos";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					Double puntos = jsonChildNode.optDouble("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					// The "ca" and "pw" branches build identical text from the same three keys and
					// differ only in the heading.
					String outPut = "Puntos Finales" + "\n" + formateador.format(puntos).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				
				else if (flagc.equals("pw")) {

					String Titulos="Página Web";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					Double puntos = jsonChildNode.optDouble("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					String outPut = "Puntos Finales" + "\n" + formateador.format(puntos).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("pcc")) {

					String Titulos="Convocatorias Competitivas";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					int ano = jsonChildNode.optInt("ano");
					Double puntos = jsonChildNode.optDouble("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					// puntos is shown as the count of calls for year ano-2.
					String outPut = "Nº de Convocatorias. Año " + (ano-2) + " \n" + formateador.format(puntos).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
				else if (flagc.equals("cor")) {

					String Titulos="Captación Otros Recursos";
		        	TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
		        	txtTitutos.setText(Titulos);
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				
					Double total = jsonChildNode.optDouble("total");
					Double icon = jsonChildNode.optDouble("icon");
					Double ipon = jsonChildNode.optDouble("ipon");
					Double puntos = jsonChildNode.optDouble("puntos");
					Double imp = jsonChildNode.optDouble("importe");
					// Here icon and ipon carry the euro sign, while puntos does not.
					String outPut = "Importe Concedido Otros Recursos" + "\n" + formateador.format(icon).toString().replace('.', ',') + "€" + "\n\nImporte Ponderado Otros Recursos" + "\n" + formateador.format(ipon).toString().replace('.', ',') + "€" + "\n\nPuntos Finales" + "\n" + formateador.format(puntos).toString().replace('.', ',') + "\n\nImporte Concedido" + "\n" + formateador.format(imp).toString().replace('.', ',') + "€" + "\n\nImporte Total del Indicador\n" + formateador.format(total).toString().replace('.', ',') + "€";
					datList.add(createRow("txt", outPut));
				}
		} catch (JSONException e) {
			// Shown for every parse failure, including a failed request (empty input) or an empty
			// array. The adapter below is still attached and shows no rows.
			Toast.makeText(getApplicationContext(), "Error1"+ e.toString(), Toast.LENGTH_SHORT).show(); 
		}
		// Maps the "txt" key of each row to the android.R.id.text1 view inside layout mysimple,
		// which must contain a TextView with that id.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, datList,
				R.layout.mysimple, new String[] { "txt" },
				new int[] { android.R.id.text1 });
		// Setting a new adapter replaces any rows shown before.
		listView.setAdapter(simpleAdapter);
	}

	/**
	 * Each row is a one-entry map, and its key must match the "txt" name given to the
	 * SimpleAdapter.
	 */
	private HashMap<String, String> createRow(String key, String text) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put(key, text);
		return row;
	}

	/**
	 * The reply travels through the jsonResult field rather than the task result, because
	 * doInBackground returns null.
	 */
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// A new client is used per request; its connection manager is shut down in finally,
			// after the body has been read.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {
				// Sends the form fields usa=ok, id and flag. The constructor argument is only an
				// initial capacity, so the third entry still fits.
				List<NameValuePair> postValues = new ArrayList<NameValuePair>(2);
				postValues.add(new BasicNameValuePair("usa", "ok"));
				postValues.add(new BasicNameValuePair("id", idc));
				postValues.add(new BasicNameValuePair("flag", flagc));
				
				// UrlEncodedFormEntity built without a charset encodes the fields as
				// application/x-www-form-urlencoded with ISO-8859-1.
				httppost.setEntity(new UrlEncodedFormEntity(postValues));
				HttpResponse response = httpclient.execute(httppost);
				// The body is read inside the try, before finally shuts the connection manager
				// down, because reading after shutdown would fail. The status code is not checked,
				// so any body returned is stored.
				jsonResult = inputStreamToString(
						response.getEntity().getContent()).toString();
			}

			catch (ClientProtocolException e) {
				// On failure jsonResult keeps its previous value (null on a first run), and the
				// task still completes, so onPostExecute runs anyway.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		private StringBuilder inputStreamToString(InputStream is) {
			// readLine drops line terminators, so lines are joined with no separator, e.g. the
			// lines "{" and "}" become "{}".
			String rLine = "";
			StringBuilder answer = new StringBuilder();
			// InputStreamReader without a charset decodes with the platform default.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));

			try {
				while ((rLine = rd.readLine()) != null) {
					answer.append(rLine);
				} // end while
			} // end try
			catch (IOException e) {
				// The toast is posted to the UI thread because this runs inside doInBackground;
				// the text read so far is still returned.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Error..." + e.toString(), Toast.LENGTH_LONG)
								.show();
					}
				});
			} // end catch
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground returns, so ListDrawer sees the
			// jsonResult it wrote and may touch views. The null result is ignored.
			ListDrawer();
		}
	}
}
