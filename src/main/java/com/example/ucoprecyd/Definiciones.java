/*
 * Shows the definition of one indicator, selected by a short code that arrives in the launching
 * intent's "flagb" extra. onCreate inflates the layout, stores the code in flagc and then calls
 * ListDrawer. ListDrawer maps the code to a title and an HTML body, puts the title in a TextView
 * and renders the body in a WebView inside a justified page template. Several codes share one body
 * and differ only in the title. The ListView gets an adapter over an empty list, so it shows no
 * rows; ListDrawer reads both flagc and listView, so both must be set before it runs.
 */
package com.example.ucoprecyd;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen holding a title, a WebView with the selected definition and a ListView; all of its
 * content is built once, during onCreate.
 */
public class Definiciones extends Activity  {

	/**
	 * Looked up in onCreate and read by ListDrawer when it attaches the adapter.
	 */
	private ListView listView;
	
	
	/**
	 * Indicator code copied from the "flagb" extra. ListDrawer compares it against 19 fixed codes,
	 * and it stays null when the intent carries no extras.
	 */
	public String flagc;
	
	
	
	
	/**
	 * Order matters here: the layout must be set before any findViewById call, and flagc must be
	 * read before ListDrawer compares it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the layout that provides listview2, textviewtitulos and WebView; without it,
		// every lookup here and in ListDrawer would return null.
		setContentView(R.layout.main3);
		// Must be assigned before ListDrawer runs, because that method sets this list's adapter.
		listView = (ListView) findViewById(R.id.listview2);		
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so the read is guarded, and flagc
		// then keeps its default of null.
		if (extras != null) {
			
			// getString returns null if the key is absent, which also leaves flagc null.
			flagc= extras.getString("flagb");    
			
		}
		
			// Called last, so it sees both the stored code and the assigned list view.
			ListDrawer();		
	}


	/**
	 * Builds the screen content from flagc. The if-else chain is tested in order, and the first
	 * matching group sets data to a shared HTML body while a nested chain picks the title. For
	 * example, "rbe" matches the library group and gets the title "Definición Alumnos
	 * Matr.(Rabanales)". Any code outside the 19 listed ones leaves Titulo and data at their
	 * initial values. Calling it again rebuilds the page and replaces the adapter.
	 */
	public  void ListDrawer(){
		// lista vacía para el adaptador
		List<Map<String,String>>datList;
		// Nothing is ever added to this list, so the adapter built below has zero rows.
		datList = new ArrayList<Map<String,String>>();
		// These initial values stay in place when no branch matches.
		String data="";
		String Titulo="";
		

		

		// "mv" and "mf" share the maintenance definition; only the title differs.
		if(flagc.equals("mv") || flagc.equals("mf"))
		{
			// The inner test repeats the outer one to choose between the two titles. When the
			// first test fails the else-if always matches, because the outer condition admits only
			// these two codes.
			if(flagc.equals("mv"))
			{
				Titulo="Definición Mantenimiento Variable";
			}
			else if (flagc.equals("mf"))
			{
				Titulo="Definición Mantenimiento Fijo";
			}
			// HTML fragment that String.format inserts into the template. The percent signs in it
			// are not read as format specifiers, because it is passed as the argument and not as
			// the format.
			data="<font color=blue>MANTENIMIENTO 20 % </font>" +
					"(Sólo para los siete Centros no ubicados en Rabanales)</br>" +
					"</br>" +
					"Parte Fija 49%: Se asigna un 7% a cada Centro.</br>" +
					"</br>" +
					"Parte Variable 51%: En función de la superficie construida y la antigüedad del Centro.</br>" +
					"</br>" +
					"El reparto se hará utilizando un factor, en función de la antigüedad, y cuyo valor" +
					" es:</br>" +
					"</br>" +
					"<10 años: 1,0;</br> " +
					"10-20 años: 1,3;</br> "+
					"20-50 años: 1,6;</br> " +
					">50 años: 1,8</br>" +
					"</br>" +
					"El criterio adoptado para la contabilización de la antigüedad del edificio es la " +
					"fecha de construcción, independientemente de la afectación del mismo a la " +
					"Universidad de Córdoba. En caso de sucesivas ampliaciones o rehabilitaciones " +
					"se considerará la fecha en que éstas se realizaron, por lo que una misma " +
					"Facultad o Escuela puede tener diferentes factores de ponderación.</br>" +
					"</br>" +
					"La superficie construida y la antigüedad del centro se actualizará cada año con " +
					"los datos que aporte la Unidad Técnica.</br>";
		}
		else if(flagc.equals("gdv") || flagc.equals("gdf"))
		{
			// Same pattern as above: the variable and fixed management codes get different titles
			// but the same text.
			if(flagc.equals("gdv"))
			{
				Titulo="Definición Gestión Dirección Variable";
			}
			else if (flagc.equals("gdf"))
			{
				Titulo="Definición Gestión Dirección Fijo";
			}
			// Management body; unlike most of the later bodies, it has no formula image.
			data="<font color=blue>GESTIÓN DIRECCIÓN 30%</font> </br>" +
					"</br>" +
					"Fijo 33% (a repartir a partes iguales entre los 10 Centros).</br>" + 
					"Variable 67% (a repartir en función del número de estudiantes de cada Centro)</br>" +
					"</br>" +
					"Estudiantes matriculados: Nº de estudiantes (oficiales, visitantes, proyecto " +
					"fin de carrera, etc…) con matricula válida, desagregados por centros, " +
					"para un curso académico. Los alumnos matriculados en un itinerario conjunto " +
					"se contabilizan una sola vez, de forma que un mismo DNI no puede computar " +
					"dos veces.</br>" +
					"</br>" +
					" Se propone el 15 de Marzo de cada año (Ministerio de Innovación-Consejo" +
					" de Universidades)como fecha única para la obtención del nº de estudiantes matriculados.";
		}
		else if(flagc.equals("ocbc") || flagc.equals("ocbe") || flagc.equals("ocbp") || flagc.equals("rbc") || flagc.equals("rbe") || flagc.equals("rbp"))
		{
			// Six codes share the body below: credits, students and staff, each for the two
			// library groups. The title names the specific measure and group.
			if(flagc.equals("ocbc"))
			{
				Titulo="Definición Créditos Matr.(Otros Centros)";
			}
			else if (flagc.equals("ocbe"))
			{
				Titulo="Definición Alumnos Matr.(Otros Centros)";
			}	
			else if (flagc.equals("ocbp"))
			{
				Titulo="Definición Profesorado(Otros Centros)";
			}
			else if (flagc.equals("rbc"))
			{
				Titulo="Definición Créditos Matr.(Rabanales)";
			}
			else if (flagc.equals("rbe"))
			{
				Titulo="Definición Alumnos Matr.(Rabanales)";
			}		
			else if (flagc.equals("rbp"))
			{
				Titulo="Definición Profesorado(Rabanales)";
			}
			// Library body covering both groups, so whichever of the six codes is chosen, the user
			// sees the whole distribution and all three measure definitions.
			data="<font color=blue>BIBLIOTECA 20%</font> </br>" +
					"</br>" +
					"<em><u>Biblioteca Rabanales: 40%</u></em></br>" +
					"Créditos matriculados: 30%; " +
					"Estudiantes matriculados: 40%; " +
					"Profesorado: 30%</br>" +
					"</br>" +
					"<em><u>Biblioteca otros Centros: 60%</u></em></br>" +
					"Créditos matriculados: 30%; " +
					"Estudiantes matriculados: 40%;" +
					" Profesorado: 30%</br>" +
					"</br>" +
					"<em><u>Créditos matriculados:</u></em> Suma total de créditos en los que se" +
					" han matriculado los alumnos desagregados por Centros, para un curso " +
					"académico.</br>" +
					"</br>" +
					"<em><u>Estudiantes matriculados:</u></em> Nº de estudiantes (oficiales, " +
					"visitantes, proyecto fin de carrera, etc…) con matricula válida, desagregados " +
					"por centros, para un curso académico. Los alumnos matriculados en un itinerario " +
					"conjunto se contabilizan proporcionalmente al mayor número de créditos que cursan, " +
					"calculándose el cociente entre el del itinerario doble y el grado normal.</br>" +
					"Se propone el 15 de Marzo de cada año (Ministerio de Innovación-Consejo " +
					"de Universidades) como fecha única para la obtención del nº de créditos " +
					"matriculados y nº de estudiantes matriculados.</br>" +
					"</br>" +
					"<em><u>Profesorado:</u></em> Se contabilizará el Personal Docente e" +
					" Investigador equivalente a tiempo completo (PDI a TC).</br>" +
					"</br>" +
					"El número de efectivos de PDI a TC se calcula multiplicando el PDI a tiempo parcial por " +
					"los siguientes coeficientes:" +
					"<ol><li>TC: 1</li><li>6 horas: 0.75</li><li>5 horas: 0.625</li><li>4 horas: 0.5</li><li>3 horas: 0.375</li></ol>" +
					"En el total de efectivos no se computará el personal sustituto.</br>" +
					"(Acuerdo tomado por la Comisión del Contrato Programa 2008 Universidades " +
					"Andaluzas día 27 de Octubre de 2008). </br>" +
					"</br>" +
					"Se propone el 31 de diciembre de cada año como fecha para la obtención del " +
					"nº de profesores.</br>";

		}
		else if(flagc.equals("cp"))
		{
			// From here on, each branch handles a single code and sets its title and body
			// directly, and most titles carry the indicator's weight in parentheses.
			Titulo="Definición Cumplimiento de plazos (7%)";
			// Ends with an img tag whose source is absolute, so it resolves even though
			// loadDataWithBaseURL is given no base URL.
			data="<em><u><strong>Descripción:</strong></u></em> El objetivo de este" +
					" indicador es minimizar los efectos negativos que pueden provocar los retrasos " +
					"en las entregas de los documentos referidos en el Reglamento de Régimen Académico " +
					"y de los documentos necesarios para la realización del Presupuesto de la " +
					"Universidad y gestión de facturas, se valorará en este indicador el grado de " +
					"cumplimiento con las fechas de entrega establecidas.</br>" +
					"</br>" +
					"Se refiere al cumplimiento de los plazos de remisión de:" +
					"<ul>" +
					"<li>PAOE 20%</li>" +
					"<li>Horario de clases 20%</li>" +
					"<li>Calendario de exámenes 20%</li>" +
					"<li>Oferta de optatividad y libre configuración 20%</li>" +
					"<li>Remisión de facturas 20%</li>" +
					"</ul>" +
					"En aquellos casos en que la remisión de documentación dependa de terceros " +
					"que no hayan cumplido los plazos, por ejemplo, remisión de oferta de " +
					"optatividad y libre configuración por parte de los departamentos, los Centros " +
					"suministrarán la documentación con los datos disponibles en el plazo marcado, " +
					"indicando los departamentos que no han respondido.</br>" +
					"</br>" +
					"En general, cualquier incidencia por la que no se pueda cumplir un plazo " +
					"debe ser comunicada al servicio correspondiente.<ul>" +
					"<li>Cumplimiento del 100%: 4 puntos</li>" +
					"<li>Cumplimiento del 90%: 3 puntos</li>" +
					"<li>Cumplimiento del 80%: 2 puntos</li>" +
					"<li>Cumplimiento del 70%: 1 punto</li>" +
					"<li>Cumplimiento < 70%: 0 puntos</li>" +
					"</ul>" +
					"<em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/cp.JPG\" height=\"60\" width=\"280\"></br>";
		}
		else if(flagc.equals("pw"))
		{
			// Web page indicator; the body lists the required sections and ends with a formula
			// image, like the deadlines branch.
			Titulo="Definición Página Web (4%)";
			data="<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es " +
					"valorar el grado de información y actualización que se puede apreciar en " +
					"la página Web del centro.</br>" +
					"</br>" +
					"Para el cumplimiento de este indicador, los Centros podrán disponer del soporte técnico " +
					"del Servicio de Informática de la UCO. La información la deben generar los Centros y " +
					"enviarla al Servicio de Informática en los plazos previstos.</br>" +
					"</br>" +
					"En las páginas Web debe aparecer la información completa de:" +
					"<ol>" +
					"<li>Ubicación del Centro y medios de transporte.</li>" +
					"<li>Equipo de Gobierno del Centro y función de cada miembro del mismo.</li>" +
					"<li>Profesorado que imparte docencia en el mismo, con los datos que permitan " +
					"su localización (teléfono, mail, etc.).</li>" +
					"<li>Relación de titulaciones y planes de estudios con la información detallada con un espacio" +
					"específico para cada una de ellos que recoja, al menos, lo siguiente:" +
					"<ul><li>Coordinador/a de la Titulación</li><li>Asesores académicos.</li>" +
					"<li>BOE del Plan de estudios original.</li><li>Horarios.</li>" +
					"<li>Calendario de exámenes.</li><li>Guías docentes o programas de las " +
					"materias de la titulación.</li></ul></li>" +
					"<li>Acciones para el cumplimiento del Plan Estratégico.</li>" +
					"<li>Servicios.</li>" +
					"<li>Consejo de Estudiantes del Centro.</li>" +
					"<li>Organización de actividades extracurriculares.</li>" +
					"<li>Prácticas externas de estudiantes.</li></br>Al menos deben figurar en inglés:" +
					"<li>Presentación del Centro.</li>" +
					"<li>Ubicación del Centro y medios de transporte.</li>" +
					"<li>Denominación de las titulaciones y de las asignaturas.</li>" +
					"</ol>" +
					"El cumplimiento de cada uno de estos indicadores supondrá la adjudicación de 1 punto.</br>" +
					"</br>" +
					"<em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/pw.JPG\" height=\"60\" width=\"280\"></br>";
		}
		else if(flagc.equals("sgc"))
		{
			// Quality system branch; its body stops at the points list and has no formula image.
			Titulo="Definición Sistema Garantía Calidad (4%)";
			data="<em><u><strong>Descripción:</strong></u></em> Se propone realizar un seguimiento " +
					"de las actas de las reuniones ordinarias de las Unidades de Garantía de Calidad " +
					"de los títulos. Las actas deberán recogerse en la Web del centro. El número de " +
					"actas deberá de ser el establecido en el Reglamento de funcionamiento de las " +
					"Unidades de Garantía de Calidad de los títulos de cada centro. </br>" +
					"</br>" +
					"Se propone la siguiente asignación de puntos:" +
					"<ul>" +
					"<li>Totalidad de las actas ordinarias en Web: 2 puntos</li>" +
					"<li>Igual o más del 50% de las actas ordinarias en Web: 1 punto</li>" +
					"<li>Y menos del 50% de las actas ordinarias en Web: 0 puntos</li>" +
					"</ul>";

		}
		else if(flagc.equals("ae"))
		{
			// Extracurricular activities branch, scored in bands by activity count as listed in
			// the body.
			Titulo="Definición Actividades Extracurriculares (2%)";
			data="<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es" +
					" fomentar la organización de actividades de carácter extracurricular que permita " +
					"enriquecer la programación cultural de la Universidad, dentro del marco legal " +
					"establecido para ello en el Reglamento de actividades extracurriculares aprobado " +
					"en Consejo de Gobierno.</br>" +
					"</br>" +
					"Se considerarán actividades extracurriculares: conferencias, seminarios, jornadas, " +
					"etc. destinadas principalmente a los estudiantes del Centro y con la participación " +
					"del mismo en la coordinación u organización.<ul>" +
					"<li>Realización de 10 actividades: 4 puntos</li>" +
					"<li>Realización de 8-9 actividades: 3 puntos</li>" +
					"<li>Realización de 6-7 actividades: 2 puntos</li>" +
					"<li>Realización de 4-5 actividades: 1 punto</li>" +
					"<li>Realización de 0-3 actividades: 0 puntos</li>" +
					"</ul>" +
					"<em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/ae.JPG\" height=\"60\" width=\"280\"></br>";
		}
		else if(flagc.equals("pee"))
		{
			// External internships branch; the body adds a rule based on an absolute student count
			// alongside the percentage bands.
			Titulo="Definición Prácticas Externas (4%)";
			data="<em><u><strong>Descripción:</strong></u></em> Se pretende potenciar la realización " +
					"de las prácticas preprofesionales no obligatorias ya que son un camino de adquisición " +
					"y comprobación de las competencias o habilidades a cubrir en el proceso formativo.</br>" +
					"</br>" +
					"Los Centros que tengan este tipo de prácticas obligatorias en sus planes de estudio " +
					"tendrían asignados automáticamente el máximo de puntos de este apartado.</br>" +
					"</br>" +
					"Se contabilizarán en este apartado las prácticas de duración superior o igual a dos semanas.</br>" +
					"</br>" +
					"<ul>" +
					"<li>Participación de los estudiantes 10%: 2 puntos</li>" +
					"<li>Participación de los estudiantes < 10 y 5%: 1 punto</li>" +
					"<li>Participación de los estudiantes <5%: 0 puntos</li>" +
					"<li>Centro que presente un número de estudiantes en prácticas externas superior a 150 alumnos: 2 puntos, independientemente del porcentaje que dichos estudiantes representen sobre el total de estudiantes matriculados en el Centro</li>" +
					"</ul>" +
					"<em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/pee.JPG\" height=\"60\" width=\"280\"></br>";
		}
		else if(flagc.equals("pca"))
		{
			// Student recruitment branch; the body describes a ratio of titles and then shows a
			// formula image.
			Titulo="Definición Captación Alumnos (3%)";
			data="<em><u><strong>Descripción:</strong></u></em> Con la finalidad de paliar la " +
					"tendencia de disminución del número de alumnos en la Universidad, se pretende " +
					"fomentar e incentivar el cambio de esta tendencia, a través de las actividades " +
					"contempladas en un programa de captación de alumnos, para los centros en los que " +
					"no se cubra la oferta de plazas</br>" +
					"</br>" +
					"A cada Centro se adjudicará automáticamente la siguiente puntuación:</br>" +
					"</br> " +
					"(nº de títulos del Centro en los que se cubrió el nº clausus en el curso anterior o " +
					"hubo más de 65 alumnos de nuevo ingreso)/(nº de títulos del centro), excluyendo de este " +
					"cómputo las titulaciones de sólo segundo ciclo.</br>" +
					"</br>" +
					"La cantidad restante hasta un punto se asignará al Centro en función de la existencia de " +
					"un programa de captación de alumnos.</br>" +
					"</br>" +
					"Los porcentajes se contabilizarán sobre el alumnado de tercer curso en titulaciones de ciclo " +
					"corto y de cuarto y quinto curso en titulaciones de ciclo largo.</br>" +
					"</br>" +
					"<em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/pca.JPG\" height=\"60\" width=\"280\"></br>";


		}
		else if(flagc.equals("aa"))
		{
			// Academic advising branch; like the quality branch, it has no formula image.
			Titulo="Definición Asesorías Académicas (3%)";
			data="<em><u><strong>Descripción:</strong></u></em> Con el objeto de mejorar la tasa " +
					"de rendimiento del alumnado se contempla la figura del Asesor Académico que realice " +
					"un seguimiento permanente, eficaz y orientado a la optimización del esfuerzo de " +
					"estudio por parte del alumnado. Al seleccionar este indicador se pretende fomentar " +
					"la implicación del profesorado en la figura del Asesor Académico.</br>" +
					"</br>" +
					"Esta figura es fundamental para el futuro de la UCO en todos los sentidos (mejora " +
					"del aprendizaje, mejora de los resultados y, por tanto de la financiación de la CICE, " +
					"competencia con otras universidades públicas y privadas, etc.).</br>" +
					"</br>" +
					"Si todos los alumnos de nuevo ingreso disponen de asesor/a, al Centro se le asignará " +
					"el máximo de puntos.</br>" +
					"</br>" +
					"Existencia de un programa que fomente la participación del profesorado en el Centro.</br>";
		}
		else if(flagc.equals("pe"))
		{
			// Strategic plan branch, a yes/no indicator worth one point.
			Titulo="Definición Plan Estratégico (1%)";
			data="<em><u><strong>Descripción:</strong></u></em> La participación de la " +
					"Comunidad Universitaria en el desarrollo de los proyectos recogidos en el Plan " +
					"Estratégico de la Universidad de Córdoba es crucial para garantizar el éxito de " +
					"éste. Muchos proyectos recogidos en el Plan tienen una vinculación estrecha con " +
					"los centros, por lo que la colaboración de éstos se torna imprescindible.</br>" +
					"</br>" +
					"<ul>" +
					"<li>Sí (validado por el Vicerrectorado de Planificación y Calidad) y " +
					"entregado en las fechas aprobadas por el Vicerrectorado: 1 punto</li>" +
					"<li>No (o no validado por el Vicerrectorado de Planificación y Calidad): 0 puntos</li>" +
					"</ul>" +
					"Cada Centro deberá recibir anualmente y con antelación suficiente, información" +
					" sobre sus compromisos en este apartado.</br>" +
					"</br>" +
					"<em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/pe.JPG\" height=\"60\" width=\"280\"></br>";
		}
		else if(flagc.equals("me"))
		{
			// This is the only title without the "Definición" prefix, and it appears on screen
			// exactly as written.
			Titulo="Movilidad Estudiantes (2%)";
			data="<em><u><strong>Descripción:</strong></u></em> Con la selección de este indicador se pretende " +
					"fomentar la movilidad nacional e internacional de los estudiantes de la Universidad de Córdoba. " +
					"A través de la movilidad se pretende, mejorar la calidad y fortalecer la dimensión nacional e " +
					"internacional de la enseñanza superior fomentando la cooperación entre universidades, mejorando " +
					"la transparencia y el pleno reconocimiento académico de los estudios y cualificaciones en todo el mundo.</br>" +
					"</br>" +
					"<ul>" +
					"<li>Porcentaje >=8%: 4 puntos</li>" +
					"<li>Porcentaje <8 y>= 6%: 3 puntos</li>" +
					"<li>Porcentaje <5 y >=4%: 2 puntos</li>" +
					"<li>Porcentaje <4 y >= 2%: 1 punto</li>" +
					"<li>Porcentaje <2%: 0 puntos</li>" +
					"<li>Centro que presente un número de estudiantes en programas de movilidad superior a 100: 4 puntos," +
					" independientemente del porcentaje que dichos estudiantes representen sobre el total de estudiantes " +
					"matriculados en el Centro en tercer curso o superiores.</li>" +
					"</ul>" +
					"Estos porcentajes se establecen sobre el total de estudiantes matriculados en el Centro en tercer " +
					"curso o superiores.</br>" +
					"</br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br>" +
					"</br><img src=\"http://www.campus.example/gestion/unidaddedatos/droidlogin/img/me.JPG\" height=\"60\" width=\"280\"></br>";

		}
		
		
		
		// Page template with a single %s slot for the body; the style attribute sets justified
		// black text.
		String text = "<html><body style=\"text-align:justify;color:black; " +
				" <!--background: linear-gradient(to right, rgba(255,0,0,0), rgba(255,0,0,0.3)) --> ;\">" +
				" %s </body></Html>";
		// Puts data into the slot. When no branch matched, the page body stays empty.
		String asText = String.format(text, data);

	
		// Found in the layout set by onCreate; setText replaces whatever title the view held
		// before.
		TextView txtTitutos = (TextView )findViewById(R.id.textviewtitulos);
		txtTitutos.setText(Titulo);
		// The WebView is looked up again on each call instead of being kept in a field.
		WebView webView = (WebView) findViewById(R.id.WebView);
		// Loads the HTML directly from the string, with UTF-8 declared so the accented Spanish
		// characters render. With a null base URL, relative references would have nothing to
		// resolve against, which is why the images use absolute sources.
		webView.loadDataWithBaseURL(null, asText, "text/html", "utf-8", null);
		// Turns on the WebView's built-in zoom controls, so the fixed-size formula images and the
		// long text can be enlarged.
		webView.getSettings().setBuiltInZoomControls(true);
		// Each row would bind the "txt" map value to the platform's text1 view. With an
		// empty list, no rows are created.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, datList, R.layout.mysimple2, new String[]{"txt"}, new int[]{android.R.id.text1} );

		// set adapter to list
		listView.setAdapter(simpleAdapter);

	}


}
