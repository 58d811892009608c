/*
 * STAND-IN for the company's server, which can't be had here. It serves the catalogs from the
 * JSON files in stubs/datos and receives the visits that SubirDatos posts, keeping them in memory
 * and appending each one as a JSON line to a file (target/recibidas.jsonl from the README's
 * command). Loopback only.
 *
 *   GET  /catalogos/<tabla>  the rows of <tabla>: stubs/datos/<tabla>.json, 404 when there is none
 *   POST /visitas            a visit as form fields, its details as detalles[n][column];
 *                            answers {"aceptada":true,"id":"<id>"} or {"aceptada":false,"motivo":...}
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServidorInocuidad {

	/** One received visit: its own fields and its details' fields. */
	public static class Visita {
		public final Map<String,String> campos = new LinkedHashMap<String,String>();
		public final List<Map<String,String>> detalles = new ArrayList<Map<String,String>>();
	}

	private final HttpServer server;
	private final Path datos;
	private final Path recibidas;
	// Keyed by imei and visit id, so a visit sent again replaces the earlier copy.
	private final Map<String,Visita> visitas = new LinkedHashMap<String,Visita>();

	public ServidorInocuidad(int puerto, Path datos, Path recibidas) throws IOException {
		this.datos = datos;
		this.recibidas = recibidas;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		server.createContext("/catalogos/", this::catalogo);
		server.createContext("/visitas", this::visita);
	}

	public void start() { server.start(); }

	public void stop() { server.stop(0); }

	public int getPuerto() { return server.getAddress().getPort(); }

	public synchronized List<Visita> getRecibidas() { return new ArrayList<Visita>(visitas.values()); }

	private void catalogo(HttpExchange ex) throws IOException {
		String tabla = ex.getRequestURI().getPath().substring("/catalogos/".length());
		Path f = datos.resolve(tabla + ".json");
		if (!tabla.matches("[a-z_]+") || !Files.isRegularFile(f)) {
			responder(ex, 404, "{\"error\":\"no hay catálogo " + json(tabla) + "\"}");
			return;
		}
		responder(ex, 200, new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
	}

	private void visita(HttpExchange ex) throws IOException {
		if (!ex.getRequestMethod().equals("POST")) {
			responder(ex, 405, "{\"error\":\"use POST\"}");
			return;
		}
		Visita v = new Visita();
		Map<Integer,Map<String,String>> detalles = new TreeMap<Integer,Map<String,String>>();
		String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String par : cuerpo.split("&")) {
			if (par.isEmpty()) continue;
			int i = par.indexOf('=');
			String nombre = URLDecoder.decode(i < 0 ? par : par.substring(0, i), "UTF-8");
			String valor = i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), "UTF-8");
			if (nombre.matches("detalles\\[\\d+\\]\\[\\w+\\]")) {
				int n = Integer.parseInt(nombre.substring(9, nombre.indexOf(']')));
				detalles.computeIfAbsent(n, k -> new LinkedHashMap<String,String>()).put(nombre.substring(nombre.lastIndexOf('[') + 1, nombre.length() - 1), valor);
			} else {
				v.campos.put(nombre, valor);
			}
		}
		v.detalles.addAll(detalles.values());
		String id = v.campos.getOrDefault("id", "");
		String motivo = null;
		for (String campo : new String[]{"id", "imei", "fecha", "unidad_produccion_id"}) {
			if (v.campos.getOrDefault(campo, "").isEmpty()) motivo = "falta " + campo;
		}
		for (Map<String,String> d : v.detalles) {
			if (!id.equals(d.get("visita_id"))) motivo = "un detalle no pertenece a la visita " + id;
		}
		if (motivo != null) {
			responder(ex, 200, "{\"aceptada\":false,\"id\":\"" + json(id) + "\",\"motivo\":\"" + json(motivo) + "\"}");
			return;
		}
		guardar(v);
		responder(ex, 200, "{\"aceptada\":true,\"id\":\"" + json(id) + "\"}");
	}

	private synchronized void guardar(Visita v) throws IOException {
		visitas.put(v.campos.get("imei") + "/" + v.campos.get("id"), v);
		StringBuilder linea = new StringBuilder("{").append(objeto(v.campos)).append(",\"detalles\":[");
		for (int i = 0; i < v.detalles.size(); i++) linea.append(i > 0 ? "," : "").append("{").append(objeto(v.detalles.get(i))).append("}");
		linea.append("]}\n");
		System.out.print("visita recibida: " + linea);
		if (recibidas.getParent() != null) Files.createDirectories(recibidas.getParent());
		Files.write(recibidas, linea.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static String objeto(Map<String,String> m) {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String,String> e : m.entrySet()) {
			s.append(s.length() > 0 ? "," : "").append("\"").append(json(e.getKey())).append("\":\"").append(json(e.getValue())).append("\"");
		}
		return s.toString();
	}

	private static String json(String s) {
		StringBuilder r = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') r.append('\\').append(c);
			else if (c < 0x20) r.append(String.format("\\u%04x", (int) c));
			else r.append(c);
		}
		return r.toString();
	}

	private static void responder(HttpExchange ex, int codigo, String cuerpo) throws IOException {
		byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(codigo, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	/** Arguments: port (8080), catalog folder (stubs/datos), file of received visits (target/recibidas.jsonl). */
	public static void main(String[] args) throws IOException {
		ServidorInocuidad s = new ServidorInocuidad(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Paths.get(args.length > 1 ? args[1] : "stubs/datos"), Paths.get(args.length > 2 ? args[2] : "target/recibidas.jsonl"));
		s.start();
		System.out.println("Servidor de prueba en http://localhost:" + s.getPuerto() + "/");
	}
}
