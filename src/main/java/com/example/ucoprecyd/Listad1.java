/*
 * Shows one budget-indicator breakdown as a list and lets the user open a detail screen for a
 * chosen indicator. onCreate reads the id, flag and userp extras, and starts JsonReadTask only
 * when userp is "ok". The task posts id and flag to the server in the background and stores the
 * raw reply in jsonResult. Its onPostExecute then calls ListDrawer on the UI thread, which sets
 * the layout, builds the rows for the "30" or "70" group and attaches the adapter. The click
 * listener maps the row label back to a short key in MiFlag and starts Listad2 with it.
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

public class Listad1 extends Activity {

	/**
	 * Holds one drawable resource id, the arrow; every row with a non-zero amount stores it as a
	 * string under "flag".
	 */
	int[] flags = new int[] { R.drawable.flecha};
	Httppostaux post;
	/**
	 * Endpoint that JsonReadTask posts the form fields usa, id and flag to.
	 */
	private String url = "http://www.portal.example/gestion/unidaddedatos/droidlogin/Listad1.php";
    private String user;
	/**
	 * Raw response body, written by the background task and read later by ListDrawer on the UI
	 * thread. It stays null if the request threw before the body was read.
	 */
	private String jsonResult;
	/**
	 * Set by the row click handler just before it is sent as the "flag" extra to Listad2.
	 */
	public String MiFlag;	
	/**
	 * Set from the "id" extra; forwarded both to the server request and to Listad2.
	 */
	public String idc;
	/**
	 * Set from the "flag" extra; it is sent to the server and decides which row set ListDrawer
	 * builds ("30" or "70") and how clicks are mapped.
	 */
	public String flagc;
	ImageButton btnGrafico;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		post = new Httppostaux();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			user = extras.getString("userp");
			idc=extras.getString("id");
			flagc=extras.getString("flag");
		}
		
		// Without userp equal to "ok", no request is made and ListDrawer is never called.
		if (user.equals("ok")) {
			accessWebService();
		}
		
		

	}

	// Async Task to access the web
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {
				// The list grows past its initial capacity of 2 to hold the three form fields.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("usa","ok"));
				nameValuePairs.add(new BasicNameValuePair("id",idc));
				nameValuePairs.add(new BasicNameValuePair("flag",flagc));				
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Network failures are only logged. The connection manager is shut down in the
				// finally block whether or not the call succeeded.
				HttpResponse response = httpclient.execute(httppost);
				jsonResult = inputStreamToString(
						response.getEntity().getContent()).toString();
			} catch (ClientProtocolException e) { e.printStackTrace(); 
			} catch (IOException e) { e.printStackTrace();
			} finally { httpclient.getConnectionManager().shutdown(); }
			return null;
		}

		/**
		 * Joins the lines without separators, which is enough for a JSON body. On a read error it
		 * shows a toast and returns whatever was read so far.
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
				// Toasts must be shown from the UI thread, and this code runs inside
				// doInBackground.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Error..." + e.toString(), Toast.LENGTH_LONG)
								.show();
					}
				});
			}
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			ListDrawer();
		}
	}
	
	/**
	 * Starts the asynchronous fetch; the list is drawn later from onPostExecute.
	 */
	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		task.execute(new String[] { url });
	}

	/**
	 * Builds one map per row with the keys txt (label), cur (formatted amount) and flag (arrow id
	 * or empty). It then binds these maps to R.layout.listview_layout and installs the click
	 * handler.
	 */
	public void ListDrawer() {

		// Filas del listado: texto del indicador, importe y flecha
	    
		List<HashMap<String, String>> datList= new ArrayList<HashMap<String, String>>();
		
		// Must come before any findViewById, since the title, list view and row ids all belong to
		// main1.
		setContentView(R.layout.main1);
		// Keeps at most two decimals. For example, 1234.567 becomes "1234.57", and the replace
		// below turns it into "1234,57" before "€" is appended.
		DecimalFormat formateador = new DecimalFormat("#.##");
		
		// Any JSONException, such as a missing "usuarios" array or an empty one, skips the
		// remaining rows. A short toast is shown, and the list is still drawn from the rows added
		// so far.
		try {
		// When no body was received, the fallback text is not a JSON object, so parsing throws and
		// the catch below shows the error.
		JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
		// Only the first element of this array is read, in either branch.
		JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");

		// Group "30" sets its title and produces sixteen rows, in the fixed order below.
		if (flagc.equals("30")) 
		{
			String Titulos="Indicadores del 30%";
			TextView txtTitutos= (TextView) findViewById(R.id.textviewtitulos); 
			txtTitutos.setText(Titulos);
			
			    
		JSONObject jsonChildNode=jsonMainNode.getJSONObject(0);       

		    // optDouble returns NaN for a missing or non-numeric key instead of throwing, so an
		    // absent field does not abort the list.
		    Double pm=jsonChildNode.optDouble("pm");            
		    Double ar=jsonChildNode.optDouble("ar"); 
		    Double ree=jsonChildNode.optDouble("ree");   	   
		    Double fp=jsonChildNode.optDouble("fp");         
		    Double te=jsonChildNode.optDouble("te");            
		    Double aa=jsonChildNode.optDouble("aa");       	   
		    Double ipc=jsonChildNode.optDouble("ipc");            
		    Double sex=jsonChildNode.optDouble("sex"); 
		    Double ta=jsonChildNode.optDouble("ta");   	   
		    Double tfg=jsonChildNode.optDouble("tfg");         
		    Double bec=jsonChildNode.optDouble("bec");            
		    Double prd=jsonChildNode.optDouble("prd");           
		    Double ca=jsonChildNode.optDouble("ca");            
		    Double pw=jsonChildNode.optDouble("pw");         
		    Double pcc=jsonChildNode.optDouble("pcc");       	     
		    Double cor=jsonChildNode.optDouble("cor");
		
				HashMap<String, String> hm = new HashMap<String,String>();
				hm.put("txt", "Proyectos Mejora Docente");
				// The amount is formatted once for display. The same formatted text, without the
				// "€", is compared with "0" on the next line.
				hm.put("cur", formateador.format(pm).toString().replace('.', ',')+"€");
				// Only when the formatted amount is exactly "0" (for example 0.0 or 0.001) is the
				// arrow id left out; every other amount gets it.
				if (formateador.format(pm).toString().replace('.', ',').equals("0")) hm.put("flag",""); else hm.put("flag", Integer.toString(flags[0]));
				datList.add(hm);

				HashMap<String, String> hm1 = new HashMap<String,String>();
				hm1.put("txt", "Asignaturas en red");
				hm1.put("cur", formateador.format(ar).toString().replace('.', ',')+"€");
				if (formateador.format(ar).toString().replace('.', ',').equals("0")) hm1.put("flag",""); else hm1.put("flag", Integer.toString(flags[0]));
				datList.add(hm1);

				HashMap<String, String> hm2 = new HashMap<String,String>();
				hm2.put("txt", "Calidad Docente");
				hm2.put("cur", formateador.format(ree).toString().replace('.', ',')+"€");
				if (formateador.format(ree).toString().replace('.', ',').equals("0")) hm2.put("flag",""); else hm2.put("flag", Integer.toString(flags[0]));				
				datList.add(hm2);
				
				HashMap<String, String> hm3 = new HashMap<String,String>();
				hm3.put("txt", "Formación del Profesorado");
				hm3.put("cur", formateador.format(fp).toString().replace('.', ',')+"€");
				if (formateador.format(fp).toString().replace('.', ',').equals("0")) hm3.put("flag",""); else hm3.put("flag", Integer.toString(flags[0]));					
				datList.add(hm3);

				HashMap<String, String> hm4 = new HashMap<String,String>();
				hm4.put("txt", "Tasa Éxito");
				hm4.put("cur", formateador.format(te).toString().replace('.', ',')+"€");
				if (formateador.format(te).toString().replace('.', ',').equals("0")) hm4.put("flag",""); else hm4.put("flag", Integer.toString(flags[0]));					
				datList.add(hm4);

				HashMap<String, String> hm5 = new HashMap<String,String>();
				hm5.put("txt", "Asesorías Académicas");
				hm5.put("cur", formateador.format(aa).toString().replace('.', ',')+"€");
				if (formateador.format(aa).toString().replace('.', ',').equals("0")) hm5.put("flag",""); else hm5.put("flag", Integer.toString(flags[0]));					
				datList.add(hm5);

				HashMap<String, String> hm6 = new HashMap<String,String>();
				hm6.put("txt", "Ingresos Proyectos Contr.");
				hm6.put("cur", formateador.format(ipc).toString().replace('.', ',')+"€");
				if (formateador.format(ipc).toString().replace('.', ',').equals("0")) hm6.put("flag",""); else hm6.put("flag", Integer.toString(flags[0]));					
				datList.add(hm6);
				
				HashMap<String, String> hm7 = new HashMap<String,String>();
				hm7.put("txt", "Sexenios");
				hm7.put("cur", formateador.format(sex).toString().replace('.', ',')+"€");
				if (formateador.format(sex).toString().replace('.', ',').equals("0")) hm7.put("flag",""); else hm7.put("flag", Integer.toString(flags[0]));					
				datList.add(hm7);
				
				HashMap<String, String> hm8 = new HashMap<String,String>();
				hm8.put("txt", "Tesis anuales");
				hm8.put("cur", formateador.format(ta).toString().replace('.', ',')+"€");
				if (formateador.format(ta).toString().replace('.', ',').equals("0")) hm8.put("flag",""); else hm8.put("flag", Integer.toString(flags[0]));					
				datList.add(hm8);
				
				HashMap<String, String> hm9 = new HashMap<String,String>();
				// This label must stay identical to the one tested in the click handler, which
				// maps it to the key "pfc".
				hm9.put("txt", "Dirección PFC, TFG y TFM");
				hm9.put("cur", formateador.format(tfg).toString().replace('.', ',')+"€");
				if (formateador.format(tfg).toString().replace('.', ',').equals("0")) hm9.put("flag",""); else hm9.put("flag", Integer.toString(flags[0]));					
				datList.add(hm9);
				
				HashMap<String, String> hm10 = new HashMap<String,String>();
				hm10.put("txt", "Becas");
				hm10.put("cur", formateador.format(bec).toString().replace('.', ',')+"€");
				if (formateador.format(bec).toString().replace('.', ',').equals("0")) hm10.put("flag",""); else hm10.put("flag", Integer.toString(flags[0]));					
				datList.add(hm10);
				
				HashMap<String, String> hm11 = new HashMap<String,String>();
				hm11.put("txt", "Remisión Documentos");
				hm11.put("cur", formateador.format(prd).toString().replace('.', ',')+"€");
				if (formateador.format(prd).toString().replace('.', ',').equals("0")) hm11.put("flag",""); else hm11.put("flag", Integer.toString(flags[0]));					
				datList.add(hm11);
				
				HashMap<String, String> hm12 = new HashMap<String,String>();
				hm12.put("txt", "Cargos Académicos");
				hm12.put("cur", formateador.format(ca).toString().replace('.', ',')+"€");
				if (formateador.format(ca).toString().replace('.', ',').equals("0")) hm12.put("flag",""); else hm12.put("flag", Integer.toString(flags[0]));					
				datList.add(hm12);
				
				HashMap<String, String> hm13 = new HashMap<String,String>();
				hm13.put("txt", "Página Web");
				hm13.put("cur", formateador.format(pw).toString().replace('.', ',')+"€");
				if (formateador.format(pw).toString().replace('.', ',').equals("0")) hm13.put("flag",""); else hm13.put("flag", Integer.toString(flags[0]));					
				datList.add(hm13);
				
				HashMap<String, String> hm14 = new HashMap<String,String>();
				hm14.put("txt", "Convocatorias Competitivas");
				hm14.put("cur", formateador.format(pcc).toString().replace('.', ',')+"€");
				if (formateador.format(pcc).toString().replace('.', ',').equals("0")) hm14.put("flag",""); else hm14.put("flag", Integer.toString(flags[0]));					
				datList.add(hm14);
				
				HashMap<String, String> hm15 = new HashMap<String,String>();
				hm15.put("txt", "Captación Otros Recursos");
				hm15.put("cur", formateador.format(cor).toString().replace('.', ',')+"€");
				if (formateador.format(cor).toString().replace('.', ',').equals("0")) hm15.put("flag",""); else hm15.put("flag", Integer.toString(flags[0]));					
				datList.add(hm15);
				
		}
		
		// Group "70" produces five rows. A flagc that is neither value leaves the list empty and
		// the title unchanged.
		if (flagc.equals("70")) 
		{
			
			String Titulos="Indicadores del 70%";
			TextView txtTitutos= (TextView) findViewById(R.id.textviewtitulos); 
			txtTitutos.setText(Titulos);
			    
		JSONObject jsonChildNode=jsonMainNode.getJSONObject(0);       
		    
		    Double af=jsonChildNode.optDouble("af");            
		    Double pdi=jsonChildNode.optDouble("pdi"); 
		    Double cre=jsonChildNode.optDouble("cre");   	   
		    Double mat=jsonChildNode.optDouble("mat");         
		    Double ayc=jsonChildNode.optDouble("ayc");            
		    		
		
				// Same row pattern as the "30" branch: label, formatted amount and conditional
				// arrow.
				HashMap<String, String> hm = new HashMap<String,String>();
				hm.put("txt", "Asignación Fija");
				hm.put("cur", formateador.format(af).toString().replace('.', ',')+"€");
				if (formateador.format(af).toString().replace('.', ',').equals("0")) hm.put("flag",""); else hm.put("flag", Integer.toString(flags[0]));				
				datList.add(hm);

				HashMap<String, String> hm1 = new HashMap<String,String>();
				hm1.put("txt", "PDI (Tiempo Completo)");
				hm1.put("cur", formateador.format(pdi).toString().replace('.', ',')+"€");
				if (formateador.format(pdi).toString().replace('.', ',').equals("0")) hm1.put("flag",""); else hm1.put("flag", Integer.toString(flags[0]));	
				datList.add(hm1);

				HashMap<String, String> hm2 = new HashMap<String,String>();
				hm2.put("txt", "Nº Cred. x Experimentalidad");
				hm2.put("cur", formateador.format(cre).toString().replace('.', ',')+"€");
				if (formateador.format(cre).toString().replace('.', ',').equals("0")) hm2.put("flag",""); else hm2.put("flag", Integer.toString(flags[0]));	
				datList.add(hm2);
				
				HashMap<String, String> hm3 = new HashMap<String,String>();
				hm3.put("txt", "Nº Matr. x Experimentalidad");
				hm3.put("cur", formateador.format(mat).toString().replace('.', ',')+"€");
				if (formateador.format(mat).toString().replace('.', ',').equals("0")) hm3.put("flag",""); else hm3.put("flag", Integer.toString(flags[0]));	
				datList.add(hm3);

				HashMap<String, String> hm4 = new HashMap<String,String>();
				hm4.put("txt", "Áreas y Centros");
				hm4.put("cur", formateador.format(ayc).toString().replace('.', ',')+"€");
				if (formateador.format(ayc).toString().replace('.', ',').equals("0")) hm4.put("flag",""); else hm4.put("flag", Integer.toString(flags[0]));	
				datList.add(hm4);
				
		}
	
			} 
		
		catch (JSONException e) 
			{ Toast.makeText(getApplicationContext(), "Error1" + e.toString(),Toast.LENGTH_SHORT).show(); }

		// Keys used in Hashmap
    	String[] from = { "txt","cur","flag"};

	    	// Ids of views in listview_layout
    	int[] to = {R.id.txt,R.id.cur,R.id.flag };

	    	// Instantiating an adapter to store each items
	    	// R.layout.listview_layout defines the layout of each item
    	SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),datList, R.layout.listview_layout, from, to);

			// Getting a reference to listview of main1.xml layout file
			ListView listView = ( ListView ) findViewById(R.id.listview);
			
			// Setting the adapter to the listView
			listView.setAdapter(adapter);
				
				// Each click reads the tapped row's map back from the adapter instead of keeping a
				// separate index table.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		             public void onItemClick (AdapterView<?> parent,View v, int posicion, long id) {
		             ListAdapter la = (ListAdapter) parent.getAdapter(); 
		             // Takes only the first character of the displayed amount, such as "1" from
		             // "1234,57€" or "0" from "0€".
		             String dinero=((HashMap<String, String>) la.getItem(posicion)).get("cur").substring(0,1); //Extrae el primer dígito del importe
		             // The label text is the only link between a row and its key, so the strings
		             // below must match the labels exactly.
		             String variable=((HashMap<String, String>) la.getItem(posicion)).get("txt"); //Extrae el nombre de indicador
		             
		             if (flagc.equals("30")) 
		             {
		            	// Maps each "30" label to its key. A label with no match leaves MiFlag at
		            	// its previous value.
		            	if (variable.equals("Proyectos Mejora Docente")) { MiFlag="pm"; }
		           		else if (variable.equals("Asignaturas en red"))  { MiFlag="ar"; }
		           		else if (variable.equals("Calidad Docente"))  { MiFlag="ree"; }
		           		else if (variable.equals("Formación del Profesorado"))  { MiFlag="fp"; }	
		           		else if (variable.equals("Tasa Éxito"))  { MiFlag="te"; }
		           		else if (variable.equals("Asesorías Académicas"))  { MiFlag="aa"; }
		           		else if (variable.equals("Ingresos Proyectos Contr."))  { MiFlag="ipc"; }
		           		else if (variable.equals("Sexenios"))  { MiFlag="sex"; }
		           		else if (variable.equals("Tesis anuales"))  { MiFlag="ta"; }
		           		else if (variable.equals("Dirección PFC, TFG y TFM"))  { MiFlag="pfc"; }
		           		else if (variable.equals("Becas"))  { MiFlag="bec"; }
		           		else if (variable.equals("Remisión Documentos"))  { MiFlag="prd"; }
		           		else if (variable.equals("Cargos Académicos"))  { MiFlag="ca"; }
		           		else if (variable.equals("Página Web"))  { MiFlag="pw"; }
		           		else if (variable.equals("Convocatorias Competitivas"))  { MiFlag="pcc"; }
		           		else if (variable.equals("Captación Otros Recursos"))  { MiFlag="cor"; }
		             }		             
		             
		             else if (flagc.equals("70")) 
			             {
		            	// Maps each of the five "70" labels to its key in the same way.
		            	if (variable.equals("Asignación Fija")) { MiFlag="af"; }
		           		else if (variable.equals("PDI (Tiempo Completo)"))  { MiFlag="pdi"; }
		           		else if (variable.equals("Nº Cred. x Experimentalidad"))  { MiFlag="cre"; }
		           		else if (variable.equals("Nº Matr. x Experimentalidad"))  { MiFlag="mat"; }
		           		else if (variable.equals("Áreas y Centros"))  { MiFlag="ayc"; }
			             }
		             
		             else MiFlag="100";	             
		             
		             // Detail navigation happens only when the amount's first character is not
		             // "0", for example "1234,57€" opens Listad2 and "0€" does nothing.
		             if (!dinero.equals("0")) {
		            	 // Passes the same userp marker, the unchanged id and the row's key as
		            	 // flag to Listad2.
		            	 Intent i = new Intent(Listad1.this, Listad2.class);
		            	 i.putExtra("userp", "ok");
		            	 i.putExtra("id", idc);
		            	 i.putExtra("flag", MiFlag);
		            	 startActivity(i);
		            	 }
		         } 
		 		});
			
		}

}
