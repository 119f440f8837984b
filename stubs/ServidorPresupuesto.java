// Stand-in for the app's budget server, which can't be had here. It answers the ten .php files
// that the screens POST to, working every answer out at request time from the data file beside it
// (datos.csv): login check, totals, indicator amounts, totals over units, statistics and
// three-year series. Nothing is stored as an answer.
// Start it alone with: java stubs/ServidorPresupuesto.java [stubs/datos.csv]
// It listens on 127.0.0.1:80; stubs/hosts points the app's host names there.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ServidorPresupuesto {

	// Indicator codes of each kind of unit, by part of the budget
	static final Map<String, List<String>> PARTES = Map.of(
			"c30", List.of("cp", "pw", "sgc", "ae", "pee", "pca", "aa", "pe", "me"),
			"c70", List.of("mf", "mv", "rbc", "rbe", "rbp", "ocbc", "ocbe", "ocbp", "gdf", "gdv"),
			"d30", List.of("pm", "ar", "ree", "fp", "te", "aa", "ipc", "sex", "ta", "pfc", "bec", "prd", "ca", "pw", "pcc", "cor"),
			"d70", List.of("af", "pdi", "cre", "mat", "ayc"));
	// Keys of the indicator lists (Lista1.php, Listad1.php) that differ from the code
	static final Map<String, String> CLAVES = new HashMap<>();
	static {
		for (String par : "mf=imf mv=imv rbc=icm rbe=iem rbp=irp ocbc=icmoc ocbe=iemoc ocbp=ip gdf=ifgd gdv=ivgd pfc=tfg".split(" ")) {
			CLAVES.put(par.split("=")[0], par.split("=")[1]);
		}
	}

	// unidad,<id>,<tipo>,<usuario>,<password>
	final List<String[]> unidades = new ArrayList<>();
	// importe,<id>,<ano>,<indicador>,<importe>[,campo=valor...], kept by id|ano|indicador
	final Map<String, String[]> importes = new LinkedHashMap<>();
	final TreeSet<Integer> anos = new TreeSet<>();

	ServidorPresupuesto(String datos) throws IOException {
		for (String linea : Files.readAllLines(Paths.get(datos), StandardCharsets.UTF_8)) {
			String[] c = linea.trim().split(",");
			if (c[0].equals("unidad")) {
				unidades.add(c);
			} else if (c[0].equals("importe")) {
				importes.put(c[1] + "|" + c[2] + "|" + c[3], c);
				anos.add(Integer.parseInt(c[2]));
			}
		}
	}

	public static HttpServer arrancar(String datos) throws IOException {
		ServidorPresupuesto datosServidor = new ServidorPresupuesto(datos);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", datosServidor::atender);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		arrancar(args.length > 0 ? args[0] : "stubs/datos.csv");
		System.out.println("ServidorPresupuesto en http://127.0.0.1:80/");
	}

	void atender(HttpExchange ex) throws IOException {
		String ruta = ex.getRequestURI().getPath();
		String fichero = ruta.substring(ruta.lastIndexOf('/') + 1);
		Map<String, String> form = new HashMap<>();
		String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String par : cuerpo.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0) {
				form.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
			}
		}
		String respuesta = responder(fichero, form);
		byte[] bytes = (respuesta == null ? "" : respuesta).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(respuesta == null ? 404 : 200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	String responder(String fichero, Map<String, String> form) {
		if (fichero.equals("acces.php")) {
			for (String[] u : unidades) {
				if (u[3].equals(form.get("usuario")) && u[4].equals(form.get("password"))) {
					return "[{\"logstatus\":1,\"wid\":\"" + u[1] + "\",\"tipo\":\"" + u[2] + "\"}]";
				}
			}
			return "[{\"logstatus\":0,\"wid\":\"\",\"tipo\":\"\"}]";
		}
		if (!Arrays.asList("Lista.php", "Listad.php", "ListaG.php", "Lista1.php", "Listad1.php",
				"Lista2.php", "Listad2.php", "ListaGC.php", "ListaGD.php").contains(fichero)) {
			return null;
		}
		List<String> registros = new ArrayList<>();
		String id = form.get("id");
		String tipo = tipoDe(id);
		String flag = form.get("flag");
		if ("ok".equals(form.get("usa")) && tipo != null) {
			int ultimo = anos.last();
			switch (fichero) {
			case "Lista.php":
			case "Listad.php":
				registros.add(totales(id, tipo, ultimo, false));
				break;
			case "ListaG.php":
				for (int ano : anos) {
					registros.add(totales(id, tipo, ano, true));
				}
				break;
			case "Lista1.php":
			case "Listad1.php":
				List<String> codigos = PARTES.get(tipo + flag);
				if (codigos != null) {
					StringBuilder r = new StringBuilder();
					for (String codigo : codigos) {
						r.append(r.length() == 0 ? "{" : ",").append(campo(CLAVES.getOrDefault(codigo, codigo), numero(importe(id, ultimo, codigo))));
					}
					registros.add(r + "}");
				}
				break;
			case "Lista2.php":
			case "Listad2.php":
				String detalle = detalle(id, tipo, ultimo, flag);
				if (detalle != null) {
					registros.add(detalle);
				}
				break;
			default: // ListaGC.php, ListaGD.php
				for (int ano : anos) {
					if (fila(id, ano, flag) != null) {
						registros.add("{" + campo("importe", numero(importe(id, ano, flag))) + "," + campo("ano", String.valueOf(ano)) + "}");
					}
				}
			}
		}
		return "{\"usuarios\":[" + String.join(",", registros) + "]}";
	}

	String tipoDe(String id) {
		for (String[] u : unidades) {
			if (u[1].equals(id)) {
				return u[2];
			}
		}
		return null;
	}

	String[] fila(String id, int ano, String codigo) {
		return importes.get(id + "|" + ano + "|" + codigo);
	}

	double importe(String id, int ano, String codigo) {
		String[] fila = fila(id, ano, codigo);
		return fila == null ? 0 : Double.parseDouble(fila[4]);
	}

	double suma(String id, int ano, List<String> codigos) {
		double suma = 0;
		for (String codigo : codigos) {
			suma += importe(id, ano, codigo);
		}
		return centimos(suma);
	}

	String totales(String id, String tipo, int ano, boolean conAno) {
		double treinta = suma(id, ano, PARTES.get(tipo + "30"));
		double setenta = suma(id, ano, PARTES.get(tipo + "70"));
		return "{" + campo("treinta", numero(treinta)) + "," + campo("setenta", numero(setenta)) + ","
				+ campo("cien", numero(centimos(treinta + setenta))) + (conAno ? "," + campo("ano", String.valueOf(ano)) : "") + "}";
	}

	// The indicator's own fields, its amount, and how it stands among the units of the same kind
	String detalle(String id, String tipo, int ano, String codigo) {
		String[] fila = fila(id, ano, codigo);
		if (fila == null) {
			return null;
		}
		List<Double> valores = new ArrayList<>();
		for (String[] u : unidades) {
			if (u[2].equals(tipo) && fila(u[1], ano, codigo) != null) {
				valores.add(importe(u[1], ano, codigo));
			}
		}
		double total = 0, maximo = valores.get(0), minimo = valores.get(0);
		for (double v : valores) {
			total += v;
			maximo = Math.max(maximo, v);
			minimo = Math.min(minimo, v);
		}
		total = centimos(total);
		double media = total / valores.size(), varianza = 0;
		for (double v : valores) {
			varianza += (v - media) * (v - media) / valores.size();
		}
		double importe = importe(id, ano, codigo);
		StringBuilder r = new StringBuilder("{");
		boolean mediaPropia = false;
		for (int i = 5; i < fila.length; i++) {
			String nombre = fila[i].substring(0, fila[i].indexOf('='));
			String valor = fila[i].substring(fila[i].indexOf('=') + 1);
			mediaPropia |= nombre.equals("media");
			r.append(campo(nombre, valor.matches("-?\\d+(\\.\\d+)?") ? valor : "\"" + valor + "\"")).append(",");
		}
		r.append(campo("importe", numero(importe))).append(",").append(campo("total", numero(total))).append(",")
				.append(campo("porcentaje", numero(total == 0 ? 0 : importe / total))).append(",")
				.append(campo("ano", String.valueOf(ano))).append(",")
				.append(campo("maximo", numero(maximo))).append(",").append(campo("minimo", numero(minimo))).append(",")
				.append(campo(mediaPropia ? "mediaa" : "media", numero(media))).append(",")
				.append(campo("desv", numero(Math.sqrt(varianza))));
		return r + "}";
	}

	static String campo(String nombre, String valor) {
		return "\"" + nombre + "\":" + valor;
	}

	// Amounts are money: a sum of them is rounded to cents
	static double centimos(double valor) {
		return Math.round(valor * 100) / 100.0;
	}

	static String numero(double valor) {
		return valor == Math.rint(valor) ? String.valueOf((long) valor) : String.valueOf(valor);
	}
}
