/*
 * Shows the budget results screen. When the launching intent marks the session as "ok", a
 * background task posts the id and tipo extras to a web service and keeps the JSON reply in a
 * field. The UI thread then reads the first entry of the "usuarios" array. It shows the 30% and
 * 70% amounts as list rows and the 100% amount as a title. Tapping a row opens Listad1 with the
 * chosen percentage, and the chart button opens Grafico. Both receive the same id.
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

public class Listad extends Activity {

    private String url = "http://datos.example/gestion/unidaddedatos/droidlogin/Listad.php";
    /**
     * Written on the background thread and read by ListDrawer once the task finishes; it stays
     * null if the request fails.
     */
    private String jsonResult;
    private String user;
    public String idc;
    public String tipo;
    /**
     * Holds one drawable id, which each row stores as a string so SimpleAdapter can bind it to the
     * row's image view.
     */
    int[] flags = new int[]{ R.drawable.flecha };
    public String MiFlag;
    ImageButton btnGrafico;
    Httppostaux post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        post = new Httppostaux();

        // With no extras, user stays null and no request is made.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //Obtenemos los datos de la sesion
            user = extras.getString("userp");
            //rescatamos el id
            idc = extras.getString("id");
            tipo = extras.getString("tipo");
        }
        // setContentView is only called in ListDrawer, so without "ok" the screen never gets its
        // layout.
        if ("ok".equals(user)) accessWebService();
    }

    // Funcion que nos permite acceder al WS
    public void accessWebService() {
        JsonReadTask task = new JsonReadTask();
        // The URL goes to doInBackground as params[0], off the UI thread.
        task.execute(new String[]{url});
    }

    // Tarea que obtiene el JSON del WS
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
                // The whole response body is joined into one string and handed over through the
                // field rather than the task result.
                jsonResult = inputStreamToString(
                        response.getEntity().getContent()).toString();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the request succeeded, releasing the client's connections.
                httpclient.getConnectionManager().shutdown();
            }

            // onPostExecute ignores its argument and reads jsonResult instead.
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            try {
                // readLine strips line breaks, so the lines are concatenated with no separator,
                // which still parses as JSON.
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                // This runs on the background thread, so the toast has to be posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error..."
                                + e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return answer;
        }

        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, which lets ListDrawer build views.
            ListDrawer();
            } // end onPostExecute
    } // end asynctask


    public void ListDrawer() {
        List<HashMap<String, String>> datList = new ArrayList<HashMap<String, String>>();
        setContentView(R.layout.main);
        DecimalFormat formateador = new DecimalFormat("#.##");
        try {
            // A null reply becomes an empty string, which JSONObject rejects with a JSONException.
            // That leaves the list empty and shows the error toast.
            JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
            JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
            String out="Resultados Totales";
            TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
            txtTitutos.setText(out);

            // Only the first element is used; an empty array throws JSONException here.
            JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
            // A missing key gives NaN instead of throwing.
            Double treinta = jsonChildNode.optDouble("treinta");
            Double setenta = jsonChildNode.optDouble("setenta");
            Double cien = jsonChildNode.optDouble("cien");


                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("txt", "Resultados del 30%");
                // "#.##" keeps at most two decimals and has no grouping, so 1234.567 formats as
                // "1234.57" and becomes "1234,57€" after the replace.
                hm.put("cur", formateador.format(treinta).toString().replace('.',',') + "€");
                hm.put("flag", Integer.toString(flags[0]));
                datList.add( hm );

               HashMap<String, String> hm1 = new HashMap<String, String>();
                hm1.put("txt", "Resultados del 70%");
                hm1.put("cur", formateador.format(setenta).toString().replace('.',',') + "€");
                hm1.put("flag", Integer.toString(flags[0]));
                datList.add( hm1 );
                
                String outPutToast = "Resultados del Presupuesto de la Entidad Ejemplo";
                Toast.makeText(this, outPutToast, Toast.LENGTH_LONG).show();
                
                     
                // The 100% amount is shown in the title, not as a list row.
                String outPutf = "Resultados del 100%\n" + formateador.format(cien).toString().replace('.',',') + "€";
                TextView txtTitle = (TextView) findViewById(R.id.textviewtitulo);
                txtTitle.setText(outPutf);
                                                       
                    	//Lanzar Grafico
                    	btnGrafico = (ImageButton) findViewById(R.id.Grafico);
                    	// The button gets its listener only when parsing reached this point.
                    	btnGrafico.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        	lanzarGrafico(null);
                        }
                    });
        } catch (JSONException e) {
            // After a failure the adapter below is still built from whatever rows were added,
            // possibly none.
            Toast.makeText(getApplicationContext(), "Error" + e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
                // Keys and view ids pair by position, so "flag" fills R.id.flag.
                String[] from = {"txt", "cur", "flag"};
		int[] to = {R.id.txt, R.id.cur, R.id.flag};
		SimpleAdapter adapter = new SimpleAdapter(
				getBaseContext(),
				datList,
                R.layout.listview_layout,
				from,
				to
		);

                ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

                  /*Con este metodo sobreescribimos el metodo click para
                  que me devuelva el Concepto*/
                  listView.setOnItemClickListener
                  (new AdapterView.OnItemClickListener(){
                  	//A todo el elemento de la lista le añadimos el evento onClick
                  	public void onItemClick(AdapterView<?> parent, View view, int posicion, long id)
                  	{ 
                  		//Sobre la lista en la posición que se pulse se obtiene el adaptador para ese elemento
                  		ListAdapter la = (ListAdapter) parent.getAdapter();
                  		//el "txt" del mapa de la fila es el titulo de la columna 1
                  		String sSubCadena = ((HashMap<String, String>) la.getItem(posicion)).get("txt");	//obtenemos el elemento de la lista en la posición determinada
                  		
                  		// Rows are identified by their label text, so changing the strings above
                  		// requires changing these checks. Any other label falls through to "100".
                  		if (sSubCadena.equals("Resultados del 30%"))
                  			MiFlag = "30";
                  		else if(sSubCadena.equals("Resultados del 70%"))
                  			MiFlag = "70";
                  		else 
                  			MiFlag = "100";
                  		
                  		//se añade el porcentaje elegido como extra a la siguiente ventana
                  		
                  		  	Intent i = new Intent(Listad.this, Listad1.class);
        				    // Listad1 gets the id and the chosen percentage but not tipo.
        				    i.putExtra("userp","ok");
        				    i.putExtra("id",idc);
        				    i.putExtra("flag",MiFlag);
        				    startActivity(i);
                  	} // fin del OnItemClick
                  } // fin del metodo OnItemClickListener
                  );
	}

    /* funcion para lanzar el grafico */
    public void lanzarGrafico(View view)
	{
		// The chart screen also receives tipo, which Listad1 does not.
		Intent i = new Intent(this, Grafico.class);
		i.putExtra("userp","ok");
	    i.putExtra("id",idc);
	    i.putExtra("tipo",tipo);
	    startActivity(i);
	}
   
}
