/*
 * Fetches three rows of percentage values for one user from a server and draws them as a grouped
 * bar chart. onCreate reads the intent extras and, when userp is "ok", starts JsonReadTask. Its
 * doInBackground posts usa, id and tipo and stores the reply text in jsonResult; onPostExecute
 * then calls dibujaGrafica on the UI thread. dibujaGrafica turns the first three entries of the
 * usuarios array into three-bar series (treinta, setenta, cien) titled by ano, and sizes text,
 * bars and padding from the screen. jsonResult is the only state handed from the background step
 * to the drawing step, so drawing has to come after the request.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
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

public class Grafico extends Activity {
	/**
	 * Filled from the userp extra; only the value "ok" starts the request.
	 */
	private String user;
	/**
	 * Filled from the id and tipo extras and sent as the id and tipo form fields.
	 */
	public String idc,tipo;
	 Httppostaux post;
	 /**
	  * Domain labels: the formatter in dibujaGrafica maps x values 0, 1 and 2 to these three
	  * entries.
	  */
	 final String [] mInd={"30%","70%","100%"};
	 private String url = "http://datos.example/gestion/unidaddedatos/droidlogin/ListaG.php";
	 private XYPlotZoomPan mySimpleXYPlot;
	 /**
	  * Written by doInBackground on the worker thread and read by dibujaGrafica after
	  * onPostExecute; a failed request leaves it at its earlier value, null at first.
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
		        tipo = extras.getString("tipo");
		    }
	        // Only an "ok" userp starts the request; otherwise nothing runs setContentView,
	        // because only dibujaGrafica sets the layout.
	        if(user.equals("ok"))
	        	 accessWebService();
	       
	 	}
	 // Metodo que realiza la tarea
	    public void accessWebService() {
	        // A new task is built on each call because an AsyncTask instance can be executed only
	        // once.
	        JsonReadTask task = new JsonReadTask();
	        // pasamos la URL a ejecutar
	        task.execute(new String[] { url });
	    }
	    /**
	     * Builds the whole chart from jsonResult on the UI thread; it sets the layout before
	     * findViewById so the plot view exists when it is looked up.
	     */
	    public void dibujaGrafica() {
	    	SimpleXYSeries series1, series2, series3;
	    	
	    	setContentView(R.layout.grafico);
	    	
	    	 try {
	    		 double ymax;
	    		 // sin respuesta del servidor se trata como JSON vacio
	    		 JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
	    		 // The reply must hold a usuarios array with at least three objects; a missing key
	    		 // or index throws JSONException, which goes to the Toast handler at the end.
	    		 JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
	    	
	    		 JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
	    		 JSONObject jsonChildNode1 = jsonMainNode.getJSONObject(1);
	    		 JSONObject jsonChildNode2 = jsonMainNode.getJSONObject(2);
	    		 // optDouble gives NaN for a missing or non-numeric field, so a bad value becomes
	    		 // a NaN bar instead of an exception.
	    		 Double fmlTreinta = jsonChildNode.optDouble("treinta");
	    		 Double fmlSetenta = jsonChildNode.optDouble("setenta");
	    		 Double fmlCien = jsonChildNode.optDouble("cien");
	    		 String fmlArrayAno = jsonChildNode.optString("ano");
	    		 Double fmlTreinta1 = jsonChildNode1.optDouble("treinta");
	    		 Double fmlSetenta1 = jsonChildNode1.optDouble("setenta");
	    		 Double fmlCien1 = jsonChildNode1.optDouble("cien");
	    		 String fmlArrayAno1 = jsonChildNode1.optString("ano");
	    		 Double fmlTreinta2 = jsonChildNode2.optDouble("treinta");
	    		 Double fmlSetenta2 = jsonChildNode2.optDouble("setenta");
	    		 Double fmlCien2 = jsonChildNode2.optDouble("cien");
	    		 String fmlArrayAno2 = jsonChildNode2.optString("ano");
	    		 
	    		 // ymax is the largest of the nine values. For example, rows with 40, 75 and 90
	    		 // and lower values in the others give ymax 90. NaN entries never win a
	    		 // comparison.
	    		 Number[] Total={fmlTreinta,fmlSetenta,fmlCien,fmlTreinta1,fmlSetenta1,fmlCien1,fmlTreinta2,fmlSetenta2,fmlCien2};
	    		 ymax = Total[0].doubleValue();
	    		 for (int index=1;index<Total.length;index++)
	    				 if (Total[index].doubleValue()>ymax) 
	    					 ymax=Total[index].doubleValue();
			    	 mySimpleXYPlot = (XYPlotZoomPan) findViewById(R.id.mySimpleXYPlot);
			    	
			    	 
	    	// Y_VALS_ONLY places treinta, setenta and cien at x = 0, 1 and 2, and ano becomes the
	    	// series title in the legend.
	    	series1 = new SimpleXYSeries(
	    	        Arrays.asList(new Number[] {fmlTreinta,fmlSetenta,fmlCien}), //
	    	        SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,//
	    	        fmlArrayAno//
	    	);
	    	       series2 = new SimpleXYSeries(
	    	        Arrays.asList(new Number[] {fmlTreinta1,fmlSetenta1,fmlCien1}), //
	    	        SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,//
	    	        fmlArrayAno1//
	    	);
	    	      series3 = new SimpleXYSeries(
	    	        Arrays.asList(new Number[] {fmlTreinta2,fmlSetenta2,fmlCien2}), //
	    	        SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,//
	    	        fmlArrayAno2//
	    	);
	    	 // One formatter per row, each with its own fill color and a black border; addSeries
	    	 // below pairs rows 0, 1 and 2 with these in order.
	    	 final BarFormatter ConAzul=new BarFormatter(Color.rgb(131, 243, 251),Color.BLACK);
	    	 final BarFormatter ConVerde=new BarFormatter(Color.rgb(96, 221, 73),Color.BLACK);
	    	 final BarFormatter ConAmarillo=new BarFormatter(Color.rgb(251, 241, 197),Color.BLACK);
	    
	    	 	Display Pantalla = getWindowManager().getDefaultDisplay();
	    	    int orientacionDeLaPantalla = Pantalla.getOrientation();    //Numero de 0 a 3 que define la orientacion de la pantalla
	    	    float AnchoDePantalla=Pantalla.getWidth();
	    	    float AlturaDePantalla=Pantalla.getHeight();
	    	    // Verticala is the screen dimension that scales all text and padding: the width
	    	    // for ROTATION_0 or an unmatched value, the height for 90 or 270. On a 720×1280
	    	    // portrait screen it is 720, so label text is 720/60 = 12 px.
	    	    float Verticala=AnchoDePantalla;

	    	    if (orientacionDeLaPantalla == Surface.ROTATION_0)              //MODO RETRATO
	    	     Verticala=AnchoDePantalla;


	    	    if (orientacionDeLaPantalla == Surface.ROTATION_90 || orientacionDeLaPantalla == Surface.ROTATION_270)     //MODO APAISADO
	    	     Verticala=AlturaDePantalla;

	    	// Each point label uses its bar's fill color and the same Verticala-based size.
	    	PointLabelFormatter plf=new PointLabelFormatter();
	    	plf.getTextPaint().setTextSize(Verticala/60);
	    	plf.getTextPaint().setColor(Color.rgb(131, 243, 251));
	    	ConAzul.setPointLabelFormatter(plf);
	    	PointLabelFormatter plf1=new PointLabelFormatter();
	    	plf1.getTextPaint().setTextSize(Verticala/60);
	    	plf1.getTextPaint().setColor(Color.rgb(96, 221, 73));
	    	ConVerde.setPointLabelFormatter(plf1);
	    	PointLabelFormatter plf2=new PointLabelFormatter();
	    	plf2.getTextPaint().setTextSize(Verticala/60);
	    	plf2.getTextPaint().setColor(Color.rgb(251, 241, 197));  
	    	ConAmarillo.setPointLabelFormatter(plf2);

	    	mySimpleXYPlot.addSeries(series1,ConAzul);
	        mySimpleXYPlot.addSeries(series2,ConVerde);
	        mySimpleXYPlot.addSeries(series3,ConAmarillo);
	        
			// Looks up the renderer that draws the BarFormatter series added just above.
			BarRenderer renderer= ((BarRenderer) mySimpleXYPlot.getRenderer(BarRenderer.class)); //Creamos un render, para 2 cosas:

			  // SIDE_BY_SIDE places the three series' bars next to one another at each x value.
			  renderer.setBarRenderStyle(BarRenderer.BarRenderStyle.SIDE_BY_SIDE); //1: Cambiar el estilo de dibujo de las barras

			   // Portrait width is width/1.5/3, e.g. 720/1.5/3 = 160 px. Landscape is width/2/3,
			   // e.g. 1280/2/3 ≈ 213 px. ROTATION_180 matches neither branch and keeps the
			   // renderer's default width.
			   if (orientacionDeLaPantalla == Surface.ROTATION_0)                                 //2A: MODO RETRATO
			    renderer.setBarWidth(Math.abs(AnchoDePantalla)/1.5f/3);

			   if (orientacionDeLaPantalla == Surface.ROTATION_90 || orientacionDeLaPantalla == Surface.ROTATION_270)   //2B: MODO APAISADO
			    renderer.setBarWidth(Math.abs(AnchoDePantalla)/2/3);

			   // Logs the plot's computed domain maximum under the tag "hol".
			   Log.e("hol",mySimpleXYPlot.getCalculatedMaxX().toString());

			mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint().setColor(Color.CYAN);
			// A step of 1 gives one domain tick per bar group, so each of x = 0, 1, 2 gets a label
			// from the formatter.
			mySimpleXYPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
			
			mySimpleXYPlot.getGraphWidget().setRangeLabelWidth(Verticala /5);
			mySimpleXYPlot.getGraphWidget().setPaddingBottom(Verticala /15);
			mySimpleXYPlot.getLegendWidget().setPadding(Verticala /15,0,0, Verticala /30);
			// With Verticala 720, the left and right grid padding is 90 px and the top is 36 px.
			mySimpleXYPlot.setGridPadding(Verticala /8,Verticala /20,Verticala /8,0);
			// The legend is Verticala/17 high and (Verticala/15)*9 wide, e.g. about 42 by 432 px
			// for 720.
			mySimpleXYPlot.getLegendWidget().setSize(new SizeMetrics(Verticala/17,SizeLayoutType.ABSOLUTE,(Verticala /15)*9, SizeLayoutType.ABSOLUTE));
			// Centers the range axis on half the largest value, e.g. 45 when ymax is 90.
			mySimpleXYPlot.centerOnRangeOrigin(ymax/2);

	     // etiquetas del eje X: porcentajes de mInd

	        mySimpleXYPlot.setDomainValueFormat(new Format() {

	            @Override

	             public StringBuffer format(Object object, StringBuffer buffer,FieldPosition field) {

	                 // The tick value is truncated to an int and used as an index into mInd, so x
	                 // = 1 shows "70%".
	                 return new StringBuffer(mInd[((Number) object).intValue()]);

	             }

	            

	            @Override

	             public Object parseObject(String string, ParsePosition position) {

	                 // The labels are for display only; parsing back is not supported, so this
	                 // returns null.
	                 return null;

	             }

	         });
	        mySimpleXYPlot.setZoomEnabled(true);
			mySimpleXYPlot.redraw();
	    
	    } catch (JSONException e) {
	    // Any JSON problem ends here: unparsable text, no usuarios array, or fewer than three
	    // entries. The error text is shown in a short Toast and the rest of the chart setup is
	    // skipped.
	    Toast.makeText(this.getApplicationContext(), "Error" + e.toString(),
	    Toast.LENGTH_SHORT).show();
	    }
	     
	    }
	 /**
	  * Its String result is unused; the reply reaches the UI thread through jsonResult.
	  */
	 private class JsonReadTask extends AsyncTask<String, Void, String> {
	        @Override
	        protected String doInBackground(String... params) {
	        	
	        	    
	        	 // Creamos la petición con la url
	            HttpClient httpclient = new DefaultHttpClient();
	        	// params[0] is the url passed by accessWebService.
	        	HttpPost httppost = new HttpPost(params[0]);

	        	     try {
	        	    	 // Form body: a fixed usa flag plus the id and tipo taken from the extras.
	        	    	 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
	        	    	 nameValuePairs.add(new BasicNameValuePair("usa","ok"));
	        	         nameValuePairs.add(new BasicNameValuePair("id",idc));
	        	         //Pasamos el idc del usuario para crear el arrayput con todo lo relativo a ese usuario
	        	         nameValuePairs.add(new BasicNameValuePair("tipo",tipo));
	        	         //Cualquier dato adicional relativo al tipo de concurso
	        	         httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

	        	        //Ejecutamos la peticion, la respuesta la guardamos en un objeto httpresponse
	        	        HttpResponse response = httpclient.execute(httppost);
	        	        // Stores the whole body text; on a protocol or I/O failure the stack trace
	        	        // is only printed and onPostExecute still runs.
	        	        jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
	        	    
	        	     
	        	        
	        	     } catch (ClientProtocolException e) {
	        	        e.printStackTrace();
	        	    } catch (IOException e) {
	        	        e.printStackTrace();
	        	    } finally {
	        	        // The client is created per task and shut down on every path, failures
	        	        // included.
	        	        httpclient.getConnectionManager().shutdown();
	        	    }
	        	 // Always returns null; onPostExecute ignores its argument.
	        	 return null;
	        }
	        
	       
	        /**
	         * Appends the lines without separators, so line breaks in the reply are dropped. On a
	         * read error it returns what was read so far and posts the Toast through
	         * runOnUiThread, because this runs on the worker thread.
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

	        					// Runs on the UI thread after doInBackground, whether or not the
	        					// request succeeded.
	        					dibujaGrafica();
	                      
	        }
	 }
	}
