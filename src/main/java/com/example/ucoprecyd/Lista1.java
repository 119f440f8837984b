/*
 * Fetches one set of indicator amounts from a web service and shows them as a tappable list, where
 * each row can open a detail screen. onCreate reads the caller's extras and, only when "userp" is
 * "ok", starts a background task. That task POSTs the id and flag as form fields and stores the
 * response body in the shared jsonResult field. When the task finishes, its UI-thread callback
 * calls ListDrawer, which parses that field, builds the row set for flag "30" or "70", binds it to
 * a ListView and registers a click handler that starts Lista2 for rows with a non-zero amount.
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

public class Lista1 extends Activity {
	
	ImageButton btnGrafico;
	Httppostaux post;
	/**
	 * Raw response body. JsonReadTask.doInBackground writes it on a worker thread and ListDrawer
	 * reads it after onPostExecute; it stays null if the request threw before a body was read.
	 */
	private String jsonResult;
	private String url = "http://www.campus.example/gestion/unidaddedatos/droidlogin/Lista1.php";
	private String user; 
	/**
	 * idc and flagc come from the launching intent and are reused both as POST fields and as
	 * extras for Lista2; MiFlag holds the code chosen by the most recent row click.
	 */
	public String idc,flagc,MiFlag;
    /**
     * Holds a single drawable id; every row whose amount is not zero stores it, as a string, under
     * the "flag" key.
     */
    int[] flags = new int[]{
        R.drawable.flecha
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 post=new Httppostaux();

	    		// Extras may be absent; then user, idc and flagc all stay null and the check below
	    		// skips the fetch, so no layout is ever set.
	    		Bundle extras = getIntent().getExtras();    	
	    		if(extras !=null)
	    		{
	    		  user =extras.getString("userp"); 
	    		  // These keys are the same ones this activity puts on the intent for Lista2, so
	    		  // one screen's extras feed the next.
	    		  idc =extras.getString("id"); 
	    		  flagc =extras.getString("flag"); 
	    		} 

	    // Constant-first equals, so a null user just fails the check instead of throwing.
	    if ("ok".equals(user))
		{
		accessWebService();
		}

		
	}
	
	public void accessWebService() {
		// A new task is built per call, since an AsyncTask instance can be executed only once; the
		// url arrives in doInBackground as params[0].
		JsonReadTask task = new JsonReadTask();
		task.execute(new String[] { url });
	}
	
	
	/**
	 * Runs on the UI thread from onPostExecute. Sets the layout and turns the first element of the
	 * "usuarios" array into one map per indicator with keys "txt", "cur" and "flag", then binds
	 * the maps through a SimpleAdapter. Rows are added only in the flag "30" branch (nine rows) or
	 * the flag "70" branch (ten rows); any other flag gives an empty list.
	 */
	public void ListDrawer() {
		   	    	    List<HashMap<String,String>> datList = new ArrayList<HashMap<String,String>>();
		   	    	    // The layout has to be set before the findViewById calls below; because it
		   	    	    // happens here and not in onCreate, nothing is drawn until the request
		   	    	    // completes.
		   	    	    setContentView(R.layout.main1);
		   	    	    // At most two decimals, no trailing zeros, no grouping, half-even rounding
		   	    	    // by default: 12.5 formats as "12.5", 3.456 as "3.46" and 0.004 as "0".
		   	    	    DecimalFormat formateador = new DecimalFormat("#.##");
	
			try {
				// A null body becomes "", which the JSONObject constructor rejects with a
				// JSONException; the catch then shows a toast and the list is built empty.
				JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
				// Throws if "usuarios" is missing or is not an array; only its first element is
				// read below.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");

				   	    	    
				   	    	    // The title is set before the array element is read, so a failing
				   	    	    // getJSONObject(0) still leaves the title above an empty list.
				   	    	    if(flagc.equals("30"))
		   	    	    	    		{
		   	    	    	    	String Titulos = "Indicadores del 30%";
									TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
			   	    					
									txtTitutos.setText(Titulos);
									
				   	    				JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				   	    				// optDouble does not throw on a missing or non-numeric
				   	    				// key; it returns NaN instead, so only the steps before
				   	    				// this can raise the caught exception.
				   	    				Double cp = jsonChildNode.optDouble("cp");
				   	    				Double pw = jsonChildNode.optDouble("pw");
				   	    				Double sgc = jsonChildNode.optDouble("sgc");
				   	    				Double ae = jsonChildNode.optDouble("ae");
				   	    				Double pee = jsonChildNode.optDouble("pee");
				   	    				Double pca = jsonChildNode.optDouble("pca");
				   	    				Double aa = jsonChildNode.optDouble("aa");
				   	    				Double pe = jsonChildNode.optDouble("pe");
				   	    				Double me = jsonChildNode.optDouble("me");
				   	    				
				   	    				
				   	    				
				   	    				HashMap<String,String> hm = new HashMap<String,String>();
				   	    				hm.put("txt","Cumplimiento de plazos");
				   	    				// The swap of '.' for ',' gives a comma decimal separator:
				   	    				// 1234.5 becomes "1234,5" followed by the euro sign.
				   	    				hm.put("cur",formateador.format(cp).toString().replace('.', ',')+"\u20AC");
				   	    				// The formatted text is compared with "0", so any amount
				   	    				// that rounds to zero at two decimals, such as 0.004, gets
				   	    				// an empty "flag" instead of the arrow id.
				   	    				if (formateador.format(cp).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    				
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Página Web");
				   	    				hm.put("cur",formateador.format(pw).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(pw).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    				
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Sistema Garantía Calidad");
				   	    				hm.put("cur",formateador.format(sgc).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(sgc).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);

				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Actividad Extracurriculares");
				   	    				hm.put("cur",formateador.format(ae).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(ae).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Prácticas Externas");
				   	    				hm.put("cur",formateador.format(pee).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(pee).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Captación Alumnos");
				   	    				hm.put("cur",formateador.format(pca).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(pca).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Asesorías Académicas");
				   	    				hm.put("cur",formateador.format(aa).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(aa).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Plan Estratégico");
				   	    				hm.put("cur",formateador.format(pe).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(pe).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Movilidad Estudiantes");
				   	    				hm.put("cur",formateador.format(me).toString().replace('.', ',')+"\u20AC");
				   	    				if (formateador.format(me).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);              			

		   	    	    	    		}
				   	    
		   	    	    	    // A separate if rather than else-if; the two flag values cannot
		   	    	    	    // both match, so at most one block adds rows.
		   	    	    	    if(flagc.equals("70"))
		   	    	    	    		{
		   	    	    	    	String Titulos = "Indicadores del 70%";
									TextView txtTitutos = (TextView)findViewById(R.id.textviewtitulos);
			   	    					
									txtTitutos.setText(Titulos);
									
				   	    				// Same row-building pattern as the 30 block, over ten
				   	    				// fields; every failure point in either block comes before
				   	    				// its first add.
				   	    				JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
				   	    				Double imf = jsonChildNode.optDouble("imf");
				   	    				Double imv = jsonChildNode.optDouble("imv");
				   	    				Double icm = jsonChildNode.optDouble("icm");
				   	    				Double iem = jsonChildNode.optDouble("iem");
				   	    				Double irp = jsonChildNode.optDouble("irp");
				   	    				Double icmoc = jsonChildNode.optDouble("icmoc");
				   	    				Double iemoc = jsonChildNode.optDouble("iemoc");
				   	    				Double ip = jsonChildNode.optDouble("ip");
				   	    				Double ifgd = jsonChildNode.optDouble("ifgd");
				   	    				Double ivgd = jsonChildNode.optDouble("ivgd");

				   	    				
				   	    				
				   	    				HashMap<String,String> hm = new HashMap<String,String>();
				   	    				hm.put("txt","Mantenimiento fijo");
				   	    				hm.put("cur",formateador.format(imf).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(imf).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    				
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Mantenimiento Variable");
				   	    				hm.put("cur",formateador.format(imv).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(imv).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    				
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Créditos Matr. (Rabanales)");
				   	    				hm.put("cur",formateador.format(icm).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(icm).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);

				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Alumnos Matr. (Rabanales)");
				   	    				hm.put("cur",formateador.format(iem).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(iem).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Profesorado (Rabanales)");
				   	    				hm.put("cur",formateador.format(irp).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(irp).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Créditos Mat(Otros Centros)");
				   	    				hm.put("cur",formateador.format(icmoc).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(icmoc).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Alumnos Mat(Otros Centros)");
				   	    				hm.put("cur",formateador.format(iemoc).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(iemoc).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Profesorado (Otros Centros)");
				   	    				hm.put("cur",formateador.format(ip).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(ip).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Gestión Dirección Fijo");
				   	    				hm.put("cur",formateador.format(ifgd).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(ifgd).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			
				   	    				hm = new HashMap<String,String>();
				   	    				hm.put("txt","Gestión Dirección Variable");
				   	    				hm.put("cur",formateador.format(ivgd).toString().replace('.', ',')+"\u20ac");
				   	    				if (formateador.format(ivgd).toString().replace('.', ',').equals("0")){
				   	    					hm.put("flag","");
				   	    				}else{
				   	    					hm.put("flag", Integer.toString(flags[0]) );
				   	    				}
				   	    				datList.add(hm);
				   	    			

		   	    	    	    		}
   	    	    	    	    	    	    	    	    
			} catch (JSONException e) {
				// Because every throwing call precedes the first datList.add, a failure leaves
				// datList empty and the code below still binds that empty list.
				Toast.makeText(getApplicationContext(),  "Error1"+e.toString(), Toast.LENGTH_SHORT).show();
			}
	  
		// from and to pair up by position: "txt" to R.id.txt, "cur" to R.id.cur and "flag" to
		// R.id.flag, filling one listview_layout per map.
		String[] from   = new String[] {"txt","cur","flag" };
		int[] to        = new int[]    { R.id.txt,R.id.cur,R.id.flag };
		      
	     SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), datList, R.layout.listview_layout, from, to);
	     ListView listView = (ListView) findViewById(R.id.listview);
	     listView.setAdapter(adapter);
	      
		// The tapped row is mapped back to a code by its label text, so the labels matched below
		// must stay identical to the "txt" values put above, accents included.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		          @Override
		          public void onItemClick(AdapterView<?> parent, View v, int posicion, long id) {

		        	  // This is the SimpleAdapter set just above, so each item is one of the
		        	  // HashMaps from datList.
		        	  ListAdapter la = (ListAdapter) parent.getAdapter();
		        	  // Amount's first digit and label, read from the row's map
		        	  String dinero = ((HashMap<String, String>) la.getItem(posicion)).get("cur").substring(0,1);
		        	  String variable = ((HashMap<String, String>) la.getItem(posicion)).get("txt");
		        	  
		        	  // The codes passed on are not the JSON field names; in the 70 set, for
		        	  // example, the row read from "ivgd" maps to "gdv". Any flag other than 30 or
		        	  // 70 yields "100".
		        	  if (flagc.equals("30"))
		        	  {
		        		  if (variable.equals("Cumplimiento de plazos")) MiFlag="cp";
		        		  else if (variable.equals("Página Web")) MiFlag="pw";
		        		  else if (variable.equals("Sistema Garantía Calidad")) MiFlag="sgc";
		        		  else if (variable.equals("Actividad Extracurriculares")) MiFlag="ae";
		        		  else if (variable.equals("Prácticas Externas")) MiFlag="pee";
		        		  else if (variable.equals("Captación Alumnos")) MiFlag="pca";
		        		  else if (variable.equals("Asesorías Académicas")) MiFlag="aa";
		        		  else if (variable.equals("Plan Estratégico")) MiFlag="pe";
		        		  else if (variable.equals("Movilidad Estudiantes")) MiFlag="me";
		        	  }
		        	  else if (flagc.equals("70"))
		        	  {
		        		  if (variable.equals("Gestión Dirección Variable")) MiFlag="gdv";
		        		  else if (variable.equals("Gestión Dirección Fijo")) MiFlag="gdf";
		        		  else if (variable.equals("Créditos Mat(Otros Centros)")) MiFlag="ocbc";
		        		  else if (variable.equals("Alumnos Mat(Otros Centros)")) MiFlag="ocbe";
		        		  else if (variable.equals("Profesorado (Otros Centros)")) MiFlag="ocbp";
		        		  else if (variable.equals("Créditos Matr. (Rabanales)")) MiFlag="rbc";
		        		  else if (variable.equals("Alumnos Matr. (Rabanales)")) MiFlag="rbe";
		        		  else if (variable.equals("Profesorado (Rabanales)")) MiFlag="rbp";
		        		  else if (variable.equals("Mantenimiento Variable")) MiFlag="mv";
		        		  else if (variable.equals("Mantenimiento fijo")) MiFlag="mf";
		        	  }
		        	  else MiFlag="100";

		        	  // Only rows whose amount text does not start with "0" navigate: "12,5€"
		        	  // opens Lista2, while "0€" and "0,5€" both start with "0" and do nothing.
		        	  if (!(dinero.equals("0"))){
		        	  Intent i = new Intent(Lista1.this, Lista2.class);
		        		i.putExtra("userp","ok");
		        		i.putExtra("id",idc);
		        		// Lista2 receives the same "userp", "id" and "flag" keys that onCreate
		        		// reads, with flag now carrying the row code instead of 30 or 70.
		        		i.putExtra("flag",MiFlag);
		        	
		        		startActivity(i);  		        	
		        	  }
		        	  
		          }
		      }); 
		
		
	}
	
	/**
	 * Declared with a String result, but the body travels through the jsonResult field;
	 * doInBackground returns null, so onPostExecute ignores its argument.
	 */
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// A fresh client is built for each request, and its connection manager is shut down in
			// finally once the body has been read.
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {		       
			       // Sends the form fields "usa" set to ok, "id" and "flag", url-encoded; the
			       // constructor argument is only an initial capacity and the list grows to hold
			       // three.
			       List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
			        pairs.add(new BasicNameValuePair("usa", "ok")); 
			        pairs.add(new BasicNameValuePair("id", idc)); 	
			        pairs.add(new BasicNameValuePair("flag", flagc)); 	
			        httppost.setEntity(new UrlEncodedFormEntity(pairs));
				HttpResponse response = httpclient.execute(httppost);
				// The whole body is read inside the try, so it is complete before the finally
				// block closes the connections; if execute or reading throws, jsonResult keeps its
				// previous value.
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
			// onPostExecute still runs after a failed request, so ListDrawer renders anyway and
			// shows an empty list when no body arrived.
			return null;
		}

		/**
		 * Reads the stream line by line with the reader's default charset and joins the lines with
		 * no separators; for JSON that is harmless, since raw line breaks may appear there only as
		 * whitespace between tokens.
		 */
		private StringBuilder inputStreamToString(InputStream is) {
			String rLine = "";
			StringBuilder answer = new StringBuilder();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));

			try {
				// readLine strips each line terminator, so "{\"usuarios\":" and "[...]}" on two
				// lines join into one parseable string.
				while ((rLine = rd.readLine()) != null) {
					answer.append(rLine);
				}
			}

			catch (IOException e) {
				// This method runs on the worker thread, so the toast is posted to the UI thread;
				// the text read before the failure is still returned below.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Error..." + e.toString(), Toast.LENGTH_LONG).show();
					}
				});
			}
			// Returns the builder itself; the caller converts it with toString and stores the
			// result in jsonResult.
			return answer;
		}

		/**
		 * Called on the UI thread after doInBackground returns, which is what makes reading
		 * jsonResult and touching views in ListDrawer valid here.
		 */
		@Override
		protected void onPostExecute(String result) {
			ListDrawer();
		}
	}
}
