/*
 * Collects a user name and password, checks them against the server in a background task and opens
 * the next screen based on the returned user type. asynclogin shows a blocking progress dialog,
 * then calls loginstatus off the UI thread. loginstatus fills identificador and tipo from the
 * reply, and onPostExecute reads them to choose between Lista and Listad.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ucopresupuestoN.Httppostaux;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

	Httppostaux post;
	String IP_Server = "mysql5.portal.example";
	/**
	 * Login endpoint, posted the fields usuario and password through Httppostaux.
	 */
	String URL_connect = "http://www.portal.example/gestion/unidaddedatos/droidlogin/acces.php";
	/**
	 * Filled by loginstatus on the background thread and read in onPostExecute; they keep their
	 * previous values if the reply lacks them.
	 */
	public String identificador = "";
	public String tipo = "";
	private ProgressDialog pDialog;

	EditText user, pass;
	Button blogin;
	Button btnAcercaDe;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);

		post = new Httppostaux();
		
		btnAcercaDe= (Button) this.findViewById(R.id.AcercaDe);
		
		user = (EditText) findViewById(R.id.edusuario);
		pass = (EditText) findViewById(R.id.edpassword);
		
		blogin = (Button) findViewById(R.id.Blogin);

		 btnAcercaDe.setOnClickListener(new View.OnClickListener() {
				
								
				@Override
				public void onClick(View view) {
				lanzarAcercaDe(null);
					
				}

				
			});
		
			blogin.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {

				String usuario = user.getText().toString();
				String passw = pass.getText().toString();

				// Only non-empty fields reach the server; otherwise the device vibrates and an
				// error toast appears.
				if (checklogindata(usuario, passw) == true) {
					new asynclogin().execute(usuario, passw);
				} else
					err_login();

			}

		});

	}

	public void err_login() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// tiempo de vibración en milisegundos
		vibrator.vibrate(200);
		Toast toast1 = Toast.makeText(getApplicationContext(),
				"Error:Nombre de usuario o password incorrectos",
				Toast.LENGTH_SHORT);
		toast1.show();
	}

	/**
	 * Succeeds only when the first object of the reply has a logstatus greater than zero. A null
	 * or empty reply, or a missing logstatus that leaves the value at -1, counts as a failure.
	 */
	public boolean loginstatus(String username, String password) {
		int logstatus = -1;

		ArrayList<NameValuePair> postparameters2send = new ArrayList<NameValuePair>();
		postparameters2send.add(new BasicNameValuePair("usuario", username));
		postparameters2send.add(new BasicNameValuePair("password", password));

		JSONArray jdata = post.getserverdata(postparameters2send,
				URL_connect);

		if (jdata != null && jdata.length() > 0) {
			JSONObject json_data;
			try {
				json_data = jdata.getJSONObject(0);
				logstatus = json_data.getInt("logstatus");
				identificador = json_data.getString("wid");
				tipo = json_data.getString("tipo");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (logstatus <= 0) {
				return false;
			} else {
				return true;
			}

		} else {
			return false;
		}

	}

	/**
	 * Rejects input only when either field is the empty string; whitespace alone passes.
	 */
	public boolean checklogindata(String username, String password) {

		return !(username.equals("") || password.equals(""));

	}
	
	public void lanzarAcercaDe(View view) {
		Intent i = new Intent(this, AcercaDe.class);
		startActivity(i);
	}
	
	class asynclogin extends AsyncTask<String, String, String> {
		String user, pass;

		
		/**
		 * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			pDialog = new ProgressDialog(Login.this);
			pDialog.setMessage("Autenticando....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		
		protected String doInBackground(String... params) {
			user = params[0];
			pass = params[1];
			if (loginstatus(user, pass) == true) {
				return "ok";
			} else {
				return "err";
			}
		}

		// Una vez realizada la operacion de login llamamos a la activity
		// principal de la aplicacion
		// pero comprobamos bien si el tipo de usuario devuelve c o d, para
		// cargar una activity u otra
		
		protected void onPostExecute(String result) {
			pDialog.dismiss();

			// A tipo of "c" leads to Lista and anything else to Listad. After a failed login tipo
			// can still be empty, which falls into the else branch and shows the error.
			if (tipo.equals("c")) 

			{
				if (result.equals("ok")) {
					Intent i = new Intent(Login.this, Lista.class);
					i.putExtra("userp", "ok");
					i.putExtra("id", identificador);
					i.putExtra("tipo", tipo);
					startActivity(i);
				} else

					err_login();
			}
			else {
				if (result.equals("ok")) {
					Intent i = new Intent(Login.this, Listad.class);
 					i.putExtra("userp","ok");
					i.putExtra("id",identificador);
					i.putExtra("tipo",tipo);
					startActivity(i);
				} else

					err_login();
				}

			}

	}
	
}
