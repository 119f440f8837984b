/*
 * Downloads three yearly amounts for one budget concept and draws them as a bar chart with a
 * zoomable XY plot. onCreate reads the intent extras and, when "userp" is "ok", starts
 * JsonReadTask. The task posts the id and flag to the server off the UI thread and stores the
 * reply in jsonResult. onPostExecute then calls dibujaGrafica on the UI thread, which parses that
 * field and builds the plot. The shared jsonResult field carries the data from the task to the
 * drawing method, so dibujaGrafica must only run after the download has finished.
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

public class GraficoD extends Activity{
    
	/**
	 * Assigned in dibujaGrafica after setContentView, because the view exists only once the chart
	 * layout is inflated.
	 */
	private XYPlotZoomPan mySimpleXYPlot;

	/**
	 * jsonResult is written by doInBackground and read by dibujaGrafica. It stays null when the
	 * request throws, because it is assigned only after a successful execute.
	 */
	private String user,jsonResult;
	Httppostaux post;
	/**
	 * Both values are sent as POST parameters. flagc also selects the text of the domain label.
	 */
	public String idc,flagc;
	private String url = "http://www.presupuesto.example/gestion/unidaddedatos/droidlogin/ListaGD.php";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		post = new Httppostaux();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			user = extras.getString("userp");
			idc= extras.getString("id");
			flagc=extras.getString("flagb");
		}

		// Only the value "ok" starts the download. Otherwise no layout is set, since
		// setContentView runs only in dibujaGrafica.
		if(user.equals("ok"))accessWebService();
	}

	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	// draws one bar per year from the downloaded amounts
	public void dibujaGrafica() {


		// The layout is inflated before parsing, so the screen shows the empty chart layout even
		// when parsing fails below.
		setContentView(R.layout.grafico);

		try {
			// A null result becomes "", which org.json rejects with a JSONException, so a failed
			// download ends in the error toast.
			JSONObject jsonResponse = new JSONObject(jsonResult != null ? jsonResult : "");
			JSONArray jsonMainNode = jsonResponse.getJSONArray("usuarios");
			// Indices 0, 1 and 2 are read directly, so a "usuarios" array with fewer than three
			// entries throws a JSONException before anything is plotted.
			JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
			JSONObject jsonChildNode1 = jsonMainNode.getJSONObject(1);
			JSONObject jsonChildNode2 = jsonMainNode.getJSONObject(2);

			// optDouble yields NaN when "importe" is missing or not numeric, and that NaN is
			// plotted as it is.
			Double importe = jsonChildNode.optDouble("importe");
			String ano = jsonChildNode.optString("ano");

			Double importe1 = jsonChildNode1.optDouble("importe");
			String ano1 = jsonChildNode1.optString("ano");

			Double importe2 = jsonChildNode2.optDouble("importe");
			String ano2 = jsonChildNode2.optString("ano");
			
			Number Total[]={importe,importe1,importe2}; 
			// Picks the largest amount. For example, 100, 250 and 180 give 250. A comparison with
			// NaN is false, so a NaN in the second or third slot is skipped.
			Double maximo = Total[0].doubleValue();
			for  (int i=1; i<Total.length; i++)
			  if (Total[i].doubleValue() > maximo)
			    maximo = Total[i].doubleValue();  

			
			// Each amount becomes its own one-point series, so each bar gets its own colour and a
			// legend entry titled with its year. Y_VALS_ONLY places every point at x = 0.
			Number[] series1Numbers = {importe};
			Number[] series2Numbers = {importe1};
			Number[] series3Numbers = {importe2};

			mySimpleXYPlot = (XYPlotZoomPan) findViewById(R.id.mySimpleXYPlot);
			SimpleXYSeries series1 = new SimpleXYSeries(Arrays.asList(series1Numbers),SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,ano);
			SimpleXYSeries series2 = new SimpleXYSeries(Arrays.asList(series2Numbers),SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,ano1);
			SimpleXYSeries series3 = new SimpleXYSeries(Arrays.asList(series3Numbers),SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,ano2);

			// The bar fill colours are repeated below as point-label text colours, so each value
			// label matches its bar.
			BarFormatter barFormatter = new BarFormatter(Color.rgb(131,243,251),Color.BLACK);
			BarFormatter barFormatter1 = new BarFormatter(Color.rgb(96,221,73),Color.BLACK);
			BarFormatter barFormatter2 = new BarFormatter(Color.rgb(251,241,197),Color.BLACK);
			
			int orientacionDeLaPantalla=0 ; //un int para devolver la orientacion;
			float AnchoDePantalla=0;
			float AlturaDePantalla=0;
			float Verticala=0;
			Display display = getWindowManager().getDefaultDisplay(); 
			orientacionDeLaPantalla = display.getOrientation(); // Obtenemos la orientacion de la pantalla 
			AnchoDePantalla = display.getWidth();
			AlturaDePantalla = display.getHeight();
			// Verticala, the reference size for all scaling below, is the width by default and the
			// height at ROTATION_90. Rotations 180 and 270 keep the width. For example, a 480x800
			// display at ROTATION_90 uses 800.
			Verticala=AnchoDePantalla;
			// Con rotacion 1 se toma la altura como referencia
			if(orientacionDeLaPantalla == Surface.ROTATION_0) Verticala=AnchoDePantalla;
			if(orientacionDeLaPantalla == Surface.ROTATION_90) Verticala=AlturaDePantalla;

			PointLabelFormatter plf = new PointLabelFormatter();
			// Label text scales with the reference size. For example, 720 / 30 gives 24.
			plf.getTextPaint().setTextSize(Verticala/30);
			plf.getTextPaint().setColor(Color.rgb(131,243,251));
			barFormatter.setPointLabelFormatter(plf);

			PointLabelFormatter plf1 = new PointLabelFormatter();
			plf1.getTextPaint().setTextSize(Verticala/30);
			plf1.getTextPaint().setColor(Color.rgb(96,221,73));
			barFormatter1.setPointLabelFormatter(plf1);

			PointLabelFormatter plf2 = new PointLabelFormatter();
			plf2.getTextPaint().setTextSize(Verticala/30);
			plf2.getTextPaint().setColor(Color.rgb(251,241,197));
			barFormatter2.setPointLabelFormatter(plf2);

			// add a new series' to the xyplot:
			mySimpleXYPlot.addSeries(series1, barFormatter);
			mySimpleXYPlot.addSeries(series2, barFormatter1);
			mySimpleXYPlot.addSeries(series3, barFormatter2);
			
	        BarRenderer renderer = (BarRenderer) mySimpleXYPlot.getRenderer(BarRenderer.class);
	        // SIDE_BY_SIDE lays the three bars, which all sit at x = 0, next to each other instead
	        // of drawing them on top of one another.
	        renderer.setBarRenderStyle(BarRenderer.BarRenderStyle.SIDE_BY_SIDE);
	        renderer.setBarWidth(AnchoDePantalla/2);

			mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint().setColor(Color.CYAN);
			
			// A step of 1 with fixed bounds -1..1 gives ticks at -1, 0 and 1, which places the
			// bars in the middle tick.
			mySimpleXYPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL,1f);    
	        mySimpleXYPlot.setDomainBoundaries(-1, 1, BoundaryMode.FIXED);
	        // The label width, padding and grid padding below are fractions of Verticala, so the
	        // layout scales with the screen.
	        mySimpleXYPlot.getGraphWidget().setRangeLabelWidth(Verticala/5);
	        mySimpleXYPlot.getGraphWidget().setPaddingBottom(Verticala/15);
	        
	        mySimpleXYPlot.getLegendWidget().setPadding(Verticala/15, 0, 0, Verticala/30);
	        mySimpleXYPlot.setGridPadding(Verticala/8, Verticala/20, Verticala/8, 0);
	        
			// Legend height is Verticala/17 and width is Verticala/15*9. For example, 480 gives
			// about 28.2 by 288.
			mySimpleXYPlot.getLegendWidget().setSize(new SizeMetrics(Verticala/17,SizeLayoutType.ABSOLUTE,Verticala/15*9,SizeLayoutType.ABSOLUTE));

	        
			// Centres the range axis on half the largest amount. For example, a maximum of 250
			// centres it on 125.
			mySimpleXYPlot.centerOnRangeOrigin(maximo/2);

	        
	        mySimpleXYPlot.setDomainValueFormat(new Format() {

				// labels the single domain position with the name of the selected concept
				@Override
		        public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
					// intValue truncates the tick value. Only tick 0 gets text, so the -1 and 1
					// ticks stay blank.
					Number num = (Number) object;

					int roundNum=num.intValue();
					switch (roundNum) {
					case 0 :
						// The checks are independent, but flagc can equal only one string, so at
						// most one label is appended. An unlisted flag leaves the label empty.
						if(flagc.equals("af")) buffer.append("Asignación Fija");
						if(flagc.equals("pdi")) buffer.append("Profesorado");
						if(flagc.equals("cre")) buffer.append("Nº Cred. x Exp.");
						if(flagc.equals("mat")) buffer.append("Nº Matr. x Exp.");
						if(flagc.equals("ayc")) buffer.append("Áreas y Centros");
						if(flagc.equals("pm")) buffer.append("Proyectos Mejora Docente");
						if(flagc.equals("ar")) buffer.append("Asignaturas en red");
						if(flagc.equals("ree")) buffer.append("Calidad docente");
						if(flagc.equals("fp")) buffer.append("Formación del Profesorado");
						if(flagc.equals("te")) buffer.append("Tasa de éxito");
						if(flagc.equals("aa")) buffer.append("Asesorías Académicas");
						if(flagc.equals("ipc")) buffer.append("Ingresos Proyectos Contr.");
						if(flagc.equals("sex")) buffer.append("Sexenios");
						if(flagc.equals("ta")) buffer.append("Tesis Anuales");
						if(flagc.equals("pfc")) buffer.append("Dirección PFC, TFG y TFM");
						if(flagc.equals("bec")) buffer.append("Becas");
						if(flagc.equals("pcc")) buffer.append("Convocatorias Competitivas");
						if(flagc.equals("prd")) buffer.append("Remisión Documentos");
						if(flagc.equals("ca")) buffer.append("Cargos Académicos");
						if(flagc.equals("pw")) buffer.append("Página Web");
						if(flagc.equals("cor")) buffer.append("Captación Otros Recursos");
					    break;
					default :
					    break;
					}
					
		            return buffer;
		        }
		        @Override
		        public Object parseObject(String string, ParsePosition position) {
		               // Only formatting is used for axis labels, so parsing is never needed.
		               return null;  // We don't use this so just return null.
		        }      
	        });
	        
	        mySimpleXYPlot.setZoomEnabled(true);
			mySimpleXYPlot.redraw();

		} catch (JSONException e) {
			// Reached for a missing, empty or short response. The plot stays unconfigured.
			Toast.makeText(getApplicationContext(), "Error" + e.toString(),
					Toast.LENGTH_SHORT).show();
		}

	}

	// async task that downloads the chart data and then draws it

	private class JsonReadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {

				List<NameValuePair> postValues = new ArrayList<NameValuePair>(3);

				postValues.add(new BasicNameValuePair("usa", "ok"));
				postValues.add(new BasicNameValuePair("id", idc));
				postValues.add(new BasicNameValuePair("flag", flagc));

				httppost.setEntity(new UrlEncodedFormEntity(postValues));
				HttpResponse response = httpclient.execute(httppost);
				// The body is read inside the try, before the finally block shuts down the
				// connection manager, so the whole response is consumed first. On an exception
				// jsonResult keeps its previous value.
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
			// The reply is handed over through jsonResult, so the returned value is unused.
			return null;
		}

		/**
		 * Lines are joined without separators. On a read error the toast is posted with
		 * runOnUiThread because this runs on the background thread, and the text read so far is
		 * returned.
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
			// Runs on the UI thread after doInBackground has finished, so views may be touched
			// here and jsonResult is already set.
			dibujaGrafica();
		}

	} // end async task

}
