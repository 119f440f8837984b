/*
 * Fetches one value per row for three rows of a chosen indicator and draws them as three
 * side-by-side bars at x = 0, labelled with the indicator's name. onCreate reads userp, id and
 * flagb; when userp is "ok", JsonReadTask posts usa, id and flag and stores the reply text in
 * jsonResult. onPostExecute then calls dibujaGrafica on the UI thread. dibujaGrafica reads importe
 * and ano from the first three usuarios entries, one single-bar series each, and the domain
 * formatter maps the flag code to a readable axis label. The flag code is used twice: as the
 * request field and as the label text.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlotZoomPan;
import com.androidplot.xy.XYStepMode;
import com.example.ucopresupuestoN.Httppostaux;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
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

public class GraficoC extends Activity {
	/**
	 * Filled from the userp extra; only "ok" starts the request.
	 */
	private String user;
	/**
	 * idc is sent as the id field. flagc comes from the flagb extra, is sent as the flag field,
	 * and later picks the axis label.
	 */
	public String idc,flagc;
	 Httppostaux post;
	 private String url = "http://datos.example/gestion/unidaddedatos/droidlogin/ListaGC.php";
	 private XYPlotZoomPan mySimpleXYPlot;
	
	 /**
	  * Written by the worker thread in doInBackground and read by dibujaGrafica after
	  * onPostExecute; it stays at its earlier value, null at first, when the request fails.
	  */
	 private String jsonResult;
		@Override
	    public void onCreate(Bundle savedInstanceState) {
			
	        super.onCreate(savedInstanceState);
	        post = new Httppostaux();
	      	Bundle extras = getIntent().getExtras();
	        if(extras !=null)
	        {
	            user = extras.getString("userp");
	            idc = extras.getString("id");
	            flagc = extras.getString("flagb");
		    }
	        // Only an "ok" userp starts the request; otherwise no layout is set, since only
	        // dibujaGrafica calls setContentView.
	        if(user.equals("ok"))
	        	 accessWebService();
	       
	 	}
	 // Metodo que realiza la tarea
	    public void accessWebService() {
	        // A fresh task on each call, because an AsyncTask instance executes only once.
	        JsonReadTask task = new JsonReadTask();
	        // pasamos la URL a ejecutar
	        task.execute(new String[] { url });
	    }
	    /**
	     * Builds the chart on the UI thread; it sets the shared grafico layout first so
	     * findViewById can return the plot.
	     */
	    public void dibujaGrafica() {
	    	SimpleXYSeries series1, series2, series3;
	    	
	    	setContentView(R.layout.grafico);
	    	
	    	 try {
	    		 double ymax;
	    		 // sin respuesta del servidor se trata como JSON vacio
	    		 JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
	    		 // The reply needs a usuarios array with at least three objects; a missing key or
	    		 // index throws JSONException, which lands in the Toast handler at the end.
	    		 JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
	    	
	    		 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
	    		 JSONObject jsonChildNode1 = jsonMainNode.getJSONObject(1);
	    		 JSONObject jsonChildNode2 = jsonMainNode.getJSONObject(2);
	    		 // optDouble yields NaN when importe is missing or not numeric, so that bar gets
	    		 // NaN instead of an exception.
	    		 Double fmlImporte = jsonChildNode.optDouble("importe");
	    		 String fmlArrayAno = jsonChildNode.optString("ano");
	    		 Double fmlImporte1 = jsonChildNode1.optDouble("importe");
	    		 String fmlArrayAno1 = jsonChildNode1.optString("ano");
	    		 Double fmlImporte2 = jsonChildNode2.optDouble("importe");
	    		 String fmlArrayAno2 = jsonChildNode2.optString("ano");
	    		 // ymax is the largest importe, e.g. 1200, 900 and 1500 give 1500, later used to
	    		 // center the range at 750.
	    		 Number[] Total={fmlImporte,fmlImporte1,fmlImporte2};
	    		 ymax = Total[0].doubleValue();
	    		 for (int index=1;index<Total.length;index++)
	    				 if (Total[index].doubleValue()>ymax) 
	    					 ymax=Total[index].doubleValue();
			    	 mySimpleXYPlot = (XYPlotZoomPan) findViewById(R.id.mySimpleXYPlot);
			    	
			    	 
	    	// Each series holds one value, so Y_VALS_ONLY places it at x = 0 with ano as its
	    	// legend title.
	    	series1 = new SimpleXYSeries(
	    	        Arrays.asList(new Number[] {fmlImporte}), //
	    	        SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,//
	    	        fmlArrayAno//
	    	);
	    	       series2 = new SimpleXYSeries(
	    	        Arrays.asList(new Number[] {fmlImporte1}), //
	    	        SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,//
	    	        fmlArrayAno1//
	    	);
	    	      series3 = new SimpleXYSeries(
	    	        Arrays.asList(new Number[] {fmlImporte2}), //
	    	        SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,//
	    	        fmlArrayAno2//
	    	);
	    	 // One formatter per row with its own fill color and a black border, paired with
	    	 // series 1 to 3 in order.
	    	 final BarFormatter ConAzul=new BarFormatter(Color.rgb(131, 243, 251),Color.BLACK);
	    	 final BarFormatter ConVerde=new BarFormatter(Color.rgb(96, 221, 73),Color.BLACK);
	    	 final BarFormatter ConAmarillo=new BarFormatter(Color.rgb(251, 241, 197),Color.BLACK);
	    
	    	 	Display Pantalla = getWindowManager().getDefaultDisplay();
	    	    int orientacionDeLaPantalla = Pantalla.getOrientation();    //Numero de 0 a 3 que define la orientacion de la pantalla
	    	    float AnchoDePantalla=Pantalla.getWidth();
	    	    float AlturaDePantalla=Pantalla.getHeight();
	    	    // Starts as the width; only ROTATION_90 switches it to the height.
	    	    float Verticala=AnchoDePantalla;

	    	    if (orientacionDeLaPantalla == Surface.ROTATION_0)              //MODO RETRATO
	    	     Verticala=AnchoDePantalla;


	    	    // For ROTATION_0, 180 and 270 the width from the initializer stays in use.
	    	    if (orientacionDeLaPantalla == Surface.ROTATION_90)     //MODO APAISADO
	    	     Verticala=AlturaDePantalla;

	    	PointLabelFormatter plf=new PointLabelFormatter();
	    	// Label text is Verticala/30, twice the size used for the three-bar chart, e.g. 24 px
	    	// when Verticala is 720.
	    	plf.getTextPaint().setTextSize(Verticala/30);
	    	plf.getTextPaint().setColor(Color.rgb(131, 243, 251));
	    	ConAzul.setPointLabelFormatter(plf);
	    	PointLabelFormatter plf1=new PointLabelFormatter();
	    	plf1.getTextPaint().setTextSize(Verticala/30);
	    	plf1.getTextPaint().setColor(Color.rgb(96, 221, 73));
	    	ConVerde.setPointLabelFormatter(plf1);
	    	PointLabelFormatter plf2=new PointLabelFormatter();
	    	plf2.getTextPaint().setTextSize(Verticala/30);
	    	plf2.getTextPaint().setColor(Color.rgb(251, 241, 197));  
	    	ConAmarillo.setPointLabelFormatter(plf2);

	    	mySimpleXYPlot.addSeries(series1,ConAzul);
	        mySimpleXYPlot.addSeries(series2,ConVerde);
	        mySimpleXYPlot.addSeries(series3,ConAmarillo);
	        
			// Fetches the renderer that draws the BarFormatter series just added.
			BarRenderer renderer= ((BarRenderer) mySimpleXYPlot.getRenderer(BarRenderer.class)); //Creamos un render, para 2 cosas:

			  // SIDE_BY_SIDE places the three single bars next to one another around x = 0.
			  renderer.setBarRenderStyle(BarRenderer.BarRenderStyle.SIDE_BY_SIDE); //1: Cambiar el estilo de dibujo de las barras

			    // Half the screen width in every orientation, e.g. 360 px on a 720 px wide screen,
			    // for each of the three bars.
			    renderer.setBarWidth(AnchoDePantalla/2);

			mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint().setColor(Color.CYAN);
			// With a step of 1 and the fixed boundaries, the domain ticks are -1, 0 and 1.
			mySimpleXYPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
			// A fixed domain of -1 to 1 keeps the x = 0 group centered with empty room on both
			// sides.
			mySimpleXYPlot.setDomainBoundaries(-1, 1, BoundaryMode.FIXED);
			
			mySimpleXYPlot.getGraphWidget().setRangeLabelWidth(Verticala /5);
			mySimpleXYPlot.getGraphWidget().setPaddingBottom(Verticala /15);
			// With Verticala 720, the legend padding is 48 px on the left and 24 px at the bottom.
			mySimpleXYPlot.getLegendWidget().setPadding(Verticala /15,0,0, Verticala /30);
			mySimpleXYPlot.setGridPadding(Verticala /8,Verticala /20,Verticala /8,0);
			// The legend is Verticala/17 high and (Verticala/15)*9 wide, about 42 by 432 px for
			// 720.
			mySimpleXYPlot.getLegendWidget().setSize(new SizeMetrics(Verticala/17,SizeLayoutType.ABSOLUTE,(Verticala /15)*9, SizeLayoutType.ABSOLUTE));
			// Centers the range axis on half the largest importe.
			mySimpleXYPlot.centerOnRangeOrigin(ymax/2);

	     // etiqueta del eje X segun el indicador (flagc)

	        mySimpleXYPlot.setDomainValueFormat(new Format() {

	            @Override

	             public StringBuffer format(Object obj, StringBuffer sbuffer,FieldPosition pos) {

	                 // The tick value is truncated to an int; only 0 gets text, so the -1 and 1
	                 // ticks get nothing appended.
	                 int iround=((Number)obj).intValue();
	                 switch(iround)
	                 {
	                 // For x = 0, each known flag code is compared in turn and appends its label,
	                 // e.g. "pw" gives "Página Web". An unknown code appends nothing.
	                 case 0: if(flagc.equals("mv"))
	                	 	sbuffer.append("Mantenimiento Variable");
	                 	if(flagc.equals("mf"))
	                 		sbuffer.append("Mantenimiento Fijo");
	             	if(flagc.equals("gdf"))
	             		sbuffer.append("Gestión Dirección Fija");
	             	if(flagc.equals("gdv"))
	             		sbuffer.append("Gestión Dirección Variable");
	            	if(flagc.equals("ocbc"))
	            		sbuffer.append("Créditos Matr.(Otros Centros)");
	            	if(flagc.equals("ocbe"))
	            		sbuffer.append("Alumnos Matr.(Otros Centros)");
	            	if(flagc.equals("ocbp"))
	            		sbuffer.append("Profesorado (Otros Centros)");
	        		if(flagc.equals("rbc"))
	        			sbuffer.append("Créditos Matr.(Rabanales)");
	        		if(flagc.equals("rbe"))
	        			sbuffer.append("Alumnos Matr.(Rabanales)");
	        		if(flagc.equals("rbp"))
	        			sbuffer.append("Profesorado (Rabanales)");
	        		if(flagc.equals("cp"))
	        			sbuffer.append("Cumplimiento de Plazos");
	        		if(flagc.equals("pw"))
	        			sbuffer.append("Página Web");
	        		if(flagc.equals("sgc"))
	        			sbuffer.append("Sistema Garantía Calidad");
	        		if(flagc.equals("ae"))
	        			sbuffer.append("Actividades Extracurriculares");
	        		if(flagc.equals("pee"))
	        			sbuffer.append("Prácticas Externas");
	        		if(flagc.equals("pca"))
	        			sbuffer.append("Captación Alumnos");
	        		if(flagc.equals("aa"))
	        			sbuffer.append("Asesorías Académicas");
	        		if(flagc.equals("pe"))
	        			sbuffer.append("Plan Estratégico");
	        		if(flagc.equals("me"))
	        			sbuffer.append("Movilidad Estudiantes");
	                 break; }

	                 // Returns the caller's buffer with whatever was appended.
	                 return sbuffer;

	             }

	            

	            @Override

	             public Object parseObject(String source, ParsePosition pos) {

	                 // Labels are display-only, so parsing returns null.
	                 return null;

	             }

	         });
	        mySimpleXYPlot.setZoomEnabled(true);
			mySimpleXYPlot.redraw();
	    
	    } catch (JSONException e) {
	    // Any JSON failure shows the error in a short Toast and skips the rest of the chart setup.
	    Toast.makeText(this.getApplicationContext(), "Error" + e.toString(),
	    Toast.LENGTH_SHORT).show();
	    }
	     
	    }
	 /**
	  * Its String result is unused; the reply reaches dibujaGrafica through jsonResult.
	  */
	 private class JsonReadTask extends AsyncTask<String, Void, String> {
	        @Override
	        protected String doInBackground(String... params) {
	        	
	        	    
	        	 // Creamos la petición con la url
	            HttpClient httpclient = new DefaultHttpClient();
	        	// params[0] is the url given by accessWebService.
	        	HttpPost httppost = new HttpPost(params[0]);

	        	     try {
	        	    	 // Form body: a fixed usa flag, the id and the flag code.
	        	    	 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	        	    	 nameValuePairs.add(new BasicNameValuePair("usa","ok"));
	        	         nameValuePairs.add(new BasicNameValuePair("id",idc));
	        	         //Pasamos el idc del usuario para crear el arrayput con todo lo relativo a ese usuario
	        	         nameValuePairs.add(new BasicNameValuePair("flag",flagc));
	        	         //Indicador a consultar
	        	         httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

	        	        //Ejecutamos la peticion, la respuesta la guardamos en un objeto httpresponse
	        	        HttpResponse response = httpclient.execute(httppost);
	        	        // Stores the full body text; protocol or I/O failures are only printed,
	        	        // and onPostExecute still runs.
	        	        jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
	        	    
	        	     
	        	        
	        	     } catch (ClientProtocolException e) {
	        	        e.printStackTrace();
	        	    } catch (IOException e) {
	        	        e.printStackTrace();
	        	    } finally {
	        	        // The per-task client is shut down on every path, failures included.
	        	        httpclient.getConnectionManager().shutdown();
	        	    }
	        	 // Always null; onPostExecute does not use it.
	        	 return null;
	        }
	        
	       
	        /**
	         * Joins the reply lines without separators. On a read error it returns the partial
	         * text and shows the Toast through runOnUiThread, because this runs off the UI thread.
	         */
	        private StringBuilder inputStreamToString(InputStream is) {
	            String rLine = "";
	            StringBuilder answer = new StringBuilder();
	            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	            try {
	                while ((rLine = rd.readLine()) != null) {
	                    answer.append(rLine);
	                }
	            }
	            catch (IOException e) {
	                runOnUiThread(new Runnable() {
	                    public void run() {
	                        Toast.makeText(getApplicationContext(),
	                                "Error..." + e.toString(), Toast.LENGTH_LONG).show();
	                    }
	                });
	            }
	            return answer;
	        }
	 
	       
	        @Override
	        protected void onPostExecute(String result) {

	        					// Runs on the UI thread after the request, successful or not.
	        					dibujaGrafica();
	                      
	        }
	 }
	}
