package com.example.ucoprecyd;

import android.app.Activity;
import android.os.Bundle;

// Pantalla "Acerca de": nombre de la aplicacion y lo que muestra
public class AcercaDe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acercade);
	}
}
