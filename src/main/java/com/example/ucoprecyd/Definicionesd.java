/*
 * Shows the definition of one budget-allocation indicator, picked by a short key that the starting
 * Intent passes in the "flagb" extra. onCreate inflates the main3 layout, keeps the list view,
 * reads the key into flagc and then calls ListDrawer. ListDrawer compares flagc with 21 fixed keys
 * and picks a title and an HTML body. It puts the title in a TextView and wraps the body in a
 * justified HTML page shown in a WebView. It also attaches a SimpleAdapter to the list view. flagc
 * and listView are the state that onCreate sets and ListDrawer reads, so onCreate's order of steps
 * matters.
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
 * Each screen is built once per onCreate from the key in the launching Intent, and no other input
 * is read. A new indicator needs a new key branch in ListDrawer and a caller that passes that key
 * as "flagb".
 */
public class Definicionesd extends Activity {
    /**
     * Assigned in onCreate before ListDrawer runs. ListDrawer dereferences it at the end to attach
     * the adapter, so it must already hold the view from the main3 layout by then.
     */
    private ListView listView;
    /**
     * Set only from the "flagb" extra in onCreate. It must hold a non-null key before ListDrawer
     * runs, because every branch there calls flagc.equals without a null check.
     */
    public String flagc;
    /**
     * Runs again whenever the activity is recreated. The Intent and its extras are still there, so
     * the same key is read again and the same definition is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call, here and in ListDrawer, because those lookups
        // search the view tree that this call inflates from main3.
        setContentView(R.layout.main3);
        // The id listview2 is looked up in main3. The field is kept so that ListDrawer can attach
        // its adapter without a second lookup.
        listView = (ListView) findViewById(R.id.listview2);

        // getExtras gives null when the Intent carries no extras at all, hence the guard below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString gives null when the bundle has no "flagb" entry. Any other value is used
            // exactly as passed, so keys are compared case-sensitively: "AF" matches no branch.
            flagc = extras.getString("flagb");
        }
        // Called only after flagc and listView are set, since ListDrawer reads both.
        ListDrawer();
    }
    /**
     * Builds the whole screen from flagc in one pass: it picks the title and body, shows the
     * title, loads the body into the WebView, then attaches the list adapter. When flagc matches
     * none of the keys, both Titulo and data stay empty, so the title is blank and the WebView
     * shows an empty body.
     */
    public void ListDrawer(){
        List<Map<String, String>> datList = new ArrayList<Map<String, String>>();
        // Holds the HTML fragment for the chosen indicator. It starts empty so that an unmatched
        // key still gives a valid argument to String.format below.
        String data = "";
        // A page template with one %s slot, filled by data. Only this template is read as a format
        // string, so a percent sign inside data (as in "90%" in the "ar" body) is passed through
        // as it stands and never read as a format specifier.
        String text = "<html><body style=\"text-align:justify;color:black;  <!-- background: linear-gradient(to right, rgba(255,0,0,0), rgba(255,0,0,0.3)); --> \"> %s </body></Html>";
        // Plain text for the title view. Each branch puts the indicator's weight in brackets. The
        // 21 weights add up to 100: 10 + 15 + 22 + 22 + 1 + 1 + 2 + 3 + 1 + 1 + 1 + 4 + 3 + 2 + 2
        // + 2 + 1 + 3 + 1 + 2 + 1.
        String Titulo ="";
        // The chain is tested in order and stops at the first match. Because every key is
        // distinct, the order does not change the result. For example, "te" fails the first nine
        // tests and then sets the "Tasa de éxito (1%)" title and its body.
        if (flagc.equals("af")){  // Asignacion fija
            Titulo = "Definición Asignación Fija (10%)";
            data = "Se reparte el mismo importe para todos los Departamentos</br>";
        } else if (flagc.equals("pdi")){ // Profesorado
            Titulo = "Definición Profesorado (15%)";
            data = "<em><u>Profesorado:</u></em> Se contabilizará el Personal Docente e Investigador equivalente a tiempo completo (PDI a TC).</br></br>El número de efectivos de PDI a TC se calcula multiplicando el PDI a tiempo parcial por los siguientes coeficientes:<ol><li>TC: 1</li><li>6 horas: 0.75</li><li>5 horas: 0.625</li><li>4 horas: 0.5</li><li>3 horas: 0.375</li> <li>2 horas: 0.25</li></ol>En el total de efectivos se computará el personal sustituto, profesores Asociados, los contratados Ramón y Cajal (RyC) renovados (con capacidad docente de 24 ECTS), los becarios de áreas deficitarias (con capacidad docente de 24 ECTS), así como toda figura con carga docente que aparezca en el PDD del año.</br></br>Se considera el 31 de diciembre de cada año como fecha para la obtención del nº de profesores y figuras con carga docente reflejada en el PDD del año.</br>";
        }else if (flagc.equals("cre")){ // Num. Cred x Exp
            Titulo = "Definición Nº Cred. x Exp. (22%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Es la suma total de créditos de grado y máster en los que se han matriculado los alumnos desagregados por Departamentos, para un curso académico.</br></br>Los coeficientes de experimentalidad serán:</br></br>Exp 1 = Baja. Coefic. = 1</br>Exp 2 = Media Baja. Coefic. = 1,3</br>Exp 3 = Media. Coefic. = 1,6</br>Exp 4 = Media Alta. Coefic. = 1,9</br>Exp 5 = Alta. Coefic. = 2,2</br>Exp 6 = Muy Alta. Coefic. = 2,5</br>";
        }else if (flagc.equals("mat")){ // Num. Matriculas x Exp
            Titulo = "Definición Nº Matr. x Exp. (22%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Nº de matriculaciones realizadas por los estudiantes para cada asignatura agrupadas en Departamentos.</br></br>Se propone el 15 de marzo de cada año (Ministerio de Innovación-Consejo de Universidades) como fecha única para la obtención del nº de matriculaciones por asignatura y nº de créditos matriculados.</br></br>Los coeficientes de experimentalidad serán:</br></br>Exp 1 = Baja. Coefic. = 1</br>Exp 2 = Media Baja. Coefic. = 1,3</br>Exp 3 = Media. Coefic. = 1,6</br>Exp 4 = Media Alta. Coefic. = 1,9</br>Exp 5 = Alta. Coefic. = 2,2</br>Exp 6 = Muy Alta. Coefic. = 2,5</br>";
        }else if (flagc.equals("ayc")){ // Areas y centros
            Titulo = "Definición Áreas y Centros (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Es la suma del número de centros en los que el Departamento imparte docencia más el número de áreas del Departamento.";
        }else if (flagc.equals("pm")){ // Proyectos Docentes Mejora Docente
            Titulo = "Definición Proyectos Mejora Docente (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es fomentar la participación del profesorado del Departamento en proyectos de mejora docente con lo que se pretende, aumentar la competitividad de la Institución Ejemplo, actualización de la docencia en las nuevas tecnologías, mejora de la formación pedagógica del profesorado, ...</br></br> El reparto de la cantidad asignada por participación en proyectos de mejora docente se realizará en función del % de profesores que participan en al menos 1 proyecto docente con respecto al PDI total del Departamento.</br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/pm.JPG\" height=\"60\" width=\"280\"></br></br>Los proyectos han de estar aprobados por Consejo de Gobierno.</br></br>Si en un proyecto participan profesores de varios departamentos, la puntuación se establecerá proporcionalmente</br>";
        }else if (flagc.equals("ar")){ // Asignaturas en red
            Titulo = "Definición Asignaturas en red (2%)";
            data = "<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es fomentar la utilización de las nuevas tecnologías para la preparación del material docente por parte del profesorado, a través del Aula Virtual de la IE.</br></br><ul><li>Porcentaje de asignaturas en red >= 90: 4 puntos</li><li>Porcentaje de asignaturas en red < del 90% y >= 80%: 3 puntos</li><li>Porcentaje de asignaturas en red < del 80% y >= 70%: 2 puntos</li><li>Porcentaje de asignaturas en red < del 70% y >= 60%: 1 punto</li><li>Porcentaje de asignaturas en red < del 60%: 0 puntos</li></ul>Para considerar una asignatura virtualizada se debe cumplir los siguientes requisitos:<ol><li>Material docente de la asignatura en red</li><li>Actividades académicamente dirigidas (ADD) on line</li><li>Tutoría virtual</li><li>Guía docente que incluirá los criterios de evaluación</li></ol>No se tendrá en cuenta la web del Departamento, que es revisada en otro indicador.<em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/ar.JPG\" height=\"60\" width=\"280\"></br></br>El Aula Virtual y las Direcciones de Dpto. verificarán el porcentaje de asignaturas en red.</br>";
        }else if (flagc.equals("ree")){ // Resultado Encuesta
            Titulo = "Definición Calidad docente (3%)";
            data = "<em><u><strong>Descripción:</strong></u></em> (2% encuestas de los estudiantes + 1% cumplimiento docente en centro).</br>Se mide la valoración de la docencia por parte de los estudiantes, recogida a través de la “Encuesta de evaluación de la actividad docente del profesorado”, así como el cumplimiento docente en centro a través de los registros.</br></br><ul><li>Media >= 4,0: 4 puntos</li><li>Media < 4 y >= 3,75: 3 puntos</li><li>Media < 3,75 y >= 3,50: 2 puntos</li><li>Media < 3,50 y >= 3,25: 1 punto</li><li>Media < 3,25: 0 puntos</li></ul><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/cd.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("fp")){ // Participacion Formacion del profesorado
            Titulo = "Definición Formación del Profesorado (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> En este indicador se recogerá la participación del profesorado del Departamento en la realización de cursos de formación. Para conseguir una docencia de Calidad es necesario fomentar la formación del profesorado, ya que esta actividad posibilita una revisión y actualización de los conocimientos, actitudes y habilidades del mismo.</br></br>En este indicador se recogerá la participación del profesorado del Departamento en la realización de cursos de formación. Para conseguir una docencia de Calidad es necesario fomentar la formación del profesorado, ya que esta actividad posibilita una revisión y actualización de los conocimientos, actitudes y habilidades del mismo.</br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/fp.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("te")){ // Tasa de exito
            Titulo = "Definición Tasa de éxito (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Es el porcentaje de los alumnos presentados a “examen” o “valoración de la actividad académica desarrollada”, en un curso académico, que alcanza la suficiencia.</br></br><ul><li>Tasa de éxito media >= 0,66: 2 puntos</li><li>Tasa de éxito media < 0,66 y >= 0,50: 1 punto</li><li>Tasa de éxito media < 0,50: 0 puntos</li></ul><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/te.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("aa")){ // Asesorias academicas
            Titulo = "Definición Asesorías Académicas (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con el objeto de mejorar la tasa de rendimiento del alumnado se contempla la figura del Asesor Académico para que realice un seguimiento permanente, eficaz y orientado a la optimización del esfuerzo de estudio por parte del alumnado. Al seleccionar este indicador se pretende fomentar la implicación del profesorado en la figura del Asesor Académico. </br></br>El reparto de la cantidad asignada por Asesorías Académicas se realizará en función del % de profesores que sean Asesores Académicos en relación al total del PDI del departamento.  </br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/aa.JPG\" height=\"60\" width=\"280\"></br></br>El número de asesores de cada departamento será proporcionado por la Unidad de Calidad.</br>";
        }else if (flagc.equals("ipc")){ // Ingresos proyectos
            Titulo = "Definición Ingresos Proyectos Contr. (4%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con este indicador se pretende fomentar la participación del profesorado del Departamento en convocatorias externas competitivas de investigación, contratos y convenios. </br></br>Un punto por cada 6.000 € de ingresos netos. Al total de puntos le corresponderá el 3% del presupuesto total de los departamentos, y esa cantidad se repartirá proporcionalmente al número de puntos. </br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/ipc.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("sex")){ // Sexenios
            Titulo = "Definición Sexenios (3%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con este indicador se pretende fomentar la producción científica reconocida del profesorado del Departamento. </br></br>Relación entre el número de sexenios concedidos y el número de sexenios posibles, en los últimos 12 años.<ul><li>Relación de sexenios >= 0,90: 4 puntos</li><li>Relación de sexenios < 0,89 y >= 0,75: 3 puntos</li><li>Relación de sexenios < 0,75 y >= 0,60: 2 puntos</li><li>Relación de sexenios < 0,60 y >= 0,45: 1 punto</li><li>Relación de sexenios < 0,45: 0 puntos</li></ul><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/sex.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("ta")){ // Tesis Anuales
            Titulo = "Definición Tesis Anuales (2%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con este indicador se pretende fomentar la participación en la dirección de tesis por parte del profesorado del Departamento y defendidas en la IE. </br></br>Relación entre el número de tesis defendidas y el personal investigador a tiempo completo <ul><li> >=0,35: 4 puntos </li><li> < 0,35 y >= 0,25: 3 puntos </li><li> < 0,25 y >= 0,15: 2 puntos </li><li> < 0,15 y >= 0,10: 1 punto </li><li> < 0,10: 0 puntos </li></ul>Las Tesis cuentan 1 punto. Las Tesis con Mención Internacional, en cotutela y las presentadas por modalidad de artículos cuentan con 2 puntos.</br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/ta.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("pfc")){ // Direccion PFC, TFG, TFM
            Titulo = "Dirección PFC, TFG y TFM (2%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con el objeto de mejorar la participación e involucración del profesorado en la formación del alumnado, así como la formación, se selecciona este indicador para fomentar la implicación del profesorado en la dirección de los diferentes PFC, TFG y TFM. </br></br>El reparto de la cantidad asignada por dirección de PFC, TFG y TFM se realizará en función del % de profesores que sean directores en relación al total del PDI del departamento.</br></br>En el caso de codirecciones, el reparto de la cantidad asignada por dirección de PFC, TFG y TFM se realizará en función del % de profesores que participan en la dirección del trabajo.</br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/tfg.JPG\" height=\"60\" width=\"280\"></br></br>";
        }else if (flagc.equals("bec")){ // Becas
            Titulo = "Definición Becas (2%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con este indicador se pretende fomentar la realización de Becas FPU, FPI, Junta de Andalucía, Ramón y Cajal,...en el Departamento. </br></br><ul><li> >= 4: 4 puntos </li><li> < 4 y 3: 3 puntos </li><li> < 3 y >= 2: 2 puntos </li><li> < 2 y >= 1: 1 punto </li><li> < 1: 0 puntos </li></ul><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/bec.JPG\" height=\"60\" width=\"280\"></br></br>Para estos indicadores se hará la media de los tres últimos años, excepto en el número de sexenios.</br></br>La información será suministrada por el Vicerrectorado con competencias en la materia y por la Gerencia.</br></br>";
        }else if (flagc.equals("pcc")){ // Proyectos y Convocatorias Competitivas
            Titulo = "Definición Convocatorias Competitivas (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Con este indicador se pretende fomentar la participación del profesorado del Departamento en convocatorias externas competitivas de investigación, contratos y convenios.</br></br>Se mide la cantidad de participaciones, como IP, en las convocatorias competitivas de proyectos de Investigación considerando todos los presentados independientemente de la concesión o no de la misma:</br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/pcc.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("prd")){ // Plazos de Remision de Documentos
            Titulo = "Definición Remisión Documentos (3%)";
            data = "<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es minimizar los efectos negativos que pueden provocar los retrasos en las entregas de los documentos referidos en el Reglamento de Régimen Académico y de los documentos necesarios para la realización del Presupuesto de la Universidad y gestión de facturas, se valorará en este indicador el grado de cumplimiento con las fechas de entrega establecidas.</br></br>Se refiere al cumplimiento de los plazos de remisión de: </br></br><ol><li> Oferta de optatividad y libre configuración (20%) </li><li> PDD (20%) </li><li> Facturas (20%) </li><li> Entrega de actas con calificaciones de los alumnos (20%) </li><li> Remisión de las guías docentes de asignaturas (20%) </li></ol><ul><li> cumplimiento 100 %: 4 puntos </li><li> cumplimiento 80%: 3 puntos </li><li> cumplimiento 70%: 2 puntos </li><li> cumplimiento 60%: 1 punto </li><li> cumplimiento <60%: 0 puntos </li></ul><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/prd.JPG\" height=\"60\" width=\"280\"></br></br>";
        }else if (flagc.equals("ca")){ // Cargos Academicos
            Titulo = "Definición Cargos Académicos (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es fomentar la implicación del profesorado en el desempeño de cargos de gestión de la Institución Ejemplo de carácter unipersonal y colegiado.</br></br>Pertenencia a distintas comisiones, cargos académicos, etc. No contabilizan la dirección y la secretaría del Departamento. </br></br><ul><li>Rector/Vicerrectorados/Secretaría General/Gerente/Directores de Centro/Asimilados: 2 puntos</li><li>Equipos de dirección de Centros/Comisiones de Consejo de Gobierno/Asimilados): 1 punto</li><li>Coordinadores de titulación/Comisiones de Centro: 0,5 puntos</li><li>El director o coordinador de programas de Postgrado oficiales: 0,5 puntos</li><li>Ninguna participación: 0 puntos</li></ul>Los cargos académicos se medirán a fecha 31 de diciembre de cada año.</br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/ca.JPG\" height=\"60\" width=\"280\"></br>";
        }else if (flagc.equals("pw")){ // Pagina Web
            Titulo = "Definición Página Web (2%)";
            data = "<em><u><strong>Descripción:</strong></u></em> El objetivo de este indicador es valorar el grado de información y actualización de contenidos que se puede apreciar en la página Web del Departamento.</br></br>La página Web debe contener: </br></br><ul><li>Ubicación del Departamento</li><li>Equipo de Dirección.</li><li>Profesorado que imparte docencia en el Departamento con los datos que permitan su localización (teléfono, dirección de correo electrónico, etc.)</li><li>Relación de titulaciones en las que imparte docencia y guías docentes de cada una de las asignaturas</li><li>Horario de tutorías</li><li>Asesores académicos del Departamento</li><li>Evaluaciones Institucionales y Planes de Mejora (si procede)</li><li>Grupos de investigación</li></ul>Al menos deben figurar en inglés:</br></br><ul><li>Presentación del Departamento</li><li>Ubicación del Departamento</li><li>Denominación de las titulaciones y descriptores de las asignaturas</li></ul>Fórmula del reparto provisional:</br></br><ul><li>Completa: 2 puntos</li><li>Parcial: 1 punto</li><li>Resto: 0 puntos</li></ul><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/pw.JPG\" height=\"60\" width=\"280\"></br>La revisión de los parámetros medibles de las páginas Webs a efectos de valoración se realizarán el 31 de Diciembre de cada año </br></br>";
        }else if (flagc.equals("cor")){ // Captación Recursos
            Titulo = "Definición Captación Otros Recursos (1%)";
            data = "<em><u><strong>Descripción:</strong></u></em> Se propone como otros recursos los siguientes:</br></br><ul><li>Estudios y títulos propios. Peso 1</li><li>Art. 83 que no sea Investigación. Peso 1</li><li>Convenios no de Investigación. Peso 1</li></ul>Cada uno de ellos, computarán en el Departamento al que pertenezca el responsable de la acción. Se consignará un punto por cada 6.000 € de ingresos netos y su parte proporcion. </br></br><em><u><strong>Fórmula de Cálculo:</strong></u></em></br></br><img src=\"http://www.indicadores.example/img/dep/cor.JPG\" height=\"60\" width=\"280\"></br>Esta fórmula estará sometida a revisión anual para correcciones puntuales una vez comprobada su validez. </br></br>";
        }
        // The id textviewtitulos must exist in main3. The title goes into a plain TextView, so any
        // HTML in Titulo would appear as literal text.
        TextView txtTitutos = (TextView) findViewById(R.id.textviewtitulos);
        txtTitutos.setText(Titulo);
        WebView webView = (WebView) findViewById(R.id.WebView);
        // String.format places data into the template's %s. With a null base URL the page gets no
        // origin to resolve relative links against, so only absolute image URLs, as in the bodies
        // above, can load. The "text/html" type and "utf-8" encoding let the accented Spanish
        // characters render.
        webView.loadDataWithBaseURL(null, String.format(text, data), "text/html", "utf-8", null);
        // Turns on the WebView's built-in zoom controls, so the long justified bodies and their
        // formula images can be enlarged on small screens.
        webView.getSettings().setBuiltInZoomControls(true);

        // The adapter maps the "txt" key of each row map to android.R.id.text1 in
        // mysimple2. datList gets no entries in this method, so the list starts with no rows.
        SimpleAdapter simpleAdapter = new SimpleAdapter(Definicionesd.this,datList,
                R.layout.mysimple2,new String[] {"txt"},new int[] {android.R.id.text1});

        // setAdapter replaces any adapter set before. If ListDrawer runs again, the list is
        // rebuilt from a fresh, empty datList and no rows from the earlier call carry over.
        listView.setAdapter(simpleAdapter);
    }
}
